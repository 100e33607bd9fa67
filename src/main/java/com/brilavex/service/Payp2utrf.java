/*
 * Presents a transfer form that takes a source account, a saved beneficiary, an amount and
 * remarks, then validates the transfer with the server before handing off to `Payp2utrfConfirm`.
 * `onCreate` binds views into static fields and fills two spinners from account and beneficiary
 * lists in `AppConfig`. The label lists, position-index maps and detail maps it builds keep list
 * order equal to spinner position. When `PAGE_TYPE` is BACK, it restores earlier input from intent
 * extras. `runInBackground` checks the hidden account and beneficiary fields and the amount, then
 * calls `validateService`; if the server accepts, it forwards every entered value, plus the OTP
 * reference it returns, to the confirmation screen and closes this one.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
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
import java.util.HashMap;
import java.util.List;

public class Payp2utrf extends DefaultActivity {
    /**
     * View references are static, so every instance of this screen shares them and a newer
     * instance overwrites them; `onDestroy` relies on this when deciding whether to clear them.
     */
    static TextView titleText;
    static Button saveButton;
    static Button cancelButton;
    static android.widget.TextView balanceLabel;
    static Spinner fromAccountSpinner;
    static Spinner beneficiarySpinner;
    static android.widget.TextView aadharNumView;
    static CustomEditText amountEdit;
    static CustomTextInputEditText remarksEdit;
    static android.widget.TextView balanceAmountView;
    /**
     * Hidden field holding the selected source account number, which validation and the request
     * read instead of the spinner text.
     */
    static CustomEditText fromAccountEdit;
    /**
     * Hidden field read as "<id>@@@<code serial>" by `runInBackground`; a value without "@@@"
     * makes the split index fail and lands in the catch block.
     */
    static CustomEditText beneficiaryEdit;
    static android.widget.TextView headLabel1;
    static android.widget.TextView headLabel2;
    static android.widget.TextView headLabel3;
    static android.widget.TextView headLabel4;
    static android.widget.TextView headLabel5;
    private static String accountNumber;
    private static String beneficiaryId;
    private static String aadharNumber;
    private static String tranAmount;
    private static String narration;
    private static String pageType;
    private static String title;
    private static String menuTitle;
    private static String menuType;
    static ContentValues contentValues = new ContentValues();
    /**
     * Rows of HEAD/DESC pairs sent to the confirmation screen; `buildConfirmDetails` clears and
     * refills it, and an `ArrayList` of `HashMap` is serializable, so it can travel as an intent
     * extra.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<>();
    public Activity activity;
    public Context appContext;
    List<String> fromAccountLabels = new ArrayList<>();
    List<String> beneficiaryLabels = new ArrayList<>();
    /**
     * Maps an account number to its spinner position as a string, so the BACK path can reselect
     * the account passed back in extras.
     */
    HashMap<String, String> fromAccountIndex = new HashMap<>();
    HashMap<String, String> beneficiaryIndex = new HashMap<>();
    /**
     * Maps a spinner position to "ACNO|ACBAL", for example "0" to "1001|250.00".
     */
    HashMap<String, String> fromAccountDetails = new HashMap<>();
    /**
     * Maps a spinner position to "BENEFICIARY_ID|aadhar"; position "0" holds blank parts for the
     * placeholder row.
     */
    HashMap<String, String> beneficiaryDetails = new HashMap<>();

    @Override
    public void onBackPressed() {
    
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      // Any failure during setup, such as a missing extra or an unknown account on the BACK path,
      // is caught and simply closes the screen.
      try {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payp2utrf);
        ScreenStyler.apply(this, 2, 0, null);
        appContext = this.getApplicationContext();
        activity = this;
        fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
        beneficiarySpinner = (Spinner) findViewById(R.id.txtBeneficiary);
        aadharNumView = (android.widget.TextView) findViewById(R.id.txtAadharNum);
        amountEdit = (CustomEditText) findViewById(R.id.txtTranAmt);
        remarksEdit = (CustomTextInputEditText) findViewById(R.id.txtTranRemarks);
        balanceAmountView = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
        fromAccountEdit = (CustomEditText) findViewById(R.id.hidFromAccount);
        beneficiaryEdit = (CustomEditText) findViewById(R.id.hidBenfNumber);
	    headLabel1 = (android.widget.TextView) findViewById(R.id.TextView01);
	    headLabel2 = (android.widget.TextView) findViewById(R.id.TextView02);
	    headLabel3 = (android.widget.TextView) findViewById(R.id.TextView03);
	    headLabel4 = (android.widget.TextView) findViewById(R.id.TextView04);
	    headLabel5 = (android.widget.TextView) findViewById(R.id.TextView05);
	    balanceLabel = (android.widget.TextView) findViewById(R.id.lblBalanceAmt);

        // Lists must be loaded after the views are found, because `loadFromAccounts` writes the
        // first account's balance and number into views.
        loadFromAccounts();
        loadBeneficiaries();

        ArrayAdapter reportTypeAdapter = new ArrayAdapter<>(activity, R.layout.row_spn, fromAccountLabels);
        reportTypeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        fromAccountSpinner.setAdapter(reportTypeAdapter);

        ArrayAdapter beneficiaryAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, beneficiaryLabels);
        beneficiaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        beneficiarySpinner.setAdapter(beneficiaryAdapter);

        // Listeners are attached after the adapters are set, so their selection callbacks see
        // populated lists.
        fromAccountSpinner.setOnItemSelectedListener(new Payp2utrfSpinnerListener(this));
        beneficiarySpinner.setOnItemSelectedListener(new Payp2utrfSecondSpinnerListener(this));

	    title = getIntent().getExtras().getString("TITLE");
	    menuTitle = getIntent().getExtras().getString("MTITLE");
	    pageType = getIntent().getExtras().getString("PAGE_TYPE");
	    menuType = getIntent().getExtras().getString("MENU_TYPE");

	    titleText = findViewById(R.id.ProgramId);
        titleText.setText(title);

        // A missing `PAGE_TYPE` extra throws here and ends in `finish()` through the catch block.
        if(pageType.equalsIgnoreCase("BACK")){
          accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
          // If the returned account number is not in `fromAccountIndex`, `get` yields null and
          // `parseInt` throws, which closes the screen.
          fromAccountSpinner.setSelection(Integer.parseInt(fromAccountIndex.get(accountNumber)));
          beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
          beneficiarySpinner.setSelection(Integer.parseInt(beneficiaryIndex.get(beneficiaryId)));
          aadharNumber = getIntent().getExtras().getString("AADHAR_NUMBER");
          aadharNumView.setText(aadharNumber);
          tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
          amountEdit.setText(tranAmount);
          narration = getIntent().getExtras().getString("NARRATION");
          remarksEdit.setText(narration);
        }

	    saveButton= findViewById(R.id.btnSave);
	    saveButton.setOnClickListener(new Payp2utrfRefreshClickListener(this));
	    cancelButton= findViewById(R.id.btnCancel);
	    cancelButton.setOnClickListener(new Payp2utrfCloseClickListener(this));


	    // Fonts are applied last because `applyFonts` touches the buttons, which are only bound
	    // just above.
	    applyFonts();
	    Window window = getWindow();
        window.setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      }
	  catch (Exception ex)
      {
          finish();
      }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        // Only clear the shared view fields when they still belong to this screen.
        if (fromAccountSpinner == findViewById(R.id.txtFromAccount)) {
            titleText = null; saveButton = null; cancelButton = null; balanceLabel = null;
            fromAccountSpinner = null; beneficiarySpinner = null; aadharNumView = null; amountEdit = null;
            remarksEdit = null; balanceAmountView = null; fromAccountEdit = null; beneficiaryEdit = null;
            headLabel1 = null; headLabel2 = null; headLabel3 = null; headLabel4 = null; headLabel5 = null;
        }
        super.onDestroy();
    }

    @Override
    public void runInBackground() {
      try{
        // Checks run in a fixed order and stop at the first failure: account, beneficiary, amount
        // present, amount positive.
        if(fromAccountEdit.getText().toString().trim().equalsIgnoreCase("")){
            showAlert(9, getResources().getString(R.string.app_name), "From Account Cannot be Blank");
            return;
        }
        if(beneficiaryEdit.getText().toString().trim().equalsIgnoreCase("")){
            showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Cannot be Blank");
            return;
        }
        if(amountEdit.getText().toString().trim().equalsIgnoreCase("")){
            showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Blank");
            return;
        }
        // `compareTo` returns 1 only when the amount is greater than zero, so both 0 and negative
        // values show the zero alert; non-numeric text throws and reaches the generic catch alert.
        if(new BigDecimal(amountEdit.getText().toString()).compareTo(BigDecimal.ZERO) != 1){
            showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Zero");
            return;
        }
        if (isNetworkAvailable())
        {
          String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
          // Marks the shared config as having a request under way before the server call is made.
          AppConfig.requestInFlight = true;
          ParamMap parameters = new ParamMap();
          ServerClient serverClient = new ServerClient();
          serverClient.setMethodName("validateService");
          parameters.putValue("SERVICE_CODE", serviceCode);
          parameters.putValue("ACNT_NUMBER", String.valueOf(fromAccountEdit.getText()).trim());
          // The hidden beneficiary field holds "<id>@@@<code serial>"
          String[] boxArray = beneficiaryEdit.getText().toString().split("@@@");
          String benfCode = boxArray[0];
          String benfCodeSl = boxArray[1];
          parameters.putValue("BENEFICIARY_ID", benfCode);
          parameters.putValue("BENEFICIARY_CODE_SL", benfCodeSl);
          parameters.putValue("TRAN_AMOUNT", String.valueOf(amountEdit.getText()).trim());
          parameters.putValue("NARRATION", String.valueOf(remarksEdit.getText()).trim());
          // This is the validation pass only: no confirmation is requested and the OTP fields are
          // empty. The server's `OTP_REQ` and `OTP_REF` are forwarded so the next screen can
          // complete the transfer.
          parameters.putValue("CONFIRM_REQ", "0");
          parameters.putValue("OTP_REF", "");
          parameters.putValue("OTP", "");

          serverClient.sendRequest(parameters);

          // A true result means the server did not accept the request; if both the user id and the
          // session token have been cleared, the screen closes without an alert, and otherwise the
          // server's message is shown.
          if (serverClient.validateMessage()) {
            if(AppConfig.userId == null && AppConfig.sessionToken == null)
            {
                finish();
            }
            else
            {
                showAlert(9,getResources().getString(R.string.app_name), serverClient.getMessage());
            }
            return;
          }
          else
          {
              // `OTP_REQ` and `OTP_REF` must both be present in the response, since calling
              // `toString` on a missing key throws and falls to the timeout alert.
              HashMap<String, String> resultData =((JSONObject) new JSONParser().parse(serverClient.getResponseData()));
              String otpReq = resultData.get("OTP_REQ").toString();
              String otpRef = resultData.get("OTP_REF").toString();
              final Intent dsplSubmenuIntent = new Intent(appContext, Payp2utrfConfirm.class);
              dsplSubmenuIntent.putExtra("TITLE", title);
              dsplSubmenuIntent.putExtra("MTITLE", menuTitle);
              dsplSubmenuIntent.putExtra("MENU_TYPE", menuType);
              dsplSubmenuIntent.putExtra("CONFIRM_DETAILS", confirmDetails);
              dsplSubmenuIntent.putExtra("SERVICE_CODE", serviceCode);
              dsplSubmenuIntent.putExtra("ACNT_NUMBER", String.valueOf(fromAccountEdit.getText()).trim());
              // Passes the raw hidden value, including the "@@@" serial part, rather than the id
              // split out for the request.
              dsplSubmenuIntent.putExtra("BENEFICIARY_ID", String.valueOf(beneficiaryEdit.getText()).trim());
              dsplSubmenuIntent.putExtra("AADHAR_NUMBER", String.valueOf(aadharNumView.getText()).trim());
              dsplSubmenuIntent.putExtra("TRAN_AMOUNT", String.valueOf(amountEdit.getText()).trim());
              dsplSubmenuIntent.putExtra("NARRATION", String.valueOf(remarksEdit.getText()).trim());
              dsplSubmenuIntent.putExtra("OTP_REQ", otpReq);
              dsplSubmenuIntent.putExtra("OTP_REF", otpRef);
              startActivity(dsplSubmenuIntent);
              // Closing this form after starting the confirmation screen keeps it out of the back
              // stack.
              finish();
          }

        } else {
	        showAlert(9,getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
        }
      }catch(Exception ex)
      {
          // Every exception in validation or the request, including bad amount text or a malformed
          // response, ends with this same message.
          showAlert(9,getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
      }
    }

    /**
     * Places a "Select Beneficiary" placeholder at position 0 and numbers real entries from 1, so
     * that for two beneficiaries the spinner positions 1 and 2 match the index values "1" and "2".
     * The list is cleared first, but the maps are only overwritten key by key.
     */
    public void loadBeneficiaries()
    {
        // Reads `BENEFICIARY_LIST` from the cache store; if that key is missing, the loop below
        // throws and `onCreate` closes the screen.
        JSONArray beneficiairyList = (JSONArray) ((JSONObject) AppConfig.getCacheStore()).get("BENEFICIARY_LIST");
        beneficiaryLabels.clear();
        beneficiaryLabels.add("Select Beneficiary");
        // The placeholder is keyed by its label, not by an id, so it shares the index map with
        // beneficiary ids.
        beneficiaryIndex.put("Select Beneficiary","0");
        beneficiaryDetails.put("0", " | | | | ");
        int i = 1;
        for (Object item : beneficiairyList) {
            HashMap<String, String> resultData = (JSONObject) item;
            beneficiaryLabels.add(resultData.get("BENEFICIARY_NAME").toString());
            beneficiaryIndex.put(resultData.get("BENEFICIARY_ID").toString(),""+i);
            beneficiaryDetails.put(""+i, resultData.get("BENEFICIARY_ID").toString()+"|"+resultData.get("BENEFIARY_PAYEE_AADHAR_NUM").toString());
            i++;
        }
    }

    /**
     * Numbers accounts from 0, so `fromAccountIndex` values equal spinner positions directly. For
     * three accounts, positions 0 to 2 map to "0", "1" and "2". The label list is not cleared, so
     * each call appends.
     */
    public void loadFromAccounts()
    {

        JSONArray fromAccountList = (JSONArray) ((JSONObject) AppConfig.getSessionToken()).get("FRMAC");
        int i = 0;
        for (Object item : fromAccountList) {
            HashMap<String, String> resultData = (JSONObject) item;
            fromAccountLabels.add(resultData.get("ACNAME").toString());
            fromAccountDetails.put(""+i, resultData.get("ACNO").toString()+"|"+resultData.get("ACBAL").toString());
            fromAccountIndex.put(resultData.get("ACNO").toString(),""+i);
            // Only the first account prefills the balance and the hidden account field. With an
            // empty list, the field stays blank and submitting shows "From Account Cannot be
            // Blank".
            if(i == 0){
                balanceAmountView.setText(resultData.get("ACBAL").toString());
                fromAccountEdit.setText(resultData.get("ACNO").toString());
            }
            i++;
        }

    }

    /**
     * Most labels take the shared app typeface, while the amount field and balance use the rupee
     * font so the currency symbol in the hint renders.
     */
    public void applyFonts()
    {
        Typeface appTypeFace1 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
        Typeface appTypeFace2 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
        Typeface appTypeFace3 = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
        titleText.setTypeface(AppConfig.appTypeface);
        headLabel1.setTypeface(AppConfig.appTypeface);
        headLabel2.setTypeface(AppConfig.appTypeface);
        headLabel3.setTypeface(AppConfig.appTypeface);
        headLabel4.setTypeface(AppConfig.appTypeface);
        headLabel5.setTypeface(AppConfig.appTypeface);
        amountEdit.setTypeface(appTypeFace3);
        remarksEdit.setTypeface(AppConfig.appTypeface);
	    balanceLabel.setTypeface(AppConfig.appTypeface);
        balanceAmountView.setTypeface(appTypeFace3);
        saveButton.setTypeface(AppConfig.appTypeface);
        cancelButton.setTypeface(AppConfig.appTypeface);
	    // The hint is built from the `rs` string resource followed by " 0.00".
	    amountEdit.setHint(getResources().getString(R.string.rs)+" 0.00");
    }

    /**
     * Builds five rows in screen order (account, beneficiary, Aadhaar, amount, remarks), each
     * pairing a heading label's text with the current selection or input. It reads the spinners'
     * selected items, so it shows the labels the user sees rather than the hidden values.
     */
    public void buildConfirmDetails()
    {
        confirmDetails.clear();
        HashMap<String, String> conformItem = new HashMap<>();
        conformItem.put("HEAD",String.valueOf(headLabel1.getText()).trim());
        conformItem.put("DESC",String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(conformItem);

        conformItem = new HashMap<>();
        conformItem.put("HEAD",String.valueOf(headLabel2.getText()).trim());
        conformItem.put("DESC",String.valueOf(beneficiarySpinner.getSelectedItem()).trim());
        confirmDetails.add(conformItem);

        conformItem = new HashMap<>();
        conformItem.put("HEAD",String.valueOf(headLabel3.getText()).trim());
        conformItem.put("DESC",String.valueOf(aadharNumView.getText()).trim());
        confirmDetails.add(conformItem);

        conformItem = new HashMap<>();
        conformItem.put("HEAD",String.valueOf(headLabel4.getText()).trim());
        conformItem.put("DESC",String.valueOf(amountEdit.getText()).trim());
        confirmDetails.add(conformItem);

        conformItem = new HashMap<>();
        conformItem.put("HEAD",String.valueOf(headLabel5.getText()).trim());
        conformItem.put("DESC",String.valueOf(remarksEdit.getText()).trim());
        confirmDetails.add(conformItem);
    }
}
