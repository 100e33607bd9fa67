/*
 * Confirmation step of a transfer to a mobile number and MMID. onCreate copies the transfer
 * fields, the OTP flag and the summary rows from the launching Intent into static fields, and
 * shows the rows in a grid with a transaction PIN box. runInBackground does one of two things: it
 * asks the server for a new OTP and keeps the new reference, or it checks the OTP and PIN and
 * sends validateService with CONFIRM_REQ 1 and the hashed PIN. The outcome replaces confirmDetails
 * with success or failure rows, and QPayp2mtrfConfirmShowRunnable is posted to the UI thread to
 * display them. onBackPressed reopens QPayp2mtrf and passes the entered values back unless
 * isNewTransaction is set.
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
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Nearly all state is static, so values written in onCreate are read later by runInBackground
 * without being passed along, and a newer instance of this screen overwrites them.
 */
public class QPayp2mtrfConfirm extends DefaultActivity
{
	static GridView confirmGrid;
	private static Button saveButton,cancelButton,newButton;
	/**
	 * Transfer values taken from the Intent extras; they are sent again on confirm and handed back
	 * to the entry screen on back press.
	 */
	static String title, menuTitle, serviceCode,accountNumber, mobileNumber, mmid, narration, tranAmount,menuType;
	/**
	 * Rows for the grid; label/value rows use HEAD and DESC, and message rows use MESSAGE with an
	 * optional MESSAGE_IMG icon name.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	/**
	 * Set to false in onCreate; when true, a back press sends PAGE_TYPE NEW and none of the field
	 * values.
	 */
	static Boolean isNewTransaction;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout;
	 private static CustomEditText tranPinText;
	 private static com.rey.material.widget.Button regenOtpButton;
	 static CustomEditText otpText;
	 static LinearLayout transactionLayout;
	 private static LinearLayout refLayout,otpLayout;
	 /**
	  * The value "1" shows the OTP input and makes a blank OTP a validation error; any other
	  * value, including null, hides it.
	  */
	 private static String otpRequired;
	 /**
	  * Chooses the branch in runInBackground: true requests a new OTP, false submits the
	  * confirmation.
	  */
	 Boolean isRegeneratingOtp = false;
	 static TextView refNoText;
	 /**
	  * Reference sent as OTP_REF; it comes from the OTP_REF extra, is replaced by a regenerate
	  * response, and is empty when no OTP is required.
	  */
	 static String otpRef;
	 public Activity activity;
	 public static Context appContext65;
@Override
	public void onBackPressed() 
	{
		// Rebuilds the entry screen's extras instead of returning to an existing one, so the
		// fields can be prefilled there under PAGE_TYPE BACK.
		Intent i = new Intent(appContext65, QPayp2mtrf.class);
		i.putExtra("TITLE", title);
		i.putExtra("MTITLE", menuTitle);
		i.putExtra("MENU_TYPE", menuType);
		i.putExtra("SERVICE_CODE", serviceCode);
		if(isNewTransaction)
		{
			i.putExtra("PAGE_TYPE", "NEW");
		}
		else
		{
			i.putExtra("PAGE_TYPE", "BACK");
			i.putExtra("ACNT_NUMBER", accountNumber);
			i.putExtra("MOBILE_NUMBER", mobileNumber);
			i.putExtra("MMID", mmid);
			i.putExtra("TRAN_AMOUNT", tranAmount);
			i.putExtra("NARRATION", narration);
		}
		startActivity(i);
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);
				appContext65= getApplicationContext();
			activity = this;
					isNewTransaction = false;
					transactionLayout = (LinearLayout)findViewById(R.id.trnalayout);
					otpText = (CustomEditText)findViewById(R.id.otp);
					refNoText = (TextView)findViewById(R.id.refno);
					refLayout = (LinearLayout)findViewById(R.id.layout_ref);
					otpLayout = (LinearLayout)findViewById(R.id.layout_otp);
					otpRequired = this.getIntent().getExtras().getString("OTP_REQ");
					// OTP branch: the reference number is shown in refNoText, but its layout_ref
					// container is set GONE in both branches.
					if(otpRequired != null && otpRequired.equalsIgnoreCase("1"))
					{
						otpRef = this.getIntent().getExtras().getString("OTP_REF");
						otpLayout.setVisibility(View.VISIBLE);
						refLayout.setVisibility(View.GONE);
						refNoText.setText(otpRef);
					}
					else
					{
						// An empty reference keeps OTP_REF defined for the validateService
						// request.
						otpRef = "";
						otpLayout.setVisibility(View.GONE);
						refLayout.setVisibility(View.GONE);				
					}
				
					regenOtpButton = (com.rey.material.widget.Button)findViewById(R.id.regenotp);
					
					regenOtpButton.setOnClickListener(new QPayp2mtrfConfirmFlagClickListener(this));
					
					transactionLayout.setVisibility(View.VISIBLE);
					
					 regenOtpButton.setTypeface(AppConfig.appTypeface);
					 otpText.setTypeface(AppConfig.appTypeface);
					 
					 tranPinText = (CustomEditText)findViewById(R.id.tranPintxt);
					 tranPinText.setHint("Enter " + AppConfig.tranPinLength + " Digit TPin");
					 // The PIN length setting must be numeric; for example, "4" gives
					 // LengthFilter(4), so at most 4 characters can be typed. A non-numeric value
					 // throws, the catch below swallows it, and every later setup step, including
					 // the button listeners, is skipped.
					 int tranPinLengthnumber = Integer.parseInt(AppConfig.tranPinLength);
					 InputFilter[] FilterArray = new InputFilter[1];
					 FilterArray[0] = new InputFilter.LengthFilter(tranPinLengthnumber);
					 tranPinText.setFilters(FilterArray);
					 
					 confirmLayout = (LinearLayout)findViewById(R.id.Layout_conf);
					 tranPinLayout = (LinearLayout)findViewById(R.id.Layout_Tranpin);
					 resultLayout = (LinearLayout)findViewById(R.id.Layout_result);
					 
					 confirmLayout.setVisibility(View.VISIBLE);
					 tranPinLayout.setVisibility(View.VISIBLE);
					 // The result layout stays hidden until a response has been processed.
					 resultLayout.setVisibility(View.GONE);
					 
					title = this.getIntent().getExtras().getString("TITLE");

					menuTitle = this.getIntent().getExtras().getString("MTITLE");

					menuType = this.getIntent().getExtras().getString("MENU_TYPE");

					serviceCode = this.getIntent().getExtras().getString("SERVICE_CODE");
					accountNumber = this.getIntent().getExtras().getString("ACNT_NUMBER");
					mobileNumber = this.getIntent().getExtras().getString("MOBILE_NUMBER");
					mmid = this.getIntent().getExtras().getString("MMID");
					tranAmount = this.getIntent().getExtras().getString("TRAN_AMOUNT");
					narration = this.getIntent().getExtras().getString("NARRATION");

					TextView mtitle = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
					mtitle.setText(title);
					// These rows come from the entry screen. performRequest later replaces them
					// with the result rows.
					confirmDetails = (ArrayList<HashMap<String, String>>) this.getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
 	 
					confirmGrid = (GridView) findViewById(R.id.confirm_gride);
					// The adapter takes the list reference that exists at this moment, while
					// runInBackground later assigns a new list to confirmDetails.
					confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext65));
					saveButton = (Button) findViewById(R.id.btnSave);
					saveButton.setOnClickListener(new QPayp2mtrfConfirmResetClickListener(this));
					cancelButton = (Button) findViewById(R.id.btnCancel);
					cancelButton.setOnClickListener(new QPayp2mtrfConfirmBackClickListener(this));
					newButton = (Button) findViewById(R.id.btnNew);
					newButton.setOnClickListener(new QPayp2mtrfConfirmNewClickListener(this));
					
					Typeface ff=Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
					Typeface bb=Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
					
					mtitle.setTypeface(AppConfig.appTypeface);
					newButton.setTypeface(AppConfig.appTypeface);
					saveButton.setTypeface(AppConfig.appTypeface);
					cancelButton.setTypeface(AppConfig.appTypeface);
					tranPinText.setTypeface(AppConfig.appTypeface);
					// Keeps the soft keyboard closed when the screen opens.
					activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} 
		catch (Exception e)
		{
		
		} 
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	
	 /**
	  * Runs the selected server call and posts UI work through activity.runOnUiThread. Failures
	  * show an alert, and most of them return before any result rows are built.
	  */
	 @Override
		public void runInBackground()
		{
		   try
		   {
				if(isNetworkAvailable())
				{
					if(isRegeneratingOtp)
					{
						  // AppConfig.requestInProgress is raised before each server call made
						  // here.
						  AppConfig.requestInProgress = true;
						  ParamMap params = new ParamMap();
						  ServerClient serverClient = new ServerClient();
						  serverClient.setMethodName("tranRegenerateOtp");
						  serverClient.sendRequest(params);

						  // A true validateMessage is handled as an error reply: its message is
						  // shown while a user id or session id remains, otherwise the screen
						  // closes.
						  if(serverClient.validateMessage())
						  {
							  if(AppConfig.userId != null || AppConfig.sessionId != null)
								{
									showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());	
								}
								else
								{
									finish();
								}
						   }
						  else
						  {
								  // On success only the OTP reference is kept, and
								  // ResetFormRunnable is queued on the UI thread.
								  HashMap<String, Object> responseMap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
								  otpRef  			= responseMap.get("OTP_REF").toString();
								  activity.runOnUiThread(new ResetFormRunnable(this));
						   }
					  }
					else
					{
						// The typed OTP is captured into otpText1 before ClearTextRunnable is
						// queued, so the value checked and sent is the one read here.
						String otpText1 = String.valueOf(otpText.getText());
						activity.runOnUiThread(new ClearTextRunnable(this));
						// A blank OTP is rejected only when otpRequired is "1"; otherwise an empty
						// string is sent.
						if(otpRequired != null && otpRequired.equalsIgnoreCase("1") && (otpText1 == null || otpText1.trim().equalsIgnoreCase("")))
						{
							showAlert(9, this.getResources().getString(R.string.app_name), "OTP cannot be blank");	
							return;
						}						
						
						AppConfig.requestInProgress = true;
						ParamMap params = new ParamMap();
						ServerClient serverClient = new ServerClient();
						serverClient.setMethodName("validateService");
						params.putValue("OTP", otpText1);
						params.putValue("OTP_REF", otpRef);
						params.putValue("SERVICE_CODE",  serviceCode);
						params.putValue("ACNT_NUMBER",  accountNumber);
						params.putValue("DEST_MOBILE",  mobileNumber);
						params.putValue("DEST_MMID", mmid);
						params.putValue("NARRATION", narration);
						params.putValue("TRAN_AMOUNT",  tranAmount);
						// CONFIRM_REQ 1 marks this as the confirming call; the entry screen sends
						// 0 for its first validateService call.
						params.putValue("CONFIRM_REQ", "1");
						
						String tranPinText1 = tranPinText.getText().toString();
						
						// This check runs after the other parameters are filled, but returning
						// here sends nothing.
						if(tranPinText1 == null || tranPinText1.trim().equalsIgnoreCase(""))
			  	          {
			  	         	 showAlert(9, this.getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
			  	         	return;
			  	          }
			  	         
						// The PIN is sent only in hashed form
						params.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPinText1,AppConfig.userId,AppConfig.pinSalt),AppConfig.sessionSalt));
						
						serverClient.sendRequest(params);
						if(serverClient.validateMessage())
						{
							// The server message text decides the branch; both special messages
							// return before the show runnable, so the grid keeps its earlier rows.
							if(serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again"))
							{
								if(AppConfig.userId != null || AppConfig.sessionId != null)
								{
									showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());	
								}
								else
								{
									finish();
								}
								return;
							}
							else if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked"))
							{
								// The same user and session test as above, written in the negated
								// form.
								if(AppConfig.userId == null && AppConfig.sessionId == null)
								{
									finish();
								}
								else
								{
									showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
								}
								return;
							}
							else
							{
							// Any other error message becomes a failure message row followed by an
							// Execution Status row with the value Failure.
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String,String> linkedHashMap  = new HashMap<String,String>();
							linkedHashMap.put("MESSAGE_IMG", "ic_failure");
							linkedHashMap.put("MESSAGE", serverClient.getMessage());
							confirmDetails.add(linkedHashMap);
							
							HashMap<String,String> linkedHashMap1  = new HashMap<String,String>();
							linkedHashMap1.put("HEAD", "Execution Status");
							linkedHashMap1.put("DESC", "Failure");
							  confirmDetails.add(linkedHashMap1);              
							}
						}
						else
						{
							HashMap<String, Object> responseMap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
							 String tranTime = (String) responseMap.get("TranDate");
							 
							 // RefNo holds the reference and the message separated by "~"; for
							 // example, "R123~Done" gives reference R123 and message Done. Any
							 // other split count uses the timeout text as the message, but still
							 // shows list[0] as the reference. A missing RefNo throws and ends in
							 // the catch below.
							 String[] list = ((String) responseMap.get("RefNo")).split("~");
							 
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String,String> linkedHashMap  = new HashMap<String,String>();
							linkedHashMap.put("MESSAGE_IMG", "ic_sucess");
							if(list.length == 2)
							{
								linkedHashMap.put("MESSAGE", list[1]);
							}
							else
							{
								linkedHashMap.put("MESSAGE", "Request timeout.Please check status of your account.");
							}
						 	  confirmDetails.add(linkedHashMap);              

						 	  HashMap<String,String> linkedHashMap1  = new HashMap<String,String>();
						 	 linkedHashMap1.put("HEAD", "Date");
						 	linkedHashMap1.put("DESC", tranTime);
						 	 confirmDetails.add(linkedHashMap1);              

						 	 HashMap<String,String> linkedHashMap2  = new HashMap<String,String>();
						 	linkedHashMap2.put("HEAD", "Reference Number");
						 	linkedHashMap2.put("DESC", list[0]);
						 	confirmDetails.add(linkedHashMap2);              
						 		   
						 	HashMap<String,String> linkedHashMap3  = new HashMap<String,String>();
						 	linkedHashMap3.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
						 	confirmDetails.add(linkedHashMap3);              
						 	// Reload the own accounts after a successful transfer
						 	AppConfig.requestInProgress = true;
						 	ParamMap params1 = new ParamMap();
							ServerClient serverClient1 = new ServerClient();
							serverClient1.setMethodName("getOwnAccounts");
							params1.putValue("CODE", serviceCode);
							serverClient1.sendRequest(params1);
							// Only a reply without an error replaces the session token;
							// QPayp2ptrf.loadAccounts reads its FRMAC list. Whether this reload
							// succeeds or fails, the success rows are still shown.
							if(!serverClient1.validateMessage())
							{
								JSONObject responseMap1 = (JSONObject) new JSONParser().parse(serverClient1.getResponseData());
								AppConfig.setSessionToken(responseMap1);
							}
							 
						} 
					// Reached for success and for the generic failure branch, so both sets of rows
					// get displayed.
					activity.runOnUiThread(new QPayp2mtrfConfirmShowRunnable(this));
					}
				}
				else
				{
					showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				}
			}
		   	catch(Exception e)
		   	{
		   		// Any exception, including a JSON parse error or a missing response key, ends here
		   		// with one fixed message.
		   		showAlert(9, "Error", "Request timed out, Please try to login again");
		   	}
		}
}
