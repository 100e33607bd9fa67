/*
 * Confirms a peer-to-peer transfer: it shows the confirmation grid passed in by Payp2ptrf,
 * collects a transaction PIN and, when flagged, an OTP, then sends a validateService request.
 * Intent extras are copied into static fields in onCreate, and both onBackPressed and
 * runInBackground read them. runInBackground takes one of two paths, chosen by the regenerate
 * flag: it either asks for a new OTP or submits the transfer. It then rebuilds confirmDetails with
 * result rows and posts Payp2ptrfConfirmShowTask to the UI thread. onBackPressed returns to
 * Payp2ptrf either empty ("NEW") or refilled with the entered values ("BACK").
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
import com.rey.material.widget.Button;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class Payp2ptrfConfirm extends DefaultActivity {

	private Button saveButton, cancelButton, newButton;
	
	/**
	 * Set to the application context in onCreate and used afterwards for the return intent and the
	 * grid adapter.
	 */
	public static Context appContext59;
	public Activity activity;
	/**
	 * Holds the CONFIRM_DETAILS extra at first; a submission replaces it with result rows.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	static GridView confirmGrid;
	static String title,menuTitle,serviceCode,accountNumber,beneficiaryId,tranAmount,narration,destMobile,destMmid,menuType;
	/**
	 * False on every onCreate and set true only by the New button, which makes the return intent
	 * carry PAGE_TYPE NEW.
	 */
	static Boolean newPage;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout;
	private CustomEditText tranPinText;
	private Button regenOtpButton;
	static LinearLayout transactionLayout;
	static TextView refNoText;
	/**
	 * Set true by the regenerate button so that runInBackground takes the OTP regeneration branch
	 * instead of submitting.
	 */
	Boolean regenerate = false;
	static CustomEditText otpText;
	private LinearLayout refLayout,otpLayout;
	/**
	 * The value "1", compared case-insensitively, shows the OTP field and makes a blank OTP block
	 * submission.
	 */
	private static String otpRequired; 
	/**
	 * Taken from the OTP_REF extra or set to empty, replaced by the regeneration response, and
	 * sent alongside the OTP.
	 */
	static String otpRef;
	
	@Override
	public void onBackPressed() {
		
		// Cancel and hardware back send PAGE_TYPE BACK together with every entered value so
		// Payp2ptrf can refill its form; NEW carries only the title, menu and service code.
		Intent homeIntent = new Intent(appContext59,Payp2ptrf.class);
		homeIntent.putExtra("TITLE", title);
		homeIntent.putExtra("MTITLE", menuTitle);
		homeIntent.putExtra("MENU_TYPE", menuType);
		homeIntent.putExtra("SERVICE_CODE", serviceCode);
        if(newPage)
        	homeIntent.putExtra("PAGE_TYPE", "NEW");
        else
        {
        	homeIntent.putExtra("MENU_TYPE", menuType);
        	homeIntent.putExtra("PAGE_TYPE", "BACK");
        	homeIntent.putExtra("ACNT_NUMBER", accountNumber);
        	homeIntent.putExtra("BENEFICIARY_ID", beneficiaryId);
        	homeIntent.putExtra("DEST_MOBILE", destMobile);
        	homeIntent.putExtra("DEST_MMID", destMmid);
        	homeIntent.putExtra("TRAN_AMOUNT", tranAmount);
        	homeIntent.putExtra("NARRATION", narration);
        }
		
		startActivity(homeIntent);
		// Finishing after the start keeps this confirmation screen off the back stack.
		finish();
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Any exception during setup is caught and ignored, so the remaining steps are skipped and
		// the screen stays as far as it got.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);
			appContext59= getApplicationContext();
			
    		activity=this;
    		newPage = false;
    		
    		transactionLayout = (LinearLayout) findViewById(R.id.trnalayout);
    		
    		tranPinText = (CustomEditText) findViewById(R.id.tranPintxt);
			tranPinText.setHint("Enter "+AppConfig.levelCode +" Digit TPin");
			
			// levelCode serves as both the digit count in the hint and the PIN length limit, so it
			// must parse as an int; "4" gives "Enter 4 Digit TPin" and a four-character filter.
			int transactionPinLength = Integer.parseInt(AppConfig.levelCode);
			
			
			otpText = (CustomEditText) findViewById(R.id.otp);
			refNoText = (TextView) findViewById(R.id.refno);
			refLayout = (LinearLayout) findViewById(R.id.layout_ref);
			otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
			otpRequired = getIntent().getExtras().getString("OTP_REQ");
			// Only when OTP is required is the OTP entry shown; the reference layout stays hidden
			// either way.
			if(otpRequired != null && otpRequired.equalsIgnoreCase("1")){
				otpRef = getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(View.VISIBLE);
				refLayout.setVisibility(View.GONE);
				refNoText.setText(otpRef);
			}
			else{
				otpRef = "";
				otpLayout.setVisibility(View.GONE);
				refLayout.setVisibility(View.GONE);
			}
			regenOtpButton = (Button) findViewById(R.id.regenotp);
			regenOtpButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					regenerate = true;
					Pview(v);
				}
			});
			transactionLayout.setVisibility(View.VISIBLE);
						
			regenOtpButton.setTypeface(AppConfig.typeface);
			otpText.setTypeface(AppConfig.typeface);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(transactionPinLength);
			tranPinText.setFilters(FilterArray);
    		
    		confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
    		tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
    		resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
    		
    		// The screen starts with the confirmation and PIN sections visible and the result
    		// section hidden.
    		confirmLayout.setVisibility(View.VISIBLE);
    		tranPinLayout.setVisibility(View.VISIBLE);
    		resultLayout.setVisibility(View.GONE);
    		
    		title=getIntent().getExtras().getString("TITLE");
        	menuTitle=getIntent().getExtras().getString("MTITLE");
        	menuType=getIntent().getExtras().getString("MENU_TYPE");
        	serviceCode=getIntent().getExtras().getString("SERVICE_CODE");
        	accountNumber=getIntent().getExtras().getString("ACNT_NUMBER");
        	beneficiaryId=getIntent().getExtras().getString("BENEFICIARY_ID");
        	destMobile=getIntent().getExtras().getString("DEST_MOBILE");
        	destMmid=getIntent().getExtras().getString("DEST_MMID");
        	tranAmount=getIntent().getExtras().getString("TRAN_AMOUNT");
        	narration=getIntent().getExtras().getString("NARRATION");
        	
    		com.rey.material.widget.TextView titleText = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
    		titleText.setText(title);
    		
			// This is an unchecked cast, so the extra must be a serializable list of string maps
			// for the adapter to read.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride); 
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity,confirmDetails,appContext59));
			
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					Pview(v);
				}
			});
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					
					onBackPressed();
				}
			});
			
			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					
					// The flag must be set before onBackPressed because that method reads it to
					// pick NEW.
					newPage = true;
					onBackPressed();
				}
			});
			
			Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
			typeface = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
			
			titleText.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			regenOtpButton.setTypeface(AppConfig.typeface);
			otpText.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinText.setTypeface(AppConfig.typeface);
		
			// The soft keyboard stays hidden until the user taps a field.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		}catch(Exception e){
			
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onDestroy() {
		// The static views are cleared only when they belong to this instance, so a newer
		// instance's views survive when an older one is destroyed later.
		if(transactionLayout != null && transactionLayout.getContext() == this) {
			transactionLayout = null;
			confirmGrid = null;
			confirmLayout = tranPinLayout = resultLayout = null;
			refNoText = null;
			otpText = null;
		}
		super.onDestroy();
	}
	
	@Override
    public void runInBackground() {
		try{
			if(isNetworkAvailable()) {
				// The regenerate path sends an empty parameter map; only the returned OTP_REF is
				// kept.
				if(regenerate){
					AppConfig.debugMode=true;
		  			ParamMap postData = new ParamMap();
					ServerClient client = new ServerClient();
					
					client.setMethodName("tranRegenerateOtp");
					client.sendRequest(postData);
					// A true validateMessage marks an error reply; when the session values are
					// both null the screen just closes, otherwise the server message is alerted.
					if (client.validateMessage()) {
						if(AppConfig.groupName == null && AppConfig.messageText == null) {
							finish();
						}else {
							showAlert(9,getResources().getString(R.string.app_name), client.getMessage());
					    }
					}
					else {
						JSONObject responseValues = (JSONObject) new JSONParser().parse(client.getResponseData());
						// A missing OTP_REF makes toString throw, which lands in the outer catch
						// and its timeout alert.
						otpRef = responseValues.get("OTP_REF").toString();
						activity.runOnUiThread(new Payp2ptrfConfirmResetTask(Payp2ptrfConfirm.this));
					}
					
				}else{
					// The OTP is read before the clear task is posted, because that task runs
					// separately on the UI thread.
					String otpString = String.valueOf(otpText.getText());
					activity.runOnUiThread(new Payp2ptrfConfirmClearTask(Payp2ptrfConfirm.this));
					if(otpRequired != null && otpRequired.equalsIgnoreCase("1")){
						// A blank OTP stops the request before anything is sent, but only when OTP
						// is required.
						if(otpString == null || otpString.trim().equalsIgnoreCase("")){
							showAlert(9,getResources().getString(R.string.app_name), "OTP cannot be blank");
							return;
						}
					}
					
					AppConfig.debugMode=true;
		  			ParamMap postData = new ParamMap();
					ServerClient client = new ServerClient();
					
					client.setMethodName("validateService");	

					postData.putValue("OTP",otpString);
					postData.putValue("OTP_REF", otpRef);
					
					postData.putValue("SERVICE_CODE", serviceCode);
					postData.putValue("ACNT_NUMBER", accountNumber);
					// The beneficiary value is split into code and serial, which go to the server
					// as separate fields.
					String[] benefiData = beneficiaryId.split("@@@");
					String bfcCode = benefiData[0];
					String bfcSerial = benefiData[1];
					postData.putValue("BENEFICIARY_ID", bfcCode);
					postData.putValue("BENEFICIARY_CODE_SL", bfcSerial);
					postData.putValue("NARRATION",narration);
					postData.putValue("TRAN_AMOUNT",tranAmount);
					postData.putValue("CONFIRM_REQ","1");
					
					String pinString =  tranPinText.getText().toString();
					// The PIN check comes after the other fields are filled in, so a blank PIN
					// returns without sending and without posting the show task.
					if(pinString == null || pinString.trim().equalsIgnoreCase("")){
						showAlert(9,getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
						return;
					}
					// The PIN goes through hashWithSalt with groupName and titleText, then
					// sha256Concat with subtitle, and only that result is put in the request.
					postData.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(pinString,AppConfig.groupName,AppConfig.titleText),AppConfig.subtitle));
					client.sendRequest(postData);
					if(client.validateMessage()) {
						// Both messages are matched by exact text ignoring case; after either one
						// the method returns without showing the failure grid.
						if(client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
							if(AppConfig.groupName == null && AppConfig.messageText == null) {
								finish();
							}else {
								showAlert(9,getResources().getString(R.string.app_name), client.getMessage());
						    }
							return;
						}
						else if(client.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
							if(AppConfig.groupName == null && AppConfig.messageText == null) {
								finish();
							}
							
							return ;
						}
						
						// Rows keyed MESSAGE_IMG and MESSAGE and rows keyed HEAD and DESC are two
						// shapes ConfirmGridAdapter receives; the grid is rebuilt from this list
						// on the UI thread below.
						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> messageMap = new HashMap<String, String>();
						messageMap.put("MESSAGE_IMG", "ic_failure");
						messageMap.put("MESSAGE", client.getMessage());
						confirmDetails.add(messageMap);
						
						messageMap = new HashMap<String, String>();
						messageMap.put("HEAD", "Execution Status");
						messageMap.put("DESC", "Failure");
						confirmDetails.add(messageMap);

					}
					else{
						JSONObject responseValues = (JSONObject) new JSONParser().parse(client.getResponseData());
							
						// RefNo is split on "~": "R123~Transfer done" gives the reference R123 and
						// the message "Transfer done"; any other part count shows the timeout
						// text, and the whole string is used as the reference.
						String tranDate = (String) responseValues.get("TranDate");
						String referenceNo = (String) responseValues.get("RefNo");
						String refArray[] = referenceNo.split("~");
						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> messageMap = new HashMap<String, String>();
						if(refArray.length == 2){
							messageMap.put("MESSAGE_IMG", "ic_sucess");
							messageMap.put("MESSAGE", refArray[1]);
						}
						else{
							messageMap.put("MESSAGE_IMG", "ic_sucess");
							messageMap.put("MESSAGE", "Request timeout.Please check status of your account.");
						}	
						confirmDetails.add(messageMap);
						
						messageMap = new HashMap<String, String>();
						messageMap.put("HEAD", "Date");
						messageMap.put("DESC", tranDate);
						confirmDetails.add(messageMap);
						
						messageMap = new HashMap<String, String>();
						messageMap.put("HEAD", "Reference Number");
						messageMap.put("DESC", refArray[0]);
						confirmDetails.add(messageMap);
						
						messageMap = new HashMap<String, String>();
						messageMap.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
						confirmDetails.add(messageMap);
						
						AppConfig.debugMode=true;
			  			ParamMap postData2 = new ParamMap();
						ServerClient client2 = new ServerClient();
						
						// This follow-up getOwnAccounts call only refreshes the session token from
						// its response; an error reply is ignored and the success grid is still
						// shown.
						client2.setMethodName("getOwnAccounts");	
						
						postData2.putValue("CODE", serviceCode);
						client2.sendRequest(postData2);
						if(client2.validateMessage()) {
							
						}
						else{
							JSONObject responseValues1 = (JSONObject) new JSONParser().parse(client2.getResponseData());
							AppConfig.setSessionToken(responseValues1);
							
						}
					}		
	                // It is reached after both the failure and the success result lists are built,
	                // and the show task displays whichever list confirmDetails now holds.
	                activity.runOnUiThread(new Payp2ptrfConfirmShowTask(Payp2ptrfConfirm.this));
				}
					
			}
			else
			{
				// Without a network connection nothing is sent for either branch.
				showAlert(9,getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			}	
		}catch (Exception e) {
			// Every exception, including JSON parse errors, produces the same fixed timeout alert.
			showAlert(9,"Error", "Request timed out, Please try to login again");
		}

	}


}
