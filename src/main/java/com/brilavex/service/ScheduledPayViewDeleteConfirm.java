/*
 * Confirms the deletion of one standing instruction. It shows the details it was given, takes the
 * transaction PIN, and after a successful delete reloads the list and returns to
 * ScheduledPayViewDelete. onCreate copies the intent extras into static fields and shows the
 * confirm and PIN sections. runInBackground hashes the PIN and sends "deleteSchedulePayment" with
 * the serial number. On success it requests "getScheduledPayment" for the service code, stores
 * that reply with AppConfig.setQueueRef and restarts the list screen. Server error messages are
 * handed to UI-thread tasks chosen by the message text.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduledPayViewDeleteConfirm extends DefaultActivity {
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	private LinearLayout confLayout;
	private LinearLayout tranPinLayout;
	private GridView confirmGrid;
	private LinearLayout resultLayout;
	private CustomEditText tranPinText;
	public static Context appContext72;
	public Activity activity;
	static String title;
	static String menuTitle;
	static String serviceCode;
	static String menuType;
	private static String siSlNum;
	private Button cancelButton;
	private Button saveButton;
	private Button newButton;

	/**
	 * Builds the dialog on the activity field, so onCreate must have run first. The dialog cannot
	 * be cancelled, and its single Ok button is handled by ScheduledPayDeleteOkListener.
	 */
	public void showMessage(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message)
					.setTitle(
							ScheduledPayViewDeleteConfirm.this.getResources()
									.getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok",
							new ScheduledPayDeleteOkListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception localException) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.requestconfirmtrf);
			appContext72 = getApplicationContext();
			activity = this;
			tranPinText = ((CustomEditText) findViewById(R.id.tranPintxt));
			tranPinText.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
			// levelCode is the PIN length as text. For example, "4" caps the field at four
			// characters and makes the hint "Enter 4 Digit TPin". A non-numeric value throws here,
			// and the catch skips the rest of setup.
			int maxLength = Integer.parseInt(AppConfig.levelCode);
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			tranPinText.setFilters(FilterArray);
			confLayout = ((LinearLayout) findViewById(R.id.Layout_conf));
			tranPinLayout = ((LinearLayout) findViewById(R.id.Layout_Tranpin));
			resultLayout = ((LinearLayout) findViewById(R.id.Layout_result));
			// The screen opens in confirm-and-PIN mode with the result section hidden.
			confLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			// Static copies keep these values for onBackPressed and for restarting the list after
			// a delete.
			siSlNum = getIntent().getExtras().getString("SI_SL_NUM");
			TextView titleHeader = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			titleHeader.setText(title);
			// The extra is the ArrayList of HashMap that ScheduledPayViewDelete put under this
			// key.
			confirmDetails = ((ArrayList<HashMap<String, String>>) getIntent()
					.getExtras().getSerializable("CONFIRM_DETAILS"));
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity,
					confirmDetails, appContext72));
			saveButton = ((Button) findViewById(R.id.btnSave));
			saveButton
					.setOnClickListener(new ScheduledPayViewDeleteConfirmPviewListener(
							this));
			cancelButton = ((Button) findViewById(R.id.btnCancel));
			cancelButton
					.setOnClickListener(new ScheduledPayViewDeleteConfirmListener(
							this));
			newButton = ((Button) findViewById(R.id.btnNew));
			newButton
					.setOnClickListener(new ScheduledPayViewDeleteConfirmEditListener(
							this));
			titleHeader.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinText.setTypeface(AppConfig.typeface);
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception localException) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void runInBackground() {
		try {
			if (!isNetworkAvailable()) {
				this.showAlert(9, this.getResources().getString(
						R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
				// When offline, no request is built or sent.
				return;
			}
			AppConfig.debugMode = true;
			ParamMap parameter = new ParamMap();
			ServerClient client = new ServerClient();
			client.setMethodName("deleteSchedulePayment");
			parameter.putValue("SRV", siSlNum);
			String tranPin = tranPinText.getText().toString();
			if ((tranPin != null) && (!tranPin.trim().equalsIgnoreCase(""))) {
				// The PIN goes through hashWithSalt with userId and titleText, then through
				// sha256Concat with subtitle. Only that result is added to the request.
				String md = HashUtil.hashWithSalt(tranPin, AppConfig.userId,
						AppConfig.titleText);
				md = HashUtil.sha256Concat(md, AppConfig.subtitle);
				parameter.putValue("TRAN_PIN", md);
				client.sendRequest(parameter);
				String message;
				// validateMessage() is true when the server answered with an error message
				if (!client.validateMessage()) {
					JSONObject parseResult = (JSONObject) new JSONParser()
							.parse(client.getResponseData());
					AppConfig.debugMode = true;
					ParamMap credentialParameter = new ParamMap();
					ServerClient credentialClient = new ServerClient();
					// After a successful delete, the list is fetched again for the same service
					// code, so the list screen rebuilds from current data.
					credentialClient
							.setMethodName("getScheduledPayment");
					credentialParameter.putValue("CODE", serviceCode);
					credentialClient.sendRequest(credentialParameter);

					// If the reload reports an error, the list screen is not restarted, but this
					// screen still closes below.
					if (!credentialClient.validateMessage()) {
						// Replaces the JSON whose "SPL" array
						// ScheduledPayViewDelete.loadScheduledPayments reads.
						AppConfig
								.setQueueRef((JSONObject) new JSONParser()
										.parse(credentialClient.getResponseData()));
						Intent execute = new Intent(appContext72,
								ScheduledPayViewDelete.class);
						execute.putExtra("TITLE", title);
						execute.putExtra("MTITLE", menuTitle);
						execute.putExtra("MENU_TYPE", menuType);
						execute.putExtra("SERVICE_CODE", serviceCode);
						this.startActivity(execute);
					}
					this.finish();
				} else if (client.getMessage().equalsIgnoreCase(
						"Request timed out, Please try to login again")) {
					// Session timeout follows the same rule as the lockout branch below.
					if ((AppConfig.userId == null)
							&& (AppConfig.messageText == null)) {
						this.finish();
					} else {
						message = client.getMessage();
						runOnUiThread(new ScheduledPayDeleteTask(this, message));
					}
				} else if (client.getMessage().equalsIgnoreCase(
						"Maximum number of attempts exceeded, User ID will be locked")) {
					// The screen closes silently only when both userId and messageText are null.
					// Otherwise the lockout message is shown on the UI thread.
					if ((AppConfig.userId == null)
							&& (AppConfig.messageText == null)) {
						this.finish();
					} else {
						message = client.getMessage();
						runOnUiThread(new ScheduledPayDeleteTask(this, message));
					}
				} else {
					// Any other server message goes to ScheduledPayDeleteRepeatTask instead of
					// ScheduledPayDeleteTask.
					message = client.getMessage();
					runOnUiThread(new ScheduledPayDeleteRepeatTask(this, message));
				}
			} else {
				// A blank or whitespace-only PIN stops here, before any request is sent.
				this.showAlert(9,
						this.getResources().getString(R.string.app_name),
						"Transaction Pin cannot be blank");
			}
		} catch (Exception e) {
			// Any exception in the steps above, JSON parse errors included, shows the same timeout
			// text.
			this.showAlert(9, "Error",
					"Request timed out, Please try to login again");
		}
	}

	@Override
	public void onBackPressed() {
		// Back restarts the list screen from the static title and codes. CONFIRM_DETAILS is not
		// passed, because that screen rebuilds its rows from AppConfig.
		Intent execute = new Intent(appContext72,
				ScheduledPayViewDelete.class);
		execute.putExtra("TITLE", title);
		execute.putExtra("MTITLE", menuTitle);
		execute.putExtra("MENU_TYPE", menuType);
		execute.putExtra("SERVICE_CODE", serviceCode);
		this.startActivity(execute);
		finish();
	}
}
