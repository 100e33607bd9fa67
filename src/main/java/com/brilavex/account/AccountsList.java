/*
 * Lists the user's accounts grouped by product type. loadAccountTypes collects each distinct
 * PROD_TYPE from the ACCOUNTS array in AppConfig's output ref, keeping first-seen order. For each
 * type it appends the type row to displayRows, then uses addAccountRows to append a row per
 * matching account. AccountsAdapter shows displayRows in the grid. startSync runs SyncTask, which
 * calls the server's syncAccounts method off the UI thread behind a modal progress dialog and
 * passes the returned message on for display. onResume closes the screen once AppConfig holds
 * neither userId nor sessionToken.
 */
package com.brilavex.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class AccountsList extends DefaultActivity {
	public Activity activity;

	public static Context appContext17;
	private TextView titleView;

	/**
	 * One map per distinct product type. KEY comes from AC_TYPE and KEYDESC from PROD_TYPE of the
	 * first account seen with that type.
	 */
	private static ArrayList<HashMap<String, String>> typeRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Static list given to the adapter, with type rows interleaved with account rows, e.g. [type
	 * A, account, account, type B, account].
	 */
	private static ArrayList<HashMap<String, String>> displayRows = new ArrayList<HashMap<String, String>>();

	/**
	 * Shows a dialog titled with the app name that can only be closed through its Ok button,
	 * handled by AccountsListOkListener.
	 */
	public void showMessage(String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message).setTitle(getResources().getString(R.string.app_name)).setCancelable(false)
					.setPositiveButton("Ok", new AccountsListOkListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {}
	}

	/**
	 * Scans the whole ACCOUNTS array on every call, once per type, and appends the matching
	 * accounts after the type row the caller already added.
	 */
	public void addAccountRows(String keyDesc) {
		try {
			String rupeeString = getResources().getString(R.string.Rs);
			JSONArray jsonArray = (JSONArray) ((JSONObject) AppConfig.getOutputRef()).get("ACCOUNTS");
			for (Iterator<JSONObject> it = jsonArray.iterator(); it.hasNext();) {
				HashMap<String, String> dataRow = new HashMap<String, String>();
				dataRow.clear();
				JSONObject json = it.next();
				// The match is case-insensitive, and accounts without PROD_TYPE never match.
				if (json.get("PROD_TYPE") != null && keyDesc.equalsIgnoreCase(json.get("PROD_TYPE").toString())) {
					// An account with unreadable data is skipped, the others are still listed
					try {
						dataRow.clear();
						dataRow.put("ACNT_TYPE", json.get("AC_TYPE").toString());
						dataRow.put("ACC_LINK", json.get("AC_LINK").toString());
						// The balance is shown after the R.string.Rs text and a space.
						dataRow.put("AVL_BAL", rupeeString + " " + json.get("AVL_BAL").toString());
						dataRow.put("ACNT_BRANCH", json.get("AC_BRN").toString());
						dataRow.put("ACNT_NUMBER", json.get("AC_NO").toString());
						dataRow.put("ACNTS_INTERNAL_ACNUM", json.get("AC_INT_NO").toString());
						dataRow.put("PROD_TYPE", json.get("PROD_TYPE").toString());
						// The colour comes from the second whitespace-separated token: "1500.00
						// Dr" gives RED and "1500.00 Cr" gives BLUE. A one-token balance such as
						// "1500.00" throws here, and that account is skipped.
						String[] amt = json.get("AVL_BAL").toString().split("\\s+");
						if (amt[1].equalsIgnoreCase("Dr"))
							dataRow.put("AMOUNT_COLOR", "RED");
						else
							dataRow.put("AMOUNT_COLOR", "BLUE");
						// Added only after every field was read, so a skipped account leaves no
						// partial row.
						displayRows.add(dataRow);
					} catch (Exception e) {}
				}
			}
		} catch (Exception e) {}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.accounts_type);
			appContext17 = this.getApplicationContext();
			activity = this;

			titleView = (TextView) findViewById(R.id.txtTitle);

			String titleKey = getIntent().getExtras().getString("TITLE");
			titleView.setText(titleKey);

			Typeface font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			// The title typeface comes from AppConfig.appTypeface.
			titleView.setTypeface(AppConfig.appTypeface);

			// Must run before the adapter is built from displayRows.
			loadAccountTypes();
			// Locate the GridView
			GridView mGrid = (GridView) findViewById(R.id.account_type_gride);
			mGrid.setTag(1);
			mGrid.setAdapter(new AccountsAdapter(activity, displayRows, appContext17));
			// Set the grid item click listener
			mGrid.setOnItemClickListener(new AccountsListItemClickListener(this));

			Button syncButton = (Button) findViewById(R.id.accSync);
			syncButton.setOnClickListener(new AccountsListButtonListener(this));

			// hiding soft keypad when the activity starts
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Capture button clicks
			Button closeButton = (Button) findViewById(R.id.btnCancel);
			closeButton.setOnClickListener(new FinishClickListener(this));
		} catch (Exception e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so returning to this screen after both values are cleared
		// closes it.
		if (AppConfig.userId == null && AppConfig.sessionToken == null) {
			finish();
		}
	}

	@Override
	public void runInBackground() {}

	public void loadAccountTypes() {

		try {
			String rupeeString = getResources().getString(R.string.Rs);
			JSONObject outputRef = (JSONObject) AppConfig.getOutputRef();
			JSONArray jsonArray = (JSONArray) outputRef.get("ACCOUNTS");
			typeRows.clear();
			typeRows.clear();
			// add returns false for a type already seen, so only the first account of each type
			// produces a type row.
			LinkedHashSet<String> seenTypes = new LinkedHashSet<String>();
			for (Iterator<JSONObject> iterator = jsonArray.iterator(); iterator.hasNext();) {
				HashMap<String, String> dataRow = new HashMap<String, String>();
				dataRow.clear();
				JSONObject json = (iterator.next());
				// An account without a type is skipped, the others are still listed
				try {
					dataRow.clear();
					// An account missing AC_TYPE or PROD_TYPE throws here and produces no type
					// row.
					dataRow.put("KEY", json.get("AC_TYPE").toString());
					dataRow.put("KEYDESC", json.get("PROD_TYPE").toString());
					if (seenTypes.add(dataRow.get("KEYDESC")))
						typeRows.add(dataRow);
				} catch (Exception e) {}
			}
			// Remove duplicate accounts types
			LinkedHashSet<HashMap<String, String>> listToSet = new LinkedHashSet<HashMap<String, String>>();
			listToSet.addAll(typeRows);
			typeRows.clear();
			typeRows.addAll(listToSet);

			// Cleared before refilling because it is static and would otherwise keep rows from an
			// earlier load.
			displayRows.clear();
			for (int k = 0; k < typeRows.size(); k++) {
				// Add Account Types
				HashMap<String, String> dataRow = new HashMap<String, String>();
				dataRow = typeRows.get(k);

				// The type map itself is added first, so its accounts follow it in the list.
				displayRows.add(typeRows.get(k));
				// Add Accounts under Account Type
				addAccountRows(dataRow.get("KEYDESC"));
			}
		} catch (Exception e) {}
	}

	/**
	 * Creates a new task on each call, since an AsyncTask instance can execute only once.
	 */
	public void startSync() {
		new SyncTask().execute();
	}

	class SyncTask extends AsyncTask<String, String, String> {
		final AccountsList outer = AccountsList.this;
		@Override
		protected String doInBackground(String... arg0) {
			String message = null;
			try {
				if (isNetworkAvailable()) {
					AppConfig.requestInFlight = true;

					ParamMap postData = new ParamMap();
					ServerClient client = new ServerClient();

					client.setMethodName("syncAccounts");
					client.sendRequest(postData);
					// Only this exact time-out message counts as failure here. When both userId
					// and sessionToken are null, the screen closes and null is returned, so no
					// message is shown. Any other flagged message goes on to parsing.
					if (client.validateMessage()
							&& client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
						if (AppConfig.userId == null && AppConfig.sessionToken == null) {
							finish();
							return null;
						}
						return client.getMessage();
					}
					JSONObject outputRef = (JSONObject) new JSONParser().parse(client.getResponseData());
					// If MESSAGE is missing or the response cannot be parsed, the exception gives
					// the connection text.
					message = outputRef.get("MESSAGE").toString().trim();
				} else {
					message = "Couldn't connect to server,Cannot Proceed";
				}

			} catch (Exception e) {
				message = "Couldn't connect to server,Cannot Proceed";
			}
			// Null only on the closing path above; otherwise it is the server's MESSAGE or the
			// connection text.
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The dialog from onPreExecute is dismissed before any message is shown.
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {}
				}
				// The result is handed to AccountsListErrorRunnable whether it is the server's
				// success text or an error.
				if (result != null) {
					try {
						activity.runOnUiThread(new AccountsListErrorRunnable(this, result));
					} catch (Exception e) {}
				}
			} catch (Exception e) {}
		}

		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setTitle("Processing...");
				progressDialog.setMessage("Please wait.");
				// Not cancellable, so it stays up until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.show();
			} catch (Exception ex) {}
		}
	}
}
