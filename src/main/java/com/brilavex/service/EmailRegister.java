/*
 * Screen that shows the user's registered e-mail, if any, and sends a new address to the server
 * with method updateEmailId under the service code from the launching intent. onCreate reads the
 * intent extras, shows or hides the registered-e-mail row depending on whether the EMAIL extra is
 * blank, and attaches listeners to the submit and cancel buttons. runInBackground sends the
 * trimmed address. On success it posts EmailRegisterRefreshTask, and on a reported failure
 * EmailRegisterReloadTask, after storing the message in the static errorMessage. The dialog
 * helpers pass their button presses to listener classes that hold this activity.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import app.session.AppConfig;
import app.service.ServerClient;
import app.request.ParamMap;

public class EmailRegister extends DefaultActivity
{
	public Context context;

	public Activity activity;

	static TextView registeredEmailLabel;

	static TextView registeredEmailView;

	static TextView titleLabel;

	static TextView noteLabel;

	private static String title;

	private static String mtitle;

	private static String menuType;

	static CustomEditText emailField;

	static ContentValues contentValues = new ContentValues();

	/**
	 * Set by runInBackground before it posts a UI task: the server message on success, or the JSON
	 * errorMessage entry on failure.
	 */
	static String errorMessage = "";

	/**
	 * Display confirmation dialog for user action.
	 */
	public void showConfirmDialog(String message, View v) {
		// Ok runs EmailRegisterDialogViewListener with the passed view and Cancel runs
		// EmailRegisterDialogCloseListener. The dialog is non-cancelable, and any exception while
		// building it is ignored.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new EmailRegisterDialogViewListener(this, v))
					.setNegativeButton("Cancel", new EmailRegisterDialogCloseListener(this));
			AlertDialog alert1 = builder.create();
			alert1.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Display message dialog.
	 */
	public void showMessageDialog(String msg) {
		// Single-button dialog whose Ok goes to EmailRegisterFinishListener; back and outside
		// touches can't dismiss it, and exceptions are ignored.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new EmailRegisterFinishListener(this));
			AlertDialog alert1 = builder.create();
			alert1.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Finish the activity when back key is pressed.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Create the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// One try wraps all setup, so an exception at any step silently skips everything after it,
		// including the button wiring.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.email_register);

			context = getApplicationContext();
			activity = this;

			registeredEmailLabel = (TextView) findViewById(R.id.lblRegisteredEmail);
			registeredEmailView = (TextView) findViewById(R.id.RegisteredEmail);
			noteLabel= (TextView) findViewById(R.id.lblNote);
			titleLabel = (TextView) findViewById(R.id.TextView01);

			emailField = (CustomEditText) findViewById(R.id.email);

			title = getIntent().getExtras().getString("TITLE");

			mtitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			// A null EMAIL extra makes the trim below throw, which ends setup through the catch
			// before the buttons are wired.
			String emailId = getIntent().getExtras().getString("EMAIL");	

			LinearLayout linView = (LinearLayout) findViewById(R.id.linear2);
			// An empty or whitespace-only address hides the row and both its views. Any other
			// value makes the row visible and shows the address exactly as passed, without
			// trimming.
			if (!emailId.trim().equalsIgnoreCase("")) 
			{
				linView.setVisibility(View.VISIBLE);
				registeredEmailView.setText(emailId);
			}else{
				linView.setVisibility(View.GONE);
				registeredEmailLabel.setVisibility(View.GONE);
				registeredEmailView.setVisibility(View.GONE);
			}

			TextView programId = (com.rey.material.widget.TextView) this.findViewById(R.id.ProgramId);
			programId.setText(title);

			Button submitButton = (Button) findViewById(R.id.btnSubmit);
			submitButton.setOnClickListener(new EmailRegisterConfirmListener(this));

			Button cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new EmailRegisterCloseListener(this));

			Typeface typeface1 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
			Typeface typeface2 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");

			programId.setTypeface(AppConfig.typeface);

			registeredEmailLabel.setTypeface(AppConfig.typeface);
			registeredEmailView.setTypeface(AppConfig.typeface);
			titleLabel.setTypeface(AppConfig.typeface);
			emailField.setTypeface(AppConfig.typeface);
			noteLabel.setTypeface(AppConfig.typeface);
			submitButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);

			// Keeps the soft keyboard hidden when the screen opens, even though it has an input
			// field.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch(Exception e){}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * Calls the e-mail update service and reports the result on the UI thread.
	 */
	@Override
	public void runInBackground()
	{
		try {
			// Read again from the launching intent on each call; the address below is trimmed
			// before it is sent.
			String servName = getIntent().getExtras().getString("SERVICE_CODE");
			// Create and initialize a parameter object
			AppConfig.debugMode = true;
			ParamMap paramMap = new ParamMap();
			ServerClient serverClient = new ServerClient();

			serverClient.setMethodName("updateEmailId");
			paramMap.putValue("SERVICE_CODE", servName);		
			paramMap.putValue("EMAIL", String.valueOf(emailField.getText()).trim());
			serverClient.sendRequest(paramMap);

			// Get the response message from the server response.
			if (serverClient.validateMessage())
			{
				// After a valid response, a null AppConfig.userId together with a null
				// AppConfig.messageText closes the screen without any message; otherwise the
				// server message is shown.
				if ((AppConfig.userId == null)
						&& (AppConfig.messageText == null))
				{
					finish();
				}else
				{
					errorMessage = serverClient.getMessage();
					// Posted with runOnUiThread so the task updates views on the UI thread.
					activity.runOnUiThread(new EmailRegisterRefreshTask(this));		
				}

			}else
			{
				// On failed validation the raw response must parse as a JSON object. A missing
				// errorMessage entry leaves the screen unchanged, while a non-object response
				// throws into the catch below.
				org.json.simple.parser.JSONParser jsonParser = new org.json.simple.parser.JSONParser();
				org.json.simple.JSONObject jsonData = (org.json.simple.JSONObject) jsonParser.parse(serverClient.getResponseData());
				errorMessage = (String) jsonData.get("errorMessage");
				if (errorMessage != null)
				{
					activity.runOnUiThread(new EmailRegisterReloadTask(this));
				}
			}
		} catch (Exception e)
		{
			// Any exception here, from the request, the parse or the cast, produces this same
			// timed-out alert.
			showAlert(9, getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
		}

	}
}
