/*
 * Handles the OTP step of a forgotten-password flow, with an optional secret-question check.
 * onCreate reads the question list and the SEC_QUES_REQD flag from the Intent extras, hides the
 * question and answer fields unless the flag is "Y", and fills questionMap and questionAdapter
 * through setupQuestionPicker. runInBackground picks the server method from the action field: "1"
 * validates the OTP, "2" asks for a new one and "3" checks the chosen question and answer. After a
 * valid OTP it either opens ForgotPassRegisterScreen or, when questions are required, switches
 * action to "3".
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;

import java.util.HashMap;

public class ForgotPassOtpScreen extends BaseActivity {

	TextView otpField;
	EditText  secretQuestionField;
	private EditText secretAnswerField;
	ArrayAdapter<String> questionAdapter ;
	Activity activity;
	/**
	 * Holds "1", "2" or "3" to select the request in runInBackground. It starts empty, and this
	 * class itself only ever sets it to "3", after a successful OTP check.
	 */
	String action = "";
	String questionList;
	/**
	 * Sent as SEC_QUEST_CODE. It is not assigned in this class, so it must be set before action
	 * "3" runs or null is sent.
	 */
	String questionCode;
	HashMap<String, String> questionMap = new HashMap<String, String>();
	Bundle extras = null;
    Context context;
    
    /**
     * Must be called after show(), since before that the dialog has not created its message view
     * or buttons. Those lookups can then return null, which the checks below tolerate.
     */
    public void styleAlertDialog(AlertDialog dialog)
	{
	    TextView textView = (TextView) dialog.findViewById(android.R.id.message); 

	    if(textView != null)
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); 

	    Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
	    if(neutralButton != null) 
	    neutralButton.setTextColor(getResources().getColor(R.color.colorPrimary)); 
	}

	   @Override
	   public void onBackPressed()
	   {
		   try{
		    Intent intent=new Intent(BaseActivity.appContext, LoginScreen.class);
			startActivity(intent);	
			finish();
		   }
		   catch (Exception e) {
				 
			}
	   }

		@Override
		public void onCreate(Bundle savedInstanceState) {
		
			try{
			super.onCreate(savedInstanceState);
			activity = this;
			context=getApplicationContext();
			
			setContentView(R.layout.otp_main);
			
			extras =getIntent().getExtras();
			// SEC_QUES_ARR is optional; without it, questionList stays null and the picker list
			// stays empty.
			if ((extras != null)&&(extras.getString("SEC_QUES_ARR")!=null))
            {
				questionList = extras.getString("SEC_QUES_ARR");
			}

			secretQuestionField = (EditText) findViewById(R.id.secreatQuest);
			secretQuestionField.setKeyListener(null);
			secretAnswerField = (EditText) findViewById(R.id.secreatAnswer);

			// When extras are present, SEC_QUES_REQD must be present too. A null there throws, and
			// the catch below logs it and skips the rest of setup. Without extras, the question
			// fields stay visible.
			if ((extras != null)&&(!extras.getString("SEC_QUES_REQD").equalsIgnoreCase("Y")))
            {
				secretQuestionField.setVisibility(View.GONE);
				secretAnswerField.setVisibility(View.GONE);
			}
			       
				 
                   Button btnSubmit = (Button)findViewById(R.id.btnSubmit);
                   Button btnRegenerate = (Button)findViewById(R.id.btnRegenerate);
                   otpField = (TextView) findViewById(R.id.txtotp);
                   btnSubmit.setOnClickListener(new ForgotPassOtpResendListener(this));
                   btnRegenerate.setOnClickListener(new ForgotPassOtpSecondListener(this));

                   otpField.setOnEditorActionListener(new ForgotPassEditorListener(this));
                   setupQuestionPicker();   
	} 
	catch (Exception e) {
		Log.e("ForgotPassOtpScreen", "Screen setup failed", e);
	}
	}

	@Override
	public void runInBackground()
	{
		try
	  	{
			String enteredOtp,secAns;
			if(isNetworkAvailable())
			{
				AppConfig.requestInFlight = true;
				ParamMap paramMap  = new ParamMap();
				ServerClient serverClient = new ServerClient();
				// Only actions "1" and "3" add parameters; "2" sends an empty ParamMap under
				// "forgotPassword".
				if(action.equalsIgnoreCase("1"))
				{
					serverClient.setMethodName("validateOTP");
					enteredOtp = otpField.getText().toString();//Returns entered value in textfield
					paramMap.putValue("OTP", enteredOtp);
				}
				else if(action.equalsIgnoreCase("2"))
					serverClient.setMethodName("forgotPassword");
				else if(action.equalsIgnoreCase("3"))
				{
					serverClient.setMethodName("validateSecQuestion");
					paramMap.putValue("SEC_QUEST_CODE", questionCode);
					secAns = String.valueOf(secretAnswerField.getText()).trim();
					paramMap.putValue("SEC_QUEST_ANS", secAns);
				}

				serverClient.sendRequest(paramMap);// Sending data to server
				
				// A true result is the error case: the server message is shown and action is left
				// unchanged.
				if(serverClient.validateMessage())
				{
					showAlert(9,"Error",serverClient.getMessage()); // Printing Alert message in error
					hideProgress();
					return;
				}
				else
				{
					if(action.equalsIgnoreCase("1"))
					{
						// Repeats the SEC_QUES_REQD test from onCreate. If questions are not
						// required, a valid OTP goes straight to ForgotPassRegisterScreen.
						// Otherwise action becomes "3", so the next request is
						// validateSecQuestion.
						if ((extras != null)&&(!extras.getString("SEC_QUES_REQD").equalsIgnoreCase("Y")))
			            {
						Intent  intent = new Intent(this, ForgotPassRegisterScreen.class);
						startActivity(intent);
						finish();
						return;
						}
						else{
						action="3";
						Pview(null);
                       return;
                       }
					}
					else if(action.equalsIgnoreCase("2"))
					{
						// A regenerated OTP leaves action at "2", and the user stays on this
						// screen.
						showAlert(9,getResources().getString(R.string.app_name),"OTP Generated Successfully");
						
						return;
					}
					else if(action.equalsIgnoreCase("3"))
					{
					Intent intent = new Intent(this, ForgotPassRegisterScreen.class);
					startActivity(intent);
					finish();
					return;
					}
				}           	
			}
			else
			{
				showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
				return;
			}
	  	}catch (Exception e) {
	  		showAlert(9,"Error","Couldn't communicate with server(Error Code - 004)");
	  		hideProgress();
	  		return;
		}
	}
             
		
	         public void hideProgress(){
	        	 
	 			try{
	 				runOnUiThread(new ForgotPassClearRunnable(this));
	 			}
	 			catch (Exception e) {
	 				 
	 			}
	 		}
	         
	         
	      	/**
	      	 * Splits questionList on "~" into entries and each entry on "|" into code and text.
	      	 * For example, "Q1|Pet name~Q2|Home town" maps "Pet name" to "Q1" and "Home town" to
	      	 * "Q2" and lists both texts. An entry without "|" throws
	      	 * ArrayIndexOutOfBoundsException. Two entries with the same text both appear, but the
	      	 * map keeps the later code.
	      	 */
	      	public void setupQuestionPicker()
    		{
	      		questionAdapter = new ArrayAdapter<String>(activity,R.layout.dialogbox_selection);
	      		
	      		if (questionList != null && !questionList.equalsIgnoreCase(""))
	      		{
	      			
	      			String[] questions = questionList.split("~");

		      	
		      		for (int i = 0; i < questions.length; i++)
		      		{
		     		  	String[] temp   = questions[i].split("\\|");
			              
		                questionMap.put(temp[1], temp[0]);
		                questionAdapter.add(temp[1]);
		      		}

	      		}

	      		// With no key listener the field takes no typed input; touches go to
	      		// ForgotPassTouchListener instead.
	      		secretQuestionField.setKeyListener(null);

	      		secretQuestionField.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_expand_more_black_18dp,0);
	      		secretQuestionField.setOnTouchListener(new ForgotPassTouchListener(this));
    		}

    	/**
    	 * Builds a list dialog over questionAdapter with a coloured custom title. Tapping an entry
    	 * goes to ForgotPassSpinnerListener, and CANCEL goes to ForgotPassDismissListener2.
    	 * styleAlertDialog runs after show() because the button exists only then.
    	 */
    	public void showQuestionPicker()
	    {
    		AlertDialog.Builder builder = 
    		        new AlertDialog.Builder(activity);
    		   TextView text = new TextView(this);
    		   text.setText(getResources().getString(R.string.lblOtpMpin6));
    		   text.setBackgroundColor(getResources().getColor(R.color.pugbheader));
    		   text.setPadding(10, 30, 10, 30);
    		   text.setGravity(Gravity.CENTER);
    		   text.setTextColor(getResources().getColor(R.color.white));
    		   text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    		   builder.setCustomTitle(text);
    		   builder.setNegativeButton("CANCEL",new ForgotPassDismissListener2(this));
    		   builder.setAdapter(questionAdapter,new ForgotPassSpinnerListener(this));
    		   AlertDialog dialog = builder.create();
    		       dialog.show();

    		       styleAlertDialog(dialog);
	    }
}
