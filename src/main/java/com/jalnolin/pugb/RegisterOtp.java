/*
 * Activity for the registration OTP step: it shows the OTP form, hides the secret question fields,
 * and wires submit, regenerate and keyboard-action handlers. The mode field decides what
 * runInBackground sends: "1" validates the typed OTP with validateRegOTP, and any other value asks
 * regRegenerateOtp for a new code. A successful validation hands off to a customer-list runnable
 * on the UI thread. Errors and regeneration show an alert and then post a clear-up runnable
 * through postUiUpdate.
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;

import java.util.HashMap;

public class RegisterOtp extends BaseActivity {

	CustomEditText otpInput;
	private TextView messageText;
	private TextView otpIcon;
	private TextView headText1;
	private TextView headText2;
	private TextView headText3;
	private EditText secretQuestion;
	private EditText secretAnswer;
	
	/**
	 * Empty by default, so a background run requests regeneration unless mode has been set to "1".
	 */
	String mode="";	
	Activity activity;
	
	
	LinearLayout mainLayout;

	HashMap<String, String> extras = new HashMap<String, String>();

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otp_main);

		activity = this;

		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		Button btnRegenerate = (Button) findViewById(R.id.btnRegenerate);
		LinearLayout layout_Regenerate=(LinearLayout) findViewById(R.id.layout_Regenerate);
		
		headText1 = (TextView) findViewById(R.id.headtext1);
		headText2 = (TextView) findViewById(R.id.headtext2);
		headText3 = (TextView) findViewById(R.id.headtext3);
		otpIcon =(TextView) findViewById(R.id.otpicon);
		otpInput = (CustomEditText) findViewById(R.id.txtotp);
		messageText = (TextView) findViewById(R.id.message);
		secretQuestion=(EditText) findViewById(R.id.secreatQuest);
		secretAnswer=(EditText) findViewById(R.id.secreatAnswer);
		
		// Both secret question fields start hidden on this screen.
		secretQuestion.setVisibility(View.GONE);
		secretAnswer.setVisibility(View.GONE);

		Typeface faceMedium = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface faceMediumBold = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "fontawesome-webfont.ttf");
		
		otpIcon.setTypeface(iconFont);
        // Html.fromHtml turns the character reference into a single character, drawn in the icon
        // font set just above.
        otpIcon.setText(Html.fromHtml("&#xf0c0;"));

		headText1.setTypeface(AppConfig.typeface);
		headText2.setTypeface(AppConfig.typeface);
		headText3.setTypeface(AppConfig.typeface);
		messageText.setTypeface(AppConfig.typeface);
		otpInput.setTypeface(AppConfig.typeface);
		
		btnSubmit.setTypeface(AppConfig.typeface);
		btnRegenerate.setTypeface(AppConfig.typeface);
		btnSubmit.setOnClickListener(new RegisterOtpOption1Listener(this));
		btnRegenerate.setOnClickListener(new RegisterOtpOption2Listener(this));
		otpInput.setOnEditorActionListener(new RegisterOtpEditorActionListener(this));
		
		mainLayout=((LinearLayout) findViewById(R.id.mainLayout));
		final View activityRootView = findViewById(R.id.activityRoot);
		// RegisterOtpLayoutListener receives the root view and is called on every global layout
		// pass of that view tree.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new RegisterOtpLayoutListener(this,activityRootView));
		
		
		
	}


	/**
	 * Outcomes: with no network, only an alert is shown; a server error, a successful regeneration
	 * or an exception shows an alert followed by postUiUpdate; a validated OTP posts the
	 * customer-list runnable.
	 */
	@Override
	public void runInBackground() {

		try {

			if (isNetworkAvailable()) {

				// The debug flag is set before every request, whatever the mode.
				AppConfig.debugMode = true;

				ParamMap paramMap = new ParamMap();
				ServerClient serviceObj = new ServerClient();

				// Only mode "1" adds the OTP; regeneration sends an empty ParamMap.
				if (mode.equalsIgnoreCase("1")) {
					serviceObj.setMethodName("validateRegOTP");
					paramMap.putValue("OTP", otpInput.getText().toString());
				}
				else {
					serviceObj.setMethodName("regRegenerateOtp");
				}

				serviceObj.sendRequest(paramMap);

				// A true result is treated as a failure, whose text comes from getMessage; the
				// return skips the success branch.
				if (serviceObj.validateMessage()) {
					showAlert(9, "Error", serviceObj.getMessage());
					postUiUpdate();
					return;
				}
				else {										
					
					if (mode.equalsIgnoreCase("1")) {	
						// The success path posts to the UI thread and does not call postUiUpdate.
						activity.runOnUiThread(new RegisterOtpCustomerListRunnable(this));						
					} else {
						showAlert(9, this.getResources().getString(R.string.app_name), "OTP Generated Successfully");
						postUiUpdate();
					}					

				}
			} else {

				// This offline branch shows only the alert; no clear-up runnable is posted.
				showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");

			}
		} catch (Exception e) {
			showAlert(9, "Error", "Couldn't communicate with server(Error Code - 012)");
			postUiUpdate();
		}

	}


	/**
	 * Posts RegisterOtpClearRunnable to the UI thread, so background code can call it; a failure
	 * to post is ignored.
	 */
	public void postUiUpdate() {

		try {
			runOnUiThread(new RegisterOtpClearRunnable(this));
		} catch (Exception e) {

		}
	}

	

	


}
