/*
 * onCreate copies the transaction extras into static fields, limits the PIN box to
 * AppConfig.levelCode characters, and shows the confirm and PIN sections with the result section
 * hidden. runInBackground checks the PIN and builds a ParamMap from the static fields and the
 * numbered FIELDn extras. It sends the request through ServerClient and rebuilds confirmDetails as
 * message and HEAD/DESC rows for either success or failure. The new rows reach the screen through
 * BillPayQuciktrfConfirmAdapterTask, posted with runOnUiThread.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows CONFIRM_DETAILS, takes the transaction PIN and sends billdeskPayBills. It then shows the
 * result in the same grid.
 */
public class BillPayQuciktrfConfirm extends DefaultActivity{
	public Activity activity;
	public static Context appContext26;
	
	static GridView confirmGrid;
	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;
	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;
	private static CustomEditText tranPinInput;
	
	private static String title;
	private static String menuTitle;
	private static String serviceCode;
	private static String menuType;
	private static String accountNumber;
	
	private static String billsServiceName;
	private static String billsNumber;
	private static String billsDate;
	private static String billsDueDate;
	private static String billsAmount;
	private static String billerId;
	private static String billerAccountId;
	private static String billerShortName;
	private static String billId;

	
	/**
	 * Static list holding either the rows to confirm or, after a send, the result rows; onCreate
	 * and runInBackground each assign a new list to it.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
		
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.requestconfirmtrf);
		appContext26 = getApplicationContext();
		activity = this;
		
		tranPinInput = (CustomEditText)findViewById(R.id.tranPintxt);
		// levelCode must be a decimal string. "4" gives the hint "Enter 4 Digit TPin" and a
		// four-character limit, while a non-number throws and the catch skips the rest of
		// onCreate.
		tranPinInput.setHint("Enter "+ AppConfig.levelCode +" Digit TPin");
		int temp=Integer.parseInt(AppConfig.levelCode);
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(temp);
		tranPinInput.setFilters(filterArray);
		confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
		tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
		resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
	
		// The confirm and PIN sections start visible and the result section starts hidden.
		confirmLayout.setVisibility(View.VISIBLE); 
		tranPinLayout.setVisibility(View.VISIBLE); 
		resultLayout.setVisibility(View.GONE); 

		title = this.getIntent().getExtras().getString("TITLE");
		menuTitle = this.getIntent().getExtras().getString("MTITLE");
		menuType = this.getIntent().getExtras().getString("MENU_TYPE");
		serviceCode = this.getIntent().getExtras().getString("SERVICE_CODE");
		accountNumber = this.getIntent().getExtras().getString("ACNT_NUMBER");
		
		billerShortName = this.getIntent().getExtras().getString("BILLER_SHORT_NAME");
		billsDueDate = this.getIntent().getExtras().getString("BILLS_DUE_DATE");
		billsServiceName = this.getIntent().getExtras().getString("BILLS_SERVICE_NAME");
		billsNumber = this.getIntent().getExtras().getString("BILLS_NUMBER");
		billerId = this.getIntent().getExtras().getString("BILLER_ID");
		billerAccountId = this.getIntent().getExtras().getString("BILLER_ACCOUNT_ID");
		billsAmount = this.getIntent().getExtras().getString("BILLS_AMOUNT");
		billId = this.getIntent().getExtras().getString("BILL_ID");
		billsDate = this.getIntent().getExtras().getString("BILLS_DATE");
		
		TextView titleView = (TextView)findViewById(R.id.ProgramId);
		titleView.setText(title);
		
   		// Replaces the static list with the copy from the intent; runInBackground later replaces
   		// it with the result rows.
   		confirmDetails = (ArrayList<HashMap<String, String>>)this.getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
 		
	    confirmGrid = (GridView) findViewById(R.id.confirm_gride);
  		// The adapter receives the current list object; assigning a new list to confirmDetails
  		// later does not change what this adapter holds.
  		confirmGrid.setAdapter(new ConfirmGridAdapter(activity,confirmDetails,appContext26));
  		
  		 saveButton = (Button) findViewById(R.id.btnSave);
  		 saveButton.setOnClickListener(new BillPayQuciktrfConfirmViewListener(this));
		 
		 cancelButton = (Button) findViewById(R.id.btnCancel); 
         cancelButton.setText(R.string.lblbillcancel);
		 cancelButton.setOnClickListener(new BillPayQuciktrfConfirmFinishListener(this));
  		 newButton = (Button) findViewById(R.id.btnNew); 
		 newButton.setOnClickListener(new BillPayQuciktrfConfirmBackListener(this));
		 
		 Typeface myTypeface = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		 Typeface custom_font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		 titleView.setTypeface(custom_font);
		 
		 newButton.setTypeface(myTypeface);
		 saveButton.setTypeface(myTypeface);
		 cancelButton.setTypeface(myTypeface);
		 tranPinInput.setTypeface(myTypeface);
	
		activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		}catch(Exception e){
			
		}
		
		
	}

	@Override
	public void runInBackground() {
		try{
		if(isNetworkAvailable()){
			AppConfig.debugMode=true;
			ParamMap request = new ParamMap();
			ServerClient srvReq = new ServerClient();
			srvReq.setMethodName("billdeskPayBills");
	
			request.putValue("SERVICE_CODE", serviceCode);
			request.putValue("BILLER_ID", billerId);
			request.putValue("BILLER_SHORT_NAME", billerShortName);
			request.putValue("BILLER_ACCOUNT_ID", billerAccountId);
			request.putValue("BILLS_PAYMENTAMOUNT", billsAmount);
			request.putValue("DEBIT_ACC_NUM", accountNumber);
			
			// COUNT minus the six fixed bill rows gives the number of extra inputs. With COUNT 6
			// from BillPayQuciktrf this is 0, so no FIELDn values are sent and INPUTCOUNT is "0".
			int tempVar=this.getIntent().getExtras().getInt("COUNT")-6;
		    int temp=0;
			for(int i=0; i<tempVar; i++){
		    	temp=i+1;
				// FIELDn keys are numbered from 1, matching how the previous screen wrote them.
				request.putValue("FIELD"+temp, this.getIntent().getExtras().getString("FIELD"+temp));
			}
			
			request.putValue("TYPE_OF_PAY", "I");
			request.putValue("INPUTCOUNT", String.valueOf(tempVar));
			request.putValue("BILLS_DUE_DATE", billsDueDate);
			request.putValue("BILLS_NUMBER", billsNumber);
			request.putValue("BILLS_PAYMENT_TYPE", "RNP");
			request.putValue("BILL_ID", billId);
			
			String tranPin=tranPinInput.getText().toString();
			
			// The PIN is checked after the request is built but before anything is sent, so a
			// blank PIN returns with an alert and makes no network call.
			if(tranPin==null || tranPin.trim().equalsIgnoreCase("")){
				showAlert(9, this.getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
				return;
			}
			
			// The typed PIN is not put into the request; TRAN_PIN holds a value HashUtil derives
			// from it together with AppConfig.groupName, AppConfig.titleText and
			// AppConfig.subtitle.
			request.putValue("TRAN_PIN",HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin, AppConfig.groupName, AppConfig.titleText),AppConfig.subtitle)); 
			
			srvReq.sendRequest(request);
			
			HashMap<String, String> tempResultObj;
			// A true validateMessage is treated as a server message rather than a result, so each
			// branch below either leaves early or builds failure rows.
			if (srvReq.validateMessage()) {
				if(srvReq.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
					// When groupName and messageText are both null the screen closes without an
					// alert; otherwise the timeout message is shown.
					if(AppConfig.groupName == null && AppConfig.messageText == null) {
						finish();
					} else {
						showAlert(9, this.getResources().getString(R.string.app_name), srvReq.getMessage());
					}
					return;
				} else if(srvReq.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
					// No alert is raised for the lock message: the screen closes when both values
					// are null and otherwise stays as it is.
					if(AppConfig.groupName == null && AppConfig.messageText == null) {
						finish();
					}
					return;
				}
				confirmDetails = new ArrayList<HashMap<String, String>>();
				tempResultObj = new HashMap<String, String>();
				tempResultObj.put("MESSAGE_IMG", "ic_failure");   //Failure image
				tempResultObj.put("MESSAGE", srvReq.getMessage());
				confirmDetails.add(tempResultObj);
								
				// The Execution Status row is added by the shared add after the if, which gives
				// two rows on failure.
				tempResultObj = new HashMap<String, String>();
				tempResultObj.put("HEAD", "Execution Status");
				tempResultObj.put("DESC", "Failure");
			} else {
				String rrn="";
				org.json.simple.JSONObject record;
				record=(org.json.simple.JSONObject)(new org.json.simple.parser.JSONParser().parse(srvReq.getResponseData()));
				// RefNo is read as a String. A missing key gives a null Reference Number DESC,
				// while a response that is not JSON throws into the catch.
				rrn = (String) record.get("RefNo");
						
				confirmDetails = new ArrayList<HashMap<String, String>>();
				tempResultObj = new HashMap<String, String>();
				tempResultObj.put("MESSAGE_IMG", "ic_sucess");   //Success image
				tempResultObj.put("MESSAGE", "Transaction request has been forwarded successfully for processing.");
				confirmDetails.add(tempResultObj);
								
				tempResultObj = new HashMap<String, String>();
				tempResultObj.put("HEAD", "Reference Number");
				tempResultObj.put("DESC", rrn);
				
				confirmDetails.add(tempResultObj);
								
				// This closing message row is the one added after the if, which gives three rows
				// on success.
				tempResultObj = new HashMap<String, String>();
				tempResultObj.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
			}
				
			confirmDetails.add(tempResultObj);
			activity.runOnUiThread(new BillPayQuciktrfConfirmAdapterTask(this));
				
			return;
		}else{
			showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			return;
		}
		
		}catch(Exception e){
			// Any exception in the method lands here, including one raised after the request was
			// sent, so the text does not assume the payment failed.
			showAlert(9, "Error", "Unable to confirm the transaction status. Please check your account statement before trying again.");
		}
	}
}
