/*
 * Shows the user's registered billers in a grid and opens the screen for adding a biller. Each
 * time the screen resumes, loadBillerList rebuilds the shared static billerList from the "REGLIST"
 * array in AppConfig's context object, and onResume then attaches a new adapter over it. onCreate
 * copies four intent extras into static fields. runInBackground later forwards those extras to
 * BillpayAdd after a "billdeskMainServices" request succeeds and its parsed response is stored in
 * AppConfig. Every exit path of runInBackground resets AppConfig.fourthFlag to false.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class BillpayManager extends DefaultActivity {
	
	/**
	 * Static, so it outlives this instance; loadBillerList clears and refills it in place, and
	 * onResume hands the same list object to each new adapter.
	 */
	private static ArrayList<HashMap<String, String>> billerList=new ArrayList<HashMap<String, String>>();
	public Activity activity;
	private static TextView titleView;
	/**
	 * Set from intent extras in onCreate and passed on unchanged to BillpayAdd, so runInBackground
	 * depends on onCreate having filled them.
	 */
	public static String title,menuTitle,menuType,serviceCode;
	private static GridView billGrid;
	public static Context appContext31;
	public static Button cancelButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.billpay_manager);
			appContext31=getApplicationContext();
			activity=this;
			// If the launching intent carries no extras, getExtras returns null and the catch
			// skips all remaining view setup.
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			Button billLink = (Button) findViewById(R.id.addBenef);
			billLink.setOnClickListener(new BillpayClickListener(this));		
			titleView = (TextView) findViewById(R.id.txtTitle);
			titleView.setText(title);
			cancelButton = (Button) findViewById(R.id.btnCancel);
			Typeface.createFromAsset(getResources().getAssets(),
					"Sansation-Regular.ttf");
			Typeface bold = Typeface.createFromAsset(getResources().getAssets(),
					"Sansation-Bold.ttf");
			titleView.setTypeface(bold);
			billGrid = (GridView)findViewById(R.id.billGride);
			billGrid.setTag(1);
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			cancelButton = (com.rey.material.widget.Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new BillpayFinishListener(this));
			
		} catch (Exception e) {
			
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		
		// close the screen when no session data is present
		if ((AppConfig.userId==null||AppConfig.userId.equalsIgnoreCase(""))&&(AppConfig.messageText==null||AppConfig.messageText.equalsIgnoreCase(""))&&
				(AppConfig.hostName==null||AppConfig.hostName.equalsIgnoreCase(""))&&
				(AppConfig.sourceUrl==null||AppConfig.sourceUrl.equalsIgnoreCase(""))&&
				(AppConfig.mirrorUrl==null||AppConfig.mirrorUrl.equalsIgnoreCase(""))){
			// The screen closes only when all five session values are null or empty; any one of
			// them being set keeps it open.
			finish();
		}else{
			// Reloading on every resume means changes made to the context object while this screen
			// was hidden appear when the user returns.
			loadBillerList();
			billGrid.setAdapter(new BillerListAdapter(activity,billerList,appContext31));
		}
	}
	@Override
	public void onBackPressed() {
		finish();
		
		
	}
	@Override
	public void runInBackground() {
		try {
			if (isNetworkAvailable()) {
				AppConfig.debugMode=true;
				ParamMap request = new ParamMap();
				ServerClient client = new ServerClient();
				client.setMethodName("billdeskMainServices");
				client.sendRequest(request);
				// When validateMessage is true, the server's message is shown if userId or
				// messageText is non-null; otherwise the screen closes. Unlike onResume, this test
				// treats an empty string as present.
				if (client.validateMessage()) {
					AppConfig.fourthFlag=false;
					if((AppConfig.userId!=null)||(AppConfig.messageText!=null)){
						showAlert(9,getResources().getString(R.string.app_name),
								client.getMessage());
					}else{
						finish();	
					}
					
				} else {
					AppConfig.fourthFlag=false;
					JSONParser jParser = new JSONParser();
					// This assumes the response's top level parses to JSONObject. Any other shape throws,
					// and the catch shows the timeout alert.
					JSONObject contextRef = (JSONObject) jParser.parse(client.getResponseData());
					// The parsed response is stored before BillpayAdd starts, so it is in
					// AppConfig when that screen opens.
					AppConfig.setViewRef(contextRef);
					Intent reg = new Intent(appContext31, BillpayAdd.class);	
					reg.putExtra("TITLE", title);
					reg.putExtra("MTITLE", menuTitle);
					reg.putExtra("MENU_TYPE", menuType);
					reg.putExtra("SERVICE_CODE", serviceCode);
					startActivity(reg);
					
					
				}
			} else {
				AppConfig.fourthFlag=false;
				showAlert(9,getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
				
			}
		} catch (Exception e) {
			AppConfig.fourthFlag=false;
			showAlert(9,getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");
		}
	}

	
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void loadBillerList() {
		try {
			// If the context object is missing or has no "REGLIST" key, the cast or the iterator
			// call throws and control goes to the catch.
			JSONObject contexMap = (JSONObject) AppConfig.getContextRef();
			JSONArray list = (JSONArray) contexMap.get("REGLIST");
			billerList.clear();
			Iterator itr = list.iterator();
			while (itr.hasNext()) {
				HashMap<String, String> tempSmsmap = new HashMap<String, String>();
				tempSmsmap.clear();
				JSONObject temp = (JSONObject) itr.next();
				tempSmsmap.clear();
				// A biller missing any of these keys throws on toString. The catch then empties the
				// list and shows an alert.
				tempSmsmap.put("BILLER_SHORT_NAME", temp.get("BILLER_SHORT_NAME").toString());
				tempSmsmap.put("BILLS_SERVICE_NAME", temp.get("BILLS_SERVICE_NAME").toString());
				tempSmsmap.put("BILLER_ACCOUNT_ID", temp.get("BILLER_ACCOUNT_ID").toString());
				tempSmsmap.put("BILLS_AUTHENTICATORS_DETAILS", temp.get("BILLS_AUTHENTICATORS_DETAILS").toString());
				tempSmsmap.put("BILLS_SERVICE_CODE", temp.get("BILLS_SERVICE_CODE").toString());
				tempSmsmap.put("BILLER_STATUS", temp.get("BILLER_STATUS").toString());
				tempSmsmap.put("BILLS_DISPLAY_LABEL", temp.get("BILLS_DISPLAY_LABEL").toString());
				billerList.add(tempSmsmap);
			}
			// drop duplicate entries while keeping their order
			LinkedHashSet<HashMap<String, String>> set=new LinkedHashSet<HashMap<String,String>>();
			// HashMap equality compares every key-value pair, so entries merge only when all seven
			// fields match. For example, two billers with the same short name but different
			// account IDs both stay in the list.
			set.addAll(billerList);
			billerList.clear();
			billerList.addAll(set);
		} catch (Exception ex) {
			// Clearing here means a list that failed partway through is never shown; onResume then
			// attaches the adapter to an empty list.
			billerList.clear();
			showAlert(9,getResources().getString(R.string.app_name),
					"Couldn't load the biller list");
		}
	}

}
