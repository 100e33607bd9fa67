/*
 * Confirmation screen for a transfer entered on Paythptrf. onCreate copies the transfer values and
 * the CONFIRM_DETAILS rows from the launching intent into static fields, shows the rows in a grid
 * and sets up OTP and transaction-PIN entry. runInBackground does one of two things. When
 * regenerate is set, it asks the server for a new OTP reference. Otherwise it sends
 * validateService with the OTP, hashed PIN and transfer values, replaces confirmDetails with
 * success or failure rows and posts the result runnable to the UI thread. Going back rebuilds the
 * Paythptrf intent from the same static values.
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

public class PaythptrfConfirm extends DefaultActivity {
		
	/**
	 * runInBackground replaces this list with the result rows.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	static GridView confirmGrid;
	public static Context appContext63;
	public Activity activity;
	/**
	 * These transfer values are copied from the intent in onCreate and read back by onBackPressed
	 * and runInBackground; otpRef is also replaced after an OTP regeneration.
	 */
	static String title,serviceCode,narration,menuType,accountNumber,otpRef;
	static String beneficiaryId,scheduleDate,tranAmount,menuTitle;
	private static Button saveButton, cancelButton, newButton;
	/**
	 * Chooses the kind of back navigation in onBackPressed; onCreate sets it to false.
	 */
	static Boolean	isNewPage;
	/**
	 * When true, runInBackground only requests a new OTP reference and does not submit the
	 * transfer.
	 */
	Boolean regenerate=false;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout,trnaLayout;
	private static CustomEditText tranPinText;
	private static com.rey.material.widget.Button regenButton;
	static TextView refNoText;
	static CustomEditText otpText;
	private static LinearLayout refLayout,otpLayout;
	/**
	 * Set from the OTP_REQ extra; only "1", in any case, shows the OTP row and turns on the
	 * blank-OTP check.
	 */
	private static String otpRequired; 

	@Override	
	public void onBackPressed(){
		
		// Back navigation always reopens Paythptrf with the title, menu and service values. The
		// key and value added last depend on isNewPage, so a single putExtra covers both cases.
		Intent intent = new Intent(appContext63, Paythptrf.class);
		intent.putExtra("TITLE",title);
		intent.putExtra("MTITLE",menuTitle);
		intent.putExtra("MENU_TYPE",menuType);
		intent.putExtra("SERVICE_CODE",serviceCode);
		String key = "PAGE_TYPE";
		String value = "";
		// A new page sends only PAGE_TYPE "NEW". Otherwise it sends PAGE_TYPE "BACK", the account,
		// amount, schedule date and narration, and the beneficiary id under BENEFICIARY_ID as the
		// final extra.
		if(isNewPage){
			value = "NEW";
		}else{
			intent.putExtra("PAGE_TYPE","BACK");
			intent.putExtra("ACNT_NUMBER",accountNumber);
			intent.putExtra("TRAN_AMOUNT",tranAmount);
			intent.putExtra("SCHEDULE_DATE",scheduleDate);
			intent.putExtra("NARRATION",narration);
			value = beneficiaryId;
			key = "BENEFICIARY_ID";
		}
		
		intent.putExtra(key,value);	
		startActivity(intent);
		// Finishing here keeps the confirm screen off the back stack once the entry screen is
		// reopened.
		finish();
	    	    	
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		try{
			
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.payconfirmtrf);
				
		appContext63 = getApplicationContext();
		activity = this;
		isNewPage = false;
		
		trnaLayout=(LinearLayout)findViewById(R.id.trnalayout);
		otpText=(CustomEditText)findViewById(R.id.otp);
		refNoText=(TextView)findViewById(R.id.refno);
		refLayout=(LinearLayout)findViewById(R.id.layout_ref);
		otpLayout=(LinearLayout)findViewById(R.id.layout_otp);
		// getExtras() must be non-null here. OTP_REF is read only when OTP is required, and
		// refNoText receives it even though refLayout stays hidden.
		otpRequired=getIntent().getExtras().getString("OTP_REQ");
		if(otpRequired!=null&&otpRequired.equalsIgnoreCase("1")){
		otpRef=getIntent().getExtras().getString("OTP_REF");
		otpLayout.setVisibility(View.VISIBLE);
		refLayout.setVisibility(View.GONE);
		
		refNoText.setText(otpRef);
		}else{
			// Without OTP, the reference is sent as an empty string and both the OTP and reference
			// rows are hidden.
			otpRef="";
			otpLayout.setVisibility(View.GONE);
			refLayout.setVisibility(View.GONE);
		}
		 
		regenButton=(com.rey.material.widget.Button)findViewById(R.id.regenotp);
		regenButton.setOnClickListener(new PaythptrfConfirmYesListener(PaythptrfConfirm.this));
		trnaLayout.setVisibility(View.VISIBLE);
		regenButton.setTypeface(AppConfig.appTypeface);
		otpText.setTypeface(AppConfig.appTypeface);
		
		tranPinText = (CustomEditText)findViewById(R.id.tranPintxt);
		tranPinText.setHint("Enter "+AppConfig.mpinLength+" Digit TPin");
		InputFilter[] FilterArray = new InputFilter[1];
		// AppConfig.mpinLength caps the PIN field, so "4" allows at most four characters; the same
		// value fills the hint.
		FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(AppConfig.mpinLength));
		tranPinText.setFilters(FilterArray);

		confirmLayout = (LinearLayout)findViewById(R.id.Layout_conf);
		tranPinLayout = (LinearLayout)findViewById(R.id.Layout_Tranpin);
		resultLayout = (LinearLayout)findViewById(R.id.Layout_result);
		
		confirmLayout.setVisibility(View.VISIBLE);
		tranPinLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		
		title = getIntent().getExtras().getString("TITLE");
		menuTitle = getIntent().getExtras().getString("MTITLE");
		menuType = getIntent().getExtras().getString("MENU_TYPE");
		serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
		accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
		
		
		com.rey.material.widget.TextView programText = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
		programText.setText(title);

		beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
		scheduleDate = getIntent().getExtras().getString("SCHEDULE_DATE");
		tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
		narration = getIntent().getExtras().getString("NARRATION");
		// The rows shown before submission come straight from the caller's serialized list and are
		// bound to the grid below.
		confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
		
		confirmGrid = (GridView)findViewById(R.id.confirm_gride);
		confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext63));
	
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new PaythptrfConfirmNoListener(PaythptrfConfirm.this));
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new CancelClickListener(PaythptrfConfirm.this));
		newButton = (Button) findViewById(R.id.btnNew);
		newButton.setOnClickListener(new NewClickListener(PaythptrfConfirm.this));
		Typeface custom_font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		custom_font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		programText.setTypeface(AppConfig.appTypeface);
		newButton.setTypeface(AppConfig.appTypeface);
		saveButton.setTypeface(AppConfig.appTypeface);
		cancelButton.setTypeface(AppConfig.appTypeface);
		
		tranPinText.setTypeface(AppConfig.appTypeface);
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		}
		catch(Exception e){
			
		}
	
	}

   @Override
   public void onResume() {
	   	super.onResume();
	   	
   }

   @Override
   public void onDestroy() {
	   	super.onDestroy();
	   	// The static view fields are nulled so they do not keep this activity's views reachable
	   	// after it is destroyed.
	   	confirmGrid = null;
	   	saveButton = null;
	   	cancelButton = null;
	   	newButton = null;
	   	confirmLayout = null;
	   	tranPinLayout = null;
	   	resultLayout = null;
	   	trnaLayout = null;
	   	tranPinText = null;
	   	regenButton = null;
	   	refNoText = null;
	   	otpText = null;
	   	refLayout = null;
	   	otpLayout = null;
   }

	@Override
	public void runInBackground() {

		try{

			// Without a network connection nothing is sent and only an alert is shown.
			if(isNetworkAvailable()){
				if(regenerate){
					AppConfig.requestInFlight = true;
					// Regeneration sends tranRegenerateOtp with an empty parameter map.
					ParamMap paramMap = new ParamMap();
					ServerClient serverClient = new ServerClient();
					serverClient.setMethodName("tranRegenerateOtp");
					serverClient.sendRequest(paramMap);
					
					// A true validateMessage() is handled as an error. The screen finishes when
					// both the user id and the session token are null; otherwise the server
					// message is shown.
					if(serverClient.validateMessage()){

						if(AppConfig.userId == null && AppConfig.sessionToken == null)
							finish();
						else
							showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
						return;
					}
					HashMap hmap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
					// The new OTP_REF replaces otpRef so the next submission sends it, and the
					// screen update is posted through runOnUiThread.
					otpRef = hmap.get("OTP_REF").toString();
					activity.runOnUiThread(new RegenOtpResultRunnable(PaythptrfConfirm.this));
					return;
				}
				String otp = String.valueOf(otpText.getText());
				activity.runOnUiThread(new ShowProgressRunnable(PaythptrfConfirm.this));
				// A non-blank OTP is required only when OTP_REQ was "1"; otherwise whatever the
				// field holds, even empty, is sent.
				if(otpRequired!=null&&otpRequired.equalsIgnoreCase("1")){
				if(otp == null || otp.trim().equalsIgnoreCase("")){
					showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");
					return;
				}
				}
				AppConfig.requestInFlight = true;
				ParamMap paramMap = new ParamMap();
				ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("validateService");				
				paramMap.putValue("OTP",otp);				
				paramMap.putValue("OTP_REF", otpRef);
				paramMap.putValue("SERVICE_CODE",serviceCode);
				paramMap.putValue("ACNT_NUMBER",accountNumber);
				
				// beneficiary id is passed as "<id>@@@<serial>"
				String responsebnId[] = beneficiaryId.split("@@@");
				// For example, "B7@@@2" sends BENEFICIARY_ID "B7" and BENEFICIARY_CODE_SL "2". A
				// value without the separator fails at index 1 and ends in the outer catch's
				// alert.
				String beneficiaryIdString = responsebnId[0];
				String beneficiarySlString = responsebnId[1];
				paramMap.putValue("BENEFICIARY_ID",beneficiaryIdString);
				paramMap.putValue("BENEFICIARY_CODE_SL",beneficiarySlString);
				paramMap.putValue("NARRATION", narration);
				paramMap.putValue("SCHEDULE_DATE", scheduleDate);
				paramMap.putValue("TRAN_AMOUNT", tranAmount);
				paramMap.putValue("CONFIRM_REQ", "1");
				
				// The PIN is checked after the map is built but before sending, so a blank PIN
				// stops the request with an alert.
				String transPin=tranPinText.getText().toString();
				if(transPin==null||transPin.trim().equalsIgnoreCase("")){
					showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
					return;
				}else{
					
					// The PIN goes through HashUtil.hashWithSalt with the user id and title text,
					// then sha256Concat with the salt key. Only that final value is put in the
					// map, not the typed PIN.
					String hasehdpin=HashUtil.hashWithSalt(transPin, AppConfig.userId, AppConfig.titleText);
					String hashempin=HashUtil.sha256Concat(hasehdpin, AppConfig.saltKey);
					paramMap.putValue("TRAN_PIN",hashempin);
					
				}
				serverClient.sendRequest(paramMap);

				if(serverClient.validateMessage()){
					
					// The timeout and lockout messages are matched by exact text, ignoring case.
					// Both return without posting the result runnable, so the grid keeps the rows
					// it already shows.
					if(serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
						showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
						return;
					}
					else if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){

						if(AppConfig.userId == null && AppConfig.sessionToken == null)
							finish();
						else
							showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
						return;
					
					}

					// Any other error becomes two rows: the server message with the failure image,
					// and an Execution Status of Failure.
					confirmDetails = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("MESSAGE_IMG", "ic_failure");
					data.put("MESSAGE", serverClient.getMessage());
					confirmDetails.add(data);
					data = new HashMap<String, String>();
					data.put("HEAD", "Execution Status");
					data.put("DESC", "Failure");
					confirmDetails.add(data);
					
					
				}else{
					HashMap hmap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
					String tranDate=(String)hmap.get("TranDate");
					String refNoData=(String)hmap.get("RefNo");
					// RefNo is split on '~'. "123~Done" gives the message "Done" and reference
					// "123". "123" alone gives the timeout message but still shows "123" as the
					// reference.
					String[] refNo = refNoData.split("~");
					confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> data = new HashMap<String, String>();
						if(refNo.length==2){
							data.put("MESSAGE_IMG", "ic_sucess");
							data.put("MESSAGE", refNo[1]);
						}else{
							data.put("MESSAGE_IMG", "ic_sucess");
							data.put("MESSAGE", "Request timeout.Please check status of your account.");
						}
						confirmDetails.add(data);
						data = new HashMap<String, String>();
						data.put("HEAD", "Date");
						data.put("DESC", tranDate);
						confirmDetails.add(data);
						data = new HashMap<String, String>();
						data.put("HEAD", "Reference Number");
						data.put("DESC", refNo[0]);
						confirmDetails.add(data);
						data = new HashMap<String, String>();
						data.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
						confirmDetails.add(data);
						// After a success, the account list is fetched only so its response can
						// refresh the session token. Any error here is swallowed, so it cannot
						// replace the success rows already built.
						try{
						AppConfig.requestInFlight = true;
						ParamMap paramMaps = new ParamMap();
						ServerClient serverClients = new ServerClient();
						serverClients.setMethodName("getOwnAccounts");				
						paramMaps.putValue("CODE", serviceCode);	
						serverClients.sendRequest(paramMaps);					
						if(serverClients.validateMessage()){
						}
						else{
							JSONObject hmap1 = (JSONObject) new JSONParser().parse(serverClients.getResponseData());
							AppConfig.setSessionToken(hmap1);
						}
						}catch(Exception ignored){
						}

				
				}

				// Both the success rows and the failure rows reach the screen through this one
				// runnable.
				activity.runOnUiThread(new PaythptrfConfirmShowResultsRunnable(PaythptrfConfirm.this));
				return;
			}else{
			showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			return;
			}
			}catch(Exception e){
				 // Any exception from the steps above, including JSON parsing or a missing RefNo,
				 // ends in the same timed-out alert.
				 showAlert(9, "Error","Request timed out, Please try to login again");
			}


	}

}
