/*
 * Runs a transfer form that moves money from one of the user's accounts to a saved beneficiary.
 * onCreate binds the views and fills the two spinners from session JSON (loadFromAccounts) and
 * cached JSON (loadBeneficiaries). When PAGE_TYPE is BACK, it restores the earlier selections and
 * text, then wires the listeners and fonts. runInBackground checks the hidden account and
 * beneficiary values and the amount, then sends a validateService request. It then either shows
 * the server's message or opens Payp2atrfConfirm with the entered values, the OTP data and the
 * confirmDetails rows that buildConfirmDetails fills.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import ui.window.style.util.ScreenStyler;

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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Payp2atrf extends DefaultActivity {
    public Context context;

	public Activity activity;

	/**
	 * View references and form values are static, so each onCreate overwrites them and they
	 * outlive the instance that set them.
	 */
	static Button saveButton;

	static Button cancelButton;

	static CustomEditText amountEdit;

	static CustomTextInputEditText remarksEdit;

	static Spinner fromAccountSpinner;

	static Spinner beneficiarySpinner;

	static android.widget.TextView beneficiaryAccountView;

	static android.widget.TextView ifscView;

	static android.widget.TextView headLabel1;

	static android.widget.TextView headLabel2;

	static android.widget.TextView headLabel3;
	
	static android.widget.TextView headLabel4;

	static android.widget.TextView headLabel5;

	static android.widget.TextView headLabel6;
	
	static android.widget.TextView balanceLabel;

	/**
	 * Set only on the BACK path of onCreate.
	 */
	private static String tranAmount;

	private static String narration;

	/**
	 * Spinner labels in the order of the server list, so spinner position i matches key i+"" in
	 * fromAccountDetails.
	 */
	List<String> fromAccountItems = new ArrayList<String>();

	/**
	 * Position 0 is the "Select Beneficiary" placeholder, so the beneficiary at list index k sits
	 * at spinner position k+1.
	 */
	List<String> beneficiaryItems = new ArrayList<String>();

	/**
	 * Maps ACNO to its spinner position as a decimal string, for example "1234" to "0"; onCreate
	 * uses it to restore the selection on BACK.
	 */
	HashMap<String, String> fromAccountIndexByNumber = new HashMap<String, String>();

	/**
	 * Maps BENEFICIARY_ID to its spinner position, and also holds the key "Select Beneficiary"
	 * mapped to "0".
	 */
	HashMap<String, String> beneficiaryIndexById = new HashMap<String, String>();

	/**
	 * Maps a position to "ACNO|ACBAL", for example "0" to "1234|500.00".
	 */
	HashMap<String, String> fromAccountDetails = new HashMap<String, String>();

	/**
	 * Maps a position to "ID|ACNT|IFSC|BANK|BRANCH"; position "0" holds five blank fields.
	 */
	HashMap<String, String> beneficiaryDetails = new HashMap<String, String>();

	static android.widget.TextView balanceView;

	static ContentValues contentValues20 = new ContentValues();

	/**
	 * Holds the account number that runInBackground sends; loadFromAccounts presets it to the
	 * first account.
	 */
	static CustomEditText fromAccountHidden;

	/**
	 * runInBackground splits this value on "@@@" and reads two parts from it, an id and a code.
	 */
	static CustomEditText beneficiaryHidden;

	private static String accountNumber;

	/**
	 * Rows of HEAD/DESC maps; ArrayList and HashMap are Serializable, so the list can be passed as
	 * an Intent extra.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	private static String beneficiaryId;

	private static String title;

	private static String menuTitle;

	private static String pageType;

	private static String menuType;
	
	static TextView titleView;
	
	/**
	 * Read by buildConfirmDetails for its fifth and sixth rows.
	 */
	static String bankName;
	
	static String branchName;


	@Override
	public void onBackPressed() {
		// Closes this screen directly.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and closes the screen, including missing extras,
		// missing JSON keys and missing font assets.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payp2atrf);
			ScreenStyler.apply(this, 2, 0, null);
			
			context = getApplicationContext();
			activity = Payp2atrf.this;
			
			// All views must be found before loadFromAccounts runs, because it writes to
			// balanceView and fromAccountHidden.
			fromAccountSpinner = (Spinner) findViewById(R.id.txtFromAccount);
			beneficiarySpinner = (Spinner) findViewById(R.id.txtBeneficiary);
			
			beneficiaryAccountView = (android.widget.TextView) findViewById(R.id.txtBenfAccNum);
			ifscView = (android.widget.TextView) findViewById(R.id.txtIFSCCode);
			
			amountEdit = (CustomEditText) findViewById(R.id.txtTranAmt);
			remarksEdit = (CustomTextInputEditText) findViewById(R.id.txtTranRemarks);
			
			balanceView = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			
			fromAccountHidden = (CustomEditText) findViewById(R.id.hidFromAccount);
			beneficiaryHidden = (CustomEditText) findViewById(R.id.hidBeneficiary);
			
			headLabel1 = (android.widget.TextView) findViewById(R.id.TextView01);
			headLabel2 = (android.widget.TextView) findViewById(R.id.TextView02);
			headLabel3 = (android.widget.TextView) findViewById(R.id.TextView03);
			headLabel4 = (android.widget.TextView) findViewById(R.id.TextView04);
			headLabel5 = (android.widget.TextView) findViewById(R.id.TextView05);
			headLabel6 = (android.widget.TextView) findViewById(R.id.TextView06);
			balanceLabel = (android.widget.TextView) findViewById(R.id.lblBalanceAmt);
			
			
			// The lists are filled before the adapters are built, and each adapter wraps the same
			// list object.
			loadFromAccounts();
			loadBeneficiaries();
			
			ArrayAdapter<String> dataAdapter1 = new ArrayAdapter(activity,
					R.layout.row_spn, fromAccountItems);
			dataAdapter1.setDropDownViewResource(R.layout.row_spn_dropdown);
			fromAccountSpinner.setAdapter(dataAdapter1);
			
			
			ArrayAdapter<String> dataAdapter2 = new ArrayAdapter(activity,
					R.layout.row_spn, beneficiaryItems);
			dataAdapter2.setDropDownViewResource(R.layout.row_spn_dropdown);
			beneficiarySpinner.setAdapter(dataAdapter2);
			
			// Listeners are attached after the adapters, so the spinner selection events go to
			// these classes, each holding this activity.
			fromAccountSpinner.setOnItemSelectedListener(new Payp2atrfSpinnerListener(this));
			beneficiarySpinner.setOnItemSelectedListener(new Payp2atrfDetailsSpinnerListener(this));
			
			
			// getExtras() returns null when the intent has no extras, which ends setup at the
			// catch. A null PAGE_TYPE also fails, at equalsIgnoreCase.
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			
			titleView = (TextView) findViewById(R.id.ProgramId);
			titleView.setText(title);
			
			if (pageType.equalsIgnoreCase("BACK"))
			{
				accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
				// ACNT_NUMBER must be one of the loaded accounts. A missing number makes get
				// return null and parseInt throw, which ends onCreate at the catch and closes the screen.
				fromAccountSpinner.setSelection(Integer.parseInt(fromAccountIndexByNumber.get(accountNumber)));
				
				beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
				// BENEFICIARY_ID must be a key in beneficiaryIndexById, or parseInt on null throws
				// and the screen closes.
				beneficiarySpinner.setSelection(Integer.parseInt(beneficiaryIndexById.get(beneficiaryId)));
				
				tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
				amountEdit.setText(tranAmount);
				
				narration = getIntent().getExtras().getString("NARRATION");
				remarksEdit.setText(narration);
			}
			
			// The buttons are found before applyTypefaces, which sets fonts on both of them.
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new Payp2atrfSubmitListener(this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new Payp2atrfCloseListener(this));
			
			applyTypefaces();

			// Keeps the soft keyboard hidden when the form opens.
			Payp2atrf.this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch(Exception e)
		{
			Log.e("Payp2atrf", "Screen setup failed", e);
			finish();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * The checks stop at the first failure. For example, an empty amount shows "Amount Cannot be
	 * Blank", and no request is sent.
	 */
	@Override
	public void runInBackground() {
		try {

			// Checks run in a fixed order, and the first failure shows its alert and stops. The
			// blank checks and the BigDecimal parse below all use the trimmed text.
			if(fromAccountHidden.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9, getResources().getString(R.string.app_name),
						"From Account Cannot be Blank");
			}else if(beneficiaryHidden.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9, getResources().getString(R.string.app_name),
						 "Beneficiary Cannot be Blank");
			}else if(amountEdit.getText().toString().trim().equalsIgnoreCase("")){
				showAlert(9, getResources().getString(R.string.app_name),
						 "Amount Cannot be Blank");
			}else if((new BigDecimal(amountEdit.getText().toString().trim())).compareTo(BigDecimal.ZERO) == 1)
			{
				// Only amounts above zero reach here. "0.00" compares as 0 and "-5" as -1, so both
				// fall to "Amount Cannot be Zero", while "12a" throws NumberFormatException and
				// shows "Invalid Amount".
				if (isNetworkAvailable()) 
				{
					String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
					// Sets the shared AppConfig.debugMode flag to true; nothing here sets it back.
					AppConfig.debugMode = true;
					ParamMap paramMap = new ParamMap();
					ServerClient serverClient = new ServerClient();
					// The request carries CONFIRM_REQ "0" with empty OTP_REF and OTP values.
					serverClient.setMethodName("validateService");
					paramMap.putValue("SERVICE_CODE", serviceCode);
					paramMap.putValue("ACNT_NUMBER", String.valueOf(fromAccountHidden.getText()).trim());
					// The hidden beneficiary value holds the id and code separated by "@@@"
					String[] splited = beneficiaryHidden.getText().toString().split("@@@");
					// A value without "@@@" gives a one-element array, so splited[1] throws and
					// the generic catch shows the timeout alert.
					String beneficiaryId = splited[0];
					String beneficiaryCode = splited[1];
					paramMap.putValue("BENEFICIARY_ID", beneficiaryId);
					paramMap.putValue("BENEFICIARY_CODE_SL", beneficiaryCode);
					paramMap.putValue("TRAN_AMOUNT", String.valueOf(amountEdit.getText()).trim());
					paramMap.putValue("NARRATION", String.valueOf(remarksEdit.getText()).trim());
					paramMap.putValue("CONFIRM_REQ", "0");
					paramMap.putValue("OTP_REF", "");
					paramMap.putValue("OTP", "");
					serverClient.sendRequest(paramMap);
					// When validateMessage is true and AppConfig.groupName and messageText are
					// both null, the screen closes with no alert; otherwise the server's message
					// is shown.
					if (serverClient.validateMessage())
					{
						if (AppConfig.groupName == null
								&& AppConfig.messageText == null) {
							finish();
						} else {
							showAlert(9, getResources().getString(
									R.string.app_name), serverClient.getMessage());
						}
					} 
					else 
					{
						// The response must be a JSON object with both OTP_REQ and OTP_REF. A
						// missing key makes get return null and toString throw, which lands in the
						// generic catch.
						JSONObject jsonMap = (JSONObject) (new JSONParser())
								.parse(serverClient.getResponseData());
						String otpReq = jsonMap.get("OTP_REQ").toString();
						String otpRef = jsonMap.get("OTP_REF").toString();
						
						Intent i = new Intent(context, Payp2atrfConfirm.class);
						i.putExtra("TITLE", title);
						i.putExtra("MTITLE", menuTitle);
						i.putExtra("MENU_TYPE", menuType);
						// Passes confirmDetails as it stands; this method does not call
						// buildConfirmDetails itself.
						i.putExtra("CONFIRM_DETAILS", confirmDetails);
						i.putExtra("SERVICE_CODE", serviceCode);
						i.putExtra("ACNT_NUMBER", String.valueOf(fromAccountHidden.getText()).trim());
						// Unlike the request, which sends the id and code separately, this extra
						// carries the whole trimmed hidden value, "@@@" part included.
						i.putExtra("BENEFICIARY_ID", String.valueOf(beneficiaryHidden.getText()).trim());
						i.putExtra("TRAN_AMOUNT", String.valueOf(amountEdit.getText()).trim());
						i.putExtra("NARRATION", String.valueOf(remarksEdit.getText()).trim());
						i.putExtra("OTP_REQ", otpReq);
						i.putExtra("OTP_REF", otpRef);
						
						startActivity(i);
						// Closes the form once the confirm screen is started.
						finish();
					}
				} 
				else 
				{
					// Shown when isNetworkAvailable is false; no request is sent.
					showAlert(9, getResources().getString(R.string.app_name),
							"Couldn't connect to server,Cannot Proceed");
				}

			}else
			{
				showAlert(9, getResources().getString(R.string.app_name),
						 "Amount Cannot be Zero");
			}
			
		} catch (NumberFormatException e) {
			// Reached from the BigDecimal parse of text that is not a number.
			showAlert(9, getResources().getString(R.string.app_name),
					 "Invalid Amount");
		} catch (Exception e) {
			// Catches every other failure here, such as a JSON parse error, a missing response key
			// or a malformed beneficiary value.
			showAlert(9, getResources().getString(R.string.app_name),
					 "Request timed out, Please try to login again");
		}
	}

	/**
	 * Builds the beneficiary spinner data from BENEFICIARY_LIST in AppConfig.getCacheStore(). For
	 * ids "17" then "42", the items become [Select Beneficiary, nameA, nameB] and the index map
	 * becomes {"Select Beneficiary":"0","17":"1","42":"2"}. A repeated id keeps the later
	 * position. Only the item list is cleared, so the maps keep any earlier keys. A missing list
	 * or field throws a NullPointerException, which onCreate catches.
	 */
	public void loadBeneficiaries() {
		JSONArray responseList = null;
		JSONObject responseMap = (JSONObject) AppConfig
				.getCacheStore();
		responseList = (JSONArray) responseMap.get("BENEFICIARY_LIST");
		beneficiaryItems.clear();
		beneficiaryItems.add("Select Beneficiary");
		beneficiaryIndexById.put("Select Beneficiary", "0");
		// Placeholder details for the "Select Beneficiary" entry
		beneficiaryDetails.put("0", " | | | | ");
		int i = 1;
		for (Object row : responseList) {
			responseMap = (JSONObject) row;
			beneficiaryItems.add(responseMap.get("BENEFICIARY_NAME").toString());
			beneficiaryIndexById.put(responseMap.get("BENEFICIARY_ID").toString(), i+"");
			beneficiaryDetails.put(i+"", responseMap.get("BENEFICIARY_ID").toString()+"|"+responseMap.get("BENEFICIARY_ACNT").toString()+"|"+responseMap.get("BENEFICIARY_IFSC").toString()+"|"+responseMap.get("BANK_NAME").toString()+"|"+responseMap.get("BRANCH_NAME").toString());
			i++;
		}
	}

	/**
	 * Fills the account spinner data from the FRMAC list in AppConfig.getSessionToken(), with
	 * positions starting at 0 and no placeholder row. The first account also sets the balance text
	 * and the hidden account number. With an empty list, neither is set, and a blank hidden value
	 * later stops runInBackground at "From Account Cannot be Blank". A repeated ACNO maps to its
	 * last position.
	 */
	public void loadFromAccounts() {
		JSONArray responseList = null;
		JSONObject responseMap = (JSONObject) AppConfig.getSessionToken();
		responseList = (JSONArray) responseMap.get("FRMAC");
		int i = 0;
		for (Object row : responseList) {
			responseMap = (JSONObject) row;
			fromAccountItems.add(responseMap.get("ACNAME").toString());
			fromAccountIndexByNumber.put(responseMap.get("ACNO").toString(), i+"");
			fromAccountDetails.put(i+"", responseMap.get("ACNO").toString()+"|"+responseMap.get("ACBAL").toString());
			if(i==0)
			{
				balanceView.setText(responseMap.get("ACBAL").toString());
				fromAccountHidden.setText(responseMap.get("ACNO").toString());
			}
			i++;
		}
	}

	/**
	 * Loads fonts from the assets on each call. The amount field and the balance view get the
	 * rupee font, and the other labels, fields and buttons get AppConfig.typeface.
	 */
	public void applyTypefaces() {
		Typeface typefaceRegular = Typeface.createFromAsset(getResources().getAssets(),
				"Sansation-Regular.ttf");
		Typeface typefaceBold = Typeface.createFromAsset(getResources().getAssets(),
				"Sansation-Bold.ttf");
		Typeface typefaceRupee = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
		
		titleView.setTypeface(AppConfig.typeface);
		
		headLabel1.setTypeface(AppConfig.typeface);
		headLabel2.setTypeface(AppConfig.typeface);
		headLabel3.setTypeface(AppConfig.typeface);
		headLabel4.setTypeface(AppConfig.typeface);
		headLabel5.setTypeface(AppConfig.typeface);
		headLabel6.setTypeface(AppConfig.typeface);
		
		amountEdit.setTypeface(typefaceRupee);
		remarksEdit.setTypeface(AppConfig.typeface);
		
		beneficiaryAccountView.setTypeface(AppConfig.typeface);
		ifscView.setTypeface(AppConfig.typeface);
		
		balanceLabel.setTypeface(AppConfig.typeface);
		balanceView.setTypeface(typefaceRupee);
		
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
		
		// The hint is the R.string.rs text followed by " 0.00".
		amountEdit.setHint(getResources().getString(R.string.rs) + " 0.00");
		
	}
	/**
	 * Builds eight rows in order: from account, beneficiary, the beneficiary account and IFSC
	 * views, bank name, branch name, amount, then remarks. The HEAD values of six rows come from
	 * the trimmed label texts, and rows five and six use fixed headings. String.valueOf turns a
	 * null selection or a null bankName into "null" in the DESC field.
	 */
	public void buildConfirmDetails()
	{
		// Cleared first so that repeated calls replace the rows instead of adding more.
		confirmDetails.clear();
	
		HashMap<String, String> headDesc1 = new HashMap<String, String>();
		 headDesc1.put("HEAD", String.valueOf(headLabel1.getText()).trim());
		 headDesc1.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
		confirmDetails.add(headDesc1);
		
		HashMap<String, String> headDesc2 = new HashMap<String, String>();
		headDesc2.put("HEAD", String.valueOf(headLabel2.getText()).trim());
		headDesc2.put("DESC", String.valueOf(beneficiarySpinner.getSelectedItem()).trim());
		confirmDetails.add(headDesc2);
		
		HashMap<String, String> headDesc3 = new HashMap<String, String>();
		headDesc3.put("HEAD", String.valueOf(headLabel3.getText()).trim());
		headDesc3.put("DESC", String.valueOf(beneficiaryAccountView.getText()).trim());
		confirmDetails.add(headDesc3);
		
		HashMap<String, String> headDesc4 = new HashMap<String, String>();
		headDesc4.put("HEAD", String.valueOf(headLabel4.getText()).trim());
		headDesc4.put("DESC", String.valueOf(ifscView.getText()).trim());
		confirmDetails.add(headDesc4);
		
		HashMap<String, String> headDesc5 = new HashMap<String, String>();
		headDesc5.put("HEAD", "Bank Name");
		headDesc5.put("DESC", bankName);
		confirmDetails.add(headDesc5);
		
		HashMap<String, String> headDesc6 = new HashMap<String, String>();
		headDesc6.put("HEAD", "Branch Name");
		headDesc6.put("DESC", branchName);
		confirmDetails.add(headDesc6);
		
		
		
		HashMap<String, String> headDesc7 = new HashMap<String, String>();
		headDesc7.put("HEAD", String.valueOf(headLabel5.getText()).trim());
		headDesc7.put("DESC", String.valueOf(amountEdit.getText()).trim());
		confirmDetails.add(headDesc7);
		
		HashMap<String, String> headDesc8 = new HashMap<String, String>();
		headDesc8.put("HEAD", String.valueOf(headLabel6.getText()).trim());
		headDesc8.put("DESC", String.valueOf(remarksEdit.getText()).trim());
		confirmDetails.add(headDesc8);
	
	}
}
