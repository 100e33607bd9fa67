/*
 * Collects the account and cheque number for a stop-cheque request and checks them with the
 * server. When validateMessage() returns false, it opens ChequeStopConfirm with the entered
 * values. onCreate fills the account spinner from the session token through loadAccounts and wires
 * the spinner and buttons to listener classes. When PAGE_TYPE is "BACK", it also restores the
 * values that ChequeStopConfirm sent back. runInBackground sends CONFIRM_REQ "0", and the next
 * screen repeats the request with CONFIRM_REQ "1" and the PIN. buildConfirmDetails turns the
 * visible labels and inputs into the rows that the confirm grid shows.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ui.window.style.util.ScreenStyler;
import app.request.ParamMap;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import app.service.ServerClient;
import app.session.AppConfig;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChequeStop extends DefaultActivity {
	public Context appContext;
	public Activity activity;
	static Spinner accountSpinner;
	static TextView firstLabel;
	static TextView secondLabel;
	static TextView thirdLabel;
	
	static TextView leavesView;
	static CustomEditText chequeNumberField;
	static ContentValues values = new ContentValues();
	List<String> accountNames = new ArrayList<String>();
	/**
	 * Maps each account number to its spinner position, stored as a string. The BACK branch parses
	 * that position to reselect the returned account.
	 */
	HashMap<String, String> accountIndexes = new HashMap<String, String>();
	/**
	 * Maps each position, as a string, to "ACNO|BRNNAME|ACBAL" for that account.
	 */
	HashMap<String, String> accountSummaries = new HashMap<String, String>();
	private static String title, menuTitle, menuType, pageType;
	/**
	 * loadAccounts sets this to the first account, and the BACK branch sets it to the returned
	 * one. It is sent as ACNT_NUMBER.
	 */
	static String accountNumber;
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	@Override
	public void onBackPressed() {
		finish();
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cheque_stop);
			ScreenStyler.apply(this, 2, 0, null);
			appContext 	= this.getApplicationContext();
			activity = this;
			firstLabel = (TextView) findViewById(R.id.TextView01);
			secondLabel	= (TextView) findViewById(R.id.TextView02);
			thirdLabel	= (TextView) findViewById(R.id.TextView03);
			accountSpinner	= (Spinner) findViewById(R.id.txtFromAccount);
			chequeNumberField	= (CustomEditText) findViewById(R.id.txtchequeNofrom);
			leavesView	= (TextView) findViewById(R.id.txtnoofCheque);
			title			= getIntent().getExtras().getString("TITLE");
			menuTitle		= getIntent().getExtras().getString("MTITLE");
			menuType		= getIntent().getExtras().getString("MENU_TYPE");
			pageType		= getIntent().getExtras().getString("PAGE_TYPE");
			// Must run before the adapter is built and before the BACK branch, because both rely
			// on accountNames and accountIndexes being filled.
			loadAccounts();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(spinnerArrayAdapter);
			accountSpinner.setOnItemSelectedListener(new ChequeStopSpinnerListener(this));
			TextView tv = (TextView)findViewById(R.id.ProgramId);
			tv.setText(title);
			
			Button submitButton = (Button)findViewById(R.id.btnSubmit);
			submitButton.setOnClickListener(new ChequeStopRefreshClickListener(this));
			
			Button cancelbutton = (Button)findViewById(R.id.btnCancel);
			cancelbutton.setOnClickListener(new ChequeStopCloseClickListener(this));
			
			Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
			Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
	  
			tv.setTypeface(AppConfig.typeface);
			firstLabel.setTypeface(AppConfig.typeface);
			secondLabel.setTypeface(AppConfig.typeface);
			thirdLabel.setTypeface(AppConfig.typeface);
			submitButton.setTypeface(AppConfig.typeface);
			cancelbutton.setTypeface(AppConfig.typeface);
	 		// A missing PAGE_TYPE throws here and ends in the catch. With "BACK", the values
	 		// returned by ChequeStopConfirm refill the form.
	 		if(pageType.equalsIgnoreCase("BACK"))
			{
				accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
				// If the returned account is not in accountIndexes, get gives null, parseInt
				// throws, and the catch shows the load-failure alert.
				accountSpinner.setSelection(Integer.parseInt(accountIndexes.get(accountNumber)));
		        String chequeNumber		= getIntent().getExtras().getString("CHEQUE_NUMBER");
		        chequeNumberField.setText(chequeNumber);
		        String leavesVPNo			= getIntent().getExtras().getString("NO_OF_LEAVES");
		        leavesView.setText(leavesVPNo);
			}
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} 
		catch (Exception e) 
		{
			showAlert(9, getResources().getString(R.string.app_name), "Unable to load account details, Please try again.");
		}
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	@Override 
	public void runInBackground() 
	{
		try
		{
			String serviceCode	= getIntent().getExtras().getString("SERVICE_CODE");
			// The cheque number is trimmed for this check and for both later uses, so "  123 " is
			// sent and passed on as "123".
			if(String.valueOf(chequeNumberField.getText()).trim().equalsIgnoreCase(""))
			{
				showAlert(9, getResources().getString(R.string.app_name), "Please enter cheque number.");
				return;
			}
			AppConfig.debugMode = true;
			ParamMap param = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("validateService");
			param.putValue("SERVICE_CODE", serviceCode);
			param.putValue("ACNT_NUMBER", accountNumber);
			param.putValue("CHEQUE_NUMBER", String.valueOf(chequeNumberField.getText()).trim());
			param.putValue("NO_OF_LEAVES", "1");
			// NO_OF_LEAVES is fixed at "1" here and in ChequeStopConfirm. Only CONFIRM_REQ differs
			// between the two calls.
			param.putValue("CONFIRM_REQ", "0");
			serverClient.sendRequest(param);
			// A true result stops here. The screen closes when both AppConfig.groupName and
			// AppConfig.messageText are null; otherwise the server text is shown.
			if(serverClient.validateMessage())
			{
				if(AppConfig.groupName==null&&AppConfig.messageText==null)
				{
					finish();
				}
				else
				{
					showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
				}
				return;
			}else
			{
				Intent i1 = new Intent(appContext, ChequeStopConfirm.class);
				i1.putExtra("TITLE", title);
				i1.putExtra("MTITLE", menuTitle);
				i1.putExtra("MENU_TYPE", menuType);
				// The list goes as it stands: runInBackground never calls buildConfirmDetails, so
				// the rows are whatever its last call left, or an empty list.
				i1.putExtra("CONFIRM_DETAILS", confirmDetails);
				i1.putExtra("SERVICE_CODE", serviceCode);
				i1.putExtra("ACNT_NUMBER", accountNumber);
				i1.putExtra("CHEQUE_NUMBER", String.valueOf(chequeNumberField.getText()).trim());
				startActivity(i1);
				// PAGE_TYPE and NO_OF_LEAVES are not passed on; ChequeStopConfirm reads neither.
				finish();
			}
		}
		catch(Exception e)
		{
			showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
	// Fills the spinner names and maps account numbers to spinner positions
	public void loadAccounts()
	{
		// The session token must hold a FRMAC array. Without it, get returns null and iterator()
		// throws, which onCreate's catch turns into the load-failure alert.
		JSONObject sessionTokens	= (JSONObject) AppConfig.getSessionToken();
		JSONArray accountList = (JSONArray) sessionTokens.get("FRMAC");
		Iterator iterator = accountList.iterator();
		int count = 0;
		while(iterator.hasNext())
		{
			JSONObject accountEntry = (JSONObject) iterator.next();
			accountNames.add(accountEntry.get("ACNAME").toString());
			// For entries with ACNO "111" and "222", accountSummaries gets keys "0" and "1", and
			// accountIndexes maps "111" to "0" and "222" to "1". A repeated ACNO keeps only its
			// last position.
			accountSummaries.put(count+"", accountEntry.get("ACNO").toString()+"|"+accountEntry.get("BRNNAME").toString()+"|"+accountEntry.get("ACBAL").toString());
			accountIndexes.put(accountEntry.get("ACNO").toString(), count+"");
			// Only the first entry sets accountNumber, which matches the spinner's initial
			// position 0.
			if(count==0)
			{
				accountNumber = accountEntry.get("ACNO").toString();
			}
			count++;
		}
	}
	public void buildConfirmDetails()
	{
		// Clearing first keeps repeated calls from stacking rows. The result is always two rows:
		// the first label with the selected spinner name, and the second label with the trimmed
		// cheque number.
		confirmDetails.clear();

		HashMap<String, String> confirmRow = new HashMap<String, String>();
		confirmRow.put("HEAD", String.valueOf(firstLabel.getText()).trim());
		confirmRow.put("DESC", String.valueOf(accountSpinner.getSelectedItem()).trim());
		confirmDetails.add(confirmRow);
		
		confirmRow =  new HashMap<String, String>();
		confirmRow.put("HEAD", String.valueOf(secondLabel.getText()).trim());
		confirmRow.put("DESC", String.valueOf(chequeNumberField.getText()).trim());
		confirmDetails.add(confirmRow);
	}
}
