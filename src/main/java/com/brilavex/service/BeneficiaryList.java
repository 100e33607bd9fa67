/*
 * Shows the beneficiary records held in AppConfig's data source as a grid, with one button to add
 * a beneficiary and one to close the screen. onCreate reads the title extras and wires the views
 * once. onResume reloads the static beneficiaries list through loadBeneficiaries and attaches a
 * new BeneficiaryAdapter each time the screen comes back to the front. The cancel button and the
 * title strings are public static fields that other code can reach, and onDestroy clears the
 * button only when it belongs to the instance being destroyed.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class BeneficiaryList extends DefaultActivity{
	public Activity activity;
	public static Context appContext24;
    private TextView titleView; 
    public static Button cancelButton;
	
	private GridView beneficiaryGrid;
	public static String title;
	public static String menuTitle;
	public static String menuType;
	
	/**
	 * Static, so one list serves every instance; loadBeneficiaries empties and refills this same
	 * object, and the adapter built in onResume is handed it.
	 */
	private static ArrayList<HashMap<String, String>> beneficiaries = new ArrayList<HashMap<String, String>>();

	@Override
	public void runInBackground() {
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onDestroy() {
		// Another instance may already have stored its own button here; the context check leaves
		// that one in place and drops only the reference to this activity's button.
		if (cancelButton != null && cancelButton.getContext() == this) {
			cancelButton = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beneficiary_list);
		ScreenStyler.apply(this, 2, 0, null);
		
		appContext24 = getApplicationContext();
		activity = this;
		title = this.getIntent().getExtras().getString("TITLE");
		menuTitle = this.getIntent().getExtras().getString("MTITLE");
		menuType = this.getIntent().getExtras().getString("MENU_TYPE");
		
		Button addButton = (Button) findViewById(R.id.addBenef);
		addButton.setOnClickListener(new BeneficiaryListAddListener(this));
		
		titleView = (TextView)findViewById(R.id.txtTitle);
		titleView.setText(title);
		
		 Typeface custom_font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		 titleView.setTypeface(custom_font);
		
		beneficiaryGrid = (GridView) findViewById(R.id.benefiGride);
		beneficiaryGrid.setTag(Integer.valueOf(1));
		
		activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		
		
		cancelButton.setOnClickListener(new BeneficiaryListCloseListener(this));
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void onResume() {
 		super.onResume();
 		// Runs before the adapter is created, so the new adapter gets the rows just loaded.
 		loadBeneficiaries();
 		beneficiaryGrid.setAdapter(new BeneficiaryAdapter(activity,beneficiaries,appContext24));
	}
    
     public void loadBeneficiaries(){
		try{
		org.json.simple.JSONArray tokenList;
		org.json.simple.JSONObject tokendetails;
			
    	// BENEFLIST must be a JSON array of objects. If this cast or lookup throws, the list keeps
    	// its old contents because the clear has not run yet. A later exception, such as a missing
    	// BEN_CODE or NAME whose toString fails on null, ends the method with only the rows added
    	// so far and skips duplicate removal.
    	tokenList = (org.json.simple.JSONArray) ((org.json.simple.JSONObject) AppConfig.getDataSource()).get("BENEFLIST");
		beneficiaries.clear();
    	for(Iterator it2=tokenList.iterator(); it2.hasNext();){
    		HashMap<String, String>  tempBene= new HashMap<String, String>();
    		tempBene.clear();
    		tokendetails=(org.json.simple.JSONObject)it2.next();
    		tempBene.clear();
    		tempBene.put("BEN_CODE", tokendetails.get("BEN_CODE").toString());
    		tempBene.put("NAME", tokendetails.get("NAME").toString());
			// An absent optional field becomes an empty string, so every map carries the same
			// eight keys.
			if(tokendetails.get("MOBILE_NO") != null){
    		tempBene.put("MOBILE_NO", tokendetails.get("MOBILE_NO").toString());
			}
			else{
			tempBene.put("MOBILE_NO", "");	
			}
			if(tokendetails.get("EMAIL_ID") != null){
    		tempBene.put("EMAIL_ID", tokendetails.get("EMAIL_ID").toString());
			}
			else{
			tempBene.put("EMAIL_ID", "");	
			}	
			if(tokendetails.get("NO_TRAN_TYPE") != null){
    		tempBene.put("NO_TRAN_TYPE", tokendetails.get("NO_TRAN_TYPE").toString());
			}
			else{
			tempBene.put("NO_TRAN_TYPE", "");	
			}			
			if(tokendetails.get("NO_ACT") != null){
    		tempBene.put("NO_ACT", tokendetails.get("NO_ACT").toString());
			}
			else{
			tempBene.put("NO_ACT", "");	
			}
			if(tokendetails.get("NO_DEACT") != null){
    		tempBene.put("NO_DEACT", tokendetails.get("NO_DEACT").toString());
			}
			else{
			tempBene.put("NO_DEACT", "");	
			}
			if(tokendetails.get("NO_PEND_ACT") != null){
    		tempBene.put("NO_PEND_ACT", tokendetails.get("NO_PEND_ACT").toString());
			}
			else{
			tempBene.put("NO_PEND_ACT", "");	
			}
    		beneficiaries.add(tempBene);
    	}
	//A LinkedHashSet drops duplicates while keeping the order
		LinkedHashSet<HashMap<String, String>> hashSet = new LinkedHashSet<HashMap<String, String>>();
		// HashMap equality compares every key and value, so only fully identical records collapse;
		// rows A, B, A become A, B.
		hashSet.addAll(beneficiaries);
		beneficiaries.clear();
		beneficiaries.addAll(hashSet);
		}catch(Exception e){
			
		}
	}
}
