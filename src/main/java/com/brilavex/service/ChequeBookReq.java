/*
 * Lists the session's accounts and the leaf counts from a resource array, then sends
 * validateService with CONFIRM_REQ 0 for the chosen pair. On success it passes the choices and the
 * rows built by validateInput to ChequeBookReqConfirm and finishes. runInBackground sends
 * confirmDetails as it stands, so validateInput must fill it first. A start with PAGE_TYPE BACK
 * restores the account and the number of leaves from the extras. selectedAccount is static and
 * starts at the first account's number.
 */
package com.brilavex.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.brilavex.common.DefaultActivity;
import com.jalnolin.pugb.R;
import com.rey.material.widget.Spinner;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

/**
 * Cheque book request: the account (from the session's FRMAC list) and the number of leaves.
 * Submit checks the request with the server (CONFIRM_REQ 0) and opens ChequeBookReqConfirm.
 */
public class ChequeBookReq extends DefaultActivity {

	static Spinner accountSpinner;
	static Spinner leavesSpinner;
	static String selectedAccount = "";
	/**
	 * Keyed by spinner position as text, so 0 maps to ACNO|BRNNAME of the first account;
	 * selectedAccount takes the part before the bar.
	 */
	HashMap<String, String> accountDetails = new HashMap<String, String>();
	/**
	 * The reverse map, from account number to position text, is used to reselect an account when
	 * the screen is rebuilt from BACK.
	 */
	HashMap<String, String> accountIndexByNumber = new HashMap<String, String>();
	ArrayList<String> accountNames = new ArrayList<String>();
	ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	TextView labelOne, labelTwo;
	String title, menuTitle, menuType, serviceCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cheque_book_req);
			Bundle extras = getIntent().getExtras();
			title = extras.getString("TITLE");
			menuTitle = extras.getString("MTITLE");
			menuType = extras.getString("MENU_TYPE");
			serviceCode = extras.getString("SERVICE_CODE");
			((TextView) findViewById(R.id.ProgramId)).setText(title);
			labelOne = (TextView) findViewById(R.id.TextView01);
			labelTwo = (TextView) findViewById(R.id.TextView02);
			accountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			leavesSpinner = (Spinner) findViewById(R.id.noOfLeaves);

			// A missing slot, a missing FRMAC key or a value of another type throws into the
			// load-failure alert.
			JSONArray accounts = (JSONArray) ((JSONObject) AppConfig.getRequestRef()).get("FRMAC");
			int index = 0;
			// index advances with the iterator, so the spinner position, the accountNames entry
			// and the accountDetails key stay aligned for every account.
			for (Iterator<?> i = accounts.iterator(); i.hasNext(); index++) {
				JSONObject account = (JSONObject) i.next();
				accountNames.add(account.get("ACNAME").toString());
				// Built by string concatenation, so a missing ACNO or BRNNAME appears as the text
				// null.
				accountDetails.put("" + index, account.get("ACNO") + "|" + account.get("BRNNAME"));
				accountIndexByNumber.put(account.get("ACNO").toString(), "" + index);
			}
			ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(this, R.layout.row_spn, accountNames);
			accountAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(accountAdapter);
			accountSpinner.setOnItemSelectedListener(new ChequeBookSpinnerListener(this));
			ArrayAdapter<CharSequence> leavesAdapter = ArrayAdapter.createFromResource(this, R.array.cheque_leaves, R.layout.row_spn);
			leavesAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			leavesSpinner.setAdapter(leavesAdapter);
			// Matches the spinner's initial position. With an empty FRMAC list there is no key 0,
			// get returns null, and the split throws into the alert.
			selectedAccount = accountDetails.get("0").split("\\|")[0];

			findViewById(R.id.btnSubmit).setOnClickListener(new ChequeBookReqSubmitListener(this));
			findViewById(R.id.btnCancel).setOnClickListener(new ChequeBookReqCloseListener(this));

			// Back from the confirm screen brings the earlier choices along.
			if ("BACK".equalsIgnoreCase(extras.getString("PAGE_TYPE"))) {
				// An account number that is no longer in the list gives a null index, so parseInt
				// throws and the alert is shown.
				accountSpinner.setSelection(Integer.parseInt(accountIndexByNumber.get(extras.getString("ACNT_NUMBER"))));
				selectedAccount = extras.getString("ACNT_NUMBER");
				String[] leaves = getResources().getStringArray(R.array.cheque_leaves);
				// Matched by text; if the array held the same text twice, the last match would
				// win.
				for (int i = 0; i < leaves.length; i++) {
					if (leaves[i].equals(extras.getString("NO_OF_LEAVES"))) {
						leavesSpinner.setSelection(i);
					}
				}
			}
		} catch (Exception e) {
			showAlert(9, getResources().getString(R.string.app_name), "Unable to load account details, Cannot Proceed");
		}
	}

	/** The chosen account has no other field to refresh. */
	public void updateFields() {
	}

	/** Builds the rows the confirm screen shows: account and number of leaves. */
	public void validateInput() {
		// Cleared first so that repeated submits do not append duplicate rows. Each row holds a
		// HEAD label and a DESC value, the same keys ChequeBookReqConfirm uses for its result
		// rows.
		confirmDetails.clear();
		HashMap<String, String> account = new HashMap<String, String>();
		account.put("HEAD", String.valueOf(labelOne.getText()).trim());
		account.put("DESC", String.valueOf(accountSpinner.getSelectedItem()).trim());
		confirmDetails.add(account);
		HashMap<String, String> leaves = new HashMap<String, String>();
		leaves.put("HEAD", String.valueOf(labelTwo.getText()).trim());
		leaves.put("DESC", String.valueOf(leavesSpinner.getSelectedItem()).trim());
		confirmDetails.add(leaves);
	}

	@Override
	public void runInBackground() {
		try {
			if (!isNetworkAvailable()) {
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
			// The trimmed display text is sent here and passed on unchanged to the confirm screen.
			String noOfLeaves = String.valueOf(leavesSpinner.getSelectedItem()).trim();
			ParamMap params = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("validateService");
			params.putValue("SERVICE_CODE", serviceCode);
			params.putValue("ACNT_NUMBER", selectedAccount);
			params.putValue("NO_OF_LEAVES", noOfLeaves);
			// CONFIRM_REQ 0 only validates the request; the confirm screen repeats the call with 1
			// and the hashed TPIN.
			params.putValue("CONFIRM_REQ", "0");
			serverClient.sendRequest(params);
			if (serverClient.validateMessage()) {
				// If both session fields are null the screen closes. Otherwise the server message
				// is shown and the choices stay on screen.
				if (AppConfig.groupName == null && AppConfig.messageText == null) {
					finish();
				} else {
					showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
				}
				return;
			}
			Intent confirmPage = new Intent(this, ChequeBookReqConfirm.class);
			confirmPage.putExtra("TITLE", title);
			confirmPage.putExtra("MTITLE", menuTitle);
			confirmPage.putExtra("MENU_TYPE", menuType);
			// The rows travel as a Serializable extra, which ChequeBookReqConfirm reads back with
			// getSerializable.
			confirmPage.putExtra("CONFIRM_DETAILS", confirmDetails);
			confirmPage.putExtra("SERVICE_CODE", serviceCode);
			confirmPage.putExtra("ACNT_NUMBER", selectedAccount);
			confirmPage.putExtra("NO_OF_LEAVES", noOfLeaves);
			startActivity(confirmPage);
			// This screen closes, so returning needs a new instance; onCreate's BACK branch
			// restores the choices from the extras.
			finish();
		} catch (Exception e) {
			showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
}
