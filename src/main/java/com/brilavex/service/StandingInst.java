/*
 * Activity that collects a standing instruction (from account, credit account, frequency, start
 * date, instalment count, amount), checks it locally and with the server, then hands it to
 * StandingInstConfirm. onCreate binds the views into static fields and fills the from list from
 * AppConfig.getSessionToken() and the credit list from AppConfig.getTokenRef(). For PAGE_TYPE
 * "BACK" it also restores the values StandingInstConfirm sent back. runInBackground rejects blank
 * or non-positive input, sends a "validateService" request with CONFIRM_REQ "0", and if the server
 * accepts it starts the confirm screen with the same values plus confirmDetails. The views and
 * account numbers live in static fields, so they outlive one instance; onDestroy clears the views
 * only for the instance that still owns them.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;
import ui.window.style.util.ScreenStyler;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StandingInst extends DefaultActivity {

	/**
	 * Static view references are set again by each onCreate and read by runInBackground,
	 * applyTypeface and buildConfirmDetails, so a newer instance overwrites the ones an older
	 * instance set.
	 */
	static TextView programIdView;

	static Button saveButton;
	static Button cancelButton;

	static android.widget.TextView fromAccountLabel;
	static android.widget.TextView labelTwo;
	static android.widget.TextView toAccountLabel;
	static android.widget.TextView frequencyLabel;
	static android.widget.TextView dateLabel;
	static android.widget.TextView instalmentsLabel;
	static android.widget.TextView amountLabel;

	static Spinner fromAccountSpinner;
	static android.widget.TextView balanceView;
	static Spinner toAccountSpinner;
	static Spinner frequencySpinner;
	static CustomEditText dateInput;
	static CustomEditText instalmentsInput;
	static CustomEditText amountInput;

	/**
	 * Number of the chosen from account: loadFromAccounts seeds it with the first record, BACK
	 * navigation takes it from the ACNT_NUMBER extra, and runInBackground refuses to continue when
	 * it is blank.
	 */
	static String fromAccountNumber;
	/**
	 * Number of the chosen credit account: loadToAccounts seeds it with the first record it keeps,
	 * and BACK navigation takes it from the CR_AC_NUM extra.
	 */
	static String creditAccountNumber;

	private static String title;
	private static String menuTitle;
	private static String menuType;
	private static String pageType;

	static ContentValues values = new ContentValues();
	/**
	 * HEAD/DESC rows built by buildConfirmDetails and sent as CONFIRM_DETAILS; because the list is
	 * static, it holds the rows from the most recent build on any instance.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	List<String> fromAccountNames = new ArrayList<String>(); // Spinner items
	/**
	 * Maps an account number to its spinner position as a string, so BACK navigation can turn it
	 * back into a position with parseInt.
	 */
	HashMap<String, String> fromAccountIndexes = new HashMap<String, String>();
	/**
	 * Maps a position string to "ACNO|ACBAL"; for example, key "0" holds the first record's number
	 * and balance joined by a bar.
	 */
	HashMap<String, String> fromAccountDetails = new HashMap<String, String>();
	List<String> toAccountNames = new ArrayList<String>(); // Spinner items
	/**
	 * toAccountIndexes maps number to position and toAccountNumbers maps position to number; both
	 * count only the records loadToAccounts keeps, so the positions match the credit spinner rows.
	 */
	HashMap<String, String> toAccountIndexes = new HashMap<String, String>();
	HashMap<String, String> toAccountNumbers = new HashMap<String, String>();
	List<String> unusedNames = new ArrayList<String>();
	HashMap<String, String> unusedIndexesOne = new HashMap<String, String>();
	HashMap<String, String> unusedIndexesTwo = new HashMap<String, String>();

	public static String defaultText = "";
	static boolean busy = false;
	public Activity activity;
	public Context context;
	public static boolean ready = false;
	DatePickerDialog datePicker4 = null;

	/**
	 * Current date, read once when the activity object is created; year6, month6 (zero-based, as
	 * Calendar.MONTH is) and day6 start from it.
	 */
	final Calendar calendar = Calendar.getInstance();
	int year6 = calendar.get(Calendar.YEAR);
	int month6 = calendar.get(Calendar.MONTH);
	int day6 = calendar.get(Calendar.DAY_OF_MONTH);

	@Override
	public void onBackPressed() {
		// Back just closes this screen; nothing is passed on to another screen.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.standinginst);
			ScreenStyler.apply(this, 2, 0, null);
			context = getApplicationContext();
			activity = this;

			fromAccountLabel = (android.widget.TextView) findViewById(R.id.TextView01);
			labelTwo = (android.widget.TextView) findViewById(R.id.TextView02);
			toAccountLabel = (android.widget.TextView) findViewById(R.id.TextView03);
			frequencyLabel = (android.widget.TextView) findViewById(R.id.TextView04);
			dateLabel = (android.widget.TextView) findViewById(R.id.TextView05);
			instalmentsLabel = (android.widget.TextView) findViewById(R.id.TextView06);
			amountLabel = (android.widget.TextView) findViewById(R.id.TextView07);

			fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			toAccountSpinner = (Spinner) findViewById(R.id.txtToAccount);
			frequencySpinner = (Spinner) findViewById(R.id.txtFrequency);
			balanceView = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			dateInput = (CustomEditText) findViewById(R.id.txtDate);
			instalmentsInput = (CustomEditText) findViewById(R.id.txtnoofInst);
			amountInput = (CustomEditText) findViewById(R.id.txttrfAmt);

			// Both lists must be filled before the adapters below are built; loadToAccounts also
			// sets the credit spinner's adapter itself.
			loadFromAccounts();
			loadToAccounts();

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					activity, R.layout.row_spn, fromAccountNames);
			dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			fromAccountSpinner.setAdapter(dataAdapter);
			fromAccountSpinner
					.setOnItemSelectedListener(new StandingInstSpinnerSelectListener(
							this));
			toAccountSpinner
					.setOnItemSelectedListener(new StandingInstTypeSpinnerListener(
							this));

			// Splitting on "~" gives three entries: Daily at position 0, Monthly at 1 and Yearly
			// at 2. That position is what FRCYIDX carries to the confirm screen and back.
			String frequencyOptions = "Daily~Monthly~Yearly";
			String[] frequencyList = frequencyOptions.split("~");
			ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(
					activity, R.layout.row_spn, frequencyList);
			timeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			frequencySpinner.setAdapter(timeAdapter);

			// Intent passed values
			title = getIntent().getExtras().getString("TITLE");
			// The extras are read without a null check, so a missing bundle throws and the outer
			// catch silently skips the rest of setup.
			menuTitle = getIntent().getExtras().getString("MTITLE");
			pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			programIdView = (TextView) findViewById(R.id.ProgramId);
			programIdView.setText(title);

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new StandingInstViewClickListener(
					this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new StandingInstCloseListener(this));
			dateInput.requestFocus();
			// With no key listener the date cannot be typed. It can only be set through
			// StandingInstDatePickerListener, which is attached both to the field and to the
			// btnDate button.
			dateInput.setKeyListener(null);
			dateInput.setOnClickListener(new StandingInstDatePickerListener(
					this));

			ImageButton date = (ImageButton) findViewById(R.id.btnDate);
			date.setOnClickListener(new StandingInstDatePickerListener(this));

			applyTypeface();
			// PAGE_TYPE is required here: a null value throws, and the catch skips the rest of
			// setup, including the soft input mode.
			if (pageType.equalsIgnoreCase("BACK")) {
				fromAccountNumber = getIntent().getExtras().getString(
						"ACNT_NUMBER");
				// Reselects the from account through fromAccountIndexes. A number that is not in
				// the list gives parseInt(null), whose NumberFormatException ends setup through
				// the catch.
				fromAccountSpinner.setSelection(Integer.parseInt(fromAccountIndexes
						.get(fromAccountNumber)));
				// Reloaded after the from account is reselected, so the exclusion and
				// toAccountIndexes are rebuilt before the credit account lookup below.
				loadToAccounts();
				creditAccountNumber = getIntent().getExtras().getString(
						"CR_AC_NUM");
				toAccountSpinner.setSelection(Integer.parseInt(toAccountIndexes
						.get(creditAccountNumber)));

				String frequencyIdx = getIntent().getExtras().getString(
						"FRCYIDX");
				// FRCYIDX is optional; without it the frequency stays at position 0, Daily.
				if (frequencyIdx != null)
					frequencySpinner
							.setSelection(Integer.parseInt(frequencyIdx));
				dateInput.setText(getIntent().getExtras().getString("S_DATE"));
				instalmentsInput.setText(getIntent().getExtras().getString(
						"INST"));
				amountInput.setText(getIntent().getExtras().getString(
						"TRAN_AMT"));
			}
			// Keeps the soft keyboard hidden when the screen opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		// Release the static views only if a newer instance has not already replaced them.
		if (fromAccountLabel != null && findViewById(R.id.TextView01) == fromAccountLabel) {
			programIdView = null;
			saveButton = null;
			cancelButton = null;
			fromAccountLabel = null;
			labelTwo = null;
			toAccountLabel = null;
			frequencyLabel = null;
			dateLabel = null;
			instalmentsLabel = null;
			amountLabel = null;
			fromAccountSpinner = null;
			balanceView = null;
			toAccountSpinner = null;
			frequencySpinner = null;
			dateInput = null;
			instalmentsInput = null;
			amountInput = null;
		}
		super.onDestroy();
	}

	@Override
	public void runInBackground() {
		try {
			// The checks run in order, and each stops at the first failure with an alert: blank
			// from account, blank amount, unparsable amount, then an amount that is not above
			// zero.
			if (fromAccountNumber.trim().equalsIgnoreCase("")) {
				showAlert(9, getResources().getString(R.string.app_name),
						"From Account Cannot be Blank");
				return;
			}
			if (amountInput.getText().toString().trim().equalsIgnoreCase("")) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Amount Cannot be Blank");
				return;
			}
			// Text that is not a number is reported as an invalid amount.
			BigDecimal value;
			try {
				value = new BigDecimal(amountInput.getText().toString().trim());
			} catch (NumberFormatException nfe) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Invalid Amount");
				return;
			}
			// BigDecimal.compareTo returns 1 only when the value is greater than zero, so both 0
			// and negatives such as "-5" get the zero message.
			if (value.compareTo(BigDecimal.ZERO) != 1) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Amount Cannot be Zero");
				return;
			}
			// SERVICE_CODE comes from the launching intent and is passed both to the server and on
			// to the confirm screen.
			String serviceCode = getIntent().getExtras().getString(
					"SERVICE_CODE");
			AppConfig.debugMode = true;
			ParamMap paramMap = new ParamMap();
			ServerClient communicator = new ServerClient();
			communicator.setMethodName("validateService");
			paramMap.putValue("SERVICE_CODE", serviceCode);
			paramMap.putValue("ACNT_NUMBER", fromAccountNumber);
			paramMap.putValue("CR_AC_NUM", creditAccountNumber);
			paramMap.putValue("FRCY",
					String.valueOf(this.frequencySpinner.getSelectedItem())
							.trim());
			paramMap.putValue("INST", String.valueOf(this.instalmentsInput
					.getText()).trim());
			paramMap.putValue("S_DATE",
					String.valueOf(this.dateInput.getText()).trim());
			paramMap.putValue("TRAN_AMT",
					String.valueOf(this.amountInput.getText()).trim());
			// "0" marks this as the validation pass; StandingInstConfirm sends the same fields
			// again with "1" and a hashed TPin.
			paramMap.putValue("CONFIRM_REQ", "0");
			communicator.sendRequest(paramMap);

			// validateMessage() returning true is handled as a refusal. With both
			// AppConfig.groupName and messageText null the screen closes; otherwise the server
			// message is shown and the user stays on the form.
			if (communicator.validateMessage()) {
				if (AppConfig.groupName == null
						&& AppConfig.messageText == null) {
					finish();
				} else {
					showAlert(9,
							getResources().getString(R.string.app_name),
							communicator.getMessage());
				}
			} else {
				// When the server accepts, the values are forwarded with FRCYIDX added, so
				// StandingInstConfirm can return them for BACK navigation; this screen then
				// finishes.
				Intent mainMenuIntent = new Intent(context,
						StandingInstConfirm.class);
				mainMenuIntent.putExtra("TITLE", title);
				mainMenuIntent.putExtra("MTITLE", menuTitle);
				mainMenuIntent.putExtra("MENU_TYPE", menuType);
				// Sends confirmDetails as filled by the most recent buildConfirmDetails call;
				// runInBackground does not fill it.
				mainMenuIntent.putExtra("CONFIRM_DETAILS", confirmDetails);
				mainMenuIntent.putExtra("SERVICE_CODE", serviceCode);
				mainMenuIntent.putExtra("ACNT_NUMBER", fromAccountNumber);
				mainMenuIntent.putExtra("CR_AC_NUM", creditAccountNumber);
				mainMenuIntent
						.putExtra(
								"FRCY",
								String.valueOf(
										frequencySpinner.getSelectedItem())
										.trim());
				mainMenuIntent.putExtra("FRCYIDX",
						String.valueOf(frequencySpinner.getSelectedItemPosition()).trim());
				mainMenuIntent.putExtra("INST", String.valueOf(
						instalmentsInput.getText()).trim());
				mainMenuIntent.putExtra("S_DATE",
						String.valueOf(dateInput.getText()).trim());
				mainMenuIntent.putExtra("TRAN_AMT",
						String.valueOf(amountInput.getText()).trim());
				startActivity(mainMenuIntent);
				finish();
			}
		} catch (Exception e) {
			// Any exception thrown above ends in this single timeout alert.
			showAlert(9, getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}
	}

	/**
	 * Reads the FRMAC array from the session token. Each record needs ACNAME, ACNO and ACBAL,
	 * since a missing key throws on toString. The lists are not cleared here, so each call appends
	 * to them.
	 */
	public void loadFromAccounts() {
		JSONObject mainResponseMap = (JSONObject) AppConfig.getSessionToken();
		JSONArray fromAccountList = (JSONArray) mainResponseMap
				.get("FRMAC");
		Iterator<?> fromAccountIterator = fromAccountList.iterator();
		int index = 0;
		while (fromAccountIterator.hasNext()) {
			HashMap record = (JSONObject) fromAccountIterator.next();
			fromAccountNames.add(record.get("ACNAME").toString());
			fromAccountDetails.put("" + index, record.get("ACNO").toString()
					+ "|" + record.get("ACBAL").toString());
			fromAccountIndexes.put(record.get("ACNO").toString(), "" + index);
			// The first record seeds the balance view and fromAccountNumber, matching the
			// spinner's default position 0.
			if (index == 0) {
				balanceView.setText(record.get("ACBAL").toString());
				fromAccountNumber = record.get("ACNO").toString();
			}
			index++;
		}
	}

	public void loadToAccounts() {
		// Takes the CR_ACNTS array from AppConfig.getTokenRef(). toAccountNames is cleared on
		// every call, but the two maps are only overwritten key by key.
		JSONObject mainResponseMap = (JSONObject) AppConfig.getTokenRef();
		JSONArray toAccountList = (JSONArray) mainResponseMap
				.get("CR_ACNTS");
		toAccountNames.clear();
		Iterator<?> toAccountIterator = toAccountList.iterator();
		int index = 0;
		while (toAccountIterator.hasNext()) {
			HashMap record = (JSONObject) toAccountIterator.next();
			// The selected from account is not offered as a credit account
			if (record.get("ACNAME").toString().equalsIgnoreCase(String.valueOf(
					fromAccountSpinner.getSelectedItem()).trim()))
				continue;
			toAccountNames.add(record.get("ACNAME").toString());
			toAccountNumbers.put("" + index, record.get("ACNO").toString());
			toAccountIndexes.put(record.get("ACNO").toString(), "" + index);
			// index counts only the kept records. For example, with records A, B, C and A shown in
			// the from spinner, B gets "0" and C gets "1", and creditAccountNumber becomes B's
			// number.
			if (index == 0)
				creditAccountNumber = record.get("ACNO").toString();
			index++;
		}
		// A fresh adapter is built from the rebuilt names on every call.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
				R.layout.row_spn, toAccountNames);
		dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		toAccountSpinner.setAdapter(dataAdapter);
	}

	/**
	 * Gives the labels, inputs and both buttons the shared AppConfig.typeface. It depends on
	 * onCreate having bound every static view first, because an unbound view throws a
	 * NullPointerException.
	 */
	public void applyTypeface() {
		Typeface.createFromAsset(this.getResources()
				.getAssets(), "Sansation-Regular.ttf");
		Typeface.createFromAsset(this.getResources()
				.getAssets(), "Sansation-Bold.ttf");

		programIdView.setTypeface(AppConfig.typeface);
		fromAccountLabel.setTypeface(AppConfig.typeface);
		labelTwo.setTypeface(AppConfig.typeface);
		toAccountLabel.setTypeface(AppConfig.typeface);
		frequencyLabel.setTypeface(AppConfig.typeface);
		dateLabel.setTypeface(AppConfig.typeface);
		instalmentsLabel.setTypeface(AppConfig.typeface);
		amountLabel.setTypeface(AppConfig.typeface);
		balanceView.setTypeface(AppConfig.typeface);
		dateInput.setTypeface(AppConfig.typeface);
		instalmentsInput.setTypeface(AppConfig.typeface);
		amountInput.setTypeface(AppConfig.typeface);
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
	}

	/**
	 * Refills confirmDetails with six HEAD/DESC rows, each pairing a label's text with its current
	 * value: from account name, credit account name, frequency, start date, instalments and
	 * amount. Clearing first keeps the list at exactly those six rows.
	 */
	public void buildConfirmDetails() {
		confirmDetails.clear();
		HashMap<String, String> item1 = new HashMap<String, String>();
		item1.put("HEAD", String.valueOf(fromAccountLabel.getText()).trim());
		item1.put("DESC",
				String.valueOf(this.fromAccountSpinner.getSelectedItem())
						.trim());
		confirmDetails.add(item1);
		HashMap<String, String> item2 = new HashMap<String, String>();
		item2.put("HEAD", String.valueOf(toAccountLabel.getText()).trim());
		item2.put("DESC",
				String.valueOf(this.toAccountSpinner.getSelectedItem()).trim());
		confirmDetails.add(item2);
		HashMap<String, String> item4 = new HashMap<String, String>();
		item4.put("HEAD", String.valueOf(frequencyLabel.getText()).trim());
		item4.put("DESC",
				String.valueOf(frequencySpinner.getSelectedItem()).trim());
		confirmDetails.add(item4);
		HashMap<String, String> item7 = new HashMap<String, String>();
		item7.put("HEAD", String.valueOf(dateLabel.getText()).trim());
		item7.put("DESC", String.valueOf(dateInput.getText()).trim());
		confirmDetails.add(item7);
		HashMap<String, String> item8 = new HashMap<String, String>();
		item8.put("HEAD", String.valueOf(instalmentsLabel.getText()).trim());
		item8.put("DESC", String.valueOf(instalmentsInput.getText()).trim());
		confirmDetails.add(item8);
		HashMap<String, String> item10 = new HashMap<String, String>();
		item10.put("HEAD", String.valueOf(amountLabel.getText()).trim());
		item10.put("DESC", String.valueOf(amountInput.getText()).trim());
		confirmDetails.add(item10);
	}
}
