/*
 * Lists the user's due bills. onCreate reads the header values from the starting Intent, sets the
 * title, and calls loadBills. That method copies each entry of the DUELIST array, held in the JSON
 * object from AppConfig.getManagerRef(), into the static billsList. The grid then shows that list
 * through BillsAdapter, so loadBills has to run before the adapter is created.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BillpayViewBills extends DefaultActivity{
	
	public Activity activity;
	public static Context appContext33;
	public static String title,mainTitle,menuType,serviceCode;
	/**
	 * Static and shared by every instance; loadBills clears it first, so recreating the screen
	 * does not duplicate rows.
	 */
	private static ArrayList<HashMap<String, String>> billsList = new ArrayList<HashMap<String, String>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			
			super.onCreate(savedInstanceState);		
			setContentView(R.layout.billpay_viewbills);
			
			appContext33=this.getApplicationContext();
			activity=this;
			
			TextView programNmame = (TextView)findViewById(R.id.txtTitle);
			
	        title = getIntent().getExtras().getString("TITLE");
	        mainTitle = getIntent().getExtras().getString("MTITLE");
	        menuType = getIntent().getExtras().getString("MENU_TYPE");
	        serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
	        
	        programNmame.setText(title);
	        programNmame.setTypeface(Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Bold.ttf"));
	        
	        // Runs before the adapter is built, so the grid is handed the already-filled list.
	        loadBills();
            GridView list=(GridView) findViewById(R.id.transac_gride);
            list.setAdapter(new BillsAdapter(activity,billsList,appContext33));
	        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) 
		{ 
			
		}
	}	

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@SuppressWarnings("unchecked")
	public void loadBills(){
		try{
			billsList.clear();
			// getManagerRef() must return a JSONObject with a DUELIST array; otherwise the cast or
			// lookup throws, the catch swallows it, and the list stays empty.
			JSONObject jObject = (JSONObject) AppConfig.getManagerRef();
			JSONArray jsonArray =(JSONArray)jObject.get("DUELIST");
			Iterator<Object>iterator=jsonArray.iterator();
			HashMap<String, String> items;
			// Each DUELIST entry becomes a map of eleven string fields under the same key names. A
			// missing key makes toString throw, and the catch ends the loop, so bills added before
			// that entry are kept and later ones are dropped.
			while(iterator.hasNext())
			{
				items= new HashMap<String, String>();
				items.clear();
				JSONObject obj = (JSONObject) iterator.next();
				items.clear();
	    		items.put("BILLER_SHORT_NAME", obj.get("BILLER_SHORT_NAME").toString());
	    		items.put("BILLS_NUMBER", obj.get("BILLS_NUMBER").toString());
	    		items.put("BILLS_AMOUNT", obj.get("BILLS_AMOUNT").toString());
	    		items.put("BILLS_DUE_DATE", obj.get("BILLS_DUE_DATE").toString());
	    		items.put("BILLS_SERVICE_NAME", obj.get("BILLS_SERVICE_NAME").toString());
	    		items.put("BILLER_ID", obj.get("BILLER_ID").toString());
	    		items.put("BILLER_ACCOUNT_ID", obj.get("BILLER_ACCOUNT_ID").toString());
	    		items.put("BILL_ID", obj.get("BILL_ID").toString());
	    		items.put("BILLS_DATE", obj.get("BILLS_DATE").toString());
	    		items.put("BILLS_DISPLAY_LABEL", obj.get("BILLS_DISPLAY_LABEL").toString());
	    		items.put("BILLS_AUTHENTICATORS_DETAILS", obj.get("BILLS_AUTHENTICATORS_DETAILS").toString());
	    		
	    		billsList.add(items);
			}
		}catch(Exception ex){}
	}
	
}
