/*
 * Screen that collects remarks and sends an eBankBlocking request under the service code from the
 * launching intent. onCreate reads the intent extras, prefills the user id from AppConfig and
 * attaches listeners to the submit and cancel buttons. runInBackground sends the request and posts
 * a refresh or reload runnable, leaving the message in the static errorMessage. The dialog helpers
 * hand their button presses to listener classes that hold this activity.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import app.session.AppConfig;
import app.service.ServerClient;
import app.request.ParamMap;

public class EbankingBlock extends DefaultActivity
{

	public Context     context;

	public Activity    activity;

	static TextView    titleView;

	static TextView    titleLabel;

	private static String      menuType;

	private static String      menuTitle;

	private static String      menuTitleAlt;

	/**
	 * Set by runInBackground just before it posts a UI runnable: the server message on success, or
	 * the JSON errorMessage entry on failure.
	 */
	static String      errorMessage           = "";

	/**
	 * Prefilled with AppConfig.userId in onCreate; the request sends only the service code and
	 * remarks, not this field.
	 */
	static CustomEditText userIdField;

	static CustomEditText remarksField;

	static ContentValues contentValues      = new ContentValues();

	/**
	 * Non-cancelable Ok/Cancel dialog: Ok goes to EbankingBlockRetryListener with the passed view,
	 * Cancel to EbankingBlockDialogFinishListener. Exceptions are swallowed, so nothing is shown
	 * in that case.
	 */
	public void showConfirmDialog(String msg, View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new EbankingBlockRetryListener(this,v))
					.setNegativeButton("Cancel", new EbankingBlockDialogFinishListener(this));
			AlertDialog alert1 = builder.create();
			alert1.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Single-button variant whose Ok goes to EbankingBlockCloseDialogListener; back and outside
	 * touches can't dismiss it.
	 */
	public void showMessageDialog(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new EbankingBlockCloseDialogListener(this));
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
	public void onCreate(Bundle savedInstanceState) {
		// All setup sits in one try, so an exception at any step, such as a launch intent without
		// extras, silently skips the remaining steps and leaves later views unwired.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ebanking_block);
			ScreenStyler.apply(this,2,0, null);
			context  = getApplicationContext();
			activity = this;

			titleView = (TextView) findViewById(R.id.TextView01);
			titleLabel = (TextView) findViewById(R.id.TextView02);

			userIdField = (CustomEditText) findViewById(R.id.userId);
			remarksField = (CustomEditText) findViewById(R.id.remarks);
			userIdField.setText(AppConfig.userId);

			menuTitle = getIntent().getExtras().getString("TITLE");
			menuTitleAlt = getIntent().getExtras().getString("MTITLE");

			menuType = getIntent().getExtras().getString("MENU_TYPE");

			TextView programId = (com.rey.material.widget.TextView) this.findViewById(R.id.ProgramId);
			programId.setText(menuTitle);

			Button submitButton = (Button) findViewById(R.id.btnSubmit);
			submitButton
					.setOnClickListener(new EbankingBlockSubmitClick(this));

			Button cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton
					.setOnClickListener(new EbankingBlockCloseListener(this));

			Typeface typeface1 = Typeface.createFromAsset(getResources()
					.getAssets(), "Sansation-Regular.ttf");
			Typeface typeface2 = Typeface.createFromAsset(getResources()
					.getAssets(), "Sansation-Bold.ttf");

			programId.setTypeface(AppConfig.typeface);
			titleView.setTypeface(AppConfig.typeface);
			userIdField.setTypeface(AppConfig.typeface);
			titleLabel.setTypeface(AppConfig.typeface);
			remarksField.setTypeface(AppConfig.typeface);
			submitButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);

			this.getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		} catch (Exception e) {
		}

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * Calls the blocking service and reports the result on the UI thread.
	 */
	@Override
	public void runInBackground()
	{
		try
		{
			// Read again from the launching intent on each call; the remarks are trimmed before
			// sending.
			String servName = getIntent().getExtras().getString("SERVICE_CODE");
			// Create and initialize a parameter object
			AppConfig.debugMode = true;
			ParamMap paramMap = new ParamMap();
			ServerClient serverClient = new ServerClient();

			serverClient.setMethodName("eBankBlocking");
			paramMap.putValue("SERVICE_CODE", servName);		
			paramMap.putValue("REMARKS", String.valueOf(remarksField.getText()).trim());
			serverClient.sendRequest(paramMap);

			// Get the response message from the server response.
			if (serverClient.validateMessage())
			{
				// After a valid response, a null AppConfig.userId together with a null
				// AppConfig.messageText closes the screen without a message; otherwise the server
				// message is shown.
				if ((AppConfig.userId == null)
						&& (AppConfig.messageText == null))
				{
					finish();
				}
				else
				{
					errorMessage = serverClient.getMessage();
					// Posted with runOnUiThread so the runnable updates views on the UI thread.
					activity.runOnUiThread(new EbankingBlockRefreshRunnable(this));
				}

			} else
			{
				// On failed validation the raw response must parse as a JSON object; a missing
				// errorMessage entry leaves the screen unchanged, while a non-object response
				// throws into the catch below.
				org.json.simple.parser.JSONParser jsonParser = new org.json.simple.parser.JSONParser();
				org.json.simple.JSONObject jsonData = (org.json.simple.JSONObject) jsonParser.parse(serverClient.getResponseData());
				errorMessage = (String) jsonData.get("errorMessage");
				if (errorMessage != null)
				{
					activity.runOnUiThread(new EbankingBlockReloadRunnable(this));
				}
			}
		} catch (Exception e)
		{
			// Any exception in this method, whether from the request, the parse or the cast, ends
			// in this same timed-out alert.
			showAlert(9, getResources()
					.getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}

	}
}
