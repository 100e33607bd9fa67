/*
 * Entry form for a transfer to a mobile number and MMID. onCreate fills a source-account spinner
 * from the session token's FRMAC list and, when PAGE_TYPE is BACK, prefills the fields from the
 * Intent extras. runInBackground validates the form in a fixed order: account, mobile, MMID,
 * amount present, then amount above zero. It then calls validateService with CONFIRM_REQ 0 and
 * empty OTP values. On a good reply it starts QPayp2ptrfConfirm with the form values, the OTP flag
 * and reference from the response and confirmDetails, and then finishes. buildConfirmDetails
 * refills confirmDetails from the on-screen labels and inputs.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Widgets and field values are static and shared across instances; the account lists and maps are
 * per instance and filled by loadAccounts.
 */
public class QPayp2ptrf  extends DefaultActivity {
	static TextView programIdText; 
	static com.rey.material.widget.Button saveButton,cancelButton;
	static android.widget.TextView balanceLabel,balanceAmtText;
	static com.rey.material.widget.Spinner fromAccountSpinner;
	static CustomEditText fromAccountText, amountText;
	static CustomTextInputEditText mobileText,mmidText,remarksText ;
/**
 * Values restored from the Intent when the page is opened with PAGE_TYPE BACK.
 */
private static String mobileNumber,mmid,tranAmount,narration,selectedAccount,pageType,title,menuTitle,menuType;
	
	static android.widget.TextView mobileLabel,fromAccountLabel,mmidLabel,amountLabel,remarksLabel;
	
	static ContentValues values = new ContentValues();
	
	 /**
	  * Spinner labels in FRMAC order, so position i in the spinner matches key i in the two maps
	  * below.
	  */
	 List<String> accountNames = new ArrayList<String>();
	 List<String> accountNumbers = new ArrayList<String>();

	 /**
	  * Maps an account number to its spinner position as a string; used to reselect the account on
	  * a BACK visit.
	  */
	 HashMap<String, String> accountIndexByNumber = new HashMap<String, String>();
	 /**
	  * Maps a position string to "ACNO|ACBAL"; for example, the first account gives "0" →
	  * "1234|500.00" when ACNO is 1234 and ACBAL is 500.00.
	  */
	 HashMap<String, String> accountInfoByIndex = new HashMap<String, String>();
	 
	public Activity activity;
	/**
	 * Static list handed to the confirm screen as CONFIRM_DETAILS; buildConfirmDetails clears it
	 * and refills it.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	
	public Context appContext66;

	 /**
	  * Just closes the form; nothing is passed back.
	  */
	 @Override
	 	public void onBackPressed() 
		{
			finish();
		}



	 @Override
	public void onCreate(Bundle savedInstanceState) 	
	{
		try
		{	
			super.onCreate(savedInstanceState);
			setContentView(R.layout.qpayp2p);
		     ScreenStyler.apply(this, 2, 0, null);

				appContext66= getApplicationContext();
		activity = this;
		fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
		mobileText = (CustomTextInputEditText) findViewById(R.id.txtBenfMobile);
		mmidText = (CustomTextInputEditText) findViewById(R.id.txtBenfMMID);
		amountText = (CustomEditText) findViewById(R.id.txtTranAmt);
		remarksText = (CustomTextInputEditText) findViewById(R.id.txtTranRemarks);
		
		balanceAmtText = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
		fromAccountText = (CustomEditText) findViewById(R.id.hidFromAccount);
		fromAccountLabel = (android.widget.TextView) findViewById(R.id.TextView01);
		mobileLabel = (android.widget.TextView) findViewById(R.id.TextView02);
		mmidLabel = (android.widget.TextView) findViewById(R.id.TextView03);
		amountLabel = (android.widget.TextView) findViewById(R.id.TextView04);
		remarksLabel = (android.widget.TextView) findViewById(R.id.TextView05);
		balanceLabel = (android.widget.TextView) findViewById(R.id.lblBalanceAmt);
	
		// Must run after the widget lookups, because it writes the first account's balance and
		// number into balanceAmtText and fromAccountText. It must also run before the adapter is
		// built, so accountNames is already filled.
		loadAccounts();
		ArrayAdapter<String> accountadapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
		accountadapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		fromAccountSpinner.setAdapter(accountadapter);
		fromAccountSpinner.setOnItemSelectedListener(new QPayp2ptrfSpinnerSelectListener(this));
	     title = this.getIntent().getExtras().getString("TITLE");
	     menuTitle = this.getIntent().getExtras().getString("MTITLE");
	     pageType = this.getIntent().getExtras().getString("PAGE_TYPE");	
	     menuType = this.getIntent().getExtras().getString("MENU_TYPE");
	      programIdText = (TextView) findViewById(R.id.ProgramId);
	      programIdText.setText(title);
	      	 
		    // A null PAGE_TYPE, or a BACK account number that is not in accountIndexByNumber,
		    // throws here; the catch swallows it and skips the button setup below.
		    if(pageType.equalsIgnoreCase("BACK"))
		    {
			     selectedAccount = this.getIntent().getExtras().getString("ACNT_NUMBER");
			     fromAccountSpinner.setSelection(Integer.parseInt(accountIndexByNumber.get(selectedAccount)));
			     mobileNumber = this.getIntent().getExtras().getString("MOBILE_NUMBER");
			     mobileText.setText(mobileNumber);
			     mmid = this.getIntent().getExtras().getString("MMID");
			     mmidText.setText(mmid);
			     tranAmount = this.getIntent().getExtras().getString("TRAN_AMOUNT");
			     amountText.setText(tranAmount);
			     narration = this.getIntent().getExtras().getString("NARRATION");
			     remarksText.setText(narration);
		    }
		    
		     saveButton = (Button) findViewById(R.id.btnSave);
		     saveButton.setOnClickListener(new QPayp2ptrfViewClickListener(this));
		     
		     cancelButton = (Button) findViewById(R.id.btnCancel);
		     cancelButton.setOnClickListener(new QPayp2ptrfFinishListener(this));

			applyTypefaces();
	    	activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);			
		}
		catch(Exception e)
		{

		}
	}
	 
	  @Override
	   protected void onPostResume() 
	   {
		  super.onPostResume();
	   }
	 
	  @Override
		public void runInBackground()
	  {
			try
			{
				  // fromAccountText is the hidden field holding the selected account number, not
				  // the spinner label.
				  if(fromAccountText.getText().toString().trim().equalsIgnoreCase(""))
		          {
		         	 showAlert(9, this.getResources().getString(R.string.app_name), "From Account Cannot be Blank");
		         	return;
		          }
		          else if(mobileText.getText().toString().trim().equalsIgnoreCase(""))
		          {
		         	 showAlert(9, this.getResources().getString(R.string.app_name), "Mobile Cannot be Blank");
		         	return;
		          }
		          else if(mmidText.getText().toString().trim().equalsIgnoreCase(""))
		          {
		         	 showAlert(9,this.getResources().getString(R.string.app_name), "MMID Cannot be Blank");
		         	return;
		          }
		          else if(amountText.getText().toString().trim().equalsIgnoreCase(""))
		          {
		         	 showAlert(9,this.getResources().getString(R.string.app_name), "Amount Cannot be Blank");
		         	return;
		          }
		          else if(new BigDecimal(amountText.getText().toString()).compareTo(BigDecimal.ZERO) != 1 )
		          {
		        	 showAlert(9,this.getResources().getString(R.string.app_name), "Amount Cannot be Zero");
		         	return;
		          }
		          else if(isNetworkAvailable())
		          {
						// The service code is read from the Intent that opened this form and is
						// passed on to the confirm screen.
						String serviceCode = this.getIntent().getExtras().getString("SERVICE_CODE");
			        	  	AppConfig.requestInProgress = true;
			        	  	ParamMap params = new ParamMap();
							ServerClient serverClient = new ServerClient();
							serverClient.setMethodName("validateService");
							params.putValue("SERVICE_CODE", serviceCode);
							params.putValue("ACNT_NUMBER",  String.valueOf(fromAccountText.getText()).trim());
							params.putValue("DEST_MOBILE",  String.valueOf(mobileText.getText()).trim());
							params.putValue("DEST_MMID", String.valueOf(mmidText.getText()).trim());
							params.putValue("TRAN_AMOUNT",  String.valueOf(amountText.getText()).trim());
							params.putValue("NARRATION", String.valueOf(remarksText.getText()).trim());
							// CONFIRM_REQ 0 with empty OTP fields asks the server to check the
							// transfer and say whether an OTP is needed.
							params.putValue("CONFIRM_REQ", "0");
							params.putValue("OTP_REF", "");
							params.putValue("OTP", "");
							serverClient.sendRequest(params);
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
							 HashMap<String, Object> responseMap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
							 // A response without OTP_REQ or OTP_REF throws here and ends in the
							 // generic catch.
							 String otpRequired = responseMap.get("OTP_REQ").toString();
							 String otpRef =   responseMap.get("OTP_REF").toString();
						     Intent intent = new Intent(appContext66,QPayp2ptrfConfirm.class);
						     intent.putExtra("TITLE", title);
						     intent.putExtra("MTITLE", menuTitle);
						     intent.putExtra("MENU_TYPE", menuType);
						     // confirmDetails is sent as it currently stands; runInBackground does
						     // not rebuild it.
						     intent.putExtra("CONFIRM_DETAILS", confirmDetails);
						     intent.putExtra("SERVICE_CODE", serviceCode);
						     intent.putExtra("ACNT_NUMBER",  String.valueOf(fromAccountText.getText()).trim());
						     intent.putExtra("MOBILE_NUMBER",  String.valueOf(mobileText.getText()).trim());
						     intent.putExtra("MMID", String.valueOf(mmidText.getText()).trim());
						     intent.putExtra("TRAN_AMOUNT",  String.valueOf(amountText.getText()).trim());
						     intent.putExtra("NARRATION", String.valueOf(remarksText.getText()).trim());
						     intent.putExtra("OTP_REQ", otpRequired);
						     intent.putExtra("OTP_REF", otpRef);
							startActivity(intent);		        
			             	// The form closes, so a back press on the next screen cannot return to
			             	// this instance.
			             	finish();
							}	            	
		          }
		         
		         
		        else
		         {
		         	showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
		         }
			}
			catch(NumberFormatException e)
			{
			  	showAlert(9, this.getResources().getString(R.string.app_name), "Invalid Amount");
			}
			catch(Exception e)
			{
			  	showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
			}
	  }
	
	  /**
	   * Walks the FRMAC array of the session token and adds each account's name, its position
	   * entries and its account-number entry. A missing token or a missing FRMAC array throws back
	   * into onCreate's catch.
	   */
	  public void loadAccounts()
	  {
		   	HashMap<String, Object> sessionMap =(JSONObject) AppConfig.getSessionToken();
		   	JSONArray accList = (JSONArray) sessionMap.get("FRMAC");
		   	int i = 0;
		   	HashMap<String, Object> tempMap;
		   	Iterator iterator = accList.iterator();
		  
		 while(iterator.hasNext())
		 {
			  	tempMap = (JSONObject) iterator.next();
			  	accountNames.add(tempMap.get("ACNAME").toString());
			  	// The position key is the counter as a string, matching the value stored in
			  	// accountIndexByNumber.
			  	accountInfoByIndex.put(""+i, tempMap.get("ACNO").toString()+"|"+tempMap.get("ACBAL").toString());
			  	
			  	accountIndexByNumber.put(tempMap.get("ACNO").toString(), ""+i);
			  	// The first account is preselected
			  	if(i == 0)
			  	{
			   		balanceAmtText.setText(tempMap.get("ACBAL").toString());
			   		fromAccountText.setText(tempMap.get("ACNO").toString());
			  	}
			  	i++;
		 	}		 
	  }
	  /**
	   * Uses the rupee font for the amount input and the balance, and the app typeface for the
	   * other views; the amount hint is the rs string followed by " 0.00".
	   */
	  public void applyTypefaces()
	   {
			Typeface ff=Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
			Typeface bb=Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
			Typeface rc = Typeface.createFromAsset(getAssets(),"Rupee_Foradian.ttf");
		   
			programIdText.setTypeface(AppConfig.appTypeface);
			fromAccountLabel.setTypeface(AppConfig.appTypeface);
			mobileLabel.setTypeface(AppConfig.appTypeface);
			mmidLabel.setTypeface(AppConfig.appTypeface);
			amountLabel.setTypeface(AppConfig.appTypeface);
			remarksLabel.setTypeface(AppConfig.appTypeface);
			amountText.setTypeface(rc);
			remarksText.setTypeface(AppConfig.appTypeface);
			balanceLabel.setTypeface(AppConfig.appTypeface);
			balanceAmtText.setTypeface(rc);
			saveButton.setTypeface(AppConfig.appTypeface);
			cancelButton.setTypeface(AppConfig.appTypeface);
			amountText.setHint(this.getResources().getString(R.string.rs)+ " 0.00");
			
	   }
	   
	    /**
	     * Builds five HEAD/DESC rows in form order: account, mobile, MMID, amount, remarks. Each
	     * HEAD is the current text of the on-screen label, so renaming a label changes the confirm
	     * rows too.
	     */
	    public void buildConfirmDetails()
	    {
		     	confirmDetails.clear();
				HashMap<String,String> linkedHashMap  = new HashMap<String,String>();  
				linkedHashMap.put("HEAD", String.valueOf(fromAccountLabel.getText()).trim());
				// The account row shows the spinner's selected name, while the request sends the
				// number held in fromAccountText.
				linkedHashMap.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
			  	confirmDetails.add(linkedHashMap);              

			  	HashMap<String,String> linkedHashMap1  = new HashMap<String,String>();
			  	linkedHashMap1.put("HEAD", String.valueOf(mobileLabel.getText()).trim());
			  	linkedHashMap1.put("DESC", String.valueOf(mobileText.getText()).trim());
			  	confirmDetails.add(linkedHashMap1);              

			  	HashMap<String,String> linkedHashMap2  = new HashMap<String,String>();
			  	linkedHashMap2.put("HEAD", String.valueOf(mmidLabel.getText()).trim());
			  	linkedHashMap2.put("DESC", String.valueOf(mmidText.getText()).trim());
			  	confirmDetails.add(linkedHashMap2);              
			 		   
			  	HashMap<String,String> linkedHashMap3  = new HashMap<String,String>();
			  	linkedHashMap3.put("HEAD", String.valueOf(amountLabel.getText()).trim());
			  	linkedHashMap3.put("DESC", String.valueOf(amountText.getText()).trim());
			  	confirmDetails.add(linkedHashMap3);              
					   
			  	HashMap<String,String> linkedHashMap4  = new HashMap<String,String>();
			  	linkedHashMap4.put("HEAD", String.valueOf(remarksLabel.getText()).trim());
			  	linkedHashMap4.put("DESC", String.valueOf(remarksText.getText()).trim());
			  	confirmDetails.add(linkedHashMap4);              
					   
		}
}
