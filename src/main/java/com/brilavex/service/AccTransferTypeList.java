/*
 * Lists the transfer entries stored for one beneficiary in a grid, with buttons to add an entry
 * and to cancel. onCreate copies the beneficiary's code, name, mobile and email from the launching
 * intent into static fields. Each onResume then rebuilds the static benefList from the
 * "BENEFTRFLIST" array in AppConfig.getFileBuffer() and gives it to a fresh
 * BeneficiaryListAdapter. Taps on grid items, the add button and the cancel button go to separate
 * listener classes, each of which receives this activity.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.TextView;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class AccTransferTypeList extends DefaultActivity  {

	private static TextView titleView;
	private static GridView transferGrid;
	public static String title;
	static String menuType;
	public static Context appContext20;
	public Activity activity;
	public static String benefCode;
	public static String benefName;
	public static String benefMobile;
	public static String benefEmail;
	/**
	 * Static, so it outlives the activity instance; loadBeneficiaries clears it before refilling,
	 * so a second resume does not duplicate rows.
	 */
	private static ArrayList<HashMap<String, String>> benefList = new ArrayList<>();
	public com.rey.material.widget.Button cancelButton;
	@Override
	public void onBackPressed()
	{
		finish();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.accounttrftype_list);
			
			ScreenStyler.apply(AccTransferTypeList.this, 2, 0, null);
			
			appContext20 = getApplicationContext();
			activity=this;
			// getExtras() is used without a null check; any exception in this block ends setup
			// silently through the empty catch, so views found after that point get no listeners.
			title = getIntent().getExtras().getString("TITLE");
			menuType=getIntent().getExtras().getString("MENU_TYPE");
			benefCode=getIntent().getExtras().getString("BENFE_CODE");
			benefName=getIntent().getExtras().getString("BEN_NAME");
			benefMobile=getIntent().getExtras().getString("BENF_MOBILE");
			benefEmail=getIntent().getExtras().getString("BENF_EMAIL");


			com.rey.material.widget.Button addBeneficiaryButton = (com.rey.material.widget.Button)findViewById(R.id.addTranfer);
			addBeneficiaryButton.setOnClickListener(new AccTransferTypeListBeneficiaryListener(this));

			
			titleView = (TextView)findViewById(R.id.txtTitle);
			titleView.setText(getResources().getString(R.string.transfertypelist));

			Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
			titleView.setTypeface(AppConfig.typeface);
			
			transferGrid = (GridView)findViewById(R.id.transferGride);
			transferGrid.setTag(1);
			
			transferGrid.setOnItemClickListener(new AccTransferTypeListItemListener(this));
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			
			cancelButton = (com.rey.material.widget.Button)findViewById(R.id.btnCancel);

			cancelButton.setOnClickListener(new AccTransferTypeFinishListener(this));

			


		}catch (Exception e) {
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The screen closes only when both userId and sessionToken are null; if either one is set,
		// the list is reloaded.
		if(AppConfig.userId == null && AppConfig.sessionToken == null){
			finish();
		}else{
			loadBeneficiaries();
			// A new adapter is built on every resume so the grid reflects the list just rebuilt.
			transferGrid.setAdapter(new BeneficiaryListAdapter(activity, benefList,appContext20));
		}
	}

	@Override
	public void runInBackground() {
		
	}

	@SuppressWarnings("unchecked")
	public void loadBeneficiaries(){
		
		try{
			// The cast chain expects the buffer to be a JSON object holding a "BENEFTRFLIST"
			// array; if it is not, the exception is caught before the clear below, and benefList
			// keeps its previous rows.
			org.json.simple.JSONArray frServiceCodes = (org.json.simple.JSONArray) ((org.json.simple.JSONObject) AppConfig.getFileBuffer()).get("BENEFTRFLIST");
			
			benefList.clear();
			
			
			
			for(Object frCode:frServiceCodes){
				HashMap<String, String> benefs = new HashMap<>();
				benefs.clear();
				
				// Matching ignores case, so an entry with BEN_CODE "b01" is kept when benefCode is
				// "B01".
				org.json.simple.JSONObject frCodeRef = (org.json.simple.JSONObject)frCode;
				// only the transfer entries of the selected beneficiary are listed
				if(benefCode.equalsIgnoreCase(frCodeRef.get("BEN_CODE").toString())){
					benefs.clear();
					// BEN_CODE and BEN_SL are read without a null check; an entry lacking either
					// throws, and the catch ends the loop, so later entries are not added. Name,
					// mobile and email come from the intent rather than from the entry.
					benefs.put("BEN_CODE",frCodeRef.get("BEN_CODE").toString());
					benefs.put("NAME",benefName);
					benefs.put("MOBILE_NO", benefMobile);
					benefs.put("EMAIL_ID", benefEmail);
					benefs.put("BEN_SL", frCodeRef.get("BEN_SL").toString());

					// Every optional field is stored as an empty string when absent, so each row
					// map carries the same fourteen keys for the adapter.
					if(frCodeRef.get("TRANSFER_TYPE")!=null){
						benefs.put("TRANSFER_TYPE", frCodeRef.get("TRANSFER_TYPE").toString());
					}else{
						benefs.put("TRANSFER_TYPE", "");
					}

					if(frCodeRef.get("ACCOUNT_NUMBER")!=null){
						benefs.put("ACCOUNT_NUMBER", frCodeRef.get("ACCOUNT_NUMBER").toString());
					}else{
						benefs.put("ACCOUNT_NUMBER", "");
					}

					if(frCodeRef.get("ACCOUNT_TYPE")!=null){
						benefs.put("ACCOUNT_TYPE", frCodeRef.get("ACCOUNT_TYPE").toString());
					}else{
						benefs.put("ACCOUNT_TYPE", "");
					}

					if(frCodeRef.get("IFSC")!=null){
						benefs.put("IFSC", frCodeRef.get("IFSC").toString());
					}else{
						benefs.put("IFSC", "");
					}

					if(frCodeRef.get("PAYEE_MOB_NUM")!=null){
						benefs.put("PAYEE_MOB_NUM", frCodeRef.get("PAYEE_MOB_NUM").toString());
					}else{
						benefs.put("PAYEE_MOB_NUM", "");
					}

					if(frCodeRef.get("PAYEE_MMID")!=null){
						benefs.put("PAYEE_MMID", frCodeRef.get("PAYEE_MMID").toString());
					}else{
						benefs.put("PAYEE_MMID", "");
					}

					if(frCodeRef.get("PAYEE_MMID_TYPE")!=null){
						benefs.put("PAYEE_MMID_TYPE", frCodeRef.get("PAYEE_MMID_TYPE").toString());
					}else{
						benefs.put("PAYEE_MMID_TYPE", "");
					}

					if(frCodeRef.get("PAYEE_AADHAR_NUM")!=null){
						benefs.put("PAYEE_AADHAR_NUM", frCodeRef.get("PAYEE_AADHAR_NUM").toString());
					}else{
						benefs.put("PAYEE_AADHAR_NUM", "");
					}

					if(frCodeRef.get("STATUS")!=null){
						benefs.put("STATUS", frCodeRef.get("STATUS").toString());
					}else{
						benefs.put("STATUS", "");
					}

					benefList.add(benefs);
				}
								
			}
		}catch(Exception e){
			
		}
	}

}
