/*
 * Shows the rows passed as CONFIRM_DETAILS in a grid and takes a TPIN whose length is capped at
 * AppConfig.levelCode. runInBackground repeats validateService with CONFIRM_REQ "1" and the hashed
 * TPIN. It then replaces the static confirmDetails with a failure list or a success list built
 * from TranDate and RefNo, and runs AadharSeedingConfirmShowListRunnable on the UI thread. Back
 * returns to AadharSeeding.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class AadharSeedingConfirm extends DefaultActivity
{
	public Activity activity;
	public static Context context;
	static GridView confirmGrid;
	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;
	static String title;
	static String menuTitle;
	static String serviceCode;
	private static String accountNumber;
	private static String aadharNumber;
	static String menuType;
	static Boolean submitted;
	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;
	private static CustomEditText tranPinEdit;
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	@Override
	public void onBackPressed()
	{
		// AadharSeeding reads TITLE, MTITLE and MENU_TYPE in onCreate and SERVICE_CODE when it
		// submits, so all four are passed back; the entered number is not.
		Intent intent = new Intent(context, AadharSeeding.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("MTITLE", menuTitle);
		intent.putExtra("MENU_TYPE", menuType);
		intent.putExtra("SERVICE_CODE", serviceCode);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);

			setContentView(R.layout.requestconfirmtrf);

			context = getApplicationContext();
			activity = this;
			submitted = false;

			tranPinEdit = (CustomEditText) findViewById(R.id.tranPintxt);
			// A levelCode of "4" gives the hint "Enter 4 Digit TPin" and a four-character limit; a
			// non-numeric value throws in parseInt, and the outer catch skips the rest of setup.
			tranPinEdit.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
			int maxLength = Integer.parseInt(AppConfig.levelCode);
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(maxLength);
			tranPinEdit.setFilters(fArray);

			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);

			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
			aadharNumber = getIntent().getExtras().getString("AADHAR_NUMBER");

			TextView tview = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			tview.setText(title);

			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, context));

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new AadharSeedingConfirmClickListener(this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new AadharSeedingOpenClickListener(this));

			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new AadharSeedingConfirmOpenListener(this));

			AssetManager am = getResources().getAssets();
			Typeface typeFace0 = Typeface.createFromAsset(am, "Sansation-Regular.ttf");
			Typeface typeFace1 = Typeface.createFromAsset(am, "Sansation-Bold.ttf");

			tview.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinEdit.setTypeface(AppConfig.typeface);

			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch (Exception ex)
		{

		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void runInBackground()
	{
		try
		{
			if (isNetworkAvailable())
			{
				AppConfig.debugMode = true;
				ParamMap paramMap = new ParamMap();
				ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("validateService");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUMBER", accountNumber);
				paramMap.putValue("AADHAR_NUMBER", aadharNumber);
				paramMap.putValue("CONFIRM_REQ", "1");
				String tranPin = tranPinEdit.getText().toString();
				// A blank or all-space TPIN stops here before any request is sent.
				if (tranPin == null || tranPin.trim().equalsIgnoreCase(""))
				{
					showAlert(9, this.getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
					return;
				}
				// The raw TPIN is not sent. It goes through HashUtil.hashWithSalt with
				// AppConfig.groupName and titleText, and that result through HashUtil.sha256Concat
				// with AppConfig.subtitle.
				paramMap.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle));
				serverClient.sendRequest(paramMap);
				HashMap<String, String> row;
				// A true result is an error. The timeout and lock texts are matched
				// case-insensitively and handled apart from other errors.
				if (serverClient.validateMessage())
				{
					if (serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again"))
					{
						if (AppConfig.groupName == null && AppConfig.messageText == null)
						{
							finish();
						}
						else
						{
							showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
						}
						return;
					}
					else
					{
						// On the lock text, the screen finishes only when both AppConfig.groupName
						// and messageText are null; otherwise this method returns without any
						// alert.
						if (serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked"))
						{
							if (AppConfig.groupName == null && AppConfig.messageText == null)
							{
								finish();
							}
							return;
						}
						// Any other error becomes a failure message row; the Execution Status row
						// built next is added by the shared add after the if-else.
						confirmDetails = new ArrayList<HashMap<String, String>>();
						row = new HashMap<String, String>();
						row.put("MESSAGE_IMG", "ic_failure");
						row.put("MESSAGE", serverClient.getMessage());
						confirmDetails.add(row);
						row = new HashMap<String, String>();
						row.put("HEAD", "Execution Status");
						row.put("DESC", "Failure");
					}
				}
				else
				{
					JSONParser jsonParser = new JSONParser();
					JSONObject response = (JSONObject) jsonParser.parse(serverClient.getResponseData());
					String date = (String) response.get("TranDate");
					String refNumber = (String) response.get("RefNo");
					// "123456~Done" gives the message "Done" and the reference "123456". "123456"
					// alone gives one token, so the timeout text appears with "123456" as the
					// reference. A null RefNo throws into the alert below.
					String tokens[] = refNumber.split("~");
					confirmDetails = new ArrayList<HashMap<String, String>>();
					row = new HashMap<String, String>();
					if (tokens.length == 2)
					{
						row.put("MESSAGE_IMG", "ic_sucess");
						row.put("MESSAGE", tokens[1]);
					}
					else
					{
						row.put("MESSAGE_IMG", "ic_sucess");
						row.put("MESSAGE", "Request timeout.Please check status of your account.");
					}
					confirmDetails.add(row);
					row = new HashMap<String, String>();
					row.put("HEAD", "Date");
					row.put("DESC", date);
					confirmDetails.add(row);
					row = new HashMap<String, String>();
					row.put("HEAD", "Reference Number");
					row.put("DESC", tokens[0]);
					confirmDetails.add(row);
					row = new HashMap<String, String>();
					row.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
				}
				// Adds the final row of whichever branch ran: Execution Status on failure, or the
				// quote-reference note on success.
				confirmDetails.add(row);
				activity.runOnUiThread(new AadharSeedingConfirmShowListRunnable(this));
			}
			else
			{
				showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			}
		}
		catch (Exception ex)
		{
			// Any exception, including a JSON parse error or a null RefNo, ends in this alert
			// titled Error.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}
}
