/*
 * Shows the payment summary passed in CONFIRM_DETAILS, takes the transaction PIN and sends the
 * bill payment to the server. onCreate copies the intent extras into static fields and binds the
 * grid. runInBackground later reads those fields, hashes the PIN, sends the request and rebuilds
 * confirmDetails as result rows. It then posts the display update through runOnUiThread. A back
 * press relaunches BillPaytrf with the title, menu and service code extras it needs.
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

import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.jalnolin.pugb.R;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class BillPaytrfConfirm extends DefaultActivity
{
    public Activity activity;
    public static Context appContext;
    static GridView confirmGrid;
    private static Button saveButton;
    private static Button cancelButton;    
    private static Button newButton;
    
    private static CustomEditText tranPinField;    
    /**
     * Holds HEAD/DESC rows on arrival; after a send, result rows may instead carry MESSAGE_IMG and
     * MESSAGE keys.
     */
    static ArrayList<HashMap<String, String>> confirmDetails=new ArrayList<HashMap<String, String>>();
    static  String pageTitle;
    static  String menuTitle;
    static String serviceCode;
    static String menuType;
    /**
     * Copied from BillPaytrf's extras in onCreate and sent to the server unchanged.
     */
    private static String debitAccountNumber;
    private static String billerShortName;
    private static String billerAccountId;
    private static String billerId;
    private static String paymentAmount;

    /**
     * In this file it is only assigned false, in onCreate; onBackPressed adds PAGE_TYPE "NEW" only
     * when it is true.
     */
    static Boolean isNewRequest;
    static LinearLayout confirmLayout;
    static LinearLayout tranPinLayout;
    static LinearLayout resultLayout;
    
    @Override
	public void onBackPressed()
    {
        // BillPaytrf finished itself before this screen opened, so a new instance is started with
        // the extras its onCreate and runInBackground read.
        Intent intent=new Intent(appContext,BillPaytrf.class);
        intent.putExtra("TITLE", BillPaytrfConfirm.pageTitle);
        intent.putExtra("MTITLE", BillPaytrfConfirm.menuTitle);
        intent.putExtra("MENU_TYPE", BillPaytrfConfirm.menuType);
        intent.putExtra("SERVICE_CODE", BillPaytrfConfirm.serviceCode);
        
        if(isNewRequest)
        {
        	intent.putExtra("PAGE_TYPE", "NEW");
        }
        startActivity(intent);
        finish();   
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try {
        
            super.onCreate(savedInstanceState);
            setContentView(R.layout.requestconfirmtrf);
            appContext=getApplicationContext();
            activity=this;
            
             isNewRequest=false;
			
			 tranPinField=(CustomEditText)findViewById(R.id.tranPintxt);
			 tranPinField.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
			 // The PIN length limit comes from AppConfig.levelCode. A non-numeric value throws,
			 // and the empty catch skips the rest of the setup.
			 int maxLength = Integer.parseInt(AppConfig.levelCode);
			 InputFilter[] filterArray = new InputFilter[1];
			 filterArray[0] = new InputFilter.LengthFilter(maxLength);

			tranPinField.setFilters(filterArray);
			
		    confirmLayout=(LinearLayout)findViewById(R.id.Layout_conf);
		    tranPinLayout=(LinearLayout)findViewById(R.id.Layout_Tranpin);
		    resultLayout=(LinearLayout)findViewById(R.id.Layout_result);

			// The result area stays hidden while the summary and PIN entry are shown.
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			        
			BillPaytrfConfirm.pageTitle = getIntent().getExtras().getString("TITLE");
			BillPaytrfConfirm.menuTitle = getIntent().getExtras().getString("MTITLE");
			BillPaytrfConfirm.menuType = getIntent().getExtras().getString("MENU_TYPE");
	        serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
	        debitAccountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
	        billerShortName = getIntent().getExtras().getString("BILLER_SHORT_NAME");
	        billerAccountId = getIntent().getExtras().getString("BILLER_ACCOUNT_ID");
	        billerId = getIntent().getExtras().getString("BILLER_ID");
	        paymentAmount = getIntent().getExtras().getString("AMOUNT");
	        
            TextView programIdd=(TextView)findViewById(R.id.ProgramId);
            programIdd.setText(BillPaytrfConfirm.pageTitle);
            
            // processRequest later replaces this list with one holding the result rows.
            confirmDetails=(ArrayList<HashMap<String,String>>)getIntent().getExtras().getSerializable("CONFIRM_DETAILS");  
            confirmGrid=(GridView)findViewById(R.id.confirm_gride);
            // The grid shows the list exactly as BillPaytrf built it.
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity,confirmDetails,appContext));        
            saveButton=(Button)findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new BillPaytrfConfirmClick(this));        
                    
            cancelButton=(Button)findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new BillPaytrfConfirmNewClickListener(this));
            
            newButton =(Button)findViewById(R.id.btnNew);
            newButton.setOnClickListener(new BillPaytrfConfirmBackClickListener(this)); 
        
            Typeface regularFont = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
            Typeface boldFont = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
            programIdd.setTypeface(boldFont); 
            newButton.setTypeface(regularFont);
            saveButton.setTypeface(regularFont);
            cancelButton.setTypeface(regularFont);
            tranPinField.setTypeface(regularFont);
            //It hides keyboard
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            
        } catch(Exception e) {
        
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }

    
    @Override
    public  void runInBackground()
    {
    
        try {
        
	        // Without a connection nothing is built or sent, and only the alert below is shown.
	        if (isNetworkAvailable()) {
	            
	            AppConfig.debugMode = true;
	            ParamMap paramValues = new ParamMap();
				ServerClient runner = new ServerClient();							          
				runner.setMethodName("billdeskPayBills");
				
			   	paramValues.putValue("SERVICE_CODE", serviceCode);
				paramValues.putValue("BILLER_ID", billerId);  				 
			   	paramValues.putValue("BILLER_SHORT_NAME", billerShortName);				
			   	paramValues.putValue("BILLER_ACCOUNT_ID", billerAccountId);
			   	
				paramValues.putValue("BILLS_PAYMENTAMOUNT", paymentAmount);   
				paramValues.putValue("DEBIT_ACC_NUM", debitAccountNumber);
				
				// COUNT includes the short name and biller name rows, so subtracting 2 leaves the
				// biller's own fields. A missing COUNT reads as 0 and gives -2, so no FIELD keys
				// are sent and INPUTCOUNT is "-2".
				int count = getIntent().getExtras().getInt("COUNT")-2;	//BILLER DISPLAY LABELS DCOUNT
				int i=0;	
				while(i<count)
				{
					// Incrementing before use makes the keys run FIELD1 to FIELDcount, matching
					// BillPaytrf's numbering.
					i++;
					paramValues.putValue("FIELD"+i, getIntent().getExtras().getString("FIELD"+i));
				}
				paramValues.putValue("BILLS_PAYMENT_TYPE", "PNY");
				paramValues.putValue("TYPE_OF_PAY", "I");
				paramValues.putValue("INPUTCOUNT", String.valueOf(count));
 
	            String tranPinValue = tranPinField.getText().toString();
			   				
	            // Checked after the parameters are built but before anything is sent.
	            if(tranPinValue == null || tranPinValue.trim().equalsIgnoreCase(""))
	            {
	                showAlert(9, getResources().getString(R.string.app_name),"Transaction Pin cannot be blank");
	                return;
	            }	
	                  	    
			   	// Only the two-stage hash goes into the request, never the raw PIN.
			   	String intermediateHashedValue = HashUtil.hashWithSalt(tranPinValue, AppConfig.groupName, AppConfig.titleText);
			   	String hashedValue = HashUtil.sha256Concat(intermediateHashedValue, AppConfig.subtitle);
			   	paramValues.putValue("TRAN_PIN", hashedValue);
	            
	            runner.sendRequest(paramValues);
            
	            // A true result takes the server-message branch; otherwise the response data is
	            // parsed as the success payload.
	            if ( runner.validateMessage())   
	            { 
	            	String serverMessage = runner.getMessage();	            	
	            	
	            	if( serverMessage.equalsIgnoreCase( "Request timed out, Please try to login again" ) )
	            	{
	            		// When both session values are null, the screen closes without an alert;
	            		// otherwise the message is shown.
	            		if( AppConfig.groupName == null && AppConfig.messageText == null )
	            		{	            			
	            			finish();
	            		}
	            		else
	            			showAlert(9, getResources().getString(R.string.app_name),serverMessage);
	            		
	            		return;
	            	}
	            	    
	            	// The lock message never raises an alert here: the screen either closes or
	            	// stays as it is.
	            	if (serverMessage.equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked"))
	            	{
	            		if(AppConfig.groupName==null&&AppConfig.messageText==null){
	            			finish();
	            		}
	            		return;
	            	}
	            	else{				
	            	
		            	 serverMessage = runner.getMessage();
		            	 // A new list replaces the old one, so the summary rows are dropped in
		            	 // favour of the failure rows.
		            	 confirmDetails = new ArrayList<HashMap<String, String>>();
		                 HashMap<String,String> mapper=new HashMap<String, String>();
		                 mapper.put("MESSAGE_IMG", "ic_failure");
		                 mapper.put("MESSAGE", serverMessage);
		                 confirmDetails.add(mapper);
		                 
		                 mapper=new HashMap<String, String>();
		                 mapper.put("HEAD", "Execution Status");
		                 mapper.put("DESC", "Failure");
		                 confirmDetails.add(mapper);
	            	}	 
	            }
	            else
	            {
	            	JSONParser jsonParser = new JSONParser(); 	         
		    	     String serverMessage = runner.getResponseData();		    	
		    	     
		    	     // A missing RefNo leaves the reference row's DESC null; a non-string value
		    	     // throws into the catch below.
		    	     JSONObject serverOp=(JSONObject)jsonParser.parse(serverMessage);
		    	     
		    	     String refNo = (String)serverOp.get("RefNo");
		    	     confirmDetails = new ArrayList<HashMap<String, String>>();
		             HashMap<String,String> mapper=new HashMap<String,String>();
		             
		             mapper= new HashMap<String, String>();		           
		             mapper.put("MESSAGE_IMG" , "ic_sucess");
		             mapper.put("MESSAGE" , "Transaction request has been forwarded successfully for processing.");
		             confirmDetails.add(mapper);		             
			             
			         mapper = new HashMap<String, String>();
			         mapper.put("HEAD","Reference Number");
			         mapper.put("DESC" , refNo);
			         confirmDetails.add(mapper);
			         
			         mapper = new HashMap<String, String>();
			         mapper.put("MESSAGE" ,"Please quote your Reference number for all the queries related to this request.");
			         confirmDetails.add(mapper);
	            }
	            
	            // Runs the runnable on the main thread after the result rows are in place.
	            activity.runOnUiThread(new BillPaytrfConfirmAdapterRunnable(this));
	        } else
	        {
	            showAlert(9, getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
	            return;
	        }

		} catch (Exception e) {
            // Every failure in this method, including a parse error, ends in this one alert.
            showAlert(9, "Error", "Request timed out, Please try to login again");
            return;
        }
        
    }
}
