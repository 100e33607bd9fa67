/*
 * Debit card hotlist form. onCreate fills the account and reason spinners from
 * AppConfig.getStateCache(). runInBackground then either fetches the cards of the chosen account
 * or sends the hotlist request and opens DebitCardHotlistConfirm. The mode field picks the path:
 * "1" fetches cards, and any other value validates and submits. The static accountNumber must hold
 * a value before runInBackground sends either request.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DebitCardHotlist extends DefaultActivity {

	static TextView headerView1, headerView2, headerView3;
	/**
	 * reasonOptions holds the pipe-split REASON_DTLS string from the state cache; cardNumbers
	 * holds the pipe-split DBCARD_NUMBER from the card fetch.
	 */
	String[] reasonOptions, cardNumbers;
	List<String> accountLabels = new ArrayList<String>();
	HashMap<String, String> accountDetails = new HashMap<String, String>();
	/**
	 * Keyed by spinner position as a string, from "1" up, because position 0 is the "Select"
	 * label; each value is ACCOUNT_NUMBER and ACNT_DESC joined by a pipe.
	 */
	HashMap<String, String> accountIndexMap = new HashMap<String, String>();
	public Context appContext42;
	public Activity activity;
	static Spinner accountSpinner, cardSpinner, reasonSpinner;
	static ContentValues values = new ContentValues();
	/**
	 * Static and shared: buildConfirmDetails clears and refills it, and runInBackground sends it
	 * to the confirmation screen as CONFIRM_DETAILS.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	/**
	 * Chooses the runInBackground path: "1" fetches debit cards, "0" requires a loaded card
	 * spinner before submitting.
	 */
	String mode = "0";
	private static String title, menuTitle, menuType;
	static String accountNumber;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.debitcard_hotlist);
			ScreenStyler.apply(this, 2, 0, null);
			appContext42 = getApplicationContext();
			activity = this;
			headerView1 = (TextView) findViewById(R.id.TextView01);
			headerView2 = (TextView) findViewById(R.id.TextView02);
			headerView3 = (TextView) findViewById(R.id.TextView03);
			accountSpinner = (Spinner) findViewById(R.id.txtaccNumber);
			cardSpinner = (Spinner) findViewById(R.id.debitCard);
			reasonSpinner = (Spinner) findViewById(R.id.txtreason);
			// With no extras, getExtras() returns null and this throws. The catch then shows a
			// message and closes the screen.
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			// Fills accountLabels and reasonOptions, which the two adapters below read, so it must
			// run first; a missing REASON_DTLS or DBCARDLIST throws into the toast-and-finish
			// catch.
			loadCardsAndReasons();
			ArrayAdapter<String> adpt = new ArrayAdapter<String>(activity,
					R.layout.row_spn, accountLabels);
			adpt.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(adpt);
			accountSpinner
					.setOnItemSelectedListener(new DebitCardHotlistSpinnerListener(
							this));
			ArrayAdapter<String> adpt_rsn = new ArrayAdapter<String>(activity,
					R.layout.row_spn, reasonOptions);
			adpt_rsn.setDropDownViewResource(R.layout.row_spn_dropdown);
			reasonSpinner.setAdapter(adpt_rsn);
			TextView titlebar = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			titlebar.setText(title);

			Button submit = (Button) findViewById(R.id.btnSubmit);
			submit.setOnClickListener(new DebitCardHotlistClickListener(this));
			Button cancel = (Button) findViewById(R.id.btnCancel);
			cancel.setOnClickListener(new DebitCardHotlistCloseListener(this));

			Typeface NormalRegular = Typeface
					.createFromAsset(getResources().getAssets(),
							"Sansation-Regular.ttf");
			Typeface NormalBold = Typeface.createFromAsset(
					getResources().getAssets(), "Sansation-Bold.ttf");
			titlebar.setTypeface(AppConfig.appTypeface);
			headerView1.setTypeface(AppConfig.appTypeface);
			headerView2.setTypeface(AppConfig.appTypeface);
			headerView3.setTypeface(AppConfig.appTypeface);
			submit.setTypeface(AppConfig.appTypeface);
			cancel.setTypeface(AppConfig.appTypeface);

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			Toast.makeText(this, "Debit card details not found",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * Checks run in order: no account chosen (position 0), then mode "0" with no card adapter yet,
	 * then the mode "1" card fetch; anything else submits the hotlist request. Any exception,
	 * including missing intent extras or a malformed response, shows the timed-out alert.
	 */
	@Override
	public void runInBackground() {
		try {
			String serviceCode = getIntent().getExtras().getString(
					"SERVICE_CODE");
			if (accountSpinner.getSelectedItemPosition() == 0) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Please select an account number");
			} else if (mode.equalsIgnoreCase("0")
					&& cardSpinner.getAdapter() == null) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Debit card details not found");
			} else if (mode.equalsIgnoreCase("1")) {
				// Fetch the debit cards linked to the selected account
				AppConfig.requestInFlight = true;
				ParamMap map = new ParamMap();
				ServerClient client = new ServerClient();
				client.setMethodName("getDebitCardDtls");
				map.putValue("SERVICE_CODE", serviceCode);
				map.putValue("ACCOUNT_NUMBER", accountNumber);
				client.sendRequest(map);

				// A true result from validateMessage stops the flow: with both AppConfig.userId
				// and sessionToken null the screen closes, otherwise the server message is shown.
				if (client.validateMessage()) {
					if (AppConfig.userId == null
							&& AppConfig.sessionToken == null) {
						finish();
					} else {
						showAlert(9, getResources().getString(R.string.app_name),
								client.getMessage());
					}
					return;
				}
				org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
				// DBCARD_NUMBER is one pipe-joined string, so "A|B" becomes two entries; a missing
				// key leaves debitcardList null and the split throws into the catch.
				org.json.simple.JSONObject cardMap = (org.json.simple.JSONObject) parser.parse(client.getResponseData());
				String debitcardList = (String) cardMap.get("DBCARD_NUMBER");
				cardNumbers = debitcardList.split("\\|");
				// Spinner changes are posted to the UI thread through LoadCardNumbersRunnable
				// rather than made here.
				activity.runOnUiThread(new LoadCardNumbersRunnable(this));
			} else {
				AppConfig.requestInFlight = true;
				ParamMap map = new ParamMap();
				ServerClient client = new ServerClient();
				client.setMethodName("hotListDebitCard");
				map.putValue("SERVICE_CODE", serviceCode);
				map.putValue("ACCOUNT_NUMBER", accountNumber);
				map.putValue("DEBITCARD_NUM",
						String.valueOf(cardSpinner.getSelectedItem()).trim());
				map.putValue("REASON",
						String.valueOf(reasonSpinner.getSelectedItem()).trim());
				// "0" marks the first call; DebitCardHotlistConfirm repeats the same request with
				// CONFIRM "1" and the hashed transaction PIN.
				map.putValue("CONFIRM", "0");
				client.sendRequest(map);

				if (client.validateMessage()) {
					if (AppConfig.userId == null
							&& AppConfig.sessionToken == null) {
						finish();
					} else {
						showAlert(9, getResources().getString(R.string.app_name),
								client.getMessage());
					}
					return;
				}
				// The confirmation screen reads these extras back by the same keys, so a renamed
				// key must change on both sides.
				Intent i = new Intent(appContext42, DebitCardHotlistConfirm.class);
				i.putExtra("TITLE", title);
				i.putExtra("MTITLE", menuTitle);
				i.putExtra("MENU_TYPE", menuType);
				i.putExtra("CONFIRM_DETAILS", confirmDetails);
				i.putExtra("SERVICE_CODE", serviceCode);
				i.putExtra("ACCOUNT_NUMBER", accountNumber);
				i.putExtra("DEBITCARD_NUM",
						String.valueOf(cardSpinner.getSelectedItem()).trim());
				i.putExtra("REASON",
						String.valueOf(reasonSpinner.getSelectedItem()).trim());
				startActivity(i);
				// After this finish, the confirmation screen's back handler starts a new instance
				// of this form with only TITLE, MTITLE, MENU_TYPE and SERVICE_CODE.
				finish();
			}
		} catch (Exception e) {
			showAlert(
					9,
					getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}
	}

	/**
	 * Labels start with "Select" so spinner position n lines up with accountIndexMap key n: with
	 * two entries in DBCARDLIST, labels are Select, desc1, desc2 and keys are "1" and "2". It
	 * appends to the lists, and onCreate calls it once per instance.
	 */
	public void loadCardsAndReasons() {
		org.json.simple.JSONObject map = (org.json.simple.JSONObject) AppConfig.getStateCache();
		String reasonList = (String) map.get("REASON_DTLS");
		reasonOptions = reasonList.split("\\|");
		org.json.simple.JSONArray list = (org.json.simple.JSONArray) map.get("DBCARDLIST");
		accountLabels.add("Select");
		Iterator iterator = list.iterator();
		org.json.simple.JSONObject object;
		int index = 1;
		while (iterator.hasNext()) {
			object = (org.json.simple.JSONObject) iterator.next();
			accountLabels.add(object.get("ACNT_DESC").toString());
			accountIndexMap.put("" + (index++), object
					.get("ACCOUNT_NUMBER").toString()
					+ "|" + object.get("ACNT_DESC").toString());
		}
	}

	/**
	 * Rebuilds the static confirmDetails as three rows, with each header label's text as HEAD and
	 * the account number, selected card and selected reason as DESC; it reads the static views, so
	 * onCreate must have run.
	 */
	public void buildConfirmDetails() {
		confirmDetails.clear();
		HashMap<String, String> eachEntry1 = new HashMap<String, String>();
		eachEntry1
				.put("HEAD", String.valueOf(headerView1.getText()).trim());
		eachEntry1.put("DESC", accountNumber);
		confirmDetails.add(eachEntry1);

		HashMap<String, String> eachEntry2 = new HashMap<String, String>();
		eachEntry2
				.put("HEAD", String.valueOf(headerView2.getText()).trim());
		eachEntry2.put("DESC",
				String.valueOf(cardSpinner.getSelectedItem()).trim());
		confirmDetails.add(eachEntry2);

		HashMap<String, String> eachEntry3 = new HashMap<String, String>();
		eachEntry3
				.put("HEAD", String.valueOf(headerView3.getText()).trim());
		eachEntry3.put("DESC",
				String.valueOf(reasonSpinner.getSelectedItem()).trim());
		confirmDetails.add(eachEntry3);
	}
}
