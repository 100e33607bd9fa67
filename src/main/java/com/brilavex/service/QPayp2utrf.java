/*
 * Runs the first step of a transfer to an Aadhar number: the source accounts from AppConfig's
 * session token fill a spinner and two lookup maps, and the entered account, Aadhar number, amount
 * and remarks are checked and sent to validateService with CONFIRM_REQ "0". On a non-error reply
 * it starts QPayp2utrfConfirm with the same values plus OTP_REQ and OTP_REF from the reply, then
 * finishes. When started with PAGE_TYPE "BACK" it refills the form from the intent extras. Views
 * live in static fields that onCreate must bind before loadAccounts and applyFonts run, because
 * both write to them.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import ui.window.style.util.ScreenStyler;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QPayp2utrf extends DefaultActivity {
    /**
     * Spinner labels taken from ACNAME, in the order of the FRMAC array.
     */
    List<String> accountNames;
    /**
     * Maps an account number to its spinner position as a string, e.g. "1234" to "2"; used to
     * reselect the account on a "BACK" start.
     */
    HashMap<String, String> accountIndexByNumber;
    List<String> accountNumbers;
    public Context appContext;
    public Activity activity;
    static TextView titleText;
    static Button saveButton;
    static Button cancelButton;
    static Spinner fromAccountSpinner;
    static CustomTextInputEditText aadharText;
    static CustomEditText amountText;
    static CustomTextInputEditText remarksText;
    static android.widget.TextView balanceText;
    /**
     * Maps a position string to "ACNO|ACBAL", e.g. "0" to "1234|500.00".
     */
    HashMap<String, String> accountInfoByIndex;
    /**
     * Static list sent as the CONFIRM_DETAILS extra; buildConfirmDetails clears and refills it.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<>();
    /**
     * Holds the selected source account number; it is validated and sent as ACNT_NUMBER instead of
     * the spinner text, which shows the account name.
     */
    static CustomEditText fromAccountText;
    static android.widget.TextView label01, label02, label03, label04, balanceLabel;
    private static String fromAccountNumber, aadharNumber, tranAmount, narration, pageType;
    static ContentValues contentValues = new ContentValues();
    static String title, menuTitle, menuType;

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The collections are created here because loadAccounts, called from onCreate, appends to
     * them.
     */
    public QPayp2utrf() {
        this.accountNames = new ArrayList<String>();
        this.accountNumbers = new ArrayList<String>();
        this.accountIndexByNumber = new HashMap<String, String>();
        this.accountInfoByIndex = new HashMap<String, String>();
    }

    public void onCreate(final Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.qpayp2u);
            ScreenStyler.apply(this, 2, 0, null);
            this.appContext = this.getApplicationContext();
            this.activity = this;
            QPayp2utrf.fromAccountSpinner = (Spinner) this.findViewById(R.id.txtFromAccount);
            QPayp2utrf.aadharText = (CustomTextInputEditText) this.findViewById(R.id.txtAadharNum);
            QPayp2utrf.amountText = (CustomEditText) this.findViewById(R.id.txtTranAmt);
            QPayp2utrf.remarksText = (CustomTextInputEditText) this.findViewById(R.id.txtTranRemarks);
            QPayp2utrf.balanceText = (android.widget.TextView) this.findViewById(R.id.txtBalanceAmt);
            QPayp2utrf.fromAccountText = (CustomEditText) this.findViewById(R.id.hidFromAccount);
            QPayp2utrf.label01 = (android.widget.TextView) this.findViewById(R.id.TextView01);
            QPayp2utrf.label02 = (android.widget.TextView) this.findViewById(R.id.TextView02);
            QPayp2utrf.label03 = (android.widget.TextView) this.findViewById(R.id.TextView03);
            QPayp2utrf.label04 = (android.widget.TextView) this.findViewById(R.id.TextView04);
            QPayp2utrf.balanceLabel = (android.widget.TextView) this.findViewById(R.id.lblBalanceAmt);
            // Must follow the view lookups above, since loadAccounts writes the first account into
            // balanceText and fromAccountText, and must precede the adapter, which wraps
            // accountNames.
            this.loadAccounts();
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.activity, R.layout.row_spn, this.accountNames);
            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            QPayp2utrf.fromAccountSpinner.setAdapter(adapter);
            QPayp2utrf.fromAccountSpinner.setOnItemSelectedListener(new QPayp2utrfSpinnerListener(this));
            QPayp2utrf.title = this.getIntent().getExtras().getString("TITLE");
            QPayp2utrf.menuTitle = this.getIntent().getExtras().getString("MTITLE");
            QPayp2utrf.pageType = this.getIntent().getExtras().getString("PAGE_TYPE");
            QPayp2utrf.menuType = this.getIntent().getExtras().getString("MENU_TYPE");
            (QPayp2utrf.titleText = (TextView) this.findViewById(R.id.ProgramId)).setText(QPayp2utrf.title);
            // PAGE_TYPE must be present; a null value throws here and the catch below ends
            // onCreate before the buttons are wired.
            if (QPayp2utrf.pageType.equalsIgnoreCase("BACK")) {
                QPayp2utrf.fromAccountNumber = this.getIntent().getExtras().getString("ACNT_NUMBER");
                // Account "1234" stored at position 2 gives "2" and setSelection(2); a number not
                // in the list yields null, parseInt throws and the same catch ends setup.
                QPayp2utrf.fromAccountSpinner.setSelection(Integer.parseInt(this.accountIndexByNumber.get(QPayp2utrf.fromAccountNumber)));
                QPayp2utrf.aadharNumber = this.getIntent().getExtras().getString("AADHAR_NUMBER");
                QPayp2utrf.aadharText.setText(QPayp2utrf.aadharNumber);
                QPayp2utrf.tranAmount = this.getIntent().getExtras().getString("TRAN_AMOUNT");
                QPayp2utrf.amountText.setText(QPayp2utrf.tranAmount);
                QPayp2utrf.narration = this.getIntent().getExtras().getString("NARRATION");
                QPayp2utrf.remarksText.setText(QPayp2utrf.narration);
            }
            QPayp2utrf.saveButton = (Button) this.findViewById(R.id.btnSave);
            QPayp2utrf.saveButton.setOnClickListener(new QPayp2utrfRefreshListener(this));
            QPayp2utrf.cancelButton = (Button) this.findViewById(R.id.btnCancel);
            QPayp2utrf.cancelButton.setOnClickListener(new QPayp2utrfMenuClickListener(this));
            this.applyFonts();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void runInBackground() {
        try {
            // Checks run in order: account, Aadhar number, amount, then amount above zero; the
            // first failure shows its alert and nothing is sent. Remarks may be blank.
            if (fromAccountText.getText().toString().trim().equalsIgnoreCase("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "From Account Cannot be Blank");
                return;
            } else if (aadharText.getText().toString().trim().equalsIgnoreCase("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Aadhar Number Cannot be Blank");
                return;
            } else if (amountText.getText().toString().trim().equalsIgnoreCase("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Amount Cannot be Blank");
                return;
            } else {
                // compareTo returns -1, 0 or 1, so "0.00" (0) and "-5" (-1) are both rejected;
                // text BigDecimal cannot parse, such as "abc", throws and ends in the catch-block
                // alert.
                BigDecimal bdTranAmount = new BigDecimal(amountText.getText().toString());
                if (bdTranAmount.compareTo(BigDecimal.ZERO) != 1) {
                    showAlert(9, this.getResources().getString(R.string.app_name), "Amount Cannot be Zero");
                    return;
                }

                if (this.isNetworkAvailable()) {
                    final String seriveCode = this.getIntent().getExtras().getString("SERVICE_CODE");
                    AppConfig.requestInFlight = true;
                    final ParamMap paramMap = new ParamMap();
                    final ServerClient serverClient = new ServerClient();
                    serverClient.setMethodName("validateService");
                    paramMap.putValue("SERVICE_CODE", seriveCode);
                    paramMap.putValue("ACNT_NUMBER", String.valueOf(QPayp2utrf.fromAccountText.getText()).trim());
                    paramMap.putValue("AADHAR_NUMBER", String.valueOf(QPayp2utrf.aadharText.getText()).trim());
                    paramMap.putValue("TRAN_AMOUNT", String.valueOf(QPayp2utrf.amountText.getText()).trim());
                    paramMap.putValue("NARRATION", String.valueOf(QPayp2utrf.remarksText.getText()).trim());
                    // "0" marks this as the first pass with empty OTP fields; the confirm step of
                    // the P2P flow in this package sends "1" together with the OTP.
                    paramMap.putValue("CONFIRM_REQ", "0");
                    paramMap.putValue("OTP_REF", "");
                    paramMap.putValue("OTP", "");
                    serverClient.sendRequest(paramMap);
                    // A true validateMessage is handled as a server error: with neither userId nor
                    // sessionToken set the screen closes, otherwise the message is shown.
                    if (serverClient.validateMessage()) {
                        if (AppConfig.userId == null && AppConfig.sessionToken == null) {
                            this.finish();
                        } else {
                            showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
                        }
                    } else {
                        final JSONParser jsonParser = new JSONParser();
                        final JSONObject jsonMap = (JSONObject) jsonParser.parse(serverClient.getResponseData());
                        // Both OTP_REQ and OTP_REF must be in the reply; a missing key makes
                        // toString throw and the catch below shows its alert instead of opening
                        // the confirm screen.
                        final String otpReq = jsonMap.get("OTP_REQ").toString();
                        final String otpRef = jsonMap.get("OTP_REF").toString();
                        final Intent intent = new Intent(this.appContext, QPayp2utrfConfirm.class);
                        intent.putExtra("TITLE", QPayp2utrf.title);
                        intent.putExtra("MTITLE", QPayp2utrf.menuTitle);
                        intent.putExtra("MENU_TYPE", QPayp2utrf.menuType);
                        intent.putExtra("CONFIRM_DETAILS", QPayp2utrf.confirmDetails);
                        intent.putExtra("SERVICE_CODE", seriveCode);
                        // The values are read and trimmed again, matching what was just sent to
                        // the server.
                        intent.putExtra("ACNT_NUMBER", String.valueOf(QPayp2utrf.fromAccountText.getText()).trim());
                        intent.putExtra("AADHAR_NUMBER", String.valueOf(QPayp2utrf.aadharText.getText()).trim());
                        intent.putExtra("TRAN_AMOUNT", String.valueOf(QPayp2utrf.amountText.getText()).trim());
                        intent.putExtra("NARRATION", String.valueOf(QPayp2utrf.remarksText.getText()).trim());
                        intent.putExtra("OTP_REQ", otpReq);
                        intent.putExtra("OTP_REF", otpRef);

                        this.startActivity(intent);
                        // The entered values survive only in the extras; starting this screen
                        // again with PAGE_TYPE "BACK" is what restores them in onCreate.
                        this.finish();
                    }
                } else {
                    showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                }
            }
        } catch (Exception ex) {
            showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
        }
    }

    public void loadAccounts() {
        // The session token must be a JSONObject with a FRMAC array whose entries each carry
        // ACNAME, ACNO and ACBAL; an empty array leaves the spinner empty and fromAccountText
        // blank, so validation later rejects the request.
        final Iterator iterator = ((JSONArray) ((JSONObject) AppConfig.getSessionToken()).get("FRMAC")).iterator();
        int pos = 0;
        while (iterator.hasNext()) {
            final JSONObject account = (JSONObject) iterator.next();
            this.accountNames.add(account.get("ACNAME").toString());
            // An entry with ACNO "1234" and ACBAL "500.00" at position 0 stores "0" to
            // "1234|500.00" here and "1234" to "0" below.
            this.accountInfoByIndex.put("" + pos, account.get("ACNO").toString() + "|" + account.get("ACBAL").toString());
            this.accountIndexByNumber.put(account.get("ACNO").toString(), "" + pos);
            // Only the first entry pre-fills balance and account number, so the form is filled
            // before any spinner selection.
            if (pos == 0) {
                QPayp2utrf.balanceText.setText(account.get("ACBAL").toString());
                QPayp2utrf.fromAccountText.setText(account.get("ACNO").toString());
            }
            pos++;
        }
    }

    /**
     * Must run after onCreate has bound every label, text field and button, as it sets a typeface
     * on each; amount and balance use the rupee font.
     */
    public void applyFonts() {
        Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Regular.ttf");
        Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Bold.ttf");
        Typeface tfRupee = Typeface.createFromAsset(this.getAssets(), "Rupee_Foradian.ttf");

        QPayp2utrf.titleText.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.label01.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.label02.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.label03.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.label04.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.amountText.setTypeface(tfRupee);
        QPayp2utrf.remarksText.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.balanceLabel.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.balanceText.setTypeface(tfRupee);
        QPayp2utrf.saveButton.setTypeface(AppConfig.appTypeface);
        QPayp2utrf.cancelButton.setTypeface(AppConfig.appTypeface);
        // The hint is the rs string resource followed by " 0.00".
        QPayp2utrf.amountText.setHint(this.getResources().getString(R.string.rs) + " 0.00");
    }

    /**
     * Clearing first keeps rows from piling up in the static list across calls; it then adds four
     * HEAD/DESC rows pairing label01 to label04 with the selected account name, Aadhar number,
     * amount and remarks, in that order.
     */
    public void buildConfirmDetails() {
        QPayp2utrf.confirmDetails.clear();

        final HashMap<String, String> bankCode = new HashMap<>();
        bankCode.put("HEAD", String.valueOf(label01.getText()).trim());
        bankCode.put("DESC", String.valueOf(QPayp2utrf.fromAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(bankCode);

        final HashMap<String, String> receiverMobile = new HashMap<>();
        receiverMobile.put("HEAD", String.valueOf(label02.getText()).trim());
        receiverMobile.put("DESC", String.valueOf(aadharText.getText()).trim());
        confirmDetails.add(receiverMobile);

        final HashMap<String, String> receiverAccNo = new HashMap<>();
        receiverAccNo.put("HEAD", String.valueOf(label03.getText()).trim());
        receiverAccNo.put("DESC", String.valueOf(amountText.getText()).trim());
        confirmDetails.add(receiverAccNo);

        final HashMap<String, String> receiverIFSC = new HashMap<>();
        receiverIFSC.put("HEAD", String.valueOf(label04.getText()).trim());
        receiverIFSC.put("DESC", String.valueOf(remarksText.getText()).trim());
        confirmDetails.add(receiverIFSC);
    }
}
