/*
 * Confirms a beneficiary fund transfer. The screen is filled from the launching intent's extras,
 * shows the confirmation rows in a grid, and collects a transaction PIN, plus an OTP when OTP_REQ
 * is "1". runInBackground either asks the server to regenerate the OTP or sends validateService
 * with the transfer details and the hashed PIN; most replies become result rows that replace
 * confirmDetails before a UI runnable is posted. State lives in static fields written in onCreate
 * and read later by runInBackground and onBackPressed, so onCreate must run first. Back navigation
 * returns to Payrtgstrf with the same menu data.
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
 * Extends DefaultActivity; the runInBackground override below does the network work, and each
 * click listener and runnable is built with this instance.
 */
public class PayrtgstrfConfirm extends DefaultActivity {

    /**
     * Application context, stored statically in onCreate and used to build the back intent and the
     * grid adapter.
     */
    public static Context appContext62;
    public Activity activity;
    static TextView refNoText;
    static LinearLayout tranLayout;
    static CustomEditText otpInput;
    /**
     * Selects which request runInBackground sends: true means OTP regeneration, false means the
     * transfer submission. Starts false.
     */
    Boolean regenerateOtp = false;

    static GridView confirmGrid;
    /**
     * Rows for the grid: first the CONFIRM_DETAILS extra, later replaced by result rows. Each row
     * is a map keyed either MESSAGE_IMG/MESSAGE (MESSAGE alone for a plain note) or HEAD/DESC for
     * a label and value.
     */
    static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    static String title;
    static String menuTitle;
    static String serviceCode;
    static String accountNumber;
    static String menuType;
    static String beneficiaryId;
    static String narration;
    static String tranAmount;

    static String scheduleDate;
    /**
     * Chooses how onBackPressed reopens the entry screen; onCreate resets it to false each time it
     * runs.
     */
    static Boolean newPageFlag;
    /**
     * OTP reference sent with validateService. It comes from the OTP_REF extra, is empty when no
     * OTP is needed, and is overwritten by a successful regeneration.
     */
    static String otpRef;
    private static com.rey.material.widget.Button regenOtpButton;
    private static LinearLayout refLayout;
    private static LinearLayout otpLayout;

    private static Button saveButton;
    private static Button newButton;
    private static Button cancelButton;
    private static CustomEditText tranPinInput;
    static LinearLayout confirmLayout;
    static LinearLayout tranPinLayout;
    static LinearLayout resultLayout;
    /**
     * Raw OTP_REQ extra; only the value "1", in any case, turns on the OTP block and the blank-OTP
     * check.
     */
    private static String otpRequired;


    @Override
    public void onBackPressed() {


        // Reopens the entry screen and then finishes this one, so the confirmation does not stay
        // on the back stack.
        Intent setIntent = new Intent(appContext62, Payrtgstrf.class);
        setIntent.putExtra("TITLE", title);
        setIntent.putExtra("MTITLE", menuTitle);
        setIntent.putExtra("MENU_TYPE", menuType);
        setIntent.putExtra("SERVICE_CODE", serviceCode);

        // With the flag set, the entry screen gets only PAGE_TYPE NEW. Otherwise it gets PAGE_TYPE
        // BACK plus the account, amount, date, narration and beneficiary this screen received.
        if (newPageFlag) {
            setIntent.putExtra("PAGE_TYPE", "NEW");
        } else {
            setIntent.putExtra("PAGE_TYPE", "BACK");
            setIntent.putExtra("ACNT_NUMBER", accountNumber);
            setIntent.putExtra("TRAN_AMOUNT", tranAmount);
            setIntent.putExtra("SCHEDULE_DATE", scheduleDate);
            setIntent.putExtra("NARRATION", narration);
            setIntent.putExtra("BENEFICIARY_ID", beneficiaryId);

        }


        startActivity(setIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle paramBundle) {
        try {
            super.onCreate(paramBundle);
            setContentView(R.layout.payconfirmtrf);
            appContext62 = getApplicationContext();
            activity = PayrtgstrfConfirm.this;
            newPageFlag = false;

            tranLayout = (LinearLayout) findViewById(R.id.trnalayout);
            otpInput = (CustomEditText) findViewById(R.id.otp);
            refNoText = (TextView) findViewById(R.id.refno);
            refLayout = (LinearLayout) findViewById(R.id.layout_ref);
            otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
            // Every value below is read from the launching intent's extras. An exception anywhere
            // in onCreate lands in the catch at the end, and the rest of the setup does not run.
            otpRequired = getIntent().getExtras().getString("OTP_REQ");

            // The reference row is hidden in both branches; only the OTP block's visibility
            // depends on OTP_REQ.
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

            regenOtpButton.setOnClickListener(new PayrtgstrfConfirmSubmitClick(this));
            tranLayout.setVisibility(View.VISIBLE);
            regenOtpButton.setTypeface(AppConfig.typeface);
            otpInput.setTypeface(AppConfig.typeface);

            tranPinInput = (CustomEditText) findViewById(R.id.tranPintxt);
            tranPinInput.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
            // levelCode sets both the hint and the input limit: with "4" the hint reads Enter 4
            // Digit TPin and at most 4 characters can be typed. A non-numeric value throws here.
            int max_leng = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(max_leng);
            tranPinInput.setFilters(FilterArray);

            confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
            tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
            resultLayout = (LinearLayout) findViewById(R.id.Layout_result);

            // The confirmation and PIN areas start visible and the result area starts hidden.
            confirmLayout.setVisibility(View.VISIBLE);
            tranPinLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
            accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");


            com.rey.material.widget.TextView textTitle = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
            textTitle.setText(title);
            beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
            scheduleDate = getIntent().getExtras().getString("SCHEDULE_DATE");
            tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
            narration = getIntent().getExtras().getString("NARRATION");

            // Unchecked cast of the serialized extra; the grid's adapter is given this same list.
            confirmDetails = (ArrayList<HashMap<String, String>>)
                    getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
            confirmGrid = (GridView) findViewById(R.id.confirm_gride);
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext62));


            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new PayrtgstrfConfirmViewListener(this));
            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new PayrtgstrfConfirmBackListener(this));
            newButton = (Button) findViewById(R.id.btnNew);
            newButton.setOnClickListener(new PayrtgstrfConfirmNewListener(this));


            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");

            textTitle.setTypeface(AppConfig.typeface);
            newButton.setTypeface(AppConfig.typeface);
            saveButton.setTypeface(AppConfig.typeface);
            cancelButton.setTypeface(AppConfig.typeface);
            tranPinInput.setTypeface(AppConfig.typeface);

            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Without a network connection only an alert is shown. UI field values are read directly, but
     * each view update is posted through runOnUiThread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void runInBackground() {
        try {
            if (isNetworkAvailable()) {


                // Regeneration sends tranRegenerateOtp with no parameters. Here and in the calls
                // below, validateMessage() returning true is handled as a server error.
                if (regenerateOtp) {
                    AppConfig.debugMode = true;
                    ParamMap params = new ParamMap();
                    ServerClient serverClient = new ServerClient();
                    serverClient.setMethodName("tranRegenerateOtp");
                    serverClient.sendRequest(params);
                    if (serverClient.validateMessage()) {
                        // When both session fields are null the screen simply closes; otherwise
                        // the server message is shown.
                        if (AppConfig.groupName == null && AppConfig.messageText == null) {

                            finish();

                        } else {
                            showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
                        }
                        return;
                    } else {
                        JSONParser parser = new JSONParser();
                        JSONObject root = (JSONObject) parser.parse(serverClient.getResponseData());
                        // The new reference replaces otpRef, so the next submission sends it.
                        otpRef = root.get("OTP_REF").toString();
                        activity.runOnUiThread(new PayrtgstrfClearRunnable(this));
                    }

                } else {
                    // The OTP value is taken before the UI runnable is posted, so the request uses
                    // what was typed at this moment.
                    String otpVal = String.valueOf(otpInput.getText());
                    activity.runOnUiThread(new PayrtgstrfClearTextRunnable(this));
                    // The blank-OTP check applies only when OTP_REQ is "1". Otherwise the OTP and
                    // OTP_REF parameters are still sent, possibly empty.
                    if (otpRequired != null && otpRequired.equalsIgnoreCase("1")) {
                        if (otpVal == null || otpVal.trim().equalsIgnoreCase("")) {
                            showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");

                            return;
                        }
                    }
                    AppConfig.debugMode = true;

                    ParamMap params = new ParamMap();
                    ServerClient serverClient = new ServerClient();
                    serverClient.setMethodName("validateService");

                    params.putValue("OTP", otpVal);
                    params.putValue("OTP_REF", otpRef);

                    params.putValue("SERVICE_CODE", serviceCode);
                    params.putValue("ACNT_NUMBER", accountNumber);
                    // beneficiaryId holds an id and a serial number joined by "@@@": "B77@@@3"
                    // gives id B77 and serial 3. Without the separator, index 1 throws and the
                    // outer catch shows the timeout alert.
                    String[] beneficiaryArr = beneficiaryId.split("@@@");
                    String beneficiaryID = beneficiaryArr[0];
                    String benefSlNo = beneficiaryArr[1];
                    params.putValue("BENEFICIARY_ID", beneficiaryID);
                    params.putValue("BENEFICIARY_CODE_SL", benefSlNo);
                    params.putValue("SEND_RECV_INFO1", narration);
                    params.putValue("SCHEDULE_DATE", scheduleDate);
                    params.putValue("TRAN_AMOUNT", tranAmount);
                    params.putValue("CONFIRM_REQ", "1");

                    // The PIN is checked after the other parameters are built, but a blank PIN
                    // still returns before any request is sent.
                    String tranPin = tranPinInput.getText().toString();
                    if(tranPin==null || tranPin.trim().equalsIgnoreCase("")) {
                        showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");

                        return;
                    }
                    // The typed PIN is not sent as entered. It is salted with AppConfig.groupName
                    // and titleText, then combined with subtitle through HashUtil, and only that
                    // value goes into TRAN_PIN.
                    tranPin = HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle);
                    params.putValue("TRAN_PIN", tranPin);

                    serverClient.sendRequest(params);


                    // Error replies: two exact messages end the flow without result rows, and any
                    // other message becomes a failure result.
                    if (serverClient.validateMessage()) {
                        if (serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
                            if (AppConfig.groupName == null && AppConfig.messageText == null) {
                                finish();
                            } else {
                                showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
                            }
                            return;
                        } else if (serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
                            if (AppConfig.groupName == null && AppConfig.messageText == null) {
                                finish();
                            }
                            return;
                        }

                        // The result rows go into a new list, not the one the grid is drawing.
                        confirmDetails = new ArrayList<HashMap<String, String>>();


                        // A failure result is two rows: the server message with the failure icon,
                        // then an Execution Status row that reads Failure.
                        HashMap<String, String> message = new HashMap<String, String>();
                        message.put("MESSAGE_IMG", "ic_failure");
                        message.put("MESSAGE", serverClient.getMessage());
                        confirmDetails.add(message);

                        HashMap<String, String> status_h = new HashMap<String, String>();
                        status_h.put("HEAD", "Execution Status");
                        status_h.put("DESC", "Failure");
                        confirmDetails.add(status_h);

                    } else {
                        // Read data from JSON response


                        JSONParser parser = new JSONParser();
                        JSONObject root = (JSONObject) parser.parse(serverClient.getResponseData());
                        String date = (String) root.get("TranDate");
                        String RefNo = (String) root.get("RefNo");

                        // RefNo is split on "~": "TX123~Transfer done" gives reference TX123 and
                        // message Transfer done. Any other part count keeps the fixed check-status
                        // message, and when there is no "~", result[0] is the whole RefNo.
                        String[] result = RefNo.split("~");
                        confirmDetails = new ArrayList<HashMap<String, String>>();

                        HashMap<String, String> message = new HashMap<String, String>();
                        if (result.length == 2) {
                            message.put("MESSAGE_IMG", "ic_sucess");
                            message.put("MESSAGE", result[1]);
                        } else {
                            message.put("MESSAGE_IMG", "ic_sucess");
                            message.put("MESSAGE", "Request timeout.Please check status of your account.");
                        }
                        confirmDetails.add(message);

                        // A success result is four rows: the message, the date, the reference
                        // number, and a closing note with no heading.
                        HashMap<String, String> dateh = new HashMap<String, String>();
                        dateh.put("HEAD", "Date");
                        dateh.put("DESC", date);
                        confirmDetails.add(dateh);

                        HashMap<String, String> refNo = new HashMap<String, String>();
                        refNo.put("HEAD", "Reference Number");
                        refNo.put("DESC", result[0]);
                        confirmDetails.add(refNo);

                        HashMap<String, String> message2 = new HashMap<String, String>();
                        message2.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
                        confirmDetails.add(message2);

                        AppConfig.debugMode = true;

                        // After a successful transfer, getOwnAccounts is called with the service
                        // code, and a reply without an error is passed to
                        // AppConfig.setSessionToken.
                        ParamMap params1 = new ParamMap();
                        ServerClient accountsClient = new ServerClient();
                        accountsClient.setMethodName("getOwnAccounts");
                        params1.putValue("CODE", serviceCode);


                        try {
                            accountsClient.sendRequest(params1);


                            if (!accountsClient.validateMessage()) {
                                JSONParser parser1 = new JSONParser();
                                JSONObject json = (JSONObject) parser1.parse(accountsClient.getResponseData());
                                AppConfig.setSessionToken(json);
                            }
                        } catch (Exception refreshEx) {
                            // The transfer result is still shown when this refresh fails.
                        }
                    }

                    // Posted for both failure and success results; the timeout, lockout and
                    // blank-input branches return before this point and post nothing.
                    activity.runOnUiThread(new PayrtgstrfConfirmShowRunnable(this));
                }
            } else {
                showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
            }
        } catch (Exception ex) {
            // Any exception, including JSON parsing errors and a failed beneficiary split, ends in
            // this same generic alert.
            showAlert(9, "Error", "Request timed out, Please try to login again");
        }
    }
}
