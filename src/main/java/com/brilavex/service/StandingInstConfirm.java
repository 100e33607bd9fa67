/*
 * Activity that shows the standing instruction rows built by StandingInst, asks for a transaction
 * PIN, and submits the instruction with CONFIRM_REQ "1". onCreate stores the forwarded extras in
 * static fields and shows the CONFIRM_DETAILS rows in a grid. runInBackground hashes the PIN,
 * sends "validateService", and turns the reply into success or failure rows in details. It
 * refreshes the session token's account list when the server accepts, then posts
 * ConfirmResultsUpdater to the UI thread. onBackPressed reopens StandingInst with the stored
 * values as PAGE_TYPE "BACK", unless newTransaction is set.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class StandingInstConfirm extends DefaultActivity {

	public static Context context;
	public Activity activity;
	static GridView detailsGrid;

	private static Button saveButton;
	private static Button cancelButton;
	private static Button newButton;

	static String title;
	static String menuTitle;
	static String serviceCode;
	static String menuType;

	/**
	 * Strings forwarded by StandingInst, kept unchanged so they can be sent both to the server and
	 * back to StandingInst.
	 */
	static String accountNumber;
	static String creditAccountNumber;
	static String frequency;
	static String frequencyIndex;
	static String instalments;
	static String startDate;
	static String amount;

	/**
	 * Set false by onCreate. When true, back navigation opens StandingInst as a NEW form with none
	 * of these values.
	 */
	static Boolean newTransaction;

	static ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
	static LinearLayout confirmLayout;
	static LinearLayout tranPinLayout;
	static LinearLayout resultLayout;

	private static CustomEditText tranPinInput;

	@Override
	public void onBackPressed() {
		Intent mainMenuIntent = new Intent(context, StandingInst.class);
		mainMenuIntent.putExtra("TITLE", title);
		mainMenuIntent.putExtra("MTITLE", menuTitle);
		mainMenuIntent.putExtra("MENU_TYPE", menuType);
		mainMenuIntent.putExtra("SERVICE_CODE", serviceCode);
		// newTransaction is unboxed here; onCreate sets it false, so it is non-null once onCreate
		// has run.
		if (newTransaction)
			mainMenuIntent.putExtra("PAGE_TYPE", "NEW");
		else {
			mainMenuIntent.putExtra("PAGE_TYPE", "BACK");
			mainMenuIntent.putExtra("ACNT_NUMBER", accountNumber);
			mainMenuIntent.putExtra("CR_AC_NUM", creditAccountNumber);
			mainMenuIntent.putExtra("FRCY", frequency);
			mainMenuIntent.putExtra("FRCYIDX", frequencyIndex);
			mainMenuIntent.putExtra("INST", instalments);
			mainMenuIntent.putExtra("S_DATE", startDate);
			mainMenuIntent.putExtra("TRAN_AMT", amount);
		}
		startActivity(mainMenuIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);

			context = getApplicationContext();
			activity = this;
			newTransaction = false;

			tranPinInput = (CustomEditText) findViewById(R.id.tranPintxt);
			// AppConfig.levelCode is the PIN length as text. For example, "4" gives the hint
			// "Enter 4 Digit TPin" and a LengthFilter capping input at 4 characters. A non-numeric
			// value makes parseInt throw, and the catch skips the rest of setup.
			tranPinInput.setHint("Enter " + AppConfig.levelCode
					+ " Digit TPin");
			int length = Integer.parseInt(AppConfig.levelCode);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(length);
			tranPinInput.setFilters(FilterArray);
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);

			// The confirmation and PIN sections start visible, and the result section starts
			// hidden.
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);

			// Intent passed values
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");

			// Each value is stored exactly as received; runInBackground sends it unchanged and
			// onBackPressed returns it to StandingInst.
			accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
			creditAccountNumber = getIntent().getExtras()
					.getString("CR_AC_NUM");
			frequency = getIntent().getExtras().getString("FRCY");
			frequencyIndex = getIntent().getExtras().getString("FRCYIDX");
			instalments = getIntent().getExtras().getString("INST");
			startDate = getIntent().getExtras().getString("S_DATE");
			amount = getIntent().getExtras().getString("TRAN_AMT");

			// Initiate layouts
			TextView programIdView = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			programIdView.setText(title);

			// The adapter holds this list. runInBackground replaces it with the result rows,
			// which the grid gets through a new adapter.
			details = (ArrayList<HashMap<String, String>>) getIntent()
					.getExtras().getSerializable("CONFIRM_DETAILS");

			detailsGrid = (GridView) findViewById(R.id.confirm_gride);
			ConfirmGridAdapter adapter = new ConfirmGridAdapter(activity,
					details, context);

			detailsGrid.setAdapter(adapter);

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new StandingInstConfirmViewClickListener(this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new StandingInstConfirmBackClick(this));

			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new StandingInstConfirmNewClick(this));

			Typeface.createFromAsset(this.getResources()
					.getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(this.getResources()
					.getAssets(), "Sansation-Bold.ttf");

			programIdView.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinInput.setTypeface(AppConfig.typeface);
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
			// Without a network nothing is built or sent; only an alert is shown.
			if (isNetworkAvailable()) {

				AppConfig.debugMode = true;
				ParamMap paramMap = new ParamMap();
				ServerClient communicator = new ServerClient();
				communicator.setMethodName("validateService");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUMBER", accountNumber);
				paramMap.putValue("CR_AC_NUM", creditAccountNumber);
				paramMap.putValue("FRCY", frequency);
				paramMap.putValue("INST", instalments);
				paramMap.putValue("S_DATE", startDate);
				paramMap.putValue("TRAN_AMT", amount);
				// "1" marks the committing request, as opposed to the "0" validation pass
				// StandingInst sends with the same fields.
				paramMap.putValue("CONFIRM_REQ", "1");

				String tranPin = tranPinInput.getText().toString();
				// The PIN is checked after the parameters are filled but before anything is sent,
				// so a blank PIN sends nothing.
				if (tranPin == null || tranPin.trim().equalsIgnoreCase("")) {
					showAlert(9, getResources().getString(R.string.app_name),
							"Transaction Pin cannot be blank");
					return;
				}
				// The PIN is hashed with AppConfig.groupName and titleText through
				// HashUtil.hashWithSalt, and that result is combined with AppConfig.subtitle
				// through sha256Concat. Only the final value goes into TRAN_PIN.
				String newTranPin = HashUtil.hashWithSalt(tranPin,
						AppConfig.groupName, AppConfig.titleText);
				newTranPin = HashUtil.sha256Concat(newTranPin,
						AppConfig.subtitle);
				paramMap.putValue("TRAN_PIN", newTranPin);
				communicator.sendRequest(paramMap);
				// validateMessage() true means the server refused. Two messages are matched by
				// exact text, ignoring case. The timeout message closes the screen when groupName
				// and messageText are both null, and otherwise is shown in an alert. The lockout
				// message closes the screen under the same condition, and otherwise just returns.
				// Both return without posting result rows.
				if (communicator.validateMessage()) {
					if (communicator.getMessage()
							.equalsIgnoreCase(
									"Request timed out, Please try to login again")) {
						if (AppConfig.groupName == null
								&& AppConfig.messageText == null) {
							finish();
						} else {
							showAlert(
									9,
									getResources().getString(R.string.app_name),
									communicator.getMessage());
						}
						return;
					} else if (communicator
							.getMessage()
							.equalsIgnoreCase(
									"Maximum number of attempts exceeded, User ID will be locked")) {
						if (AppConfig.groupName == null
								&& AppConfig.messageText == null)
							finish();
						return;
					}
					// Any other refusal becomes a row with the failure icon and the server
					// message, followed by an "Execution Status" row reading "Failure".
					details = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> confirmItem0 = new HashMap<String, String>();
					confirmItem0.put("MESSAGE_IMG", "ic_failure");
					confirmItem0.put("MESSAGE", communicator.getMessage());
					details.add(confirmItem0);

					HashMap<String, String> confirmItem1 = new HashMap<String, String>();
					confirmItem1.put("HEAD", "Execution Status");
					confirmItem1.put("DESC", "Failure");
					details.add(confirmItem1);
				} else {
					JSONParser responseParser = new JSONParser();
					JSONObject responseMap = (JSONObject) responseParser
							.parse(communicator.getResponseData());
					// TranDate and RefNo are read as strings; a missing RefNo makes the split
					// below throw, which ends in the catch's alert.
					String transactionDateOutput = (String) responseMap
							.get("TranDate");
					String refNoOutput = (String) responseMap.get("RefNo");
					// RefNo is split on "~". For example, "R100~Instruction accepted" gives the
					// reference "R100" and the message "Instruction accepted". Any other token
					// count, such as no "~" at all, makes the whole string the reference and shows
					// the timeout text instead. Both cases use the success icon.
					String[] tokens = refNoOutput.split("~");

					details = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> confirmItem0 = new HashMap<String, String>();
					if (tokens.length == 2) {
						confirmItem0.put("MESSAGE_IMG", "ic_sucess");
						confirmItem0.put("MESSAGE", tokens[1]);
					} else {
						confirmItem0.put("MESSAGE_IMG", "ic_sucess");
						confirmItem0
								.put("MESSAGE",
										"Request timeout.Please check status of your account.");
					}
					details.add(confirmItem0);

					HashMap<String, String> confirmItem1 = new HashMap<String, String>();
					confirmItem1.put("HEAD", "Date");
					confirmItem1.put("DESC", transactionDateOutput);
					details.add(confirmItem1);

					HashMap<String, String> confirmItem2 = new HashMap<String, String>();
					confirmItem2.put("HEAD", "Reference Number");
					confirmItem2.put("DESC", tokens[0]);
					details.add(confirmItem2);

					// The last row carries only MESSAGE, with no HEAD or DESC.
					HashMap<String, String> confirmItem3 = new HashMap<String, String>();
					confirmItem3
							.put("MESSAGE",
									"Please quote your Reference number for all the queries related to this request.");
					details.add(confirmItem3);

					// Account List Refresh

					AppConfig.debugMode = true;
					ParamMap accparamMap = new ParamMap();
					ServerClient accCommunicator = new ServerClient();
					accCommunicator.setMethodName("getOwnAccounts");
					accparamMap.putValue("CODE", serviceCode);
					accCommunicator.sendRequest(accparamMap);
					if (!accCommunicator.validateMessage()) {
						JSONParser accountParser = new JSONParser();
						JSONObject accountResponseMap = (JSONObject) accountParser
								.parse(accCommunicator.getResponseData());
						AppConfig.setSessionToken(accountResponseMap);
					}

				}
				// Posted for both the failure rows and the success rows; the early returns above
				// skip it.
				activity.runOnUiThread(new ConfirmResultsUpdater(this));
			} else {
				showAlert(9,
						getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception e) {
			// Any exception, such as a response that does not parse or a missing RefNo, shows this
			// alert titled "Error", and the result rows are not posted.
			showAlert(9, "Error",
					"Request timed out, Please try to login again");
		}
	}
}
