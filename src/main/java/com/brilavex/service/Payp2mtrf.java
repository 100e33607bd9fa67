/*
 * Shows a transfer form with a source account, a beneficiary, an amount and remarks, checks the
 * input, asks the server to validate the service and, on success, opens Payp2mtrfConfirm with the
 * entered values and the OTP flags from the reply. onCreate fills the account list from
 * AppConfig's session token and the beneficiary list from its cache store. It fills name lists for
 * the spinners and maps from key to spinner position and from position to a pipe-joined detail
 * string. When PAGE_TYPE is BACK, the form is refilled from the intent extras. Views live in
 * static fields that onDestroy clears.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

@SuppressWarnings({ "deprecation", "unchecked" })
public class Payp2mtrf extends DefaultActivity{

	// Static, so every instance of this screen shares these views; onDestroy nulls them so the
	// class does not keep a destroyed screen's views reachable.
	static CustomEditText amountEdit;
	static CustomTextInputEditText remarksEdit;
	static Spinner fromAccountSpinner;
	static Spinner beneficiarySpinner;

	static TextView titleView;
	static Button cancelButton, saveButton;
	static android.widget.TextView balanceLabel, balanceAmountView,merchantMobileView,merchantMmidView, headLabel1, headLabel2, headLabel3, headLabel4, headLabel5, headLabel6 ;
	// Static like the views, so any value stored here would outlive a single screen instance.
	static ContentValues values = new ContentValues();
	static CustomEditText beneficiaryHidden, fromAccountHidden;
	private static String tranAmount, narration, destMobile,destMmid, title, menuTitle, menuType, pageType, accountNumber, beneficiaryId;
	// Static list of HEAD/DESC rows sent to the confirm screen as CONFIRM_DETAILS;
	// buildConfirmDetails clears it before refilling it.
	private static ArrayList<HashMap<String, String>> confirmDetails=new ArrayList<HashMap<String, String>>();  
	public Context context;  
	public Activity activity;
	// Display names in spinner order; position N in these lists matches key "N" in the detail maps
	// below.
	List<String> fromAccountNames = new ArrayList<>(), beneficiaryNames = new ArrayList<>();
	// The index maps go from an account number or beneficiary id to a spinner position as a
	// string. The detail maps go from that position string to "id|field|field..." text.
	HashMap<String, String> fromAccountIndexes = new HashMap<>(), beneficiaryIndexes = new HashMap<>(),fromAccountDetails = new HashMap<>(), beneficiaryDetails= new HashMap<>();
	@Override
	public void onBackPressed() {
		// Closes the screen without passing anything back to a previous screen.
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is logged and the screen closes. This includes missing extras,
		// a null PAGE_TYPE, or a BACK account or beneficiary that is not in the index maps,
		// because Integer.parseInt(null) throws.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payp2mtrf);
			ScreenStyler.apply(Payp2mtrf.this, 2, 0, null);

			context =getApplicationContext();
			activity = Payp2mtrf.this;
			fromAccountSpinner = (Spinner)findViewById(R.id.txtFromAccount);
			beneficiarySpinner = (Spinner)findViewById(R.id.txtBeneficiary);
			amountEdit = (CustomEditText)findViewById(R.id.txtTranAmt);
			remarksEdit = (CustomTextInputEditText)findViewById(R.id.txtTranRemarks);

			balanceAmountView =(android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			merchantMobileView =(android.widget.TextView) findViewById(R.id.txtMerchantMobile);
			merchantMmidView =(android.widget.TextView) findViewById(R.id.txtMerchantMMID);
			fromAccountHidden = (CustomEditText)findViewById(R.id.hidFromAccount);
			beneficiaryHidden = (CustomEditText)findViewById(R.id.hidBenfNumber);

			headLabel1 =(android.widget.TextView) findViewById(R.id.TextView01);
			headLabel2 =(android.widget.TextView) findViewById(R.id.TextView02);
			headLabel3 =(android.widget.TextView) findViewById(R.id.TextView03);
			headLabel4 =(android.widget.TextView) findViewById(R.id.TextView04);
			headLabel5 =(android.widget.TextView) findViewById(R.id.TextView05);
			headLabel6 =(android.widget.TextView) findViewById(R.id.TextView06);

			balanceLabel = (android.widget.TextView)findViewById(R.id.lblBalanceAmt);

			// loadFromAccounts writes to balanceAmountView and fromAccountHidden, so those views
			// must be found before this call. Both loads must finish before the adapters below
			// wrap the lists.
			loadFromAccounts();
			loadBeneficiaries();
			
			ArrayAdapter<String> fromAccountAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, fromAccountNames);
			fromAccountAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			fromAccountSpinner.setAdapter(fromAccountAdapter);

			ArrayAdapter<String> beneficiaryAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, beneficiaryNames);
			beneficiaryAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			beneficiarySpinner.setAdapter(beneficiaryAdapter);

			// The listeners get this activity so they can update the hidden fields and the detail
			// views when a selection changes.
			fromAccountSpinner.setOnItemSelectedListener(new PayeeSpinnerListener(Payp2mtrf.this));
			beneficiarySpinner.setOnItemSelectedListener(new PayP2mtrfSpinnerListener(Payp2mtrf.this));
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			titleView =	(TextView) findViewById(R.id.ProgramId);
			titleView.setText(title);
			// BACK means the user came back from the confirm step. The adapters are already set,
			// so setSelection can find the saved account and beneficiary positions.
			if(pageType.equalsIgnoreCase("BACK")){
				accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
				// Uses the account-number-to-position map. If an account number is missing,
				// parseInt(null) throws and the catch closes the screen.
				fromAccountSpinner.setSelection(Integer.parseInt(fromAccountIndexes.get(accountNumber)));

				beneficiaryId= getIntent().getExtras().getString("BENEFICIARY_ID");
				beneficiarySpinner.setSelection(Integer.parseInt(beneficiaryIndexes.get(beneficiaryId)));
				
				destMobile=getIntent().getExtras().getString("DEST_MOBILE");
				merchantMobileView.setText(destMobile);
				
				destMmid=getIntent().getExtras().getString("DEST_MMID");
				merchantMmidView.setText(destMmid);
				
				tranAmount=getIntent().getExtras().getString("TRAN_AMOUNT");
				amountEdit.setText(tranAmount);
				
				narration=getIntent().getExtras().getString("NARRATION");
				remarksEdit.setText(narration);
			}  

			saveButton = (Button)findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new Payp2mtrfClickListener(Payp2mtrf.this));

			cancelButton = (Button)findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new Payp2mtrfCloseClickListener(Payp2mtrf.this));

			applyTypefaces();
			// Keeps the soft keyboard hidden when the screen first appears.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			Log.e("Payp2mtrf", "Screen setup failed", e);
			finish();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the static view fields stop pointing at this destroyed
		// screen.
		amountEdit = null; remarksEdit = null; fromAccountSpinner = null; beneficiarySpinner = null;
		titleView = null; cancelButton = null; saveButton = null;
		balanceLabel = null; balanceAmountView = null; merchantMobileView = null; merchantMmidView = null;
		headLabel1 = null; headLabel2 = null; headLabel3 = null; headLabel4 = null; headLabel5 = null; headLabel6 = null;
		beneficiaryHidden = null; fromAccountHidden = null;
		super.onDestroy();
	}

	@Override
	public void runInBackground() {
		try {
			// The checks run in order and each one stops at the first blank field with its own
			// alert. No server call happens until all of them pass.
			if(fromAccountHidden.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9, getResources().getString(R.string.app_name), "From Account Cannot be Blank");
				return;
			}
			if(beneficiaryHidden.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Cannot be Blank");
				return;
			}
			if(amountEdit.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Blank");
				return;
			}
			// Uses the untrimmed text. Text that is not a number throws here and ends in the
			// catch's generic alert.
			BigDecimal amt = new BigDecimal(amountEdit.getText().toString());
			// BigDecimal.compareTo returns -1, 0 or 1, so anything but 1 rejects both zero and
			// negatives. For example, "0.00" gives 0 and "-5" gives -1, and both show the zero
			// alert.
			if(amt.compareTo(BigDecimal.ZERO)!=1){
				showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Zero");
				return;
			}
			if(!isNetworkAvailable()){
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
			// SERVICE_CODE comes from the extras that opened this screen and goes to both the
			// validation request and the confirm screen.
			String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");     
			AppConfig.debugMode = true;
			ParamMap parameters = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("validateService");
			parameters.putValue("SERVICE_CODE",serviceCode);
			parameters.putValue("ACNT_NUMBER",String.valueOf(fromAccountHidden.getText()).trim());
			// the hidden beneficiary field holds the beneficiary id and its code joined by "@@@"
			String s=beneficiaryHidden.getText().toString();
			// parts[1] needs at least one "@@@" in the text; otherwise the index error is caught
			// and shows the generic alert.
			String[] parts=s.split("@@@");
			parameters.putValue("BENEFICIARY_ID",parts[0]);
			parameters.putValue("BENEFICIARY_CODE_SL", parts[1]);
			parameters.putValue("TRAN_AMOUNT",String.valueOf(amountEdit.getText()).trim());  
			parameters.putValue("NARRATION",String.valueOf(remarksEdit.getText()).trim());
			// CONFIRM_REQ "0" with empty OTP fields sends this as the validation step; OTP_REQ and
			// OTP_REF are read from the reply and passed to the confirm screen.
			parameters.putValue("CONFIRM_REQ","0");
			parameters.putValue("OTP_REF","");
			parameters.putValue("OTP","");
			serverClient.sendRequest(parameters); 
			// When validateMessage() returns true, no confirm screen opens. The server's message
			// is shown if AppConfig.groupName or messageText is set; otherwise the screen closes.
			if(serverClient.validateMessage()){
				if(AppConfig.groupName != null || AppConfig.messageText != null){
					showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
				}else{
					finish();
				}
				return;
			}
			String response = serverClient.getResponseData();
			JSONParser parser = new JSONParser();
			// The reply must be a JSON object holding OTP_REQ and OTP_REF. If either is missing,
			// toString() on null throws and the catch shows the generic alert.
			HashMap<String, Object> responseJson = (JSONObject)parser.parse(response);
			String otpReq = responseJson.get("OTP_REQ").toString();
			String otpRef = responseJson.get("OTP_REF").toString();
			// The confirm screen gets the title, the menu data and every entered value so that a
			// BACK return can refill this form from the same extras.
			Intent intent  = new Intent(context, Payp2mtrfConfirm.class);
			intent.putExtra("TITLE", title);
			intent.putExtra("MTITLE", menuTitle);
			intent.putExtra("MENU_TYPE", menuType);
			intent.putExtra("CONFIRM_DETAILS",confirmDetails);
			intent.putExtra("SERVICE_CODE", serviceCode);
			intent.putExtra("ACNT_NUMBER",String.valueOf(fromAccountHidden.getText()).trim());
			intent.putExtra("BENEFICIARY_ID",String.valueOf(beneficiaryHidden.getText()).trim());
			intent.putExtra("DEST_MOBILE",String.valueOf(merchantMobileView.getText()).trim());
			intent.putExtra("DEST_MMID",String.valueOf(merchantMmidView.getText()).trim());
			intent.putExtra("TRAN_AMOUNT",String.valueOf(amountEdit.getText()).trim());  
			intent.putExtra("NARRATION",String.valueOf(remarksEdit.getText()).trim());
			intent.putExtra("OTP_REQ",otpReq);
			intent.putExtra("OTP_REF",otpRef);
			startActivity(intent);
			// Closes this form so it leaves the back stack after the confirm screen opens.
			finish();
		} catch (final Exception e) {
			// Every exception in this method, whether from parsing, a missing field or the network
			// call, shows this same message.
			showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
			return;
		}
	}
	@SuppressWarnings({ "rawtypes" })
	public void loadBeneficiaries(){
		// Beneficiaries come from the cache store, not the session token that loadFromAccounts
		// reads.
		JSONArray beneficiaryList = (JSONArray)((JSONObject)AppConfig.getCacheStore()).get("BENEFICIARY_LIST");
		beneficiaryNames.clear();
		// Position 0 is a placeholder, so real beneficiaries start at position 1. For example, ids
		// 17 and 42 get names at positions 1 and 2, and index entries "17"→"1" and "42"→"2".
		beneficiaryNames.add("Select Beneficiary");
		beneficiaryIndexes.put("Select Beneficiary", "0");
		// The placeholder's detail has only blank fields between the pipes, so splitting position
		// "0" on "|" yields no real beneficiary data.
		beneficiaryDetails.put("0", " | | | | ");
		Iterator itr = beneficiaryList.iterator();
		int i = 1;
		while(itr.hasNext()){
			JSONObject beneficiaryMap = (JSONObject) itr.next();
			beneficiaryNames.add(beneficiaryMap.get("BENEFICIARY_NAME").toString());
			beneficiaryIndexes.put(beneficiaryMap.get("BENEFICIARY_ID").toString(), String.valueOf(i));
			// Each detail is "id|mobile|mmid|mmid type". Any missing key makes toString() throw,
			// and the exception reaches onCreate's catch.
			beneficiaryDetails.put(String.valueOf(i), beneficiaryMap.get("BENEFICIARY_ID").toString()+"|"+beneficiaryMap.get("BENEFIARY_PAYEE_MOB_NUM").toString()+"|"+beneficiaryMap.get("BENEFIARY_PAYEE_MMID").toString()+"|"+beneficiaryMap.get("BENEFIARY_PAYEE_MMID_TYPE").toString());
			i++;
		}
	}
	@SuppressWarnings("rawtypes")
	public void loadFromAccounts(){
		// Accounts come from the session token's FRMAC array. With no placeholder, position 0 is
		// the first real account.
		JSONObject sessionMap = (JSONObject)AppConfig.getSessionToken();
		JSONArray accountList = (JSONArray)sessionMap.get("FRMAC");
		Iterator itr = accountList.iterator();
		int i = 0;
		while(itr.hasNext()){
			JSONObject accountMap = (JSONObject) itr.next();
			fromAccountNames.add(accountMap.get("ACNAME").toString());
			fromAccountDetails.put(String.valueOf(i), accountMap.get("ACNO").toString()+"|"+accountMap.get("ACBAL").toString());
			fromAccountIndexes.put(accountMap.get("ACNO").toString(), String.valueOf(i));
			// Preselects the first account: the balance view and the hidden account field start
			// with its values, so runInBackground's blank check passes without a spinner touch.
			if(i==0){
				balanceAmountView.setText(accountMap.get("ACBAL").toString());
				fromAccountHidden.setText(accountMap.get("ACNO").toString()); 
			}
			i++;
		}
	} 
	public void applyTypefaces(){
		Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		// The rupee font goes only on the amount field and the balance view, so the currency sign
		// from R.string.rs in the hint renders with it.
		Typeface rupeeFont = Typeface.createFromAsset(this.getAssets(), "Rupee_Foradian.ttf");
		titleView.setTypeface(AppConfig.typeface);
		headLabel1.setTypeface(AppConfig.typeface);   
		headLabel2.setTypeface(AppConfig.typeface);
		headLabel3.setTypeface(AppConfig.typeface);
		headLabel4.setTypeface(AppConfig.typeface);
		headLabel5.setTypeface(AppConfig.typeface);
		headLabel6.setTypeface(AppConfig.typeface);
		amountEdit.setTypeface(rupeeFont);
		remarksEdit.setTypeface(AppConfig.typeface);
		balanceLabel.setTypeface(AppConfig.typeface);
		balanceAmountView.setTypeface(rupeeFont);
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
		// The hint is the R.string.rs text, a space and "0.00".
		amountEdit.setHint(getResources().getString(R.string.rs)+" " +"0.00");
	}
	public void buildConfirmDetails(){
		// Clearing first keeps repeated calls from adding duplicate rows to the static list.
		confirmDetails.clear();
		HashMap<String, String> fromMap = new HashMap<String, String>();
		// Adds six rows in the form's order: from account, beneficiary, mobile, MMID, amount,
		// remarks. Each row pairs a heading label's text with the current value.
		fromMap.put("HEAD",String.valueOf(headLabel1.getText()).trim());
		fromMap.put("DESC",String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
		confirmDetails.add(fromMap);
		
		HashMap<String, String> beneficiaryMap = new HashMap<String, String>();
		beneficiaryMap.put("HEAD",String.valueOf(headLabel2.getText()).trim());
		beneficiaryMap.put("DESC",String.valueOf(beneficiarySpinner.getSelectedItem()).trim());
		confirmDetails.add(beneficiaryMap);

		HashMap<String, String> merchantMobileMap = new HashMap<String, String>();
		merchantMobileMap.put("HEAD",String.valueOf(headLabel3.getText()).trim());
		merchantMobileMap.put("DESC",String.valueOf(merchantMobileView.getText()).trim());
		confirmDetails.add(merchantMobileMap);
		
		HashMap<String, String> merchantMMidMap = new HashMap<String, String>();
		merchantMMidMap.put("HEAD",String.valueOf(headLabel4.getText()).trim());
		merchantMMidMap.put("DESC",String.valueOf(merchantMmidView.getText()).trim());
		confirmDetails.add(merchantMMidMap);
		
		HashMap<String, String> amountMap = new HashMap<String, String>();
		amountMap.put("HEAD",String.valueOf(headLabel5.getText()).trim());
		amountMap.put("DESC",String.valueOf(amountEdit.getText()).trim());
		confirmDetails.add(amountMap);

		HashMap<String, String> remarkMap = new HashMap<String, String>();
		remarkMap.put("HEAD",String.valueOf(headLabel6.getText()).trim());
		remarkMap.put("DESC",String.valueOf(remarksEdit.getText()).trim());
		confirmDetails.add(remarkMap);
	}

}
