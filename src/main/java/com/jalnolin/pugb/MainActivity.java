/*
 * Home dashboard shown after login. onCreate either leaves for another screen when the EXIT,
 * LOGOUT or HOME extra is set, or fills the alert badge, profile picture, customer name and login
 * time from the JSON in AppConfig.getHostRef(). Each onResume checks the session, sets
 * pendingService and calls Pview. runInBackground reads pendingService to choose the server method
 * and hands account results to runnables on the UI thread. loadAccounts copies account rows into
 * the static accountList and posts refreshTask, and the menu handlers open MenuService.
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnolin.framelayout.RoundedImageView;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.SessionExpiredDialog;
import com.brilavex.service.UserProfileView;
import com.mobile.banking.MenuService;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends BaseActivity {
	public Activity activity;
	private static TextView headBankingText, headImpsText, headRequestText,
			headSettingsText;

	TextView accountNumberText, nameText, availableBalanceText, dateText,
			accountTypeText, availableBalanceLabel;
	Handler handler = new Handler();
	public static Context appContext11;

	TextView notifyCountText;
	ImageView notifyIcon;

	private static RoundedImageView profile_image;
	/**
	 * Static account rows, one map per account holding ACNT_NUMBER, ACNT_TYPE, AVL_BAL and ACC_BAL
	 * as strings; loadAccounts clears and refills it, and onCreate clears it.
	 */
	static ArrayList<HashMap<String, String>> accountList = new ArrayList<HashMap<String, String>>();
	private static ArrayList<HashMap<String, String>> hiddenAccountList = new ArrayList<HashMap<String, String>>();

	int accountCount = 0;
	int loadedAccountCount = 0;

	double balanceTotal = 0, balanceAvailable = 0;

	String sessionKey2 = "";
	boolean alertsShown = false;

	/**
	 * SEQ_NUM from the server's ALERTDATA and the value readStoredValue returns; onCreate compares
	 * them numerically to decide whether the alert count is shown.
	 */
	String lastSeqNumber = "0", currentSeqNumber = "0";

	/**
	 * Reads the saved picture from userProfile/<groupName>/myProfile.jpg under the app's external
	 * files directory, falling back to the contactprofile drawable when the file is missing or
	 * cannot be decoded. Exceptions other than FileNotFoundException reach the caller, and both
	 * callers wrap the call in a try block.
	 */
	private Bitmap loadProfileBitmap() {
		Bitmap myBitmap = null;
		try {
			// the app's own external storage: apps may not write the storage root from Android 10 on
			File file = new File(getExternalFilesDir(null), "userProfile/"
					+ AppConfig.groupName + "/myProfile.jpg");
			InputStream inputStream = new FileInputStream(file);
			try {
				myBitmap = BitmapFactory.decodeStream(inputStream);
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}

			// The picture view is made visible only once the file has opened; the not-found path
			// leaves its visibility unchanged.
			profile_image.setVisibility(View.VISIBLE);

			if (myBitmap == null) {
				myBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.contactprofile);
			}

		} catch (FileNotFoundException e) {
			myBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.contactprofile);
		}

		return myBitmap;
	}

	/**
	 * Replaces accountList with the rows under ACCOUNTDTL and, if at least one row was stored,
	 * posts refreshTask. A missing ACCOUNTDTL or a missing field in any entry throws; the catch
	 * ignores it, so accountList keeps the rows copied so far and loadedAccountCount keeps its old
	 * value.
	 */
	public void loadAccounts(JSONObject mHashmap) {
		try {
			ArrayList<JSONObject> allAccountList = (JSONArray) mHashmap
					.get("ACCOUNTDTL");

			HashMap<String, String> accMup;
			accountList.clear();
			for (HashMap<String, Object> mList : allAccountList) {
				accMup = new HashMap<String, String>();
				accMup.clear();

				JSONObject act = (JSONObject) mList;
				accMup.clear();
				// Each value is stored through toString, so JSON numbers become strings, e.g. an
				// AVL_BAL of 1500.5 is stored as "1500.5".
				accMup.put("ACNT_NUMBER", act.get("ACNT_NUMBER").toString());
				accMup.put("ACNT_TYPE", act.get("ACNT_TYPE").toString());
				accMup.put("AVL_BAL", act.get("AVL_BAL").toString());
				accMup.put("ACC_BAL", act.get("ACC_BAL").toString());

				accountList.add(accMup);
			}
			loadedAccountCount = accountList.size();

			if (loadedAccountCount > 0) {
				// refreshTask runs later on the thread whose looper handler was created with, not
				// inside this call.
				handler.post(refreshTask);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Shows msg in a non-cancelable dialog whose only button goes to FinishMainDialogListener; it
	 * uses the activity field, so onCreate must have set it, and any failure while building or
	 * showing the dialog is ignored.
	 */
	public void showMessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new FinishMainDialogListener(this));
			final AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.mainactivity);

			appContext11 = getApplicationContext();

			activity = this;
			AppConfig.retryIndex = 1;
			// The extras are checked in the order EXIT, LOGOUT, HOME, so when several are set only
			// the first found takes effect; each of these branches starts another screen and
			// finishes this one without building the dashboard.
			if (getIntent().getBooleanExtra("EXIT", false)) {
				AppConfig.messageText = "";
				Intent exitScreen = new Intent(activity, LoginScreen.class);
				startActivity(exitScreen);
				finish();
			} else if (getIntent().getBooleanExtra("LOGOUT", false)) {
				AppConfig.messageText = "";
				Intent exitScreen = new Intent(activity, ExitScreen.class);
				startActivity(exitScreen);
				finish();
			} else if (getIntent().getBooleanExtra("HOME", false)) {
				Intent exitScreen = new Intent(activity, MainActivity.class);
				startActivity(exitScreen);
				finish();
			} else {
				// Dashboard path: if ALERTDATA is absent from the host reference, alerlist is
				// null, the containsKey call throws, and the outer catch leaves the rest of the
				// setup undone.
				JSONObject mHashmap = (JSONObject) AppConfig.getHostRef();
				JSONObject alerlist = (JSONObject) mHashmap
						.get("ALERTDATA");
				String alertCount = "0";
				if (alerlist.containsKey("ALERT_COUNT")) {
					alertCount = alerlist.get("ALERT_COUNT").toString();
				}
				if (alerlist.containsKey("SEQ_NUM")) {
					lastSeqNumber = alerlist.get("SEQ_NUM").toString();
				}
				currentSeqNumber = readStoredValue(appContext11);

				notifyCountText = (TextView) findViewById(R.id.notifycount);
				notifyIcon = (ImageView) findViewById(R.id.notify);

				if (!alertCount.equalsIgnoreCase("0")) {
					Animation startRotateAnimation = AnimationUtils
							.loadAnimation(appContext11, R.anim.pulse);
					startRotateAnimation.setDuration(500);
					startRotateAnimation.setRepeatCount(Animation.INFINITE);
					// Both sequence values are parsed as doubles: a server SEQ_NUM of "12" against
					// a stored "10" gives 12 > 10, so the count pulses; equal values or a higher
					// stored value hide it. A non-numeric value throws and ends the setup through
					// the outer catch.
					double d = Double.parseDouble(lastSeqNumber);
					double p = Double.parseDouble(currentSeqNumber);
					if (d > p) {
						notifyCountText.startAnimation(startRotateAnimation);
						notifyCountText.setText(alertCount);
					} else {
						notifyCountText.clearAnimation();
						notifyCountText.setVisibility(View.INVISIBLE);
					}
					notifyIcon.setOnClickListener(new OpenAlertClickListener(this));
				} else {
					notifyIcon.setVisibility(View.INVISIBLE);
					notifyCountText.setVisibility(View.INVISIBLE);
				}

				headBankingText = (TextView) findViewById(R.id.txt_banking);
				headImpsText = (TextView) findViewById(R.id.txt_impsmenu);
				headRequestText = (TextView) findViewById(R.id.txt_request);
				headSettingsText = (TextView) findViewById(R.id.txt_settings);

				profile_image = (RoundedImageView) findViewById(R.id.profilePic);
				// A failure reading the picture leaves the view as it was; the click listener is
				// still attached below.
				try {
					profile_image.setImageBitmap(loadProfileBitmap());
				} catch (Exception e1) {
				}
				profile_image.setOnClickListener(new ProfilePicClickListener(this));

				Typeface typeface_sansationReg = Typeface.createFromAsset(
						getResources().getAssets(), "Sansation-Light.ttf");
				@SuppressWarnings("unused")
				Typeface typeface_sansationBold = Typeface.createFromAsset(
						getResources().getAssets(), "Sansation-Bold.ttf");
				Typeface typeface_opensansReg = Typeface.createFromAsset(
						getResources().getAssets(), "OpenSans-Regular.ttf");

				Button profileViewButton = (Button) findViewById(R.id.profileView);
				profileViewButton.setOnClickListener(new ProfileClickListener(this));
				RelativeLayout logoutLayout = (RelativeLayout) findViewById(R.id.logoutlayout);
				logoutLayout.setOnClickListener(new MainActionListener(this));

				nameText = (TextView) findViewById(R.id.txtName);
				dateText = (TextView) findViewById(R.id.txtDate);

				accountTypeText = (TextView) findViewById(R.id.lblAccType);
				availableBalanceLabel = (TextView) findViewById(R.id.lblAvlBal);
				accountNumberText = (TextView) findViewById(R.id.txtAccNo);
				availableBalanceText = (TextView) findViewById(R.id.txtAvlBal);

				availableBalanceText.setTextColor(Color.rgb(1, 19, 126));

				nameText = (TextView) findViewById(R.id.txtName);
				dateText = (TextView) findViewById(R.id.txtDate);

				profileViewButton.setTypeface(AppConfig.typeface);
				dateText.setTypeface(typeface_sansationReg);
				nameText.setTypeface(typeface_sansationReg);

				accountTypeText.setTypeface(typeface_opensansReg);
				accountNumberText.setTypeface(typeface_opensansReg);
				availableBalanceLabel.setTypeface(typeface_opensansReg);
				availableBalanceText.setTypeface(typeface_opensansReg);

				nameText.setText("");
				accountTypeText.setText("");
				availableBalanceLabel.setText("");
				accountNumberText.setText("");
				availableBalanceText.setText("");

				try {
					JSONObject mHashmap7 = (JSONObject) AppConfig
							.getHostRef();
					JSONObject userdata = (JSONObject) mHashmap7
							.get("USERDATA");
					String cusname = "", sts = "";
					if (userdata.containsKey("customerName")) {
						cusname = userdata.get("customerName").toString();
					}
					if (userdata.containsKey("LOGIN_DATETIME")) {
						sts = userdata.get("LOGIN_DATETIME").toString();
					}

					String longDate = sts;
					nameText.setText(cusname);
					dateText.setText(longDate);

					JSONArray accounts = (JSONArray) mHashmap7
							.get("ACCOUNTDTL");
					accountList.clear();

				} catch (Exception e) {
				}

				headBankingText.setTypeface(AppConfig.typeface);
				headImpsText.setTypeface(AppConfig.typeface);
				headRequestText.setTypeface(AppConfig.typeface);
				headSettingsText.setTypeface(AppConfig.typeface);

				activity.getWindow().setSoftInputMode(
						android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Name of the server call runInBackground should make: getProfileView or getScrollAccounts,
	 * matched case-insensitively; any other value sends nothing.
	 */
	String pendingService = "";

	@Override
	public void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK and non-null data reloads the profile picture from
		// storage.
		if (requestCode == 1) {

			if (resultCode == Activity.RESULT_OK && data != null) {

				try {
					profile_image.setImageBitmap(loadProfileBitmap());
				} catch (Exception e1) {

				}
			}
		}
	}

	/**
	 * Opens MenuService for the banking menu; MENU_TYPE picks the menu, MTITLE is the title text
	 * and MTITLEKEY a label key. The View parameter matches the signature Android needs for a
	 * layout onClick handler.
	 */
	public void bankingService(View v) {
		Intent intent = new Intent(appContext11, MenuService.class);
		intent.putExtra("MENU_TYPE", "BANKING");
		intent.putExtra("MTITLE", "Banking Menu");
		intent.putExtra("MTITLEKEY", "lblmenu1");
		startActivity(intent);
	}

	public void impsService(View v) {
		Intent intent = new Intent(appContext11, MenuService.class);
		intent.putExtra("MENU_TYPE", "IMPS");
		intent.putExtra("MTITLE", "IMPS");
		intent.putExtra("MTITLEKEY", "lblmenu2");
		startActivity(intent);
	}

	public void settingsService(View v) {
		Intent intent = new Intent(appContext11, MenuService.class);
		intent.putExtra("MENU_TYPE", "SETTINGS");
		intent.putExtra("MTITLE", "Settings Menu");
		intent.putExtra("MTITLEKEY", "lblmenu6");
		startActivity(intent);
	}

	public void requestService(View v) {
		Intent intent = new Intent(appContext11, MenuService.class);
		intent.putExtra("MENU_TYPE", "REQUEST");
		intent.putExtra("MTITLE", "Requests Menu");
		intent.putExtra("MTITLEKEY", "lblmenu5");
		startActivity(intent);
	}

	/**
	 * Back asks for confirmation instead of leaving; Yes goes to MainLogoutListener, No to
	 * DismissDialogClickListener, and the dialog cannot be cancelled otherwise.
	 */
	@Override
	public void onBackPressed() {
		try {

			AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(this);
			confirmBuilder
					.setMessage("Do you want to Quit ?")
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)

					.setPositiveButton("Yes", new MainLogoutListener(this));
			confirmBuilder.setNegativeButton("No", new DismissDialogClickListener(this));
			AlertDialog alert = confirmBuilder.create();
			alert.show();
		}

		catch (Exception e) {
		}
	}

	Runnable refreshTask = new BalanceRefreshRunnable(this);

	@Override
	public void onResume() {
		super.onResume();
		// A null AppConfig.calendar is treated as an ended session: the session is cleared, the
		// expired dialog is shown and no accounts are fetched.
		if (AppConfig.calendar == null) {
			clearSession(false);
			SessionExpiredDialog.showSessionExpiredDialog(activity);
		} else {
			// pendingService must be set before Pview because runInBackground reads it to choose
			// the request; every resume therefore asks the server for the accounts again.
			pendingService = "getScrollAccounts";
			Pview(null);
			if (alertsShown) {
				notifyCountText.clearAnimation();
				notifyCountText.setVisibility(View.INVISIBLE);
			}
		}
	}

	int retryCount = 0;
	int pollInterval = 1;

	@Override
	public void runInBackground() {
		try {
			if (isNetworkAvailable()) {
				if (pendingService.equalsIgnoreCase("getProfileView")) {
					AppConfig.debugMode = true;
					ParamMap mParamMap = new ParamMap();
					ServerClient serverClient = new ServerClient();
					serverClient.setMethodName("getProfileView");
					serverClient.sendRequest(mParamMap);

					// When validateMessage is true, a null groupName together with a null
					// messageText is read as an expired session, otherwise the server message is
					// shown; parsing and opening UserProfileView follow in both cases.
					if (serverClient.validateMessage()) {
						if (AppConfig.groupName == null
								&& AppConfig.messageText == null) {
							SessionExpiredDialog.showSessionExpiredDialog(activity);
						} else {
							showMessage(serverClient.getMessage());
						}
					}

					String responseData = serverClient.getResponseData();
					JSONParser parser = new JSONParser();
					JSONObject mHashmap = (JSONObject) parser
							.parse(responseData);
					AppConfig.setRetryListener(mHashmap);
					Intent profileView = new Intent(activity,
							UserProfileView.class);
					profileView.putExtra("SERVICE_CODE", "QPROFILEVIEW");
					profileView.putExtra("TITLE",
							getResources().getString(R.string.userProfile));
					startActivity(profileView);
				} else if (pendingService.equalsIgnoreCase("getScrollAccounts")) {

					AppConfig.debugMode = true;
					ParamMap mParamMap = new ParamMap();

					ServerClient serverClient = new ServerClient();

					serverClient.setMethodName("getScrollAccounts");
					mParamMap.putValue("GETISO", "0");

					serverClient.sendRequest(mParamMap);

					// A server message other than the timeout text goes to ShowResponseRunnable
					// and ends the call; the timeout text may show the expired dialog and then
					// falls through to parsing the response like a success.
					if (serverClient.validateMessage()) {

						if (!serverClient.getMessage().equalsIgnoreCase(
								"Request timed out, Please try to login again")) {
							activity.runOnUiThread(new ShowResponseRunnable(this, serverClient));
							return;
						} else {
							if (AppConfig.groupName == null
									&& AppConfig.messageText == null) {
								SessionExpiredDialog.showSessionExpiredDialog(activity);
							}
						}
					}

					String responseData = serverClient.getResponseData();
					JSONParser parser = new JSONParser();
					JSONObject mHashmap = (JSONObject) parser
							.parse(responseData);

					activity.runOnUiThread(new ShowMapRunnable(this, mHashmap));
				}
			} else {
				// Without a network no request is sent and a dialog is shown instead.
				showMessage("Couldn't connect to server,Cannot Proceed");
			}

		} catch (Exception e) {
		}

	}

}
