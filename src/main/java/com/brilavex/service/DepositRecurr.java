/*
 * Collects a recurring-deposit request: a source account and a scheme chosen from spinners, an
 * installment amount and an optional month count. It then asks the server for the rate and
 * maturity amount and hands everything to DepositRecurrConfirm. onCreate fills the account and
 * scheme lists from AppConfig session data and binds the spinners. When PAGE_TYPE is BACK, it
 * restores the earlier choices from the intent. runInBackground validates the input, calls
 * validateService and then getRdMatAmt, and appends two result rows to the shared confirmDetails
 * list before starting the confirm screen. Views and request values are held in static fields.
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

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class DepositRecurr extends DefaultActivity {
	public Context context;
	/**
	 * These are static, so every instance shares them; title, mainTitle and menuType are forwarded
	 * to the confirm screen.
	 */
	private static String title, mainTitle, menuType, pageType;
	static TextView programTitleView;
	static android.widget.TextView fromAccountLabel, balanceLabel,
			schemeLabel, amountLabel, periodLabel, interestLabel,
			maturityLabel, balanceText;

	static CustomTextInputEditText depositMonthsInput;
	static CustomEditText installmentAmountInput;
	static Spinner fromAccountSpinner, schemeSpinner;

	static Button saveButton, cancelButton;

	/**
	 * Account spinner labels in list order. accountIndexByNumber maps each ACNO to its position as
	 * a decimal string, and accountInfoByIndex maps that position string to ACNO|ACBAL.
	 */
	List<String> accountNames = new ArrayList<String>();
	HashMap<String, String> accountIndexByNumber = new HashMap<String, String>();
	HashMap<String, String> accountInfoByIndex = new HashMap<String, String>();

	/**
	 * Scheme data is built the same way: names for the spinner, SCHM_CODE to position string, and
	 * position string to SCHM_DESC|SCHM_CODE.
	 */
	List<String> schemeNames = new ArrayList<String>();
	HashMap<String, String> schemeIndexByCode = new HashMap<String, String>();
	HashMap<String, String> schemeInfoByIndex = new HashMap<String, String>();

	/**
	 * Current request values. loadAccounts seeds accountNumber with the first account, and a BACK
	 * launch overwrites all four from the intent extras.
	 */
	static String accountNumber, schemeCode, tranAmount, months;
	static ContentValues contentValues = new ContentValues();

	/**
	 * Only buildConfirmDetails clears this list, so the rows runInBackground adds follow whatever
	 * that method last wrote.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	public Activity activity;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.depositrecurr);

			ScreenStyler.apply(this, 2, 0, null);

			context = getApplicationContext();

			activity = this;
			fromAccountLabel = (android.widget.TextView) findViewById(R.id.TextView01);
			balanceLabel = (android.widget.TextView) findViewById(R.id.TextView02);
			schemeLabel = (android.widget.TextView) findViewById(R.id.TextView03);
			amountLabel = (android.widget.TextView) findViewById(R.id.TextView04);
			periodLabel = (android.widget.TextView) findViewById(R.id.TextView05);
			interestLabel = (android.widget.TextView) findViewById(R.id.TextView06);
			maturityLabel = (android.widget.TextView) findViewById(R.id.TextView07);

			fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			balanceText = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			schemeSpinner = (Spinner) findViewById(R.id.depositScheme);
			depositMonthsInput = (CustomTextInputEditText) findViewById(R.id.txtdepositMonth);
			installmentAmountInput = (CustomEditText) findViewById(R.id.txtinstallmentAmt);

			// This must run before the adapter is built, because the adapter wraps accountNames.
			// It also writes balanceText, so the findViewById calls above have to come first.
			loadAccounts();

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					R.layout.row_spn, accountNames);
			adapter.setDropDownViewResource(R.layout.row_spn_dropdown);

			fromAccountSpinner.setAdapter(adapter);
			fromAccountSpinner
					.setOnItemSelectedListener(new DepositRecurrSpinnerListener(
							this));

			// schemeNames is filled before adapter2 wraps it, so the adapter starts with every
			// scheme.
			loadSchemes();

			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(activity,
					R.layout.row_spn, schemeNames);
			adapter2.setDropDownViewResource(R.layout.row_spn_dropdown);

			schemeSpinner
					.setOnItemSelectedListener(new DepositRecurrSpinnerListener2(
							this));
			schemeSpinner.setAdapter(adapter2);

			// If the intent has no extras bundle, this throws and lands in the catch below, which
			// shows the timeout alert instead of the form.
			title = getIntent().getExtras().getString("TITLE");
			mainTitle = getIntent().getExtras().getString("MTITLE");
			pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");

			programTitleView = (TextView) findViewById(R.id.ProgramId);
			programTitleView.setText(title);

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new RefreshClickListener(this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new DepositRecurrFinishListener(
					this));

			applyTypefaces();

			// BACK restores the earlier request through the index maps: an account stored at
			// position "2" gives setSelection(2). An account or scheme code missing from the maps
			// gives parseInt(null), which throws and reaches the catch.
			if (pageType.equalsIgnoreCase("BACK")) {

				accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
				fromAccountSpinner.setSelection(Integer
						.parseInt(accountIndexByNumber.get(accountNumber)));

				schemeCode = getIntent().getExtras().getString("SCHM_CODE");
				schemeSpinner.setSelection(Integer.parseInt(schemeIndexByCode
						.get(schemeCode)));

				tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
				installmentAmountInput.setText(tranAmount);

				months = getIntent().getExtras().getString("MONTHS");

				// MONTHS is "0" when the month field was left blank, so the field stays empty
				// rather than showing 0.
				if (!months.equalsIgnoreCase("0"))
					depositMonthsInput.setText(months);

			}
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			showAlert(9,
					getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The statics are cleared only while they still point at this instance's views, so a newer
		// DepositRecurr that has already rebound them keeps its references.
		if (fromAccountLabel != null
				&& fromAccountLabel == findViewById(R.id.TextView01)) {
			programTitleView = null;
			fromAccountLabel = null;
			balanceLabel = null;
			schemeLabel = null;
			amountLabel = null;
			periodLabel = null;
			interestLabel = null;
			maturityLabel = null;
			balanceText = null;
			depositMonthsInput = null;
			installmentAmountInput = null;
			fromAccountSpinner = null;
			schemeSpinner = null;
			saveButton = null;
			cancelButton = null;
		}
	}

	protected void onPostResume() {
		super.onPostResume();

	}

	/* Validates the request and fetches rate of interest and maturity amount */

	@Override
	public void runInBackground() {

		// Sent as MONTHS when the month field is blank.
		String request_Month = "0";

		try {
			ServerClient serverClient;
			ParamMap paramMap;

			// The checks run in order and stop at the first failure, each showing its own alert.
			if (accountNumber.trim().equalsIgnoreCase("")) {
				showAlert(
						9,
						getResources().getString(R.string.app_name),
						"From Account Cannot be Blank");

			} else if (installmentAmountInput.getText().toString().trim()
					.equalsIgnoreCase("")) {
				showAlert(9, getResources()
						.getString(R.string.app_name),
						"Amount Cannot be Blank");
			} else if (new BigDecimal(installmentAmountInput.getText()
					.toString().trim()).compareTo(BigDecimal.ZERO) != 1) {

				// Reached when the amount is not above zero: compareTo returns -1, 0 or 1, so "0",
				// "0.00" and "-5" all land here. Text that is not a number makes the BigDecimal
				// constructor throw, which reaches the outer catch.
				showAlert(9, getResources()
						.getString(R.string.app_name), "Amount Cannot be Zero");

			} else {

				if (!(depositMonthsInput.getText().toString().trim()
						.equalsIgnoreCase("")))

					request_Month = depositMonthsInput.getText().toString();

				String srvcCode = this.getIntent().getExtras()
						.getString("SERVICE_CODE");

				// This first call sends CONFIRM_REQ 0 and no PIN; the confirm screen later repeats
				// validateService with CONFIRM_REQ 1 and the hashed PIN.
				AppConfig.debugMode = true;
				paramMap = new ParamMap();
				serverClient = new ServerClient();

				serverClient.setMethodName("validateService");

				paramMap.putValue("SERVICE_CODE", srvcCode);
				paramMap.putValue("ACNT_NUMBER", accountNumber);
				paramMap.putValue("SCHM_CODE", schemeCode);
				paramMap.putValue("TRAN_AMOUNT",
						String.valueOf(installmentAmountInput.getText()).trim());
				paramMap.putValue("MONTHS", request_Month);
				paramMap.putValue("DAYS", "0");
				paramMap.putValue("CONFIRM_REQ", "0");

				serverClient.sendRequest(paramMap);

				// A true result is handled as an error. The screen closes when both
				// AppConfig.groupName and messageText are null; otherwise the server message is
				// shown and nothing else is sent.
				if (serverClient.validateMessage()) {
					if (AppConfig.groupName == null
							&& AppConfig.messageText == null) {
						finish();
					} else {
						showAlert(9,
								getResources().getString(R.string.app_name),
								serverClient.getMessage());
					}

				} else {

					// getRdMatAmt is asked for the rate and maturity amount only after validation
					// passes. Here the amount goes under TRAN_AMT rather than TRAN_AMOUNT.
					AppConfig.debugMode = true;
					paramMap = new ParamMap();
					serverClient = new ServerClient();

					serverClient.setMethodName("getRdMatAmt");
					paramMap.putValue("SERVICE_CODE", srvcCode);
					paramMap.putValue("SCHM_CODE", schemeCode);
					paramMap.putValue("TRAN_AMT",
							String.valueOf(installmentAmountInput.getText())
									.trim());
					paramMap.putValue("MONTHS", request_Month);

					serverClient.sendRequest(paramMap);

					if (serverClient.validateMessage()) {
						if (AppConfig.groupName == null
								&& AppConfig.messageText == null) {
							finish();
						} else {
							showAlert(9,
									getResources().getString(R.string.app_name),
									serverClient.getMessage());
						}

					} else {

						// ROI and MAT_AMT are read as strings; a missing key gives null, which is
						// stored in the row as is.
						JSONParser parser = new JSONParser();
						JSONObject responseMap = (JSONObject) parser
								.parse(serverClient.getResponseData());

						String amount1 = (String) responseMap.get("ROI");
						String amount2 = (String) responseMap.get("MAT_AMT");

						// The headings come from the on-screen labels, so the confirm grid uses
						// this form's wording.
						HashMap<String, String> row = new HashMap<String, String>();
						row.put("HEAD", String.valueOf(interestLabel.getText())
								.trim());
						row.put("DESC", amount1);
						confirmDetails.add(row);
						row = new HashMap<String, String>();

						row.put("HEAD", String.valueOf(maturityLabel.getText())
								.trim());
						row.put("DESC", amount2);
						confirmDetails.add(row);

						// The extras carry the raw request values as well as the display rows,
						// because DepositRecurrConfirm resubmits them and sends them back with
						// PAGE_TYPE BACK.
						Intent i = new Intent(context,
								com.brilavex.service.DepositRecurrConfirm.class);
						i.putExtra("TITLE", title);
						i.putExtra("MTITLE", mainTitle);
						i.putExtra("MENU_TYPE", menuType);
						i.putExtra("CONFIRM_DETAILS", confirmDetails);
						i.putExtra("SERVICE_CODE", srvcCode);
						i.putExtra("ACNT_NUMBER", accountNumber);
						i.putExtra("SCHM_CODE", schemeCode);
						i.putExtra("TRAN_AMOUNT",
								String.valueOf(installmentAmountInput.getText())
										.trim());
						i.putExtra("MONTHS", request_Month);

						startActivity(i);
						// Because this form finishes, the confirm screen's back button has to
						// rebuild it from extras.
						finish();

					}
				}

			}
		} catch (Exception e) {
			showAlert(9,
					getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}

	}

	/* Getting deposit schemes for the scheme spinner */
	public void loadSchemes() {

		// Reads the DBCARDLIST array from AppConfig.getValueStore(). An entry without SCHM_DESC or
		// SCHM_CODE makes toString throw into onCreate's catch. If a SCHM_CODE repeats,
		// schemeIndexByCode keeps the later position.
		JSONObject responseMap = (JSONObject) AppConfig.getValueStore();
		org.json.simple.JSONArray responseList = (org.json.simple.JSONArray) responseMap
				.get("DBCARDLIST");
		int index = 0;

		for (Iterator iterator = responseList
				.iterator(); iterator.hasNext();) {
			JSONObject subResponseMap = (JSONObject) iterator.next();
			schemeNames.add(subResponseMap.get("SCHM_DESC").toString());
			schemeInfoByIndex.put(index + "",
					subResponseMap.get("SCHM_DESC").toString() + "|"
							+ subResponseMap.get("SCHM_CODE").toString());
			schemeIndexByCode.put(subResponseMap.get("SCHM_CODE").toString(),
					index + "");
			index++;
		}
	}

	public void loadAccounts() {

		// Same pattern over the FRMAC array from AppConfig.getSessionToken(), using ACNAME, ACNO
		// and ACBAL; if an ACNO repeats, the later position is kept.
		JSONObject responseMap = (JSONObject) AppConfig.getSessionToken();
		org.json.simple.JSONArray responseList = (org.json.simple.JSONArray) responseMap.get("FRMAC");
		int index = 0;

		for (Iterator iterator = responseList
				.iterator(); iterator.hasNext();) {
			JSONObject subResponseMap = (JSONObject) iterator.next();
			accountNames.add(subResponseMap.get("ACNAME").toString());
			accountInfoByIndex.put(index + "",
					subResponseMap.get("ACNO").toString() + "|"
							+ subResponseMap.get("ACBAL").toString());
			accountIndexByNumber.put(subResponseMap.get("ACNO").toString(),
					index + "");

			// The spinner starts at position 0, so the first account's balance and number are
			// shown and used until something overwrites them.
			if (index == 0) {
				balanceText.setText(subResponseMap.get("ACBAL").toString());
				accountNumber = subResponseMap.get("ACNO").toString();
			}
			index++;
		}
	}

	public void applyTypefaces() {
		Typeface sansationRegularTypeface = Typeface.createFromAsset(
				getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface sansationBoldTypeface = Typeface.createFromAsset(
				getResources().getAssets(), "Sansation-Bold.ttf");

		// Every view bound in onCreate except the two spinners gets AppConfig.typeface, so this
		// must run after saveButton and cancelButton are bound.
		programTitleView.setTypeface(AppConfig.typeface);
		fromAccountLabel.setTypeface(AppConfig.typeface);
		balanceLabel.setTypeface(AppConfig.typeface);
		schemeLabel.setTypeface(AppConfig.typeface);
		amountLabel.setTypeface(AppConfig.typeface);
		periodLabel.setTypeface(AppConfig.typeface);
		interestLabel.setTypeface(AppConfig.typeface);
		maturityLabel.setTypeface(AppConfig.typeface);
		balanceText.setTypeface(AppConfig.typeface);
		installmentAmountInput.setTypeface(AppConfig.typeface);
		depositMonthsInput.setTypeface(AppConfig.typeface);
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);

	}

	/* Setting Details for Confirmation */

	public void buildConfirmDetails() {

		// Starts the list over with four rows: account, scheme, amount and period. The period row
		// appends " Months " to the raw text, so a blank field shows as just " Months ".
		confirmDetails.clear();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("HEAD", String.valueOf(fromAccountLabel.getText()).trim());
		row.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem())
				.trim());
		confirmDetails.add(row);
		row = new HashMap<String, String>();
		row.put("HEAD", String.valueOf(schemeLabel.getText()).trim());
		row.put("DESC", String.valueOf(schemeSpinner.getSelectedItem()).trim());
		confirmDetails.add(row);
		row = new HashMap<String, String>();
		row.put("HEAD", String.valueOf(amountLabel.getText()).trim());
		row.put("DESC", String.valueOf(installmentAmountInput.getText())
				.trim());
		confirmDetails.add(row);
		row = new HashMap<String, String>();
		row.put("HEAD", "Deposit Period");
		row.put("DESC", String.valueOf(depositMonthsInput.getText()).trim()
				+ " Months ");
		confirmDetails.add(row);
	}

}
