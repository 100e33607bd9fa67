/*
 * Shows one account's details as label/value rows and can fetch further details from the server.
 * populateDetails reads the account number and type from the intent and takes the first entry for
 * that number under ACCOUNT_DTLS in AppConfig's output ref. It fills detailRows with one map per
 * field present: HEAD names a string resource and DESC holds the value. The fields and labels
 * depend on whether the type is SAVE, DEP or LOAN. onCreate hands the rows to
 * AccountDetailAdapter. runInBackground reads accountType and titleKey, which populateDetails
 * sets, then stores the server reply as the owner ref and opens TransacDetailsView.
 */
package com.brilavex.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import ui.window.style.util.ScreenStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AccountsDetailView extends DefaultActivity {
	// Declare Variables
	public static Context appContext16;
	public Activity activity;

	/**
	 * Static so populateDetails can set the title; it points at the view of the most recently
	 * created instance.
	 */
	private static TextView titleView;
	/**
	 * Set from the ACCOUNT_TYPE extra by populateDetails; runInBackground compares it
	 * case-insensitively to pick the server method.
	 */
	public static String accountType;
	public static String accountNumber;
	/**
	 * Static list of maps, each holding HEAD (a string resource name used as the label) and DESC
	 * (the value shown).
	 */
	private static ArrayList<HashMap<String, String>> detailRows = new ArrayList<HashMap<String, String>>();
	/**
	 * String resource name chosen per account type, for example lblaccountdetail2 for SAVE, and
	 * passed on as the TITLE extra. Because it is static, an account with no entries or an unknown
	 * type leaves the previous value in place.
	 */
	public static String titleKey;

	/**
	 * Looks up a string resource by its name at run time. getIdentifier returns 0 for an unknown
	 * name, and getString then throws Resources.NotFoundException. appContext16 must already be
	 * set.
	 */
	private String getStringByName(String ResName) {
		String PackName = appContext16.getPackageName();
		int id = appContext16.getResources().getIdentifier(ResName, "string", PackName);
		return appContext16.getString(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.accounts_detail_view);
			ScreenStyler.apply(this, 2, 0, null);
			// Must be set before populateDetails, whose title lookup goes through getStringByName.
			appContext16 = this.getApplicationContext();
			activity = this;

			titleView = (TextView) findViewById(R.id.txtTitle);

			Typeface font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			titleView.setTypeface(font);
			// Fills detailRows and the title before the adapter is created with that list.
			populateDetails();
			// Locate the GridView
			GridView mGrid = (GridView) findViewById(R.id.account_gride);
			mGrid.setAdapter(new AccountDetailAdapter(activity, detailRows, appContext16));

			// hiding soft keypad when the activity starts
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Capture button clicks
			Button closeButton = (Button) findViewById(R.id.btnCancel);
			closeButton.setOnClickListener(new AccountsDetailViewCloseListener(this));
		} catch (Exception e) {}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Requests this account's extra details and, on success, opens the screen that shows them.
	 * Failures are reported through showAlert or by closing this screen.
	 */
	@Override
	public void runInBackground() {
		try {
			if (isNetworkAvailable()) {
				// Shared AppConfig flag, set before the request goes out.
				AppConfig.requestInFlight = true;

				ParamMap postData = new ParamMap();
				ServerClient client = new ServerClient();

				// Read again from the intent rather than from the accountNumber field; both come
				// from the same ACCOUNT_NUMBER extra.
				postData.putValue("ACNT_NUMBER", this.getIntent().getExtras().getString("ACCOUNT_NUMBER"));
				// SAVE maps to getTranDetails, DEP to getDepositDetails and LOAN to
				// getLoanDetails; for any other type no method name is set here. A null
				// accountType throws and ends in the time-out alert.
				if (accountType.equalsIgnoreCase("SAVE"))
					client.setMethodName("getTranDetails");
				else if (accountType.equalsIgnoreCase("DEP"))
					client.setMethodName("getDepositDetails");
				else if (accountType.equalsIgnoreCase("LOAN"))
					client.setMethodName("getLoanDetails");

				client.sendRequest(postData);
				// When validateMessage reports a problem, the server's message is shown if either
				// userId or sessionToken is still set. Only when both are null does the screen
				// close without an alert.
				if (client.validateMessage()) {
					if (AppConfig.userId != null || AppConfig.sessionToken != null) {
						showAlert(9, "Error", client.getMessage());
						return;
					}
					finish();
					return;
				}
				// The reply text is parsed and stored as the owner ref, the same store
				// AcStatementView reads its TDTLS array from.
				JSONObject outputRef = (JSONObject) new JSONParser().parse(client.getResponseData());
				AppConfig.setOwnerRef(outputRef);

				// TITLE carries the resource name held in titleKey, not resolved text. ACC_TYPE is
				// passed through unchanged from this screen's own intent.
				Intent sync = new Intent(appContext16, TransacDetailsView.class);
				sync.putExtra("TITLE", titleKey);
				sync.putExtra("ACCOUNT_TYPE", accountType);
				sync.putExtra("ACC_TYPE", this.getIntent().getExtras().getString("ACC_TYPE"));
				startActivity(sync);

			} else {
				// Without a network connection nothing is sent.
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception ex) {
			// Any exception is reported as a time-out, including a reply that fails to parse or
			// missing extras.
			showAlert(9, "Error", "Request timed out, Please try to login again");
		}
	}

	public void populateDetails() {
		try {
			// A launch without extras throws here.
			accountNumber = this.getIntent().getExtras().getString("ACCOUNT_NUMBER");
			accountType = this.getIntent().getExtras().getString("ACCOUNT_TYPE");
			// Expects ACCOUNT_DTLS to be an object keyed by account number, each value an array.
			// An unknown account number gives null, which throws at iterator() after the clear
			// below, leaving no rows.
			JSONObject accountDetail = (JSONObject) ((JSONObject) AppConfig.getOutputRef()).get("ACCOUNT_DTLS");
			JSONArray account = (JSONArray) accountDetail.get(accountNumber);

			// Reached only after the lookups above succeed. If any of them throws, rows from the
			// previous build stay in this static list.
			detailRows.clear();

			// Only the first entry of the account is shown
			Iterator<JSONObject> iterator = account.iterator();
			// An empty array adds no rows and leaves both the title text and titleKey unchanged.
			if (iterator.hasNext()) {
				// The title text is resolved from a resource name and is the same for every
				// account type.
				titleView.setText(getStringByName("lblaccountdetail1"));
				JSONObject json = iterator.next();
				// For each type, rows follow a fixed order and a field is listed only when its key
				// is present. Labels for AC_NAME, PROD_TYPE and AC_BRN (lblaccountdetail6, 7 and
				// 8) are shared by all three types.
				if (accountType.equalsIgnoreCase("SAVE")) {
					titleKey = "lblaccountdetail2";
					if (json.containsKey("AC_NO")) {
						HashMap<String, String> dataRow1 = new HashMap<String, String>();
						dataRow1.put("DESC", json.get("AC_NO").toString());
						dataRow1.put("HEAD", "lblaccountdetail5");
						detailRows.add(dataRow1);
					}
					if (json.containsKey("AC_NAME")) {
						HashMap<String, String> dataRow2 = new HashMap<String, String>();
						// Names are shown in upper case.
						dataRow2.put("DESC", json.get("AC_NAME").toString().toUpperCase());
						dataRow2.put("HEAD", "lblaccountdetail6");
						detailRows.add(dataRow2);
					}
					if (json.containsKey("PROD_TYPE")) {
						HashMap<String, String> dataRow3 = new HashMap<String, String>();
						dataRow3.put("DESC", json.get("PROD_TYPE").toString());
						dataRow3.put("HEAD", "lblaccountdetail7");
						detailRows.add(dataRow3);
					}
					if (json.containsKey("AC_BRN")) {
						HashMap<String, String> dataRow4 = new HashMap<String, String>();
						dataRow4.put("DESC", json.get("AC_BRN").toString());
						dataRow4.put("HEAD", "lblaccountdetail8");
						detailRows.add(dataRow4);
					}
					if (json.containsKey("WBAL")) {
						HashMap<String, String> dataRow6 = new HashMap<String, String>();
						dataRow6.put("DESC", json.get("WBAL").toString());
						dataRow6.put("HEAD", "lblaccountdetail10");
						detailRows.add(dataRow6);
					}

					HashMap<String, String> dataRow7 = new HashMap<String, String>();
					// The IFSC row is always added for SAVE, with a single space as its value when
					// the key is missing, so the label still appears.
					dataRow7.put("DESC", json.containsKey("IFSC") ? json.get("IFSC").toString() : " ");
					dataRow7.put("HEAD", "lblaccountdetail11");
					detailRows.add(dataRow7);

					if (json.containsKey("MMID")) {
						HashMap<String, String> dataRow8 = new HashMap<String, String>();
						dataRow8.put("DESC", json.get("MMID").toString());
						dataRow8.put("HEAD", "lblaccountdetail12");
						detailRows.add(dataRow8);
					}
				} else if (accountType.equalsIgnoreCase("DEP")) {
					titleKey = "lblaccountdetail3";
					if (json.containsKey("AC_NO")) {
						HashMap<String, String> dataRow1 = new HashMap<String, String>();
						dataRow1.put("DESC", json.get("AC_NO").toString());
						dataRow1.put("HEAD", "lblaccountdetail13");
						detailRows.add(dataRow1);
					}
					if (json.containsKey("AC_NAME")) {
						HashMap<String, String> dataRow2 = new HashMap<String, String>();
						dataRow2.put("DESC", json.get("AC_NAME").toString().toUpperCase());
						dataRow2.put("HEAD", "lblaccountdetail6");
						detailRows.add(dataRow2);
					}
					if (json.containsKey("PROD_TYPE")) {
						HashMap<String, String> dataRow3 = new HashMap<String, String>();
						dataRow3.put("DESC", json.get("PROD_TYPE").toString());
						dataRow3.put("HEAD", "lblaccountdetail7");
						detailRows.add(dataRow3);
					}
					if (json.containsKey("AC_BRN")) {
						HashMap<String, String> dataRow4 = new HashMap<String, String>();
						dataRow4.put("DESC", json.get("AC_BRN").toString());
						dataRow4.put("HEAD", "lblaccountdetail8");
						detailRows.add(dataRow4);
					}
					if (json.containsKey("DEP_DATE")) {
						HashMap<String, String> dataRow5 = new HashMap<String, String>();
						dataRow5.put("DESC", json.get("DEP_DATE").toString());
						dataRow5.put("HEAD", "lblaccountdetail14");
						detailRows.add(dataRow5);
					}
					if (json.containsKey("AVL_BAL")) {
						HashMap<String, String> dataRow6 = new HashMap<String, String>();
						dataRow6.put("DESC", json.get("AVL_BAL").toString());
						dataRow6.put("HEAD", "lblaccountdetail15");
						detailRows.add(dataRow6);
					}
					// Builds the term from its nonzero parts. MONTHS "12" with DAYS "0" gives "12
					// Month[s] ". MONTHS "0" with DAYS "15" gives " 15 Days/Months". Both zero
					// gives a single space. The row is added whenever either key exists.
					if (json.containsKey("MONTHS") || json.containsKey("DAYS")) {
						String dep_term = (json.containsKey("MONTHS")) && !json.get("MONTHS").toString().equalsIgnoreCase("0") ? json.get("MONTHS")
								.toString() + " Month[s]" : "";
						dep_term += " "
								+ (json.containsKey("DAYS") && !json.get("DAYS").toString().equalsIgnoreCase("0") ? json.get("DAYS")
										.toString() + " Days/Months" : "");
						HashMap<String, String> dataRow7 = new HashMap<String, String>();
						dataRow7.put("DESC", dep_term);
						dataRow7.put("HEAD", "lblaccountdetail16");
						detailRows.add(dataRow7);
					}
					if (json.containsKey("MAT_DATE")) {
						HashMap<String, String> dataRow8 = new HashMap<String, String>();
						dataRow8.put("DESC", json.get("MAT_DATE").toString());
						dataRow8.put("HEAD", "lblaccountdetail17");
						detailRows.add(dataRow8);
					}
					if (json.containsKey("ROI")) {
						HashMap<String, String> dataRow9 = new HashMap<String, String>();
						dataRow9.put("DESC", json.get("ROI").toString());
						dataRow9.put("HEAD", "lblaccountdetail18");
						detailRows.add(dataRow9);
					}
					if (json.containsKey("MAT_AMT")) {
						HashMap<String, String> dataRow10 = new HashMap<String, String>();
						dataRow10.put("DESC", json.get("MAT_AMT").toString());
						dataRow10.put("HEAD", "lblaccountdetail19");
						detailRows.add(dataRow10);
					}
					if (json.containsKey("STATUS")) {
						HashMap<String, String> dataRow11 = new HashMap<String, String>();
						dataRow11.put("DESC", json.get("STATUS").toString());
						dataRow11.put("HEAD", "lblaccountdetail20");
						detailRows.add(dataRow11);
					}
				} else if (accountType.equalsIgnoreCase("LOAN")) {
					titleKey = "lblaccountdetail4";
					if (json.containsKey("AC_NO")) {
						HashMap<String, String> dataRow1 = new HashMap<String, String>();
						dataRow1.put("DESC", json.get("AC_NO").toString());
						dataRow1.put("HEAD", "lblaccountdetail21");
						detailRows.add(dataRow1);
					}
					if (json.containsKey("AC_NAME")) {
						HashMap<String, String> dataRow2 = new HashMap<String, String>();
						dataRow2.put("DESC", json.get("AC_NAME").toString().toUpperCase());
						dataRow2.put("HEAD", "lblaccountdetail6");
						detailRows.add(dataRow2);
					}
					if (json.containsKey("PROD_TYPE")) {
						HashMap<String, String> dataRow3 = new HashMap<String, String>();
						dataRow3.put("DESC", json.get("PROD_TYPE").toString());
						dataRow3.put("HEAD", "lblaccountdetail7");
						detailRows.add(dataRow3);
					}
					if (json.containsKey("AC_BRN")) {
						HashMap<String, String> dataRow4 = new HashMap<String, String>();
						dataRow4.put("DESC", json.get("AC_BRN").toString());
						dataRow4.put("HEAD", "lblaccountdetail8");
						detailRows.add(dataRow4);
					}
					if (json.containsKey("OPENDATE")) {
						HashMap<String, String> dataRow5 = new HashMap<String, String>();
						dataRow5.put("DESC", json.get("OPENDATE").toString());
						dataRow5.put("HEAD", "lblaccountdetail22");
						detailRows.add(dataRow5);
					}
					if (json.containsKey("SANC_AMT")) {
						HashMap<String, String> dataRow6 = new HashMap<String, String>();
						dataRow6.put("DESC", json.get("SANC_AMT").toString());
						dataRow6.put("HEAD", "lblaccountdetail23");
						detailRows.add(dataRow6);
					}
					if (json.containsKey("BAL_AMT")) {
						HashMap<String, String> dataRow7 = new HashMap<String, String>();
						dataRow7.put("DESC", json.get("BAL_AMT").toString());
						dataRow7.put("HEAD", "lblaccountdetail24");
						detailRows.add(dataRow7);
					}
					if (json.containsKey("INST_DUE_DATE")) {
						HashMap<String, String> dataRow8 = new HashMap<String, String>();
						dataRow8.put("DESC", json.get("INST_DUE_DATE").toString());
						dataRow8.put("HEAD", "lblaccountdetail25");
						detailRows.add(dataRow8);
					}
					if (json.containsKey("INST_DUE_AMT")) {
						HashMap<String, String> dataRow9 = new HashMap<String, String>();
						dataRow9.put("DESC", json.get("INST_DUE_AMT").toString());
						dataRow9.put("HEAD", "lblaccountdetail26");
						detailRows.add(dataRow9);
					}
				}
			}
		} catch (Exception e) {}
	}
}
