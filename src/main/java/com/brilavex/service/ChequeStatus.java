/*
 * Collects an account and cheque number for a cheque status enquiry. onCreate fills the account
 * spinner from the session's FRMAC list through loadAccounts, and attaches listeners to the
 * spinner, the cheque number field and both buttons. runInBackground sends a validateService
 * pre-check with CONFIRM_REQ 0. If the server raises no message, it opens ChequeStatusConfirm with
 * the account, cheque number and confirmation rows, then closes. View references, the chosen
 * account and the cheque number are static fields, so they outlive a single instance.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Spinner;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChequeStatus extends DefaultActivity {
    private static String title;
    private static String menuTitle;
	private static String menuType;
	List<String> accountNames = new ArrayList<String>();
	/**
	 * Maps the spinner position string to "ACNO|BRNNAME|ACBAL|ACINTNO"; unlike the revoke screen,
	 * this one also stores ACINTNO.
	 */
	HashMap<String,String> accountSummaryByIndex = new HashMap<String,String>();	
	/**
	 * Maps account number to spinner position string; it is filled in the same loop as
	 * accountSummaryByIndex.
	 */
	HashMap<String,String> accountIndexByNumber = new HashMap<String,String>();	
	
	private static ArrayList<HashMap<String,String>> confirmDetails = new ArrayList<HashMap<String,String>>();
	static TextView labelOne;
	static TextView labelTwo;
	static TextView chequeNumLabel;
	static Spinner accountSpinner;
	static TextView statusView;
	static CustomEditText chequeNumberField;
	static RelativeLayout chequeLayout;
	/**
	 * runInBackground checks and sends this static value, not the field text. It starts empty and
	 * no method of this class assigns it, so an unchanged value is rejected as blank.
	 */
	static String chequeNumber="";
	static String accountNumber;
	
	static ContentValues contentValues = new ContentValues();
	public Context context;
	public Activity activity;
	
	@Override
	public void onBackPressed() 
    {
        finish();       
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cheque_status);
			ScreenStyler.apply(this, 2, 0, null);
			context = getApplicationContext();
	    	activity = this;
			labelOne = (TextView) findViewById(R.id.TextView01);
			labelTwo = (TextView) findViewById(R.id.TextView02);
			chequeNumLabel = (TextView) findViewById(R.id.chequeNum);
			accountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			chequeNumberField = (CustomEditText) findViewById(R.id.txtchequeNum);
			statusView = (TextView) findViewById(R.id.chequeStatus);
			chequeLayout = (RelativeLayout) findViewById(R.id.chequeLayout);
			
			title = getIntent().getExtras().getString("TITLE");
        	menuTitle = getIntent().getExtras().getString("MTITLE");
        	menuType = getIntent().getExtras().getString("MENU_TYPE");
        	
        	// Runs before the adapter is built, because it fills accountNames and picks the
        	// default accountNumber.
        	loadAccounts();
			
			ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
			accountAdapter
					.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(accountAdapter);
			accountSpinner.setOnItemSelectedListener(new ChequeStatusSpinnerListener(this));
			
			chequeNumberField.addTextChangedListener(new ChequeNumberTextWatcher(this));
			
	    	TextView programIdView = (TextView) findViewById(R.id.ProgramId);
	        programIdView.setText(title);
	        
	        
	        Button submitButton = (Button) findViewById(R.id.btnSubmit);
	        submitButton.setOnClickListener(new ChequeStatusSubmitListener(this));
	        
	        Button closeButton = (Button) findViewById(R.id.btnCancel);
	        closeButton.setOnClickListener(new ChequeStatusFinishListener(this));
	        
	        android.graphics.Typeface face = android.graphics.Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
	        android.graphics.Typeface face1 = android.graphics.Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
	        programIdView.setTypeface(AppConfig.typeface);
	        labelOne.setTypeface(AppConfig.typeface);
	        labelTwo.setTypeface(AppConfig.typeface);
	        chequeNumLabel.setTypeface(AppConfig.typeface);
	        statusView.setTypeface(AppConfig.typeface);
	        submitButton.setTypeface(AppConfig.typeface);
	        closeButton.setTypeface(AppConfig.typeface);
	        
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch(Exception e){}
	}
	
	@Override
    protected void onPostResume() {
        super.onPostResume();
    }

	@Override
    public void runInBackground() {
        try{
            String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
            // Unlike ChequeRevoke, the blank check compares without trimming, so a value made only
            // of spaces passes.
            if(chequeNumber.equalsIgnoreCase(""))
			{
            	showAlert(9, getResources().getString(R.string.app_name), "Please enter cheque number.");
            	return;
			}
			else
			{
		    	AppConfig.debugMode=true;
		    	ParamMap params = new ParamMap();                  
			   
		        ServerClient serverClient = new ServerClient();
		        serverClient.setMethodName("validateService");
		        
			    params.putValue("SERVICE_CODE",serviceCode);
			    params.putValue("ACNT_NUMBER",accountNumber);
			    params.putValue("CHEQUE_NUMBER",chequeNumber);
			    params.putValue("NO_OF_LEAVES","1");
			    // The pre-check always reports one leaf with CONFIRM_REQ 0.
			    params.putValue("CONFIRM_REQ","0");
	
			   	serverClient.sendRequest(params);
	   			   	    	
		   	    // A true validateMessage result stops here. The screen closes when userId and
		   	    // messageText are both null; otherwise it shows the server message.
		   	    if(serverClient.validateMessage())
		   	    {
		   	    	if(AppConfig.userId == null && AppConfig.messageText == null)
					{
						this.finish();				
			    	}		
		   	    	else
		   	    	showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
		   	    }
		    	else
		    	{
			        // With no message, the values go to ChequeStatusConfirm and this screen
			        // finishes. CONFIRM_DETAILS carries confirmDetails as it stands, and only
			        // collectConfirmDetails fills it.
			        Intent confirmPage = new Intent(context, ChequeStatusConfirm.class);
			        confirmPage.putExtra("TITLE", title);
			        confirmPage.putExtra("MTITLE", menuTitle);
			        confirmPage.putExtra("MENU_TYPE", menuType);
			        confirmPage.putExtra("CONFIRM_DETAILS", confirmDetails);
			        confirmPage.putExtra("SERVICE_CODE", serviceCode);
			        confirmPage.putExtra("ACNT_NUMBER", accountNumber);
			        confirmPage.putExtra("CHEQUE_NUMBER", chequeNumber);
			        startActivity(confirmPage);	            
			        finish();
		    	}
			}
		}catch(Exception e)
        {
        	
        	// Any exception, such as missing extras or a failed request, ends in the timeout
        	// alert.
        	showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
        }
    }
	
	/**
	 * Each FRMAC entry needs ACNAME, ACNO, BRNNAME, ACBAL and ACINTNO, since a missing key makes
	 * toString throw. Entry N lands at spinner position N and key "N". The collections are not
	 * cleared first, so a second call appends.
	 */
	public void loadAccounts()
    {
    	org.json.simple.JSONObject sessionDataMap = (org.json.simple.JSONObject) AppConfig.getSessionToken();
        org.json.simple.JSONArray accounts = (org.json.simple.JSONArray) sessionDataMap.get("FRMAC");
        HashMap account;
        int accountIndex = 0;
        for(Iterator<?> i = accounts.iterator(); i.hasNext();)
        {
        	account = (org.json.simple.JSONObject) i.next();
        	accountNames.add(account.get("ACNAME").toString());
        	accountSummaryByIndex.put(""+accountIndex, account.get("ACNO").toString()+"|"+account.get("BRNNAME").toString()+"|"+account.get("ACBAL").toString()+"|"+account.get("ACINTNO").toString());
        	accountIndexByNumber.put(account.get("ACNO").toString(),""+accountIndex );
        	// The first account is the default until something else sets accountNumber.
        	if (accountIndex == 0) accountNumber = account.get("ACNO").toString();
        	accountIndex++;
        }
    }
	
	/**
	 * Rebuilds the two HEAD/DESC rows: the account caption with the selected account name, and the
	 * cheque caption with the trimmed field text rather than the static chequeNumber. Clearing
	 * first prevents duplicate rows.
	 */
	public void collectConfirmDetails()
	{
		confirmDetails.clear();
		HashMap<String, String> confirmDataMap1 = new HashMap<String, String>();
        confirmDataMap1.put("HEAD", String.valueOf(labelOne.getText()).trim());
        confirmDataMap1.put("DESC",String.valueOf(accountSpinner.getSelectedItem()).trim());
        confirmDetails.add(confirmDataMap1);
        
        HashMap<String, String> confirmDataMap2 = new HashMap<String, String>();
        confirmDataMap2.put("HEAD", String.valueOf(labelTwo.getText()).trim());
        confirmDataMap2.put("DESC",String.valueOf(chequeNumberField.getText()).trim());
        confirmDetails.add(confirmDataMap2);
	}
}
