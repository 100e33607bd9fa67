/*
 * onCreate reads the SEC_QUES_REQD and SEC_QUES_ARR extras, hides the question fields when no
 * question is required, and fills questionAdapter with the question texts and questionCodes with
 * their codes. showSecurityQuestionDialog lists those texts, while securityQuestionCode holds the
 * chosen code. runInBackground reads mode, the OTP field and that code, then calls validateRegOTP
 * or regRegenerateOtp. A server error shows its message and posts OtpClearRunnable. A regeneration
 * that succeeds keeps the user here, and a validation that succeeds moves on to RegisterDebit.
 */
package com.jalnolin.pugb;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.request.ParamMap;
import app.service.ServerClient;
import com.brilavex.common.BaseActivity;

/**
 * Registration by account number: checks the OTP the bank sent, with the security question and
 * answer the customer sets when SEC_QUES_REQD is "Y", then goes on to the debit card step.
 * Mode "1" validates, mode "2" asks for a new OTP.
 */
public class OtpScreen extends BaseActivity {

    /**
     * runInBackground treats every value except "2" as validation, so the default "1" validates.
     */
    String mode = "1";
    EditText otpInput;
    EditText securityQuestion;
    EditText securityAnswer;
    /**
     * Null until a question is chosen; while it is null and a question is required,
     * runInBackground refuses to validate.
     */
    String securityQuestionCode;
    /**
     * Maps each question's display text to its code; if the same text appears twice, the last code
     * wins.
     */
    HashMap<String, String> questionCodes = new HashMap<String, String>();
    /**
     * Holds the question texts in the order they arrive, for the picker dialog.
     */
    ArrayAdapter<String> questionAdapter;
    LinearLayout mainLayout;
    /**
     * True only when the SEC_QUES_REQD extra equals "Y", ignoring case; missing extras give false.
     */
    boolean questionRequired;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.otp_main);
            Bundle extras = getIntent().getExtras();
            questionRequired = extras != null && "Y".equalsIgnoreCase(extras.getString("SEC_QUES_REQD"));
            otpInput = (EditText) findViewById(R.id.txtotp);
            securityQuestion = (EditText) findViewById(R.id.secreatQuest);
            securityAnswer = (EditText) findViewById(R.id.secreatAnswer);
            mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            if (!questionRequired) {
                securityQuestion.setVisibility(View.GONE);
                securityAnswer.setVisibility(View.GONE);
            }
            questionAdapter = new ArrayAdapter<String>(this, R.layout.dialogbox_selection);
            // SEC_QUES_ARR is a "~"-separated list of "code|text" entries, e.g. "Q1|Pet~Q2|City"
            // maps "Pet" to Q1 and "City" to Q2.
            String questions = extras == null ? null : extras.getString("SEC_QUES_ARR");
            if (questions != null && !questions.equals("")) {
                for (String question : questions.split("~")) {
                    // The pipe is escaped because split takes a regular expression; an entry
                    // without a pipe has no parts[1], and the exception ends in the catch below.
                    String[] parts = question.split("\\|");
                    questionCodes.put(parts[1], parts[0]);
                    questionAdapter.add(parts[1]);
                }
            }
            // With no key listener the field ignores typing, so its text changes only through the
            // picker.
            securityQuestion.setKeyListener(null);
            // The expand arrow on the right marks the field as a drop-down.
            securityQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_18dp, 0);
            securityQuestion.setOnTouchListener(new OtpTouchListener(this));
            findViewById(R.id.btnSubmit).setOnClickListener(new OtpScreenOption1Listener(this));
            findViewById(R.id.btnRegenerate).setOnClickListener(new OtpScreenOption2Listener(this));
            otpInput.setOnEditorActionListener(new OtpEditorActionListener(this));
            View activityRootView = findViewById(R.id.activityRoot);
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OtpLayoutListener(this, activityRootView));
        } catch (Exception e) {
            // Any failure while building the screen, including a malformed question entry, ends in
            // this one alert.
            showLocalizedAlert(9, "Error", "001", true);
        }
    }

    /** The question picker, opened by touching the question field. */
    public void showSecurityQuestionDialog() {
        // A custom title view gives the picker a centred white title on the header colour at 16
        // dip.
        TextView title = new TextView(this);
        title.setText(getResources().getString(R.string.lblOtpMpin6));
        title.setBackgroundColor(getResources().getColor(R.color.pugbheader));
        title.setPadding(10, 30, 10, 30);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getResources().getColor(R.color.white));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        builder.setNegativeButton("CANCEL", new OtpDismissListener(this));
        // The item listener receives the index of the tapped row in questionAdapter.
        builder.setAdapter(questionAdapter, new OtpItemClickListener(this));
        builder.create().show();
    }

    @Override
    public void runInBackground() {
        try {
            // Checked first, so nothing is built or sent without a network.
            if (!isNetworkAvailable()) {
                showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }
            ParamMap paramMap = new ParamMap();
            ServerClient serverClient = new ServerClient();
            // Regeneration sends an empty parameter map; only validation adds the OTP and question
            // fields.
            if (mode.equals("2")) {
                serverClient.setMethodName("regRegenerateOtp");
            } else {
                String otp = otpInput.getText().toString();
                String answer = securityAnswer.getText().toString().trim();
                // With a question required, validation needs the OTP, a chosen code and a
                // non-blank answer, so an answer of "  " fails once trimmed; otherwise only the
                // OTP is checked, untrimmed.
                if (otp.equals("") || (questionRequired && (securityQuestionCode == null || answer.equals("")))) {
                    showAlert(9, getResources().getString(R.string.app_name), questionRequired
                            ? "Enter the OTP and choose a security question with its answer" : "Enter the OTP");
                    return;
                }
                serverClient.setMethodName("validateRegOTP");
                paramMap.putValue("OTP", otp);
                // The question code and answer are sent only when required, even if a code was
                // chosen.
                if (questionRequired) {
                    paramMap.putValue("SEC_QUEST_CODE", securityQuestionCode);
                    paramMap.putValue("SEC_QUEST_ANS", answer);
                }
            }
            serverClient.sendRequest(paramMap);
            // A true validateMessage is treated as a server error in both modes, and
            // OtpClearRunnable runs on the UI thread.
            if (serverClient.validateMessage()) {
                showAlert(9, "Error", serverClient.getMessage());
                runOnUiThread(new OtpClearRunnable(this));
            } else if (mode.equals("2")) {
                showAlert(9, getResources().getString(R.string.app_name), "OTP Generated Successfully");
            } else {
                // Finishing after starting RegisterDebit takes this screen off the back stack.
                startActivity(new Intent(this, RegisterDebit.class));
                finish();
            }
        } catch (Exception e) {
            // Any exception from building, sending or reading the request ends here with code 012.
            showAlert(9, "Error", "Couldn't communicate with server(Error Code - 012)");
        }
    }
}
