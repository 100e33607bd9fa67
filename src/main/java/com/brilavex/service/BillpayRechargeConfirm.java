/*
 * Confirms a bill payment or recharge before it is sent. onCreate reads the request details and a
 * prepared confirmation list from the starting Intent into static fields, shows the list in a grid
 * and attaches listeners to the save, cancel and new buttons. runInBackground checks the network
 * and the entered transaction PIN, then sends validateRechargeService. It replaces confirmDetails
 * with result rows and posts BillpayRechargeConfirmAdapterRunnable to the UI thread. The request
 * and the back handler read the static fields, so onCreate must have stored them first.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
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

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class BillpayRechargeConfirm extends DefaultActivity{
	
	public Activity activity;
	public static Context appContext32;
	/**
	 * Starts as the list passed in by the caller; runInBackground assigns a new list of result
	 * rows before posting the grid update.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	static GridView confirmGrid;
	private static Button saveButton,cancelButton,newButton;
	/**
	 * Static, so these outlive this instance and other classes in the package can reach them; each
	 * onCreate overwrites them from the Intent.
	 */
	static String title,mainTitle,serviceCode,menuType;
	private static String accountNumber,category,billpayee,billerId,billerShortName,
		amount,dynamicCount;
	/**
	 * onCreate sets this to false and nothing in this class changes it, so onBackPressed adds
	 * PAGE_TYPE only if another class sets it; it must be non-null there, because the if unboxes
	 * it.
	 */
	static Boolean isNewPage;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout;
	private static CustomEditText pinInput;
	
	@Override
	public void onBackPressed() {
		// Goes back to the BillpayRecharge entry screen with the same four header values, then
		// finishes this screen so it leaves the back stack.
		Intent accountStatement = new Intent(appContext32, BillpayRecharge.class);
		accountStatement.putExtra("TITLE", title);
		accountStatement.putExtra("MTITLE", mainTitle);
		accountStatement.putExtra("MENU_TYPE", menuType);
		accountStatement.putExtra("SERVICE_CODE", serviceCode);
		if(isNewPage)
			accountStatement.putExtra("PAGE_TYPE", "NEW");
        startActivity(accountStatement);
        finish();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try{
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);
			
			appContext32=this.getApplicationContext();
			activity=this;
			isNewPage=false;
			
			pinInput = (CustomEditText) findViewById(R.id.tranPintxt);
			// AppConfig.levelCode holds the PIN length as a numeric string and sets both the hint
			// and the length filter. For example, "4" gives the hint "Enter 4 Digit TPin" and a
			// four-character limit. A non-numeric value makes parseInt throw, and the catch then
			// skips the rest of setup.
			pinInput.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(AppConfig.levelCode));
			pinInput.setFilters(FilterArray);
			confirmLayout=(LinearLayout)findViewById(R.id.Layout_conf);
			tranPinLayout=(LinearLayout)findViewById(R.id.Layout_Tranpin);
			resultLayout=(LinearLayout)findViewById(R.id.Layout_result);
			
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			
			// Every extra comes from the starting Intent; if getExtras() is null the catch ends
			// setup silently, leaving the grid and buttons unbound.
			title = getIntent().getExtras().getString("TITLE");
	        mainTitle = getIntent().getExtras().getString("MTITLE");
	        menuType = getIntent().getExtras().getString("MENU_TYPE");
	        serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
	        
	        accountNumber=getIntent().getExtras().getString("ACNT_NUMBER");
	        category=getIntent().getExtras().getString("CATEGORY");
	        billpayee=getIntent().getExtras().getString("BILLPAYEE");
	        billerId=getIntent().getExtras().getString("BILLER_ID");
	        billerShortName=getIntent().getExtras().getString("BILLER_SHORT_NAME");
	        amount = getIntent().getExtras().getString("AMOUNT");
	        // DYNAMIC_COUNT is forwarded unchanged as INPUTCOUNT in the request.
	        dynamicCount= getIntent().getExtras().getString("DYNAMIC_COUNT");
	        
	        TextView ProgramName = (TextView)findViewById(R.id.ProgramId);
			ProgramName.setText(title);
			// The adapter below is built on this list. processRequest puts the result in a new
			// list, which the grid gets through a new adapter.
			confirmDetails = (ArrayList<HashMap<String, String>>)getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity,confirmDetails,appContext32));
	        
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new BillpayRechargeConfirmClick(this));
			
			cancelButton =(Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new BillpayRechargeConfirmNewClick(this));
			
			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new BillpayRechargeConfirmRestartClick(this));
			
			AssetManager am = getResources().getAssets();
			Typeface typeface = Typeface.createFromAsset(am, "Sansation-Regular.ttf");
				
			ProgramName.setTypeface(Typeface.createFromAsset(am, "Sansation-Bold.ttf"));
			
			newButton.setTypeface(typeface);
			saveButton.setTypeface(typeface);
			cancelButton.setTypeface(typeface);
			
			pinInput.setTypeface(typeface);
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);			
		}
		catch (Exception exception) {}
	}	

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void runInBackground() {
		try {
			// Offline, the method only shows an alert and builds no request.
			if(isNetworkAvailable()){
			// Sets the shared AppConfig.debugMode flag before each request.
			AppConfig.debugMode = true;
			ParamMap parameters=new ParamMap();
			ServerClient connection = new ServerClient();
			
	    	connection.setMethodName("validateRechargeService");
	    	parameters.putValue("SERVICE_CODE", serviceCode);
	    	parameters.putValue("BILLER_CAT", category);
	    	parameters.putValue("BILLER_ID", billerId);
	    	parameters.putValue("ACNT_NUMBER", accountNumber);
	    	parameters.putValue("AMOUNT", amount);
	    	// PAYMENT_ID and MOBILE_NUM are read straight from the Intent at send time rather than
	    	// from fields stored in onCreate.
	    	parameters.putValue("PAYMENT_ID", getIntent().getExtras().getString("PAYMENT_ID"));
	    	parameters.putValue("INPUTCOUNT",String.valueOf(dynamicCount));
	    	parameters.putValue("TYPE_OF_PAY","I");
	    	parameters.putValue("MOBILE_NUM",getIntent().getExtras().getString("MOBILE_NUM"));
	    	parameters.putValue("CONFIRM_REQ", "1");
	    	// The PIN is only checked for being blank after trimming; onCreate's input filter
	    	// already caps its length.
	    	String tPin = pinInput.getText().toString();
			Boolean Flag = false;
			if(tPin!=null && !tPin.trim().equalsIgnoreCase(""))
					Flag = true;
			if(!Flag){
				showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
				return;
			}else{
				// The typed PIN is never sent as is: it goes through HashUtil.hashWithSalt with
				// AppConfig.groupName and titleText, then sha256Concat with AppConfig.subtitle,
				// and only that result is sent as TRAN_PIN.
				parameters.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(tPin,AppConfig.groupName,AppConfig.titleText),AppConfig.subtitle));
			}
	    	connection.sendRequest(parameters);
			
	    	// validateMessage returning false is the success path, and only then is the response
	    	// body parsed as a JSON object.
	    	if(!connection.validateMessage()){
	    		JSONParser jsonUtil = new JSONParser();
				JSONObject jsonObj = (JSONObject)jsonUtil.parse(connection.getResponseData());
				String tranDate = (String)jsonObj.get("TranDate");
				String refNO = (String)jsonObj.get("RefNo");
				String Message =((String) jsonObj.get("MESSAGE"));
				String[] MessageText=null;
				// MESSAGE is split on "-", and only a split into exactly three parts is used,
				// showing the third part. For example, "A-B-C" shows "C", while "A-B", "A-B-C-D"
				// or a missing MESSAGE shows the timeout text instead.
				if(Message!=null)
					MessageText = Message.split("-");
		        // Success rows, in order: the message, the Reference Number with RefNo (null if
		        // absent), then a fixed notice asking the user to quote that number.
		        confirmDetails = new ArrayList<HashMap<String, String>>();
				HashMap<String,String> resultMap= new HashMap<String, String>();
				if(MessageText!=null && MessageText.length==3){
					resultMap.put("MESSAGE_IMG", "ic_sucess");
					resultMap.put("MESSAGE",MessageText[2]);
				}else{
					resultMap.put("MESSAGE_IMG", "ic_sucess");
					resultMap.put("MESSAGE","Request timeout.Please check status of your account.");
				}
				confirmDetails.add(resultMap);
				resultMap=new HashMap<String, String>();
				resultMap.put("HEAD", "Reference Number");
				resultMap.put("DESC",refNO);
				confirmDetails.add(resultMap);
				resultMap=new HashMap<String, String>();
				resultMap.put("MESSAGE","Please quote your Reference number for all the queries related to this request.");
				confirmDetails.add(resultMap);
				// Grid views may only be changed on the UI thread, so the refresh is posted
				// instead of being done on this worker thread.
				activity.runOnUiThread(new BillpayRechargeConfirmAdapterRunnable(this));  
					
			}else{
				// For a session-timeout message, the screen finishes when both AppConfig.groupName
				// and messageText are null; otherwise the message is shown. Either way no result
				// rows are built.
				if(connection.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
					if (AppConfig.groupName == null &&AppConfig.messageText == null)
						finish();
					else
						showAlert(9,getResources().getString(R.string.app_name), connection.getMessage());
					return;
				} 
				else if(connection.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){
					if (AppConfig.groupName == null &&AppConfig.messageText == null)
						finish();
					return;
				}
				// Any other server message becomes a failure result: one row with the message and
				// an Execution Status row reading Failure.
				confirmDetails = new ArrayList<HashMap<String, String>>();
				HashMap<String,String> resultMap= new HashMap<String, String>();
				resultMap.put("MESSAGE_IMG", "ic_failure");
				resultMap.put("MESSAGE",connection.getMessage());
				confirmDetails.add(resultMap);
				
		        resultMap=new HashMap<String, String>();
				resultMap.put("HEAD", "Execution Status");
				resultMap.put("DESC","Failure");
				confirmDetails.add(resultMap);
				
				activity.runOnUiThread(new BillpayRechargeConfirmAdapterRunnable(this));
				
			}
		}
		else
			showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");	
		}
		catch(Exception e){
			// Any exception, including a failed JSON parse or cast, shows this same timeout alert.
			showAlert(9,"Error", "Request timed out, Please try to login again");
		}
		}
	
	
}
