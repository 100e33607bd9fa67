/*
 * Screen that shows a customer's name and code, read from the JSON object returned by
 * AppConfig.getRetryListener, and wires a save button to ProfileUpdateClickListener. onCreate
 * inflates the layout, keeps the views and the CAT_CODE and CAT_ID extras in static fields, sets
 * the title from the TITLE extra, and then fills the name and code. Any exception in onCreate is
 * swallowed. A launch without extras therefore stops at the first getExtras read, leaving no
 * title, text or save listener.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

// Screen showing the customer's name and code for a profile update.
public class UpdateUserProfile extends DefaultActivity { 

	/**
	 * Static, so it keeps the application context of the last created instance.
	 */
	public static Context appContext;
	private static TextView nameText;
	private static TextView codeText;
	public Activity activity;
	private static ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
	private static String catId;
	private static String catCode;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.updateuser_profile);
			appContext = getApplicationContext();
			activity= UpdateUserProfile.this;
			// The text views are static fields, and loadCustomerDetails writes to them, so they
			// must be looked up before it is called.
			nameText=(TextView)findViewById(R.id.customerName);
			codeText=(TextView)findViewById(R.id.customerCode);
			// getExtras returns null when the intent carries no extras; the resulting exception
			// skips the rest of onCreate.
			catCode=getIntent().getExtras().getString("CAT_CODE");
			catId=getIntent().getExtras().getString("CAT_ID");

			String mTitle="";
			mTitle=getIntent().getExtras().getString("TITLE");
			TextView tvProgramId = (TextView) findViewById(R.id.ProgramId);
			tvProgramId.setText(mTitle);
			tvProgramId.setTypeface(null, Typeface.BOLD);
			// Runs after the views are found and before the save button is wired.
			loadCustomerDetails();

			Button btnSave=(Button)findViewById(R.id.btnSave);
			btnSave.setOnClickListener(new ProfileUpdateClickListener(this));
			// Keeps the soft keyboard hidden when the screen opens.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Reads the customer name and code from AppConfig.getRetryListener() cast to JSONObject. A missing
	 * key or a different type throws, and both text fields are left unset.
	 */
	public void loadCustomerDetails()
	{
		try
		{
			JSONObject needKeysdata =(JSONObject ) AppConfig.getRetryListener();
			String strcName=needKeysdata.get("CUSTOMER_NAME").toString();
			String strcCode=needKeysdata.get("CUSTOMER_CODE").toString();

			nameText.setText(strcName);
			codeText.setText(strcCode);
			
		
			
		}
		catch(Exception ex)
		{
			
		}
	}
}
