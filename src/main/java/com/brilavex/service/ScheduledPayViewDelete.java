/*
 * Lists standing instructions from the JSON that AppConfig.getQueueRef() holds, shows them in a
 * grid, and passes the chosen one to ScheduledPayViewDeleteConfirm. onCreate resets the static
 * selection, parses the "SPL" array into scheduleList, then binds the grid adapter and the save
 * and cancel buttons. runInBackground needs a non-blank selectedSlNum and a network connection
 * before it starts the confirm screen and closes this one. The selection fields and confirmDetails
 * are public static, and this class itself only resets them.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import java.util.Iterator;

public class ScheduledPayViewDelete extends DefaultActivity {
	/**
	 * Static, so every instance shares one list; loadScheduledPayments clears and refills it, and
	 * the grid adapter receives it.
	 */
	private static ArrayList<HashMap<String, String>> scheduleList = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	public static int selectedIndex;
	public static String selectedSlNum = "";
	public static String selectedName = "";

	public static Context appContext71;
	public Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// An exception at any step ends setup at that point and shows no message.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.schedulepay_viewdelete);
			ScreenStyler.apply(this, 2, 0, null);
			appContext71 = getApplicationContext();
			activity = this;
			TextView title = (com.rey.material.widget.TextView) findViewById(R.id.txtTitle);
			title.setText(getIntent().getExtras().getString("TITLE"));
			Typeface avenirFont = Typeface.createFromAsset(getResources()
					.getAssets(), "Sansation-Bold.ttf");
			title.setTypeface(avenirFont);
			// The selection is static and would survive from an earlier visit, so it is reset
			// before the list is shown.
			selectedIndex = 0;
			selectedSlNum = "";
			selectedName = "";
			// Fills scheduleList before the grid adapter is built over it.
			loadScheduledPayments();
			GridView modeOptions = (GridView) findViewById(R.id.transac_gride);
			modeOptions.setAdapter(new ScheduledPayAdapter(activity,
					scheduleList, appContext71));
			Button saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new ScheduledPayViewDeleteViewListener(
					this));
			Button cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new ScheduledPayViewDeleteCloseListener(
					this));
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception localException) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void runInBackground() {
		try {
			// A blank or whitespace-only serial number counts as no selection.
			if (selectedSlNum.trim().equalsIgnoreCase("")) {
				this.showAlert(9,
						this.getResources().getString(R.string.app_name),
						"Select any one Standing Instruction");

			} else if (isNetworkAvailable()) {
				String serviceCode = getIntent().getExtras().getString(
						"SERVICE_CODE");
				Intent execute = new Intent(appContext71,
						ScheduledPayViewDeleteConfirm.class);
				execute.putExtra("TITLE", getIntent().getExtras()
						.getString("TITLE"));
				execute.putExtra("MTITLE", getIntent().getExtras()
						.getString("MTITLE"));
				execute.putExtra("MENU_TYPE", getIntent().getExtras()
						.getString("MENU_TYPE"));
				// confirmDetails is passed as a Serializable ArrayList of HashMap, and the confirm
				// screen reads it back under "CONFIRM_DETAILS".
				execute.putExtra("CONFIRM_DETAILS", confirmDetails);
				execute.putExtra("SI_SL_NUM", selectedSlNum);
				execute.putExtra("SERVICE_CODE", serviceCode);
				this.startActivity(execute);
				// This screen closes here. The confirm screen's back handler and its post-delete
				// reload start it again from TITLE, MTITLE, MENU_TYPE and SERVICE_CODE.
				finish();
			} else {
				this.showAlert(9,
						this.getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
			}
		} catch (Exception localException) {
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Each "SPL" entry has "SRN" and "DTL". DTL holds seven fields joined by "@@@": request date,
	 * type, debit, amount, schedule date, credit and status. Each field is stored under its own
	 * key, next to the raw DTL.
	 */
	public void loadScheduledPayments() {
		try {
			scheduleList.clear();
			@SuppressWarnings("rawtypes")
			JSONArray hl = (JSONArray) ((JSONObject) AppConfig
					.getQueueRef()).get("SPL");
			@SuppressWarnings("rawtypes")
			Iterator itr = hl.iterator();
			while (itr.hasNext()) {
				HashMap<String, String> schedule = new HashMap<String, String>();
				schedule.clear();
				JSONObject hfm = (JSONObject) itr.next();
				String serialnumber = hfm.get("SRN").toString();
				String details = hfm.get("DTL").toString();
				// split drops trailing empty fields, so an empty status counts as a missing field.
				// An entry with fewer than seven fields throws here, and the catch ends the loop,
				// keeping only the rows added before it.
				String[] tempStr = details.split("@@@");
				String requestdate = tempStr[0];
				String type = tempStr[1];
				String debit = tempStr[2];
				String amount = tempStr[3];
				String schdate = tempStr[4];
				String credit = tempStr[5];
				String status = tempStr[6];
				schedule.clear();
				schedule.put("SRN", serialnumber);
				schedule.put("DTL", hfm.get("DTL").toString());
				schedule.put("REQ_DATE", requestdate);
				schedule.put("TYPE", type);
				schedule.put("DEBIT", debit);
				schedule.put("AMOUNT", amount);
				schedule.put("SCH_DATE", schdate);
				schedule.put("CREDIT", credit);
				schedule.put("STATUS", status);
				scheduleList.add(schedule);
			}
		} catch (Exception localException) {
		}
	}
}
