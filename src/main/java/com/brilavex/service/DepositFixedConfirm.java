/*
 * Shows the fixed-deposit details passed from DepositFixed, takes the transaction PIN and submits
 * the request. onCreate copies the extras into static fields and binds the incoming confirmDetails
 * rows to a grid. runInBackground sends validateService with CONFIRM_REQ 1 and the hashed PIN,
 * replaces confirmDetails with failure or result rows, then posts DepositFixedConfirmUpdateTask to
 * the UI thread. onBackPressed relaunches DepositFixed and carries the stored values back unless
 * isNewRequest is set.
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

public class DepositFixedConfirm extends DefaultActivity{
	public Activity activity;
	public static Context appContext45; 
	static GridView confirmGrid;
	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;
	private static CustomEditText tranPinField;
	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;
	static String programTitle;
	static String menuTitle;
	static String serviceCode;
	static String menuType;
	static String accountNumber;
	static String schemeCode;
	static String tranAmount;
	static String months;
	static String days;
	/**
	 * Set false in onCreate; when true, back opens an empty form with PAGE_TYPE NEW instead of
	 * restoring the entered values.
	 */
	static Boolean isNewRequest;
	/**
	 * Grid rows, each a map with HEAD/DESC keys or MESSAGE/MESSAGE_IMG keys; runInBackground
	 * replaces the whole list.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	
	@Override
	public void onBackPressed() 
	{		
		Intent home = new Intent(appContext45, DepositFixed.class);
		home.putExtra("TITLE", programTitle);
		home.putExtra("MTITLE", menuTitle);
		home.putExtra("MENU_TYPE", menuType);
		home.putExtra("SERVICE_CODE", serviceCode);
		
		// With BACK, the six stored values go back so DepositFixed can turn them into spinner
		// positions and field text.
		if(isNewRequest){
			home.putExtra("PAGE_TYPE", "NEW");
		}else{
			home.putExtra("PAGE_TYPE", "BACK");
			home.putExtra("ACNT_NUMBER", accountNumber);
			home.putExtra("SCHM_CODE",schemeCode);
			home.putExtra("TRAN_AMOUNT",tranAmount);
			home.putExtra("MONTHS",months);
			home.putExtra("DAYS",days);
		}
		startActivity(home);
		finish();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);
			appContext45=  this.getApplicationContext();
			activity=this;
			// Reset on each creation, so back restores the form unless something sets this to true
			// afterwards.
			isNewRequest = false;
			
			tranPinField = (CustomEditText) findViewById(R.id.tranPintxt);
			// AppConfig.levelCode is used as text in the hint and, parsed as an int, as the
			// LengthFilter limit, so "4" caps the field at four characters; a non-numeric value
			// throws into the empty catch before the layouts are set up.
			tranPinField.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
			int tranPinLength=Integer.parseInt(AppConfig.levelCode);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(tranPinLength);
			tranPinField.setFilters(FilterArray);
			
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
			
			// Starts in the confirm state: the details and PIN entry are visible and the result
			// area is hidden.
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			
			programTitle = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
			schemeCode = getIntent().getExtras().getString("SCHM_CODE");
			tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
			months = getIntent().getExtras().getString("MONTHS");
			days = getIntent().getExtras().getString("DAYS");
			
			TextView programId = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			programId.setText(programTitle);

			// processRequest later replaces this list, the one passed to the adapter below, with
			// the result rows.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			ConfirmGridAdapter  confirmAdapter = new ConfirmGridAdapter(activity, confirmDetails,appContext45);
			confirmGrid.setAdapter(confirmAdapter);

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new DepositFixedConfirmClickListener(this));
			
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new DepositFixedConfirmBackListener(this));

			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new DepositFixedConfirmNewListener(this));
			
			Typeface regular = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface bold = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			programId.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinField.setTypeface(AppConfig.typeface);
			this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch(Exception e){
			}
		
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	

	
	/**
	 * Sends the committing request. No network or a blank PIN stops before anything is sent. After
	 * sending, every outcome becomes rows in confirmDetails, except the two session messages
	 * handled below.
	 */
	@Override
	public void runInBackground() {
		try{
		if(!isNetworkAvailable()){
		    showAlert(9,getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			return;
		}
		
		AppConfig.debugMode = true;
		ParamMap serviceParam = new ParamMap();
		ServerClient serviceClient = new ServerClient(); 
		serviceClient.setMethodName("validateService");
		serviceParam.putValue("SERVICE_CODE",serviceCode);

		serviceParam.putValue("ACNT_NUMBER",accountNumber);
		serviceParam.putValue("SCHM_CODE",schemeCode);
		serviceParam.putValue("TRAN_AMOUNT",tranAmount);
		serviceParam.putValue("MONTHS",months);
		serviceParam.putValue("DAYS",days);
		// CONFIRM_REQ "1" marks the committing call; the fields are those DepositFixed already
		// checked with "0".
		serviceParam.putValue("CONFIRM_REQ","1");
		
		String tranpin=tranPinField.getText().toString();
		// A PIN of only spaces counts as blank and stops the request with an alert.
		if(tranpin!=null&&!tranpin.trim().equalsIgnoreCase("")){
			// the PIN is hashed twice with session values before it is sent
			tranpin=HashUtil.hashWithSalt(tranpin, AppConfig.groupName, AppConfig.titleText);
			tranpin=HashUtil.sha256Concat(tranpin, AppConfig.saltKey);	
		}else{
			showAlert(9,getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
			return;
		}
		
		serviceParam.putValue("TRAN_PIN", tranpin);

		serviceClient.sendRequest(serviceParam);

		if(serviceClient.validateMessage()){
			// Two server messages are matched by exact text, ignoring case. The timeout text
			// finishes the screen or shows the message, as in DepositFixed. The lockout text
			// finishes only when groupName and messageText are both null, and otherwise returns
			// with nothing shown. Any other message falls through to the failure rows.
			if( serviceClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
				if(AppConfig.groupName==null&&AppConfig.messageText==null)finish();else{
					showAlert(9,getResources().getString(R.string.app_name), serviceClient.getMessage());
				}
				return;
			}else if(serviceClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){
				if(AppConfig.groupName==null&&AppConfig.messageText==null)finish();
				return;
			}
			
			// A failure is shown as a fresh list: a message row with the ic_failure image, then an
			// Execution Status row.
			confirmDetails = new ArrayList<HashMap<String, String>>();

			HashMap <String,String> map = new HashMap <String,String>();
			map.put("MESSAGE_IMG", "ic_failure");
			map.put("MESSAGE", serviceClient.getMessage());
			confirmDetails.add(map);
			
			map = new HashMap <String,String>();
			map.put("HEAD", "Execution Status");
			map.put("DESC", "Failure");
			confirmDetails.add(map);

		}else{
			
			JSONObject responseMap = (JSONObject) new JSONParser().parse(serviceClient.getResponseData());
			String dateValue = (String) responseMap.get("TranDate");
			String refNumber = (String) responseMap.get("RefNo");

			// RefNo is a "~"-separated record. With seven parts, indexes 0 to 4 give the
			// reference, account, rate, maturity date and value, and index 6 is the headline.
			// Otherwise only index 0 is used as the reference, with index 1 as the message when
			// there are exactly two parts; "R100~Done" shows Done. A RefNo without "~" yields one
			// part, so the timeout text shows and the whole string becomes the reference.
			String[] refSplitString= refNumber.split("~");
			
			confirmDetails = new ArrayList<HashMap<String, String>>();
			HashMap <String,String> map = new HashMap <String,String>();
			
			if(refSplitString.length==7){
			    
			    map.put("MESSAGE_IMG", "ic_sucess");
				map.put("MESSAGE", refSplitString[6]);
				confirmDetails.add(map);

				map = new HashMap <String,String>();
				map.put("HEAD", "Date");
				map.put("DESC", dateValue);
				confirmDetails.add(map);

				map = new HashMap <String,String>();
				map.put("HEAD", "Reference Number");
				map.put("DESC", refSplitString[0]);
				confirmDetails.add(map);
				
				map = new HashMap <String,String>();
				map.put("HEAD", "Account Number");
				map.put("DESC", refSplitString[1]);
				confirmDetails.add(map);
				
				map = new HashMap <String,String>();
				map.put("HEAD", "Rate of Intrest");
				map.put("DESC", refSplitString[2]);
				confirmDetails.add(map);
				
				map = new HashMap <String,String>();
				map.put("HEAD", "Maturity Date");
				map.put("DESC", refSplitString[3]);
				confirmDetails.add(map);
				
				map = new HashMap <String,String>();
				map.put("HEAD", "Maturity Value");
				map.put("DESC", refSplitString[4]);
				confirmDetails.add(map);
				
				map = new HashMap();
				map.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
				confirmDetails.add(map);
			}else{
				map.put("MESSAGE_IMG", "ic_sucess");
				if(refSplitString.length==2){
					map.put("MESSAGE", refSplitString[1]);
				}else{
					map.put("MESSAGE", "Request timeout.Please check status of your account.");
				}
				confirmDetails.add(map);

				map = new HashMap <String,String>();
				map.put("HEAD", "Date");
				map.put("DESC", dateValue);
				confirmDetails.add(map);

				map = new HashMap <String,String>();
				map.put("HEAD", "Reference Number");
				map.put("DESC", refSplitString[0]);
				confirmDetails.add(map);
				
				map = new HashMap();
				map.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
				confirmDetails.add(map);
			}
		}
		// Runs DepositFixedConfirmUpdateTask on the UI thread through runOnUiThread, after the new
		// rows are in place.
		activity.runOnUiThread(new DepositFixedConfirmUpdateTask(this));

		}catch(Exception e){
			// Any exception, such as a JSON parse failure or a missing RefNo, shows this alert
			// titled "Error" instead of the app name.
			showAlert(9,"Error", "Request timed out, Please try to login again");
		}

	}
	

}
