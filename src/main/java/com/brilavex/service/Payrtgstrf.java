/*
 * Drives a fund-transfer entry screen. onCreate fills a source-account spinner from the session
 * token and a beneficiary spinner from the cache store, attaches the listeners, and restores
 * values passed in the intent when the page type is BACK. runInBackground checks the entered
 * fields and may first call validateLoadService. It then sends validateService with the account,
 * the split beneficiary value, the amount, remarks and schedule date, and on success opens
 * PayrtgstrfConfirm with those values plus the server's OTP_REQ and OTP_REF. View references and
 * several form values are static, so every instance of the screen shares them, and index maps tie
 * spinner positions to account numbers and beneficiary ids.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;
import com.rey.material.widget.TextView;

import ui.window.style.util.ScreenStyler;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Extends DefaultActivity, from which showAlert, isNetworkAvailable and the runInBackground hook
 * overridden below are inherited.
 */
public class Payrtgstrf extends DefaultActivity
{
    static ContentValues contentValues22 = new ContentValues();
    private static String menuTitle, menuType;
    static boolean isFirstLoad = false;
    /**
     * Read by runInBackground and buildConfirmDetails to decide whether a schedule date is
     * required and listed; loadAccounts forces it to false when the session does not allow
     * scheduling.
     */
    Boolean isScheduled = false;
    /**
     * Static, so the menu extras and the values restored from a BACK intent outlive this instance
     * and are seen by a later instance until it overwrites them.
     */
    private static String title, pageType, accountNumber, beneficiaryId, tranAmount, narration, scheduleDate;
    /**
     * Static list of rows, each a map keyed HEAD and DESC (or NOTIFY). buildConfirmDetails clears
     * and refills it, and runInBackground passes it whole to the confirm screen.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    /**
     * Static view references are shared across instances: each onCreate overwrites them, and
     * onDestroy nulls them only while they still point at the destroyed instance's views.
     */
    static Button saveButton, cancelButton;
    static Spinner fromAccountSpinner, beneficiarySpinner;
    static TextView programIdView;
    static android.widget.TextView balanceLabel, headLabel1, headLabel2, headLabel3, headLabel4, headLabel5, headLabel6, headLabel7, headLabel8, beneficiaryAccountView, ifscCodeView, balanceAmountView;
    static CustomEditText fromAccountField, beneficiaryField, tranAmountField, scheduleDateField;
    static Switch scheduleSwitch;
    static LinearLayout scheduleLayout, extraLayout;
    static CustomTextInputEditText remarksField;

    static String bankName, branchName;

    DatePickerDialog datePickerDialog = null;
    /**
     * Today's year, month and day, read once when the activity object is constructed and not
     * refreshed afterwards.
     */
    final Calendar calendar = Calendar.getInstance();
    int year4 = calendar.get(Calendar.YEAR);
    int month4 = calendar.get(Calendar.MONTH);
    int dayOfMonth4 = calendar.get(Calendar.DAY_OF_MONTH);
    static ImageButton scheduleDateButton;

    /**
     * The spinner adapters in onCreate wrap these same lists, so the order in which items are
     * added defines the spinner positions used as keys below.
     */
    List<String> accountNames = new ArrayList<String>();
    List<String> beneficiaryNames = new ArrayList<String>();

    /**
     * accountIndexes maps account number to position and beneficiaryIndexes maps beneficiary id to
     * position. accountDetails holds "ACNO|ACBAL" per position, and beneficiaryDetails holds
     * "account|IFSC|id|bank|branch". Positions are stored as strings, hence the Integer.parseInt
     * calls in onCreate.
     */
    HashMap<String, String> accountIndexes = new HashMap<String, String>();
    HashMap<String, String> beneficiaryIndexes = new HashMap<String, String>();
    HashMap<String, String> accountDetails = new HashMap<String, String>();
    HashMap<String, String> beneficiaryDetails = new HashMap<String, String>();

    public Context context;
    public Activity activity;

    public static String emptyText = "";
    public static boolean isReady = false;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout must be set before any findViewById call below, or every lookup returns
            // null.
            setContentView(R.layout.payrtgstrf);
            ScreenStyler.apply(this, 2, 0, null);
            context = getApplicationContext();
            activity = Payrtgstrf.this;

            fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
            beneficiarySpinner = (Spinner) findViewById(R.id.txtBeneficiary);
            beneficiaryAccountView = (android.widget.TextView) findViewById(R.id.txtBenfAccNum);
            ifscCodeView = (android.widget.TextView) findViewById(R.id.txtIFSCCode);
            tranAmountField = (CustomEditText) findViewById(R.id.txtTranAmt);
            remarksField = (CustomTextInputEditText) findViewById(R.id.txtTranRemarks);
            balanceAmountView = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);

            fromAccountField = (CustomEditText) findViewById(R.id.hidFromAccount);
            beneficiaryField = (CustomEditText) findViewById(R.id.hidBeneficiary);


            headLabel1 = (android.widget.TextView) findViewById(R.id.TextView01);
            headLabel2 = (android.widget.TextView) findViewById(R.id.TextView02);
            headLabel3 = (android.widget.TextView) findViewById(R.id.TextView03);
            headLabel4 = (android.widget.TextView) findViewById(R.id.TextView04);
            headLabel5 = (android.widget.TextView) findViewById(R.id.TextView05);
            headLabel6 = (android.widget.TextView) findViewById(R.id.TextView06);
            headLabel7 = (android.widget.TextView) findViewById(R.id.TextView07);
            headLabel8 = (android.widget.TextView) findViewById(R.id.TextView08);
            balanceLabel = (android.widget.TextView) findViewById(R.id.lblBalanceAmt);

            scheduleLayout = (LinearLayout) findViewById(R.id.linear7);
            extraLayout = (LinearLayout) findViewById(R.id.linear5c);
            scheduleDateButton = (ImageButton) findViewById(R.id.btnScheduleDate);
            scheduleDateField = (CustomEditText) findViewById(R.id.txtScheduleDate);

            // loadAccounts must follow the lookups above because it writes to scheduleLayout,
            // extraLayout, balanceAmountView and fromAccountField. Run earlier, those fields would
            // be null or would still point at an older instance's views.
            loadAccounts();
            loadBeneficiaries();

            // Both spinners use the same row and dropdown layouts; only the backing list differs.
            ArrayAdapter<String> aa = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
            aa.setDropDownViewResource(R.layout.row_spn_dropdown);
            // Bind the adapter to the spinner
            fromAccountSpinner.setAdapter(aa);

            ArrayAdapter<String> aa1 = new ArrayAdapter<String>(activity, R.layout.row_spn, beneficiaryNames);
            aa1.setDropDownViewResource(R.layout.row_spn_dropdown);
            // Bind the adapter to the spinner
            beneficiarySpinner.setAdapter(aa1);

            fromAccountSpinner.setOnItemSelectedListener(new PayRtgsTransferSpinnerSelectListener(this));
            beneficiarySpinner.setOnItemSelectedListener(new PayrtgstrfSpinnerListener(this));

            // Missing extras or a missing PAGE_TYPE make the calls below throw, and the catch at
            // the end turns that into the load alert.
            Bundle extras = getIntent().getExtras();
            title = extras.getString("TITLE");
            menuTitle = extras.getString("MTITLE");
            pageType = extras.getString("PAGE_TYPE");
            menuType = extras.getString("MENU_TYPE");

            programIdView = (TextView) findViewById(R.id.ProgramId);
            programIdView.setText(title);

            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new PayrtgstrfClickListener(this));

            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new PayrtgstrfCancelListener(this));

            // setupViews must run after saveButton, cancelButton and programIdView are assigned,
            // since it sets their typefaces. It must also run before the BACK branch, because it
            // is where scheduleSwitch is looked up.
            setupViews();

            // Restores a form sent back with ACNT_NUMBER, BENEFICIARY_ID, TRAN_AMOUNT, NARRATION
            // and SCHEDULE_DATE. An account number or beneficiary id absent from the index maps
            // yields null, Integer.parseInt throws, and the catch shows the load alert.
            if (pageType.equalsIgnoreCase("BACK")) {
                accountNumber =getIntent().getExtras().getString(
                        "ACNT_NUMBER");
                fromAccountSpinner.setSelection(Integer
                        .parseInt(accountIndexes.get(accountNumber)));

                beneficiaryId=getIntent().getExtras().getString(
                        "BENEFICIARY_ID");
                beneficiarySpinner.setSelection(Integer
                        .parseInt(beneficiaryIndexes.get(beneficiaryId)));

                tranAmount=getIntent().getExtras().getString(
                        "TRAN_AMOUNT");
                tranAmountField.setText(tranAmount);

                narration=getIntent().getExtras().getString(
                        "NARRATION");
                remarksField.setText(narration);

                scheduleDate=getIntent().getExtras().getString(
                        "SCHEDULE_DATE");
                // A non-empty schedule date switches scheduling on before the date text is put
                // back, while an empty string leaves the switch off. A missing SCHEDULE_DATE extra
                // makes this line throw.
                if(!scheduleDate.equalsIgnoreCase(""))
                    scheduleSwitch.setChecked(true);
                scheduleDateField.setText(scheduleDate);

            }
            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ne) {
            // Any failure during setup is logged and reported with one generic alert; the screen
            // stays open in whatever state it reached.
            Log.e("Payrtgstrf", "Screen setup failed", ne);
            showAlert(9, getResources().getString(R.string.app_name),
                    "Unable to load the screen, Please try again");
        }
    }

    @Override
    protected void onPostResume() {

        super.onPostResume();

    }

    @Override
    public void onDestroy() {
        // Clears the shared statics only when they still hold this instance's spinner. If a newer
        // instance has already replaced them, an older instance being destroyed leaves the newer
        // one's views untouched.
        if (fromAccountSpinner == findViewById(R.id.txtFromAccount)) {
            saveButton = null; cancelButton = null;
            fromAccountSpinner = null; beneficiarySpinner = null;
            programIdView = null;
            balanceLabel = null; headLabel1 = null; headLabel2 = null; headLabel3 = null; headLabel4 = null;
            headLabel5 = null; headLabel6 = null; headLabel7 = null; headLabel8 = null;
            beneficiaryAccountView = null; ifscCodeView = null; balanceAmountView = null;
            fromAccountField = null; beneficiaryField = null; tranAmountField = null; scheduleDateField = null;
            scheduleSwitch = null;
            scheduleLayout = null; extraLayout = null;
            remarksField = null;
            scheduleDateButton = null;
        }
        super.onDestroy();
    }

    @Override
    public void runInBackground() {
        try {
            // Checks run in a fixed order (hidden source account, hidden beneficiary, amount), and
            // the first failure shows its alert and stops the request.
            if (fromAccountField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                showAlert(9, getResources().getString(R.string.app_name),
                        "From Account Cannot be Blank");
                return;
            }
            if (beneficiaryField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                showAlert(9, getResources().getString(R.string.app_name),
                        "Beneficiary Cannot be Blank");
                return;
            }

            if (tranAmountField.getText().toString().trim()
                    .equalsIgnoreCase("")) {
                showAlert(9, getResources().getString(R.string.app_name),
                        "Amount Cannot be Blank");
                return;
            }

            BigDecimal one = new BigDecimal(tranAmountField.getText().toString().trim());
            // compareTo returns 1 only for a positive amount, so both zero and negative amounts
            // get the "Cannot be Zero" alert. The text is trimmed here, but grouping commas or
            // other non-numeric text make BigDecimal throw and land in the catch.
            if (one.compareTo(BigDecimal.ZERO) != 1) {
                showAlert(9, getResources().getString(R.string.app_name),
                        "Amount Cannot be Zero");
                return;
            }

            // A schedule date is required only while isScheduled is true. Unlike the checks above,
            // this text is not trimmed, so a date made only of spaces passes.
            if (isScheduled && scheduleDateField.getText().toString().equalsIgnoreCase("")) {
                showAlert(9, getResources().getString(R.string.app_name),
                        "Schedule Date Cannot be Blank");
                return;
            }

            if (!isNetworkAvailable()) {
                showAlert(
                        9,
                        getResources().getString(R.string.app_name),
                        "Couldn't connect to server,Cannot Proceed");
                return;
            } else {
                // SERVICE_CODE is read from the launching intent. It goes to both server checks
                // and is forwarded to the confirm screen.
                String serviceCode = getIntent().getExtras().getString(
                        "SERVICE_CODE");

                // Immediate transfers first call validateLoadService with only the service code;
                // scheduled transfers skip this step and go straight to validateService.
                if (!isScheduled) {
                    AppConfig.debugMode = true;
                    ParamMap paramMap = new ParamMap();
                    ServerClient loadServerClient = new ServerClient();
                    loadServerClient.setMethodName("validateLoadService");
                    paramMap.putValue("SERVICE_CODE", serviceCode);
                    loadServerClient.sendRequest(paramMap);

                    // A true result is treated as a refusal: its message is shown and
                    // validateService is never sent.
                    if (loadServerClient.validateMessage()) {

                        showAlert(9, getResources().getString(R.string.app_name), loadServerClient.getMessage());
                        return;
                    }
                }


                AppConfig.debugMode = true;
                ParamMap paramMap = new ParamMap();
                ServerClient serverClient = new ServerClient();
                serverClient.setMethodName("validateService");

                paramMap.putValue("SERVICE_CODE", serviceCode);
                paramMap.putValue("ACNT_NUMBER", String.valueOf(fromAccountField.getText()).trim());

                // hidden beneficiary value is "<id>@@@<serial>"
                String s = beneficiaryField.getText().toString();
                // The hidden beneficiary value must contain "@@@". Without it, an alert is shown
                // and the request is not sent.
                String[] separated = s.split("@@@");
                if (separated.length < 2) {
                    showAlert(9, getResources().getString(R.string.app_name),
                            "Invalid Beneficiary, Cannot Proceed");
                    return;
                }
                // Example: "B12@@@3" gives bid "B12" and slno "3"; any further "@@@" sections
                // after the second are ignored.
                String bid = separated[0];
                String slno = separated[1];

                paramMap.putValue("BENEFICIARY_ID",bid );
                paramMap.putValue("BENEFICIARY_CODE_SL", slno);
                paramMap.putValue("TRAN_AMOUNT", String.valueOf(tranAmountField.getText()).trim());
                paramMap.putValue("SEND_RECV_INFO1", String.valueOf(remarksField.getText()).trim());
                paramMap.putValue("SCHEDULE_DATE", String.valueOf(scheduleDateField.getText()).trim());
                // Sent with CONFIRM_REQ at "0" and empty OTP_REF and OTP; the reply supplies the
                // OTP_REQ and OTP_REF forwarded to the confirm screen.
                paramMap.putValue("CONFIRM_REQ", "0");
                paramMap.putValue("OTP_REF", "");
                paramMap.putValue("OTP", "");

                serverClient.sendRequest(paramMap);

                // On a server message, an alert is shown if either AppConfig.groupName or
                // AppConfig.messageText is set. With both null, the screen just closes with no
                // alert.
                if (serverClient.validateMessage()) {
                    if (AppConfig.groupName != null ||
                            AppConfig.messageText != null )
                        showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
                    else
                        finish();
                    return;
                } else {

                    // A body that is not a JSON object makes the parse or the cast throw, which
                    // ends in the timeout alert below.
                    JSONObject map = (JSONObject) new JSONParser().parse(serverClient.getResponseData());

                    // If the response lacks either key, an alert is shown and the confirm screen
                    // is not opened.
                    if (map.get("OTP_REQ") == null || map.get("OTP_REF") == null) {
                        showAlert(9, getResources().getString(R.string.app_name),
                                "Invalid response from server, Cannot Proceed");
                        return;
                    }
                    // toString lets the values arrive as numbers or strings; both are forwarded as
                    // text.
                    String otpReq = map.get("OTP_REQ").toString();
                    String otpRef = map.get("OTP_REF").toString();


                    // The confirm intent repeats the entered values. Its BENEFICIARY_ID is the
                    // full hidden value, still containing "@@@" and the serial, not the split id
                    // sent to the server.
                    Intent intent = new Intent(context, PayrtgstrfConfirm.class);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("MTITLE", menuTitle);
                    intent.putExtra("MENU_TYPE", menuType);
                    // Passes confirmDetails as it currently stands; the list is filled by
                    // buildConfirmDetails, and this method does not rebuild it.
                    intent.putExtra("CONFIRM_DETAILS", confirmDetails);
                    intent.putExtra("SERVICE_CODE", serviceCode);
                    intent.putExtra("ACNT_NUMBER", String.valueOf(fromAccountField.getText()).trim());
                    intent.putExtra("BENEFICIARY_ID", String.valueOf(beneficiaryField.getText()).trim());
                    intent.putExtra("TRAN_AMOUNT", String.valueOf(tranAmountField.getText()).trim());
                    intent.putExtra("NARRATION", String.valueOf(remarksField.getText()).trim());
                    intent.putExtra("SCHEDULE_DATE", String.valueOf(scheduleDateField.getText()).trim());
                    intent.putExtra("OTP_REQ", otpReq);
                    intent.putExtra("OTP_REF", otpRef);
                    startActivity(intent);
                    // This screen finishes after starting the confirm screen, so a return to it
                    // comes through a new launch, such as one with PAGE_TYPE BACK.
                    finish();
                    return;
                }
            }
        } catch (Exception e33) {
            // Any failure above lands here with the same timeout message. That includes a
            // non-numeric amount, a network error and an unreadable reply.
            showAlert(9, getResources().getString(R.string.app_name),
                    "Request timed out, Please try to login again");
            return;
        }
    }

    /**
     * Rebuilds the beneficiary list from BENEFICIARY_LIST in AppConfig's cache store. Position 0
     * is a placeholder whose detail " | | | | " splits into five blank fields, and cached rows
     * take positions from 1. Example: with two cached beneficiaries, beneficiaryDetails key "2"
     * holds the second row's account, IFSC, id, bank and branch joined by "|". A missing list or a
     * missing field in a row throws into onCreate's catch.
     */
    public void loadBeneficiaries() {
        HashMap<String, Object> generalCacheStore = (JSONObject) AppConfig
                .getCacheStore();
        JSONArray beneficiaryList = (JSONArray) generalCacheStore
                .get("BENEFICIARY_LIST");

        beneficiaryNames.clear();

        beneficiaryNames.add("Select Beneficiary");
        // The placeholder is indexed by its own text rather than by a beneficiary id.
        beneficiaryIndexes.put("Select Beneficiary", "0");
        beneficiaryDetails.put("0", " | | | | ");

        Iterator<Object> itr = beneficiaryList.iterator();
        int i = 1;

        while (itr.hasNext()) {
            HashMap<String, String> row = (JSONObject) itr.next();

            beneficiaryNames.add(row.get("BENEFICIARY_NAME").toString());
            beneficiaryIndexes.put(row.get("BENEFICIARY_ID").toString(), ""
                    + i);
            beneficiaryDetails.put(""
                    + i,
                    row.get("BENEFICIARY_ACNT").toString() + "|"
                            + row.get("BENEFICIARY_IFSC").toString() + "|"
                            + row.get("BENEFICIARY_ID").toString() + "|"
                            + row.get("BANK_NAME").toString() + "|"
                            + row.get("BRANCH_NAME").toString());
            i++;
        }

    }

    /**
     * Reads the FRMAC account array and the SCH flag from the session token. SCH "1" in any case
     * shows the schedule section; null or any other value hides it and clears isScheduled.
     * Accounts are indexed from 0 with no placeholder.
     */
    public void loadAccounts() {
        HashMap<String, Object> sessionToken = (JSONObject) AppConfig
                .getSessionToken();
        JSONArray frmac = (JSONArray) sessionToken.get("FRMAC");

        String sch = (String) sessionToken.get("SCH");
        if (sch == null)
            sch = "0";
        boolean schedule = sch.equalsIgnoreCase("1");

        if (!schedule) {
            isScheduled = false;
            scheduleLayout.setVisibility(View.GONE);
        } else
            scheduleLayout.setVisibility(View.VISIBLE);
        // extraLayout is hidden whether or not scheduling is allowed.
        extraLayout.setVisibility(View.GONE);

        Iterator<Object> itr = frmac.iterator();
        int i = 0;

        while (itr.hasNext()) {
            HashMap<String, String> row = (JSONObject) itr.next();

            accountNames.add(row.get("ACNAME").toString());
            accountIndexes.put(row.get("ACNO").toString(), "" + i);
            accountDetails.put(""
                    + i,
                    row.get("ACNO").toString() + "|"
                            + row.get("ACBAL").toString());
            // The first account's balance and number are written straight into the form, so a
            // source account is set before any spinner selection event arrives.
            if (i == 0) {
                balanceAmountView.setText(row.get("ACBAL").toString());
                fromAccountField.setText(row.get("ACNO").toString());
            }
            i++;
        }
    }

    /**
     * Finds the schedule switch and turns it off, then attaches the switch and date listeners
     * before applying fonts. Labels, remarks and buttons use AppConfig.typeface, while the amount
     * field and balance view use the Rupee_Foradian asset font.
     */
    public void setupViews() {
        scheduleSwitch = (Switch) findViewById(R.id.swit);
        scheduleSwitch.setChecked(false);
        scheduleSwitch.setOnCheckedChangeListener(new PayrtgstrfSwitchListener(this));

        scheduleDateField.setOnClickListener(new PayrtgstrfDatePickerClick(this));
        scheduleDateButton.setOnClickListener(new PayrtgstrfCalendarClick(this));


        Typeface.createFromAsset(
                getResources().getAssets(), "Sansation-Regular.ttf");
        Typeface.createFromAsset(getResources().getAssets(),
                "Sansation-Bold.ttf");

        // Loaded from the app's assets on every setupViews call; if the asset is missing,
        // Typeface.createFromAsset throws into onCreate's catch.
        Typeface Rupee_Foradian = Typeface.createFromAsset(getAssets(),
                "Rupee_Foradian.ttf");

        programIdView.setTypeface(AppConfig.typeface);
        headLabel1.setTypeface(AppConfig.typeface);
        headLabel2.setTypeface(AppConfig.typeface);
        headLabel3.setTypeface(AppConfig.typeface);
        headLabel4.setTypeface(AppConfig.typeface);
        headLabel5.setTypeface(AppConfig.typeface);
        headLabel6.setTypeface(AppConfig.typeface);
        headLabel7.setTypeface(AppConfig.typeface);
        headLabel8.setTypeface(AppConfig.typeface);
        tranAmountField.setTypeface(Rupee_Foradian);
        remarksField.setTypeface(AppConfig.typeface);
        beneficiaryAccountView.setTypeface(AppConfig.typeface);
        ifscCodeView.setTypeface(AppConfig.typeface);
        balanceLabel.setTypeface(AppConfig.typeface);
        balanceAmountView.setTypeface(Rupee_Foradian);
        saveButton.setTypeface(AppConfig.typeface);
        cancelButton.setTypeface(AppConfig.typeface);

        // The amount hint is the rs string resource followed by " 0.00".
        tranAmountField.setHint(getResources().getString(R.string.rs) + " 0.00");
    }

    /**
     * Clears the shared list and adds rows in a fixed order: source account and beneficiary from
     * the spinners' selected items, beneficiary account and IFSC from their text views, bank and
     * branch, then amount and remarks. That gives 8 rows, or 10 when isScheduled is true.
     */
    public void buildConfirmDetails() {

        confirmDetails.clear();

        HashMap<String, String> row1 = new HashMap<String, String>();
        row1.put("HEAD", String.valueOf(headLabel1.getText()).trim());
        row1.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem())
                .trim());
        confirmDetails.add(row1);

        HashMap<String, String> row2 = new HashMap<String, String>();
        row2.put("HEAD", String.valueOf(headLabel2.getText()).trim());
        row2.put("DESC",
                String.valueOf(beneficiarySpinner.getSelectedItem()).trim());
        confirmDetails.add(row2);

        HashMap<String, String> row3 = new HashMap<String, String>();
        row3.put("HEAD", String.valueOf(headLabel3.getText()).trim());
        row3.put("DESC", String.valueOf(beneficiaryAccountView.getText())
                .trim());
        confirmDetails.add(row3);

        HashMap<String, String> row4 = new HashMap<String, String>();
        row4.put("HEAD", String.valueOf(headLabel4.getText()).trim());
        row4.put("DESC", String.valueOf(ifscCodeView.getText()).trim());
        confirmDetails.add(row4);

        HashMap<String, String> row5 = new HashMap<String, String>();
        // Unlike the other rows, the bank and branch headings are fixed text, not taken from
        // on-screen labels.
        row5.put("HEAD", "Bank Name");
        // bankName and branchName are static and start as null, so these rows carry a null
        // description until something assigns them.
        row5.put("DESC", bankName);
        confirmDetails.add(row5);

        HashMap<String, String> row6 = new HashMap<String, String>();
        row6.put("HEAD", "Branch Name");
        row6.put("DESC", branchName);
        confirmDetails.add(row6);

        HashMap<String, String> row7 = new HashMap<String, String>();
        row7.put("HEAD", String.valueOf(headLabel5.getText()).trim());
        row7.put("DESC", String.valueOf(tranAmountField.getText()).trim());
        confirmDetails.add(row7);

        HashMap<String, String> row8 = new HashMap<String, String>();
        row8.put("HEAD", String.valueOf(headLabel6.getText()).trim());
        row8.put("DESC", String.valueOf(remarksField.getText()).trim());
        confirmDetails.add(row8);

        // Scheduled transfers add the date under headLabel8's text, then a final row holding only
        // a NOTIFY key, with no HEAD or DESC.
        if(isScheduled) {
            HashMap<String, String> row9 = new HashMap<String, String>();
            row9.put("HEAD", String.valueOf(headLabel8.getText()).trim());
            row9.put("DESC", String.valueOf(scheduleDateField.getText()).trim());
            confirmDetails.add(row9);

            HashMap<String, String> row10 = new HashMap<String, String>();
            row10.put("NOTIFY", "* at 9:00 AM it will processed");
            confirmDetails.add(row10);
        }
    }
}
