/*
 * Runs the confirmation step of a transfer to a beneficiary. The launching Intent supplies the
 * entered fields and a list of label/value rows, which are shown in a grid. The screen collects a
 * transaction PIN and, when OTP_REQ is "1", a one-time password. The runInBackground override
 * either requests a new OTP reference or submits the transfer to validateService with a hashed
 * PIN, then rebuilds confirmDetails as result rows and posts a UI-thread task to show them. Nearly
 * all state is kept in static fields, so the values onCreate stores are the ones runInBackground
 * and onBackPressed read later.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The static fields below are filled from the Intent in onCreate and shared by the back handler,
 * the background submission and the helper listener and runnable objects that receive this
 * activity.
 */
public class Payp2utrfConfirm extends DefaultActivity {
    public static Context appContext61;
    static GridView confirmGrid;
    static String title;
    static String menuTitle;
    static String serviceCode;
    static String accountNumber;
    static String beneficiaryId;
    static String aadharNumber;
    static String tranAmount;
    static String narration;
    static String menuType;
    /**
     * Chooses how back navigation rebuilds the form: true sends PAGE_TYPE "NEW" with only the menu
     * fields, while false sends "BACK" together with every entered value.
     */
    static Boolean newPage;
    static LinearLayout confirmLayout;
    static LinearLayout tranPinLayout;
    static LinearLayout resultLayout;
    static LinearLayout transactionLayout;
    static TextView refNoText;
    static CustomEditText otpText;
    /**
     * Reference sent as OTP_REF with the OTP. It comes from the Intent when an OTP is required and
     * is "" otherwise; a regeneration replaces it.
     */
    static String otpRef;
    private static Button saveButton;
    private static Button cancelButton;
    private static Button newButton;
    private static CustomEditText tranPinText;
    private static com.rey.material.widget.Button regenerateOtpButton;
    /**
     * Each row is a map keyed either HEAD/DESC for a labelled value or MESSAGE (optionally with
     * MESSAGE_IMG) for a message line.
     */
    static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    public Activity activity;
    /**
     * Selects the branch of runInBackground: true asks the server for a new OTP, false submits the
     * transfer.
     */
    Boolean regenerateOtp=false;


    /**
     * Goes back to the Payp2utrf entry form with the same title, menu and service code instead of
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(appContext61,
                Payp2utrf.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MTITLE", menuTitle);
        intent.putExtra("MENU_TYPE", menuType);

        intent.putExtra("SERVICE_CODE", serviceCode);
        // When newPage is false, the account, beneficiary, Aadhar number, amount and narration go
        // back too, so the form can be refilled as the user left it.
        if (newPage) {
            intent.putExtra("PAGE_TYPE", "NEW");
        } else {
            intent.putExtra("MENU_TYPE", menuType);
            intent.putExtra("PAGE_TYPE", "BACK");
            intent.putExtra("ACNT_NUMBER",accountNumber);
            intent.putExtra("BENEFICIARY_ID", beneficiaryId);
            intent.putExtra("AADHAR_NUMBER",aadharNumber);
            intent.putExtra("TRAN_AMOUNT",tranAmount);
            intent.putExtra("NARRATION",narration);
        }
        startActivity(intent);
        // Finishing this activity keeps the confirmation screen from staying on the back stack
        // under the reopened form.
        finish();
    }

    /**
     * Compared to "1" case-insensitively; any other value, including null, means no OTP is asked
     * for or checked.
     */
    private static String otpRequired;
    private static LinearLayout refLayout;
    private static LinearLayout otpLayout;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.payconfirmtrf);
            appContext61 = getApplicationContext();
            activity = this;
            newPage = false;
            transactionLayout = (LinearLayout) findViewById(R.id.trnalayout);
            otpText = (CustomEditText) findViewById(R.id.otp);
            refNoText = (TextView) findViewById(R.id.refno);
            refLayout = (LinearLayout) findViewById(R.id.layout_ref);
            otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
            otpRequired = getIntent().getExtras().getString("OTP_REQ");
            // With an OTP, the OTP input is shown and the reference is written into refNoText,
            // while the reference layout stays hidden in both branches.
            if (otpRequired != null && otpRequired.equalsIgnoreCase("1")) {
                otpRef = getIntent().getExtras().getString("OTP_REF");
                otpLayout.setVisibility(View.VISIBLE);
                refLayout.setVisibility(View.GONE);
                refNoText.setText(otpRef);
            } else {
                otpRef = "";
                otpLayout.setVisibility(View.GONE);
                refLayout.setVisibility(View.GONE);
            }
            regenerateOtpButton = (com.rey.material.widget.Button) findViewById(R.id.regenotp);
            regenerateOtpButton.setOnClickListener(new Payp2utrfConfirmFlagClickListener(this));
            transactionLayout.setVisibility(View.VISIBLE);
            regenerateOtpButton.setTypeface(AppConfig.pTypeface);
            otpText.setTypeface(AppConfig.pTypeface);
            tranPinText = (CustomEditText) findViewById(R.id.tranPintxt);
            tranPinText.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
            // levelCode is used both as hint text and as the PIN length limit; for example "4"
            // gives the hint "Enter 4 Digit TPin" and a 4-character filter. A non-numeric value
            // throws here, and the catch below then skips the rest of the setup.
            int maxLength = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            tranPinText.setFilters(FilterArray);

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
            accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
            beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
            aadharNumber = getIntent().getExtras().getString("AADHAR_NUMBER");
            tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
            narration = getIntent().getExtras().getString("NARRATION");

            TextView tv1 = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
            tv1.setText(title);
            // This list is later replaced by the result rows.
            confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
            // The adapter receives the list read from the Intent; result rows built later are
            // shown by the load task run at the end of runInBackground.
            confirmGrid = (GridView) findViewById(R.id.confirm_gride);
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext61));
            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new Payp2utrfConfirmResetClickListener(this));
            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new ConfirmBackClickListener(this));
            newButton = (Button) findViewById(R.id.btnNew);
            newButton.setOnClickListener(new Payp2utrfClickListener(this));
            //get assets
            AssetManager am = getResources().getAssets();
            Typeface typeFace = Typeface.createFromAsset(am,
                    "Sansation-Regular.ttf");
            Typeface typeFaceBold = Typeface.createFromAsset(am,
                    "Sansation-Bold.ttf");
            tv1.setTypeface(AppConfig.pTypeface);
            newButton.setTypeface(AppConfig.pTypeface);
            saveButton.setTypeface(AppConfig.pTypeface);
            cancelButton.setTypeface(AppConfig.pTypeface);
            tranPinText.setTypeface(AppConfig.pTypeface);
            // Keeps the soft keyboard closed when the screen opens, even though it has input
            // fields.
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Every branch checks the network first. Server replies are read with validateMessage: true
     * means the server returned a message to show, false means response data to parse.
     */
    @Override
    public void runInBackground() {
        ParamMap paramMap;
        ServerClient sc;
        try {
            if (isNetworkAvailable()) {
                if (regenerateOtp) {
                    AppConfig.debugMode = true;
                    paramMap = new ParamMap();
                    sc = new ServerClient();
                    sc.setMethodName("tranRegenerateOtp");
                    sc.sendRequest(paramMap);
                    if (sc.validateMessage()) {
                        // When both session values are null, the activity closes silently instead
                        // of showing the server message.
                        if (AppConfig.groupName == null && AppConfig.messageText == null) {
                            finish();
                        } else {
                            showAlert(9, getResources().getString(R.string.app_name), sc.getMessage());
                        }
                        return;
                    } else {
                        JSONObject jsonData = (JSONObject) new JSONParser().parse(sc.getResponseData());
                        // The new reference replaces otpRef, so the next submission sends it with
                        // the OTP.
                        otpRef = jsonData.get("OTP_REF").toString();
                    }
                    activity.runOnUiThread(new Payp2utrfConfirmResetRunnable(this));
                } else {
                    // The OTP is read before the clear runnable is posted to the UI thread, so the
                    // typed value is captured before any reset of the screen.
                    String otpVal = String.valueOf(otpText.getText());
                    activity.runOnUiThread(new Payp2utrfConfirmClearRunnable(this));
                    // Whitespace-only input counts as blank, and the check is skipped when no OTP
                    // is required.
                    if (otpRequired != null && otpRequired.equalsIgnoreCase("1")) {
                        if (otpVal == null || otpVal.trim().equalsIgnoreCase("")) {
                            showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");
                            return;
                        }
                    }
                    AppConfig.debugMode = true;
                    paramMap = new ParamMap();
                    sc = new ServerClient();
                    sc.setMethodName("validateService");
                    paramMap.putValue("OTP", otpVal);
                    paramMap.putValue("OTP_REF", otpRef);
                    paramMap.putValue("SERVICE_CODE", serviceCode);
                    paramMap.putValue("ACNT_NUMBER", accountNumber);

                    // beneficiaryId must have the form id@@@serial; for example "B12@@@3" sends
                    // BENEFICIARY_ID "B12" and BENEFICIARY_CODE_SL "3". A value without the
                    // separator has a single element, so benefData[1] throws and the outer catch
                    // shows the timed-out alert.
                    String[] benefData = beneficiaryId.split("@@@");
                    String benefId = benefData[0]; //beneficiaryId
                    String benefSl = benefData[1]; //beneficiarySlNo

                    paramMap.putValue("BENEFICIARY_ID", benefId);
                    paramMap.putValue("BENEFICIARY_CODE_SL", benefSl);
                    paramMap.putValue("NARRATION", narration);
                    paramMap.putValue("TRAN_AMOUNT", tranAmount);
                    paramMap.putValue("CONFIRM_REQ", "1");
                    String tranPin = tranPinText.getText().toString();
                    // The PIN is checked only after the request parameters are built, but before
                    // anything is sent; a blank PIN ends the run with an alert.
                    if (tranPin == null || tranPin.trim().equalsIgnoreCase("")) {
                        showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
                        return;
                    }
                    // The PIN is hashed in two stages, first salted with groupName and titleText
                    // and then combined with saltKey; only the final value goes into TRAN_PIN.
                    String tranPinEnc = HashUtil.hashWithSalt(tranPin, AppConfig.groupName, AppConfig.titleText);
                    paramMap.putValue("TRAN_PIN", HashUtil.sha256Concat(tranPinEnc, AppConfig.saltKey));
                    sc.sendRequest(paramMap);
                    if (sc.validateMessage()) {
                        // Session-expiry and lockout are recognised by exact message text,
                        // compared case-insensitively; both return before the result task is
                        // posted.
                        if (sc.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
                            if (AppConfig.groupName == null && AppConfig.messageText == null) {
                                finish();
                            } else {
                                showAlert(9, getResources().getString(R.string.app_name), sc.getMessage());
                            }
                            return;
                        } else if (sc.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
                            if (AppConfig.groupName == null && AppConfig.messageText == null) {
                                finish();
                            }
                            return;
                        } else {
                            // Any other server message becomes two rows: the message with the
                            // failure icon, and an Execution Status of Failure.
                            confirmDetails = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> head = new HashMap<String, String>();
                            head.put("MESSAGE_IMG", "ic_failure");
                            head.put("MESSAGE", sc.getMessage());
                            confirmDetails.add(head);
                            head = new HashMap<String, String>();
                            head.put("HEAD", "Execution Status");
                            head.put("DESC", "Failure");
                            confirmDetails.add(head);
                        }
                    } else {
                        JSONObject jsonData = (JSONObject) new JSONParser().parse(sc.getResponseData());
                        String tranDate = (String) jsonData.get("TranDate");
                        String refNumber = (String) jsonData.get("RefNo");
                        // RefNo is expected as reference~message; for example "123456~Done" shows
                        // "Done" with reference "123456". Any other number of parts keeps the
                        // success icon, shows a fixed timeout notice and uses the first part as
                        // the reference.
                        String[] resultData = refNumber.split("~");
                        confirmDetails = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> head = new HashMap<String, String>();
                        if (resultData.length == 2) {
                            head.put("MESSAGE_IMG", "ic_sucess");
                            head.put("MESSAGE", resultData[1]);
                        } else {
                            head.put("MESSAGE_IMG", "ic_sucess");
                            head.put("MESSAGE", "Request timeout.Please check status of your account.");
                        }
                        confirmDetails.add(head);

                        head = new HashMap<String, String>();
                        head.put("HEAD", "Date");
                        head.put("DESC", tranDate);
                        confirmDetails.add(head);

                        head = new HashMap<String, String>();
                        head.put("HEAD", "Reference Number");
                        head.put("DESC", resultData[0]);
                        confirmDetails.add(head);

                        head = new HashMap<String, String>();
                        head.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
                        confirmDetails.add(head);
                        //refresh own accounts
                        try {
                            // After a successful transfer, a second call to getOwnAccounts with
                            // the same service code passes its response to
                            // AppConfig.setSessionToken; this is done only when that call returns
                            // data, not a message.
                            AppConfig.debugMode = true;
                            paramMap = new ParamMap();
                            sc = new ServerClient();
                            sc.setMethodName("getOwnAccounts");
                            paramMap.putValue("CODE", serviceCode);
                            sc.sendRequest(paramMap);
                            if (!sc.validateMessage()) {
                                JSONObject jsonData2 = (JSONObject) new JSONParser().parse(sc.getResponseData());
                                AppConfig.setSessionToken(jsonData2);
                            }
                        } catch (Exception refreshEx) {
                            // The transfer result is still shown if the account refresh fails.
                        }
                    }
                    // Runs after either the failure rows or the success rows are built, so the
                    // screen shows whichever list confirmDetails now holds.
                    activity.runOnUiThread(new PayP2pTransferConfirmLoadTask(this));
                }
            } else {
                showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }
        } catch (
                Exception ex
                )

        {
            // Any exception in this method, including JSON parse or split failures, ends with this
            // generic alert titled "Error".
            showAlert(9, "Error", "Request timed out, Please try to login again");
            return;
        }
    }

}
