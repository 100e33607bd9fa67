/*
 * Screen where a user sets a new login MPIN and transaction TPIN, each entered twice, with the PIN
 * length taken from AppConfig.levelCode. runInBackground has two modes chosen by the static flag.
 * While flag is not checkIMEI, it validates the four fields, hashes both PINs, sends them with
 * VALIDATE_MPIN and stores the reply through AppConfig.setHostRef. Once flag is checkIMEI, it
 * sends AppConfig.hostName to checkIMEI and picks the next screen from the reply. onCreate resets
 * flag, so each new instance starts in PIN mode, and UI work from runInBackground goes through
 * runOnUiThread runnables.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class MpinScreen extends BaseActivity {
	Bundle extras ;
	LinearLayout mainLayout;
	public Context appContext12;
	public static Activity activity;
	Class<?> openActivity;

	private TextView headText1, headText2, headText3;
	private TextView lblmpin1,lblmpin2;

	/**
	 * The first two fields hold the login MPIN and its confirmation, the last two the transaction
	 * TPIN and its confirmation.
	 */
	CustomEditText mpin1, mpin2, tpin1, tpin2; 
	
	MpinDialogHelper dialog2 = null;
	static  ContentValues contentValues = new ContentValues();
	static String flag = "";


	/**
	 * Shows msg in a dialog that cannot be cancelled; its OK button is handled by
	 * MpinScreenCheckImeiListener.
	 */
	public void showMessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok",
							new MpinScreenCheckImeiListener(this));
			final AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
		}
	}
	@SuppressLint("NewApi")
@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			activity = this;
			openActivity =null;
			setContentView(R.layout.mpin_main); 
			extras = getIntent().getExtras();
			// a new screen sets new PINs first; checkIMEI follows their confirmation
			flag = "";

			appContext12 = getApplicationContext();
			headText1 = (TextView) findViewById(R.id.headtext1);
			headText2 = (TextView) findViewById(R.id.headtext2);
			headText3 = (TextView) findViewById(R.id.headtext3);
			
			Button btnLogin = (Button) findViewById(R.id.btnLogin);
			
			lblmpin1 = (TextView) findViewById(R.id.lblmpin1);
			lblmpin2 = (TextView) findViewById(R.id.lblmpin2);
			mpin1 = (CustomEditText) findViewById(R.id.newMpin_edittext);
			mpin2 = (CustomEditText) findViewById(R.id.confMpin_edittext);
			tpin1 = (CustomEditText) findViewById(R.id.newTranMpin_edittext);
			tpin2 = (CustomEditText) findViewById(R.id.confTranMpin_edittext);
			Typeface.createFromAsset(
					getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(
					getResources().getAssets(), "Sansation-Bold.ttf");
			headText1.setTypeface(AppConfig.typeface);
			headText2.setTypeface(AppConfig.typeface);
			headText3.setTypeface(AppConfig.typeface);
			lblmpin1.setTypeface(AppConfig.typeface);
			lblmpin2.setTypeface(AppConfig.typeface); 
			mpin1.setTypeface(AppConfig.typeface);  
			mpin2.setTypeface(AppConfig.typeface); 
			tpin1.setTypeface(AppConfig.typeface);
			tpin2.setTypeface(AppConfig.typeface);
			btnLogin.setTypeface(AppConfig.typeface);
			
			// For any levelCode other than "4" the hints name the length, e.g. "6" gives "Enter
			// New 6 Digit MPin"; for "4" the hints are left unchanged.
			if(!AppConfig.levelCode.equalsIgnoreCase("4"))	
			{
			 
				mpin1.setHint("Enter New "+AppConfig.levelCode+" Digit MPin");				
				tpin1.setHint("Enter New "+AppConfig.levelCode+" Digit TPin");
			}
			// levelCode must be a whole number: it caps each of the four fields at that many
			// characters, and a non-numeric value throws here, which the catch turns into alert
			// 001.
			int maxLength = Integer.parseInt(AppConfig.levelCode);  
			InputFilter[] FilterArray = new InputFilter[1]; 
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			
			mpin1.setFilters(FilterArray);
			mpin2.setFilters(FilterArray);
			tpin1.setFilters(FilterArray);
			tpin2.setFilters(FilterArray); 
			
			btnLogin.setOnClickListener(new MpinScreenClickListener(this));
			 
			  
			mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
			final View activityRootView = findViewById(R.id.activityRoot);
			// Global layout changes of the root view are reported to MpinScreenLayoutListener,
			// which is given the root view itself.
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
					new MpinScreenLayoutListener(this,activityRootView)); 

			getWindow().setSoftInputMode(
					android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			showLocalizedAlert(9, "Error", "001", true);
		}
	}

	/**
	 * Back asks before quitting; Yes is handled by MpinScreenFinishListener and No by
	 * MpinScreenDismissListener.
	 */
	@Override
	public void onBackPressed() {
		try {

			AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
			confirmBuilder
					.setMessage("Do you want to Quit ?")
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Yes", new MpinScreenFinishListener(this));

					confirmBuilder.setNegativeButton("No", new MpinScreenDismissListener(this));
					AlertDialog alert = confirmBuilder.create();
					alert.show();
		}

		catch (Exception e) {
		}
	}

	@Override
	public void runInBackground() {
		try {
		 
			
			  if(!flag.equalsIgnoreCase("checkIMEI")) 
            {     
				String login_Mpin1 =mpin1.getText().toString();
				String login_Mpin2 = mpin2.getText().toString(); 

				String tran_Mpin1 =tpin1.getText().toString();
				String tran_Mpin2 = tpin2.getText().toString();
				
				// Checks run in a fixed order and stop at the first failure: each field must be
				// non-empty and exactly levelCode characters long, then the confirmations must
				// match, then MPIN and TPIN must differ. Every failure shows an alert, clears all
				// four fields and returns without contacting the server.
				if(login_Mpin1.equals("")){
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Login Mpin");
					clearInputs();
					return;
					
				}
				 
				if (login_Mpin1.length() != Integer.parseInt(AppConfig.levelCode) ) {
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Login Mpin");
					clearInputs();
					return;
				}  
				if(login_Mpin2.equals("")){
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Confirm Login Mpin");
					clearInputs();
					return; 
					
				} 
				if (login_Mpin2.length() != Integer.parseInt(AppConfig.levelCode) ) {
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Confirm Login Mpin");
					clearInputs();
					return;
				} 
				if(tran_Mpin1.equals("")){
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Transaction Tpin");
					clearInputs();
					return;
 					   
				}
				if (tran_Mpin1.length() != Integer.parseInt(AppConfig.levelCode) ) {
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Transaction Tpin");
					clearInputs();
					return;
				}    
				if(tran_Mpin2.equals("")){
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Confirm Transaction Tpin");
					clearInputs();
					return;
					
				} 
				if (tran_Mpin2.length() != Integer.parseInt(AppConfig.levelCode) ) {
					showAlert(9, getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode+" Digit Confirm Transaction Tpin");
					clearInputs();
					return; 
				}
  
				if(!login_Mpin1.equalsIgnoreCase(login_Mpin2)){
					showAlert(9, getResources().getString(R.string.app_name), "New Mpin and Confirm Mpin Doesn't Match");
					clearInputs();
					return; 
					
				} 
				if(!tran_Mpin1.equalsIgnoreCase(tran_Mpin2)){
					showAlert(9, getResources().getString(R.string.app_name), "New Tpin and Confirm Tpin Doesn't Match");
					clearInputs();
					return; 
					
				} 
				
				// For example, with levelCode "4", MPIN 1234/1234 and TPIN 1234/1234 pass the
				// length and match checks but stop here.
				if(login_Mpin1.equalsIgnoreCase(tran_Mpin1)){
					showAlert(9, getResources().getString(R.string.app_name), "New Mpin and New Tpin cannot be same");
					clearInputs();
					return; 
					
				} 
				
				// Both PINs are hashed with the same groupName and subtitle arguments, and only
				// these hashes are put in the request.
				String hashMpin1 = HashUtil.hashWithSalt(login_Mpin1,AppConfig.groupName,AppConfig.subtitle); 
				String hashMpin3 = HashUtil.hashWithSalt(tran_Mpin1,AppConfig.groupName,AppConfig.subtitle);   
				 
				
				// A missing network shows an alert and returns but, unlike the input checks,
				// leaves the typed PINs in place.
				if (! isNetworkAvailable()) {
					showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
					return; 
					
				}
			 
				AppConfig.debugMode = true;
				ParamMap mParamMap  = new ParamMap();
				ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("VALIDATE_MPIN");
				mParamMap.putValue("HASHED_MPINPWD",hashMpin1);
				mParamMap.putValue("HASHED_TPINPWD",hashMpin3);
	            serverClient.sendRequest(mParamMap);
	               
				// A server message is shown as an error and the fields are cleared; only a reply
				// without one is parsed.
				if (serverClient.validateMessage()) { 
					showAlert(9, "Error", serverClient.getMessage());
					clearInputs();
					return;  
				}
				 
				String responseData = serverClient.getResponseData(); 
				JSONParser parser = new JSONParser();
				JSONObject mHashmap = (JSONObject) parser.parse(responseData);

				// The responseData member of the reply replaces the shared host reference before
				// the success message is queued on the UI thread.
				AppConfig.setHostRef(mHashmap.get("responseData"));
	   
				activity.runOnUiThread(new MpinScreenRegisteredMessageRunnable(this));
				
            }else 
            {
				AppConfig.debugMode = true;
				ParamMap mParamMap  = new ParamMap();
				ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("checkIMEI");
				// AppConfig.hostName is set to the device identifier by PermissionGrantListener
				// once all permissions are granted.
				mParamMap.putValue("IMEI",AppConfig.hostName);
	            serverClient.sendRequest(mParamMap);
	               
				// validateMessage decides the next screen: true runs MpinScreenLaunchRunnable,
				// false runs MpinScreenLoginRunnable, both on the UI thread.
				if (serverClient.validateMessage()) {
						activity.runOnUiThread(new MpinScreenLaunchRunnable(this)); 
						
						return;  
				}else
				{ 
					
					activity.runOnUiThread(new MpinScreenLoginRunnable(this)); 
				}
				 
            }
		} catch (Exception e) {
			// Any exception in either mode, including a parse failure, ends in this error alert
			// with code 008.
			showAlert(9, "Error", "Couldn't communicate with server(Error Code - 008)");
			return;

		}
 
	}

	/**
	 * Clears the fields through a runnable on the UI thread, so the input checks in
	 * runInBackground can call it.
	 */
	public void clearInputs() {
		try {
			runOnUiThread(new MpinScreenClearFieldsRunnable(this));
		} catch (Exception e) {

		}
	}

}
