/*
 * Shows an account statement as a grid. buildStatementRows turns the transaction array stored in
 * AppConfig's owner ref into a list of string maps, and onCreate hands that list to
 * TransactionAdapter. The list always starts with a header map. When every entry reads cleanly, it
 * ends with a footer giving how many transactions were listed. The list is static, so each build
 * clears it first.
 */
package com.brilavex.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AcStatementView extends DefaultActivity {

	// Declare Variables
	public static Context appContext;
	/**
	 * Static, so it outlives each activity instance; this same list object is what the adapter
	 * receives.
	 */
	private static ArrayList<HashMap<String, String>> statementRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Reused across builds and added as the first element of statementRows, so clearing it also
	 * empties that element.
	 */
	public static HashMap<String, String> headerRow = new HashMap<String, String>();
	public Activity activity;

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.transac_detail_view);

			appContext = this.getApplicationContext();
			activity = this;

			com.rey.material.widget.TextView txtHome = (com.rey.material.widget.TextView) findViewById(R.id.txtTitle);

			String titleKey = getIntent().getExtras().getString("TITLE");
			txtHome.setText(titleKey);

			Typeface font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			txtHome.setTypeface(font);

			// Rows are built before the adapter is created, so the adapter receives the filled
			// list.
			buildStatementRows();
			GridView mGrid = (GridView) findViewById(R.id.transac_gride);

			// Pass the results into TransactionAdapter.java
			mGrid.setAdapter(new TransactionAdapter(activity, statementRows, appContext));

			// hiding soft keypad when the activity starts
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			// Capture button clicks
			Button closeButton = (Button) findViewById(R.id.btnCancel);
			closeButton.setOnClickListener(new StatementViewCloseListener(this));
		} catch (Exception e) {
			// Any setup failure, such as an intent with no extras, is logged and the screen
			// closes.
			Log.e("AcStatementView", "Could not build statement screen", e);
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void buildStatementRows(){
		try{
			statementRows.clear();
			headerRow.clear();
			headerRow.put("HEADER", "Account Statement");
			headerRow.put("HEAD1", "Date");
			headerRow.put("HEAD2", "Debit/Credit");
			headerRow.put("HEAD3", "Amount");
			statementRows.add(headerRow);

			// A missing "TDTLS" key throws here, and the catch below then leaves only the header
			// row.
			JSONArray mnemonicArray = (JSONArray) ((JSONObject) AppConfig.getOwnerRef()).get("TDTLS");
			int count = 0;
			for (Iterator iterator = mnemonicArray.iterator(); iterator.hasNext();) {

				HashMap<String, String> dataRow = new HashMap<String, String>();
				dataRow.clear();

				JSONObject json = (JSONObject) iterator.next();

				dataRow.clear();
				// A missing TD, TN, TA or TT field throws and stops the loop. Rows already added
				// stay, but no footer is added.
				dataRow.put("TRAN_DATE", json.get("TD").toString());
				dataRow.put("TRAN_NARR", json.get("TN").toString());
				dataRow.put("TRAN_AMOUNT", json.get("TA").toString());
				dataRow.put("TRAN_TYPE", json.get("TT").toString());
				statementRows.add(dataRow);
				count = count + 1;
			}

			HashMap<String, String> footerRow = new HashMap<String, String>();
			footerRow.clear();
			// For three transactions the footer reads "*Last 3 Transactions".
			footerRow.put("FOOTER", "*" + "Last " + count + " Transactions");
			statementRows.add(footerRow);
		}
		catch(Exception e){
			Log.e("AcStatementView", "Could not build statement rows", e);
		}
	}
}
