/*
 * Confirmation screen for a transaction whose details arrive as intent extras. onCreate copies
 * those extras into static fields and fills the confirm grid; when OTP_REQ is "1" it also shows
 * OTP entry. runInBackground branches on busy: when true it fetches a new OTP reference. Otherwise
 * it checks the OTP and pin, sends validateService, rebuilds confirmDetails from the reply and
 * switches to the result view. onBackPressed reopens QPaythptrf and passes the entered values back
 * only while no result has been shown.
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

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class QPaythptrfConfirm extends DefaultActivity {

	public static Context appContext70;

	public Activity activity;
	/**
	 * Selects the runInBackground branch: true regenerates the OTP reference, false submits the
	 * transaction. A successful regeneration sets it back to false on the UI thread.
	 */
	Boolean busy = false;
	/**
	 * Static rows for ConfirmGridAdapter; the row maps built here use the keys MESSAGE_IMG,
	 * MESSAGE, HEAD and DESC.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	static GridView confirmGrid;
	private static Button btnSave,btnCancel,btnNew;
	static LinearLayout confirmLayout,tranPinLayout,resultLayout;
	private static CustomEditText tranPinText;

	static CustomEditText otpText;
	/**
	 * Reference sent along with the OTP. It is empty when no OTP is required and is replaced each
	 * time a new one is fetched.
	 */
	static String otpRef;
	static TextView refNoText;
	private static String otpRequired;
	private static com.rey.material.widget.Button btnRegen;
	private static LinearLayout refLayout;
	private static LinearLayout otpLayout;
	static LinearLayout trnaLayout;

	static String title,menuTitle,menuType,serviceCode,accountNumber,scheduleDate,tranAmount,narration,beneficiaryAccount;
	/**
	 * False after onCreate, true once the result view has been shown.
	 */
	static Boolean newPage;

	@Override
	public void onBackPressed() {

		Intent navigate = new Intent(appContext70, QPaythptrf.class);
		navigate.putExtra("TITLE",title);
		navigate.putExtra("MTITLE",menuTitle);
		navigate.putExtra("MENU_TYPE", menuType);
	    navigate.putExtra("SERVICE_CODE", serviceCode);
	    // After a result the form reopens as NEW with no values. Before a result, BACK carries the
	    // account, beneficiary, amount, date and narration so QPaythptrf can refill them.
	    if(newPage==true){
	    	navigate.putExtra("PAGE_TYPE","NEW");
	    	}else {
	    	navigate.putExtra("PAGE_TYPE","BACK");
		    navigate.putExtra("ACNT_NUMBER",accountNumber);
		    // The beneficiary goes back under BENEF_ACNTNO, although it arrived as BENEFICIARY_ID.
		    navigate.putExtra("BENEF_ACNTNO",beneficiaryAccount);
		    navigate.putExtra("TRAN_AMOUNT", tranAmount);
		    navigate.putExtra("SCHEDULE_DATE", scheduleDate);
		    navigate.putExtra("NARRATION", narration);
	    }
		startActivity(navigate);
		// Closing this screen means the new QPaythptrf replaces it instead of stacking above it.
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payconfirmtrf);
		appContext70 = getApplicationContext();
		activity = QPaythptrfConfirm.this;
		// Reset on every creation, so a fresh screen counts as having no result yet.
		newPage = false;

		trnaLayout = (LinearLayout)findViewById(R.id.trnalayout);
		otpText = (CustomEditText) findViewById(R.id.otp);
		refNoText = (TextView) findViewById(R.id.refno);
		refLayout = (LinearLayout) findViewById(R.id.layout_ref);
		otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
		otpRequired = getIntent().getExtras().getString("OTP_REQ");
		// Only OTP_REQ equal to "1", ignoring case, enables OTP entry. Any other value, including
		// a missing extra, hides both the OTP and reference layouts and blanks otpRef.
		if(otpRequired != null && otpRequired.equalsIgnoreCase("1")) {
				otpRef = getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(View.VISIBLE);
				refLayout.setVisibility(View.GONE);
				refNoText.setText(otpRef);
		} else {
			otpRef = "";
			otpLayout.setVisibility(View.GONE);
			refLayout.setVisibility(View.GONE);
		}
		btnRegen = (com.rey.material.widget.Button) findViewById(R.id.regenotp);
		btnRegen.setOnClickListener(new PayConfirmRegenListener(this));
		trnaLayout.setVisibility(View.VISIBLE);
		btnRegen.setTypeface(AppConfig.typeface);
		otpText.setTypeface(AppConfig.typeface);

		tranPinText = (CustomEditText) findViewById(R.id.tranPintxt);
		tranPinText.setHint("Enter "+ AppConfig.levelCode+" Digit TPin");
		// levelCode sets both the hint's digit count and the pin length cap; for example "4"
		// limits the field to four characters. A non-numeric value throws here, and the catch then
		// ends onCreate early.
		int maxLength = Integer.parseInt(AppConfig.levelCode);
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(maxLength);
		tranPinText.setFilters(fArray);

		confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
		tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
		resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
		confirmLayout.setVisibility(View.VISIBLE);
		tranPinLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);

		// Kept in statics because both the server request and onBackPressed read them.
		title = getIntent().getExtras().getString("TITLE");
		menuTitle = getIntent().getExtras().getString("MTITLE");
		menuType = getIntent().getExtras().getString("MENU_TYPE");
		serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
		accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
		TextView txtPrgTitle = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
		txtPrgTitle.setText(title);

		beneficiaryAccount = getIntent().getExtras().getString("BENEFICIARY_ID");
		scheduleDate = getIntent().getExtras().getString("SCHEDULE_DATE");
		tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
		narration = getIntent().getExtras().getString("NARRATION");

		// Replaces the shared list with the one from the intent. It is later replaced by the
		// result rows.
		confirmDetails = (ArrayList<HashMap<String,String>>)this.getIntent().getExtras().getSerializable("CONFIRM_DETAILS");

		confirmGrid = (GridView) findViewById(R.id.confirm_gride);
		confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext70));

		btnSave =  (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new QPaythptrfConfirmRetryListener(this));
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new QPaythptrfConfirmBackListener(this));
		btnNew = (Button) findViewById(R.id.btnNew);
		btnNew.setOnClickListener(new QPaythptrfConfirmNewListener(this));

		Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
		typeface = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");

		txtPrgTitle.setTypeface(AppConfig.typeface);
		btnNew.setTypeface(AppConfig.typeface);
		btnSave.setTypeface(AppConfig.typeface);
		btnCancel.setTypeface(AppConfig.typeface);
		tranPinText.setTypeface(AppConfig.typeface);

		QPaythptrfConfirm.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		}catch(Exception e){

		}
	}

	@Override
	public void runInBackground() {

		// Any exception in this method, including a JSON parse failure or a missing response
		// field, ends in the same timeout alert.
		try {
			if (isNetworkAvailable()) {
				JSONObject responseMap;
				if (busy) {

					AppConfig.debugMode = true;
					ParamMap paramMap = new ParamMap();
					ServerClient serverClient = new ServerClient();

					// tranRegenerateOtp goes out with an empty ParamMap, and the reply's OTP_REF
					// replaces otpRef.
					serverClient.setMethodName("tranRegenerateOtp");
					serverClient.sendRequest(paramMap);

					// A true result is the failure path. The screen closes when both userId and
					// messageText are null; otherwise the server message is shown. On this path
					// busy stays true.
					if (serverClient.validateMessage()) { //failed

						if (AppConfig.userId == null && AppConfig.messageText == null) {
							finish();
						} else {
							showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
						}
						return;
					}

					responseMap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());
					otpRef = responseMap.get("OTP_REF").toString();

					// otpRef has already been updated at this point; the UI thread then resets
					// busy, clears the OTP field and shows the new reference.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							busy = false;
							otpText.setText("");
							refNoText.setText(otpRef);
						}
					});
					return;
				}else{
				// The OTP is read before the clear is posted, and the clear happens even when a
				// later check stops the submission.
				String otp = String.valueOf(otpText.getText());

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						otpText.setText("");

					}
				});

				// The blank check applies only when OTP_REQ was "1"; otherwise the OTP is sent as
				// it is, even if empty.
				if(otpRequired != null && otpRequired.equalsIgnoreCase("1")) {

					if (otp == null || otp.trim().equalsIgnoreCase("")) {

						showAlert(9, getResources().getString(R.string.app_name), "OTP cannot be blank");
						return;
					}
				}

				AppConfig.debugMode = true;
				ParamMap paramMap = new ParamMap();
				ServerClient serverClient = new ServerClient();

				serverClient.setMethodName("validateService");
				paramMap.putValue("OTP",otp);
				paramMap.putValue("OTP_REF",otpRef);
				paramMap.putValue("SERVICE_CODE",serviceCode);
				paramMap.putValue("ACNT_NUMBER",accountNumber);
				paramMap.putValue("BENEF_ACNTNO",beneficiaryAccount);
				paramMap.putValue("NARRATION",narration);
				paramMap.putValue("SCHEDULE_DATE",scheduleDate);
				paramMap.putValue("TRAN_AMOUNT",tranAmount);
				paramMap.putValue("CONFIRM_REQ", "1");

				// The pin is checked after the parameters are filled but before anything is sent,
				// so a blank pin ends with an alert and no request.
				String tpinText = tranPinText.getText().toString();

				if(tpinText == null || tpinText.trim().equalsIgnoreCase(""))
				{
					showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
					return;
				}
				// The typed pin is never sent as is. It goes through hashWithSalt with userId and
				// titleText, then sha256Concat with saltKey, and only that result goes under
				// TRAN_PIN.
				String tpin = HashUtil.hashWithSalt(tpinText, AppConfig.userId, AppConfig.titleText);
				tpin = HashUtil.sha256Concat(tpin, AppConfig.saltKey);

				paramMap.putValue("TRAN_PIN", tpin);

				serverClient.sendRequest(paramMap);

				if (serverClient.validateMessage()) { //failed
				    // A timeout message only raises an alert and leaves the confirm view in place.
				    if (serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
						showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
						return;
					}
					// On lockout the screen closes only if the session was cleared. Otherwise it
					// shows the server message and returns with no result view.
					if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked"))
					{
						if (AppConfig.userId == null && AppConfig.messageText == null)
						{
							finish();
						}
						else
						{
							showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
						}
						return;
					}
					// Any other failure replaces confirmDetails with two rows: the server message
					// with a failure icon, and an Execution Status of Failure. The result view
					// then shows them.
					confirmDetails = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> listItemFirst = new HashMap<String, String>();
					listItemFirst.put("MESSAGE_IMG", "ic_failure");
					listItemFirst.put("MESSAGE", serverClient.getMessage());
					confirmDetails.add(listItemFirst);
					HashMap<String, String> listItem = new HashMap<String, String>();
					listItem.put("HEAD", "Execution Status");
					listItem.put("DESC", "Failure");
					confirmDetails.add(listItem);

				} else {

					responseMap = (JSONObject) new JSONParser().parse(serverClient.getResponseData());

					String dateText = (String)responseMap.get("TranDate");

					String message = (String)responseMap.get("RefNo");
					// RefNo is split as reference~message; for example "ABC123~Done" gives
					// reference ABC123 and message Done. Any other part count shows a fixed
					// timeout text with the success icon, while messages[0] still fills the
					// reference row.
					String messages[] = message.split("~");

					// A success builds four rows: the message, the date from TranDate, the
					// reference number, and a closing note with no HEAD.
					confirmDetails = new ArrayList<HashMap<String, String>>();

					HashMap<String, String> listItemFirst = new HashMap<String, String>();
					if(messages.length == 2){
						listItemFirst.put("MESSAGE_IMG", "ic_sucess");
						listItemFirst.put("MESSAGE",messages[1]);
					}else {
						listItemFirst.put("MESSAGE_IMG", "ic_sucess");
						listItemFirst.put("MESSAGE","Request timeout.Please check status of your account.");
					}
					confirmDetails.add(listItemFirst);

					HashMap<String, String> listItemSecond = new HashMap<String, String>();
					listItemSecond.put("HEAD", "Date");
					listItemSecond.put("DESC", dateText);
					confirmDetails.add(listItemSecond);

					HashMap<String, String> listItemThird = new HashMap<String, String>();
					listItemThird.put("HEAD", "Reference Number");
					listItemThird.put("DESC", messages[0]);
					confirmDetails.add(listItemThird);

					HashMap<String, String> listItemfourth = new HashMap<String, String>();
					listItemfourth.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
					confirmDetails.add(listItemfourth);

					AppConfig.debugMode = true;
					ParamMap paramMapAfter = new ParamMap();
					ServerClient serverClientAfter = new ServerClient();
					// After a success, getOwnAccounts is sent with the service code, and only a
					// successful reply reaches AppConfig.setSessionToken. A failed reply skips
					// that step and the result still shows.
					serverClientAfter.setMethodName("getOwnAccounts");
					paramMapAfter.putValue("CODE", serviceCode);
					serverClientAfter.sendRequest(paramMapAfter);

					if (!serverClientAfter.validateMessage()) {

						responseMap = (JSONObject) new JSONParser().parse(serverClientAfter.getResponseData());
						AppConfig.setSessionToken(responseMap);
					}

				}

				// Both success and ordinary failure end here. The grid needs a new adapter because
				// confirmDetails now refers to a different list from the one the onCreate adapter
				// holds.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						newPage = true;
						confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext70));
						confirmLayout.setVisibility(View.GONE);
						tranPinLayout.setVisibility(View.GONE);
						trnaLayout.setVisibility(View.GONE);
						resultLayout.setVisibility(View.VISIBLE);
					}
				});

				}

			} else {
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception e) {

			showAlert(9, "Error", "Request timed out, Please try to login again");
		}

	}

	@Override
	public void onResume() {
		super.onResume();


	}
}
