/*
 * Registration entry activity: the user enters an account number, a transaction type and an
 * amount, and runInBackground sends getCustID and then getCustomerCode to the server. The customer
 * code response is stored with AppConfig.setTargetRef, and a customer-list runnable is posted to
 * the UI thread. A separate path, validateCustomerCode, runs ValidateCustomerTask to check a
 * chosen user id and then open OtpScreen with the security question data. Along the way several
 * static AppConfig fields are written: hostName, phonePattern, fileName, userId and groupName.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.jalnolin.pugb.MpinDialogHelper;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.HashMap;

public class RegisterScreen extends BaseActivity {

	private TextView headText1;
	private TextView headText2;
	private TextView headText3;

	Class<?> targetClass = null;

	private CustomEditText accountNoInput;
	private Spinner tranTypeSpinner;
	private CustomEditText tranAmtInput;

	private TextView accountNoLabel;
	private TextView tranTypeLabel;
	private TextView tranAmtLabel;
	private TextView remarkLabel;

	private Button proceedButton;
	private TextView loginIcon;

	/**
	 * Built in onCreate from the application context rather than from this activity.
	 */
	private MpinDialogHelper apiClient;

	LinearLayout mainLayout;

	/**
	 * Static, so it is shared by every instance; each onCreate points it at the newest one, and
	 * dialogs and posted runnables below use it.
	 */
	public static Activity activity;

	MpinDialogHelper pendingClient = null;

	HashMap<String, String> valueMap = new HashMap<String, String>();

	/**
	 * Shows an alert that cannot be cancelled, whose Ok button is handled by
	 * RegisterScreenLaunchListener. It is built on the static activity, i.e. the most recently
	 * created instance. Errors while building or showing it are ignored.
	 */
	public void showMessageDialog(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message).setTitle(this.getResources().getString(R.string.app_name)).setCancelable(false)
					.setPositiveButton("Ok", new RegisterScreenLaunchListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Starts ValidateCustomerTask for userId; the progress dialog, the request and the result
	 * handling all run in that task's callbacks.
	 */
	public void validateCustomerCode(String userId) {
		new ValidateCustomerTask().execute(userId);
	}

	/**
	 * Back always opens LaunchScreen and finishes this screen instead of popping the back stack.
	 */
	@Override
	public void onBackPressed() {

		try {
			startActivity(new Intent(RegisterScreen.this, LaunchScreen.class));
			finish();

		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// All setup shares one try block; a failure at any step skips the rest and shows localized
		// error 001.
		try {
			super.onCreate(savedInstanceState);

			activity = this;
			targetClass = null;

			setContentView(R.layout.register_main);

			apiClient = new MpinDialogHelper(this.getApplicationContext());		

			loginIcon = (TextView) findViewById(R.id.loginicon);

			headText1 = (TextView) findViewById(R.id.headtext1);
			headText2 = (TextView) findViewById(R.id.headtext2);
			headText3 = (TextView) findViewById(R.id.headtext3);
			accountNoInput = (CustomEditText) findViewById(R.id.txtAccountNo);
			tranTypeSpinner = (Spinner) findViewById(R.id.txtTranType);
			tranAmtInput = (CustomEditText) findViewById(R.id.txtTranAmt);

			accountNoLabel = (TextView) findViewById(R.id.lblAccountNo);
			tranTypeLabel = (TextView) findViewById(R.id.lblTranType);
			tranAmtLabel = (TextView) findViewById(R.id.lblTranAmt);
			remarkLabel = (TextView) findViewById(R.id.lblRemark);
			proceedButton = (Button) findViewById(R.id.btnProceed);

			Typeface faceMedium = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface faceMediumBold = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "fontawesome-webfont.ttf");

			loginIcon.setTypeface(iconFont);
			// Html.fromHtml yields one character, which the icon font applied just above draws.
			loginIcon.setText(Html.fromHtml("&#xf0c0;"));

			headText1.setTypeface(AppConfig.typeface);
			headText2.setTypeface(AppConfig.typeface);
			headText3.setTypeface(AppConfig.typeface);
			accountNoLabel.setTypeface(AppConfig.typeface);
			tranTypeLabel.setTypeface(AppConfig.typeface);
			tranAmtLabel.setTypeface(AppConfig.typeface);
			remarkLabel.setTypeface(AppConfig.typeface);
			accountNoInput.setTypeface(AppConfig.typeface);
			tranAmtInput.setTypeface(AppConfig.typeface);
			proceedButton.setTypeface(AppConfig.typeface);

			proceedButton.setOnClickListener(new RegisterScreenClickListener(this));

			mainLayout = ((LinearLayout) findViewById(R.id.mainLayout));

			final View activityRootView = findViewById(R.id.activityRoot);

			// RegisterScreenLayoutListener is handed the root view and runs on every global layout
			// pass of that tree.
			activityRootView.getViewTreeObserver()
					.addOnGlobalLayoutListener(new RegisterScreenLayoutListener(this, activityRootView));

			// Keeps the soft keyboard hidden when the screen first opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		} catch (Exception e) {
			showLocalizedAlert(9, "Error", "001", true);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);

		// Only the account number is saved, under the key "usertxt"; the spinner position and the
		// amount are not.
		savedInstanceState.putString("usertxt", accountNoInput.getText().toString());
	}

	/**
	 * Two chained requests: getCustID checks the account, then getCustomerCode fetches the
	 * customer list. Each failure shows a single alert and falls through the if-else chain to the
	 * end.
	 */
	@Override
	public void runInBackground() {

		try {

			// An empty account number stops here with "Enter Account Number", before any device,
			// version or network work.
			if (!(accountNoInput.getText().toString().equals(""))) {

				String deviceId = getDeviceIdentifier();
				// The device identifier becomes AppConfig.hostName for every non-empty account
				// number, before the network check.
				AppConfig.hostName = deviceId;
				// Stores the app version code in AppConfig.phonePattern before the request is
				// built.
				loadAppVersionCode();

				// With no network only an alert is shown, but hostName and phonePattern have
				// already been updated.
				if (isNetworkAvailable()) {

					AppConfig.debugMode = true;
					ParamMap paramMap = new ParamMap();
					paramMap.putValue("ACCOUNT_NUMBER", accountNoInput.getText().toString());
					// Spinner position 0 sends "DB"; every other position, e.g. 1, sends "CR".
					paramMap.putValue("TRAN_TYPE", (tranTypeSpinner.getSelectedItemPosition() == 0) ? "DB" : "CR");
					paramMap.putValue("TRAN_AMOUNT", tranAmtInput.getText().toString());

					ServerClient serviceObj = new ServerClient();
					serviceObj.setMethodName("getCustID");
					serviceObj.sendRequest(paramMap);
					if (serviceObj.validateMessage()) {
						showAlert(9, "Error", serviceObj.getMessage());
					} else {

						// The account number becomes AppConfig.fileName as soon as getCustID
						// succeeds, even when userAvailable later leads to an error alert.
						AppConfig.fileName = accountNoInput.getText().toString();

						JSONParser jsonParser = new JSONParser();
						JSONObject map = (JSONObject) jsonParser.parse(serviceObj.getResponseData());

						String userAvailable = (String) map.get("userAvailable");

						// Only "1" or "0", in any case, continue; any other value shows the
						// server's errorMessage. A missing userAvailable gives null, and the
						// resulting NullPointerException ends in the catch as error 013.
						if (userAvailable.equalsIgnoreCase("1") || userAvailable.equalsIgnoreCase("0")) {
							AppConfig.debugMode = true;

							ParamMap innerParamMap = new ParamMap();
							innerParamMap.putValue("ACCOUNT_NUMBER", accountNoInput.getText().toString());

							ServerClient innerServiceObj = new ServerClient();
							innerServiceObj.setMethodName("getCustomerCode");
							innerServiceObj.sendRequest(innerParamMap);

							if (innerServiceObj.validateMessage()) {
								showAlert(9, "Error", innerServiceObj.getMessage());
							} else {

								JSONParser innerJsonParser = new JSONParser();
								JSONObject responseMap = (JSONObject) innerJsonParser.parse(innerServiceObj.getResponseData());								
								
								// The runnable is handed only this screen, so the customer code
								// response travels through AppConfig's target reference.
								AppConfig.setTargetRef(responseMap);
								
								activity.runOnUiThread(new RegisterScreenCustomerListRunnable(this));
								
							}
						} else {
							showAlert(9, "Error", (String) map.get("errorMessage"));
						}

					}
				} else {

					showAlert(9, this.getResources().getString(R.string.app_name),
							"Couldn't connect to server,Cannot Proceed");
				}
			}

			else {

				showAlert(9, this.getResources().getString(R.string.app_name), "Enter Account Number");
			}
		} catch (Exception e) {
			// Any exception, including a JSON parse failure or a failed cast, ends here as error
			// 013.
			showAlert(9, "Error", "Couldn't communicate with server(Error Code - 013)");

		}

	}

	/**
	 * Copies this package's versionCode into AppConfig.phonePattern as text, e.g. 12 becomes "12";
	 * if the package lookup fails, the old value stays.
	 */
	public void loadAppVersionCode() {
		try {

			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			AppConfig.phonePattern = String.valueOf(info.versionCode);

		} catch (NameNotFoundException e) {

		}

	}

	/**
	 * Validates a customer code in the background: onPreExecute shows the shared progress dialog,
	 * doInBackground calls validateCustomerCode and on success opens OtpScreen itself, and
	 * onPostExecute dismisses the dialog and shows any returned text. A null result means the
	 * screen has already moved on and there is nothing to show.
	 */
	class ValidateCustomerTask extends AsyncTask<String, String, String> {
		final RegisterScreen screen = RegisterScreen.this;

		@Override
		protected String doInBackground(String... params) {

			try {

				// Offline returns the message at once, before any AppConfig field is touched.
				if (!isNetworkAvailable()) {
					return "Couldn't connect to server,Cannot Proceed";
				}

				String userId = params[0];
				// userId and groupName both take the id before the request, so they keep it even
				// if validation fails.
				AppConfig.groupName = AppConfig.userId = userId;
				AppConfig.debugMode = true;

				ParamMap paramMap = new ParamMap();
				ServerClient serviceObj = new ServerClient();
				serviceObj.setMethodName("validateCustomerCode");
				paramMap.putValue("USER_ID", userId);
				serviceObj.sendRequest(paramMap);

				if (serviceObj.validateMessage()) {
					// A server-reported failure returns its text for onPostExecute to show.
					return serviceObj.getMessage();
				} else {

					JSONParser jsonParser = new JSONParser();
					JSONObject responseMap = (JSONObject) jsonParser.parse(serviceObj.getResponseData());
					// SECQUEST must be an object holding SEC_QUES_ARR and SEC_QUES_REQD; a missing
					// key makes toString throw, which ends in error 013.
					HashMap<String, String> map = (JSONObject) responseMap.get("SECQUEST");

					Intent intent = new Intent(RegisterScreen.this, OtpScreen.class);
					intent.putExtra("SEC_QUES_ARR", map.get("SEC_QUES_ARR").toString());
					intent.putExtra("SEC_QUES_REQD", map.get("SEC_QUES_REQD").toString());
					// The next screen is opened straight from doInBackground, and the null return
					// tells onPostExecute that no message is needed.
					startActivity(intent);
					finish();

					return null;
				}

			} catch (Exception e) {
			}

			// An exception ends here and returns error text for onPostExecute to show.
			return "Couldn't communicate with server(Error Code - 013)";
		}

		@Override
		protected void onPostExecute(String message) {

			try {

				// progressDialog belongs to the enclosing activity and is created in onPreExecute;
				// a failed dismiss is ignored so the message still shows.
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}
				}

				if (message != null) {
					// The runnable receives the task and the text and is posted through the static
					// activity.
					activity.runOnUiThread(new RegisterScreenMessageRunnable(this,message));
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected void onPreExecute() {
			try {

				// The dialog is created once and reused on later runs; it is bound to the static
				// activity, i.e. the instance current at first creation.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(activity);
				}

				progressDialog.setTitle("Processing...");
				progressDialog.setMessage("Please wait.");
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.show();

			} catch (Exception e) {

			}
		}

	}
	

}
