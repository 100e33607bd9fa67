/*
 * Shows the recurring-deposit rows passed in CONFIRM_DETAILS, takes a transaction PIN, submits the
 * request and then replaces the rows with the outcome. onCreate copies the request extras into
 * static fields and binds a grid over the incoming list. runInBackground repeats validateService
 * with CONFIRM_REQ 1 and the hashed PIN, builds success or failure rows, and posts
 * ConfirmResultUpdater to the UI thread. The back button reopens DepositRecurr, passing the
 * request values back unless newRequest is set.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DepositRecurrConfirm extends DefaultActivity {

	public Activity activity;
	/**
	 * onCreate copies these from the intent, and runInBackground and onBackPressed read them back.
	 */
	static String title, mainTitle, menuType, serviceCode, accountNumber,
			schemeCode, tranAmount, months;

	static GridView detailsGrid;
	private static Button saveButton, cancelButton, newButton;
	private static CustomEditText pinInput;

	/**
	 * onCreate sets this to false. When it is true, the back button opens an empty form with
	 * PAGE_TYPE NEW instead of restoring the request.
	 */
	static Boolean newRequest;

	static LinearLayout confirmLayout, pinLayout, resultLayout;

	public static Context appContext;

	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	@Override
	public void onBackPressed() {

		Intent i = new Intent(appContext,
				com.brilavex.service.DepositRecurr.class);
		i.putExtra("TITLE", title);
		i.putExtra("MTITLE", mainTitle);
		i.putExtra("MENU_TYPE", menuType);
		i.putExtra("SERVICE_CODE", serviceCode);
		// BACK makes DepositRecurr reselect the account and scheme and refill the amount and
		// months from these extras.
		if (newRequest) {
			i.putExtra("PAGE_TYPE", "NEW");
		} else {
			i.putExtra("PAGE_TYPE", "BACK");
			i.putExtra("ACNT_NUMBER", accountNumber);
			i.putExtra("SCHM_CODE", schemeCode);
			i.putExtra("TRAN_AMOUNT", tranAmount);
			i.putExtra("MONTHS", months);
		}

		startActivity(i);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);

			appContext = getApplicationContext();
			activity = this;

			newRequest = false;

			pinInput = (CustomEditText) findViewById(R.id.tranPintxt);
			// AppConfig.levelCode sets both the hint and the length filter: "4" gives the hint
			// "Enter 4 Digit TPin" and caps input at four characters. A non-numeric value throws,
			// and the catch below ends setup at that point.
			pinInput.setHint("Enter " + AppConfig.levelCode
					+ " Digit TPin");
			int levelCode = Integer.parseInt(AppConfig.levelCode);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(levelCode);
			pinInput.setFilters(FilterArray);
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			pinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);

			// The confirm and PIN sections start visible and the result section starts hidden.
			confirmLayout.setVisibility(View.VISIBLE);
			pinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			title = this.getIntent().getExtras().getString("TITLE");
			mainTitle = this.getIntent().getExtras().getString("MTITLE");
			menuType = this.getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = this.getIntent().getExtras()
					.getString("SERVICE_CODE");
			accountNumber = this.getIntent().getExtras()
					.getString("ACNT_NUMBER");
			schemeCode = this.getIntent().getExtras().getString("SCHM_CODE");
			tranAmount = this.getIntent().getExtras().getString("TRAN_AMOUNT");
			months = this.getIntent().getExtras().getString("MONTHS");

			TextView programTitleView = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			programTitleView.setText(title);

			// This replaces the list with the rows sent by DepositRecurr. The grid adapter is
			// built over this list, which runInBackground later replaces with the result rows.
			confirmDetails = (ArrayList<HashMap<String, String>>) this
					.getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
			detailsGrid = (GridView) findViewById(R.id.confirm_gride);
			detailsGrid
					.setAdapter(new ConfirmGridAdapter(activity,
							confirmDetails, appContext));

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new DepositRecurrConfirmClickListener(
					this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new ConfirmCancelClickListener(
					this));

			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new ConfirmNewClickListener(this));

			Typeface.createFromAsset(getResources().getAssets(),
					"Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(),
					"Sansation-Bold.ttf");

			programTitleView.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			pinInput.setTypeface(AppConfig.typeface);

			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		} catch (Exception e) {

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void runInBackground() {

		try {

			// With no network, nothing is sent and only an alert is shown.
			if (isNetworkAvailable()) {
				String tranPin = "";

				ServerClient serverClient;
				ParamMap paramMap;

				AppConfig.debugMode = true;
				paramMap = new ParamMap();
				serverClient = new ServerClient();

				serverClient.setMethodName("validateService");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUMBER", accountNumber);
				paramMap.putValue("SCHM_CODE", schemeCode);
				paramMap.putValue("TRAN_AMOUNT", tranAmount);
				paramMap.putValue("MONTHS", months);
				paramMap.putValue("DAYS", "0");
				paramMap.putValue("CONFIRM_REQ", "1");

				// The request map is built first, but nothing is sent until the PIN is non-blank.
				tranPin = pinInput.getText().toString();
				if (tranPin == null || tranPin.trim().equalsIgnoreCase("")) {
					showAlert(9, getResources()
							.getString(R.string.app_name),
							"Transaction Pin cannot be blank");
				} else {

					// The PIN is hashed in two steps with HashUtil: first salted with
					// AppConfig.groupName and titleText, then combined with AppConfig.subtitle.
					// Only the result is sent as TRAN_PIN.
					String encTranPin = HashUtil.hashWithSalt(tranPin,
							AppConfig.groupName, AppConfig.titleText);
					String hashedTranPin = HashUtil.sha256Concat(encTranPin,
							AppConfig.subtitle);

					paramMap.putValue("TRAN_PIN", hashedTranPin);

					serverClient.sendRequest(paramMap);

					// A true result carries a server message. Two exact texts, matched ignoring
					// case, end the method early; any other text becomes a failure result shown in
					// the grid.
					if (serverClient.validateMessage()) {
						if (serverClient
								.getMessage()
								.equalsIgnoreCase(
										"Request timed out, Please try to login again")) {
							if (AppConfig.groupName == null
									&& AppConfig.messageText == null) {
								finish();
							} else {
								showAlert(9, getResources()
										.getString(R.string.app_name),
										serverClient.getMessage());
							}
							// Returning here skips the UI update, so the screen stays as it was.
							return;
						} else if (serverClient
								.getMessage()
								.equalsIgnoreCase(
										"Maximum number of attempts exceeded, User ID will be locked")) {

							if (AppConfig.groupName == null
									&& AppConfig.messageText == null) {
								finish();
							}
							return;

						} else {
							// Builds a new list: a failure image row with the server message, then
							// an Execution Status row reading Failure.
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String, String> row = new HashMap<String, String>();
							row.put("MESSAGE_IMG", "ic_failure");
							row.put("MESSAGE", serverClient.getMessage());

							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Execution Status");
							row.put("DESC", "Failure");
							confirmDetails.add(row);
						}

					} else {
						
						
						JSONParser parser = new JSONParser();
						JSONObject responseMap = (JSONObject) parser
								.parse(serverClient.getResponseData());

						// On success, RefNo holds fields joined by "~". A missing RefNo gives
						// null, and split then throws, which reaches the outer catch.
						String tran_date = (String) responseMap.get("TranDate");
						String respdata = (String) responseMap.get("RefNo");

						String[] resparray = respdata.split("~");

						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> row = new HashMap<String, String>();
						
						// Seven fields are read as reference, account number, rate, maturity date
						// and maturity value at indexes 0 to 4, with the message at index 6.
						if (resparray.length == 7) {
							row.put("MESSAGE_IMG", "ic_sucess");
							row.put("MESSAGE", resparray[6]);

							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Date");
							row.put("DESC", tran_date);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Reference Number");
							row.put("DESC", resparray[0]);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Account Number");
							row.put("DESC", resparray[1]);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Rate of Intrest");
							row.put("DESC", resparray[2]);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Maturity Date");
							row.put("DESC", resparray[3]);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Maturity Value");
							row.put("DESC", resparray[4]);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("MESSAGE",
									"Please quote your Reference number for all the queries related to this request.");
							confirmDetails.add(row);

						} else {
							row.put("MESSAGE_IMG", "ic_sucess");
							// With any other field count, only the reference at index 0 is shown.
							// The message is field 1 when there are exactly two fields ("R1~Done"
							// gives Done); otherwise it is the timeout text.
							String message = resparray.length == 2 ? resparray[1]
									: "Request timeout.Please check status of your account."; // handling
																								// timeout
																								// error

							row.put("MESSAGE", message);

							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Date");
							row.put("DESC", tran_date);
							confirmDetails.add(row);
							row = new HashMap<String, String>();
							row.put("HEAD", "Reference Number");
							row.put("DESC", resparray[0]);
							confirmDetails.add(row);

							row = new HashMap<String, String>();
							row.put("MESSAGE",
									"Please quote your Reference number for all the queries related to this request.");
							confirmDetails.add(row);

						}
					}
					// Both the failure rows and the success rows reach this point;
					// ConfirmResultUpdater is posted through runOnUiThread.
					activity.runOnUiThread(new ConfirmResultUpdater(this));
				}
			} else {
				showAlert(9,
						getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception e) {
			// Any exception, including a parse failure or a missing field, ends here with this
			// generic alert.
			showAlert(9, "Error",
					"Request timed out, Please try to login again");
		}

	}

}
