/*
 * Confirms a cheque stop request. onCreate takes the account, cheque number, service code and
 * confirmation rows from the intent, shows the rows in a grid, and limits the PIN field to
 * AppConfig.levelCode characters. runInBackground hashes the entered transaction PIN and resends
 * validateService with CONFIRM_REQ 1. It then replaces confirmDetails with result rows, either a
 * failure message or a date, reference number and note, and posts
 * ChequeRevokeConfirmShowListRunnable to the UI thread. onBackPressed reopens ChequeRevoke from
 * the static fields, asking it to restore the entry unless isNewRequest is true.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ChequeRevokeConfirm extends DefaultActivity {
	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;
	
	static String title;
	private static CustomEditText tranPinField;
	
	static ArrayList<HashMap<String,String>> confirmDetails = new ArrayList<HashMap<String,String>>();
	static GridView confirmGrid;
	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;
	static String menuTitle;
	static String accountNumber;
	static String chequeNumber;
	static String serviceCode;
	static String menuType;
	/**
	 * Chooses between a blank form and a restored entry when going back. It is a Boolean object,
	 * so onBackPressed unboxes it and relies on onCreate having set it.
	 */
	static Boolean isNewRequest;
	
	public Activity activity;
	/**
	 * Static application context, also used by onBackPressed to start ChequeRevoke.
	 */
	public static Context appContext;
	
	@Override
	public void onBackPressed() 
    {
		// PAGE_TYPE tells ChequeRevoke whether to restore. In the BACK case only the account and
		// cheque number travel, so no leaves count is carried back.
		Intent initialPage = new Intent(appContext, ChequeRevoke.class);
		initialPage.putExtra("TITLE", title);
		initialPage.putExtra("MTITLE", menuTitle);
	    initialPage.putExtra("MENU_TYPE", menuType);
	    initialPage.putExtra("SERVICE_CODE", serviceCode);
	    if(isNewRequest)
	    {
	    	initialPage.putExtra("PAGE_TYPE", "NEW");
	    }
	    else
	    {
	    	initialPage.putExtra("PAGE_TYPE", "BACK");	    	
	    	initialPage.putExtra("ACNT_NUMBER", accountNumber);	    	
	    	initialPage.putExtra("CHEQUE_NUMBER", chequeNumber);
	    }
	    startActivity(initialPage);
	    finish();       
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.requestconfirmtrf);
		appContext = getApplicationContext();
    	activity = this;
    	
    	// Each instance starts in restore mode; otherwise the static value would keep whatever an
    	// earlier instance left.
    	isNewRequest = false;
    	
    	tranPinField = (CustomEditText) findViewById(R.id.tranPintxt);
    	// levelCode is both shown in the hint and parsed as the PIN length limit; for example, "6"
    	// gives "Enter 6 Digit TPin" and a 6-character cap. A non-numeric value makes parseInt
    	// throw, and the rest of onCreate is skipped.
    	tranPinField.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
    	int txnPinLength = Integer.parseInt(AppConfig.levelCode);
    	InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(txnPinLength);
        tranPinField.setFilters(FilterArray);        	
        
		confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
		tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
		resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
		// The confirmation and PIN sections start visible and the result section hidden, since no
		// result exists yet.
		confirmLayout.setVisibility(View.VISIBLE);
		tranPinLayout.setVisibility(View.VISIBLE);
		
		resultLayout.setVisibility(View.GONE);
        
        title = getIntent().getExtras().getString("TITLE") ;
        menuTitle = getIntent().getExtras().getString("MTITLE");
    	menuType = getIntent().getExtras().getString("MENU_TYPE");
    	
    	serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
    	accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
    	chequeNumber = getIntent().getExtras().getString("CHEQUE_NUMBER");
    	
    	TextView programIdView = (TextView) findViewById(R.id.ProgramId);
    	programIdView.setText(title);
    	
    	// Replaces the static list with the one sent by ChequeRevoke. The result rows later go
    	// into a new list.
    	confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
    	confirmGrid = (GridView) findViewById(R.id.confirm_gride);
    	ConfirmGridAdapter confirmDisplay = new ConfirmGridAdapter(activity, confirmDetails, appContext);
    	confirmGrid.setAdapter(confirmDisplay);

    	saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new ChequeRevokeConfirmClickListener(this));
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new ChequeRevokeConfirmBackListener(this));
        newButton = (Button) findViewById(R.id.btnNew);
        newButton.setOnClickListener(new ChequeRevokeConfirmNewListener(this));
        
        android.graphics.Typeface face = android.graphics.Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
        android.graphics.Typeface face1 = android.graphics.Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
        
        
        programIdView.setTypeface(AppConfig.typeface);
        newButton.setTypeface(AppConfig.typeface);
        saveButton.setTypeface(AppConfig.typeface);
        cancelButton.setTypeface(AppConfig.typeface);
        tranPinField.setTypeface(AppConfig.typeface);
       
        
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        
		} catch(Exception e){}
	}
		
	@Override
    public void onResume() 
	{            
		super.onResume();        
	}

	@Override
	public void runInBackground() {
		try{ 
			// No request is attempted without a network, and this check comes before the PIN is
			// read.
			if(isNetworkAvailable()){ 
			AppConfig.debugMode=true;
    	 	ParamMap params = new ParamMap();                  
   
    	 	
    		ServerClient serverClient = new ServerClient();
    		serverClient.setMethodName("validateService");
    
	      	params.putValue("SERVICE_CODE",serviceCode);
	      	params.putValue("ACNT_NUMBER",accountNumber);
	      	params.putValue("CHEQUE_NUMBER",chequeNumber);
	      	params.putValue("NO_OF_LEAVES","1");
	      	// These are the same fields as ChequeRevoke's pre-check but with CONFIRM_REQ 1;
	      	// NO_OF_LEAVES stays fixed at 1.
	      	params.putValue("CONFIRM_REQ","1");
    		
    		String tranPin = tranPinField.getText().toString();
	        	// Blank PINs are rejected. Otherwise the typed PIN is passed to
	        	// HashUtil.hashWithSalt with AppConfig.userId and titleText, that output goes to
	        	// sha256Concat with AppConfig.subtitle, and only the final value is sent as
	        	// TRAN_PIN.
	        	if(tranPin != null && !tranPin.trim().equalsIgnoreCase(""))
				{	 tranPin  = HashUtil.hashWithSalt(tranPin,AppConfig.userId,AppConfig.titleText) ;
		 				 tranPin  = HashUtil.sha256Concat(tranPin,AppConfig.subtitle);
		 				 params.putValue("TRAN_PIN", tranPin);
					serverClient.sendRequest(params);
			
					// Holds the last row built by whichever branch runs. That row is appended once
					// after the branches, which is why each branch leaves its final row unadded.
					HashMap<String, String> confirmDataMap = null;
					if(serverClient.validateMessage()){ 
        				// Two server messages end the flow with no result rows: the timeout text
        				// and the lockout text. Each closes the screen when userId and messageText
        				// are both null, shows an alert otherwise, and returns before
        				// confirmDetails changes.
        				if(serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
        	    			if(AppConfig.userId == null && AppConfig.messageText == null)
        					{
        						this.finish();				
        	    			}
        	    			else
        	    				showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
        	    			return;
        	    		}
						else if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) { 
			    			if(AppConfig.userId == null && AppConfig.messageText == null)
							{
								this.finish();				
			    			}
			    			else
			    			{
			    				showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
			    			}
			    			return;
							}
						else {
        	    		
	        				// Any other message becomes a failure result: a fresh list with an
	        				// ic_failure message row, plus an Execution Status row left pending in
	        				// confirmDataMap.
	        				confirmDetails = new ArrayList<HashMap<String, String>>();
	        					
			        		confirmDataMap = new HashMap<String, String>();
			        		confirmDataMap.put("MESSAGE_IMG", "ic_failure");
			        		confirmDataMap.put("MESSAGE",  serverClient.getMessage());
			        		confirmDetails.add(confirmDataMap);
	    			
	    					
	    					confirmDataMap = new HashMap<String, String>();
	        				confirmDataMap.put("HEAD", "Execution Status");
	        				confirmDataMap.put("DESC", "Failure");
        				}
        			}
        			else{
        				
        				org.json.simple.parser.JSONParser responseParser = new org.json.simple.parser.JSONParser();
        				
        				{
        					// On success the response body is parsed as JSON, TranDate feeds the
        					// Date row, and RefNo is split; for example, "ABC123~Stop recorded"
        					// yields reference ABC123 and message "Stop recorded". A missing RefNo
        					// makes split throw, which lands in the catch.
        					org.json.simple.JSONObject responseMap = (org.json.simple.JSONObject) responseParser.parse(serverClient.getResponseData());
        				
        					String responseStatus = (String) responseMap.get("TranDate");
        					String refNum = (String) responseMap.get("RefNo");        				
        					// RefNo holds "<reference>~<message>"
        					String[] refNumParts = refNum.split("~");
        					
        					confirmDetails = new ArrayList<HashMap<String, String>>();
        					
	    					confirmDataMap = new HashMap<String, String>();
    					
	    					// Only an exact two-part RefNo supplies the message. With no "~", or
	    					// with more than one, a fixed timeout notice is shown instead, still
	    					// with the success icon, and part zero is still used as the reference
	    					// number.
	    					if(refNumParts.length == 2)
	    					{
	    					confirmDataMap.put("MESSAGE_IMG", "ic_sucess");
	    					confirmDataMap.put("MESSAGE", refNumParts[1]);
	    					}
	    					else
	    					{
	    						confirmDataMap.put("MESSAGE_IMG", "ic_sucess");
		        				confirmDataMap.put("MESSAGE", "Request timeout.Please check status of your account.");
	    					}
	        				confirmDetails.add(confirmDataMap);
        				
	        				confirmDataMap = new HashMap<String, String>();
	        				confirmDataMap.put("HEAD", "Date");
	        				confirmDataMap.put("DESC", responseStatus);
	        				confirmDetails.add(confirmDataMap);
        				
        				
        					confirmDataMap = new HashMap<String, String>();
        					confirmDataMap.put("HEAD", "Reference Number");
        					confirmDataMap.put("DESC", refNumParts[0]);
        					confirmDetails.add(confirmDataMap);
        				
        					confirmDataMap = new HashMap<String, String>();
        					// This note row has a MESSAGE but no image; it is the row appended
        					// after the branches.
        					confirmDataMap.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
        				}
        			}	
        			// Appends the pending final row of whichever branch ran, then posts the
        			// runnable to the UI thread, because view updates must happen there.
        			confirmDetails.add(confirmDataMap);
        			activity.runOnUiThread(new ChequeRevokeConfirmShowListRunnable(this));  
        			}else {
        				showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
        			}
        		 } else {
        			 showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
        		 }
        	}catch(Exception e){
        		// Any exception, such as a JSON parse failure or a missing RefNo, ends in a
        		// generic timeout alert titled Error.
        		showAlert(9,"Error", "Request timed out, Please try to login again");
        	}
	}	
}
