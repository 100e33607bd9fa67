/*
 * Shows one bill's details as read-only label and value rows, lets the user choose a debit
 * account, and forwards everything to BillPayQuciktrfConfirm. onCreate loads the accounts from the
 * session token into the spinner and two lookup maps, copies the bill extras into static fields,
 * and then builds the rows from those fields with buildFieldRows. collectConfirmDetails turns the
 * chosen account and the rows into HEAD/DESC maps. runInBackground packs those maps, the bill
 * fields and the static accountNumber into the next intent and then finishes this screen. Most
 * views and bill values are static, so every instance of the class shares them.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BillPayQuciktrf extends DefaultActivity{
	public Activity activity;
	public Context appContext25;
	
	/**
	 * These static view references are set in onCreate and read by applyFonts,
	 * collectConfirmDetails and runInBackground; each new instance overwrites them.
	 */
	static TextView titleView; 
    static Button saveButton; 
	static Button cancelButton; 
	static TextView[] labelViews; 
	static TextView[] valueViews; 

    RelativeLayout fieldLayout; 
    
    Typeface regularFont;
    Typeface boldFont;
    Typeface rupeeFont;
    
	/**
	 * fieldCount is the number of rows built by buildFieldRows; nextViewId, fieldIndex, idCounter
	 * and lastViewId are working state for that method and are reset when it starts.
	 */
	int fieldCount = 0;
	int nextViewId = 12346;
	int loopIndex = 0;
	int fieldIndex = -1;
	int idCounter = 0;
	int lastViewId = 0;
	
	private static String title;
	private static String menuTitle;
	private static String menuType;
	
	private static String billsServiceName;
	private static String billsNumber;
	private static String billsDate;
	private static String billsDueDate;
	private static String billsAmount;
	private static String billerId;
	private static String billerAccountId;
	private static String billerShortName;
	private static String billId;
	
	/**
	 * This class's methods only read it; a blank value stops runInBackground with an alert before
	 * any intent is built.
	 */
	static String accountNumber; 
	
		
	List<String> accountNames = new ArrayList<String>();
	List<String> accountOptions = new ArrayList<String>();
	
	static ContentValues formValues = new ContentValues();
	/**
	 * accountIndexByNumber maps an account number to its spinner position as a string, and
	 * accountNumberByIndex maps that position to "number|balance"; loadAccounts fills both.
	 */
	HashMap<String, String> accountIndexByNumber = new HashMap<String, String>();
	HashMap<String, String> accountNumberByIndex = new HashMap<String, String>();
	static Spinner fromAccountSpinner;
	static TextView fromAccountLabel; 
	static TextView balanceLabel; 
	static TextView balanceView; 
	
	/**
	 * Static list that collectConfirmDetails fills and runInBackground sends as the
	 * CONFIRM_DETAILS extra.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	@Override
	public void runInBackground() {
		try{
		// A null accountNumber throws here, and the catch then shows the timed-out alert instead
		// of the blank-account alert.
		if(accountNumber.trim().equalsIgnoreCase("")){
			showAlert(9, this.getResources().getString(R.string.app_name), "From Account Cannot be Blank");
			return;
		}
		
		String serviceCode = this.getIntent().getExtras().getString("SERVICE_CODE");
		
		Intent startTrxIntent = new Intent(appContext25, BillPayQuciktrfConfirm.class);
		startTrxIntent.putExtra("TITLE", title);
		startTrxIntent.putExtra("MTITLE", menuTitle);
		startTrxIntent.putExtra("MENU_TYPE", menuType);
		startTrxIntent.putExtra("CONFIRM_DETAILS", confirmDetails);
		startTrxIntent.putExtra("SERVICE_CODE", serviceCode);
		startTrxIntent.putExtra("ACNT_NUMBER", accountNumber);
		
		startTrxIntent.putExtra("BILLER_SHORT_NAME", billerShortName);
		startTrxIntent.putExtra("BILLS_DUE_DATE", billsDueDate);
		startTrxIntent.putExtra("BILLS_SERVICE_NAME", billsServiceName);
		startTrxIntent.putExtra("BILLS_NUMBER", billsNumber);
		startTrxIntent.putExtra("BILLER_ID", billerId);
		startTrxIntent.putExtra("BILLER_ACCOUNT_ID", billerAccountId);
		startTrxIntent.putExtra("BILLS_AMOUNT", billsAmount);
		startTrxIntent.putExtra("BILL_ID", billId);
		startTrxIntent.putExtra("BILLS_DATE", billsDate);
		
		// COUNT tells the confirm screen how many FIELDn extras to read; that screen subtracts the
		// six fixed bill rows.
		startTrxIntent.putExtra("COUNT", fieldCount);
	
		int tempCount=1;             
		// Rows 0 to 5 are the fixed bill details, so extra inputs start at index 6 and are
		// numbered from FIELD1. With the six rows buildFieldRows makes, fieldCount is 6 and this
		// loop adds nothing.
		for(int i=6; i<fieldCount; i++)    //Add other input values
		{
			startTrxIntent.putExtra("FIELD"+(tempCount), String.valueOf(valueViews[i].getText()).trim());
			tempCount++;
		}
		
		startActivity(startTrxIntent); 
		// Finishing removes this screen from the back stack, so leaving the confirm screen does
		// not return here.
		this.finish();
		}catch(Exception e){
			showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billpayquicktrf);
		ScreenStyler.apply(this, 2, 0, null);
		appContext25 = getApplicationContext();
		activity = this;
		
		regularFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		boldFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		rupeeFont = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
		
		
	
		fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
		fromAccountLabel = (TextView) findViewById(R.id.TextView01);
		balanceLabel = (TextView) findViewById(R.id.lblBalanceAmt);
		balanceView = (TextView) findViewById(R.id.txtBalanceAmt);
		fieldLayout = (RelativeLayout)findViewById(R.id.relative1); 			
		
		// Must run before the adapter is built because it fills accountNames. It also needs
		// balanceView, found above, because it writes the first account's balance there.
		loadAccounts();

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
		dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		fromAccountSpinner.setOnItemSelectedListener(new BillPayQuciktrfSpinnerListener(this));

		fromAccountSpinner.setAdapter(dataAdapter);
		
		title = this.getIntent().getExtras().getString("TITLE");
		menuTitle = this.getIntent().getExtras().getString("MTITLE");
		menuType = this.getIntent().getExtras().getString("MENU_TYPE");
		
		billerShortName = this.getIntent().getExtras().getString("BILLER_SHORT_NAME");
		billsDueDate = this.getIntent().getExtras().getString("BILLS_DUE_DATE");
		billsServiceName = this.getIntent().getExtras().getString("BILLS_SERVICE_NAME");
		billsNumber = this.getIntent().getExtras().getString("BILLS_NUMBER");
		billerId = this.getIntent().getExtras().getString("BILLER_ID");
		billerAccountId = this.getIntent().getExtras().getString("BILLER_ACCOUNT_ID");
		billsAmount = this.getIntent().getExtras().getString("BILLS_AMOUNT");
		billId = this.getIntent().getExtras().getString("BILL_ID");
		billsDate = this.getIntent().getExtras().getString("BILLS_DATE");
		
		// Must come after the extras are read above, because the row values are joined from those
		// static fields.
		buildFieldRows();
	    
	    
		
		titleView = (TextView)findViewById(R.id.ProgramId);
		titleView.setText(title);
		
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new BillPayQuciktrfSubmitListener(this));
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
	    cancelButton.setOnClickListener(new BillPayQuciktrfCloseListener(this));
	    
		// Runs after titleView, saveButton and cancelButton are found, since it sets fonts on each
		// of them.
		applyFonts();
		
		activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
		}catch(Exception e){
			showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
			
		}
		
		
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	
	
	/**
	 * Rebuilds the bill detail rows inside relative1. Each row is a horizontal LinearLayout whose
	 * label takes a 0.40 weight and whose value takes 0.60, and RelativeLayout.BELOW rules stack
	 * the rows.
	 */
	public void buildFieldRows()
	{
		loopIndex = 0;
		
		// Both strings split on "!" into six parts in the same order, so label i pairs with value
		// i. The parts keep their surrounding spaces, and a null field appears as the text "null".
		String labelsData = "Short Name ! Biller Name ! Biller Number ! Bill Date ! Bill Due Date ! Bill Amount";
		String valuesData = billerShortName+" ! "+billsServiceName+" ! "+billsNumber+" ! "+billsDate+" ! "+billsDueDate+" ! "+billsAmount;

		String[] labels = null;
		String[] values = null;
		
		labels = labelsData.split("!");
		values = valuesData.split("!");
		
		labelViews = null;
		labelViews = new TextView[labels.length];
		
		valueViews = null;
		valueViews = new TextView[values.length];
		
		// fieldCount follows labels, not values, so a "!" inside a bill value adds extra value
		// parts that never get a row.
		fieldCount = labels.length;
				
		String[] fieldLabels = new String[labels.length];
		String[] fieldValues = new String[labels.length];
		
		
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.relative1);
		mainLayout.setVisibility(View.VISIBLE);
		// Clearing first means a second call replaces the rows instead of adding a second set.
		mainLayout.removeAllViews();
		
		nextViewId = 12346;
		fieldIndex = -1;
		idCounter = 0;
		lastViewId = 0;
		
		for (int i=0; i<labels.length; i++) {
			fieldLabels[loopIndex] = labels[i];
			fieldValues[loopIndex] = values[i];
			
			try{						
					LinearLayout.LayoutParams k;
					LinearLayout subLayout = new LinearLayout(activity.getApplicationContext());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Worked ids: row 0 sits below 12346, which no child has, and gets container
					// 12347, label 12348 and value 12349. nextViewId then becomes 12347, so row 1
					// sits below row 0's container and takes 12348, 12349 and 12350.
					params.addRule(RelativeLayout.BELOW, nextViewId);
					subLayout.setLayoutParams(params);
					params.setMargins(0,20,0,0);
					// nextViewId+idCounter-nextViewId equals idCounter, so the container id is
					// nextViewId+1, and lastViewId records it.
					idCounter=nextViewId+1;
					lastViewId=nextViewId+idCounter-nextViewId;
					subLayout.setId(nextViewId+idCounter-nextViewId);
					mainLayout.addView(subLayout); 
						//*******Label Field********				
					fieldIndex++;
					idCounter = nextViewId+2;	
					labelViews[fieldIndex] = new TextView(activity.getApplicationContext());
					k = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.40f);
					k.setMargins(5, 0, 0, 0); 
					labelViews[fieldIndex].setLayoutParams(k);
					labelViews[fieldIndex].setId(nextViewId+idCounter-nextViewId);
					labelViews[fieldIndex].setText(fieldLabels[loopIndex]);
					labelViews[fieldIndex].setTypeface(regularFont);
					labelViews[fieldIndex].setTextSize(13);
				    labelViews[fieldIndex].setTextColor(Color.rgb(0, 0, 0));
					subLayout.addView(labelViews[fieldIndex]); 
						//*******Value Field********
					idCounter=nextViewId+3;
					valueViews[fieldIndex] = new TextView(activity.getApplicationContext());
					k = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.60f);
					k.setMargins(5, 0, 0, 0);
					valueViews[fieldIndex].setLayoutParams(k);	
					valueViews[fieldIndex].setId(nextViewId+idCounter-nextViewId);
					valueViews[fieldIndex].setText(fieldValues[loopIndex]);
					valueViews[fieldIndex].setTypeface(regularFont);
					valueViews[fieldIndex].setTextSize(13);
					valueViews[fieldIndex].setTextColor(Color.rgb(0, 0, 0));
					subLayout.addView(valueViews[fieldIndex]);					
					// Moving to the id of the container just added is what makes the next row's
					// BELOW rule point at this row.
					nextViewId = lastViewId;							
			}catch(Exception e)
			{	
			}				
		// loopIndex is reset to 0 at the start and rises once per pass, so it always equals i.
		loopIndex++;
		}
	}
	
	public void loadAccounts(){
		org.json.simple.JSONArray tokenList; 
	    org.json.simple.JSONObject tokendetails;
	    	    
	    int itrTemp = 0;

	    
	    // FRMAC must be a JSON array of objects with ACNAME, ACNO and ACBAL; a missing key throws
	    // from toString, which inside onCreate ends in the timed-out alert.
	    tokenList = (org.json.simple.JSONArray) ((org.json.simple.JSONObject) AppConfig.getSessionToken()).get("FRMAC");
		
	    // itrTemp advances in the loop header, so it equals each entry's position, which is also
	    // the spinner index of its name.
	    for (Iterator it2=tokenList.iterator(); it2.hasNext(); itrTemp++) {
    		tokendetails=(org.json.simple.JSONObject)it2.next(); 
    		accountNames.add(tokendetails.get("ACNAME").toString());
    		accountIndexByNumber.put(tokendetails.get("ACNO").toString(), ""+itrTemp);
    		// Example: a second account with number 123 and balance 500.00 stores "123" to "1" in
    		// one map and "1" to "123|500.00" in the other.
    		accountNumberByIndex.put(""+itrTemp, tokendetails.get("ACNO").toString()+"|"+tokendetails.get("ACBAL").toString());
    	
    		// Only the first account's balance is shown when the screen loads.
    		if(itrTemp == 0){
	    		balanceView.setText(tokendetails.get("ACBAL").toString());
			}
    	}
	}
	
	public void applyFonts(){
		titleView.setTypeface(boldFont);
		fromAccountLabel.setTypeface(regularFont);
		balanceLabel.setTypeface(regularFont);
		balanceView.setTypeface(rupeeFont);
		saveButton.setTypeface(regularFont);
		cancelButton.setTypeface(regularFont);
	}
	
	/**
	 * Produces one row for the from-account label and selected spinner item, plus one per bill
	 * row, so six fields give seven maps. runInBackground sends whatever the list holds, so this
	 * must run first for these rows to reach the confirm screen.
	 */
	public void collectConfirmDetails() {
		confirmDetails.clear();
		HashMap<String, String> tempTokenConf= new HashMap<String, String>();
    		
		tempTokenConf.put("HEAD", String.valueOf(fromAccountLabel.getText()).trim());
		tempTokenConf.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
			
		confirmDetails.add(tempTokenConf);
		
		for (int i=0; i<fieldCount; i++) {
			tempTokenConf = new HashMap<String, String>();
    		
			tempTokenConf.put("HEAD", String.valueOf(labelViews[i].getText()).trim());
			tempTokenConf.put("DESC", String.valueOf(valueViews[i].getText()).trim());
			
			confirmDetails.add(tempTokenConf);
		}	
	}
}
