/*
 * Screen where the user picks a security question, types an answer and sends both to the server
 * method updateSecQuestion. The question list arrives as the intent extra SEC_QUES_ARR.
 * setupSecurityQuestions parses it into an adapter of question texts and a map from text to code,
 * and makes the question field read-only with a touch listener. showSecurityQuestionDialog lists
 * the adapter in a dialog. runInBackground sends questionCode with the trimmed answer. Success
 * leads to ForceChangeMpin when AppConfig.forcePin is Y and to MainActivity otherwise. The OTP
 * field is cleared through resetOnUiThread after a failed or offline attempt.
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.HashMap;

public class LoginOtpScreen extends BaseActivity {
    CustomEditText otpField;
    EditText securityQuestionField;
    private EditText securityAnswerField;

    Activity activity;
    private TextView otpIconLabel;
    private TextView messageLabel;
    private TextView headText1;
    private TextView headText2;
    private TextView headText3;
    LinearLayout mainLayout;
    String questionLabel = "";
    /**
     * Maps each question's display text to its code; a repeated text keeps only its last code,
     * though the adapter lists it twice.
     */
    HashMap<String, String> questionMap = new HashMap<String, String>();


    /**
     * Raw question list copied from the intent; it stays null when the extra is absent.
     */
    String securityQuestions;
    /**
     * Sent as SEC_QUEST_CODE by runInBackground.
     */
    String questionCode;
    ArrayAdapter<String> questionAdapter;

    Context appContext10;

    /**
     * Sets the message text to 14 dip and the negative button to the primary colour. Both views
     * exist only once the dialog has been created, and each step is skipped when its view is null.
     */
    public void styleAlertButton(AlertDialog dialog) {
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Kept as the Context for the question adapter and the dialog builder.
            activity = this;
            appContext10 = this.getApplicationContext();

            setContentView(R.layout.loginotp_screen);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The extra is copied only when present, so without it securityQuestions stays
                // null.
                if (bundle.getString("SEC_QUES_ARR") != null) {
                    securityQuestions = bundle.getString("SEC_QUES_ARR");
                }
            }
            com.rey.material.widget.Button submitButton = (com.rey.material.widget.Button) findViewById(R.id.btnSubmit);
            com.rey.material.widget.Button regenerateButton = (com.rey.material.widget.Button) findViewById(R.id.btnRegenerate);

            headText1 = (TextView)findViewById(R.id.headtext1);
            headText2 = (TextView)findViewById(R.id.headtext2);
            headText3 = (TextView)findViewById(R.id.headtext3);

            securityQuestionField = (EditText) findViewById(R.id.secreatQuest);
            // Removing the key listener stops typing, so the field cannot be edited from the
            // keyboard.
            securityQuestionField.setKeyListener(null);

            securityAnswerField = (EditText) findViewById(R.id.secreatAnswer);

            otpIconLabel = (TextView)findViewById(R.id.otpicon);
            otpField = (CustomEditText)findViewById(R.id.txtotp);
            messageLabel = (TextView)findViewById(R.id.message);

            // Typeface setup
            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
            Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");

            Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(),"fontawesome-webfont.ttf");

            otpIconLabel.setTypeface(iconFont);
            otpIconLabel.setText(Html.fromHtml("&#xf0c0;"));

            headText1.setTypeface(AppConfig.typeface);
            headText2.setTypeface(AppConfig.typeface);
            headText3.setTypeface(AppConfig.typeface);
            messageLabel.setTypeface(AppConfig.typeface);
            otpField.setTypeface(AppConfig.typeface);
            submitButton.setTypeface(AppConfig.typeface);
            regenerateButton.setTypeface(AppConfig.typeface);

            // Submit, regenerate and the OTP field's editor action each get their own listener
            // object that holds this screen.
            submitButton.setOnClickListener(new LoginOtpFirstListener(this));
            regenerateButton.setOnClickListener(new LoginOtpSecondListener(this));
            otpField.setOnEditorActionListener(new LoginOtpEditorListener(this));

            mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
            // Root View of the activity
            final View rootView = this.findViewById(R.id.activityRoot);
            // ViewTreeObserver to listen for soft keyboard open,close,etc events
            ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
            // Define an OnGlobalLayoutListener
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new LoginOtpLayoutListener(this,rootView);
            // Set the OnGlobalLayoutListener
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);

            // Runs last so that securityQuestionField is already found. If SEC_QUES_ARR was
            // missing, the null list makes it throw before the touch listener is attached, and the
            // empty catch below hides that.
            setupSecurityQuestions();
        } catch (Exception e) {

        }
    }


    /**
     * Both fields must be non-empty before anything is sent. Any exception, server failures
     * included, is reported to the user with an alert.
     */
    @Override
    public void runInBackground() {
        try {
            ServerClient serverClient;
            ParamMap paramMap;
            // Connectivity is checked first; an offline device gets an alert and a cleared OTP
            // field before the inputs are looked at.
            boolean connected = isNetworkAvailable();
            if (connected) {
                if (securityQuestionField.getText().toString().equals("")) {
                    showAlert(9, getResources().getString(R.string.app_name),
                            "Please Select a Security Question");
                } else if (securityAnswerField.getText().toString().trim().equals("")) {
                    showAlert(9, getResources().getString(R.string.app_name),
                            "Answer cannot be blank");
                } else {
                    // Checked again just before sending; if the network has dropped since the
                    // first check, the method ends without any alert.
                    if (isNetworkAvailable()) {
                        AppConfig.debugMode = true;
                        paramMap = new ParamMap();

                        serverClient = new ServerClient();
                        serverClient.setMethodName("updateSecQuestion");
                        paramMap.putValue("SEC_QUEST_CODE", questionCode);
                        // Only the answer is trimmed. An answer of just spaces fails the blank
                        // check above and is never sent.
                        paramMap.putValue("SEC_QUEST_ANS", String.valueOf(securityAnswerField.getText()).trim());
                        serverClient.sendRequest(paramMap);
                        // A true validateMessage is treated as a refusal, so the server's message
                        // is shown and the OTP field is cleared.
                        if (serverClient.validateMessage()) {
                            showAlert(9, "Error",serverClient.getMessage());
                            resetOnUiThread();

                        } else {
                            // The reply is parsed only as a check: a body that is not a JSON
                            // object throws here, the generic alert below is shown, and the screen
                            // does not move on.
                            JSONObject rsmap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
                            AppConfig.thirdFlag = false;
                            // The comparison ignores case, so "y" or "Y" leads to ForceChangeMpin,
                            // while null or any other value leads to MainActivity.
                            Intent intent = new Intent(this, "Y".equalsIgnoreCase(AppConfig.forcePin) ? ForceChangeMpin.class : MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }
                }
            } else {
                showAlert(
                        9,
                        getResources().getString(R.string.app_name),
                        "Couldn't connect to server,Cannot Proceed");
                resetOnUiThread();
            }
        } catch (Exception e) {
            showAlert(9, getResources().getString(R.string.app_name),
                    "Unable to process request, please try again");
        }
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread and posts it
     * otherwise, so this can be called from runInBackground on either thread.
     */
    public void resetOnUiThread() {
        try {
            runOnUiThread(new ClearOtpFieldRunnable(this));
        } catch (Exception e) {
        }
    }

    /**
     * Entries are split on ~ and each one reads code|text; for example, "1|First pet~2|Home town"
     * adds the rows First pet and Home town and maps First pet to 1 and Home town to 2.
     */
    public void setupSecurityQuestions() {
        questionAdapter = new ArrayAdapter<String>(activity,
                R.layout.dialogbox_selection);

        // An empty string leaves the adapter empty, and a null one throws here.
        if(!securityQuestions.equalsIgnoreCase("")) {
            String chunks[] = securityQuestions.split("~");

            for (int i = 0; i < chunks.length; i++) {
                // The pipe is escaped because split takes a regex, where a bare | would split
                // between every character. An entry without a pipe has no index 1 and throws, and
                // any parts after the second are ignored.
                String questionValues[] = chunks[i].split("\\|");
                questionMap.put(questionValues[1], questionValues[0]);
                questionAdapter.add(questionValues[1]);
            }
        }
        securityQuestionField.setKeyListener(null);
        securityQuestionField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_18dp, 0);
        securityQuestionField.setOnTouchListener(new LoginOtpTouchListener(this));
    }

    /**
     * Builds a list dialog over questionAdapter with a coloured custom title and a CANCEL button,
     * and sends row taps to LoginOtpItemClickListener. styleAlertButton is called after show, once
     * the dialog's views exist.
     */
    public void showSecurityQuestionDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        TextView popupTitle = new TextView(this);
        popupTitle.setText(getResources().getString(R.string.lblOtpMpin6));
        popupTitle.setBackgroundColor(getResources().getColor(R.color.pugbheader));
        popupTitle.setPadding(10, 30, 10, 30);
        popupTitle.setGravity(Gravity.CENTER);
        popupTitle.setTextColor(getResources().getColor(R.color.white));
        popupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        alert.setCustomTitle(popupTitle);
        alert.setNegativeButton("CANCEL", new LoginOtpDismissListener(this));

        alert.setAdapter(questionAdapter, new LoginOtpItemClickListener(this));
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        styleAlertButton(alertDialog);
    }
}
