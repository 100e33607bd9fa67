/*
 * Collects a fixed-deposit request: a source account and a scheme from spinners filled from
 * session JSON in AppConfig, plus an amount, months and days. onCreate loads both lists and wires
 * the listeners. When PAGE_TYPE is BACK, it refills the form from the extras that
 * DepositFixedConfirm sends back. runInBackground checks the input, calls validateService with
 * CONFIRM_REQ 0 and then getFdMatAmt. On success it opens DepositFixedConfirm with the values,
 * plus rate and maturity rows appended to the static confirmDetails list.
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

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import ui.window.style.util.ScreenStyler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DepositFixed extends DefaultActivity{

	/**
	 * The widgets and form values are static, so they are shared by every instance and outlive any
	 * one of them; onDestroy nulls the widget references but not the String values.
	 */
	static Button saveButton;
	static Button cancelButton;
	static android.widget.TextView fromAccountLabel;
	static android.widget.TextView accountLabel;
	static android.widget.TextView schemeLabel;
	static android.widget.TextView amountLabel;
	static android.widget.TextView depositPeriodLabel;
	static android.widget.TextView interestRateLabel;
	static android.widget.TextView maturityAmountLabel;
	static CustomEditText amountEditText;
	static android.widget.TextView balanceText;
	static TextView programId;
	static CustomTextInputEditText monthsEditText;
	static CustomTextInputEditText daysEditText;
	static Spinner accountSpinner;
	static Spinner schemeSpinner;
	/**
	 * Parallel lookups built by loadAccounts: accountNames holds display names in spinner order,
	 * accountIndexByNumber maps an account number to its position as a decimal string, and
	 * accountDescByIndex maps that position string to "number|balance".
	 */
	List<String> accountNames = new ArrayList<String>();
	HashMap <String,String> accountIndexByNumber = new HashMap <String,String>();
	HashMap <String,String> accountDescByIndex = new HashMap <String,String>();
	/**
	 * Filled by loadSchemes in the same way: schemeIndexByCode maps a scheme code to its position
	 * string, which restores the selection on a BACK visit, and schemeDescByIndex maps the
	 * position to "description|code".
	 */
	List<String> schemeNames = new ArrayList<String>();
	HashMap <String,String> schemeIndexByCode = new HashMap <String,String>();
	HashMap <String,String> schemeDescByIndex = new HashMap <String,String>();
	public Activity  activity;
	public Context appContext44;
	private static String programTitle;
	private static String menuTitle;
	private static String menuType;
	/**
	 * Static copies of the amount and period read on a BACK visit; runInBackground declares its
	 * own locals with the same month and day names.
	 */
	static String amountValue;
	static String monthsValue;
	static String daysValue;
	private static String pageType;
	/**
	 * Account number and scheme code sent to the server; loadAccounts presets the account to the
	 * first entry, and a BACK visit overwrites both from the extras.
	 */
	static String selectedAccountNumber;
	static String selectedSchemeCode;
	static  ContentValues contentValues12 = new ContentValues();
	/**
	 * Rows of HEAD/DESC pairs for the confirm screen; static, so they persist between instances,
	 * and within this class only buildConfirmDetails clears the list.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	
	 @Override
     public void onBackPressed() 
		{			
				finish();
		}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.depositfixed);
	        ScreenStyler.apply(this,2,0,null);
			appContext44=  getApplicationContext();
			activity=this;
			
			fromAccountLabel = (android.widget.TextView) findViewById(R.id.TextView01);
			accountLabel = (android.widget.TextView) findViewById(R.id.TextView02);
			schemeLabel = (android.widget.TextView) findViewById(R.id.TextView03);
			amountLabel = (android.widget.TextView) findViewById(R.id.TextView04);
			depositPeriodLabel = (android.widget.TextView) findViewById(R.id.TextView05);
			interestRateLabel = (android.widget.TextView) findViewById(R.id.TextView06);
			maturityAmountLabel = (android.widget.TextView) findViewById(R.id.TextView07);
			accountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			balanceText = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			schemeSpinner = (Spinner) findViewById(R.id.depositScheme);
			amountEditText = (CustomEditText) findViewById(R.id.txtdepositAmt);
			monthsEditText = (CustomTextInputEditText) findViewById(R.id.txtdepositMonth);
			daysEditText = (CustomTextInputEditText) findViewById(R.id.txtdepositDays);

			amountEditText.setOnEditorActionListener(new DepositFixedNextFieldListener(this));
			monthsEditText.setOnEditorActionListener(new DepositFixedDoneActionListener(this));

			// loadAccounts must run after balanceText is found and before the adapter is built: it
			// writes the first account's balance and fills accountNames, the list the adapter
			// below wraps.
			loadAccounts();
			
			ArrayAdapter <String> accountArrayAdapter = new ArrayAdapter<String>(activity,R.layout.row_spn, accountNames);
			accountArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(accountArrayAdapter);
			accountSpinner.setOnItemSelectedListener(new DepositFixedSpinnerListener(this));
			
			loadSchemes();
			
			ArrayAdapter <String> schemeArrayAdapter = new ArrayAdapter<String>(activity,R.layout.row_spn, schemeNames);
			schemeArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			schemeSpinner.setOnItemSelectedListener(new DepositFixedSpinnerListener2(this));
			schemeSpinner.setAdapter(schemeArrayAdapter);
			
			// These extras are expected on every launch; a missing PAGE_TYPE makes the
			// equalsIgnoreCase call below throw into the empty catch, after the buttons are
			// already wired.
			programTitle = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			pageType  = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			programId = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			programId.setText(programTitle);

			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new DepositFixedSubmitListener(this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new DepositFixedCloseListener(this));
			applyTypefaces();

			// BACK means the user came back from DepositFixedConfirm with the values entered
			// earlier; the position maps turn the account number and scheme code back into spinner
			// indexes. For example, if the third account was picked, the lookup gives "2" and
			// setSelection(2). A number not in the map gives null, and parseInt then throws,
			// ending onCreate in the catch.
			if(pageType.equalsIgnoreCase("BACK")){
				selectedAccountNumber  = getIntent().getExtras().getString("ACNT_NUMBER");
				accountSpinner.setSelection(Integer.parseInt(accountIndexByNumber.get(selectedAccountNumber)));
				selectedSchemeCode  = getIntent().getExtras().getString("SCHM_CODE");
				schemeSpinner.setSelection(Integer.parseInt(schemeIndexByCode.get(selectedSchemeCode)));
				amountValue  =  getIntent().getExtras().getString("TRAN_AMOUNT");
				amountEditText.setText(amountValue);
				monthsValue  =  getIntent().getExtras().getString("MONTHS");
				// A period part sent as "0" stands for a blank field, because runInBackground
				// turns a blank into "0", so it is left empty instead of showing 0; e.g. MONTHS
				// "0" and DAYS "15" refill only the days field.
				if(!monthsValue.equalsIgnoreCase("0")){
					monthsEditText.setText(monthsValue);
				}
				daysValue  =  getIntent().getExtras().getString("DAYS");
				if(!daysValue.equalsIgnoreCase("0")){
					daysEditText.setText(daysValue);
				}
			}
			this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch(Exception e){
		}
	}

	@Override
    protected void onPostResume() {
        super.onPostResume(); // Always call the superclass method first
         }

	@Override
	protected void onDestroy() {
		// Clearing the static widget references lets the destroyed activity's views be released
		// instead of staying reachable through the class.
		saveButton = null;
		cancelButton = null;
		fromAccountLabel = null;
		accountLabel = null;
		schemeLabel = null;
		amountLabel = null;
		depositPeriodLabel = null;
		interestRateLabel = null;
		maturityAmountLabel = null;
		amountEditText = null;
		balanceText = null;
		programId = null;
		monthsEditText = null;
		daysEditText = null;
		accountSpinner = null;
		schemeSpinner = null;
		super.onDestroy();
	}
     
 
	

	/**
	 * Validates the form, then asks the server in two steps; any failed step shows an alert or
	 * finishes the screen and returns, and DepositFixedConfirm starts only when both steps pass.
	 */
	@Override
	public void runInBackground() {
		try{
			// Checks stop at the first failure, in this order: account, blank amount, then amount
			// not above zero.
			if(selectedAccountNumber.trim().equalsIgnoreCase("")){
				showAlert(9,getResources().getString(R.string.app_name), "From Account Cannot be Blank");
				return;
			}
			else if(amountEditText.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9,getResources().getString(R.string.app_name),"Amount Cannot be Blank");
				return;
			}
			else if(new BigDecimal(amountEditText.getText().toString().trim()).compareTo(BigDecimal.ZERO) !=1){
				showAlert(9,getResources().getString(R.string.app_name),"Amount Cannot be Zero");
				return;
			}
			
			// These locals shadow the static fields of the same names; a blank field becomes "0",
			// so months "12" with days left blank sends MONTHS "12" and DAYS "0".
			String tranId,monthsValue,daysValue;
			
			if(!monthsEditText.getText().toString().trim().equalsIgnoreCase("")){
				monthsValue = monthsEditText.getText().toString();
			}else{
				monthsValue ="0";
			}

			if(!daysEditText.getText().toString().trim().equalsIgnoreCase("")){
				daysValue = daysEditText.getText().toString();
			}else{
				daysValue ="0";
			}
			tranId  = getIntent().getExtras().getString("SERVICE_CODE");
			
			AppConfig.debugMode = true;
			ParamMap serviceParam = new ParamMap();
			ServerClient serviceClient = new ServerClient(); 

			serviceClient.setMethodName("validateService");
			serviceParam.putValue("SERVICE_CODE",tranId);
			serviceParam.putValue("ACNT_NUMBER",selectedAccountNumber);
			serviceParam.putValue("SCHM_CODE",selectedSchemeCode);
			serviceParam.putValue("TRAN_AMOUNT",String.valueOf(amountEditText.getText()).trim());
			serviceParam.putValue("MONTHS",monthsValue);
			serviceParam.putValue("DAYS",daysValue);
			// CONFIRM_REQ "0" marks this as the pre-check; DepositFixedConfirm later sends the
			// same fields with "1" and the PIN.
			serviceParam.putValue("CONFIRM_REQ","0");
			

			serviceClient.sendRequest(serviceParam);

			// A true result from validateMessage is handled as an error: if AppConfig.groupName
			// and messageText are both null the screen just finishes, otherwise the server message
			// is shown, and either way nothing more is sent.
			if(serviceClient.validateMessage()){
				if(AppConfig.groupName==null&&AppConfig.messageText==null)finish();else{
					showAlert(9,getResources().getString(R.string.app_name), serviceClient.getMessage());
				}
				return;
			}else{
				
				AppConfig.debugMode = true;
				ParamMap serviceParam2 = new ParamMap();
				ServerClient serviceClient2 = new ServerClient(); 

				// The second call runs only after validation passes and fetches ROI and MAT_AMT
				// for the scheme, amount and period; its amount key is TRAN_AMT, not TRAN_AMOUNT.
				serviceClient2.setMethodName("getFdMatAmt");
				serviceParam2.putValue("SERVICE_CODE",tranId);
				serviceParam2.putValue("SCHM_CODE",selectedSchemeCode);
				serviceParam2.putValue("TRAN_AMT",String.valueOf(amountEditText.getText()).trim());
				serviceParam2.putValue("MONTHS",monthsValue);
				serviceParam2.putValue("DAYS",daysValue);
				
				serviceClient2.sendRequest(serviceParam2);

				if(serviceClient2.validateMessage()){
					if(AppConfig.groupName==null&&AppConfig.messageText==null)finish();else{
						showAlert(9,getResources().getString(R.string.app_name), serviceClient2.getMessage());
					}
					return;
				}
				
				// A body that fails to parse, or an ROI or MAT_AMT that is not a String, throws
				// into the generic catch and shows the timeout message.
				JSONObject responseMap2 = (JSONObject) new JSONParser().parse(serviceClient2.getResponseData());
				String roi = (String) responseMap2.get("ROI");
				String matamt = (String) responseMap2.get("MAT_AMT");
			
			// The rate and maturity rows are appended without clearing, so they follow whatever
			// rows the list already holds, such as the four written by buildConfirmDetails.
			HashMap <String,String> map = new HashMap <String,String>();
			map.put("HEAD", String.valueOf(interestRateLabel.getText()).trim());
			map.put("DESC", roi);
			confirmDetails.add(map);
			
			map = new HashMap <String,String>();
			map.put("HEAD", String.valueOf(maturityAmountLabel.getText()).trim());
			map.put("DESC", matamt);
			confirmDetails.add(map);
			
			Intent home = new Intent(appContext44, DepositFixedConfirm.class);
			home.putExtra("TITLE", programTitle);
			home.putExtra("MTITLE", menuTitle);
			home.putExtra("MENU_TYPE", menuType);
			// An ArrayList of HashMap is Serializable, so the rows travel as one extra, which
			// DepositFixedConfirm reads back with getSerializable.
			home.putExtra("CONFIRM_DETAILS", confirmDetails);
			home.putExtra("SERVICE_CODE", tranId);
			home.putExtra("ACNT_NUMBER", selectedAccountNumber);
			home.putExtra("SCHM_CODE",selectedSchemeCode);
			home.putExtra("TRAN_AMOUNT",String.valueOf(amountEditText.getText()).trim());
			home.putExtra("MONTHS",monthsValue);
			home.putExtra("DAYS",daysValue);

			startActivity(home);
			// This form finishes once the confirm screen starts; that screen's back handler
			// recreates it with PAGE_TYPE BACK to restore the inputs.
			finish();
			}

		}catch(NumberFormatException e){
			// Reached when the amount text is not a number, e.g. "12a"; any other exception goes
			// to the timeout message below.
			showAlert(9,getResources().getString(R.string.app_name),"Invalid Amount");
		}catch(Exception e){
			showAlert(9,getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}


	/**
	 * Walks the DBCARDLIST array from AppConfig.getValueStore() in order, adding each SCHM_DESC to
	 * schemeNames and recording its position as a string. The third entry, for example, is stored
	 * under "2" and its code maps back to "2". An entry missing SCHM_DESC or SCHM_CODE makes
	 * toString throw.
	 */
	@SuppressWarnings("unchecked")
	public void loadSchemes(){
		JSONObject tokenRef = (JSONObject) AppConfig.getValueStore(); 

		JSONArray  schemeList = (JSONArray) tokenRef.get("DBCARDLIST");
        Iterator<JSONObject> it = schemeList.iterator();
        int re=0;
        while(it.hasNext())
        {
        	JSONObject m = (JSONObject) it.next();
			schemeNames.add(m.get("SCHM_DESC").toString());
			schemeDescByIndex.put(""+re, m.get("SCHM_DESC").toString()+"|"+m.get("SCHM_CODE").toString());
			schemeIndexByCode.put(m.get("SCHM_CODE").toString(), re+"");
			re++;
        }
	}


	/**
	 * Same pattern over the FRMAC array from AppConfig.getSessionToken(), keyed by ACNO, with
	 * accountDescByIndex holding "ACNO|ACBAL" per position.
	 */
	@SuppressWarnings("unchecked")
	public void loadAccounts(){
		
		JSONObject tokenRef2 = (JSONObject) AppConfig.getSessionToken(); 

		JSONArray  accountList = (JSONArray) tokenRef2.get("FRMAC");
        Iterator it = accountList.iterator();
        int re=0;
        while(it.hasNext())
        {
        	JSONObject m = (JSONObject) it.next();
			accountNames.add(m.get("ACNAME").toString());
			accountDescByIndex.put(""+re, m.get("ACNO").toString()+"|"+m.get("ACBAL").toString());
			accountIndexByNumber.put(m.get("ACNO").toString(), re+"");
			// The first account serves as the default: its balance is shown and its number
			// preselected, matching the spinner's initial position 0; with an empty FRMAC array
			// neither is set.
			if(re == 0){
				balanceText.setText(m.get("ACBAL").toString());
				selectedAccountNumber = m.get("ACNO").toString();
			}
			re++;
		}
	}

	/**
	 * Applies AppConfig.typeface to every label, input and button; it dereferences all of them, so
	 * it must run after every findViewById in onCreate, including those for the buttons.
	 */
	public void applyTypefaces(){
		Typeface regular = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface bold = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
		programId.setTypeface(AppConfig.typeface);
		fromAccountLabel.setTypeface(AppConfig.typeface);
		accountLabel.setTypeface(AppConfig.typeface);
		schemeLabel.setTypeface(AppConfig.typeface);
		amountLabel.setTypeface(AppConfig.typeface);
		depositPeriodLabel.setTypeface(AppConfig.typeface);
		interestRateLabel.setTypeface(AppConfig.typeface);
		maturityAmountLabel.setTypeface(AppConfig.typeface);
		balanceText.setTypeface(AppConfig.typeface);
		amountEditText.setTypeface(AppConfig.typeface);
		monthsEditText.setTypeface(AppConfig.typeface);
		daysEditText.setTypeface(AppConfig.typeface);
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
	}

	/**
	 * Rebuilds confirmDetails from scratch with four rows: the account and scheme as shown in the
	 * spinners, the trimmed amount, and the period. For example, months "6" and days "10" give "6
	 * Months 10 Days". Each HEAD comes from an on-screen label, except the fixed "Deposit Period".
	 */
	@SuppressWarnings("static-access")
	public void buildConfirmDetails(){
		confirmDetails.clear();
		HashMap <String,String> map = new HashMap <String,String>();
		map.put("HEAD", String.valueOf(fromAccountLabel.getText()).trim());
		map.put("DESC", String.valueOf(accountSpinner.getSelectedItem()).trim());
		confirmDetails.add(map);
		
		map = new HashMap <String,String>();
		map.put("HEAD", String.valueOf(schemeLabel.getText()).trim());
		map.put("DESC", String.valueOf(schemeSpinner.getSelectedItem()).trim());
		confirmDetails.add(map);
		
		map = new HashMap <String,String>();
		map.put("HEAD", String.valueOf(amountLabel.getText()).trim());
		map.put("DESC", String.valueOf(amountEditText.getText()).trim());
		confirmDetails.add(map);
		
		map = new HashMap();
		map.put("HEAD", "Deposit Period");
		map.put("DESC", String.valueOf(monthsEditText.getText()).trim()+ " Months "+String.valueOf(daysEditText.getText()).trim()+ " Days");
		confirmDetails.add(map);
	}
	}
