/*
 * Confirms a cheque status request: it takes the transaction PIN, sends the request and shows the
 * outcome in the same grid that listed the request. onCreate copies the request values and the
 * CONFIRM_DETAILS rows from the launching intent into static fields, binds the grid to those rows
 * and wires the three buttons to listener classes. runInBackground reads the same statics, sends
 * them with the hashed PIN, then swaps confirmDetails for failure or success rows and hands the
 * grid refresh to the UI thread. onBackPressed reopens ChequeStatus and passes the saved values
 * back to it.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import app.service.ServerClient;
import app.session.AppConfig;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

public class ChequeStatusConfirm extends DefaultActivity{
	public static Context appContext;
	public Activity activity;
	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;
	
	private static CustomEditText tranPinField;
	static GridView confirmGrid;
	/**
	 * runInBackground replaces this list with the outcome rows, and the grid gets them through a
	 * new adapter on the UI thread.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;
	
	/**
	 * These values are static: onCreate sets them from the intent, and onBackPressed and
	 * runInBackground read them later, so a newer instance of this screen overwrites what an older
	 * one stored.
	 */
	static String title;
	static String menuTitle;
	static String serviceCode;
	
	static String accountNumber;
	static String chequeNumber;
	
	/**
	 * Read from the intent, but only passed back in onBackPressed; the request itself always sends
	 * NO_OF_LEAVES as "1".
	 */
	private static String noOfLeaves;
	static String menuType;
	/**
	 * onCreate sets this to false. It decides whether back navigation sends PAGE_TYPE "NEW" or
	 * "BACK" with the earlier values.
	 */
	static Boolean isNewRequest;
	@Override
	public void onBackPressed() {
		Intent i = new Intent(appContext, ChequeStatus.class);
		i.putExtra("TITLE", title);
		i.putExtra("MTITLE", menuTitle);
		i.putExtra("MENU_TYPE", menuType);
		i.putExtra("SERVICE_CODE", serviceCode);
		// When isNewRequest is true, only the menu values go back, with PAGE_TYPE "NEW". Otherwise
		// the account, cheque number and leaves travel with "BACK".
		if(isNewRequest)
		{
			i.putExtra("PAGE_TYPE", "NEW");
		}else
		{
			i.putExtra("PAGE_TYPE", "BACK");
			i.putExtra("ACNT_NUMBER", accountNumber);
			i.putExtra("CHEQUE_NUMBER", chequeNumber);
			i.putExtra("NO_OF_LEAVES", noOfLeaves);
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
			setContentView(R.layout.requestconfirmtrf);
			
			appContext 	= this.getApplicationContext();
			activity = this;
			isNewRequest=false;
			tranPinField	= (CustomEditText) findViewById(R.id.tranPintxt);
			// The PIN length comes from AppConfig.levelCode: with "4" the hint reads "Enter 4
			// Digit TPin" and the filter stops input after 4 characters. A non-numeric value makes
			// parseInt throw, and the catch leaves every later setup step undone.
			tranPinField.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
			int levelCode	= Integer.parseInt(AppConfig.levelCode);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(levelCode);
			tranPinField.setFilters(FilterArray);
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
			
			confirmLayout.setVisibility(LinearLayout.VISIBLE);
			tranPinLayout.setVisibility(LinearLayout.VISIBLE);
			resultLayout.setVisibility(LinearLayout.GONE);
			
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode=getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
			chequeNumber = getIntent().getExtras().getString("CHEQUE_NUMBER");
			noOfLeaves = getIntent().getExtras().getString("NO_OF_LEAVES");
			TextView tv = (TextView)findViewById(R.id.ProgramId);
			tv.setText(title);
			// The rows built by the previous screen arrive as a Serializable extra and are shown
			// unchanged until a request completes.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext));
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new ChequeStatusConfirmClick(this));
			
			cancelButton = (Button)findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new ChequeStatusConfirmStatusClick(this));
			
			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new ChequeStatusConfirmNewClick(this));
			Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
			tv.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinField.setTypeface(AppConfig.typeface);
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} 
		catch (Exception e) 
		{
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override 
	public void runInBackground() 
	{
		try
		{
			if(isNetworkAvailable()) 
			{
				AppConfig.debugMode = true;
				ParamMap param = new ParamMap();
				ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("validateService");
				param.putValue("SERVICE_CODE", serviceCode);
				param.putValue("ACNT_NUMBER", accountNumber);
				param.putValue("CHEQUE_NUMBER", chequeNumber);
				param.putValue("NO_OF_LEAVES", "1");
				param.putValue("CONFIRM_REQ", "1");
				String transactionPin				= tranPinField.getText().toString();
				// A PIN of only spaces counts as blank and gets the alert in the else branch, and
				// no request is sent.
				if(transactionPin!=null && !transactionPin.trim().equalsIgnoreCase("")){
					// The PIN is hashed before it is sent
					transactionPin					= HashUtil.sha256Concat(HashUtil.hashWithSalt(transactionPin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle);
					param.putValue("TRAN_PIN", transactionPin);
					serverClient.sendRequest(param);
					HashMap<String, String> confirmRow;
					// When validateMessage() is true, getMessage() is the outcome. Two exact
					// texts, matched ignoring case, end the flow early, and any other text becomes
					// a failure result.
					if(serverClient.validateMessage()) 
					{
						if(serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again"))
						{
							// If both AppConfig.groupName and AppConfig.messageText are null, the
							// screen just closes. Otherwise the server text is shown in an alert.
							if(AppConfig.groupName==null&&AppConfig.messageText==null) 
							{
								finish();
							} 
							else 
							{
								showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
							}
							return;
						}else if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked"))
						{
							// For this text no alert is shown. The screen closes only when both
							// AppConfig fields are null, and the method returns either way.
							if(AppConfig.groupName==null&&AppConfig.messageText==null) 
							{
								finish();
							}
							return;
						}
						confirmDetails = new ArrayList<HashMap<String, String>>();
						confirmRow = new HashMap<String, String>();
						confirmRow.put("MESSAGE_IMG", "ic_failure");
						confirmRow.put("MESSAGE", serverClient.getMessage());
						confirmDetails.add(confirmRow);
						// This Execution Status row is added by the shared add after the if-else,
						// so a failure shows two rows.
						confirmRow = new HashMap<String, String>();
						confirmRow.put("HEAD", "Execution Status");
						confirmRow.put("DESC", "Failure");
					} 
					else 
					{ 
						JSONParser responseParser = new JSONParser();
						JSONObject response = (JSONObject) responseParser.parse(serverClient.getResponseData());
		
						// RefNo is split on "~". For "R123~Stopped", the message row reads
						// "Stopped" and the reference row reads "R123". For "R123", "R123~" (split
						// drops trailing empties) or "R1~a~b", the length is not 2, so a fixed
						// timeout text appears while refArray[0] is still shown as the reference.
						// A missing RefNo throws and lands in the catch.
						String tDate 	= (String)response.get("TranDate");
						String refNo 	= (String)response.get("RefNo");
						String refArray[]= refNo.split("~");
						confirmDetails = new ArrayList<HashMap<String, String>>();
						
						confirmRow = new HashMap<String, String>();
						if(refArray.length==2)
						{
							confirmRow.put("MESSAGE_IMG", "ic_sucess");
							confirmRow.put("MESSAGE", refArray[1]);
						}
						else
						{
							confirmRow.put("MESSAGE_IMG", "ic_sucess");
							confirmRow.put("MESSAGE", "Request timeout.Please check status of your account.");
						}
						confirmDetails.add(confirmRow);
						confirmRow = new HashMap<String, String>();
						confirmRow.put("HEAD", "Date");
						confirmRow.put("DESC", tDate);
						confirmDetails.add(confirmRow);
						confirmRow =  new HashMap<String, String>();
						confirmRow.put("HEAD", "Reference Number");
						confirmRow.put("DESC", refArray[0]);
						confirmDetails.add(confirmRow);
						confirmRow =  new HashMap<String, String>();
						confirmRow.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
					}
					// Appends the last row built by whichever branch ran: the Execution Status row
					// on failure, or the quote-reference note on success.
					confirmDetails.add(confirmRow);
					activity.runOnUiThread(new ChequeStatusConfirmLoadTask(this));
				}else
				{
					showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
				}
			}
			else
			{
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			}
		}
		catch(Exception e)
		{
			// Any exception, including a reply that does not parse as a JSON object, ends here
			// with the timeout text under an "Error" title.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}
}
