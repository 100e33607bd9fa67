/*
 * Lets the user choose a debit card and turn five settings on or off through paired Enable and
 * Disable radio buttons, then sends the choices as a five-letter Y/N string. onCreate binds the
 * views, builds the account spinner from loadCardAccounts with a prompt as the first item, and
 * attaches a listener to each radio group and button. LimitFetchTask asks getCardLimit for the
 * card's current settings, and StatusCheckboxUpdater checks the matching radio buttons from the
 * DEFAULT_LIMIT letters. runInBackground sends flag1 to flag5 through setCardLimit with message
 * type 06 and transaction type U. Errors and success are reported through alerts.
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
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CardUsage extends DefaultActivity {  
	public Context appContext36;
	public Activity activity;
	/**
	 * Static, so every instance of this screen shares it and the latest onCreate sets it.
	 */
	private static String programTitle;
	public ProgressDialog progressDialog8;
	/**
	 * Position 0 is the prompt, so the card at index n in DBCARDLIST sits at position n + 1.
	 */
	List<String> accountLabels = new ArrayList<String>();
	/**
	 * Maps an account number to its spinner position as a string; the prompt maps the empty string
	 * to "0", and a repeated account keeps its later position.
	 */
	HashMap<String, String> accountIndexMap = new HashMap<String, String>();
	/**
	 * Maps a position string to a pipe-joined card record; the prompt's entry is a lone bar.
	 */
	HashMap<String, String> cardValueMap = new HashMap<String, String>();
	static TextView label1;
	static TextView label2;
	static TextView label3;
	static TextView label4;
	static TextView label5;
	static TextView label6;
	static TextView label7;
	static Spinner accountSpinner;
	static TextView debitCardText;
	static RadioGroup radioGroup1, radioGroup2, radioGroup3,radioGroup4, radioGroup5;
	RadioButton type1Enable, type1Disable, type2Enable, type2Disable,	
				type3Enable, type3Disable, type4Enable, type4Disable, type5Enable, type5Disable;
	/**
	 * msgType and trnType start as 06 and U, so runInBackground's empty-type refusal happens only
	 * if msgType is cleared. type1Value and type2Value start empty.
	 */
	String msgType = "06", trnType = "U", expiry = "", type2Value = "", type1Value = "", defaultLimit = "";
	/**
	 * One letter per radio group, all starting at N; runInBackground joins them in the order flag1
	 * to flag5.
	 */
	String flag1 = "N", flag2 = "N", flag3 = "N", flag4 = "N", flag5 = "N";
	static ContentValues contentValues = new ContentValues();

	/**
	 * Dialog that cannot be dismissed except through Ok, which CardUsageDismissListener handles;
	 * any exception while building or showing it is swallowed.
	 */
	public void showAlert(String message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert
			.setMessage(message)
			.setTitle(getResources().getString(R.string.app_name))
			.setCancelable(false)
			.setPositiveButton("Ok",
					new CardUsageDismissListener(this));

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
	public void onBackPressed(){
		finish();
	}  
	@Override
	public void onCreate(Bundle savedInstanceState){
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.card_usage);
			ScreenStyler.apply(this, 2, 0, null);
			appContext36 = getApplicationContext();
			activity = this;

			label1= (TextView)findViewById(R.id.TextView01);
			label2= (TextView)findViewById(R.id.TextView02);
			label3= (TextView)findViewById(R.id.TextView03);
			label4= (TextView)findViewById(R.id.TextView04);
			label5= (TextView)findViewById(R.id.TextView05);
			label6= (TextView)findViewById(R.id.TextView06);
			label7= (TextView)findViewById(R.id.TextView07);

			accountSpinner = ((Spinner)findViewById(R.id.txtaccNumber));
			debitCardText = ((TextView)findViewById(R.id.txtdebitCard));

			radioGroup1 = ((RadioGroup)findViewById(R.id.radioType1));
			radioGroup2 = ((RadioGroup)findViewById(R.id.radioType2));
			radioGroup3 = ((RadioGroup)findViewById(R.id.radioType3));
			radioGroup4 = ((RadioGroup)findViewById(R.id.radioType4));
			radioGroup5 = ((RadioGroup)findViewById(R.id.radioType5));
			type1Enable = ((RadioButton)findViewById(R.id.type1Enable));
			type1Disable = ((RadioButton)findViewById(R.id.type1Disable));
			type2Enable = ((RadioButton)findViewById(R.id.type2Enable));
			type2Disable = ((RadioButton)findViewById(R.id.type2Disable));
			type3Enable = ((RadioButton)findViewById(R.id.type3Enable));
			type3Disable = ((RadioButton)findViewById(R.id.type3Disable));
			type4Enable = ((RadioButton)findViewById(R.id.type4Enable));
			type4Disable = ((RadioButton)findViewById(R.id.type4Disable));
			type5Enable = ((RadioButton)findViewById(R.id.type5Enable));
			type5Disable = ((RadioButton)findViewById(R.id.type5Disable));
			Bundle extras = getIntent().getExtras();
			// getExtras returns null when the intent has no extras and this line then throws; the
			// catch ends setup before any listener or adapter is attached.
			programTitle = extras.getString("TITLE");
			// The listeners are attached before StatusCheckboxUpdater runs, and RadioGroup.check
			// notifies them, so the checks it makes reach these listeners too.
			radioGroup1.setOnCheckedChangeListener
			( new CardUsageType1Listener(this));
			radioGroup2.setOnCheckedChangeListener
			( new CardUsageType2Listener(this));
			radioGroup3.setOnCheckedChangeListener
			( new CardUsageType3Listener(this));
			radioGroup4.setOnCheckedChangeListener
			( new CardUsageType4Listener(this));
			radioGroup5.setOnCheckedChangeListener
			( new CardUsageType5Listener(this));
			// Fills accountLabels before the adapter wraps the list, so the spinner shows every
			// entry without a change notification.
			loadCardAccounts();
			ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountLabels);
			accountAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(accountAdapter);
			accountSpinner.setOnItemSelectedListener(new CardUsageSpinnerListener(this));
			((com.rey.material.widget.TextView)findViewById(R.id.ProgramId)).setText(programTitle);
			com.rey.material.widget.Button submitButton =(com.rey.material.widget.Button)findViewById(R.id.btnSubmit);
			submitButton.setOnClickListener(new CardUsageViewClickListener(this));
			com.rey.material.widget.Button cancelButton =(com.rey.material.widget.Button)findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new CardUsageCloseListener(this));

			// Font path
			AssetManager am = getResources().getAssets();
			String fontPath = "Sansation-Regular.ttf";
			String fontPath1 = "Sansation-Bold.ttf";
			// Loading Font Face
			Typeface tf = Typeface.createFromAsset(am, fontPath);
			Typeface tf1 = Typeface.createFromAsset(am, fontPath1);
			((com.rey.material.widget.TextView)findViewById(R.id.ProgramId)).setTypeface(AppConfig.typeface);
			label1.setTypeface(AppConfig.typeface);
			label2.setTypeface(AppConfig.typeface);
			label3.setTypeface(AppConfig.typeface);
			label4.setTypeface(AppConfig.typeface);
			label5.setTypeface(AppConfig.typeface);
			label6.setTypeface(AppConfig.typeface);
			label7.setTypeface(AppConfig.typeface);
			submitButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			// Keeps the soft keyboard closed when the screen opens.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		}catch(Exception ex){
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void runInBackground() {   
		
		try {
			// Unlike the limits screen, no value is validated here; the flags are sent as they
			// stand.
			if ((msgType !=null) && (!msgType.equalsIgnoreCase(""))) {
				
				// These force flag1 or flag2 to N whatever its radio group chose, but only after
				// type1Value or type2Value has been set to N, since both start empty.
				if(type1Value.equalsIgnoreCase("N")){
					flag1 = "N";
				}
				if(type2Value.equalsIgnoreCase("N")){
					flag2 = "N";
				}
				
				AppConfig.debugMode = true;
		        ParamMap paramMap = new ParamMap();
		        ServerClient serverClient = new ServerClient();
		        serverClient.setMethodName("setCardLimit");
		        paramMap.putValue("DEBITCARD_NUM", String.valueOf(debitCardText.getText()).trim());
		        paramMap.putValue("MSG_TYPE", msgType);
		        paramMap.putValue("EXIPRY", expiry);
		        paramMap.putValue("TRN_TYPE", trnType);
		        // Five letters, flag1 first: with flag1 and flag4 at Y and the rest at N, this
		        // sends YNNYN.
		        paramMap.putValue("NEW_LIMIT", flag1+flag2+flag3+flag4+flag5);
		        serverClient.sendRequest(paramMap);
		        // A true result is treated as a reply that carries a message. The screen closes
		        // when AppConfig holds neither a group name nor message text; otherwise the
		        // server's message is shown.
		        if (serverClient.validateMessage()) {
			          if ((AppConfig.groupName == null) && (AppConfig.messageText == null)) {
			            finish();
			          } else {
			            showAlert(9, getResources().getString(R.string.app_name),
			                    serverClient.getMessage());
			          }
			          return;
			        }
			        // Reached only when validateMessage is false.
			        activity.runOnUiThread(new CardUsageSuccessRunnable(this));

			} else {
				showAlert(9, getResources().getString(R.string.app_name), "Select any one Type");
				return;
			}

		} catch (Exception e) {
			// Any exception on the request path ends here.
			showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
		}
	}

	/**
	 * Expects AppConfig's state cache to be a JSON object holding a DBCARDLIST array; a missing
	 * list, or an entry without ACCOUNT_NUMBER or DBCARD_NUMBER, throws out to onCreate's catch.
	 */
	public void loadCardAccounts() {
		org.json.simple.JSONObject responseMap = (org.json.simple.JSONObject) AppConfig
				.getStateCache();
		org.json.simple.JSONArray theList = (org.json.simple.JSONArray) responseMap.get("DBCARDLIST");
		int index = 0;
		Iterator iterator = theList.iterator();
		while (iterator.hasNext()) {
			// The prompt entry takes position 0 and index moves to 1 before the first card is
			// read. With cards on accounts A and B, the items are [Select Account No, A, B] and A
			// maps to "1". An empty list adds no prompt either, leaving the spinner empty.
			if (index == 0){
				accountLabels.add("Select Account No");
				cardValueMap.put("" + index, "|");
				accountIndexMap.put("", "" + index);
				index++;
			}
			HashMap theMap = (org.json.simple.JSONObject) iterator.next();
			accountLabels.add(theMap.get("ACCOUNT_NUMBER").toString());
			// account|card|expiry|ATM max|POS max|card type|domestic|international, as the listener reads it
			cardValueMap.put("" + index, theMap.get("ACCOUNT_NUMBER").toString()+"|"+theMap.get("DBCARD_NUMBER").toString()+"|"+theMap.get("EXPIRY")+"|"+theMap.get("ATM_MAX_LIMIT")+"|"+theMap.get("POS_MAX_LIMIT")+"|"+theMap.get("CARD_TYPE")+"|"+theMap.get("DOMESTIC")+"|"+theMap.get("INTERNATIONAL"));
			accountIndexMap.put(theMap.get("ACCOUNT_NUMBER").toString(), "" + index);
			index++;

		}
	}

	/**
	 * The same getCardLimit fetch as on the limits screen, except that DEFAULT_LIMIT here holds
	 * the settings letters used to check the radio groups.
	 */
	class LimitFetchTask extends AsyncTask<String, String, String> {
		final CardUsage cardUsage = CardUsage.this;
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
					// params[0] must hold card|account|msgType|expiry, and fewer than four fields
					// throws into the catch. These locals shadow the activity's fields, so msgType
					// stays 06 after a fetch.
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
						// A missing key becomes the four-letter text "null", which
						// StatusCheckboxUpdater then reads.
						defaultLimit = String.valueOf(responseMap.get("DEFAULT_LIMIT"));
						activity.runOnUiThread(new StatusCheckboxUpdater(this));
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
		 * A Y checks the group's Enable button and any other letter checks its Disable button; for
		 * YNYYN, groups 4, 1 and 2 are enabled and groups 5 and 3 disabled. A value shorter than
		 * five letters throws partway, leaving later groups as they were. The text "null" disables
		 * groups 4, 5, 1 and 2, then leaves group 3 alone.
		 */
		class StatusCheckboxUpdater implements Runnable {
			StatusCheckboxUpdater(CardUsage.LimitFetchTask task) {
			}

			public void run() {
				try {
					// the flags in the order they are sent: domestic (group 4), international
					// (group 5), ATM (group 1), POS (group 2), e-commerce (group 3)
					radioGroup4.check(defaultLimit.substring(0, 1) .equalsIgnoreCase("Y") ? R.id.type4Enable : R.id.type4Disable);
					radioGroup5.check(defaultLimit.substring(1, 2) .equalsIgnoreCase("Y") ? R.id.type5Enable : R.id.type5Disable);
					radioGroup1.check(defaultLimit.substring(2, 3) .equalsIgnoreCase("Y") ? R.id.type1Enable : R.id.type1Disable);
					radioGroup2.check(defaultLimit.substring(3, 4) .equalsIgnoreCase("Y") ? R.id.type2Enable : R.id.type2Disable);
					radioGroup3.check(defaultLimit.substring(4, 5) .equalsIgnoreCase("Y") ? R.id.type3Enable : R.id.type3Disable);
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				if (progressDialog8 != null) {
					try {
						progressDialog8.dismiss();
					} catch (Exception e) {
					}
				}
				if (message != null) {
					activity.runOnUiThread(new CardUsageErrorRunnable(this, message));
				}
				return;
			} catch (Exception e) {
			}
		}

		/**
		 * Shows the text exactly as received, without splitting off a status prefix.
		 */
		class CardUsageErrorRunnable implements Runnable {
			private String message = "";

			CardUsageErrorRunnable(CardUsage.LimitFetchTask task,
					String text) {
				message = text;
			}

			public void run() {
				try {
					showAlert(9,getResources().getString(R.string.app_name),message);
					return;
				} catch (Exception e) {
				}
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				// One dialog serves every fetch and cannot be cancelled, so the screen waits until
				// onPostExecute dismisses it.
				if (progressDialog8 == null) {
					progressDialog8 = new ProgressDialog(activity);
				}
				progressDialog8.setTitle("Processing...");
				progressDialog8.setMessage("Please wait.");
				progressDialog8.setCancelable(false);
				progressDialog8.setIndeterminate(true);
				progressDialog8.show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Posted only after a setCardLimit reply without a message; it shows the success alert.
	 */
	class CardUsageSuccessRunnable implements Runnable {
		CardUsageSuccessRunnable(CardUsage cardUsage) {
		}

		public void run() {
			try {
				showAlert(9,getResources().getString(R.string.app_name),"Limit Updated Successfully");
				return;
			} catch (Exception e) {
			}
		}
	}
}
