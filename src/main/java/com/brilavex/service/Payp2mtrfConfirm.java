/*
 * Shows the confirmation step of a transfer, collects a transaction PIN and, when asked for, an
 * OTP, then submits them and shows the outcome on the same screen. onCreate copies the intent
 * extras into static fields and wires the buttons to helper listener classes that receive this
 * activity. runInBackground either requests a fresh OTP or sends the validateService request,
 * rebuilds confirmDetails from the reply and posts a runnable to the UI thread to redraw.
 * onBackPressed builds the previous screen's intent from the same static fields, so they hold
 * whatever the last onCreate or request left there.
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

public class Payp2mtrfConfirm extends DefaultActivity {
	/**
	 * Application context set in onCreate; it is used both for the back-navigation intent and for
	 * the grid adapter.
	 */
	public static Context appContext58;
	static GridView confirmGrid;
	/**
	 * Copied from intent extras in onCreate and sent back unchanged by onBackPressed so the
	 * previous screen can be rebuilt.
	 */
	static String title,menuTitle,serviceCode;
	static String accountNumber;
	static String beneficiaryId;
	static String tranAmount;
	static String narration;
	static String destMobile;
	static String destMmid;
	static String menuType;
	/**
	 * Holds the OTP_REQ extra; only "1", compared without case, shows the OTP field and makes a
	 * non-blank OTP a precondition of submitting.
	 */
	private static String otpRequired;
	/**
	 * The OTP_REF extra when an OTP is required, otherwise an empty string; the regenerate branch
	 * of runInBackground replaces it with the server's new value.
	 */
	static String otpRef;
	/**
	 * Reset to false in onCreate; when true, back navigation sends PAGE_TYPE NEW and none of the
	 * entered transfer values.
	 */
	static Boolean newPage;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout,transactionLayout;
	private static CustomEditText tranPinInput;
	static TextView refNoText;
	static CustomEditText otpInput;
	private static Button regenOtpButton;
	private static android.widget.Button regenOtpAndroidButton;
	private static LinearLayout  refLayout,otpLayout;

	/**
	 * Rows for the grid: each map carries either MESSAGE and MESSAGE_IMG or HEAD and DESC;
	 * runInBackground replaces the whole list with result rows after a submit.
	 */
	static ArrayList<HashMap<String, String> > confirmDetails = new ArrayList<HashMap<String,String>>();
	private static Button saveButton,cancelButton,newButton;
	/**
	 * Chooses which request runInBackground sends; it starts false, so the default is the transfer
	 * submission.
	 */
	Boolean regenOtpPending=false;

	public Activity activity;
	
	/**
	 * Reopens the entry screen rather than simply finishing, passing either a fresh-page flag or
	 * every entered value so the form can be refilled.
	 */
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(appContext58,Payp2mtrf.class);
		intent.putExtra("TITLE",title );
		intent.putExtra("MTITLE",menuTitle );
		intent.putExtra("MENU_TYPE",menuType );
		intent.putExtra("SERVICE_CODE",serviceCode );
		if(newPage){
			intent.putExtra("PAGE_TYPE","NEW" );

		}else{
			intent.putExtra("MENU_TYPE",menuType );
			intent.putExtra("PAGE_TYPE","BACK" );
			intent.putExtra("ACNT_NUMBER",accountNumber );
			intent.putExtra("BENEFICIARY_ID",beneficiaryId );
			intent.putExtra("DEST_MOBILE",destMobile );
			intent.putExtra("DEST_MMID",destMmid );
			intent.putExtra("TRAN_AMOUNT",tranAmount );
			intent.putExtra("NARRATION",narration );		
		}

		startActivity(intent);
		finish();
	}

	/**
	 * The whole setup sits in one try whose catch is empty, so an exception such as missing extras
	 * or a non-numeric level code stops setup at that point without any message.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);
			appContext58 = getApplicationContext(); 
			activity = this;
			newPage=false;
			tranPinInput=(CustomEditText)findViewById(R.id.tranPintxt);
			// The same AppConfig.levelCode drives the hint and the length cap: "4" gives the hint
			// "Enter 4 Digit TPin" and a four-character limit.
			tranPinInput.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
			int levelCode=Integer.parseInt(AppConfig.levelCode);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(levelCode);        
			tranPinInput.setFilters(FilterArray);
			confirmLayout=(LinearLayout)findViewById(R.id.Layout_conf);
			tranPinLayout=(LinearLayout)findViewById(R.id.Layout_Tranpin);
			transactionLayout=(LinearLayout)findViewById(R.id.trnalayout);
			resultLayout=(LinearLayout)findViewById(R.id.Layout_result);
			otpInput=(CustomEditText)findViewById(R.id.otp);
			regenOtpAndroidButton=(android.widget.Button)findViewById(R.id.regenotp);
			refNoText=(TextView)findViewById(R.id.refno);
			refLayout=(LinearLayout)findViewById(R.id.layout_ref);
			otpLayout=(LinearLayout)findViewById(R.id.layout_otp);
			// The screen starts in input mode: details, PIN and transaction sections shown, result
			// section hidden.
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			transactionLayout.setVisibility(View.VISIBLE);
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
			TextView programTitleText = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			programTitleText.setText(title);

			otpRequired=getIntent().getExtras().getString("OTP_REQ");
			// The reference-number layout is hidden in both branches; only the OTP layout depends
			// on OTP_REQ.
			if(otpRequired!=null&&otpRequired.equalsIgnoreCase("1")){
				otpRef=getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(View.VISIBLE);
				refLayout.setVisibility(View.GONE);
				refNoText.setText(otpRef);
			}else{
				otpRef="";
				otpLayout.setVisibility(View.GONE);
				refLayout.setVisibility(View.GONE);
			}

			// The grid first shows the pre-built detail rows passed by the previous screen.
			confirmDetails=(ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView)findViewById(R.id.confirm_gride);
			ConfirmGridAdapter imageAdapter = new ConfirmGridAdapter(activity, confirmDetails,appContext58);
			confirmGrid.setAdapter(imageAdapter);

			saveButton=(Button)findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new SaveClickListener(this));
			// Looked up with the same id as regenOtpAndroidButton, here typed as the material
			// Button.
			regenOtpButton=(Button)findViewById(R.id.regenotp);
			regenOtpButton.setOnClickListener(new RegenOtpClickListener(this));

			cancelButton=(Button)findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new CancelClickListener2(this));

			newButton=(Button)findViewById(R.id.btnNew);
			newButton.setOnClickListener(new Payp2mtrfLaunchListener(this));

			final Typeface font_regular = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			final Typeface font_bold = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			programTitleText.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			regenOtpButton.setTypeface(AppConfig.typeface);
			otpInput.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinInput.setTypeface(AppConfig.typeface);
			// Keeps the soft keyboard hidden when the screen opens.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch(Exception e){
		}

	}
	@Override
	public void onResume() {
		super.onResume();


	}

	/**
	 * The network check comes first; the outer catch turns any exception below, including parse
	 * errors, into the timeout alert.
	 */
	@Override
	public void runInBackground( ) {
		try{
			if (isNetworkAvailable()) { 
				ParamMap inputParam;
				JSONObject parsedData;
				// Regenerate branch: sends tranRegenerateOtp with no parameters, stores the
				// returned OTP_REF and posts the reset runnable.
				if(regenOtpPending){
					AppConfig.debugMode = true;
					inputParam = new ParamMap();
					ServerClient client = new ServerClient();
					client.setMethodName("tranRegenerateOtp");

					client.sendRequest(inputParam);
					// A true result from validateMessage is treated as an error reply: the
					// activity finishes when both groupName and messageText are null, otherwise
					// the server message is shown.
					if(client.validateMessage()){
						if(AppConfig.groupName==null&&AppConfig.messageText==null){
							finish();
						}else{
							showAlert(9,getResources().getString(R.string.app_name), client.getMessage());
						}
						return;
					}
					parsedData = (JSONObject) new JSONParser().parse(client.getResponseData());
					otpRef=parsedData.get("OTP_REF").toString();

					activity.runOnUiThread(new Payp2mtrfConfirmResetRunnable(this));

				}else{
					String encryptedPin;
					// The OTP text is read before the clear runnable is queued, so the value
					// captured here is the one entered.
					String otpString=String.valueOf(otpInput.getText());
					activity.runOnUiThread(new Payp2mtrfConfirmClearRunnable(this));
					if(otpRequired!=null&&otpRequired.equalsIgnoreCase("1")){
						if(otpString==null||otpString.trim().equalsIgnoreCase("")){
							showAlert(9,getResources().getString(R.string.app_name), "OTP cannot be blank");
							return;
						}
					}
					AppConfig.debugMode = true;
					inputParam = new ParamMap();
					ServerClient client = new ServerClient();
					client.setMethodName("validateService");
					inputParam.putValue("OTP",otpString);
					inputParam.putValue("OTP_REF",otpRef); 

					inputParam.putValue("SERVICE_CODE",serviceCode);
					inputParam.putValue("ACNT_NUMBER", accountNumber);
					// Beneficiary is passed as "<id>@@@<serial>"
					String[] beneficiaryCodeArray =beneficiaryId.split("@@@");
					// The beneficiary string is split on "@@@", e.g. "12@@@3" gives id "12" and
					// serial "3"; a value without the separator throws here and ends in the
					// timeout alert.
					String beneficiaryCode=beneficiaryCodeArray[0];
					String beneficiaryCodeSl=beneficiaryCodeArray[1];
					inputParam.putValue("BENEFICIARY_ID",beneficiaryCode);
					inputParam.putValue("BENEFICIARY_CODE_SL",beneficiaryCodeSl);
					inputParam.putValue("NARRATION", narration);
					inputParam.putValue("TRAN_AMOUNT",tranAmount);	
					// Marks this call as the confirming submission of the transfer.
					inputParam.putValue("CONFIRM_REQ","1");
					String tranPin=   tranPinInput.getText().toString();	
					// Validate Transaction Pin
					if(tranPin==null||tranPin.trim().equalsIgnoreCase("")){
						showAlert(9,getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");

						return;
					}
					// The raw PIN is never sent: it is passed through hashWithSalt with groupName
					// and titleText, and that result is combined with saltKey by sha256Concat.
					String hashedPassword=HashUtil.hashWithSalt(tranPin,AppConfig.groupName,AppConfig.titleText);
					encryptedPin = HashUtil.sha256Concat(hashedPassword, AppConfig.saltKey);
					inputParam.putValue("TRAN_PIN",encryptedPin);	
					client.sendRequest(inputParam);
					if(client.validateMessage()){
						// A session timeout reply finishes the activity or shows the message, and
						// returns without building a result page.
						if(client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
							if(AppConfig.groupName==null&&AppConfig.messageText==null){
								finish();
							}else{
								showAlert(9,getResources().getString(R.string.app_name), client.getMessage());
							}
							return;
						}
						// On the lockout message the activity finishes only when both session
						// fields are null; otherwise it returns with no alert.
						if(client.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){
							if(AppConfig.groupName==null&&AppConfig.messageText==null){
								finish();
							}
							return;
						}

						// Any other error reply becomes a two-row failure page: the server
						// message, then status Failure.
						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> details = new HashMap<String, String>();
						details.put("MESSAGE_IMG","ic_failure");
						details.put("MESSAGE",client.getMessage());
						confirmDetails.add(details);

						details = new HashMap<String, String>();
						details.put("HEAD","Execution Status");
						details.put("DESC","Failure");
						confirmDetails.add(details);
					}
					else{			
						// Success reply: RefNo is split on "~", e.g. "ABC123~Transfer done" shows
						// message "Transfer done" and reference "ABC123"; without exactly one "~"
						// the message is the timeout text and the whole RefNo is shown as the
						// reference.
						parsedData = (JSONObject) new JSONParser().parse(client.getResponseData());

						String confDate=(String) parsedData.get("TranDate");

						String refNo=(String) parsedData.get("RefNo");
						String[] refNos = refNo.split("~");


						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> details = new HashMap<String, String>();
						if(refNos.length==2){
							details.put("MESSAGE_IMG","ic_sucess");
							details.put("MESSAGE",refNos[1]);
						}else{
							details.put("MESSAGE_IMG","ic_sucess");
							details.put("MESSAGE", "Request timeout.Please check status of your account.");
						}
						confirmDetails.add(details);

						details = new HashMap<String, String>();
						details.put("HEAD","Date");
						details.put("DESC",confDate);
						confirmDetails.add(details);


						details = new HashMap<String, String>();
						details.put("HEAD","Reference Number");
						details.put("DESC",refNos[0]);
						confirmDetails.add(details);

						details = new HashMap<String, String>();
						details.put("MESSAGE","Please quote your Reference number for all the queries related to this request.");
						confirmDetails.add(details);

						// After a successful transfer a getOwnAccounts request is sent; only a
						// reply that passes validation updates the session token, and an error
						// reply is ignored.
						AppConfig.debugMode = true;
						inputParam = new ParamMap();
						ServerClient clientl = new ServerClient();
						clientl.setMethodName("getOwnAccounts");
						inputParam.putValue("CODE",serviceCode);
						clientl.sendRequest(inputParam);    	 	
						if(clientl.validateMessage()){
						}else{
							parsedData = (JSONObject) new JSONParser().parse(clientl.getResponseData());
							AppConfig.setSessionToken(parsedData);
						}

					}
					// Posted for both success and failure replies, after confirmDetails has been
					// rebuilt, so the UI draws the new rows.
					activity.runOnUiThread(new Payp2mtrfConfirmSetupRunnable(this));

				}
			}else{
				// Without a network connection nothing is sent and only this alert is shown.
				showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
			}
		}catch(Exception e){
			showAlert(9,"Error","Request timed out, Please try to login again" );
		}
		return;
	}

}
