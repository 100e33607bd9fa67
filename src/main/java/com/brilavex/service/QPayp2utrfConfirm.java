/*
 * Confirmation screen for a transfer. onCreate reads the transfer fields, the OTP flag and the
 * prepared confirmation rows from the launching intent, shows the rows in a grid and sets up the
 * PIN and OTP inputs. runInBackground either asks the server for a new OTP reference or submits
 * the transfer through validateService. For a submit, it then rebuilds confirmDetails as result
 * rows and posts QPayp2utrfConfirmUpdateTask to the UI thread. The static fields carry the values
 * written in onCreate to runInBackground and onBackPressed, which sends the user back to
 * QPayp2utrf.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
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
 * Most fields are static, so each new instance of this screen overwrites the values left by the
 * previous one.
 */
public class QPayp2utrfConfirm extends DefaultActivity
{
	public Activity activity;
	/**
	 * Chooses the branch of runInBackground: true requests a fresh OTP reference, false submits
	 * the transfer; it starts false.
	 */
	Boolean regenerateOtp=false;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout;
	static GridView confirmGridView;
	/**
	 * Each row is a map keyed either HEAD/DESC for a label and value, or MESSAGE with an optional
	 * MESSAGE_IMG for a status line.
	 */
	static ArrayList<HashMap<String,String>> confirmDetails = new ArrayList<HashMap<String,String>>();
	static String title,menuTitle,menuType,serviceCode,accountNumber,aadharNumber,tranAmount,narration;
	private static Button saveButton;
	private static com.rey.material.widget.Button regenerateOtpButton;
	private static CustomEditText tranPinText;
	private static Button cancelButton,newButton;
	/**
	 * Read by onBackPressed to decide whether the entered values go back to the entry screen;
	 * reset to false on every onCreate.
	 */
	static Boolean newPage;
	private static LinearLayout refLayout, otpLayout;
	private static String otpRequired;
	/**
	 * Sent as OTP_REF with validateService, and replaced by the reference returned from
	 * tranRegenerateOtp.
	 */
	static String otpRef;
	static CustomEditText otpText;
	static LinearLayout tranLayout;
	static TextView refNoView;
	public static Context appContext69;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);
			appContext69 = getApplicationContext();
			
			activity = this;
			newPage=false;
			tranLayout=(LinearLayout)findViewById(R.id.trnalayout);
			otpText=(CustomEditText)findViewById(R.id.otp);
			refNoView=(TextView)findViewById(R.id.refno);
			refLayout=(LinearLayout)findViewById(R.id.layout_ref);
			otpLayout=(LinearLayout)findViewById(R.id.layout_otp);
			
			otpRequired = getIntent().getExtras().getString("OTP_REQ");
			
			// Only the value "1", in any letter case, turns the OTP path on. Null or any other
			// value hides the OTP field and sets otpRef to "", so validateService still receives
			// an OTP_REF value.
			if(otpRequired!=null && otpRequired.equalsIgnoreCase("1"))
			{
				otpRef = getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(LinearLayout.VISIBLE);
				refLayout.setVisibility(LinearLayout.GONE);
				refNoView.setText(otpRef);
			}
			else
			{
				otpRef="";
				otpLayout.setVisibility(LinearLayout.GONE);
				refLayout.setVisibility(LinearLayout.GONE);
			}
			regenerateOtpButton=(com.rey.material.widget.Button)findViewById(R.id.regenotp);
			regenerateOtpButton.setOnClickListener(new QPayp2utrfConfirmYesListener(QPayp2utrfConfirm.this));
			tranLayout.setVisibility(LinearLayout.VISIBLE);
			regenerateOtpButton.setTypeface(AppConfig.appTypeface);
			otpText.setTypeface(AppConfig.appTypeface);
			tranPinText=(CustomEditText)findViewById(R.id.tranPintxt);
			tranPinText.setHint("Enter "+AppConfig.mpinLength+" Digit TPin");
			// mpinLength is both shown in the hint and parsed as the maximum PIN length; for "4"
			// the hint reads "Enter 4 Digit TPin" and input stops at 4 characters.
			int maxLength = Integer.parseInt(AppConfig.mpinLength); 
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			tranPinText.setFilters(fArray);
			confirmLayout=(LinearLayout)findViewById(R.id.Layout_conf);
			tranPinLayout=(LinearLayout)findViewById(R.id.Layout_Tranpin);
			resultLayout=(LinearLayout)findViewById(R.id.Layout_result);
			confirmLayout.setVisibility(LinearLayout.VISIBLE);
			tranPinLayout.setVisibility(LinearLayout.VISIBLE);
			resultLayout.setVisibility(LinearLayout.GONE);

			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
			aadharNumber = getIntent().getExtras().getString("AADHAR_NUMBER");
			tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
			narration = getIntent().getExtras().getString("NARRATION");

			final TextView programTitle = (com.rey.material.widget.TextView)findViewById(R.id.ProgramId);
			programTitle.setText(title);
			// The adapter is bound to this list object, so later code that assigns a new list to
			// confirmDetails does not change what this adapter holds.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGridView = (GridView)findViewById(R.id.confirm_gride);
			confirmGridView.setAdapter(new ConfirmGridAdapter(activity,confirmDetails,appContext69));

			saveButton = (Button)findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new QPayp2utrfConfirmNoListener(QPayp2utrfConfirm.this));
			cancelButton = (Button)findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new QPayp2utrfConfirmDoneListener(QPayp2utrfConfirm.this));
			newButton = (Button)findViewById(R.id.btnNew);
			newButton.setOnClickListener(new QPayp2utrfConfirmNewPageListener(QPayp2utrfConfirm.this));
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			programTitle.setTypeface(AppConfig.appTypeface);
			newButton.setTypeface(AppConfig.appTypeface);
			saveButton.setTypeface(AppConfig.appTypeface);
			cancelButton.setTypeface(AppConfig.appTypeface);
			tranPinText.setTypeface(AppConfig.appTypeface);
			// Keeps the soft keyboard closed when the screen first opens.
			this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch (Exception reqError)
		{
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void runInBackground()
	{
		try
		{
			// Without a network no request is built; the else branch only alerts.
			if(isNetworkAvailable())
			{
				if(regenerateOtp)
				{
					// The flag is raised before each server call in this method.
					AppConfig.requestInFlight = true;
					ParamMap params = new ParamMap();
					ServerClient sClient = new ServerClient();
					// tranRegenerateOtp is sent with an empty parameter map.
					sClient.setMethodName("tranRegenerateOtp");
					sClient.sendRequest(params);
					// validateMessage() is true when the server reported an error
					if(!sClient.validateMessage())
					{
						JSONParser jsonParser=new JSONParser();
						JSONObject responseData=(JSONObject)jsonParser.parse(sClient.getResponseData());
						// The new reference replaces otpRef so the next submit sends it; a missing
						// OTP_REF key throws and ends in the generic alert of the catch block.
						otpRef=responseData.get("OTP_REF").toString();
						this.activity.runOnUiThread(new QPayp2utrfConfirmResetRunnable(QPayp2utrfConfirm.this));
					}
					else 
					{
						// When both userId and sessionToken are null the screen closes instead of
						// showing the server message.
						if((AppConfig.userId==null)&&(AppConfig.sessionToken==null))
						{finish();}
						else{showAlert(9,getResources().getString(R.string.app_name),sClient.getMessage());}
						return;
					}
				}
				else
				{
					boolean proceed = true;
					String otpString=String.valueOf(otpText.getText());
					// Posted to the UI thread before any check, so it runs even when the submit
					// stops at a blank OTP or PIN.
					this.activity.runOnUiThread(new ClearRefTextTask(QPayp2utrfConfirm.this));
					if(otpRequired!=null && otpRequired.equalsIgnoreCase("1"))
					{
						// Whitespace-only input counts as blank; the alert is then shown, proceed
						// stays false and nothing is sent.
						if(otpString==null || otpString.trim().equalsIgnoreCase(""))
						{
							proceed=false;
							showAlert(9,getResources().getString(R.string.app_name),"OTP cannot be blank");
						}
					}
					if(proceed==true)
					{
						AppConfig.requestInFlight = true;
						ParamMap params = new ParamMap();
						ServerClient sClient = new ServerClient();
						sClient.setMethodName("validateService");
						params.putValue("OTP", otpString);
						params.putValue("OTP_REF",otpRef);
						params.putValue("SERVICE_CODE", serviceCode);
						params.putValue("ACNT_NUMBER", accountNumber);
						params.putValue("AADHAR_NUMBER", aadharNumber);
						params.putValue("NARRATION", narration);
						params.putValue("TRAN_AMOUNT", tranAmount);
						params.putValue("CONFIRM_REQ", "1");
						// The PIN is checked after params are filled but before sending; a blank
						// PIN returns with no request and no result rows.
						String tranPin=tranPinText.getText().toString();
						if(tranPin==null || tranPin.trim().equalsIgnoreCase(""))
						{
							showAlert(9,getResources().getString(R.string.app_name),"Transaction Pin cannot be blank");
							return;
						}
						else
						{
							// the PIN is sent only in hashed form
							params.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin,AppConfig.userId,AppConfig.titleText),AppConfig.saltKey));
						}
						sClient.sendRequest(params);
						if(!sClient.validateMessage())
						{
							JSONParser jsonParser=new JSONParser();
							JSONObject responseData=(JSONObject)jsonParser.parse(sClient.getResponseData());
							String tranDate=(String)responseData.get("TranDate");
							// RefNo is split on "~": "123456~Transfer done" gives reference
							// "123456" and message "Transfer done". Any other part count falls to
							// the fixed message below, while refDetails[0] still fills the
							// reference row. A missing RefNo throws and reaches the catch block.
							String [] refDetails=((String)responseData.get("RefNo")).split("~");
							// The grid adapter was built over the old list in onCreate. The
							// result rows go into a new list.
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String,String> statusMap = new HashMap<String,String>();
							if(refDetails.length==2)
							{
								statusMap.put("MESSAGE_IMG","ic_sucess");
								statusMap.put("MESSAGE",refDetails[1]);
							}
							else
							{
								statusMap.put("MESSAGE_IMG","ic_sucess");
								statusMap.put("MESSAGE","Request timeout.Please check status of your account.");
							}
							confirmDetails.add(statusMap);
							HashMap<String,String> dateMap = new HashMap<String,String>();
							dateMap.put("HEAD","Date");
							dateMap.put("DESC",tranDate);
							confirmDetails.add(dateMap);						
							HashMap<String,String> map = new HashMap<String,String>();
							map.put("HEAD","Reference Number");
							map.put("DESC",refDetails[0]);
							confirmDetails.add(map);

							// This row carries only MESSAGE, with no image, as a closing note
							// under the result.
							HashMap<String,String> helpMessage = new HashMap<String,String>();
							helpMessage.put("MESSAGE","Please quote your Reference number for all the queries related to this request.");
							confirmDetails.add(helpMessage);
							AppConfig.requestInFlight = true;
							ParamMap params2  = new ParamMap();
							ServerClient sClient2 = new ServerClient();
							// After a successful transfer, getOwnAccounts is called with the
							// service code and its response is handed to
							// AppConfig.setSessionToken. If that call reports an error it is
							// ignored and the result rows are still shown.
							sClient2.setMethodName("getOwnAccounts");
							params2.putValue("CODE", serviceCode);
							sClient2.sendRequest(params2);
							if(!sClient2.validateMessage()) {
								JSONParser jsonParser2=new JSONParser();
								JSONObject responseData2=(JSONObject)jsonParser2.parse(sClient2.getResponseData());
								AppConfig.setSessionToken(responseData2);
							}

						}
						else
						{
							// These two messages, compared ignoring case, return early with an
							// alert or a finish and show no result rows; any other error becomes
							// the failure rows below.
							if(sClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again"))
							{
								if((AppConfig.userId==null)&&(AppConfig.sessionToken==null))
								{finish();}
								else{showAlert(9,getResources().getString(R.string.app_name),sClient.getMessage());}
								return;
							}
							else if(sClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked"))
							{
								if((AppConfig.userId==null)&&(AppConfig.sessionToken==null)){finish();}
								else{showAlert(9, getResources().getString(R.string.app_name), sClient.getMessage());}
								return;
							}
							// Failure result is two rows: the server message with the failure
							// image, then an Execution Status row.
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String,String> statusMap = new HashMap<String,String>();
							statusMap.put("MESSAGE_IMG","ic_failure");
							statusMap.put("MESSAGE",sClient.getMessage());
							confirmDetails.add(statusMap);
							HashMap<String,String> map = new HashMap<String,String>();
							map.put("HEAD","Execution Status");
							map.put("DESC","Failure");
							confirmDetails.add(map);						
						}
						// Reached for a success and for an ordinary failure, so the UI update
						// posted here runs on the result rows built above.
						this.activity.runOnUiThread(new QPayp2utrfConfirmUpdateTask(QPayp2utrfConfirm.this));
					}
				}
			}
			else
			{
				showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
			}}
		catch (Exception reqError)
		{
			// Any exception in the request path, such as a parse error or a missing response key,
			// ends here with the same fixed alert.
			showAlert(9,"Error", "Request timed out, Please try to login again");
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back opens a fresh entry screen and finishes this one, rather than returning to an
		// earlier instance.
		Intent intent = new Intent(appContext69, QPayp2utrf.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("MTITLE", menuTitle);
		intent.putExtra("MENU_TYPE",menuType);
		intent.putExtra("SERVICE_CODE", serviceCode);
		// When newPage is set, only PAGE_TYPE NEW and the menu fields are sent, so the entry
		// screen gets no account, Aadhaar, amount or narration. Otherwise PAGE_TYPE BACK carries
		// those values so they can be shown again.
		if(newPage)
		{intent.putExtra("PAGE_TYPE", "NEW");}
		else
		{
			intent.putExtra("PAGE_TYPE", "BACK");
			intent.putExtra("ACNT_NUMBER", accountNumber);
			intent.putExtra("AADHAR_NUMBER", aadharNumber);
			intent.putExtra("TRAN_AMOUNT", tranAmount);
			intent.putExtra("NARRATION", narration);
		}
		startActivity(intent);
		finish();
	}
}
