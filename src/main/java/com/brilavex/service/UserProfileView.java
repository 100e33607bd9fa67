/*
 * Screen that builds a list of head and description rows from the JSON object returned by
 * AppConfig.getRetryListener and shows it in a grid through UserProfileAdapter. onCreate reads the
 * MENU_TYPE and TITLE extras, styles the title, fills the list with loadProfileItems, and only
 * then sets the adapter, so the grid starts with the fresh rows. The list is static and shared by
 * all instances, so each load replaces the rows seen by any earlier instance. Any exception in
 * onCreate is swallowed, leaving the screen partly set up.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

// Screen listing the customer's profile details in a grid.
public class UserProfileView extends DefaultActivity { 
	private static String menuType;
	public static Context appContext;
	private static String title;
	public Activity activity;
	/**
	 * Static and reused across loads; loadProfileItems clears and refills it.
	 */
	private static ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(com.jalnolin.pugb.R.layout.userprofileview);
			appContext = getApplicationContext();
			activity = UserProfileView.this;
            menuType=getIntent().getExtras().getString("MENU_TYPE");
			title=getIntent().getExtras().getString("TITLE");
			TextView tvProgramId = (com.rey.material.widget.TextView) findViewById(com.jalnolin.pugb.R.id.ProgramId);
			tvProgramId.setText(title);
		    Typeface tfRevoke = Typeface. createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			tvProgramId.setTypeface(tfRevoke);		
			tvProgramId.setText(getIntent().getExtras().getString("TITLE"));				
			// Must run before the adapter is created below so the grid gets the current rows.
			loadProfileItems();
			GridView gridViewMainMenu = (GridView)findViewById(com.jalnolin.pugb.R.id.gridView1);
			gridViewMainMenu.setAdapter(new UserProfileAdapter(activity,items,appContext));
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}		
	@Override
	public void onResume() {
		super.onResume();		
	}
	
	public void loadProfileItems()
	{
		try
		{
			// A missing CUSTOMER_NAME or CUSTOMER_CODE throws here, before clear, so the list
			// keeps the rows from the previous load.
			JSONObject needKeysdata =(JSONObject ) AppConfig.getRetryListener();
			String strcName=needKeysdata.get("CUSTOMER_NAME").toString();
			String strcCode=needKeysdata.get("CUSTOMER_CODE").toString();
			items.clear();
			HashMap<String, String> map = new HashMap<String, String>();
			// The first two rows carry "1" and "0" in HEAD in place of a label; later rows carry
			// their label text.
			map.put("HEAD","1");
			map.put("DESC",strcName);
			items.add(map);
			
			HashMap<String, String> mapc = new HashMap<String, String>();
			mapc.put("HEAD","0");
			mapc.put("DESC",strcCode);
			items.add(mapc);
			
			
			// Mobile, email and address rows are added only when their keys exist, so the list has
			// two to five rows in that order.
			if(needKeysdata.containsKey("MOBILE_NUMBER"))
			{
				HashMap<String, String> mapm = new HashMap<String, String>();
				mapm.put("HEAD","Mobile Number");
				mapm.put("DESC",needKeysdata.get("MOBILE_NUMBER").toString());
				items.add(mapm);				
			}
			
			
			if(needKeysdata.containsKey("EMAIL_ID"))
			{
				HashMap<String, String> mape = new HashMap<String, String>();
				mape.put("HEAD","Email Id");
				mape.put("DESC",needKeysdata.get("EMAIL_ID").toString());
				items.add(mape);
			}
			
			if(needKeysdata.containsKey("CUSTOMER_ADDRESS_LINE"))
			{
				String addrLine=needKeysdata.get("CUSTOMER_ADDRESS_LINE").toString();
				// Turns each "<br>" into a line break, so "Line A<br>Line B" shows on two lines.
				addrLine=addrLine.replaceAll("<br>", "\n");
				HashMap<String, String> mapa = new HashMap<String, String>();
				mapa.put("HEAD","Address");
				mapa.put("DESC",addrLine);
				items.add(mapa);
			}
			
		}
		catch(Exception ex)
		{
			
		}
	}
}
