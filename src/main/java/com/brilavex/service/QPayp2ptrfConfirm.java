/*
 * Runs the confirm screen's background work in one of two modes chosen by regenerateOtpPending:
 * asking the server for a new OTP reference, or submitting the transfer through validateService
 * with the OTP, the hashed transaction PIN and the values carried in the intent. A successful
 * submission builds result rows from TranDate and RefNo, then calls getOwnAccounts and stores its
 * reply in AppConfig through setSessionToken; an error reply builds failure rows instead. Grid
 * refreshes and the OTP reset are posted to the UI thread through helper runnables. Back
 * navigation starts QPayp2ptrf afresh with the stored extras and finishes this screen.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * Second step of the P2P transfer. It shows the rows passed in from QPayp2ptrf, collects the OTP
 * when required and the transaction PIN, and submits with CONFIRM_REQ "1". It then refills the
 * same grid with the result. All fields below are static, so they are shared by every instance;
 * onCreate overwrites each one and onDestroy clears the views, the grid and the buttons.
 */
public class QPayp2ptrfConfirm extends DefaultActivity {

    private static Button saveButton;
    private static Button cancelButton;
    private static Button newButton;
    public static Context appContext;
    public Activity activity;
    static GridView confirmGrid;
    static CustomEditText otpText;
    private static CustomEditText tranPinText;
    static LinearLayout confirmLayout;
    static LinearLayout tranPinLayout;
    static LinearLayout resultLayout;
    static LinearLayout trnLayout;
    /**
     * Holds OTP_REQ from the intent; only "1" (any case) shows the OTP row and makes a blank OTP
     * stop the submission.
     */
    private static String otpRequired;
    /**
     * Sent as OTP_REF beside the typed OTP; it is empty when no OTP is required and is overwritten
     * with the server's OTP_REF after a regenerate request.
     */
    static String otpRef;
    static String title;
    static String menuTitle;
    static String menuType;
    static String serviceCode;
    static String accountNumber;
    static String mobileNumber;
    static String mmid;
    static String tranAmount;
    static String narration;
    /**
     * Rows handed to ConfirmGridAdapter; each row is a map keyed HEAD/DESC, MESSAGE_IMG/MESSAGE,
     * or MESSAGE alone, as built in runInBackground.
     */
    static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<>();
    /**
     * Instance flag that runInBackground reads to pick the OTP regenerate request over the
     * transfer submission.
     */
    Boolean regenerateOtpPending = false;
    private static LinearLayout refLayout;
    static TextView refNoText;
    private static LinearLayout otpLayout;
    private static com.rey.material.widget.Button regenOtpButton;
    /**
     * Reset to false in each onCreate; onBackPressed reads it to decide whether the entered values
     * go back to QPayp2ptrf.
     */
    static Boolean isNewTransaction;

    @Override
    public void onBackPressed() {
        // PAGE_TYPE "NEW" carries only the four menu extras, so no entered values are passed;
        // "BACK" also carries account, mobile number, MMID, amount and narration from the static
        // fields.
        Intent intent = new Intent(appContext, QPayp2ptrf.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MTITLE", menuTitle);
        intent.putExtra("MENU_TYPE", menuType);
        intent.putExtra("SERVICE_CODE", serviceCode);

        if (isNewTransaction) {
            intent.putExtra("PAGE_TYPE", "NEW");
        } else {
            intent.putExtra("PAGE_TYPE", "BACK");
            intent.putExtra("ACNT_NUMBER", accountNumber);
            intent.putExtra("MOBILE_NUMBER", mobileNumber);
            intent.putExtra("MMID", mmid);
            intent.putExtra("TRAN_AMOUNT", tranAmount);
            intent.putExtra("NARRATION", narration);
        }
        startActivity(intent);
        // Finishing after the start removes this screen, so backing out of the restarted
        // QPayp2ptrf does not return here.
        finish();
    }

    /**
     * Requires non-null intent extras; any exception, for example a non-numeric
     * AppConfig.mpinLength at the PIN filter, is caught and silently ends setup at that step,
     * leaving later views and listeners unbound.
     */
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.payconfirmtrf);
            appContext = getApplicationContext();
            activity = this;
            isNewTransaction = false;

            //OTP Implementation
            trnLayout = (LinearLayout) findViewById(R.id.trnalayout);
            otpText = (CustomEditText) findViewById(R.id.otp);
            refNoText = (TextView) findViewById(R.id.refno);
            refLayout = (LinearLayout) findViewById(R.id.layout_ref);
            otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
            // A missing OTP_REQ extra yields null and takes the else branch, which empties otpRef
            // so a value left in the static field by an earlier instance is not sent.
            otpRequired = getIntent().getExtras().getString("OTP_REQ");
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

            regenOtpButton = (com.rey.material.widget.Button) findViewById(R.id.regenotp);
            regenOtpButton.setOnClickListener(new QPayp2ptrfConfirmAcceptListener(this));
            trnLayout.setVisibility(View.VISIBLE);

            regenOtpButton.setTypeface(AppConfig.appTypeface);
            otpText.setTypeface(AppConfig.appTypeface);

            //Adding Tran PIN
            tranPinText = (CustomEditText) findViewById(R.id.tranPintxt);
            // With mpinLength "4" the hint reads "Enter 4 Digit TPin" and the filter below stops
            // input after four characters.
            tranPinText.setHint("Enter " + AppConfig.mpinLength + " Digit TPin");
            InputFilter[] filter1 = {new InputFilter.LengthFilter(Integer.parseInt(AppConfig.mpinLength))};
            tranPinText.setFilters(filter1);

            confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
            tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
            resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
            confirmLayout.setVisibility(View.VISIBLE);
            tranPinLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

            //Adding Tran PIN End
            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
            accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
            mobileNumber = getIntent().getExtras().getString("MOBILE_NUMBER");
            mmid = getIntent().getExtras().getString("MMID");
            tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
            narration = getIntent().getExtras().getString("NARRATION");

            TextView titleText = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
            titleText.setText(title);
            // This list is replaced by a new list of result rows after submission.
            confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");

            confirmGrid = (GridView) findViewById(R.id.confirm_gride);
            // The adapter gets the list object current at this point; runInBackground later
            // assigns a new list to confirmDetails instead of changing this one.
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext));

            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new QPayp2ptrfConfirmClickListener(this));

            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new QPayp2ptrfConfirmCancelClickListener(this));

            newButton = (Button) findViewById(R.id.btnNew);
            newButton.setOnClickListener(new QPayp2ptrfConfirmNewClickListener(this));

            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
            titleText.setTypeface(AppConfig.appTypeface);
            newButton.setTypeface(AppConfig.appTypeface);
            saveButton.setTypeface(AppConfig.appTypeface);
            cancelButton.setTypeface(AppConfig.appTypeface);
            tranPinText.setTypeface(AppConfig.appTypeface);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveButton = null;
        cancelButton = null;
        newButton = null;
        confirmGrid = null;
        otpText = null;
        tranPinText = null;
        confirmLayout = null;
        tranPinLayout = null;
        resultLayout = null;
        trnLayout = null;
        refLayout = null;
        refNoText = null;
        otpLayout = null;
        regenOtpButton = null;
    }

    @Override
    public void runInBackground() {
        try {
            // Without a network only an alert is shown and no request is sent in either mode.
            if (isNetworkAvailable()) {
                if (regenerateOtpPending) {
                    AppConfig.requestInFlight = true;
                    ParamMap paramMap = new ParamMap();
                    ServerClient serverClient = new ServerClient();
                    serverClient.setMethodName("tranRegenerateOtp");
                    serverClient.sendRequest(paramMap);
                    // A true result from validateMessage is handled as an error message from the
                    // server; false means getResponseData holds the JSON reply parsed below.
                    if (serverClient.validateMessage()) {
                        // When AppConfig holds neither userId nor sessionToken the screen is
                        // closed without an alert; otherwise the server message is shown.
                        if (AppConfig.userId == null && AppConfig.sessionToken == null) {
                            finish();
                        } else {
                            showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
                        }
                    } else {
                        JSONParser jsonParser = new JSONParser();
                        JSONObject jsonMap = (JSONObject) jsonParser.parse(serverClient.getResponseData());
                        // The new reference replaces otpRef, and it is what the next submission
                        // sends as OTP_REF; a reply without OTP_REF throws here and ends in the
                        // alert of the catch block.
                        otpRef = jsonMap.get("OTP_REF").toString();
                        activity.runOnUiThread(new QPayp2ptrfConfirmResetRunnable(this));
                    }
                } else {
                    // The OTP text is read before the runnable on the next line is posted, so the
                    // value submitted does not depend on what that runnable does to the views.
                    String otpNumber = String.valueOf(otpText.getText());
                    activity.runOnUiThread(new QPayp2ptrfConfirmClearRunnable(this));

                    // The blank check applies only when OTP is required; otherwise whatever the
                    // OTP field holds is sent with an empty otpRef.
                    if (otpRequired != null && otpRequired.equalsIgnoreCase("1")) {
                        if (otpNumber == null || otpNumber.trim().equalsIgnoreCase("")) {
                            showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");
                            return;
                        }
                    }

                    AppConfig.requestInFlight = true;
                    ParamMap paramMap = new ParamMap();
                    ServerClient serverClient = new ServerClient();
                    serverClient.setMethodName("validateService");
                    paramMap.putValue("OTP", otpNumber);
                    paramMap.putValue("OTP_REF", otpRef);

                    paramMap.putValue("SERVICE_CODE", serviceCode);
                    paramMap.putValue("ACNT_NUMBER", accountNumber);
                    paramMap.putValue("DEST_MOBILE", mobileNumber);
                    paramMap.putValue("DEST_MMID", mmid);
                    paramMap.putValue("NARRATION", narration);
                    paramMap.putValue("TRAN_AMOUNT", tranAmount);
                    paramMap.putValue("CONFIRM_REQ", "1");

                    //Adding Tran PIN
                    String tranPin = tranPinText.getText().toString();
                    if (tranPin == null || tranPin.trim().equalsIgnoreCase("")) {
                        showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
                        return;
                    } else {
                        // The typed PIN is never put into paramMap as entered; only the
                        // sha256Concat result over hashWithSalt(PIN, userId, titleText) and
                        // AppConfig.saltKey is sent.
                        paramMap.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin, AppConfig.userId, AppConfig.titleText), AppConfig.saltKey));
                    }

                    serverClient.sendRequest(paramMap);
                    if (serverClient.validateMessage()) {
                        // These two messages stop the flow without building result rows or
                        // refreshing the grid; any other error message falls through to the
                        // failure rows below.
                        if (serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
                            if (AppConfig.userId == null && AppConfig.sessionToken == null) {
                                finish();
                            } else {
                                showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
                            }
                            return;
                        }
                        if (serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
                            if (AppConfig.userId == null && AppConfig.sessionToken == null) {
                                finish();
                            } else {
                                showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
                            }
                            return;
                        }

                        // The failure result is two rows: an image row with the server message and
                        // a HEAD/DESC row reporting the status.
                        confirmDetails = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> errorImg = new HashMap<String, String>();
                        errorImg.put("MESSAGE_IMG", "ic_failure");
                        errorImg.put("MESSAGE", serverClient.getMessage());
                        confirmDetails.add(errorImg);

                        HashMap<String, String> infoStatus = new HashMap<String, String>();
                        infoStatus.put("HEAD", "Execution Status");
                        infoStatus.put("DESC", "Failure");
                        confirmDetails.add(infoStatus);
                    } else {
                        JSONParser jsonParser = new JSONParser();
                        JSONObject jsonMap = (JSONObject) jsonParser.parse(serverClient.getResponseData());

                        // RefNo must be present; if it is null, split throws and the catch block
                        // shows its alert, so no result rows are posted.
                        String tranDate = (String) jsonMap.get("TranDate");
                        String refNo = (String) jsonMap.get("RefNo");

                        String[] response = refNo.split("~");

                        confirmDetails = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> successImg = new HashMap<String, String>();
                        // RefNo "12345~Transfer done" splits into ["12345", "Transfer done"], so
                        // the message is "Transfer done" and the reference row shows "12345";
                        // RefNo "12345" gives one part, the timeout message, and still "12345" as
                        // reference.
                        if (response.length == 2) {
                            successImg.put("MESSAGE_IMG", "ic_sucess");
                            successImg.put("MESSAGE", response[1]);
                        } else {
                            successImg.put("MESSAGE_IMG", "ic_sucess");
                            successImg.put("MESSAGE", "Request timeout.Please check status of your account.");
                        }

                        confirmDetails.add(successImg);

                        HashMap<String, String> tranDateHash = new HashMap<String, String>();
                        tranDateHash.put("HEAD", "Date");
                        tranDateHash.put("DESC", tranDate);
                        confirmDetails.add(tranDateHash);

                        HashMap<String, String> tranRefNo = new HashMap<String, String>();
                        tranRefNo.put("HEAD", "Reference Number");
                        tranRefNo.put("DESC", response[0]);
                        confirmDetails.add(tranRefNo);

                        HashMap<String, String> quoteRef = new HashMap<String, String>();
                        quoteRef.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
                        confirmDetails.add(quoteRef);

                        //Fetching the user accounts after transaction
                        AppConfig.requestInFlight = true;
                        ParamMap sessionParamMap = new ParamMap();
                        ServerClient sessionServerClient = new ServerClient();
                        sessionServerClient.setMethodName("getOwnAccounts");
                        sessionParamMap.putValue("CODE", serviceCode);
                        sessionServerClient.sendRequest(sessionParamMap);
                        if (!sessionServerClient.validateMessage()) {
                            JSONParser sessionjsonParser = new JSONParser();
                            JSONObject responseData = (JSONObject) sessionjsonParser.parse(sessionServerClient.getResponseData());
                            AppConfig.setSessionToken(responseData);
                        }
                    }
                    // Posted for both the success and the failure rows; early returns above skip
                    // it, so the grid keeps its previous rows.
                    activity.runOnUiThread(new QPayp2ptrfConfirmAdapterRunnable(this));
                }
            } else
                showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
        } catch (Exception ex) {
            // Any exception in either mode, including JSON parse errors and missing keys, ends in
            // this same alert with the title "Error".
            showAlert(9, "Error", "Request timed out, Please try to login again");
        }
    }
}
