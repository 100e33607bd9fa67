/*
 * Forgot-password screen that collects an account number, a debit or credit choice and an amount,
 * then checks them with the server method validateAcNo. onCreate finds the views, applies the
 * fonts, sends proceed-button clicks to Pview and adds ForgotPassLayoutListener, which shifts
 * mainLayout while the keyboard is open. runInBackground does the request and shares its results
 * through static AppConfig fields. It stores the account number and the reply's RANDOM_SALT there,
 * then replaces this screen with MpinScreen.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;

import com.jalnolin.pugb.MpinDialogHelper;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

public class ForgotPassRegisterScreen extends BaseActivity {

	private TextView loginIcon;
	private TextView headText1;
	private TextView headText2;
	private TextView headText3;

	private TextView accountNoLabel;
	private TextView tranTypeLabel;
	private TextView tranAmountLabel;
	private TextView remarkLabel;

	private CustomEditText accountNumberField;
	private CustomEditText amountField;
	private Spinner transactionTypeSpinner;
	private Button proceedButton;

	MpinDialogHelper session = null;
	Class<?> targetClass;
	/**
	 * Package-visible so that ForgotPassLayoutListener can read and replace its margins.
	 */
	LinearLayout mainLayout;

	/**
	 * Static reference to the most recently created instance, assigned in onCreate and held until
	 * another instance replaces it.
	 */
	public static Activity activity;

	@Override
	public void onBackPressed() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog
					.setMessage("Do you want to Quit ?")
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Yes", new ForgotPassQuitListener(this));
			alertDialog.setNegativeButton("No", new ForgotPassDismissListener(this));
			AlertDialog alert = alertDialog.create();
			alert.show();
		} catch (Exception e) {
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Assigned before the layout is built, so the static field points to this instance
			// even if a later setup step throws.
			activity = this;
			targetClass = null;
			setContentView(R.layout.register_main);
			// GUI Field Reference

			loginIcon = (TextView)findViewById(R.id.loginicon);
			headText1 = (TextView)findViewById(R.id.headtext1);
			headText2 = (TextView)findViewById(R.id.headtext2);
			headText3 = (TextView)findViewById(R.id.headtext3);

			this.accountNumberField = (CustomEditText)findViewById(R.id.txtAccountNo);
			this.transactionTypeSpinner = (Spinner)findViewById(R.id.txtTranType);
			this.amountField = (CustomEditText)findViewById(R.id.txtTranAmt);

			this.accountNoLabel = (TextView)findViewById(R.id.lblAccountNo);
			this.tranTypeLabel = (TextView)findViewById(R.id.lblTranType);
			this.tranAmountLabel = (TextView)findViewById(R.id.lblTranAmt);
			this.remarkLabel = (TextView)findViewById(R.id.lblRemark);
			this.proceedButton = (Button)findViewById(R.id.btnProceed);

			// Typeface setup
			Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");

			Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(),"fontawesome-webfont.ttf");

			loginIcon.setTypeface(iconFont);
			// Html.fromHtml turns the character entity into a single character, which the icon
			// font set just above draws as a glyph.
			loginIcon.setText(Html.fromHtml("&#xf0c0;"));


			headText1.setTypeface(AppConfig.typeface);
			headText2.setTypeface(AppConfig.typeface);
			headText3.setTypeface(AppConfig.typeface);

			accountNoLabel.setTypeface(AppConfig.typeface);
			tranTypeLabel.setTypeface(AppConfig.typeface);
			tranAmountLabel.setTypeface(AppConfig.typeface);
			remarkLabel.setTypeface(AppConfig.typeface);

			accountNumberField.setTypeface(AppConfig.typeface);
			amountField.setTypeface(AppConfig.typeface);
			proceedButton.setTypeface(AppConfig.typeface);

			// Set transaction click listener
			proceedButton.setOnClickListener(new ForgotPassRegisterClickListener(this));


			this.mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
			// Root View of the activity
			final View rootView = this.findViewById(R.id.activityRoot);
			// ViewTreeObserver to listen for soft keyboard open,close,etc events
			ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
			// Define an OnGlobalLayoutListener
			ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ForgotPassLayoutListener(this,rootView);
			// Set the OnGlobalLayoutListener
			viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);

			// Keeps the soft keyboard hidden when the screen first appears, instead of opening it
			// for the first input field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		} catch (Exception e) {
			// Any failure during setup, such as a missing view, is reported through
			// showLocalizedAlert with code 001 instead of ending the activity.
			showLocalizedAlert(9, "Error", "001", true);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the account number is saved, under the key usertxt; the transaction type and the
		// amount are not put into the bundle.
		outState.putString("usertxt", accountNumberField.getText().toString());
	}


	@Override
	public void runInBackground() {
		try {
			ServerClient serverClient;
			ParamMap paramMap;
			if (accountNumberField.getText().toString().equals("")) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Enter Account Number");
			}else {
				// The device identifier and app version go into AppConfig only once an account
				// number is present, and before the network check.
				AppConfig.hostName = getDeviceIdentifier();

				storeAppVersion();
				boolean connected = isNetworkAvailable();

				if (connected) {
					AppConfig.debugMode = true;
					paramMap = new ParamMap();
					paramMap.putValue("ACCOUNT_NUMBER", accountNumberField.getText().toString());

					// Spinner position 0 sends DB and every other position sends CR; positions 1
					// and 2 both give CR.
					paramMap.putValue("TRAN_TYPE", transactionTypeSpinner.getSelectedItemPosition() == 0 ? "DB" : "CR");
					// The amount is sent exactly as typed, since this method does not check it for
					// emptiness or format.
					paramMap.putValue("TRAN_AMOUNT", amountField.getText().toString());

					serverClient = new ServerClient();
					serverClient.setMethodName("validateAcNo");
					serverClient.sendRequest(paramMap);
					// A true result from validateMessage is treated as a refusal, and the server's
					// own message is shown as the error.
					if (serverClient.validateMessage()) {
						showAlert(9, "Error", serverClient.getMessage());

					} else {


						AppConfig.fileName = accountNumberField.getText().toString();
						// The reply must parse to a JSON object; if RANDOM_SALT is absent the cast
						// yields null, and any parse or cast failure falls to the catch below.
						AppConfig.subtitle = (String) ((JSONObject) new JSONParser()
								.parse(serverClient.getResponseData())).get(
								"RANDOM_SALT");
						Intent intent = new Intent(this, MpinScreen.class);
						startActivity(intent);
						// Finishing here removes this screen, so pressing back in MpinScreen does
						// not return to it.
						finish();

					}
				} else {

					showAlert(
							9,
							getResources().getString(R.string.app_name),
							"Couldn't connect to server,Cannot Proceed");

				}
			}
		} catch (Exception e) {
			// Every exception lands here, including a reply that does not parse to a JSONObject.
			showAlert(9, "Error", "Couldn't communicate with server(Error Code - 006)");
		}
	}

	/**
	 * Records the installed versionCode as a string in AppConfig.phonePattern, so versionCode 12
	 * becomes "12"; if the package lookup fails, the old value stays.
	 */
	public void storeAppVersion() {
		try {// Get app/apk version information
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			AppConfig.phonePattern = String.valueOf(packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

}
