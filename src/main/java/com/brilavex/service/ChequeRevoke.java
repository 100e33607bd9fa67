/*
 * Shows a form for stopping a single cheque. onCreate fills an account spinner from the session's
 * FRMAC list through loadAccounts, restores an earlier entry when PAGE_TYPE is BACK, and attaches
 * listeners to the spinner and both buttons. runInBackground sends a validateService pre-check
 * with CONFIRM_REQ 0 for the chosen account and cheque number. If the server raises no message, it
 * opens ChequeRevokeConfirm with the form values and closes itself. Most view references and the
 * selected account number are static fields, so they outlive a single instance.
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
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChequeRevoke extends DefaultActivity {
    private static String title;
    private static String menuTitle;
    private static String menuType;
    private static String pageType;
	List<String> accountNames = new ArrayList<String>();
	/**
	 * Maps the spinner position, held as a string, to "ACNO|BRNNAME|ACBAL" for that account; for
	 * example, the third FRMAC entry is stored under key "2".
	 */
	HashMap<String,String> accountSummaryByIndex = new HashMap<String,String>();	
	/**
	 * Reverse lookup from account number to spinner position string, used by the BACK branch of
	 * onCreate to reselect the returned account.
	 */
	HashMap<String,String> accountIndexByNumber = new HashMap<String,String>();	
	
	/**
	 * Static, so it lives across instances; collectConfirmDetails clears and refills it, and
	 * runInBackground sends it as the CONFIRM_DETAILS extra.
	 */
	private static ArrayList<HashMap<String,String>> confirmDetails = new ArrayList<HashMap<String,String>>();
	static TextView labelOne;
	static TextView labelTwo;
	static TextView labelThree;
	static Spinner accountSpinner;
	static CustomEditText chequeNumberField;
	static TextView leavesCountView;
	/**
	 * Account number sent with the request; loadAccounts sets it to the first account, and the
	 * BACK branch overwrites it with the account handed back.
	 */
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
			setContentView(R.layout.cheque_revoke);
			ScreenStyler.apply(this, 2, 0, null);
			context = getApplicationContext();
	    	activity = this;
			labelOne = (TextView) findViewById(R.id.TextView01);
			labelTwo = (TextView) findViewById(R.id.TextView02);
			labelThree = (TextView) findViewById(R.id.TextView03);
			accountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			chequeNumberField = (CustomEditText) findViewById(R.id.txtchequeNofrom);
			leavesCountView = (TextView) findViewById(R.id.txtnoofCheque);
			
			title = getIntent().getExtras().getString("TITLE");
        	menuTitle = getIntent().getExtras().getString("MTITLE");
        	menuType = getIntent().getExtras().getString("MENU_TYPE");
        	pageType = getIntent().getExtras().getString("PAGE_TYPE");
        	
        	// Must run before the adapter is built, because it fills accountNames (which backs the
        	// spinner) and accountIndexByNumber (which the BACK branch needs).
        	loadAccounts();
			
			ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
			accountAdapter
					.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(accountAdapter);
			accountSpinner.setOnItemSelectedListener(new ChequeRevokeSpinnerListener(this));
			
	    	TextView programIdView = (TextView) findViewById(R.id.ProgramId);
	        programIdView.setText(title);
	        
	        
	        Button submitButton = (Button) findViewById(R.id.btnSubmit);
	        submitButton.setOnClickListener(new ChequeRevokeClickListener(this));
	        
	        Button closeButton = (Button) findViewById(R.id.btnCancel);
	        closeButton.setOnClickListener(new ChequeRevokeCloseClickListener(this));
	        
	        android.graphics.Typeface face = android.graphics.Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
	        android.graphics.Typeface face1 = android.graphics.Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
	        programIdView.setTypeface(AppConfig.typeface);
	        labelOne.setTypeface(AppConfig.typeface);
	        labelTwo.setTypeface(AppConfig.typeface);
	        labelThree.setTypeface(AppConfig.typeface);
	        submitButton.setTypeface(AppConfig.typeface);
	        closeButton.setTypeface(AppConfig.typeface);
	        
	        // BACK means the user returned from ChequeRevokeConfirm. The account number is turned
	        // into its spinner index; for example, a number stored under "1" selects the second
	        // entry. A number missing from the map gives null, parseInt throws, and the rest of
	        // this block is skipped by the catch.
	        if(pageType.equalsIgnoreCase("BACK")){
	        	accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
	        	accountSpinner.setSelection(Integer.parseInt(accountIndexByNumber.get(accountNumber)));
	        		 	        	
	            String chequeNumber = getIntent().getExtras().getString("CHEQUE_NUMBER");
	        	chequeNumberField.setText(chequeNumber);	        	
	        	// ChequeRevokeConfirm's back path puts no NO_OF_LEAVES extra, so this reads null
	        	// when coming from there.
	        	String leavesCount = getIntent().getExtras().getString("NO_OF_LEAVES");
	        	leavesCountView.setText(leavesCount);	        	
	        }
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
            
            // The field text is trimmed before the check, so a cheque number of only spaces is
            // rejected before any request is built.
            if(String.valueOf(chequeNumberField.getText()).trim().equalsIgnoreCase(""))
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
	            params.putValue("CHEQUE_NUMBER",String.valueOf(chequeNumberField.getText()).trim());
	            // The pre-check always covers one leaf with CONFIRM_REQ 0; ChequeRevokeConfirm
	            // resends the same fields with CONFIRM_REQ 1 and a hashed PIN.
	            params.putValue("NO_OF_LEAVES","1");
	            params.putValue("CONFIRM_REQ","0");

	           	serverClient.sendRequest(params);
   	    	
   	    	
	    	// A true validateMessage result is treated as a stop. The screen closes when both
	    	// AppConfig.userId and messageText are null; otherwise it shows the server message.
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
	       
	            // Otherwise the values go to ChequeRevokeConfirm, which needs SERVICE_CODE,
	            // ACNT_NUMBER and CHEQUE_NUMBER to resend them. This screen then finishes, and
	            // Back from there rebuilds it from extras.
	            Intent confirmPage = new Intent(context, ChequeRevokeConfirm.class);
	            confirmPage.putExtra("TITLE", title);
	            confirmPage.putExtra("MTITLE", menuTitle);
	            confirmPage.putExtra("MENU_TYPE", menuType);
	            // Carries confirmDetails as it stands at this moment; runInBackground does not
	            // fill it, only collectConfirmDetails does.
	            confirmPage.putExtra("CONFIRM_DETAILS", confirmDetails);
	            confirmPage.putExtra("SERVICE_CODE", serviceCode);
	            confirmPage.putExtra("ACNT_NUMBER", accountNumber);
	            confirmPage.putExtra("CHEQUE_NUMBER", String.valueOf(chequeNumberField.getText()).trim());
	            startActivity(confirmPage);	            
	            finish();
	    	}
        }
        }catch(Exception e)
        {
        	
        	// Any exception, including missing extras or a failed request, ends in the same
        	// timeout alert.
        	showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
        }
    }
    /**
     * Each FRMAC entry must carry ACNAME, ACNO, BRNNAME and ACBAL, since toString on a missing key
     * throws. Entries keep array order, so spinner position N matches key "N" in both maps. The
     * collections are not cleared first, so a second call appends.
     */
    public void loadAccounts()
    {
    	org.json.simple.JSONObject sessionDataMap = (org.json.simple.JSONObject) AppConfig.getSessionToken();
        org.json.simple.JSONArray accounts = (org.json.simple.JSONArray) sessionDataMap.get("FRMAC"); 
        int accountIndex = 0;
        for(Iterator<?> i = accounts.iterator(); i.hasNext();)
        {
        	HashMap account = (org.json.simple.JSONObject) i.next();
        	accountNames.add(account.get("ACNAME").toString());
        	accountSummaryByIndex.put(""+accountIndex, account.get("ACNO").toString()+"|"+account.get("BRNNAME").toString()+"|"+account.get("ACBAL").toString());
        	accountIndexByNumber.put(account.get("ACNO").toString(),""+accountIndex );
        	// The first account becomes the default, so a request can go out even if nothing else
        	// sets accountNumber.
        	if (accountIndex == 0) accountNumber = account.get("ACNO").toString();
        	accountIndex++;
        }
    }
    
    /**
     * Builds the two HEAD/DESC rows for the confirmation grid: the account caption with the
     * selected account name, and the cheque caption with the trimmed field text. Clearing first
     * keeps repeated calls from stacking rows.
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
