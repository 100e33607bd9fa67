/*
 * Login activity that identifies the user for this device, then checks the entered MPIN with the
 * server and routes to the next screen. On creation it clears the session and starts one of two
 * tasks. SpecUserTask handles a user id passed in the intent. UserIdTask may first ask the server
 * for the MPIN length by device id. Both fill shared AppConfig fields, such as the user id and
 * salts, that runInBackground later needs to hash the MPIN. The three AsyncTask classes share the
 * progressDialog field and the static activity reference.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.jalnolin.pugb.MpinDialogHelper;

import java.util.HashMap;

public class LoginScreen extends BaseActivity {
	private TextView headText1,headText2,headText3,loginIcon,userIdLabel;
	TextView mpinLabel;
	private Button loginButton,changeUserButton,forgotMpinButton;
	/**
	 * Set in onCreate before either user task starts; the tasks build their progress dialog and
	 * post UI work through it.
	 */
	public static Activity activity;
	CustomEditText mpinEdit;
	private CustomEditText userIdEdit,userNameEdit;
	static ContentValues contentValues3 = new ContentValues();
	MpinDialogHelper progressHelper = null;
	/**
	 * Static text read by FliCodeRunnable and SpecUserErrorRunnable, which are posted right after
	 * it is set.
	 */
	static String errorMessage="";
	Context context;
	LinearLayout mainLayout;
	Class<?> unusedClass;

	/**
	 * Shows a non-cancelable alert whose Ok button is handled by LoginScreenLaunchListener; any
	 * failure while building or showing it is swallowed, so nothing is shown.
	 */
	public void showError(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(LoginScreen.this);
			builder.setMessage(message)
			.setTitle(getResources().getString(R.string.app_name))
			.setCancelable(false).setPositiveButton("Ok", new LoginScreenLaunchListener(this));
			AlertDialog loginAlert = builder.create();
			loginAlert.show();
		} catch (Exception e) {

		}
	}

	public void addUser(View v) {

	}

	/**
	 * Opens RegisterMobile with OTPREQ set to "1" and finishes this screen, so back does not
	 * return here.
	 */
	public void changeuser(View v) {
		Intent registerIntent = new Intent(LoginScreen.this,RegisterMobile.class);
		registerIntent.putExtra("OTPREQ", "1");
		startActivity(registerIntent);
		finish();
	}
	/**
	 * ForgotPassTask sends whatever user id is in the field when it runs.
	 */
	public void forgotmpin(View v) {
		new ForgotPassTask().execute();
	}
	@Override
	public void onBackPressed() {
		try {
			startActivity(new Intent(LoginScreen.this, LaunchScreen.class));
			finish();
		} catch (Exception e) {

		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Must be set before the user tasks start below, since their onPreExecute builds the
			// dialog on LoginScreen.activity.
			activity = this;
			context = getApplicationContext();
			unusedClass = null;
			setContentView(R.layout.login_main);
			AppConfig.loginStage = 0;
			// The session is cleared on every creation of this screen, before user details are
			// loaded again.
			clearSession(true);
			headText1 = (TextView) findViewById(R.id.headtext1);
			headText2 = (TextView) findViewById(R.id.headtext2);
			headText3 = (TextView) findViewById(R.id.headtext3);
			loginIcon = (TextView) findViewById(R.id.loginicon);
			userIdLabel = (TextView) findViewById(R.id.lbluserid);
			mpinLabel = (TextView) findViewById(R.id.lblmpin);
			mpinEdit = (CustomEditText) findViewById(R.id.mpin_edittext);
			userIdEdit = (CustomEditText) findViewById(R.id.txtUserId);
			userNameEdit = (CustomEditText) findViewById(R.id.txtUserName);
			loginButton = (Button) findViewById(R.id.btnLogin);
			changeUserButton = (Button) findViewById(R.id.btnchangeuser);
			forgotMpinButton = (Button) findViewById(R.id.btnforgotmpin);
			changeUserButton.setOnClickListener(new ChangeUserListener(this));
			forgotMpinButton.setOnClickListener(new ForgotMpinListener(this));
			Typeface droid = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
			Typeface droid1 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
			Typeface droid3 = Typeface.createFromAsset(getResources().getAssets(),"fontawesome-webfont.ttf");
			loginIcon.setTypeface(droid3);
			loginIcon.setText(Html.fromHtml("&#xf0c0;"));
			headText1.setTypeface(AppConfig.appTypeface);
			headText2.setTypeface(AppConfig.appTypeface);
			headText3.setTypeface(AppConfig.appTypeface);
			userIdLabel.setTypeface(AppConfig.appTypeface);
			mpinLabel.setTypeface(AppConfig.appTypeface);
			userIdEdit.setTypeface(AppConfig.appTypeface);
			userNameEdit.setTypeface(droid);
			mpinEdit.setTypeface(AppConfig.appTypeface);
			loginButton.setTypeface(AppConfig.appTypeface);
			changeUserButton.setTypeface(AppConfig.appTypeface);
			forgotMpinButton.setTypeface(AppConfig.appTypeface);
			// Read before the tasks start, because UserIdTask sends it as IMEI to checkIMEI.
			AppConfig.deviceImei = getDeviceIdentifier();
			
			try {
				Bundle bundleData = getIntent().getExtras();
				// If extras exist without SPFUSER, getString returns null and equalsIgnoreCase
				// throws; the catch then blanks mpinLength so UserIdTask asks for it again. With
				// no extras at all, the else branch keeps the current mpinLength.
				if(bundleData!=null&&bundleData.getString("SPFUSER").equalsIgnoreCase("1")){
					AppConfig.groupName = AppConfig.userId = bundleData.getString("USER_ID");
					userIdEdit.setText(AppConfig.userId);
					loadSpecUser();
				}else{
					fetchUserId();
				}
			} catch (Exception e) {
				AppConfig.mpinLength = "";
				fetchUserId();
			}
			// The tasks above run asynchronously, so this may not yet reflect the length
			// UserIdTask fetches; for a length of "6" the label and hint become "Enter 6 Digit
			// MPin".
			if (!AppConfig.mpinLength.equalsIgnoreCase("4")) {
				mpinLabel.setText("Enter "+AppConfig.mpinLength+ " Digit MPin");
				mpinEdit.setHint("Enter "+AppConfig.mpinLength+ " Digit MPin");

			}
			// The filter is set only when mpinLength is known; after the inner catch empties it,
			// no length filter is set here.
			if (!AppConfig.mpinLength.equals("")) {
				// A non-numeric mpinLength makes parseInt throw, which lands in the outer catch
				// and shows error 001; for "4" the filter stops input after four characters.
				int length = Integer.parseInt(AppConfig.mpinLength);
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(length);
				mpinEdit.setFilters(FilterArray);
			}
			loginButton.setOnClickListener(new LoginScreenClickListener(this));
			mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
			final View activityRootView = findViewById(R.id.activityRoot);
			// KeyboardLayoutListener is called on every layout pass of the root view.
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activityRootView));
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			showLocalizedAlert(9, "Error",
					"001", true);
		}
	}
	@Override
	public void runInBackground() {
		try {
			// An empty MPIN gets a warning and a cleared field without contacting the server.
			if(mpinEdit.getText().toString().equals("")){
				showAlert(9,getResources().getString(R.string.app_name),"Enter "+AppConfig.mpinLength+" Digit Mpin");
				clearMpinField();
				return;
			}
			String mpinPassword = mpinEdit.getText().toString();
			if (isNetworkAvailable()) {
				AppConfig.requestInFlight = true;
				ParamMap nap = new ParamMap();
				ServerClient server = new ServerClient();
				// The MPIN is hashed with the user id and passwordSalt, then combined with saltKey
				// by sha256Concat; only this hash is sent.
				String hashedMpin=HashUtil.sha256Concat(HashUtil.hashWithSalt(mpinPassword, AppConfig.userId, AppConfig.passwordSalt),
						AppConfig.saltKey);
				server.setMethodName("validateUser");
				nap.putValue("HASHED_MPINPWD",hashedMpin);
				nap.putValue("REG_REQD", "0");
				nap.putValue("OTP_REQD", "0");
				server.sendRequest(nap);
				// True is treated as a server error carrying a message; false means the response
				// data holds the user record.
				if (server.validateMessage()) {
					// The message is split at the first '-': for "FLI010-Account locked", part [1]
					// is "Account locked". An FLI010 message with no hyphen is shown whole.
					String[] errorMessage = server.getMessage().split("-", 2);
					if(errorMessage[0].trim().equalsIgnoreCase("FLI010")){
						LoginScreen.errorMessage = errorMessage.length > 1 ? errorMessage[1] : server.getMessage();
						// The text goes through the static errorMessage because FliCodeRunnable is
						// built with the screen only.
						activity.runOnUiThread(new FliCodeRunnable(this));
					}else{
						showAlert(9,"Error", server.getMessage());
						clearMpinField();
					}
				}
					else {
						JSONParser parser=new JSONParser();
						// A response that is not a JSON object, or lacks SECQUEST, throws here or
						// below and is reported by the outer catch.
						HashMap<String,Object> jMap= (JSONObject) parser.parse(server.getResponseData());
						AppConfig.setHostRef(jMap.get("responseData"));
						HashMap<String, Object> userMap=(JSONObject)AppConfig.getHostRef();
						// UNO is stored as both the session token and messageText.
						AppConfig.messageText = AppConfig.sessionToken = (String) userMap.get("UNO");
						HashMap<String, Object> questMap = (JSONObject)userMap.get("SECQUEST");
						// Only when SEC_QUES_REQD and CUST_QUES_REQD are both "Y", in any case,
						// does the user go to LoginOtpScreen with the question array.
						if (questMap.containsKey("SEC_QUES_REQD") && questMap.containsKey("CUST_QUES_REQD") 
								&& questMap.get("SEC_QUES_REQD").toString().equalsIgnoreCase("Y") && questMap.get("CUST_QUES_REQD").toString().equalsIgnoreCase("Y")){ 
							Intent newIntent = new Intent(LoginScreen.this,LoginOtpScreen.class);
							newIntent.putExtra("SEC_QUES_ARR", questMap.get("SEC_QUES_ARR").toString());
							startActivity(newIntent);
						}else{
							AppConfig.otpRequired=false;
							// forcePin comes from the earlier user task; "Y" sends the user to
							// ForceChangeMpin instead of MainActivity.
							startActivity(new Intent(LoginScreen.this,
								"Y".equalsIgnoreCase(AppConfig.forcePin) ? ForceChangeMpin.class : MainActivity.class));
						}
						// Finishes on both routes, so back does not return to the login form.
						finish();
					}
			}else{
				showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception e) {
			showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
		}
	}
	/**
	 * Posts ClearMpinFieldRunnable to the UI thread, so this can be called from any thread;
	 * failures are swallowed.
	 */
	public void clearMpinField(){
		try {
			runOnUiThread(new ClearMpinFieldRunnable(this));
		} catch (Exception e) {

		}
	}
	public void loadSpecUser(){
		new SpecUserTask().execute();
	}
	public void fetchUserId(){
		new UserIdTask().execute();
	}

	/**
	 * Loads the details of the user id passed in the intent. doInBackground stores the raw
	 * response string in AppConfig's host reference, and onPostExecute parses it from there, so
	 * they depend on that order.
	 */
	class SpecUserTask extends AsyncTask<String, String, String> {
		final LoginScreen loginScreen = LoginScreen.this;

		/**
		 * Returns null on success and an error text otherwise, including when an exception is
		 * caught.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				if (isNetworkAvailable()) {
					AppConfig.requestInFlight = true;
					ParamMap nap = new ParamMap();
					ServerClient server = new ServerClient();
					server.setMethodName("getSpecUserDetails");
					server.sendRequest(nap);
					if (server.validateMessage()) {
						return server.getMessage();
					}
					// Stored as the raw string; onPostExecute casts getHostRef back to String
					// before parsing.
					AppConfig.setHostRef(server.getResponseData());
				} else {
					return "Couldn't connect to server,Cannot Proceed";
				}
			} catch (Exception e) {
				return "Request timed out, Please try again";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				// Dismissed before the result is read, so the dialog closes even if parsing below
				// throws.
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						
					}
				}
				if (message == null) {
					JSONParser parser = new JSONParser();
					HashMap<String, Object> userMap = (JSONObject) parser
							.parse(((String) AppConfig.getHostRef()));
					String userAvaible = (String) userMap.get("userAvailable");
					AppConfig.forcePin = (String) userMap.get("FORCEPIN");
					// A missing userAvailable throws here and the catch below swallows it, so no
					// fields are filled and no message is shown.
					if (userAvaible.equalsIgnoreCase("1")) {
						AppConfig.groupName = AppConfig.userId = (String) userMap.get("USER_ID");
						// PASSWORD_SALT and RANDOM_SALT are copied into several AppConfig fields
						// that runInBackground reads; here RANDOM_SALT is set only when the user
						// is available.
						AppConfig.titleText = AppConfig.passwordSalt = AppConfig.hashKey = AppConfig.pinSalt = (String) userMap.get("PASSWORD_SALT");
						AppConfig.subtitle = AppConfig.saltKey = AppConfig.sessionSalt = (String) userMap.get("RANDOM_SALT");

						userIdEdit.setText(AppConfig.userId);
						userNameEdit.setText((String) userMap.get("USER_NAME"));
					}else{
						errorMessage = "User Id not available";
						activity.runOnUiThread(new SpecUserErrorRunnable(this));
					}
				} else {
					activity.runOnUiThread(new ShowErrorRunnable(this, message));
				}
			} catch (Exception e) {

			}
		}

		/**
		 * Runs on the UI thread before doInBackground. The dialog is created only while the field
		 * is null, then reused by all three tasks. It is not cancelable, so the user waits for
		 * onPostExecute.
		 */
		protected void onPreExecute() {
			try {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(
							LoginScreen.activity);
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
	/**
	 * Finds the user registered for this device. When mpinLength is still empty it first calls
	 * checkIMEI with the device id to learn the MPIN length. It then calls getUserID, but only if
	 * checkIMEI returned no error message.
	 */
	class UserIdTask extends AsyncTask<String, String, String> {
		final LoginScreen screen = LoginScreen.this;

		@Override
		protected String doInBackground(String... params) {
			try {
				if (isNetworkAvailable()) {
				if (AppConfig.mpinLength.equalsIgnoreCase("")) {
					AppConfig.requestInFlight = true;
					ParamMap nap = new ParamMap();
					ServerClient server = new ServerClient();
					server.setMethodName("checkIMEI");
					nap.putValue("IMEI", AppConfig.deviceImei);
					server.sendRequest(nap);
					if (server.validateMessage()) {
						return server.getMessage();
					}
					
					JSONParser parser = new JSONParser();
					HashMap<String, Object> jMap = (JSONObject) parser.parse(server
							.getResponseData());
					// json-simple parses whole numbers as Long, so PL 6 becomes "6". A missing PL
					// throws and the task returns an error text.
					long myLong = (Long) jMap.get("PL");
					AppConfig.mpinLength = String.valueOf(myLong);
					activity.runOnUiThread(new MpinHintUpdater(this));

				}
				// Reached whether or not checkIMEI was needed; with mpinLength already "4", this
				// is the only request.
				AppConfig.requestInFlight = true;
					ParamMap nap = new ParamMap();
					ServerClient server = new ServerClient();
					server.setMethodName("getUserID");					
					server.sendRequest(nap);
					if (server.validateMessage()) {
						return server.getMessage();
					}
					AppConfig.setHostRef(server.getResponseData());
				} else {
					return "Couldn't connect to server,Cannot Proceed";
				}
			} catch (Exception e) {
				return "Request timed out, Please try again";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						
					}
				}
				if (message == null) {
					JSONParser parser = new JSONParser();
					HashMap<String, Object> userMap = (JSONObject) parser
							.parse(((String) AppConfig.getHostRef()));
					String userAvaible = (String) userMap.get("userAvailable");
					AppConfig.forcePin = (String) userMap.get("FORCEPIN");
					// Unlike in SpecUserTask, RANDOM_SALT is stored before the availability check,
					// so it is set even when no user is found.
					AppConfig.subtitle = AppConfig.saltKey = AppConfig.sessionSalt = (String) userMap.get("RANDOM_SALT");
					
					if (userAvaible.equalsIgnoreCase("1")) {
						AppConfig.groupName = AppConfig.userId = (String) userMap.get("USER_ID");
						AppConfig.titleText = AppConfig.passwordSalt = AppConfig.hashKey = AppConfig.pinSalt = (String) userMap.get("PASSWORD_SALT");

						userIdEdit.setText(AppConfig.userId);
						userNameEdit.setText((String) userMap.get("USER_NAME"));
					} else {
						// With no user for this device, the user goes to RegisterScreen and this
						// screen closes.
						Intent newIntent = new Intent(
								LoginScreen.this,
								RegisterScreen.class);
						startActivity(newIntent);
						finish();
					}
				} else {
					activity.runOnUiThread(new LoginMessageRunnable(this, message));
				}
			} catch (Exception e) {
				
			}
		}

		protected void onPreExecute() {
			try {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(
							LoginScreen.activity);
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
	/**
	 * Starts a password reset for the user id in the field. On success doInBackground itself
	 * starts ForgotPassOtpScreen with the security question data, finishes this screen and returns
	 * null; any returned text is an error for onPostExecute to show.
	 */
	class ForgotPassTask extends AsyncTask<String, String, String> {
		final LoginScreen screen = LoginScreen.this;

		@Override
		protected String doInBackground(String... params) {
			try {				
				if (isNetworkAvailable()) {
					AppConfig.requestInFlight = true;
					ParamMap nap = new ParamMap();
					ServerClient server = new ServerClient();
					server.setMethodName("forgotPassword");
					
					// The field is read on the background thread, at the moment the task runs.
					nap.putValue("USER_ID", userIdEdit.getText().toString());
					server.sendRequest(nap);
					if (server.validateMessage()) {
						return server.getMessage();
					}
					JSONParser parser = new JSONParser();
					HashMap<String, Object> jMap = (JSONObject) parser.parse(server
							.getResponseData());
					// SECQUEST must carry SEC_QUES_ARR and SEC_QUES_REQD; a missing one throws
					// and the task returns an error text.
					JSONObject questMap =  (JSONObject)jMap.get("SECQUEST");
					// otpRequired is cleared before moving to the OTP screen, as on the plain
					// login route.
					AppConfig.otpRequired=false;
					Intent newIntent = new Intent(LoginScreen.this,ForgotPassOtpScreen.class);
					newIntent.putExtra("SEC_QUES_ARR", questMap.get("SEC_QUES_ARR").toString());
					newIntent.putExtra("SEC_QUES_REQD", questMap.get("SEC_QUES_REQD").toString());
					startActivity(newIntent);
					finish();
				} else {
					return "Couldn't connect to server,Cannot Proceed";
				}
			} catch (Exception e) {
				return "Request timed out, Please try again";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						
					}
				}
				// Null means the next screen was started, and nothing is shown.
				if (message != null) {
					activity.runOnUiThread(new LoginErrorRunnable(this, message));
				}
			} catch (Exception e) {
				
			}
		}

		protected void onPreExecute() {
			try {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(
							LoginScreen.activity);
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
