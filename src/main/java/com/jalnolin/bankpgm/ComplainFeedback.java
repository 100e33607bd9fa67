/*
 * Collects a feedback or complaint message and sends it to the server's registerFeedbacks method.
 * onCreate reads TITLE, MTITLE and MENU_TYPE from the intent extras and keeps the subject spinner
 * and message field in static fields. It also applies the shared app typeface and wires the send
 * and cancel buttons to listeners holding this activity. runInBackground checks the text and the
 * network, then sends the spinner choice and the message. Afterwards it closes the screen, shows
 * the server's error and posts a reset, or posts a thanks task to the UI thread.
 */
package com.jalnolin.bankpgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;

import java.util.HashMap;

public class ComplainFeedback extends DefaultActivity{
    public Activity activity;
    /**
     * Static, so each launch overwrites the values left by the previous one.
     */
    private static String title, menuTitle, menuType;
    /**
     * Static, so runInBackground reads the views of the most recently created screen.
     */
    static Spinner subjectSpinner;
	static CustomEditText subjectEdit; 
	HashMap <String, String> extrasMap = new HashMap<String, String>();
	HashMap <String, String> paramsMap = new HashMap<String, String>();
	HashMap <String, String> resultMap = new HashMap<String, String>();
	public Context appContext2;
	static ContentValues values = new ContentValues();
	public void showMessage(String message){
    	
    	try {
	    	// Non-cancelable, so the dialog closes only through OK, whose ComplainFinishListener
	    	// receives this activity.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setMessage(message)
	    	   .setTitle(getResources().getString(R.string.app_name))
	           .setCancelable(false)
	           .setPositiveButton("OK", new ComplainFinishListener(this));
	    	AlertDialog alert = builder.create();
	    	alert.show();
    	} catch(Exception ex){}
    }
	@Override
	public void onBackPressed() {
		// Finishes directly without calling super.
		finish();
		return;
	}	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try{
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feedback);
        appContext2= this.getApplicationContext();
		activity = this;
		// getExtras returns null when no extras were sent. The exception is then swallowed by the
		// catch, and the rest of the setup, including the button listeners, is skipped.
		title = getIntent().getExtras().getString("TITLE"); 
		menuTitle = getIntent().getExtras().getString("MTITLE"); 
		menuType = getIntent().getExtras().getString("MENU_TYPE");
		
		subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);
		subjectEdit = (CustomEditText) findViewById(R.id.editSubject);
		
		TextView txtTitle = (TextView) findViewById(R.id.ProgramId);
	    TextView textView1 = (TextView) findViewById(R.id.TextView01);
	    TextView textView2 = (TextView) findViewById(R.id.TextView02);
	    Button btnSend = (Button) findViewById(R.id.btnSend);
	    Button btnCancel = (Button) findViewById(R.id.btnCancel);
	    txtTitle.setText(title);
	    
		Typeface normalFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface boldFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		
		txtTitle.setTypeface(AppConfig.appTypeface);
		 textView1.setTypeface(AppConfig.appTypeface);
		 textView2.setTypeface(AppConfig.appTypeface);
		 btnSend.setTypeface(AppConfig.appTypeface);
		 btnCancel.setTypeface(AppConfig.appTypeface);
		
		// Send and cancel both get listeners holding this activity, which lets them reach
		// runInBackground and showMessage.
		btnSend.setOnClickListener(new ComplainClickListener(this));
		btnCancel.setOnClickListener(new ComplainResetListener(this));
		
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    	}catch (Exception e){
    	}
    }    

	@Override 
	protected void onResume() {
	    super.onResume();
	}
	
	@Override
	public void runInBackground(){
		try{
			String remarks = subjectEdit.getText().toString();
	    	// An empty message stops here with an alert and sends nothing; text made only of
	    	// spaces still passes.
	    	if(remarks.equals("")){
	    		showAlert(9, getResources().getString(R.string.app_name), "Remaks Cannot Proceed");
	    		return;
	    	}
	    	
	        if(!isNetworkAvailable()){
	    		showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
	        	return;
	        }
	        
	        // Set only after both checks pass, just before the request is built.
	        AppConfig.requestInFlight = true;
	        
	        ParamMap data = new ParamMap();
	        ServerClient client = new ServerClient();
	        client.setMethodName("registerFeedbacks");   
	        // Spinner positions start at 0 but FB_TYPE starts at 1, so the first item sends "1"
	        // and the third sends "3".
	        data.putValue("FB_TYPE", String.valueOf(subjectSpinner.getSelectedItemPosition() + 1));
	        data.putValue("FB_MSG", remarks);
	        client.sendRequest(data);
			
			// A true result means the server returned a message. If both userId and sessionToken
			// are null the screen simply closes; otherwise the message is shown and the reset task
			// is posted.
			if(client.validateMessage()){
				if(AppConfig.userId == null && AppConfig.sessionToken == null){
					finish();
		    	} else {
		        	showAlert(9,"Error",client.getMessage());
		    		// Posted through runOnUiThread, so the form reset runs on the UI thread
		    		// whichever thread calls runInBackground.
		    		activity.runOnUiThread(new ComplainResetTask(this));
		        }
	            return;
	        }
	         
			// Reached only when validateMessage returned false.
			activity.runOnUiThread(new ComplainThanksTask(this));
			
        } catch(Exception e){
        	// Any exception, from the views or from the request, ends in this one generic alert.
        	showAlert(9,"Error","Device Access Error");
        }
	}

}
