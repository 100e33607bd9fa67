/*
 * Runs a transfer form. On creation it fills a source-account spinner from the session token and a
 * beneficiary spinner from the cache store, and in BACK mode it refills the form from intent
 * extras. Separate listener classes handle spinner, switch, date and button events, and all view
 * references sit in static fields shared by every instance. runInBackground checks the inputs and
 * sends a validateService request. When the response carries no message, it packs heading/value
 * rows and the raw inputs into an intent for PaythptrfConfirm and finishes. The scheduled flag
 * decides whether a date is required and whether schedule rows are added.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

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
import java.util.List;

/**
 * Builds on DefaultActivity, which supplies showAlert, isNetworkAvailable and the runInBackground
 * hook overridden below.
 */
public class Paythptrf extends DefaultActivity {

    /**
     * Static, so these intent values are class-wide rather than per instance. title, menuTitle and
     * menuType are forwarded to the confirm page.
     */
    private static String title;
    private static String menuTitle;
    private static String pageType;
    private static String menuType;

    /**
     * Set only in BACK mode from the incoming extras, and used only to restore the form. The
     * request reads the live views instead.
     */
    private static String accountNumber;
    private static String beneficiaryId;
    private static String tranAmount;
    private static String narration;
    private static String scheduleDate;

    public Context context;
    public Activity activity;

    /**
     * Every instance shares these static views. onDestroy clears them only when they still belong
     * to the instance being destroyed.
     */
    static Button saveButton;
    static Button cancelButton;

    static TextView programIdLabel;

    static android.widget.TextView headLabel1, headLabel2, headLabel3,
            headLabel4, headLabel5, headLabel6;

    static android.widget.TextView balanceAmountLabel, scheduleDateLabel;
    static android.widget.TextView fieldLabel7, branchNameLabel, beneficiaryAccountLabel;

    static Switch scheduleSwitch;
    static ImageButton scheduleDateButton;
    static LinearLayout scheduleContainer, scheduleRow;

    static CustomEditText amountInput, fromAccountInput, beneficiaryInput, scheduleDateInput;

    static CustomTextInputEditText remarksInput;

    static android.widget.TextView balanceLabel;

    /**
     * Decides whether runInBackground demands a schedule date and whether buildConfirmDetails adds
     * the schedule rows. loadFromAccounts forces it false when the session does not offer
     * scheduling.
     */
    Boolean scheduled = false;

    DatePickerDialog datePickerDialog = null;

    /**
     * Today's date, read once when the activity object is constructed.
     */
    final Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    static ContentValues contentValues = new ContentValues();

    /**
     * Spinner item lists. A name's list position is the same number used as the string key in the
     * index and detail maps below.
     */
    List<String> fromAccountNames = new ArrayList<String>();
    List<String> beneficiaryNames = new ArrayList<String>();

    /**
     * Map an account number or beneficiary id to its spinner position as a decimal string, so BACK
     * mode can reselect an entry by value.
     */
    HashMap<String, String> fromAccountIndexByNumber = new HashMap<String, String>();
    HashMap<String, String> beneficiaryIndexById = new HashMap<String, String>();

    /**
     * Map a position string to pipe-joined details: "ACNO|ACBAL" for accounts and
     * "account|branch|id" for beneficiaries.
     */
    HashMap<String, String> fromAccountDetails = new HashMap<String, String>();
    HashMap<String, String> beneficiaryDetails = new HashMap<String, String>();

    static Spinner fromAccountSpinner, beneficiarySpinner;

    /**
     * Static and cleared at the start of each buildConfirmDetails call, so it holds only the rows
     * from the latest submit.
     */
    private static ArrayList<HashMap<String,String>> confirmDetails = new ArrayList<HashMap<String,String>>();

    public static String pendingMessage = "";
    static boolean submitting = false;
    public static boolean refreshRequired = false;

    /**
     * Closes at once with no prompt, so anything typed is dropped.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(com.jalnolin.pugb.R.layout.paythptrf);

            ScreenStyler.apply(Paythptrf.this, 2, 0, null);

            context = getApplicationContext();
            activity = Paythptrf.this;

            fromAccountSpinner = (Spinner) findViewById(com.jalnolin.pugb.R.id.txtFromAccount);
            beneficiarySpinner = (Spinner) findViewById(com.jalnolin.pugb.R.id.txtBeneficiary);

            beneficiaryAccountLabel = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.txtBenfAccNum);
            branchNameLabel = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.txtBranchName);
            amountInput = (CustomEditText) findViewById(com.jalnolin.pugb.R.id.txtTranAmt);
            remarksInput = (CustomTextInputEditText) findViewById(com.jalnolin.pugb.R.id.txtTranRemarks);
            balanceAmountLabel = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.txtBalanceAmt);

            fromAccountInput = (CustomEditText) findViewById(com.jalnolin.pugb.R.id.hidFromAccount);
            beneficiaryInput = (CustomEditText) findViewById(com.jalnolin.pugb.R.id.hidBeneficiary);

            headLabel1 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView01);
            headLabel2 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView02);
            headLabel3 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView03);
            headLabel4 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView04);
            headLabel5 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView05);
            headLabel6 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView06);
            fieldLabel7 = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView07);
            scheduleDateLabel = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.TextView08);
            balanceLabel = (android.widget.TextView) findViewById(com.jalnolin.pugb.R.id.lblBalanceAmt);

            scheduleContainer = (LinearLayout) findViewById(com.jalnolin.pugb.R.id.linear7);
            scheduleRow = (LinearLayout) findViewById(com.jalnolin.pugb.R.id.linear5c);

            scheduleDateButton = (ImageButton) findViewById(com.jalnolin.pugb.R.id.btnScheduleDate);
            scheduleDateInput = (CustomEditText) findViewById(com.jalnolin.pugb.R.id.txtScheduleDate);

            // Both loaders must run after the lookups above, because loadFromAccounts writes to
            // the schedule layouts, the balance label and the hidden account field. The adapters
            // are then built over the lists they fill.
            loadFromAccounts();
            loadBeneficiaries();

            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(activity, com.jalnolin.pugb.R.layout.row_spn, fromAccountNames);
            dataAdapter1.setDropDownViewResource(com.jalnolin.pugb.R.layout.row_spn_dropdown);
            fromAccountSpinner.setAdapter(dataAdapter1);

            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(activity, com.jalnolin.pugb.R.layout.row_spn, beneficiaryNames);
            dataAdapter2.setDropDownViewResource(com.jalnolin.pugb.R.layout.row_spn_dropdown);
            beneficiarySpinner.setAdapter(dataAdapter2);

            fromAccountSpinner.setOnItemSelectedListener(new PaythptrfSpinnerListener(this));
            beneficiarySpinner.setOnItemSelectedListener(new PaythptrfSpinnerUpdateListener(this));

            // The intent must carry an extras bundle. Without one this line throws and the catch
            // below shows the load error.
            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            pageType = getIntent().getExtras().getString("PAGE_TYPE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");

            programIdLabel = (TextView) findViewById(com.jalnolin.pugb.R.id.ProgramId);
            programIdLabel.setText(title);

            saveButton = (Button) findViewById(com.jalnolin.pugb.R.id.btnSave);
            saveButton.setOnClickListener(new PaythptrfClickListener(this));

            cancelButton = (Button) findViewById(com.jalnolin.pugb.R.id.btnCancel);
            cancelButton.setOnClickListener(new PaythptrfCloseListener(this));

            // Must follow the button and program-id lookups, because it sets their fonts. It must
            // also precede the BACK block, which uses the scheduleSwitch it assigns.
            setupViews();

            // Each lookup in this block must succeed. An account number or beneficiary id absent
            // from the index map yields null, Integer.parseInt(null) throws, and the catch reports
            // a load failure.
            if (pageType.equalsIgnoreCase("BACK")) {

                accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
                fromAccountSpinner.setSelection(Integer.parseInt(fromAccountIndexByNumber.get(accountNumber)));

                beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
                beneficiarySpinner.setSelection(Integer.parseInt(beneficiaryIndexById.get(beneficiaryId)));

                tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
                amountInput.setText(tranAmount);

                narration = getIntent().getExtras().getString("NARRATION");
                remarksInput.setText(narration);

                scheduleDate = getIntent().getExtras().getString("SCHEDULE_DATE");

                // A non-empty date turns the switch on, and an empty one leaves it off as
                // setupViews set it. A missing SCHEDULE_DATE extra is null and throws here.
                if (!scheduleDate.equalsIgnoreCase("")) {
                    scheduleSwitch.setChecked(true);
                }

                scheduleDateInput.setText(scheduleDate);
            }

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        } catch (Exception e) {

            // One alert covers every setup failure, whether from a missing extra, an unmatched
            // lookup or a null view.
            showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Unable to load details, Cannot Proceed");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have overwritten the static views. Comparing with this
        // instance's own view clears them only while they still point at this instance's layout.
        if (fromAccountSpinner == findViewById(com.jalnolin.pugb.R.id.txtFromAccount)) {
            saveButton = null;
            cancelButton = null;
            programIdLabel = null;
            headLabel1 = null; headLabel2 = null; headLabel3 = null;
            headLabel4 = null; headLabel5 = null; headLabel6 = null;
            balanceAmountLabel = null; scheduleDateLabel = null;
            fieldLabel7 = null; branchNameLabel = null; beneficiaryAccountLabel = null;
            scheduleSwitch = null;
            scheduleDateButton = null;
            scheduleContainer = null; scheduleRow = null;
            amountInput = null; fromAccountInput = null; beneficiaryInput = null; scheduleDateInput = null;
            remarksInput = null;
            balanceLabel = null;
            fromAccountSpinner = null; beneficiarySpinner = null;
        }
        super.onDestroy();
    }

    @Override
    public void runInBackground() {

        try {

            if (fromAccountInput.getText().toString().trim().equalsIgnoreCase("")) {

                showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "From Account Cannot be Blank");
                return;
            }

            if (beneficiaryInput.getText().toString().trim().equalsIgnoreCase("")) {

                showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Beneficiary Cannot be Blank");
                return;
            }

            if (amountInput.getText().toString().trim().equalsIgnoreCase("")) {

                showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Amount Cannot be Blank");
                return;
            }

            // Parses the untrimmed text. Input that BigDecimal cannot read throws and falls to the
            // outer catch.
            BigDecimal tranAmountCheck = new BigDecimal(amountInput.getText().toString());

            // compareTo returns -1, 0 or 1, so zero and negative amounts both reach this alert.
            // For example, "0.00" gives 0 and "-5" gives -1.
            if (tranAmountCheck.compareTo(BigDecimal.ZERO) != 1) {

                showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Amount Cannot be Zero");
                return;
            }

            // A date is demanded only when scheduling is on, and the check does not trim.
            if (scheduled) {

                if (scheduleDateInput.getText().toString().equalsIgnoreCase("")) {

                    showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Schedule Date Cannot be Blank");
                    return;
                }
            }

            if (isNetworkAvailable()) {

                String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");

                AppConfig.debugMode = true;

                ParamMap paramMap = new ParamMap();
                ServerClient serverClient = new ServerClient();

                serverClient.setMethodName("validateService");

                paramMap.putValue("SERVICE_CODE", serviceCode);

                paramMap.putValue("ACNT_NUMBER", String.valueOf(fromAccountInput.getText()).trim());

                // The hidden beneficiary field holds the id and the code serial joined by "@@@"
                String[] segregated = beneficiaryInput.getText().toString().split("@@@");

                // The hidden text must contain "@@@". Without it, split returns one element, index
                // 1 throws, and the outer catch alerts.
                String benefficiaryId = segregated[0];
                String benefficiaryCodeSl = segregated[1];

                paramMap.putValue("BENEFICIARY_ID", benefficiaryId);
                paramMap.putValue("BENEFICIARY_CODE_SL", benefficiaryCodeSl);

                paramMap.putValue("TRAN_AMOUNT", String.valueOf(amountInput.getText()).trim());
                paramMap.putValue("NARRATION", String.valueOf(remarksInput.getText()).trim());

                paramMap.putValue("SCHEDULE_DATE", String.valueOf(scheduleDateInput.getText()).trim());

                // The request goes out with CONFIRM_REQ "0" and empty OTP values. The OTP flag and
                // reference are read from its response below.
                paramMap.putValue("CONFIRM_REQ", "0");
                paramMap.putValue("OTP_REF", "");
                paramMap.putValue("OTP", "");

                serverClient.sendRequest(paramMap);

                // When validateMessage returns true, no confirm page opens. If AppConfig.groupName
                // and messageText are both null the form just closes; otherwise the server's
                // message is shown and the user stays on the form.
                if (serverClient.validateMessage()) {

                    if (AppConfig.groupName == null && AppConfig.messageText == null) {

                        finish();

                    } else {

                        showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), serverClient.getMessage());
                    }
                    return;
                }

                JSONParser jsonParser = new JSONParser();
                // Both keys must be present. A missing key makes toString throw into the outer
                // catch.
                HashMap resultMap = (JSONObject) jsonParser.parse(serverClient.getResponseData());

                String otpReqStatus = resultMap.get("OTP_REQ").toString();
                String otpReference = resultMap.get("OTP_REF").toString();

                // Rebuilt from the current views after the server accepts, so the rows match the
                // values just sent.
                buildConfirmDetails();

                Intent confirmPage = new Intent(context, PaythptrfConfirm.class);

                confirmPage.putExtra("TITLE", title);
                confirmPage.putExtra("MTITLE", menuTitle);
                confirmPage.putExtra("MENU_TYPE", menuType);

                confirmPage.putExtra("CONFIRM_DETAILS", confirmDetails);

                confirmPage.putExtra("SERVICE_CODE", serviceCode);

                confirmPage.putExtra("ACNT_NUMBER", String.valueOf(fromAccountInput.getText()).trim());
                // Unlike the request, which sends only the part before "@@@", this extra carries
                // the whole trimmed hidden text, "@@@" part included.
                confirmPage.putExtra("BENEFICIARY_ID", String.valueOf(beneficiaryInput.getText()).trim());
                confirmPage.putExtra("TRAN_AMOUNT", String.valueOf(amountInput.getText()).trim());
                confirmPage.putExtra("NARRATION", String.valueOf(remarksInput.getText()).trim());
                confirmPage.putExtra("SCHEDULE_DATE", String.valueOf(scheduleDateInput.getText()).trim());

                confirmPage.putExtra("OTP_REQ", otpReqStatus);
                confirmPage.putExtra("OTP_REF", otpReference);

                startActivity(confirmPage);

                // Finishing removes this form from the back stack behind the confirm page.
                finish();

            } else {

                showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }

        } catch (Exception e) {

            // Every exception above, including parse, index and JSON errors, is reported with this
            // same text.
            showAlert(9, getResources().getString(com.jalnolin.pugb.R.string.app_name), "Request timed out, Please try to login again");
            return;
        }
    }

    @SuppressWarnings("rawtypes")
    public void loadBeneficiaries() {

        HashMap responseMap = (JSONObject) AppConfig.getCacheStore();

        ArrayList beneficiaryList = (JSONArray) responseMap.get("BENEFICIARY_LIST");

        String beneficiaryId;

        beneficiaryNames.clear();

        beneficiaryNames.add("Select Beneficiary");
        beneficiaryIndexById.put("Select Beneficiary", "0");
        beneficiaryDetails.put("0", " | | ");

        int i = 1;

        for (Object item : beneficiaryList) {

            HashMap entry = (JSONObject) item;

            beneficiaryNames.add(entry.get("BENEFICIARY_NAME").toString());

            beneficiaryId = entry.get("BENEFICIARY_ID").toString();
            beneficiaryIndexById.put(beneficiaryId, "" + i);

            beneficiaryDetails.put("" + i, (entry.get("BENEFICIARY_ACNT").toString() + "|" + entry.get("BRANCH_NAME").toString() + "|" + entry.get("BENEFICIARY_ID").toString()));

            i = i + 1;
        }
    }

    @SuppressWarnings("rawtypes")
    public void loadFromAccounts() {

        HashMap sessionMap = (JSONObject) AppConfig.getSessionToken();

        ArrayList fromAccountList = (JSONArray) sessionMap.get("FRMAC");
        String fromAccountNumber = "";

        String schedule = (String) sessionMap.get("SCH");

        if (schedule == null) schedule = "0";

        if (!schedule.equalsIgnoreCase("1")) {

            scheduled = false;

            scheduleContainer.setVisibility(View.GONE);

        } else {

            scheduleContainer.setVisibility(View.VISIBLE);
        }

        scheduleRow.setVisibility(View.GONE);

        // There is no placeholder here, so positions start at 0. The first account pre-fills the
        // balance and hidden account field to match the spinner's default selection.
        int j = 0;

        for (Object item : fromAccountList) {

            HashMap entry = (JSONObject) item;

            fromAccountNames.add(entry.get("ACNAME").toString());

            fromAccountNumber = entry.get("ACNO").toString();

            fromAccountIndexByNumber.put(fromAccountNumber, "" + j);
            fromAccountDetails.put("" + j, (entry.get("ACNO").toString() + "|" + entry.get("ACBAL").toString()));

            if (j == 0) {
                balanceAmountLabel.setText(entry.get("ACBAL").toString());
                fromAccountInput.setText(entry.get("ACNO").toString());
            }

            j = j + 1;
        }
    }


    /**
     * Binds the switch and both date controls to their listeners and applies fonts. Views it
     * touches must already be found, and scheduleSwitch is assigned here.
     */
    public void setupViews() {

        scheduleSwitch = (Switch) findViewById(com.jalnolin.pugb.R.id.swit);
        // Reset before the listener is attached, so this setChecked does not trigger it.
        scheduleSwitch.setChecked(false);

        scheduleSwitch.setOnCheckedChangeListener(new PaythptrfSwitchListener(this));

        scheduleDateInput.setOnClickListener(new PaythptrfDatePickerListener(this));
        scheduleDateButton.setOnClickListener(new DatePickerClickListener(this));


        Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");

        Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");

        // Only the amount field and balance label use this font. Other text uses
        // AppConfig.typeface.
        Typeface rupeeFont = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");

        programIdLabel.setTypeface(AppConfig.typeface);

        headLabel1.setTypeface(AppConfig.typeface);
        headLabel2.setTypeface(AppConfig.typeface);
        headLabel3.setTypeface(AppConfig.typeface);
        headLabel4.setTypeface(AppConfig.typeface);
        headLabel5.setTypeface(AppConfig.typeface);
        headLabel6.setTypeface(AppConfig.typeface);

        fieldLabel7.setTypeface(AppConfig.typeface);
        scheduleDateLabel.setTypeface(AppConfig.typeface);

        amountInput.setTypeface(rupeeFont);

        remarksInput.setTypeface(AppConfig.typeface);

        beneficiaryAccountLabel.setTypeface(AppConfig.typeface);
        branchNameLabel.setTypeface(AppConfig.typeface);
        balanceLabel.setTypeface(AppConfig.typeface);

        balanceAmountLabel.setTypeface(rupeeFont);

        saveButton.setTypeface(AppConfig.typeface);
        cancelButton.setTypeface(AppConfig.typeface);

        // The hint is the "rs" string resource followed by " 0.00".
        amountInput.setHint(getResources().getString(com.jalnolin.pugb.R.string.rs) + " 0.00");
    }

    /**
     * Each row pairs HEAD, a label's text, with DESC, the value currently on screen; headLabel4
     * gets no row. An unscheduled transfer yields five rows. A scheduled one adds the date row and
     * a last row holding only NOTIFY, seven in all, so whoever reads the list must allow a row
     * without HEAD or DESC.
     */
    public void buildConfirmDetails()
    {
        confirmDetails.clear();

        HashMap<String, String> row1 = new HashMap<String, String>();
        row1.put("HEAD", String.valueOf(headLabel1.getText()).trim());
        row1.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(row1);

        HashMap<String, String> row2 = new HashMap<String, String>();
        row2.put("HEAD", String.valueOf(headLabel2.getText()).trim());
        row2.put("DESC", String.valueOf(beneficiarySpinner.getSelectedItem()).trim());
        confirmDetails.add(row2);

        HashMap<String, String> row3 = new HashMap<String, String>();
        row3.put("HEAD", String.valueOf(headLabel3.getText()).trim());
        row3.put("DESC", String.valueOf(beneficiaryAccountLabel.getText()).trim());
        confirmDetails.add(row3);

        HashMap<String, String> row4 = new HashMap<String, String>();
        row4.put("HEAD", String.valueOf(headLabel5.getText()).trim());
        row4.put("DESC", String.valueOf(amountInput.getText()).trim());
        confirmDetails.add(row4);

        HashMap<String, String> row5 = new HashMap<String, String>();
        row5.put("HEAD", String.valueOf(headLabel6.getText()).trim());
        row5.put("DESC", String.valueOf(remarksInput.getText()).trim());
        confirmDetails.add(row5);

        if (scheduled) {

            HashMap<String, String> row6 = new HashMap<String, String>();
            row6.put("HEAD", String.valueOf(scheduleDateLabel.getText()).trim());
            row6.put("DESC", String.valueOf(scheduleDateInput.getText()).trim());
            confirmDetails.add(row6);

            HashMap<String, String> row7 = new HashMap<String, String>();
            row7.put("NOTIFY", "* at 9:00 AM it will processed");
            confirmDetails.add(row7);
        }
    }

}
