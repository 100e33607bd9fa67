/*
 * Drives the entry form for a transfer to a merchant identified by mobile number and MMID.
 * loadAccounts fills the spinner and two lookup maps from the FRMAC list in the session token, and
 * a hidden field carries the chosen account number. runInBackground checks the fields, sends
 * validateService with CONFIRM_REQ "0", reads OTP_REQ and OTP_REF from the reply, then starts
 * QPayp2mtrfConfirm with the form values and confirmDetails and finishes. With PAGE_TYPE "BACK"
 * the form is refilled from extras. buildConfirmDetails fills confirmDetails from the labels and
 * fields.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QPayp2mtrf extends DefaultActivity {
	
	/**
	 * Views are held statically, and each onCreate reassigns them.
	 */
	static TextView	programIdView;
	static Button saveButton, cancelButton;
	static android.widget.TextView balanceLabel;
	static Spinner fromAccountSpinner;
	static CustomTextInputEditText merchantMobileField, merchantMmidField, remarksField;
	static CustomEditText amountField, fromAccountField;
	static android.widget.TextView balanceAmountView;
	static android.widget.TextView labelFromAccount, labelMobile, labelMmid, labelAmount, labelRemarks;
	
	/**
	 * Account number returned through a BACK intent, used to reselect the spinner.
	 */
	private static String selectedAccountNumber;
	private static String mobileNumber, mmid, transactionAmount, narration, pageType, title, menuTitle, menuType;
	static ContentValues formValues = new ContentValues();
	
	public Activity activity;
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Spinner display names, in the order of the session account list.
	 */
	List<String>		accountNames		= new ArrayList<String>();
	List<String>		accountDescriptions	= new ArrayList<String>();
	/**
	 * accountIndexByNumber maps ACNO to a position string. accountInfoByIndex maps that position
	 * to "ACNO|ACBAL", for example "0" to "1001|2500.00".
	 */
	HashMap<String, String> accountIndexByNumber= new HashMap<String, String>();
	HashMap<String, String> accountInfoByIndex	= new HashMap<String, String>();
	public Context context;
	
	@Override
	public void onBackPressed() {		
		// Back only closes this screen; no intent is built.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {	
			super.onCreate(savedInstanceState);
	        setContentView(R.layout.qpayp2m);
	        ScreenStyler.apply(this, 2, 0, null);
	        context = getApplicationContext();
	        activity= this;
			
			fromAccountSpinner	= (Spinner) findViewById(R.id.txtFromAccount);
			merchantMobileField	= (CustomTextInputEditText) findViewById(R.id.txtMerchantMobile);
			merchantMmidField = (CustomTextInputEditText) findViewById(R.id.txtMerchantMMID); 
			amountField		= (CustomEditText) findViewById(R.id.txtTranAmt);
			remarksField	= (CustomTextInputEditText) findViewById(R.id.txtTranRemarks);
			balanceAmountView			= (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			fromAccountField	= (CustomEditText) findViewById(R.id.hidFromAccount);
			labelFromAccount	= (android.widget.TextView) findViewById(R.id.TextView01);
			labelMobile	= (android.widget.TextView) findViewById(R.id.TextView02);
			labelMmid = (android.widget.TextView) findViewById(R.id.TextView03);
			labelAmount	= (android.widget.TextView) findViewById(R.id.TextView04);
			labelRemarks= (android.widget.TextView) findViewById(R.id.TextView05);
			balanceLabel		= (android.widget.TextView) findViewById(R.id.lblBalanceAmt);
			
			// This must follow the view lookups, because it writes the first account's balance and
			// number into views. It must also precede the adapter, which wraps accountNames.
			loadAccounts();
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
			dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			fromAccountSpinner.setAdapter(dataAdapter);
			fromAccountSpinner.setOnItemSelectedListener(new QPayp2mtrfSpinnerListener(this));
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			programIdView = (TextView)findViewById(R.id.ProgramId);
			programIdView.setText(title);
			// A missing PAGE_TYPE is treated as a fresh entry. An ACNT_NUMBER not in the session
			// list leaves the spinner at its first account, so the remaining setup, including the
			// button listeners, still runs.
			if("BACK".equalsIgnoreCase(pageType)) {
				selectedAccountNumber 	= getIntent().getExtras().getString("ACNT_NUMBER");
				String accountIndex = accountIndexByNumber.get(selectedAccountNumber);
				if (accountIndex != null)
					fromAccountSpinner.setSelection(Integer.parseInt(accountIndex));
				mobileNumber 	= getIntent().getExtras().getString("MOBILE_NUMBER");
				merchantMobileField.setText(mobileNumber);
				mmid = getIntent().getExtras().getString("MMID");
				merchantMmidField.setText(mmid);
				transactionAmount 	= getIntent().getExtras().getString("TRAN_AMOUNT");
				amountField.setText(transactionAmount);
				narration 	= getIntent().getExtras().getString("NARRATION");
				remarksField.setText(narration);
			}
			saveButton	= (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new QPayp2mtrfResetClick(this));
			cancelButton	= (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new QPayp2mtrfBackClick(this));
			// Runs after both buttons are found, because it sets their typefaces.
			applyTypefaces();
			this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception ex) {
		}		
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	@Override
	public void runInBackground(){
		try{
			// Checks run in a fixed order: account, mobile, MMID, amount. The first blank field
			// alerts and returns before any network call.
			if(fromAccountField.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9,getResources().getString(R.string.app_name), "From Account Cannot be Blank");
				return;
			}
			if(merchantMobileField.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9,getResources().getString(R.string.app_name), "Merchant Mobile Cannot be Blank");
			return;
				}
			if(merchantMmidField.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9,getResources().getString(R.string.app_name), "Merchant MMID Cannot be Blank");
				return;
				}
			if(amountField.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9,getResources().getString(R.string.app_name), "Amount Cannot be Blank");
			return;
				}
			// Text that is not a number throws here and is reported by the catch as a timeout.
			// compareTo returns -1, 0 or 1, so "0.00" and "-5" are both rejected under the zero
			// message, while "10" passes.
			BigDecimal amt=new BigDecimal(amountField.getText().toString());
			int zeroCompare=amt.compareTo(new BigDecimal(0));
			if(zeroCompare != 1){
				showAlert(9,getResources().getString(R.string.app_name), "Amount Cannot be Zero");
			return;
				}
			if(isNetworkAvailable()){
				String responseMessage 				= "";
				// The service code is read from the launching intent on every submit instead of
				// being kept in a field.
				String serviceCode			= getIntent().getExtras().getString("SERVICE_CODE");
				AppConfig.debugMode				= true;
				ParamMap requestMap					= new ParamMap();
				ServerClient client 				= new ServerClient();
				client.setMethodName("validateService");
				requestMap.putValue("SERVICE_CODE", serviceCode);
				requestMap.putValue("ACNT_NUMBER", String.valueOf(fromAccountField.getText()).trim());
				requestMap.putValue("DEST_MOBILE", String.valueOf(merchantMobileField.getText()).trim());
				requestMap.putValue("DEST_MMID", String.valueOf(merchantMmidField.getText()).trim());
				requestMap.putValue("TRAN_AMOUNT", String.valueOf(amountField.getText()).trim());
				requestMap.putValue("NARRATION", String.valueOf(remarksField.getText()).trim());
				// First-stage validation: CONFIRM_REQ "0" with an empty OTP pair. The confirm
				// screen later resubmits with "1".
				requestMap.putValue("CONFIRM_REQ", "0");
				requestMap.putValue("OTP_REF", "");
				requestMap.putValue("OTP", "");
				client.sendRequest(requestMap);
				// A validateMessage() result of true marks a server error. The screen ends when
				// both session values are null and alerts otherwise.
				if(client.validateMessage()){
					if(AppConfig.groupName == null && AppConfig.messageText == null)
						finish();
					else
						showAlert(9,getResources().getString(R.string.app_name), client.getMessage());
					return;
				}
				responseMessage = client.getResponseData();
				JSONParser parser = new JSONParser();
				JSONObject responseMap	= (JSONObject) parser.parse(responseMessage);
				// Missing OTP_REQ or OTP_REF keys throw on toString(), ending in the timeout
				// alert.
				String otpReq=responseMap.get("OTP_REQ").toString();
				String otpRef=responseMap.get("OTP_REF").toString();
				Intent categoryIntent = new Intent(context, QPayp2mtrfConfirm.class);
				categoryIntent.putExtra("TITLE", title);
				categoryIntent.putExtra("MTITLE", menuTitle);
				categoryIntent.putExtra("MENU_TYPE", menuType);
				// confirmDetails is sent as it stands. It holds rows only after
				// buildConfirmDetails has run.
				categoryIntent.putExtra("CONFIRM_DETAILS", confirmDetails);
				categoryIntent.putExtra("SERVICE_CODE", serviceCode);
				// The same trimmed values that were sent to the server are forwarded, so the
				// confirm screen resubmits identical data.
				categoryIntent.putExtra("ACNT_NUMBER", String.valueOf(fromAccountField.getText()).trim());
				categoryIntent.putExtra("MOBILE_NUMBER", String.valueOf(merchantMobileField.getText()).trim());
				categoryIntent.putExtra("MMID", String.valueOf(merchantMmidField.getText()).trim());
				categoryIntent.putExtra("TRAN_AMOUNT", String.valueOf(amountField.getText()).trim());
				categoryIntent.putExtra("NARRATION", String.valueOf(remarksField.getText()).trim());
				categoryIntent.putExtra("OTP_REQ",otpReq );
				categoryIntent.putExtra("OTP_REF",otpRef);
				startActivity(categoryIntent);
				// Closing the entry screen means only the confirm screen remains.
				finish();
			}else{
				showAlert(9,getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
		} catch (Exception ex) {
			showAlert(9,getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
	
	
	/**
	 * Walks FRMAC once, so list position, spinner index and map keys all share one counter. A
	 * missing FRMAC throws into onCreate's catch. An empty list sets no default account, which
	 * makes runInBackground's blank check stop submission. A duplicate ACNO keeps its last
	 * position in accountIndexByNumber.
	 */
	public void loadAccounts(){
        JSONObject sessionToken			= (JSONObject) AppConfig.getSessionToken();        
        JSONArray fundsTransferAccList	= (JSONArray) sessionToken.get("FRMAC");
        Iterator<Object> accountListIterator	= fundsTransferAccList.iterator();
        JSONObject accountMap				= null;
        int count		= 0;
        while(accountListIterator.hasNext()) {
        	accountMap	= (JSONObject) accountListIterator.next();
        	accountNames.add(accountMap.get("ACNAME").toString());
        	accountInfoByIndex.put(count+"", accountMap.get("ACNO").toString()+"|"+accountMap.get("ACBAL").toString());
        	accountIndexByNumber.put(accountMap.get("ACNO").toString(), count+"");
        	// The first account becomes the default, matching the spinner's initial selection.
        	if(count==0){
        		balanceAmountView.setText(accountMap.get("ACBAL").toString());
        		fromAccountField.setText(accountMap.get("ACNO").toString());
        	}
        	count++;
    	}
	}
	
	/**
	 * Uses the app typeface for labels and buttons, and the rupee font for the amount and balance.
	 * The amount hint is the R.string.rs text followed by " 0.00".
	 */
	public void applyTypefaces() {
		Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		Typeface rupeesTypeface			= Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
		programIdView.setTypeface(AppConfig.typeface);
		labelFromAccount.setTypeface(AppConfig.typeface);
		labelMobile.setTypeface(AppConfig.typeface);
		labelMmid.setTypeface(AppConfig.typeface);
		labelAmount.setTypeface(AppConfig.typeface);
		labelRemarks.setTypeface(AppConfig.typeface);
		
		amountField.setTypeface(rupeesTypeface);
		remarksField.setTypeface(AppConfig.typeface);
		
		balanceLabel.setTypeface(AppConfig.typeface);
		balanceAmountView.setTypeface(rupeesTypeface);
		
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
		amountField.setHint(getResources().getString(R.string.rs)+" 0.00");
	}
	
	/**
	 * Clears the static list, then adds five HEAD/DESC rows in form order: account, mobile, MMID,
	 * amount, remarks. Headings come from the on-screen labels. The account row shows the
	 * spinner's display name, not the account number.
	 */
	public void buildConfirmDetails() {
		confirmDetails.clear();
		HashMap<String, String> confirmData = new HashMap<String, String>();
		confirmData.put("HEAD", String.valueOf(labelFromAccount.getText()).trim());
		confirmData.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
		confirmDetails.add(confirmData);
		confirmData = new HashMap<String, String>();
		confirmData.put("HEAD", String.valueOf(labelMobile.getText()).trim());
		confirmData.put("DESC", String.valueOf(merchantMobileField.getText()).trim());
		confirmDetails.add(confirmData);
		confirmData = new HashMap<String, String>();
		confirmData.put("HEAD", String.valueOf(labelMmid.getText()).trim());
		confirmData.put("DESC", String.valueOf(merchantMmidField.getText()).trim());
		confirmDetails.add(confirmData);
		confirmData = new HashMap<String, String>();
		confirmData.put("HEAD", String.valueOf(labelAmount.getText()).trim());
		confirmData.put("DESC", String.valueOf(amountField.getText()).trim());
		confirmDetails.add(confirmData);
		confirmData = new HashMap<String, String>();
		confirmData.put("HEAD", String.valueOf(labelRemarks.getText()).trim());
		confirmData.put("DESC", String.valueOf(remarksField.getText()).trim());
		confirmDetails.add(confirmData);
	}
}
