/*
 * Runs the confirm step of a transfer to a beneficiary account: onCreate reads the transfer values
 * from the launching intent, shows the CONFIRM_DETAILS rows in a grid, and asks for the
 * transaction PIN and, when the server required it, an OTP. runInBackground takes one of two paths
 * chosen by isRegenerating: it either asks for a new OTP reference, or it submits validateService
 * with CONFIRM_REQ "1" and rebuilds confirmDetails into result rows for a UI-thread task. Views
 * and values sit in static fields, which this activity, those tasks and onBackPressed all share.
 * onDestroy releases them only while they still belong to this instance.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class QPayp2atrfConfirm extends DefaultActivity {
	/**
	 * Starts as the rows sent by the entry screen. After a submission it is replaced by result
	 * rows, each a map keyed either HEAD/DESC or MESSAGE (optionally with MESSAGE_IMG).
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	public Activity activity;
	static GridView confirmGrid;
	private Button saveButton,cancelButton,newButton;
	/**
	 * Intent extras kept statically so that onBackPressed and runInBackground can read them after
	 * onCreate.
	 */
	static String title,menuTitle,serviceCode,accountNumber,beneficiaryId,beneficiaryAccountType,beneficiaryIfsc,transactionAmount,narration,menuType;
	/**
	 * onCreate sets this to false. When true, back navigation opens a blank entry form. When
	 * false, it sends the entered values back so the form can be refilled.
	 */
	static Boolean newPage;
	public static Context appContext64;
	/**
	 * When true, runInBackground requests a fresh OTP reference instead of submitting the
	 * transfer.
	 */
	Boolean isRegenerating=false;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout,transactionLayout;
	private CustomEditText tranPinField;
	private com.rey.material.widget.Button regenerateOtpButton;
	static TextView referenceNumberView;
	private LinearLayout referenceLayout,otpLayout;
	static CustomEditText otpField;
	@Override
	public void onBackPressed() {
		Intent i =new Intent(appContext64, QPayp2atrf.class);
		i.putExtra("TITLE", title);
		i.putExtra("MTITLE", menuTitle);
		i.putExtra("MENU_TYPE", menuType);
		i.putExtra("SERVICE_CODE", serviceCode);
		if(newPage){
			i.putExtra("PAGE_TYPE", "NEW");
		}else{
			i.putExtra("PAGE_TYPE", "BACK");
			i.putExtra("ACNT_NUMBER", accountNumber);
			i.putExtra("TRAN_AMOUNT", transactionAmount);
			i.putExtra("NARRATION", narration);
		}
		startActivity(i);
		// Finishing means the confirm screen is not left beneath the reopened entry screen.
		finish();
	}
	/**
	 * "1" (case-insensitive) means an OTP must be entered. Any other value, or a missing extra,
	 * hides the OTP row.
	 */
	private static String otpRequired;
	/**
	 * Sent as OTP_REF with the submission, and overwritten when a regenerated reference arrives.
	 */
	static String otpRef;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup runs inside a try whose catch is empty. Any exception, such as a missing extras
		// bundle or a non-numeric levelCode, silently skips the remaining steps, so later buttons
		// may stay without listeners.
		try {	
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);
			appContext64 = getApplicationContext();
			activity = this;
			
			newPage=false;
			
			transactionLayout=(LinearLayout) findViewById(R.id.trnalayout);
			otpField=(CustomEditText)findViewById(R.id.otp);
			referenceNumberView=(TextView)findViewById(R.id.refno);
			referenceLayout=(LinearLayout) findViewById(R.id.layout_ref);
			otpLayout=(LinearLayout)findViewById(R.id.layout_otp);

			otpRequired=getIntent().getExtras().getString("OTP_REQ");
			if(otpRequired != null && otpRequired.equalsIgnoreCase("1")){
				
				otpRef=getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(View.VISIBLE);
				// The reference row stays hidden in both branches, but its text is filled so the
				// value is in place if the row is shown later.
				referenceLayout.setVisibility(View.GONE);
				referenceNumberView.setText(otpRef);
			}else{
				// With no OTP required, an empty reference is what validateService receives.
				otpRef="";
				otpLayout.setVisibility(View.GONE);
				referenceLayout.setVisibility(View.GONE);
			}
			regenerateOtpButton=(com.rey.material.widget.Button) findViewById(R.id.regenotp);
			regenerateOtpButton.setOnClickListener(new QPayp2atrfConfirmSetFlagListener(this));
			transactionLayout.setVisibility(View.VISIBLE);
			regenerateOtpButton.setTypeface(AppConfig.typeface);
			otpField.setTypeface(AppConfig.typeface);
			
			tranPinField=(CustomEditText) findViewById(R.id.tranPintxt);
			// levelCode drives both the hint and the input limit. For example, "4" gives "Enter 4
			// Digit TPin" and caps input at 4 characters, while a non-numeric value throws here.
			tranPinField.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
            int maxLength = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            tranPinField.setFilters(FilterArray);
            confirmLayout=(LinearLayout)findViewById(R.id.Layout_conf);
            tranPinLayout=(LinearLayout)findViewById(R.id.Layout_Tranpin);
            resultLayout=(LinearLayout)findViewById(R.id.Layout_result);
            // Initial state: details and PIN entry visible, result area hidden until a submission
            // completes.
            confirmLayout.setVisibility(View.VISIBLE);
            tranPinLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
			
			title 					= getIntent().getExtras().getString("TITLE");
			menuTitle				= getIntent().getExtras().getString("MTITLE");
			menuType				= getIntent().getExtras().getString("MENU_TYPE");
			serviceCode 			= getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber 			= getIntent().getExtras().getString("ACNT_NUMBER");
			beneficiaryId 			= getIntent().getExtras().getString("BENEFICIARY_ID");
			beneficiaryAccountType 	= getIntent().getExtras().getString("BENEF_ACNTTYPE");
			beneficiaryIfsc 		= getIntent().getExtras().getString("BENEF_IFSC");
			transactionAmount 		= getIntent().getExtras().getString("TRAN_AMOUNT");
			narration 				= getIntent().getExtras().getString("NARRATION");			
			
			com.rey.material.widget.TextView programIdView = (com.rey.material.widget.TextView)findViewById(R.id.ProgramId);
			programIdView.setText(title);
			// The grid shows exactly the list the entry screen serialized, through an unchecked
			// cast.
			confirmDetails 			= (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext64));
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new QPayp2atrfConfirmClearFlagListener(this));
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new QPayp2atrfConfirmBackListener(this));
			newButton	= (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new QPayp2atrfConfirmNewListener(this));
			
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			programIdView.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinField.setTypeface(AppConfig.typeface);
			// Keeps the soft keyboard closed when the screen opens.
			activity.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception ex) {
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The fields are static, so a newer instance's onCreate may already have replaced them.
		// Comparing with this activity's own view clears them only when they are still this
		// instance's, which leaves a newer screen untouched.
		if(transactionLayout != null && findViewById(R.id.trnalayout) == transactionLayout){
			confirmGrid = null;
			confirmLayout = null;
			tranPinLayout = null;
			resultLayout = null;
			transactionLayout = null;
			referenceNumberView = null;
			otpField = null;
		}
		super.onDestroy();
	}

	@Override
	public void runInBackground(){
		try{
			AppConfig.optionText = "";
			if(isNetworkAvailable()){
				String responseMessage ="";
				if(isRegenerating){
					AppConfig.debugMode = true;
					ParamMap requestMap	= new ParamMap();
					ServerClient client 	= new ServerClient();
					// The regeneration request carries no parameters. A validateMessage() result
					// of true is treated as a server error, ending the screen when both session
					// values are null and alerting otherwise.
					client.setMethodName("tranRegenerateOtp");
					client.sendRequest(requestMap);
					if(client.validateMessage()){
						if(AppConfig.groupName == null && AppConfig.messageText == null)
							finish();
						else
							showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
						return;
					}
					JSONParser parser=new JSONParser();
					JSONObject responseMap=(JSONObject) parser.parse(client.getResponseData());
					// A response without OTP_REF throws on toString(). That lands in the outer
					// catch and shows the timeout alert.
					String otpRefer=responseMap.get("OTP_REF").toString();
					otpRef = otpRefer;
					// The new reference is stored before the UI task is posted, because view
					// changes must run on the UI thread.
					activity.runOnUiThread(new QPayp2atrfConfirmResetTask(this));
				}else{
					String otp=String.valueOf(otpField.getText());
					activity.runOnUiThread(new QPayp2atrfConfirmClearTask(this));
					// A blank OTP is rejected only when the server required one.
					if(otpRequired != null && otpRequired.equalsIgnoreCase("1")){
						if(otp == null || otp.trim().equalsIgnoreCase("")){
							showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");
							return;
						}
					}
					
					AppConfig.debugMode = true;
					ParamMap requestMap		= new ParamMap();
					ServerClient client 	= new ServerClient();
					client.setMethodName("validateService");
					requestMap.putValue("OTP", otp);
					requestMap.putValue("OTP_REF", otpRef);
					requestMap.putValue("SERVICE_CODE", serviceCode);
					requestMap.putValue("ACNT_NUMBER", accountNumber);
					requestMap.putValue("BENEF_ACNTNO", beneficiaryId);
					// Both beneficiary values are upper-cased. A null extra throws here and is
					// reported through the outer catch as a timeout.
					requestMap.putValue("BENEF_ACNTTYPE", beneficiaryAccountType.toUpperCase());
					requestMap.putValue("BENEF_IFSC", beneficiaryIfsc.toUpperCase());
					requestMap.putValue("NARRATION", narration);
					requestMap.putValue("TRAN_AMOUNT", transactionAmount);
					requestMap.putValue("CONFIRM_REQ", "1");
					String tranPin = tranPinField.getText().toString();
					// The PIN is checked only after the request map is built, but before anything
					// is sent, so a blank PIN makes no network call.
					if(tranPin == null || tranPin.trim().equalsIgnoreCase("")){
						showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
						return;
					}else{
						// The TPin is hashed twice with session values before it is sent
						String hashedTranPin = HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle);
						requestMap.putValue("TRAN_PIN", hashedTranPin);
					}
					client.sendRequest(requestMap);
					// On a server error, two messages are matched case-insensitively. For the
					// session timeout, the screen finishes or alerts. For the attempt limit, it
					// finishes only when the session values are null and otherwise returns without
					// any alert. Every other error falls through to the failure rows below.
					if(client.validateMessage()){
						if(client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
							if(AppConfig.groupName == null && AppConfig.messageText == null)
								finish();
							else
								showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
							return;
						}else
							if(client.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){
							if(AppConfig.groupName == null && AppConfig.messageText == null)
								finish();
							return;
						}
						// Failure result: one message row with the failure icon, then an
						// "Execution Status: Failure" row.
						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> confirmData = new HashMap<String, String>();
						confirmData.put("MESSAGE_IMG", "ic_failure");
				    	confirmData.put("MESSAGE", client.getMessage());
				    	confirmDetails.add(confirmData);
				    	HashMap<String, String> confirmResults = new HashMap<String, String>();
				    	confirmResults.put("HEAD", "Execution Status");
				    	confirmResults.put("DESC", "Failure");
				    	confirmDetails.add(confirmResults);
					}else{
						responseMessage 					= client.getResponseData();
						JSONParser parser 					= new JSONParser();
						JSONObject responseMap	= (JSONObject) parser.parse(responseMessage);
						String date						= (String) responseMap.get("TranDate");
						// RefNo is split on "~". For example, "12345~Funds sent" gives reference
						// "12345" and message "Funds sent". Any other part count, such as "12345"
						// or "12345~" (trailing empty parts are dropped, so length 1), shows the
						// timeout text, and element 0 is still used as the reference.
						String[] referenceNumberArr		= ((String) responseMap.get("RefNo")).split("~");
						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> confirmData = new HashMap<String, String>();
						if(referenceNumberArr.length == 2){
							confirmData.put("MESSAGE_IMG", "ic_sucess");
					    	confirmData.put("MESSAGE", referenceNumberArr[1]);
						}else{
							confirmData.put("MESSAGE_IMG", "ic_sucess");
					    	confirmData.put("MESSAGE", "Request timeout."+
					    			"Please check status of your account.");
						}
				    	confirmDetails.add(confirmData);
				    	HashMap<String, String> confirmResults = new HashMap<String, String>();
				    	confirmResults.put("HEAD", "Date");
				    	confirmResults.put("DESC", date);
				    	confirmDetails.add(confirmResults);
				    	confirmResults = new HashMap<String, String>();
				    	confirmResults.put("HEAD", "Reference Number");
				    	confirmResults.put("DESC",referenceNumberArr[0]);
				    	confirmDetails.add(confirmResults);
				    	// A MESSAGE-only row with no image closes the result list.
				    	HashMap<String, String> quotes = new HashMap<String, String>();
				    	quotes.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
				    	confirmDetails.add(quotes);
				    	AppConfig.debugMode = true;
				    	ParamMap reqmap	= new ParamMap();
						ServerClient clnt 	= new ServerClient();
						// After a successful transfer, getOwnAccounts is requested with the
						// service code. The session token is replaced only when that call reports
						// no error; otherwise the old token stays and no alert is shown.
						clnt.setMethodName("getOwnAccounts");
						reqmap.putValue("CODE", serviceCode);
						clnt.sendRequest(reqmap);
						if(!clnt.validateMessage())
							AppConfig.setSessionToken((JSONObject)new JSONParser().parse(clnt.getResponseData()));
					}
					// Posted on both the success and failure paths, so the grid always gets
					// rebuilt rows. The early returns above skip it.
					activity.runOnUiThread(new QPayp2atrfConfirmShowTask(this));
				}
			}else{
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
		} catch (Exception ex) {
			// Any exception, parse failures included, reaches this alert, titled "Error" rather
			// than the app name.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}
}
