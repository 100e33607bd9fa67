/*
 * Second step of changing a green PIN. onCreate takes the account, card, PINs, OTP data and
 * confirm rows from GreenPin's extras and shows them in a grid with OTP and transaction-PIN
 * inputs. runInBackground either asks the server for a new OTP, or sends validateGPINService with
 * CONFIRM "1", the OTP and the hashed TPIN. It then turns the outcome into rows of confirmDetails
 * and posts GreenPinConfirmShowRunnable to the UI thread. Nearly all state is static, so it is
 * shared between instances and kept after the activity ends; back navigation rebuilds GreenPin
 * from the saved title, menu and service code.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class GreenPinConfirm extends DefaultActivity {

    public static Context context;
    public Activity activity;
    static GridView confirmGrid;
    private static Button newButton, saveButton, cancelButton;
    /**
     * Holds the rows from GreenPin at first; runInBackground later swaps in a new list with the
     * result rows.
     */
    static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    static String title, menuTitle, menuType, serviceCode;
    private static String accountNumber, debitCardNumber, newPin, confirmNewPin;
    static Boolean isValid;
    static LinearLayout confirmLayout, tranPinLayout, resultLayout;
    private static CustomEditText tranPinField;
    static CustomEditText otpField;
    static LinearLayout transactionLayout;
    static TextView refNumberView;
    private static LinearLayout refLayout, otpLayout;
    private static String otpRequest;
    /**
     * Reference for the current OTP; replaced whenever the server returns a regenerated one.
     */
    static String otpRef;
    private static Button regenerateOtpButton;
    /**
     * Chooses the path in runInBackground: true asks for a new OTP, false submits the PIN change.
     * It starts false, and this class never sets it.
     */
    Boolean regenerate = false;

    @Override
    public void onBackPressed() {
        // Passes exactly the extras GreenPin reads (TITLE, MTITLE, MENU_TYPE, SERVICE_CODE).
        // Without them, GreenPin's setup or its server call would fail.
        Intent openAccountActivity = new Intent(context, GreenPin.class);
        openAccountActivity.putExtra("TITLE", title);
        openAccountActivity.putExtra("MTITLE", menuTitle);
        openAccountActivity.putExtra("MENU_TYPE", menuType);
        openAccountActivity.putExtra("SERVICE_CODE", serviceCode);
        startActivity(openAccountActivity);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.requestconfirmtrf);
            context = getApplicationContext();
            activity = this;
            // Reset on each creation because the static value would otherwise carry over from an
            // earlier instance.
            isValid = false;
            transactionLayout = (LinearLayout) GreenPinConfirm.this
                    .findViewById(R.id.trnalayout);
            otpField = (CustomEditText) findViewById(R.id.otp);
            refNumberView = (TextView) GreenPinConfirm.this
                    .findViewById(R.id.refno);
            refLayout = (LinearLayout) findViewById(R.id.layout_ref);
            otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
            otpLayout.setVisibility(View.VISIBLE);
            otpRequest = getIntent().getExtras().getString("OTP_REQ");
            regenerateOtpButton = (Button) findViewById(R.id.regenotp);
            regenerateOtpButton
                    .setOnClickListener(new GreenPinEnableClickListener(this));
            transactionLayout.setVisibility(View.VISIBLE);
            tranPinField = (CustomEditText) findViewById(R.id.tranPintxt);
            tranPinField
                    .setHint("Enter " + AppConfig.levelCode + " Digit TPin");
            // levelCode sets the TPIN length limit: "4" allows at most four characters. A
            // non-numeric value throws, and the catch below closes the screen.
            int maxLength = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            tranPinField.setFilters(fArray);
            confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
            tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
            resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
            confirmLayout.setVisibility(View.VISIBLE);
            tranPinLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
            debitCardNumber = getIntent().getExtras().getString("DEBITCARD_NUM");
            // Each field reads the extra of the same name, so NEW_PIN and CONFIRM_NEW_PIN are sent
            // back to the server under the keys they arrived with.
            newPin = getIntent().getExtras().getString("NEW_PIN");
            confirmNewPin = getIntent().getExtras().getString("CONFIRM_NEW_PIN");
            com.rey.material.widget.TextView textView = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
            textView.setText(title);
            // An unchecked cast of the serialized list; the grid shows it as given.
            confirmDetails = (ArrayList<HashMap<String, String>>) getIntent()
                    .getExtras().getSerializable("CONFIRM_DETAILS");
            confirmGrid = (GridView) findViewById(R.id.confirm_gride);
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity,
                    confirmDetails, context));
            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new GreenPinDisableClickListener(this));
            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton
                    .setOnClickListener(new GreenPinConfirmOpenPinListener(this));
            newButton = (Button) findViewById(R.id.btnNew);
            newButton.setOnClickListener(new GreenPinConfirmOpenPinAltListener(
                    this));

            Typeface blackFont = Typeface.createFromAsset(getResources()
                    .getAssets(), "Sansation-Regular.ttf");
            Typeface tf1 = Typeface.createFromAsset(getResources().getAssets(),
                    "Sansation-Bold.ttf");
            textView.setTypeface(AppConfig.typeface);
            newButton.setTypeface(AppConfig.typeface);
            saveButton.setTypeface(AppConfig.typeface);
            cancelButton.setTypeface(AppConfig.typeface);
            tranPinField.setTypeface(AppConfig.typeface);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            // Any setup failure, such as missing extras, is logged and the screen closes instead
            // of showing half-built views.
            Log.e("GreenPinConfirm", "Screen setup failed", e);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void runInBackground() {
        String code = "";
        try {
            // With no network, neither request is tried and only the alert further down is shown.
            if (isNetworkAvailable()) {
                if (regenerate == true) {
                    AppConfig.debugMode = true;
                    ParamMap params = new ParamMap();
                    ServerClient client = new ServerClient();
                    client.setMethodName("tranRegenerateOtp");
                    // The regenerate request sends no parameters of its own; anything else the
                    // server needs has to come from ServerClient itself.
                    client.sendRequest(params);
                    if (client.validateMessage()) {
                        if (AppConfig.groupName != null
                                || AppConfig.messageText != null) {
                            showAlert(9,
                                    getResources().getString(R.string.app_name),
                                    client.getMessage());
                            return;
                        } else {
                            finish();
                            return;
                        }
                    }
                    JSONObject responseMap = (JSONObject) new JSONParser()
                            .parse(client.getResponseData());
                    // The response must carry OTP_REF, or toString throws and the outer catch
                    // shows the timeout alert.
                    otpRef = responseMap.get("OTP_REF").toString();
                    // After a new OTP arrives, ResetPinTask is posted to the UI thread.
                    this.activity.runOnUiThread(new ResetPinTask(this));
                } else {
                    // Taken from the view now, since the field is cleared by the runnable posted
                    // just after.
                    String otpValue = String.valueOf(otpField.getText());
                    this.activity
                            .runOnUiThread(new GreenPinConfirmClearRunnable(
                                    this));
                    // >>> otp validation check <<<
                    if (otpValue.trim().equalsIgnoreCase("")) {
                        showAlert(9,
                                getResources().getString(R.string.app_name),
                                "OTP cannot be blank");
                        return;
                    }

                    AppConfig.debugMode = true;
                    ParamMap params = new ParamMap();
                    ServerClient client = new ServerClient();
                    client.setMethodName("validateGPINService");
                    params.putValue("SERVICE_CODE", serviceCode);
                    params.putValue("ACCOUNT_NUMBER", accountNumber);
                    params.putValue("DEBITCARD_NUM", debitCardNumber);
                    // CONFIRM "1" marks this as the final step, following the CONFIRM "0" request
                    // GreenPin sent.
                    params.putValue("CONFIRM", "1");

                    String tPin = tranPinField.getText().toString();
                    // read before GreenPinConfirmClearRunnable empties the field
                    String otp = otpValue;
                    // Checked only after the OTP check, so a blank OTP is reported first.
                    if (tPin == null || tPin.trim().equalsIgnoreCase("")) {
                        showAlert(9,
                                getResources().getString(R.string.app_name),
                                "Transaction Pin cannot be blank");
                        return;
                    }
                    // The raw TPIN is never put in the request. It goes through
                    // HashUtil.hashWithSalt with AppConfig.groupName and titleText, then through
                    // sha256Concat with AppConfig.subtitle, and only that result is sent as
                    // HASHED_TPINPWD.
                    String token = HashUtil.sha256Concat(HashUtil.hashWithSalt(tPin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle);
                    String tranPin = token;
                    params.putValue("HASHED_TPINPWD", tranPin);
                    params.putValue("OTP", otp);
                    params.putValue("CONFIRM_NEW_PIN", confirmNewPin);
                    params.putValue("NEW_PIN", newPin);
                    client.sendRequest(params);
                    HashMap<String, String> responseMap;
                    // When validateMessage() reports true, the outcome depends on the exact
                    // message text, compared without regard to case.
                    if (client.validateMessage()) {
                        if (client.getMessage()
                                .equalsIgnoreCase(
                                        "Request timed out, Please try to login again")) {
                            if (AppConfig.groupName != null
                                    || AppConfig.messageText != null) {
                                showAlert(9,
                                        getResources().getString(R.string.app_name),
                                        client.getMessage());
                                return;
                            } else {
                                finish();
                                return;
                            }
                        } else if (client
                                .getMessage()
                                .equalsIgnoreCase(
                                        "Maximum number of attempts exceeded, User ID will be locked")) {
                            if (AppConfig.groupName != null
                                    || AppConfig.messageText != null) {
                                return;
                            } else {
                                finish();
                                return;
                            }
                        } else {
                            // For any other message, the list first gets a failure row with the
                            // server text. responseMap is then replaced by a "Execution
                            // Status"/"Failure" row, and that second row is the one added after
                            // the branch, so the list ends with two rows.
                            confirmDetails = new ArrayList<HashMap<String, String>>();
                            responseMap = new HashMap<String, String>();
                            responseMap.put("MESSAGE_IMG", "ic_failure");
                            responseMap.put("MESSAGE", client.getMessage());
                            confirmDetails.add(responseMap);
                            responseMap = new HashMap<String, String>();
                            responseMap.put("HEAD", "Execution Status");
                            responseMap.put("DESC", "Failure");
                        }
                    } else {
                        // On the normal path the response is parsed as JSON, and every key it
                        // looks for is optional.
                        HashMap<String, Object> JsonMap = (JSONObject) new JSONParser()
                                .parse(client.getResponseData());
                        String errorMessage = "";
                        String messageResponse = "";
                        String responseCode = "";
                        // errorMessage serves as the shown text only when there is no MESSAGE key;
                        // MESSAGE overrides it when both are present.
                        if (JsonMap.containsKey("errorMessage")) {
                            errorMessage = JsonMap.get("errorMessage")
                                    .toString();
                            messageResponse = errorMessage;
                        }
                        if (JsonMap.containsKey("MESSAGE")) {
                            messageResponse = JsonMap.get("MESSAGE").toString();
                        }
                        if (JsonMap.containsKey("responseCode")) {
                            responseCode = JsonMap.get("responseCode")
                                    .toString();
                            // code stays "" if responseCode is absent, which gives the failure
                            // image below.
                            code = responseCode;
                        }
                        confirmDetails = new ArrayList<HashMap<String, String>>();
                        responseMap = new HashMap<String, String>();
                        responseMap.put("MESSAGE", messageResponse);
                        // Only a responseCode of exactly "S" (case-sensitive) shows the success
                        // image; the image name is spelled as the resource lookup expects.
                        if (code.equals("S")) {
                            responseMap.put("MESSAGE_IMG", "ic_sucess");
                        } else {
                            responseMap.put("MESSAGE_IMG", "ic_failure");
                        }
                    }
                    // Adds the last row built: the status row on the message path, or the single
                    // result row on the parsed path.
                    confirmDetails.add(responseMap);
                    this.activity
                            .runOnUiThread(new GreenPinConfirmShowRunnable(this));
                }
            } else {
                // This alert is shown only when isNetworkAvailable() returns false.
                showAlert(9, getResources().getString(R.string.app_name),
                        "Couldn't connect to server,Cannot Proceed");
            }
        } catch (Exception e) {
            // Any exception in either path, such as a parse or cast error or a missing key, gives
            // this alert, titled "Error" rather than the app name.
            showAlert(9, "Error",
                    "Request timed out, Please try to login again");
        }
    }
}
