/*
 * Lets the user pick one of the session's debit cards, look up its limits and submit a new ATM or
 * POS limit. onCreate binds the views into static fields and calls loadCardAccounts. That method
 * turns the DBCARDLIST array in AppConfig's state cache into the account spinner's items and two
 * lookup maps. onCreate then wires the spinners and buttons to listener objects. LimitFetchTask
 * calls the getCardLimit service off the UI thread and puts its DEFAULT_LIMIT into
 * defaultLimitText, while runInBackground checks the entered limit and sends it through
 * setCardLimit. Both paths report through alert dialogs and share progressDialog7.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CardLimits extends DefaultActivity {
	public Context appContext35;
	public Activity activity;
	/**
	 * Static, so every instance of this screen shares it and the latest onCreate sets it.
	 */
	private static String programTitle;
	/**
	 * Created the first time LimitFetchTask.onPreExecute runs and reused by later fetches; it is
	 * dismissed after each fetch and again after a successful submit.
	 */
	public ProgressDialog progressDialog7;
	/**
	 * One item per card in DBCARDLIST order, so a spinner position equals the card's index in the
	 * lookup maps.
	 */
	List<String> accountNumbers = new ArrayList<String>();
	/**
	 * Maps an account number to its index as a string; when two cards share an account, the later
	 * index overwrites the earlier one.
	 */
	HashMap<String, String> accountIndexMap = new HashMap<String, String>();
	/**
	 * Maps an index string such as "0" or "1" to the pipe-joined card record built in
	 * loadCardAccounts.
	 */
	HashMap<String, String> cardValueMap = new HashMap<String, String>();
	/**
	 * The views are held in static fields, which is why onDestroy checks ownership before clearing
	 * them.
	 */
	static TextView label1;
	static TextView label2;
	static TextView label3;
	static TextView label4;
	static TextView label5;
	static TextView label6;
	static Spinner accountSpinner;
	static TextView debitCardText, maxLimitText, defaultLimitText;
	static Spinner typeSpinner;
	/**
	 * All start empty; runInBackground refuses to submit while msgType is still empty and picks
	 * maxLimit or maxLimitPos by the type spinner's position.
	 */
	String selectedAccount = "", msgType = "", trnType = "", expiry = "",
			maxLimit = "", maxLimitPos = "", defaultLimit = "";
	static CustomTextInputEditText newLimitInput;
	static LinearLayout layout5;
	static LinearLayout layout6;
	static LinearLayout layout7;
	static ContentValues contentValues9 = new ContentValues();

	/**
	 * Builds a one-button dialog titled with the app name that cannot be dismissed except through
	 * Ok, which CardLimitsDialogOkListener handles. Any exception while building or showing it is
	 * swallowed, so no dialog appears.
	 */
	public void showAlert(String message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert
					.setMessage(message)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok",
							new CardLimitsDialogOkListener(this));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * A fresh task is made per call because an AsyncTask instance can execute only once; accNum
	 * must be the four-field string that doInBackground splits.
	 */
	public void fetchLimit(String accNum) {
		LimitFetchTask limitFetchTask = new LimitFetchTask();
		limitFetchTask.execute(new String[] { accNum });
	}

    @Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.card_limits);

			ScreenStyler.apply(this, 2, 0, null);

			appContext35 = getApplicationContext();
			activity = this;

			label1 = ((TextView) findViewById(R.id.TextView01));
			label2 = ((TextView) findViewById(R.id.TextView02));
			label3 = ((TextView) findViewById(R.id.TextView03));
			label4 = ((TextView) findViewById(R.id.TextView04));
			label5 = ((TextView) findViewById(R.id.TextView05));
			label6 = ((TextView) findViewById(R.id.TextView06));

			accountSpinner = ((Spinner) findViewById(R.id.txtaccNumber));
			debitCardText = ((TextView) findViewById(R.id.txtdebitCard));
			typeSpinner = ((Spinner) findViewById(R.id.txtType));
			defaultLimitText = ((TextView) findViewById(R.id.txtDefaultLimit));
			maxLimitText = ((TextView) findViewById(R.id.txtMaxLimit));
			newLimitInput = ((CustomTextInputEditText) findViewById(R.id.txtNewLimit));
			layout5 = ((LinearLayout) findViewById(R.id.linear5));
			layout6 = ((LinearLayout) findViewById(R.id.linear6));
			layout7 = ((LinearLayout) findViewById(R.id.linear7));

			layout5.setVisibility(View.GONE);
			layout6.setVisibility(View.GONE);
			layout7.setVisibility(View.GONE);
			Bundle extras = getIntent().getExtras();
			// getExtras returns null when the starting intent has no extras, and the call then
			// throws; the catch below ends setup, leaving the spinners without adapters or
			// listeners.
			programTitle = extras.getString("TITLE");
			// Fills accountNumbers before the adapter wraps the list, so the spinner shows every
			// card without needing a change notification.
			loadCardAccounts();
			accountSpinner
					.setOnItemSelectedListener(new CardLimitsSpinnerListener(
							this));
			ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(
					activity, R.layout.row_spn,
					accountNumbers);
			accountAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(accountAdapter);

			// Position 0 is a prompt, 1 is ATM and 2 is POS; runInBackground relies on these
			// positions to choose which maximum to compare against.
			String typeItems = "Select any one~ATM~POS";
			String[] typeItemz = typeItems.split("~");
			ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
					R.layout.row_spn, typeItemz);
			typeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			typeSpinner.setAdapter(typeAdapter);
			typeSpinner
					.setOnItemSelectedListener(new CardLimitsTypeSpinnerListener(
							this));

			((com.rey.material.widget.TextView) findViewById(R.id.ProgramId))
					.setText(programTitle);
			com.rey.material.widget.Button submitButton = (com.rey.material.widget.Button) findViewById(R.id.btnSubmit);
			submitButton.setOnClickListener(new CardLimitsClickListener(this));
			com.rey.material.widget.Button cancelButton = (com.rey.material.widget.Button) findViewById(R.id.btnCancel);

			cancelButton.setOnClickListener(new CardLimitsCloseClick(this));
			// Font path
			AssetManager am = getResources().getAssets();

			String fontPath = "Sansation-Regular.ttf";

			String fontPath1 = "Sansation-Bold.ttf";

			// Loading Font Face
			Typeface tf = Typeface.createFromAsset(am, fontPath);
			Typeface tf1 = Typeface.createFromAsset(am, fontPath1);

			((com.rey.material.widget.TextView) findViewById(R.id.ProgramId))
					.setTypeface(AppConfig.typeface);
			label1.setTypeface(AppConfig.typeface);
			label2.setTypeface(AppConfig.typeface);
			label3.setTypeface(AppConfig.typeface);
			label4.setTypeface(AppConfig.typeface);
			label5.setTypeface(AppConfig.typeface);
			label6.setTypeface(AppConfig.typeface);

			submitButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			// Keeps the soft keyboard closed when the screen opens, even though the new-limit
			// field exists.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}

    @Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the static views only if label1 still refers to this instance's view. If a newer
		// CardLimits has already replaced the statics, its views are left alone.
		if (label1 != null && label1 == findViewById(R.id.TextView01)) {
			label1 = null;
			label2 = null;
			label3 = null;
			label4 = null;
			label5 = null;
			label6 = null;
			accountSpinner = null;
			debitCardText = null;
			maxLimitText = null;
			defaultLimitText = null;
			typeSpinner = null;
			newLimitInput = null;
			layout5 = null;
			layout6 = null;
			layout7 = null;
		}
		super.onDestroy();
	}

    @Override
	public void runInBackground() {
		try {
			if ((msgType != null) && (!msgType.equalsIgnoreCase(""))) {
				if (String.valueOf(newLimitInput.getText())
						.equalsIgnoreCase("")) {
					showAlert(9, getResources().getString(R.string.app_name),
							"New Limit cannot be Blank");
					return;
				} else if ((Double.parseDouble(newLimitInput.getText()
						.toString()) < 1)) {
					showAlert(9, getResources().getString(R.string.app_name),
							"New Limit cannot be zero");
					return;
				} else {
					// ATM is compared with maxLimit: with maxLimit "50000", 60000 is refused while
					// 50000 passes. An empty maximum skips the comparison, and so does the prompt
					// at position 0.
					if (typeSpinner.getSelectedItemPosition() == 1) {
						if ((maxLimit != null)
								&& (!maxLimit.equalsIgnoreCase(""))
								&& (Double.parseDouble(newLimitInput.getText()
										.toString()) > Double
										.parseDouble(maxLimit))) {
							showAlert(9, getResources().getString(
									R.string.app_name),
									"New Limit cannot be set more then Max Limit("
											+ maxLimitText.getText() + ")");
							return;
						}
					} else if (typeSpinner.getSelectedItemPosition() == 2) {
						if ((maxLimitPos != null)
								&& (!maxLimitPos.equalsIgnoreCase(""))
								&& (Double.parseDouble(newLimitInput.getText()
										.toString()) > Double
										.parseDouble(maxLimitPos))) {
							showAlert(9, getResources().getString(
									R.string.app_name),
									"New Limit cannot be set more then Max Limit("
											+ maxLimitText.getText() + ")");
							return;
						}
					}
				}

				AppConfig.debugMode = true;
		        ParamMap paramMap = new ParamMap();
		        ServerClient serverClient = new ServerClient();
		        // The card number and new limit are sent as trimmed text along with msgType,
		        // expiry and trnType, under the key names as written.
		        serverClient.setMethodName("setCardLimit");
		        paramMap.putValue("DEBITCARD_NUM", String.valueOf(debitCardText.getText()).trim());
		        paramMap.putValue("NEW_LIMIT", String.valueOf(newLimitInput.getText()).trim());
		        paramMap.putValue("MSG_TYPE", msgType);
		        paramMap.putValue("EXIPRY", expiry);
		        paramMap.putValue("TRN_TYPE", trnType);
		        serverClient.sendRequest(paramMap);
		        // A true result is treated as a reply that carries a message rather than data. The
		        // screen closes when AppConfig holds neither a group name nor message text;
		        // otherwise the server's message is shown.
		        if (serverClient.validateMessage()) {
		          if ((AppConfig.groupName == null) && (AppConfig.messageText == null)) {
		            finish();
		          } else {
		            showAlert(9, getResources().getString(R.string.app_name),
		                    serverClient.getMessage());
		          }
		          return;
		        }
		        // Reached only when validateMessage is false; the success alert is posted to the
		        // UI thread.
		        activity.runOnUiThread(new CardLimitsProcessedRunnable(this));
			} else {
				showAlert(9, getResources().getString(R.string.app_name),
						"Select any one Type");
				return;
			}

		} catch (Exception e) {
			// Any exception on this path, including a non-numeric limit, ends here.
			showAlert(9, getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}

	}

	/**
	 * Expects AppConfig's state cache to be a JSON object holding a DBCARDLIST array. A missing
	 * list, or an entry without ACCOUNT_NUMBER or DBCARD_NUMBER, throws out to onCreate's catch,
	 * which skips the rest of setup.
	 */
	public void loadCardAccounts() {
		org.json.simple.JSONObject responseMap = (org.json.simple.JSONObject) AppConfig.getStateCache();
		org.json.simple.JSONArray theList = (org.json.simple.JSONArray) responseMap.get("DBCARDLIST");
		int index = 0;
		Iterator iterator = theList.iterator();
		while (iterator.hasNext()) {
			HashMap theMap = (org.json.simple.JSONObject) iterator.next();
			// For two cards on accounts A and B this yields items [A, B], cardValueMap {"0":
			// "A|…", "1": "B|…"} and accountIndexMap {A: "0", B: "1"}. Fields missing from an
			// entry are joined in as the text null.
			accountNumbers.add(theMap.get("ACCOUNT_NUMBER").toString());
			// account|card|expiry|ATM max|POS max|card type|domestic|international, as the listener reads it
			cardValueMap.put("" + index, theMap.get("ACCOUNT_NUMBER")
					.toString()
					+ "|"
					+ theMap.get("DBCARD_NUMBER").toString()+"|"+theMap.get("EXPIRY")+"|"+theMap.get("ATM_MAX_LIMIT")+"|"+theMap.get("POS_MAX_LIMIT")+"|"+theMap.get("CARD_TYPE")+"|"+theMap.get("DOMESTIC")+"|"+theMap.get("INTERNATIONAL"));
			accountIndexMap.put(theMap.get("ACCOUNT_NUMBER").toString(), ""
					+ index);
			// Only the first card's number is shown before any selection is made; an empty list
			// leaves the text unchanged.
			if (index == 0) {
				debitCardText
						.setText(theMap.get("DBCARD_NUMBER").toString());
			}
			index++;
		}
	}

	/**
	 * onPreExecute shows the progress dialog. doInBackground returns either text to show or null
	 * after posting the default-limit update. onPostExecute dismisses the dialog and shows any
	 * text.
	 */
	class LimitFetchTask extends AsyncTask<String, String, String> {
		final CardLimits owner = CardLimits.this;
		LimitFetchTask() {
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (isNetworkAvailable()) {
					String strParam = "";
					String strCardInfo = "";
					String accNumber = "";
					String msgType = "";
					String expiry = "";
					// params[0] must hold card|account|msgType|expiry; for "C|A|M|E" the fields
					// are C, A, M and E. Fewer than four fields throws, the catch returns null,
					// and nothing is shown. These locals shadow the activity's msgType and expiry,
					// so a fetch leaves those fields unchanged.
					strParam = params[0];
					strCardInfo = strParam.split("\\|")[0];
					accNumber = strParam.split("\\|")[1];
					msgType = strParam.split("\\|")[2];
					expiry = strParam.split("\\|")[3];

					AppConfig.debugMode = true;
					ParamMap paramMap = new ParamMap();
					ServerClient serverClient = new ServerClient();
					serverClient.setMethodName("getCardLimit");
					paramMap.putValue("DEBITCARD_NUM", strCardInfo);
					paramMap.putValue("ACCOUNT_NUMBER", accNumber);
					paramMap.putValue("MSG_TYPE", msgType);
					paramMap.putValue("EXIPRY", expiry);

					serverClient.sendRequest(paramMap);
					// A message reply is returned for onPostExecute to show; otherwise the
					// response data is parsed as a JSON object.
					if (serverClient.validateMessage()) {
						return serverClient.getMessage();
					} else {
						org.json.simple.parser.JSONParser jsonParser = new org.json.simple.parser.JSONParser();
						HashMap responseMap = (org.json.simple.JSONObject) jsonParser
								.parse(serverClient.getResponseData());
						// Written to the activity field on the worker thread and read by
						// LimitAmountUpdater on the UI thread; a missing key becomes the text
						// "null".
						defaultLimit = String.valueOf(responseMap
								.get("DEFAULT_LIMIT"));
						activity.runOnUiThread(new LimitAmountUpdater(this));
						return null;
					}
				} else {
					return "Couldn't connect to server,Cannot Proceed";
				}
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Copies defaultLimit into defaultLimitText; view changes must happen on the UI thread, so
		 * doInBackground posts this instead of setting the text itself.
		 */
		class LimitAmountUpdater implements Runnable {
			LimitAmountUpdater(CardLimits.LimitFetchTask task) {
			}

			public void run() {
				try {
					defaultLimitText.setText(defaultLimit);
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				if (progressDialog7 != null) {
					try {
						progressDialog7.dismiss();
					} catch (Exception e) {
					}
				}
				if (message != null) {
					activity.runOnUiThread(new CardLimitUpdateRunnable(this,
							message));
				}
				return;
			} catch (Exception e) {
			}
		}

		class CardLimitUpdateRunnable implements Runnable {
			private String message = "";

			CardLimitUpdateRunnable(CardLimits.LimitFetchTask task,
					String text) {
				message = text;
			}

			public void run() {
				try {
					// A reply of the form status|text is split. "05|Card blocked" shows only Card
					// blocked, while status 00 falls through and shows the whole reply, bar
					// included, through the one-argument showAlert. A reply without a bar is shown
					// as it is. If nothing follows the bar, index 1 throws and no alert appears.
					if (message.contains("|")) {
						String updateStatus = message.split("\\|")[0];
						String errorMessage = message.split("\\|")[1];
						if (updateStatus.equalsIgnoreCase("00")) {
						} else {
							showAlert(9,
									getResources().getString(R.string.app_name),
									errorMessage);
							return;
						}
					}
					showAlert(message);
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				// One dialog serves every fetch; it cannot be cancelled, so the screen waits until
				// onPostExecute dismisses it.
				if (progressDialog7 == null) {
					progressDialog7 = new ProgressDialog(activity);
				}

				progressDialog7.setTitle("Processing...");
				progressDialog7.setMessage("Please wait.");
				progressDialog7.setCancelable(false);
				progressDialog7.setIndeterminate(true);
				progressDialog7.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Posted after a setCardLimit reply without a message; it dismisses progressDialog7 if a fetch
	 * created it, then shows the success alert.
	 */
	class CardLimitsProcessedRunnable implements Runnable {
		CardLimitsProcessedRunnable(CardLimits cardLimits) {
		}

		public void run() {
			try {
				if (progressDialog7 != null) {
					try {
						progressDialog7.dismiss();
					} catch (Exception e) {
					}
				}
				showAlert(9, getResources().getString(R.string.app_name),
						"Limit Updated Successfully");
				return;
			} catch (Exception e) {
			}
		}
	}
}
