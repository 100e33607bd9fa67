/*
 * Screen that collects a user's MPIN and TPIN, hashes them and sends them to the server method
 * "validateBranchPin", then opens MpinScreen. On creation it takes USER_ID from the intent and
 * starts SpecUserDetailsTask. That task calls "getSpecUserDetails" and, on success, stores the
 * user id, password salt and random salt in static AppConfig fields and fills the id and name
 * fields. runInBackground checks both pins against the length in AppConfig.levelCode and hashes
 * them with those stored salts, so the task's result must be in place before a submit. Every
 * failure shows an alert and clears the pin fields.
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.HashMap;

public class BrnRegisterValidateMpin extends BaseActivity {
	CustomEditText mpinField;

	CustomEditText tpinField;
	private CustomEditText userNameField;
	private CustomEditText userIdField;
	private TextView messageText;

	private TextView headText1;
	private TextView headText2;
	private TextView headText3;

	/**
	 * Static text set by the task when the server reports the user as unavailable, just before it
	 * posts the retry runnable.
	 */
	static String statusMessage="";
	LinearLayout mainLayout;
	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brnregistervalidatempin);
		activity = this;

		Button nextButton = (Button) findViewById(R.id.btnSubmit);

		
		headText1 = (TextView) findViewById(R.id.headtext1);
		headText2 = (TextView) findViewById(R.id.headtext2);
		headText3 = (TextView) findViewById(R.id.headtext3);
		userIdField = (CustomEditText) findViewById(R.id.txtUserId);
		userNameField = (CustomEditText) findViewById(R.id.txtUserName);
		mpinField = (CustomEditText) findViewById(R.id.mpin_edittext);
		tpinField = (CustomEditText) findViewById(R.id.tpin_edittext);
	    
	    messageText = (TextView) findViewById(R.id.message);
	   
	    headText1.setTypeface(AppConfig.typeface);
	    headText2.setTypeface(AppConfig.typeface);
	    headText3.setTypeface(AppConfig.typeface);
	    messageText.setTypeface(AppConfig.typeface);
	    userNameField.setTypeface(AppConfig.typeface);
	    mpinField.setTypeface(AppConfig.typeface);
	    tpinField.setTypeface(AppConfig.typeface);

	    nextButton.setTypeface(AppConfig.typeface);
	    // The intent must carry extras with USER_ID; the task may later overwrite
	    // AppConfig.groupName with the server's value.
	    AppConfig.groupName=this.getIntent().getExtras().getString("USER_ID");
	    userIdField.setText(AppConfig.groupName);
		loadSpecUserDetails();

		nextButton.setOnClickListener(new BrnRegisterValidateMpinClickListener(this));
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		View mainContainer = (View) findViewById(R.id.activityRoot);
		mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BrnRegisterValidateMpinLayoutListener(this,mainContainer));
	}

	@Override
	public void runInBackground()
	{
		try
		{
			// Checks run in order: network, MPIN empty, MPIN length, TPIN empty, TPIN length. The
			// first failure shows an alert, clears the fields and stops.
			if (!isNetworkAvailable())
			{
				showAlert(9,getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");	
				return;
			}

			String mpinStr = mpinField.getText().toString();
			if (mpinStr.equals("") )
			{
				showAlert(9,getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode +" Digit Current Mpin");
				clearMpinFields();
				return;
			}
			
			// levelCode must parse as an integer. With "4", "1234" passes and "123" fails; a
			// non-numeric value throws and falls into the generic error below.
			if(mpinStr.length() != Integer.parseInt(AppConfig.levelCode))
			{
				showAlert(9,getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode +" Digit Current Mpin");
				clearMpinFields();
				return;
			}
			
			String tpinStr = tpinField.getText().toString();
			if (tpinStr.equals("") )
			{
				showAlert(9,getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode +" Digit Current Tpin");
				clearMpinFields();
				return;
			}
			
			if(tpinStr.length() != Integer.parseInt(AppConfig.levelCode))
			{
				showAlert(9,getResources().getString(R.string.app_name), "Enter "+AppConfig.levelCode +" Digit Current Tpin");
				clearMpinFields();
				return;
			}
			
						
			// The user id is re-read from the field, which the task may have filled, so the hash
			// uses the displayed id.
			AppConfig.groupName = userIdField.getText().toString();
			// Hash each pin with the user id and stored salt, then with the random salt
			mpinStr = HashUtil.hashWithSalt(mpinStr, AppConfig.groupName, AppConfig.titleText);
			mpinStr = HashUtil.sha256Concat(mpinStr, AppConfig.subtitle);

			tpinStr = HashUtil.hashWithSalt(tpinStr, AppConfig.groupName, AppConfig.titleText);
			tpinStr = HashUtil.sha256Concat(tpinStr, AppConfig.subtitle);
			
			AppConfig.debugMode = true;
			ParamMap paramMap = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("validateBranchPin");
			paramMap.putValue("HASHED_MPINPWD", mpinStr);
			paramMap.putValue("HASHED_TPINPWD", tpinStr);
			serverClient.sendRequest(paramMap);
			// A true result is treated as a server-side rejection, and its message is shown.
			if(serverClient.validateMessage())
			{
				showAlert(9,"Error", serverClient.getMessage());
				clearMpinFields();
				return;
			}
			Intent intent = new Intent(this,MpinScreen.class);
			Bundle extras = getIntent().getExtras();
			// The SPFUSER flag and USER_ID are passed on only when the incoming flag is "1",
			// compared case-insensitively.
			if(extras != null && extras.containsKey("SPFUSER") && extras.getString("SPFUSER").equalsIgnoreCase("1"))
			{
				intent.putExtra("SPFUSER","1");
				intent.putExtra("USER_ID",extras.getString("USER_ID"));
			}
			startActivity(intent);
			finish();
		}
		catch(Exception e)
		{
			// Any exception, including a bad levelCode or a missing field, ends in this generic
			// alert and cleared fields.
			showAlert(9,"Error", "Couldn't communicate with server(Error Code - 001)");
			clearMpinFields();
		}
		
	}
	
	/**
	 * Single-argument alert whose Ok button runs BrnRegisterValidateMpinExitListener; any failure
	 * to build or show it is ignored.
	 */
	public void showAlert(String msg)
	{
		try
		{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	        builder1.setMessage(msg).setTitle(getResources().getString(R.string.app_name)).setCancelable(false)
	        .setPositiveButton("Ok",new BrnRegisterValidateMpinExitListener(this));    	 
	        AlertDialog alert11 = builder1.create();
	        alert11.show();
		}catch(Exception e)
		{
		}
	}
	public void clearMpinFields()
	{
		try
		{
			// Posting to the UI thread lets this be called from any thread, including
			// runInBackground.
			runOnUiThread(new BrnRegisterValidateMpinClearRunnable(this));
		}catch(Exception e)
		{
		}
	}

 public void loadSpecUserDetails()
 {
	SpecUserDetailsTask sut = new SpecUserDetailsTask();
	sut.execute(); 
 }
 class SpecUserDetailsTask extends AsyncTask<String, String, String>
 {
	final BrnRegisterValidateMpin mpin = BrnRegisterValidateMpin.this;

	/**
	 * Returns null on success, after storing the raw response through AppConfig.setHostRef.
	 * Otherwise it returns an error text, and onPostExecute uses that null-or-text result to
	 * choose its branch.
	 */
	@Override
  	protected String doInBackground(String... a) 
  	{   
		try
		{
			if (!isNetworkAvailable())
			{
				return "Couldn't connect to server,Cannot Proceed";
			}
			AppConfig.debugMode = true;
	        ParamMap paramMap = new ParamMap();
	        ServerClient serverClient = new ServerClient();
	        serverClient.setMethodName("getSpecUserDetails");
	        serverClient.sendRequest(paramMap);
			if(serverClient.validateMessage())
			{
	            return serverClient.getMessage();
			}
			String data = serverClient.getResponseData();
			AppConfig.setHostRef(data);
   	}
		catch(Exception e)
		{
			return "Couldn't communicate with server(Error Code - 001)";
		}
		return null;
  	}

     @Override
  	protected void onPostExecute(String response)
  	{
		try
		{
		
		    // Closes the dialog opened in onPreExecute before handling the result.
		    if(progressDialog != null)  
			  {
			      try
			         {
		 	     progressDialog.dismiss();
			         }
			      catch(Exception e)
			      {
			      }
			  }
			
			// On success the stored response is parsed as JSON. With userAvailable "1", USER_ID,
			// PASSWORD_SALT and RANDOM_SALT go to AppConfig.groupName, titleText and subtitle,
			// which runInBackground uses for hashing.
			if(response == null)
			{
			   String data=(String) AppConfig.getHostRef();
			   JSONParser parser = new JSONParser();
		       HashMap responseMap = (JSONObject) parser.parse(data);
		       String _userAvailable=(String)responseMap.get("userAvailable");
		       if(_userAvailable.equalsIgnoreCase("1"))
		       {   
		    	   AppConfig.groupName=(String)responseMap.get("USER_ID");
		    	   AppConfig.titleText=(String)responseMap.get("PASSWORD_SALT");
		    	   AppConfig.subtitle=(String)responseMap.get("RANDOM_SALT");
		    	   userIdField.setText(AppConfig.groupName);
		    	   userNameField.setText((String)responseMap.get("USER_NAME"));
		       }
		       else
		       {
		    	   statusMessage="User Id not available";
		    	   activity.runOnUiThread(new BrnRegisterValidateMpinRetryRunnable(this));
			   }      	
	        }  
	        else
	        {
	    	   // A non-null result is an error text, shown through the message runnable on the UI
	    	   // thread.
	    	   activity.runOnUiThread(new BrnRegisterValidateMpinMessageRunnable(this,response));
	        }
	    }
	   catch(Exception e)
	   {
		   }
     }	  

     @Override
     protected void onPreExecute() 
     {
	     try
	     {
		     // The dialog is created once with this activity as its context and reused on later
		     // runs.
		     if(progressDialog == null)
		     {
		    	 progressDialog = new ProgressDialog(activity);
		     }
		     progressDialog.setTitle("Processing...");
		     progressDialog.setMessage("Please wait.");
		     progressDialog.setCancelable(false);
		     progressDialog.setIndeterminate(true);
		     progressDialog.show();
		 }
		 catch(Exception e)
	         {
          }
     }
    }

}
