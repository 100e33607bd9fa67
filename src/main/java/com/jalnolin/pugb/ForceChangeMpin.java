/*
 * Makes the user replace both MPIN and TPIN before continuing. onCreate binds six PIN fields,
 * limits them to AppConfig.mpinLength characters and gives the save and cancel buttons to listener
 * classes. runInBackground reads the fields, validates them in a fixed order, hashes the current
 * and new PINs and sends them to the server method "mpinChange". On success it sets
 * AppConfig.promptText to "0" and opens MainActivity. Each alert raised in runInBackground is
 * followed by hideProgress, which posts ForceChangeClearRunnable to the UI thread.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

public class ForceChangeMpin extends BaseActivity
{
	/**
	 * Static reference to the latest instance, assigned in onCreate. onBackPressed builds its
	 * Intent from it and runInBackground posts the server message to its UI thread, so it must be
	 * set before either of them runs.
	 */
	public static Activity currentActivity;

	MpinDialogHelper dialog = null;
	
    CustomEditText currentMpinField;
    CustomEditText newMpinField;
    CustomEditText confirmMpinField;
    CustomEditText currentTpinField;
    CustomEditText newTpinField;
    CustomEditText confirmTpinField;

    private TextView mpinLabel;
    private TextView tpinLabel;

    Class<?> nextActivity;
     public  Context appContext8;

     /**
      * Shows a non-cancelable dialog titled with the app name whose only button is handled by
      * ForceChangeRestartListener. Any exception while building or showing it is swallowed, and
      * then nothing appears.
      */
     public void showMessage(String message)
        {
    		try 
        	{
    		 
    		AlertDialog.Builder stopTimerDialogBuilder = new AlertDialog.Builder(ForceChangeMpin.this);
    		stopTimerDialogBuilder.setMessage(message)
    			.setTitle(getResources().getString(R.string.app_name))
    			.setCancelable(false)
    			.setPositiveButton("Ok",new ForceChangeRestartListener(ForceChangeMpin.this));

    		AlertDialog alertDialog = stopTimerDialogBuilder.create();
    		alertDialog.show();
    		    		
    		} catch (Exception e) {

    			 
    		} 
    	}

    @Override
    public void onBackPressed()
    {
    	// FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing LaunchScreen
    	// instead of adding a second one. finish then drops this screen, so Back leads to the
    	// launch screen rather than to the screen underneath.
    	Intent i = new Intent(currentActivity, LaunchScreen.class);
    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(i);
    	finish();
    }

    @SuppressLint("NewApi")
	@Override
      public void onCreate(Bundle savedInstanceState) 
      {  
    	try{
    		super.onCreate(savedInstanceState);

    		currentActivity = ForceChangeMpin.this;
    		nextActivity=null;
    		setContentView(R.layout.forcempin_change);
    		
    		appContext8=getApplicationContext();

    		TextView title = (TextView) findViewById(R.id.ProgramId);
    		Button btnSave = (Button) findViewById(R.id.btnSave); 
    		mpinLabel = (TextView) findViewById(R.id.lblMpin);
    		tpinLabel = (TextView) findViewById(R.id.lblTpin);

    		currentMpinField =  (CustomEditText) findViewById(R.id.currMpin_edittext);
    		newMpinField =  (CustomEditText) findViewById(R.id.newMpin_edittext);
    		confirmMpinField =   (CustomEditText) findViewById(R.id.confMpin_edittext);
    		currentTpinField = (CustomEditText) findViewById(R.id.currTpin_edittext);
            newTpinField =(CustomEditText) findViewById(R.id.newTpin_edittext);
            confirmTpinField =(CustomEditText) findViewById(R.id.confTpin_edittext);
            
            
            title.setTypeface(AppConfig.appTypeface);
            mpinLabel.setTypeface(AppConfig.appTypeface);
            tpinLabel.setTypeface(AppConfig.appTypeface);
            currentMpinField.setTypeface(AppConfig.appTypeface);
            newMpinField.setTypeface(AppConfig.appTypeface);
            confirmMpinField.setTypeface(AppConfig.appTypeface);
            currentTpinField.setTypeface(AppConfig.appTypeface);
            newTpinField.setTypeface(AppConfig.appTypeface);
            confirmTpinField.setTypeface(AppConfig.appTypeface);
            btnSave.setTypeface(AppConfig.appTypeface);
            
            
            // Hints are rewritten only for lengths other than "4"; for "4" the fields keep the
            // hints they already have. For example, a length of "6" gives "Enter New 6 Digit
            // MPin".
            if(!AppConfig.mpinLength.equalsIgnoreCase("4"))
			{
			    newMpinField.setHint("Enter New " + AppConfig.mpinLength+" Digit MPin");
				newTpinField.setHint("Enter New " + AppConfig.mpinLength+" Digit TPin");
            }
			
			// A non-numeric mpinLength makes parseInt throw. That lands in the catch below with
			// the "001" alert, and neither button listener is attached.
			int mpinLengthInt = Integer.parseInt(AppConfig.mpinLength);
			// One LengthFilter array is set on all six fields, so each stops accepting input at
			// mpinLength characters. With "6", a seventh typed digit is dropped.
			InputFilter[] filterArray = new InputFilter[1];
		    filterArray[0] = new InputFilter.LengthFilter(mpinLengthInt);
		    
		    currentMpinField.setFilters(filterArray);
		    newMpinField.setFilters(filterArray);
		    confirmMpinField.setFilters(filterArray);
		    currentTpinField.setFilters(filterArray);
		    newTpinField.setFilters(filterArray);
		    confirmTpinField.setFilters(filterArray);

            btnSave.setOnClickListener(new ForceChangeMpinClickListener(this));

            getWindow().setSoftInputMode(
            		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            
            
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new ForceChangeFinishListener(this));
            
            
              
    } catch (Exception e) {
    	// Any setup failure, such as a missing view or a bad mpinLength, ends here with the
    	// localized "001" alert.
    	showLocalizedAlert(9,getResources().getString(R.string.app_name),"001",true);
		}
      }

      
      @Override
      public void runInBackground() 
      {
    	// Validation stops at the first failure. It checks the MPIN fields for blank and then for
    	// wrong length (current, new, confirm), then the TPIN fields the same way, then both
    	// confirmations, and finally that the new MPIN and new TPIN differ.
    	try
    	{
    	String currentMpin,newMpin, confirmMpin,confirmTpin;
        String currentTpin,newTpin;

        currentMpin = currentMpinField.getText().toString();
        newMpin = newMpinField.getText().toString();
        confirmMpin = confirmMpinField.getText().toString();
        
        if (currentMpin.equals("")) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Current Mpin");
          hideProgress();        
          return;
        }

        // Length is compared with AppConfig.mpinLength, so with "4" an entry of "123" gets the
        // same message as a blank field. The TPIN checks below also use mpinLength, so both PINs
        // must have the same length.
        if (currentMpin.length()!=Integer.parseInt(AppConfig.mpinLength)) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Current Mpin");
          hideProgress();
          return;
        }

        if (newMpin.equals("")) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit New Mpin");
          hideProgress();
          return;	  
          
        }

        if (newMpin.length()!=Integer.parseInt(AppConfig.mpinLength)) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit New Mpin");
          hideProgress();
          return;
        }
        if (confirmMpin.equals("")) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Confirm Mpin");
          hideProgress();
          return;
        }

        if (confirmMpin.length()!=Integer.parseInt(AppConfig.mpinLength)) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Confirm Mpin");
          hideProgress();
          return;
        }

        
        currentTpin=currentTpinField.getText().toString();
  		newTpin=newTpinField.getText().toString();
  		confirmTpin=confirmTpinField.getText().toString();
        
        if (currentTpin.equals("")) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Current Tpin");
          hideProgress();
          return;
        }

        if (currentTpin.length()!=Integer.parseInt(AppConfig.mpinLength)) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Current Tpin");
          hideProgress();
          return;
        }

        if (newTpin.equals(""))
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit New Tpin");
          hideProgress();
          return;
        }

        if (newTpin.length()!=Integer.parseInt(AppConfig.mpinLength))
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit New Tpin");
          hideProgress();
          return;
        }
        if (confirmTpin.equals("")) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Confirm Tpin");
          hideProgress();
          return;
        }

        if (confirmTpin.length()!=Integer.parseInt(AppConfig.mpinLength)) 
        {
          showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Confirm Tpin");
          hideProgress();
          return;
        }

        
		// For digit strings, equalsIgnoreCase behaves like equals, so "1234" against "1243" fails
		// here.
		if(!newMpin.equalsIgnoreCase(confirmMpin))
		{
			showAlert(9,getResources().getString(R.string.app_name),"New Mpin and Confirm Mpin Doesn't Match");
			hideProgress();
			return;
		}
		
			if(!newTpin.equalsIgnoreCase(confirmTpin))
			{
				showAlert(9,getResources().getString(R.string.app_name),"New Tpin and Confirm Tpin Doesn't Match");
				hideProgress();
				return;
			}
        
        
		    // Rejects identical new values, e.g. "4321" for both. The request below is only
		    // reached past this check, so the two new PINs sent always differ.
		    if(newMpin.equalsIgnoreCase(newTpin))
			{
				showAlert(9,getResources().getString(R.string.app_name),"New Mpin and New Tpin cannot be same");
				hideProgress();
				return;
			}

        // Current PINs are salted with titleText and then hashed with saltKey. New PINs are salted
        // with saltKey only.
        String enteredMpin=HashUtil.sha256Concat(HashUtil.hashWithSalt(currentMpin, AppConfig.userId,AppConfig.titleText), AppConfig.saltKey);
        String newMpinVal=HashUtil.hashWithSalt(newMpin, AppConfig.userId,AppConfig.saltKey);
       
        // confirmMpinVal is built from currentTpin, not from a confirm field, and is sent under
        // CTPIN. The confirm fields are only compared locally and are never sent.
        String confirmMpinVal=HashUtil.sha256Concat(HashUtil.hashWithSalt(currentTpin, AppConfig.userId,AppConfig.titleText),AppConfig.saltKey);
        String newTpinVal=HashUtil.hashWithSalt(newTpin, AppConfig.userId,AppConfig.saltKey);


    	if(isNetworkAvailable()){
		// Marks a request as outstanding in shared AppConfig before the call; this method does not
		// reset it.
		AppConfig.requestInFlight = true;
        ParamMap paramMap  = new ParamMap();
	  	ServerClient serverClient = new ServerClient();
	  	serverClient.setMethodName("mpinChange");
	  	paramMap.putValue("CMPIN", enteredMpin);
        paramMap.putValue("NMPIN", newMpinVal);
        paramMap.putValue("CTPIN", confirmMpinVal);
        paramMap.putValue("NTPIN", newTpinVal);
	  	serverClient.sendRequest(paramMap);

	  	// A true result from validateMessage means the server returned a message to show; false is
	  	// taken as success.
	  	if(serverClient.validateMessage()) {

        	
        	// When both userId and sessionToken are null, the message goes to
        	// ForceChangeSetRunnable on the UI thread instead of the plain alert. This path
        	// returns without calling hideProgress.
        	if(AppConfig.userId ==null && AppConfig.sessionToken ==null)
        	{
        		String message = serverClient.getMessage();
        		currentActivity.runOnUiThread(new ForceChangeSetRunnable(ForceChangeMpin.this, message));
        	}
        	else{
        		showAlert(9,getResources().getString(R.string.app_name),serverClient.getMessage());
        		hideProgress();
        		return;
        	}
		}
		else{
			
			  // Set to "0" before MainActivity opens. finish removes this screen, so Back from
			  // MainActivity does not return to the forced change.
			  AppConfig.promptText = "0";
              
		      startActivity(new Intent(ForceChangeMpin.this, MainActivity.class));
		      finish();
		      return;

		}
	  }
    	else
    	{
    		showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
    		hideProgress();
    		return;
    	}
    }catch (Exception e) {
    		showAlert(9,"Error","Couldn't communicate with server(Error Code - 003)");
    		hideProgress();
    		return;
    	}    
      }
      
      /**
       * runOnUiThread runs the runnable at once when already on the UI thread and posts it
       * otherwise, so this works whichever thread runInBackground uses. Exceptions are ignored.
       */
      public void hideProgress()
      {
    	  try{
    		    runOnUiThread(new ForceChangeClearRunnable(this));
    	  }catch(Exception e){}
              }
}
