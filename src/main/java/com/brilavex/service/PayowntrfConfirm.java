/*
 * Shows the confirmation step of a transfer between the user's own accounts and submits it.
 * onCreate copies the transfer fields, the optional OTP reference and the confirmation rows from
 * the intent extras into static fields, shows the OTP field only when OTP_REQ is "1", and attaches
 * a separate listener class to each button. runInBackground reads those static fields and either
 * asks the server for a fresh OTP reference or sends the transfer with the hashed transaction pin.
 * It then rebuilds confirmDetails and posts the redraw to the UI thread through a runnable.
 * onBackPressed reopens the entry screen, passing the same fields back.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class PayowntrfConfirm extends DefaultActivity {
	/**
	 * Application context set in onCreate; onBackPressed uses it to build the intent back to
	 * Payowntrf.
	 */
	public static Context appContext56;
	public Activity activity;
	static GridView confirmGrid;
	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;
	static String title;
	static String menuTitle;
	static String serviceCode;
	static String accountNumber;
	static String destAccountNumber;
	static String scheduleDate;
	static String tranAmount;
	static String narration;
	static String menuType;
	/**
	 * Raw OTP_REQ extra; only "1", in any case, turns on the OTP field and the blank-OTP check.
	 */
	private static String otpRequired;
	/**
	 * Empty when no OTP is required, otherwise taken from OTP_REF and replaced by each successful
	 * regenerate response.
	 */
	static String otpRef;
	/**
	 * When true, onBackPressed sends PAGE_TYPE NEW with no field values; when false it sends BACK
	 * together with the entered values.
	 */
	static Boolean isNewTransaction;
	static LinearLayout confirmLayout, tranPinLayout, resultLayout, transactionLayout;
	private static CustomEditText tranPinText;
	private static Button regenerateOtpButton;
	static TextView refNoText;
	static CustomEditText otpText;
	private static LinearLayout refLayout, otpLayout;
	
	/**
	 * Chooses the branch in runInBackground: true requests a new OTP reference, false submits the
	 * transfer. Starts false.
	 */
	Boolean isRegeneratingOtp = false;
	/**
	 * Replaced in onCreate by the list from the intent. The background thread replaces it with
	 * the result rows, which the grid gets through a new adapter.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();;
	
	@Override
	public void onBackPressed() {
		Intent go = new Intent(appContext56, Payowntrf.class);
		go.putExtra("TITLE", title);
		go.putExtra("MTITLE", menuTitle);
		go.putExtra("MENU_TYPE", menuType);
		go.putExtra("SERVICE_CODE", serviceCode);
		// With BACK the entry screen receives the five transfer values below; with NEW it receives
		// only the title, menu and service extras.
		go.putExtra("PAGE_TYPE", isNewTransaction ? "NEW" : "BACK");
		if (!isNewTransaction) {
			go.putExtra("ACNT_NUMBER", accountNumber);
			go.putExtra("TRAN_AMOUNT", tranAmount);
			go.putExtra("SCHEDULE_DATE", scheduleDate);
			go.putExtra("NARRATION", narration);
			go.putExtra("DEST_ACNT_NUMBER", destAccountNumber);
		}
		startActivity(go);
		// Finishing removes this confirmation screen, so pressing back on the entry screen does
		// not return here.
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payconfirmtrf);
		appContext56 = getApplicationContext();
		activity=PayowntrfConfirm.this ;
		// Reset on every create, so back from a freshly opened confirmation carries the entered
		// values.
		isNewTransaction  = false;
		tranPinText = (CustomEditText) findViewById(R.id.tranPintxt);
		int maxLength = Integer.parseInt(AppConfig.mpinLength);  
		InputFilter[] FilterArray = new InputFilter[1];  
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);

		confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
		tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
		transactionLayout = (LinearLayout) findViewById(R.id.trnalayout);
		resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
		otpText = (CustomEditText) findViewById(R.id.otp);
		refNoText = (TextView) findViewById(R.id.refno);
		refLayout = (LinearLayout) findViewById(R.id.layout_ref);
		otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
		
		confirmLayout.setVisibility(confirmLayout.VISIBLE);
		tranPinLayout.setVisibility(tranPinLayout.VISIBLE);		
		transactionLayout.setVisibility(transactionLayout.VISIBLE);		
		resultLayout.setVisibility(resultLayout.GONE);
		
		title = getIntent().getExtras().getString("TITLE");
		menuTitle = getIntent().getExtras().getString("MTITLE");
		menuType = getIntent().getExtras().getString("MENU_TYPE");
		serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
		
		accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
		com.rey.material.widget.TextView programId = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
		programId.setText(title);
		
		destAccountNumber = getIntent().getExtras().getString("DEST_ACNT_NUMBER");
		scheduleDate = getIntent().getExtras().getString("SCHEDULE_DATE");
		tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
		narration = getIntent().getExtras().getString("NARRATION");
		
		otpRequired = getIntent().getExtras().getString("OTP_REQ");	
		// The reference text is filled with otpRef, but refLayout stays hidden in both branches.
		if (otpRequired != null && otpRequired.equalsIgnoreCase("1")) {
			otpRef = getIntent().getExtras().getString("OTP_REF");
			otpLayout.setVisibility(otpLayout.VISIBLE);
			refLayout.setVisibility(refLayout.GONE);
			refNoText.setText(otpRef);
		} else {
			otpRef = "";
			otpLayout.setVisibility(otpLayout.GONE);
			refLayout.setVisibility(refLayout.GONE);
		}
		
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, String>> detailsPassed = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
		// The list from the extras is used as is, without a copy.
		confirmDetails = detailsPassed;
		confirmGrid = (GridView) findViewById(R.id.confirm_gride);
		// The adapter keeps this list; later result rows go into a new list and a new adapter.
		confirmGrid.setAdapter(new ConfirmGridAdapter(activity,confirmDetails,  appContext56));
		
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new PayowntrfConfirmRejectListener(this));
		
		regenerateOtpButton = (Button) findViewById(R.id.regenotp);
		regenerateOtpButton.setOnClickListener(new PayowntrfRegenerateOtpListener(this));
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new PayowntrfBackClickListener(this));
		
		newButton = (Button) findViewById(R.id.btnNew);
		newButton.setOnClickListener(new PayowntrfConfirmNewClick(this));
		
		Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");

		programId.setTypeface(AppConfig.appTypeface);
		newButton.setTypeface(AppConfig.appTypeface);
		saveButton.setTypeface(AppConfig.appTypeface);
		regenerateOtpButton.setTypeface(AppConfig.appTypeface);
		otpText.setTypeface(AppConfig.appTypeface);
		cancelButton.setTypeface(AppConfig.appTypeface);
		tranPinText.setTypeface(AppConfig.appTypeface);
		
		 // Keeps the soft keyboard hidden when the screen opens.
		 activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch(Exception ex) {
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	// Either regenerates the OTP or submits the transfer, then refreshes the screen on the UI thread.
	@Override
	public void runInBackground() {
		try {
			// Without a network only the alert is shown and no request is made.
			if (!isNetworkAvailable()) {
				showAlert(9,
						getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
				return;
			} else {
				if (isRegeneratingOtp) {
					// Set before each of the three server requests in this method.
					AppConfig.requestInFlight = true;
					ParamMap params = new ParamMap();
					ServerClient request = new ServerClient();					
					request.setMethodName("tranRegenerateOtp");
		
					request.sendRequest(params);
		
					if (request.validateMessage()) {
						// A failed regenerate finishes the activity only when both the user id and
						// the session token are null; otherwise it shows the server message.
						// Either way the old otpRef is kept.
						if (AppConfig.userId == null &&  AppConfig.sessionToken == null)
							finish();
						else
							showAlert(
								9,
								getResources().getString(R.string.app_name),
								request.getMessage());
						return;
					} else {
						String responseData = request.getResponseData();					
						JSONObject otpRegenMap = (JSONObject) new JSONParser().parse(responseData);
						// The new reference replaces otpRef, so the next submit sends it as
						// OTP_REF.
						otpRef = otpRegenMap.get("OTP_REF").toString();
					}
					activity.runOnUiThread(new PayowntrfConfirmResetRunnable(this));
				} else {
					// The OTP is read before the clear runnable is posted, so the value sent is
					// the typed one even if the clear runs first.
					String otpString = String.valueOf(otpText.getText());
					activity.runOnUiThread(new PayowntrfConfirmClearRunnable(this));
					
					// Example: with OTP_REQ "1" and an OTP of "  ", the trimmed text is empty, so
					// the alert is shown and nothing is sent.
					if (otpRequired != null && otpRequired.equalsIgnoreCase("1") && (otpString == null || otpString.trim().equalsIgnoreCase(""))) {
						showAlert(
							9,
							getResources().getString(R.string.app_name),
							"OTP cannot be blank");
						return;
					} else {
						
						AppConfig.requestInFlight = true;
						ParamMap params = new ParamMap();
						ServerClient request = new ServerClient();
						
						request.setMethodName("validateService");
						
						params.putValue("OTP", otpString);
						params.putValue("OTP_REF", otpRef);
						params.putValue("SERVICE_CODE", serviceCode);
						params.putValue("ACNT_NUMBER", accountNumber);
						params.putValue("DEST_ACNT_NUMBER", destAccountNumber);
						params.putValue("NARRATION", narration);
						params.putValue("SCHEDULE_DATE", scheduleDate);
						params.putValue("TRAN_AMOUNT", tranAmount);
						// Always "1" on this screen, marking the request as the confirmed
						// submission.
						params.putValue("CONFIRM_REQ", "1");

						String tranPin = tranPinText.getText().toString();
						// This check runs after the params are filled but before sendRequest, so a
						// blank pin sends nothing.
						if (tranPin == null || tranPin.trim().equalsIgnoreCase("")) {
							showAlert(
								9,
								getResources().getString(R.string.app_name),
								"Transaction Pin cannot be blank");
							return;
						}
						
						// The pin is hashed in two HashUtil steps, first with the user id and
						// title text, then with the salt key; only the final value is put into the
						// params.
						tranPin = HashUtil.hashWithSalt(tranPin, AppConfig.userId, AppConfig.titleText);
						tranPin = HashUtil.sha256Concat(tranPin, AppConfig.saltKey);
						params.putValue("TRAN_PIN", tranPin);
						
						request.sendRequest(params);
						
						// A true result from validateMessage is handled as a failure, and its text
						// comes from getMessage.
						if (request.validateMessage()) {
							// The two messages checked here must match exactly, ignoring case.
							// They return without a redraw, so the grid keeps its confirmation
							// rows.
							if (request.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
								if (AppConfig.userId == null &&  AppConfig.sessionToken == null)
									finish();
								else
								showAlert(
										9,
										getResources().getString(R.string.app_name),
										request.getMessage());
								return;
							} else if (request.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
								if (AppConfig.userId == null &&  AppConfig.sessionToken == null)
									finish();
								else
									showAlert(9, getResources().getString(R.string.app_name), request.getMessage());
								return;
							} else {
								// Any other failure replaces the rows with a failure icon plus its
								// message and an "Execution Status" row reading Failure.
								confirmDetails = new ArrayList<HashMap<String, String>>();
								HashMap<String, String> itemIcon = new HashMap<String, String>();
								itemIcon.put("MESSAGE_IMG", "ic_failure");
								itemIcon.put("MESSAGE", request.getMessage());
								confirmDetails.add(itemIcon);
								
								HashMap<String, String> itemStatus = new HashMap<String, String>();
								itemStatus.put("HEAD", "Execution Status");
								itemStatus.put("DESC", "Failure");
								confirmDetails.add(itemStatus);
							}
						} else {
							String responseData = request.getResponseData();						
							JSONObject executionResponse = (JSONObject) new JSONParser().parse(responseData);
							
							String tranDate = (String) executionResponse.get("TranDate");
							String refNumber = (String) executionResponse.get("RefNo");
							
							// Example: "A~B" gives ["A","B"], so the message is "B" and the
							// reference is "A". A value with no "~" gives a single part, which
							// shows the timeout text with the whole value as the reference.
							// "A~B~C" also takes that else branch.
							String[] refSplit = refNumber.split("~");
							
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String, String> itemIcon = new HashMap<String, String>();
							if(refSplit.length==2){
								itemIcon.put("MESSAGE_IMG", "ic_sucess");
								itemIcon.put("MESSAGE", refSplit[1]);	
							}else{
								itemIcon.put("MESSAGE_IMG", "ic_sucess");
								itemIcon.put("MESSAGE", "Request timeout.Please check status of your account.");
							}
							
							confirmDetails.add(itemIcon);
							
							HashMap<String, String> itemDate = new HashMap<String, String>();
							itemDate.put("HEAD", "Date");
							itemDate.put("DESC", tranDate);
							confirmDetails.add(itemDate);
							
							HashMap<String, String> itemRef = new HashMap<String, String>();
							itemRef.put("HEAD", "Reference Number");
							// When RefNo has no "~", refSplit[0] holds the whole RefNo string.
							itemRef.put("DESC", refSplit[0]);
							confirmDetails.add(itemRef);
							
							HashMap<String, String> itemPref = new HashMap<String, String>();
							itemPref.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
							confirmDetails.add(itemPref);
							
							// After a successful transfer a getOwnAccounts request is sent with
							// the service code. Its response is used only when validateMessage
							// returns false.
							AppConfig.requestInFlight = true;
							ParamMap ownParams = new ParamMap();
							ServerClient ownRequest = new ServerClient();
							
							ownRequest.setMethodName("getOwnAccounts");
							
							ownParams.putValue("CODE", serviceCode);
							ownRequest.sendRequest(ownParams);
							if(!ownRequest.validateMessage()){
								String responseString = ownRequest.getResponseData();
								JSONObject responseMap =  (JSONObject) new JSONParser().parse(responseString);
								// The parsed getOwnAccounts response is passed to
								// AppConfig.setSessionToken; a failure of this request leaves the
								// result rows unchanged.
								AppConfig.setSessionToken(responseMap);
							}
						}
						// Reached for both the failure rows and the success rows; the runnable
						// shows the rebuilt confirmDetails on the UI thread.
						activity.runOnUiThread(new PayowntrfConfirmAdapterUpdater(this));
					}
				}
			}
		} catch (Exception ex) {
			// Any exception here, including a failed parse or cast of a response, ends with this
			// same timeout alert.
			showAlert(
				9,
				"Error",
				"Request timed out, Please try to login again");
			return;
		}
	}

}
