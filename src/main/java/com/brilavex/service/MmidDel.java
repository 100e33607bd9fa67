/*
 * Shows the MMID entries from the authenticated session data in a grid. onCreate sets the title
 * from the intent, then loadMmidList reads the "MMIDLIST" array and hands a row list to
 * MmidListAdapter. The list holds a header row, one row per entry, and a trailing row with the
 * intent's service code, title, menu title and menu type. An empty list or a read failure shows a
 * dialog instead of filling the grid. Resuming with neither user id nor message text closes the
 * screen.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class MmidDel extends DefaultActivity {
	/**
	 * The static row list and header map are reused across loads and cleared at the start of each
	 * one.
	 */
	private static GridView gridView;
	public static Context appContext48;
	public Activity activity;
	@SuppressWarnings("rawtypes")
	private static ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	public static HashMap<String, String> header = new HashMap<String, String>();

	@Override
	public void runInBackground() {
	}

	public void showMessage(String errorMessage) {
		try {
			// The builder uses activity, so onCreate must set it before anything calls
			// showMessage.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(errorMessage)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new MmidDelFinishListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.mmid_del);
			appContext48 = getApplicationContext();
			// Set before loadMmidList, which may call showMessage and needs this reference.
			activity = this;
			Bundle bd = getIntent().getExtras();
			TextView pname = (TextView) findViewById(R.id.ProgramId);
			pname.setText(bd.getString("TITLE"));
			pname.setTypeface(AppConfig.typeface);
			// Must be assigned before loadMmidList, which sets the grid's adapter.
			gridView = (GridView) findViewById(R.id.gridView1);
			loadMmidList();
			this.activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			Button btnCancel = (Button) findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new MmidDelCloseListener(this));
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Finishes only when both values are null.
		if ((AppConfig.userId == null) && (AppConfig.messageText == null))
			finish();
	}

	@SuppressWarnings("unchecked")
	public void loadMmidList() {
		try {
			HashMap map = (JSONObject) AppConfig.getAuthHolder();
			JSONArray details = (JSONArray) map.get("MMIDLIST");
			// A missing "MMIDLIST" key leaves details null, which throws here and leads to the
			// catch's message.
			if (details.size() == 0) {
				showMessage("No Records Found.");
				return;
			} else {
				rows.clear();
				header.clear();
				header.put("HEADER", "Account Number");
				header.put("HEADER01", "MMID");
				// The header goes first, then the data rows, then the trailing row; with two
				// entries the list holds four rows.
				rows.add(header);
				for (Object o1 : details) {
					HashMap<String, String> showRow = new HashMap<String, String>();
					HashMap o = (JSONObject) o1;
					showRow.clear();
					showRow.put("ACCOUNT_NUMBER",
							o.get("ACCOUNT_NUMBER").toString());
					showRow.put("ACCOUNT_MMID", o.get("ACCOUNT_MMID")
							.toString());
					rows.add(showRow);
				}
				HashMap<String, String> showRow = new HashMap<String, String>();
				showRow.clear();
				// This trailing row passes navigation extras to the adapter rather than values to
				// display.
				showRow.put("SERVICE_CODE",
						getIntent().getExtras().getString("SERVICE_CODE"));
				showRow.put("TITLE", getIntent().getExtras().getString("TITLE"));
				showRow.put("MTITLE", getIntent().getExtras()
						.getString("MTITLE"));
				showRow.put("MENU_TYPE", getIntent().getExtras().getString(
						"MENU_TYPE"));
				rows.add(showRow);
				gridView.setAdapter(new MmidListAdapter(activity, rows,
						appContext48));
			}
		} catch (Exception ignored) {
			showMessage("Unable to load MMID list.");
		}

	}
}
