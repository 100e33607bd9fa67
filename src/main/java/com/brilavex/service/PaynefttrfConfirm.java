/*
 * Shows a confirmation screen for a transfer entered on the Paynefttrf screen, reading the
 * transfer values and a list of detail rows from the launching intent and showing the rows in a
 * grid. runInBackground either asks the server for a new OTP reference or submits the transfer
 * through validateService with the OTP, the beneficiary parts and a hashed transaction PIN. It
 * then rebuilds confirmDetails as result rows and leaves their display to
 * PaynefttrfConfirmAdapterRunnable on the UI thread. After a successful submit a getOwnAccounts
 * call follows, and its parsed reply goes to AppConfig.setSessionToken. Values are kept in static
 * fields, so onCreate must run before runInBackground or onBackPressed reads them.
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

import java.util.ArrayList;
import java.util.HashMap;

import app.session.AppConfig;
import app.request.ParamMap;
import app.service.ServerClient;

public class PaynefttrfConfirm extends DefaultActivity {

	private static Button saveButton;
	public static Context appContext54;
	private static Button cancelButton;
	private static Button newButton;
	/**
	 * Transfer values copied from the launching intent in onCreate; being static, each new
	 * instance overwrites them, and onBackPressed and runInBackground read the latest ones.
	 */
	static String title;
	static String menuTitle;
	static String serviceCode;
	static String accountNumber;
	static String scheduleDate;
	static String tranAmount;
	static String narration;
	static String beneficiaryId;
	static String menuType;
	/**
	 * Set to false in onCreate; onBackPressed unboxes it to choose between the NEW and BACK page
	 * types.
	 */
	static Boolean isNewTransaction;
	

	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;
	private static CustomEditText tranPinInput;
	private static com.rey.material.widget.Button regenerateOtpButton;
	static LinearLayout transactionLayout;
	static TextView refNoText;
	static CustomEditText otpInput;
	private static LinearLayout refLayout;
	private static LinearLayout otpLayout;
	/**
	 * Holds the OTP_REQ extra; only the string "1", in any case, turns on the OTP layout and the
	 * blank-OTP check.
	 */
	private static String otpRequired;
	/**
	 * Reference sent with the OTP; empty when no OTP is required, and replaced by the OTP_REF
	 * value returned by tranRegenerateOtp.
	 */
	static String otpRef;
	/**
	 * Rows for the grid adapter, as maps keyed HEAD/DESC or MESSAGE with an optional MESSAGE_IMG.
	 * onCreate takes them from the CONFIRM_DETAILS extra, and runInBackground replaces the list
	 * with result rows.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	public Activity activity;
	/**
	 * Chooses the branch in runInBackground: true requests a new OTP reference and false submits
	 * the transfer; the code here only reads it.
	 */
	Boolean isRegenerating = false;
	static GridView gridView;
	 /**
	  * Relaunches Paynefttrf with the menu context and finishes this screen. With PAGE_TYPE BACK
	  * the account, beneficiary, amount, date and narration are sent back too, so the earlier form
	  * can be refilled; NEW sends only the menu context.
	  */
	 public void onBackPressed() {
			Intent serviceConfirmIntent = new Intent(appContext54, Paynefttrf.class);
			serviceConfirmIntent.putExtra("TITLE", title);
			serviceConfirmIntent.putExtra("MTITLE", menuTitle);
			serviceConfirmIntent.putExtra("MENU_TYPE", menuType);
			serviceConfirmIntent.putExtra("SERVICE_CODE", serviceCode);
			if(isNewTransaction){
				serviceConfirmIntent.putExtra("PAGE_TYPE", "NEW");
			}else{
				serviceConfirmIntent.putExtra("PAGE_TYPE", "BACK");
				serviceConfirmIntent.putExtra("ACNT_NUMBER", accountNumber);
				serviceConfirmIntent.putExtra("BENEFICIARY_ID", beneficiaryId);
				serviceConfirmIntent.putExtra("TRAN_AMOUNT", tranAmount);
				serviceConfirmIntent.putExtra("SCHEDULE_DATE", scheduleDate);
				serviceConfirmIntent.putExtra("NARRATION", narration);				
			}			
			startActivity(serviceConfirmIntent);
			finish();
		}

	public void onCreate(Bundle savedInstanceState) {
		
		// Every step sits inside one try whose catch is empty, so a missing extra, a missing view
		// or a non-numeric level code stops setup at that point with no message.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);
			appContext54 = this.getApplicationContext();
			activity = this;
			isNewTransaction = false;
			transactionLayout = (LinearLayout) findViewById(R.id.trnalayout);
			otpInput = (CustomEditText) findViewById(R.id.otp);
			refNoText = (TextView) findViewById(R.id.refno);
			refLayout = (LinearLayout) findViewById(R.id.layout_ref);
			otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
			// OTP_REQ decides the layout: "1" shows the OTP entry and puts OTP_REF into refNoText,
			// while any other value empties otpRef. The reference layout stays hidden in both
			// cases.
			otpRequired = getIntent().getExtras().getString("OTP_REQ");
			if(otpRequired!=null && otpRequired.equalsIgnoreCase("1")){
				otpRef = getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(View.VISIBLE);
				refLayout.setVisibility(View.GONE);
				refNoText.setText(otpRef);
			}else{
				otpRef = "";
				otpLayout.setVisibility(View.GONE);
				refLayout.setVisibility(View.GONE);
			}
			regenerateOtpButton = (com.rey.material.widget.Button) findViewById(R.id.regenotp);
			regenerateOtpButton.setOnClickListener(new PaynefttrfConfirmYesClick(this));

			transactionLayout.setVisibility(View.VISIBLE);
			tranPinInput = (CustomEditText) findViewById(R.id.tranPintxt);
			// The TPIN length comes from AppConfig.levelCode: for "4" the hint reads "Enter 4
			// Digit TPin" and the length filter stops input at 4 characters.
			tranPinInput.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
			int maxLength = Integer.parseInt(AppConfig.levelCode);    
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			tranPinInput.setFilters(FilterArray);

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
			
			final com.rey.material.widget.TextView ProgramId = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			ProgramId.setText(title);

			beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
			scheduleDate = getIntent().getExtras().getString("SCHEDULE_DATE");
			tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
			narration = getIntent().getExtras().getString("NARRATION");

			// The unchecked cast assumes the extra is a list of string maps, and that same list is
			// handed to the adapter.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");

			gridView = (GridView) findViewById(R.id.confirm_gride);
			ConfirmGridAdapter confirmAdapter = new ConfirmGridAdapter(activity, confirmDetails, appContext54);
			gridView.setAdapter(confirmAdapter);

			saveButton = (com.rey.material.widget.Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new PaynefttrfConfirmNoClick(this));

			cancelButton = (com.rey.material.widget.Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new PaynefttrfConfirmBackClick(this));

			newButton = (com.rey.material.widget.Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new PaynefttrfConfirmOpenClickListener(this));
           
			Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Bold.ttf");
			
			
			ProgramId.setTypeface(AppConfig.appTypeface);
			newButton.setTypeface(AppConfig.appTypeface);
			saveButton.setTypeface(AppConfig.appTypeface);
			cancelButton.setTypeface(AppConfig.appTypeface);
			tranPinInput.setTypeface(AppConfig.appTypeface);

			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {

		}
	}

	public void onResume() {
		super.onResume();
	}
	@Override
	public void runInBackground() {
		try {

			// With no network an alert is shown and nothing is sent.
			if (! isNetworkAvailable()) {
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
			String otpText;
			if(isRegenerating){
				// The regenerate request carries no parameters. A true validateMessage finishes
				// the screen when AppConfig.groupName and messageText are both null, and otherwise
				// shows the server message. A false result stores the new OTP_REF in otpRef, so
				// the next submit sends it, and refNoText is updated on the UI thread.
				AppConfig.debugMode = true;
				ParamMap params = new ParamMap();
				ServerClient service = new ServerClient();
				service.setMethodName("tranRegenerateOtp");
				service.sendRequest(params);
				if (service.validateMessage()) {
					if (AppConfig.groupName == null && AppConfig.messageText == null) {
						finish();
					} else {
						showAlert(9, getResources().getString(R.string.app_name), service.getMessage());
					}
					return;
				} else {
					org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
					org.json.simple.JSONObject jsonResponseMap = (org.json.simple.JSONObject) parser.parse(service.getResponseData());
					otpRef = jsonResponseMap.get("OTP_REF").toString();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							refNoText.setText(otpRef);
						}
					});					
				}
			}else{
				// The OTP text is read before the field is cleared on the UI thread, so the
				// captured value is kept; the field is emptied even when a check below then stops
				// the submit.
				otpText = String.valueOf(otpInput.getText());
				activity.runOnUiThread(new Runnable() {
					public void run() {
						otpInput.setText("");
					}
				});
				
				if(otpRequired!=null && otpRequired.equalsIgnoreCase("1")){
					if(otpText==null || otpText.trim().equalsIgnoreCase("")){
						showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");
						return;
					}
				}
				
				AppConfig.debugMode = true;
				ParamMap params = new ParamMap();
				ServerClient service = new ServerClient();
				service.setMethodName("validateService");
				params.putValue("OTP", otpText);
				params.putValue("OTP_REF", otpRef);				
				params.putValue("SERVICE_CODE",serviceCode);
				params.putValue("ACNT_NUMBER",accountNumber);
				// beneficiary id and its code serial are joined by "@@@"
				String beneficiaryDetails[] = beneficiaryId.split("@@@");
				// A value without "@@@" gives a one-element array, so reading index 1 throws and
				// the outer catch shows the timeout alert; for "B01@@@3" the ID is B01 and the
				// serial is 3.
				String beneicaryId = beneficiaryDetails[0];
				String beneiciaryIdCodeSl = beneficiaryDetails[1];
				params.putValue("BENEFICIARY_ID",beneicaryId);
				params.putValue("BENEFICIARY_CODE_SL",beneiciaryIdCodeSl);
				params.putValue("SEND_RECV_INFO1",narration);
				params.putValue("SCHEDULE_DATE",scheduleDate);
				params.putValue("TRAN_AMOUNT",tranAmount);
				params.putValue("CONFIRM_REQ","1");
				String TRANSACTION_PIN = tranPinInput.getText().toString();
				// The PIN check runs after the other parameters are set but before anything is
				// sent; a blank or whitespace-only PIN stops here.
				if (TRANSACTION_PIN == null || TRANSACTION_PIN.trim().equalsIgnoreCase("")) {
					showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
					return;
				}
				String subTitle = AppConfig.subtitle;
				String titleTxt = AppConfig.titleText;
				// the pin is hashed twice before it is sent
				String temp  = HashUtil.hashWithSalt(TRANSACTION_PIN, AppConfig.groupName, titleTxt);
				temp = HashUtil.sha256Concat(temp, subTitle);
				params.putValue("TRAN_PIN", temp);
				service.sendRequest(params);
				if (service.validateMessage()) {
					// A true validateMessage leads to message handling. The timeout message
					// returns without touching the grid. The lock message finishes the screen only
					// when groupName and messageText are both null, and otherwise returns
					// silently. Any other message falls through to build and show the failure
					// rows.
					if(service.getMessage().equalsIgnoreCase("Request timed out, Please try to login again" ))
					{
					if (AppConfig.groupName == null && AppConfig.messageText == null) {
						finish();
					} else {
						showAlert(9, getResources().getString(R.string.app_name), service.getMessage());
					}
					return;
					}
					else if(service.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked" ))
					{
						if (AppConfig.groupName == null && AppConfig.messageText == null) {
							finish();
						}
						return;
					}else
					{
					// Other failures replace confirmDetails with a failure image row plus an
					// "Execution Status" row.
					confirmDetails = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> infoRefIMG = new HashMap<String, String>();
					infoRefIMG.put("MESSAGE_IMG", "ic_failure");
					infoRefIMG.put("MESSAGE", service.getMessage());
					confirmDetails.add(infoRefIMG);
					HashMap<String, String> infoFailure = new HashMap<String, String>();
					infoFailure.put("HEAD", "Execution Status");
					infoFailure.put("DESC", "Failure");
					confirmDetails.add(infoFailure);
					}
				} else {
					org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
					org.json.simple.JSONObject jsonResponseMap = (org.json.simple.JSONObject) parser.parse(service.getResponseData());
					final String strRespMsg = (String) jsonResponseMap.get("TranDate");
					// RefNo is split on "~", so "12345~Transfer done" gives reference 12345 and
					// message "Transfer done". Any other part count keeps the success image but
					// shows the timeout text, and the first part is still used as the reference
					// number.
					final String[] refDetails = ((String) jsonResponseMap.get("RefNo")).split("~");
					confirmDetails = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> infoRefIMG = new HashMap<String, String>();
					if(refDetails.length == 2)
					{
					infoRefIMG.put("MESSAGE_IMG", "ic_sucess");
					infoRefIMG.put("MESSAGE", refDetails[1]);
					}
					else
					{
					infoRefIMG.put("MESSAGE_IMG", "ic_sucess");	
					infoRefIMG.put("MESSAGE", "Request timeout.Please check status of your account."); 
					}
					confirmDetails.add(infoRefIMG);
					HashMap<String, String> infoDate = new HashMap<String, String>();
					infoDate.put("HEAD", "Date");
					infoDate.put("DESC", strRespMsg);
					confirmDetails.add(infoDate);
					HashMap<String, String> infoRef = new HashMap<String, String>();
					infoRef.put("HEAD", "Reference Number");
					infoRef.put("DESC", refDetails[0]);
					confirmDetails.add(infoRef);

					HashMap<String, String> infoRefIMG1 = new HashMap<String, String>();
					infoRefIMG1.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
					confirmDetails.add(infoRefIMG1);
					// reload own accounts after a successful transfer
					AppConfig.debugMode = true;
					ParamMap params2 = new ParamMap();
					ServerClient service2 = new ServerClient();
					service2.setMethodName("getOwnAccounts");
					params2.putValue("CODE", serviceCode);
					service2.sendRequest(params2);
					// Only a reply whose validateMessage is false is parsed and passed to
					// AppConfig.setSessionToken; a failed reload leaves the result rows unchanged.
					if (! service2.validateMessage()) {
						org.json.simple.parser.JSONParser parser2 = new org.json.simple.parser.JSONParser();
						AppConfig.setSessionToken((org.json.simple.JSONObject) parser2.parse(service2.getResponseData()));
					} 
				}
				// Reached after either the failure rows or the success rows are built; their
				// display is left to PaynefttrfConfirmAdapterRunnable, posted to the UI thread.
				activity.runOnUiThread(new PaynefttrfConfirmAdapterRunnable(this));
			}
		} catch (Exception e) {
			// Any exception, including a JSON parse error or a missing RefNo, ends in this same
			// timeout alert.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}
	}
