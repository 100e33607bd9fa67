/*
 * Shows the rows passed in CONFIRM_DETAILS and takes the TPIN. On submit it sends validateService
 * with CONFIRM_REQ 1 and a hashed TPIN. runInBackground then replaces confirmDetails with result
 * rows: a message row first, then either date and reference or a failure status. It posts
 * ChequeBookReqConfirmShowRunnable to the UI thread to display them. Most fields are static, so
 * they describe the most recently created screen.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.jalnolin.pugb.R;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

/**
 * Confirms a cheque book request with the TPIN (CONFIRM_REQ 1) and shows the result rows.
 */
public class ChequeBookReqConfirm extends DefaultActivity {

	public static Context appContext;
	public Activity activity;
	static String title, mainTitle, menuTitle, menuType, serviceCode, accountNumber, chequeNumber, noOfLeaves;
	static Boolean isSubmitted = false;
	static GridView confirmGrid;
	/**
	 * Starts as ChequeBookReq's rows and, after a submit, is replaced by a new list of result rows
	 * rather than edited.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	static LinearLayout confirmLayout, tranPinLayout, resultLayout;
	CustomEditText tranPinField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while binding, such as missing extras, is caught here and leaves the screen
		// partly set up.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);
			appContext = getApplicationContext();
			activity = this;
			isSubmitted = false;
			Bundle extras = getIntent().getExtras();
			title = extras.getString("TITLE");
			mainTitle = menuTitle = extras.getString("MTITLE");
			menuType = extras.getString("MENU_TYPE");
			serviceCode = extras.getString("SERVICE_CODE");
			accountNumber = extras.getString("ACNT_NUMBER");
			chequeNumber = extras.getString("CHEQUE_NUMBER");
			noOfLeaves = extras.getString("NO_OF_LEAVES");
			((TextView) findViewById(R.id.ProgramId)).setText(title);

			tranPinField = (CustomEditText) findViewById(R.id.tranPintxt);
			// Both the hint and the length cap come from levelCode; for example, 4 gives Enter 4
			// Digit TPin and a four-character limit.
			tranPinField.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
			tranPinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(AppConfig.levelCode))});
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
			// Hidden until a result is shown.
			resultLayout.setVisibility(View.GONE);

			// An unchecked cast of the ArrayList that ChequeBookReq puts as a Serializable extra.
			confirmDetails = (ArrayList<HashMap<String, String>>) extras.getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext));

			findViewById(R.id.btnSave).setOnClickListener(new ChequeBookReqConfirmViewListener(this));
			findViewById(R.id.btnCancel).setOnClickListener(new ChequeBookReqConfirmBackListener(this));
			findViewById(R.id.btnNew).setOnClickListener(new ChequeBookReqNavListener(this));
		} catch (Exception e) {
		}
	}

	@Override
	public void runInBackground() {
		try {
			// Trimmed before the blank check, so spaces alone count as blank. The blank check runs
			// before the network check.
			String tranPin = tranPinField.getText().toString().trim();
			if (tranPin.equals("")) {
				showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
				return;
			}
			if (!isNetworkAvailable()) {
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
			ParamMap params = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("validateService");
			params.putValue("SERVICE_CODE", serviceCode);
			params.putValue("ACNT_NUMBER", accountNumber);
			params.putValue("NO_OF_LEAVES", noOfLeaves);
			params.putValue("CONFIRM_REQ", "1");
			// Only a hash of the TPIN is sent. hashWithSalt combines the PIN with groupName and
			// titleText, and sha256Concat then combines that result with subtitle.
			params.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(tranPin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle));
			serverClient.sendRequest(params);

			// row is reused: whichever row each branch builds last is added by the single add
			// after the if.
			HashMap<String, String> row = new HashMap<String, String>();
			if (serverClient.validateMessage()) {
				if (AppConfig.groupName == null && AppConfig.messageText == null) {
					finish();
					return;
				}
				// On failure the rows are a failure-icon message row, followed by an Execution
				// Status row reading Failure.
				confirmDetails = new ArrayList<HashMap<String, String>>();
				row.put("MESSAGE_IMG", "ic_failure");
				row.put("MESSAGE", serverClient.getMessage());
				confirmDetails.add(row);
				row = new HashMap<String, String>();
				row.put("HEAD", "Execution Status");
				row.put("DESC", "Failure");
			} else {
				JSONObject response = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
				// RefNo holds "<reference>~<message>"
				String[] refNo = String.valueOf(response.get("RefNo")).split("~");
				confirmDetails = new ArrayList<HashMap<String, String>>();
				row.put("MESSAGE_IMG", "ic_sucess");
				row.put("MESSAGE", refNo.length == 2 ? refNo[1] : "Request timeout.Please check status of your account.");
				confirmDetails.add(row);
				row = new HashMap<String, String>();
				row.put("HEAD", "Date");
				row.put("DESC", String.valueOf(response.get("TranDate")));
				confirmDetails.add(row);
				row = new HashMap<String, String>();
				row.put("HEAD", "Reference Number");
				row.put("DESC", refNo[0]);
				confirmDetails.add(row);
				// The last success row holds only a MESSAGE and is appended below the reference by
				// the add after the branches.
				row = new HashMap<String, String>();
				row.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
			}
			confirmDetails.add(row);
			// The rows are displayed on the UI thread through the posted runnable.
			activity.runOnUiThread(new ChequeBookReqConfirmShowRunnable(this));
		} catch (Exception e) {
			// On a parsing or network failure this alert is shown and the grid is not refreshed.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}
}
