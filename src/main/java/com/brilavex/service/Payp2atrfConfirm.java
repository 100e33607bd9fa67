/*
 * A confirmation screen for a transfer: it shows the transfer details, takes a transaction pin
 * and, when needed, an OTP, and then submits the transfer to the server. onCreate copies the
 * transfer fields from the launching intent into static fields, fills the grid from the
 * CONFIRM_DETAILS list, and gives each button its own listener class. The runInBackground override
 * sends one of two requests: a new OTP request, or a "validateService" request that submits the
 * transfer. After the submit request it rebuilds confirmDetails as a success or failure summary
 * and hands the display to a runnable on the UI thread. onBackPressed returns to Payp2atrf and can
 * pass the entered values back. All of this state sits in static fields, so the listener and
 * runnable classes built with this activity read the same values.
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

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class Payp2atrfConfirm extends DefaultActivity {
	/**
	 * Set to the application context in onCreate; onBackPressed builds its intent from it.
	 */
	public static Context appContext57;
	static GridView confirmGrid;
	private static Button saveButton;
	private static Button regenOtpButton, cancelButton, newButton;
	/**
	 * Copied from the launching intent in onCreate. They are reused for the server request and for
	 * the intent that onBackPressed sends back.
	 */
	static String title, menuTitle, serviceCode, accountNumber,menuType,
			beneficiaryId, tranAmount, narration;
	/**
	 * Only "1", in any letter case, means an OTP must be entered. Any other value, or null, hides
	 * the OTP row and skips the blank-OTP check.
	 */
	private static String otpRequired;
	/**
	 * Sent as OTP_REF with the OTP. A successful regenerate response overwrites it with the
	 * server's new OTP_REF.
	 */
	static String otpRef;
	public Activity activity;
	static LinearLayout confirmLayout, tranPinLayout, resultLayout, tranLayout;
	/**
	 * onCreate sets this to false. When it is true, Back opens a fresh form instead of a refilled
	 * one.
	 */
	static Boolean isNewTran;
	private static CustomEditText tranPinInput;
	static TextView refNoView;
	static CustomEditText otpInput;
	private static android.widget.Button regenOtpLegacyButton;
	private static LinearLayout refLayout,otpLayout;
	/**
	 * Each map is one grid row, keyed either by HEAD/DESC or by MESSAGE with an optional
	 * MESSAGE_IMG.
	 */
	static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	/**
	 * Selects the request runInBackground sends: true asks for a new OTP, false submits the
	 * transfer.
	 */
	Boolean regenerateOtp=false;

	@Override
	public void onBackPressed() {
		Intent i = new Intent(appContext57, Payp2atrf.class);
		i.putExtra("TITLE", title);
		i.putExtra("MTITLE", menuTitle);
		i.putExtra("MENU_TYPE",menuType);
		i.putExtra("SERVICE_CODE", serviceCode);
		// With PAGE_TYPE NEW only the menu data is passed. With BACK, the account, beneficiary,
		// amount and narration go back too, so the previous form can be filled again.
		if(isNewTran){
			i.putExtra("PAGE_TYPE","NEW");
		}else{
			i.putExtra("PAGE_TYPE","BACK");
			i.putExtra("ACNT_NUMBER", accountNumber);
			i.putExtra("BENEFICIARY_ID", beneficiaryId);
			i.putExtra("TRAN_AMOUNT", tranAmount);
			i.putExtra("NARRATION",narration);
		}
		startActivity(i);
		// Finishing here keeps this confirmation screen off the back stack once the form screen is
		// started.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payconfirmtrf);

			appContext57 = getApplicationContext();
			activity = this;
			isNewTran=false;
			tranPinInput = (CustomEditText) findViewById(R.id.tranPintxt);
			// levelCode serves as both the hint text and the pin length limit; for example "4"
			// gives a 4-character filter. A non-numeric value throws here, and the surrounding
			// catch then skips the rest of the setup.
			tranPinInput.setHint("Enter "+AppConfig.levelCode+" Digit TPin");
			int maxChar=Integer.parseInt(AppConfig.levelCode);
			InputFilter[] filtersTemp = new InputFilter[1];
			filtersTemp[0] = new InputFilter.LengthFilter(maxChar);
			tranPinInput.setFilters(filtersTemp);
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
			tranLayout = (LinearLayout) findViewById(R.id.trnalayout);
			resultLayout = (LinearLayout) findViewById(R.id.Layout_result);
			otpInput = (CustomEditText) findViewById(R.id.otp);
			regenOtpLegacyButton = (android.widget.Button) findViewById(R.id.regenotp);
			refNoView = (TextView) findViewById(R.id.refno);
			refLayout = (LinearLayout) findViewById(R.id.layout_ref);
			otpLayout = (LinearLayout) findViewById(R.id.layout_otp);
			// Starting state: the details, pin and transaction sections are shown, and the result
			// section stays hidden.
			confirmLayout.setVisibility(View.VISIBLE);
			tranPinLayout.setVisibility(View.VISIBLE);
			tranLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);

			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType= getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
			beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
			tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
			narration = getIntent().getExtras().getString("NARRATION");
			
			TextView heading = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			heading.setText(title);

			otpRequired = getIntent().getExtras().getString("OTP_REQ");
			// When an OTP is required, the OTP row is shown and the reference text is set.
			// Otherwise otpRef is blanked, so the submit request sends an empty OTP_REF.
			if(otpRequired != null && otpRequired.equalsIgnoreCase("1")){
				otpRef = getIntent().getExtras().getString("OTP_REF");
				otpLayout.setVisibility(View.VISIBLE);
				refLayout.setVisibility(View.GONE);
				refNoView.setText(otpRef);
			}else{
				otpRef="";
				otpLayout.setVisibility(View.GONE);
				refLayout.setVisibility(View.GONE);
			}

			// The adapter is given this list. runInBackground later replaces it to show the
			// result.
			confirmDetails = (ArrayList<HashMap<String, String>>) getIntent()
					.getExtras().getSerializable("CONFIRM_DETAILS");
			confirmGrid = (GridView) findViewById(R.id.confirm_gride);
			confirmGrid.setAdapter(new ConfirmGridAdapter(activity,
					confirmDetails, appContext57));
			
			saveButton = (Button) findViewById(R.id.btnSave);
			// Each button gets a separate listener class built with this activity, and that class
			// reaches the shared static state.
			saveButton.setOnClickListener(new Payp2atrfConfirmListener(this));
			regenOtpButton = (Button) findViewById(R.id.regenotp);
			regenOtpButton.setOnClickListener(new Payp2atrfConfirmClickListener(this));
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new Payp2atrfConfirmBackListener(this));
			newButton = (Button) findViewById(R.id.btnNew);
			newButton.setOnClickListener(new Payp2atrfConfirmNewListener(this));
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");

			heading.setTypeface(AppConfig.typeface);
			newButton.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			regenOtpButton.setTypeface(AppConfig.typeface);
			otpInput.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			tranPinInput.setTypeface(AppConfig.typeface);
			// Keeps the soft keyboard closed when the screen opens.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void runInBackground() {
		ServerClient serverClient = null;
		ParamMap paramMap = null;
		try {
			// Without a network connection, only an alert is shown and no request is sent.
			if (isNetworkAvailable()) {
				if(regenerateOtp){
					AppConfig.debugMode = true;
					paramMap = new ParamMap();
					serverClient = new ServerClient();
					serverClient.setMethodName("tranRegenerateOtp");
					// The new OTP request carries an empty parameter map.
					serverClient.sendRequest(paramMap);
					// The code treats a true result from validateMessage as a message to show, and
					// a false result as meaning the response data holds JSON.
					if (serverClient.validateMessage())
					{
						// When both AppConfig.userId and messageText are null, the screen closes
						// instead of showing the alert.
						if (AppConfig.userId == null && AppConfig.messageText == null) {
							Payp2atrfConfirm.this.finish();
						} else {
							showAlert(
									9,
									getResources().getString(R.string.app_name),
									serverClient.getMessage());
						}
					} else {
						JSONParser parser = new JSONParser();
						JSONObject	responseMap = (JSONObject) parser
							.parse(serverClient.getResponseData());
						otpRef=responseMap.get("OTP_REF").toString();
						// The reset task runs on the UI thread because this method changes views
						// only through runOnUiThread.
						this.activity.runOnUiThread(new Payp2atrfConfirmResetTask(this));
					}
				}else{
					String otp=String.valueOf(otpInput.getText());
					// The clear-ref task is queued before either blank check, so it runs even when
					// validation stops the request.
					this.activity.runOnUiThread(new Payp2atrfConfirmClearRefTask(this));
						
					// The blank-OTP check applies only when otpRequired is "1".
					if(otpRequired != null && otpRequired.equalsIgnoreCase("1") && (otp == null || otp.trim().equalsIgnoreCase(""))){
						showAlert(9, getResources().getString(R.string.app_name),
								"OTP cannot be blank");
						return;
					}
					
					String[] pidarr = null;
					AppConfig.debugMode = true;
					paramMap = new ParamMap();
					serverClient = new ServerClient();
					serverClient.setMethodName("validateService");
					paramMap.putValue("OTP",otp);
					paramMap.putValue("OTP_REF",otpRef);
					paramMap.putValue("SERVICE_CODE",serviceCode);
					paramMap.putValue("ACNT_NUMBER",accountNumber);
					// beneficiary id and its serial code are joined by "@@@"
					pidarr=beneficiaryId.split("@@@");
					String beneId=pidarr[0];
					String beneCodeSl=pidarr[1];
					paramMap.putValue("BENEFICIARY_ID",beneId);
					paramMap.putValue("BENEFICIARY_CODE_SL",beneCodeSl);
					paramMap.putValue("NARRATION",narration);
					paramMap.putValue("TRAN_AMOUNT", tranAmount);
					paramMap.putValue("CONFIRM_REQ", "1");
					String tranPinTxt = tranPinInput.getText().toString();
					// The pin is read after the parameters are built. A blank pin returns before
					// anything is sent.
					if (tranPinTxt == null|| tranPinTxt.trim().equalsIgnoreCase("")) {
						showAlert(9, getResources().getString(R.string.app_name),
								"Transaction Pin cannot be blank");
						return;
					}
					// the pin is hashed twice before it is sent
					String hashPin=HashUtil.hashWithSalt(tranPinTxt, AppConfig.userId,
							AppConfig.titleText);
					hashPin=HashUtil.sha256Concat(hashPin, AppConfig.subtitle);
					paramMap.putValue("TRAN_PIN", hashPin);
					serverClient.sendRequest(paramMap);
					if (serverClient.validateMessage())
					{
						// The timeout message and the lockout message each end the flow with an
						// alert or a finish, and the result grid is left unchanged. Any other
						// message becomes a failure summary.
						if(serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
							if (AppConfig.userId == null && AppConfig.messageText == null) {
								Payp2atrfConfirm.this.finish();
							} else {
								showAlert(
										9,
										getResources().getString(R.string.app_name),
										serverClient.getMessage());
							}
							return;
						}else if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){
							if (AppConfig.userId == null && AppConfig.messageText == null) {
								Payp2atrfConfirm.this.finish();
							} else {
								showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
							}
							return;
						}else{
							// The failure summary has a message row with the ic_failure image and
							// the server text, followed by an "Execution Status: Failure" row.
							confirmDetails = new ArrayList<HashMap<String, String>>();
							HashMap<String, String> detailsMap = new HashMap<String, String>();
							detailsMap.put("MESSAGE_IMG", "ic_failure");
							detailsMap.put("MESSAGE", serverClient.getMessage());
							confirmDetails.add(detailsMap);
							detailsMap = new HashMap<String, String>();
							detailsMap.put("HEAD", "Execution Status");
							detailsMap.put("DESC", "Failure");
							confirmDetails.add(detailsMap);
						}
					} else {
						JSONParser parser = new JSONParser();
						JSONObject	responseMap = (JSONObject) parser
							.parse(serverClient.getResponseData());
						String tranDate=(String)responseMap.get("TranDate");
						String refNo=(String)responseMap.get("RefNo");
						// reference number and message are separated by "~"
						pidarr=refNo.split("~");
						confirmDetails = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> detailsMap = null;
						detailsMap = new HashMap<String, String>();
						if(pidarr.length==2){
							detailsMap.put("MESSAGE_IMG", "ic_sucess");
							detailsMap.put("MESSAGE", pidarr[1]);
						}else{
							detailsMap.put("MESSAGE_IMG", "ic_sucess");
							detailsMap.put("MESSAGE","Request timeout.Please check status of your account.");
						}
						confirmDetails.add(detailsMap);
						detailsMap = new HashMap<String, String>();
						detailsMap.put("HEAD", "Date");
						detailsMap.put("DESC", tranDate);
						confirmDetails.add(detailsMap);
						detailsMap = new HashMap<String, String>();
						detailsMap.put("HEAD", "Reference Number");
						detailsMap.put("DESC", pidarr[0]);
						confirmDetails.add(detailsMap);
						detailsMap = new HashMap<String, String>();
						detailsMap.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
						confirmDetails.add(detailsMap);
							// After a successful transfer, getOwnAccounts is called with the
							// service code. When validateMessage returns false, the parsed
							// response is passed to AppConfig.setSessionToken; otherwise the
							// result is ignored and the summary is still shown.
							AppConfig.debugMode = true;
							paramMap = new ParamMap();
							serverClient = new ServerClient();
							serverClient.setMethodName("getOwnAccounts");
							paramMap.putValue("CODE", serviceCode);
							serverClient.sendRequest(paramMap);
							if (!serverClient.validateMessage()) {
								parser = new JSONParser();
								AppConfig.setSessionToken((JSONObject) parser
										.parse(serverClient.getResponseData()));
							}
					}
					// This runnable shows the rebuilt confirmDetails for both success and generic
					// failure. The early-return paths above never reach it.
					this.activity.runOnUiThread(new Payp2atrfConfirmResultRunnable(this));
				}
			} else {
				showAlert(9, getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception ex) {
			// Any exception, including a JSON parse failure, ends with this same generic alert.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}
}
