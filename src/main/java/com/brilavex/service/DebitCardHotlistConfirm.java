/*
 * Confirmation step of the debit card hotlist. onCreate shows the CONFIRM_DETAILS rows received
 * from DebitCardHotlist and a TPIN field sized to AppConfig.mpinLength. runInBackground resends
 * the hotlist request with CONFIRM "1" and the hashed PIN, replaces the static confirmDetails with
 * result rows and posts DebitCardHotlistConfirmAdapterRunnable to the UI thread. The request
 * values live in static fields that onCreate sets, so runInBackground depends on onCreate having
 * completed.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class DebitCardHotlistConfirm extends DefaultActivity {
	/**
	 * Static, so onBackPressed and other classes can read them after onCreate stores the intent
	 * extras.
	 */
	static String title, menuTitle, serviceCode;
	private static String accountNumber, cardNumber, reason;
	static String menuType;
	static Boolean submitted;
	public Activity activity;
	public static Context appContext43;
	static LinearLayout confirmLayout, pinLayout, resultLayout;
	private static Button saveButton, cancelButton, newButton;
	private static CustomEditText pinField;
	static GridView detailsGrid;
	/**
	 * Holds the confirmation rows from the intent, then the result rows; runInBackground assigns a
	 * new list rather than clearing this one.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	@Override
	public void onBackPressed() {
		// Only the four menu and service extras go back, so account, card and reason are not
		// restored on the form.
		Intent i = new Intent(appContext43, DebitCardHotlist.class);
		i.putExtra("TITLE", title);
		i.putExtra("MTITLE", menuTitle);
		i.putExtra("MENU_TYPE", menuType);
		i.putExtra("SERVICE_CODE", serviceCode);
		startActivity(i);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);
			appContext43 = getApplicationContext();
			activity = this;
			submitted = false;
			pinField = (CustomEditText) findViewById(R.id.tranPintxt);
			pinField.setHint("Enter " + AppConfig.mpinLength + " Digit TPin");
			// A non-numeric mpinLength throws here and the empty catch skips the rest of the
			// setup; with "4" the hint reads Enter 4 Digit TPin and the filter stops input at four
			// characters.
			int mpinLength = Integer.parseInt(AppConfig.mpinLength);
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(mpinLength);
			pinField.setFilters(filterArray);
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			pinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
			// 0 is View.VISIBLE and 8 is View.GONE, so the result layout starts hidden.
			confirmLayout.setVisibility(0);
			pinLayout.setVisibility(0);
			resultLayout.setVisibility(8);
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
			cardNumber = getIntent().getExtras().getString("DEBITCARD_NUM");
			reason = getIntent().getExtras().getString("REASON");
			TextView titlebar = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			titlebar.setText(title);
			// Replaces the static list with the intent's copy. The result rows later go into a
			// new list.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent()
					.getExtras().getSerializable("CONFIRM_DETAILS");
			detailsGrid = (GridView) findViewById(R.id.confirm_gride);
			detailsGrid.setAdapter(new ConfirmGridAdapter(activity,
					confirmDetails, appContext43));
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new ConfirmSaveClickListener(this));
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton
					.setOnClickListener(new DebitCardHotlistConfirmBackClick(
							this));
			newButton = (Button) findViewById(R.id.btnNew);
			newButton
					.setOnClickListener(new DebitCardHotlistConfirmHotlistClick(
							this));

			Typeface NormalRegular = Typeface
					.createFromAsset(getResources().getAssets(),
							"Sansation-Regular.ttf");
			Typeface NormalBold = Typeface.createFromAsset(
					getResources().getAssets(), "Sansation-Bold.ttf");
			titlebar.setTypeface(AppConfig.appTypeface);
			newButton.setTypeface(AppConfig.appTypeface);
			saveButton.setTypeface(AppConfig.appTypeface);
			cancelButton.setTypeface(AppConfig.appTypeface);
			pinField.setTypeface(AppConfig.appTypeface);
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Without a network it only shows an alert. A blank or all-space PIN returns before anything
	 * is sent. Any exception shows a timed-out alert titled Error and leaves the grid as it was.
	 */
	@Override
	public void runInBackground() {
		try {
			if (isNetworkAvailable()) {
				AppConfig.requestInFlight = true;
				ParamMap map = new ParamMap();
				ServerClient client = new ServerClient();
				client.setMethodName("hotListDebitCard");
				map.putValue("SERVICE_CODE", serviceCode);
				map.putValue("ACCOUNT_NUMBER", accountNumber);
				map.putValue("DEBITCARD_NUM", cardNumber);
				map.putValue("REASON", reason);
				map.putValue("CONFIRM", "1");
				String tranPIN = pinField.getText().toString();
				if (tranPIN == null || tranPIN.trim().equalsIgnoreCase("")) {
					showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
					return;
				}
				// Only the derived value is sent: hashWithSalt combines the PIN with
				// AppConfig.userId and titleText, and that result is passed with saltKey to
				// sha256Concat.
				String message = HashUtil.hashWithSalt(tranPIN, AppConfig
						.userId, AppConfig.titleText);
				tranPIN = HashUtil.sha256Concat(message, AppConfig.saltKey);
				map.putValue("TRAN_PIN", tranPIN);
				String errorMessage = "";
				client.sendRequest(map);

				// A true validateMessage result is the failure path. Two exact messages end the
				// method after closing the screen or alerting, with the grid untouched. Any other
				// message becomes a failure image row plus an Execution Status row.
				if (client.validateMessage()) {
					errorMessage = client.getMessage();
					// The match ignores case but is otherwise exact, so a reworded server message
					// falls through to the failure rows.
					if (errorMessage
							.equalsIgnoreCase("Request timed out, Please try to login again")) {
						if (AppConfig.userId == null
								&& AppConfig.sessionToken == null) {
							finish();
						} else {
							showAlert(9, getResources().getString(R.string.app_name), 
									client.getMessage());
						}
						return;
					}
					// On this message, an alert is shown when the session fields are still set. The
					// screen stays as it was.
					if (errorMessage
							.equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
						if (AppConfig.userId == null
								&& AppConfig.sessionToken == null) {
							finish();
						} else {
							showAlert(9, getResources().getString(R.string.app_name), 
									client.getMessage());
						}
						return;
					}
					confirmDetails = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> eachEntry1 = new HashMap<String, String>();
					eachEntry1.put("MESSAGE_IMG", "ic_failure");
					eachEntry1.put("MESSAGE", errorMessage);
					confirmDetails.add(eachEntry1);

					HashMap<String, String> eachEntry2 = new HashMap<String, String>();
					eachEntry2.put("HEAD", "Execution Status");
					eachEntry2.put("DESC", "Failure");
					confirmDetails.add(eachEntry2);
				} else {
					// On success the response's errorMessage field holds the text to show; if the
					// field is missing, get returns null and toString throws into the catch.
					org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
					org.json.simple.JSONObject map2 = (org.json.simple.JSONObject) parser.parse(client.getResponseData());
					errorMessage = map2.get("errorMessage").toString();
					confirmDetails = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> eachEntry1 = new HashMap<String, String>();
					eachEntry1.put("MESSAGE_IMG", "ic_sucess");
					eachEntry1.put("MESSAGE", errorMessage);
					confirmDetails.add(eachEntry1);
				}
				// Both paths that reach this line have already replaced confirmDetails.
				activity.runOnUiThread(new DebitCardHotlistConfirmAdapterRunnable(
						this));
			} else {
				showAlert(9, getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception e) {
			showAlert(9, "Error",
					"Request timed out, Please try to login again");
		}
	}
}
