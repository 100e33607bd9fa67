/*
 * Runs an Android screen for a person-to-person transfer. It fills two spinners from session and
 * cache JSON (source accounts and beneficiaries) and restores earlier input when opened with page
 * type BACK. In runInBackground it checks the form, sends a validateService request, and on
 * success opens Payp2ptrfConfirm with the entered values. Views and entered values sit in static
 * fields shared with the listener classes. The index maps tie spinner positions to account numbers
 * and beneficiary ids. The confirm rows sent on are whatever buildConfirmDetails last built,
 * because runInBackground does not build them itself.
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

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import ui.window.style.util.ScreenStyler;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Payp2ptrf extends DefaultActivity {

	static TextView headerText;

	static Button submitButton, cancelButton;
	static android.widget.TextView benfMobileText, benfMmidText, balanceText;
	static CustomTextInputEditText narrationText;

	static Spinner fromAccountList, beneficiaryList;
	static CustomEditText tranAmountEdit, innerFromAc, innerBenfNo;
	static android.widget.TextView labText01, labText02, labText03, labText04,
			labText05, labText06, lblbalText;
	private static String accountNumber;
	private static String tranAmount, beneficiaryId, destMobile, destMmid,
			narration;
	private static String pageType;

	static String title, menuType, menuTitle;
	 static ContentValues values = new ContentValues();
	
	/**
	 * One HEAD/DESC map per screen row, filled by buildConfirmDetails and passed unchanged as the
	 * CONFIRM_DETAILS extra. Being static, it keeps its rows across instances until the next
	 * clear.
	 */
	private  static ArrayList<HashMap<String, String>> confirmDetails=new ArrayList<>();

	public Context appContext;
	public Activity activity;

	// array list to save the account numbers , balance , labels .
	List<String> labelsFromList = new ArrayList<String>();
	List<String> labelsBeneficiaryList = new ArrayList<String>();

	/**
	 * frmacIndexList maps an account number to its spinner position as a string. frmacList maps
	 * that position to "ACNO|ACBAL". Positions start at 0 because the account spinner has no
	 * placeholder row.
	 */
	HashMap<String, String> frmacIndexList = new HashMap<String, String>();
	/**
	 * benfindexList maps a beneficiary id to its spinner position. benfList maps a position to
	 * "id|mobile|mmid|mmidType". Both hold a placeholder at position 0 for "Select Beneficiary".
	 */
	HashMap<String, String> benfindexList = new HashMap<String, String>();
	HashMap<String, String> frmacList = new HashMap<String, String>();
	HashMap<String, String> benfList = new HashMap<String, String>();

	@Override
	public void onBackPressed() {
		// Closes this screen directly, with nothing passed back.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.payp2ptrf);
			 
			ScreenStyler.apply(this, 2, 0, null);

			appContext = getApplicationContext();
			activity = this;

			// Views must be found before the list loaders run, since loadFromAccounts writes the
			// first account into balanceText and innerFromAc.
			fromAccountList = (Spinner) findViewById(R.id.txtFromAccount);
			beneficiaryList = (Spinner) findViewById(R.id.txtBeneficiary);
			benfMobileText = (android.widget.TextView) findViewById(R.id.txtBenfMobile);
			benfMmidText = (android.widget.TextView) findViewById(R.id.txtBenfMMID);
			tranAmountEdit = (CustomEditText) findViewById(R.id.txtTranAmt);
			narrationText = (CustomTextInputEditText) findViewById(R.id.txtTranRemarks);
			balanceText = (android.widget.TextView) findViewById(R.id.txtBalanceAmt);
			innerFromAc = (CustomEditText) findViewById(R.id.hidFromAccount);
			innerBenfNo = (CustomEditText) findViewById(R.id.hidBenfNumber);
			// label text
			labText01 = (android.widget.TextView) findViewById(R.id.TextView01);
			labText02 = (android.widget.TextView) findViewById(R.id.TextView02);
			labText03 = (android.widget.TextView) findViewById(R.id.TextView03);
			labText04 = (android.widget.TextView) findViewById(R.id.TextView04);
			labText05 = (android.widget.TextView) findViewById(R.id.TextView05);
			labText06 = (android.widget.TextView) findViewById(R.id.TextView06);
			// bal text

			lblbalText = (android.widget.TextView) findViewById(R.id.lblBalanceAmt);

			((Payp2ptrf) activity).loadFromAccounts();
			((Payp2ptrf) activity).loadBeneficiaries();
			// The adapters wrap the label lists filled just above. Loading after this point would
			// show empty spinners until the adapters were notified.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					activity,  R.layout.row_spn,
					labelsFromList);
			arrayAdapter
					.setDropDownViewResource( R.layout.row_spn_dropdown);
			fromAccountList.setAdapter(arrayAdapter);

			ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(
					activity,  R.layout.row_spn,
					labelsBeneficiaryList);
			arrayAdapter1
					.setDropDownViewResource( R.layout.row_spn_dropdown);
			beneficiaryList.setAdapter(arrayAdapter1);

			fromAccountList
					.setOnItemSelectedListener(new Payp2ptrfSpinnerListener(this));
			beneficiaryList
					.setOnItemSelectedListener(new Payp2ptrfSpinnerSelectListener(
							this));

			// If the intent carries no extras, getExtras returns null. The call then throws and
			// the catch below shows the load-failure alert. A missing PAGE_TYPE fails the same way
			// at the BACK check.
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			 pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");

			headerText = (TextView) findViewById(R.id.ProgramId);
			headerText.setText(title);

			// Both buttons must be found before applyFonts runs, because it sets their typefaces.
			submitButton = (Button) findViewById(R.id.btnSave);
			submitButton
					.setOnClickListener(new Payp2ptrfSubmitListener(this));

			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new Payp2ptrfMenuListener(this));

			((Payp2ptrf) activity).applyFonts();// for fonts
			

			// BACK restores a previous entry. It must run after loadFromAccounts() and
			// loadBeneficiaries(), because the index maps it reads are filled there. A key missing
			// from a map makes parseInt throw, and the catch below reports it.
			if (pageType.equalsIgnoreCase("BACK")) {
				accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
				// The stored index string becomes the spinner position. For example, an account
				// that was third in FRMAC was stored as "2" and is reselected at position 2.
				fromAccountList.setSelection(Integer.parseInt(frmacIndexList
						.get(accountNumber)));
				beneficiaryId = getIntent().getExtras().getString("BENEFICIARY_ID");
				beneficiaryList.setSelection(Integer.parseInt(benfindexList
						.get(beneficiaryId)));

				destMobile = getIntent().getExtras().getString("DEST_MOBILE");
				benfMobileText.setText(destMobile);

				destMmid = getIntent().getExtras().getString("DEST_MMID");
				benfMmidText.setText(destMmid);

				tranAmount = getIntent().getExtras().getString("TRAN_AMOUNT");
				tranAmountEdit.setText(tranAmount);

				narration = getIntent().getExtras().getString("NARRATION");
				narrationText.setText(narration);

			}
			// Starts with the keyboard hidden, so the form is visible before the user taps a
			// field.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		} catch (Exception exception) {
			// Any failure during setup, including a bad BACK lookup, ends here with a generic
			// alert. The screen stays open, possibly half filled.
			showAlert(9, getResources().getString(R.string.app_name),
					"Unable to load details, Please try again");
		}

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

	}

	@Override
	public void runInBackground() {
		try {

			// The checks run in order, and the first failing one shows its alert and returns
			// without sending anything.
			if (innerFromAc.getText().toString().trim()
					.equalsIgnoreCase("")) {
				showAlert(9, getResources().getString(R.string.app_name),
						"From Account Cannot be Blank");
				return;
			}

			else if (innerBenfNo.getText().toString().trim()
					.equalsIgnoreCase("")) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Beneficiary Cannot be Blank");
				return;
			}

			else if (tranAmountEdit.getText().toString().trim()
					.equalsIgnoreCase("")) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Amount Cannot be Blank");
				return;
			}
			 

			else if (new BigDecimal(tranAmountEdit.getText()
					.toString()).compareTo(BigDecimal.ZERO) != 1) {
				showAlert(9, getResources().getString(R.string.app_name),
						"Amount Cannot be Zero");
				return;
			}

			else if (isNetworkAvailable()) {

				String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");

				AppConfig.debugMode = true;
				  
				ParamMap values = new ParamMap();
				ServerClient request = new ServerClient();
				request.setMethodName("validateService");
				values.putValue("SERVICE_CODE", serviceCode);
				
				values.putValue("ACNT_NUMBER", String.valueOf(innerFromAc.getText()).trim());
				
				// hidden beneficiary value holds "<id>@@@<code serial>"
				String benfParts[]=innerBenfNo.getText().toString().split("@@@");
				String benfId=benfParts[0];
				String benfCode=benfParts[1];
				 
				
				values.putValue("BENEFICIARY_ID", benfId);
				values.putValue("BENEFICIARY_CODE_SL",benfCode );
				values.putValue("TRAN_AMOUNT", String.valueOf(tranAmountEdit.getText()).trim());
				values.putValue("NARRATION", String.valueOf(narrationText.getText()).trim());
				// The OTP fields go out empty at this stage. The OTP_REQ and OTP_REF that come
				// back are forwarded to the confirm screen.
				values.putValue("CONFIRM_REQ", "0");
				values.putValue("OTP_REF", "");
				values.putValue("OTP", "");
				
				request.sendRequest(values);

				// When validateMessage is true, the screen closes only if both AppConfig.groupName
				// and AppConfig.messageText are null. Otherwise the server message is shown and
				// the user stays on the form.
				if (request.validateMessage()) {

					if (AppConfig.groupName == null
							&& AppConfig.messageText == null) {
						this.finish();

					} else {
						showAlert(9,
								getResources().getString(R.string.app_name),
								request.getMessage());
					}

				} else {

					JSONObject res = (JSONObject) new JSONParser()
					.parse(request.getResponseData());
					// A response missing either key gives null here, so toString throws and the
					// catch shows the timeout alert instead of moving on.
					String otpReq = res.get("OTP_REQ").toString();
					String otpRef = res.get("OTP_REF").toString();
					
					
					
					Intent i = new Intent(appContext, Payp2ptrfConfirm.class);
					
					i.putExtra("TITLE", title);
					i.putExtra("MTITLE", menuTitle);
					i.putExtra("MENU_TYPE", menuType);
					// This method does not call buildConfirmDetails, so this list holds whatever
					// that method last built, or is empty.
					i.putExtra("CONFIRM_DETAILS", confirmDetails);
					i.putExtra("SERVICE_CODE", serviceCode);
					i.putExtra("ACNT_NUMBER", String.valueOf(innerFromAc.getText()).trim());
					// Unlike the request, which sends only the id part, this extra carries the
					// full hidden text including the "@@@" code serial.
					i.putExtra("BENEFICIARY_ID", String.valueOf(innerBenfNo.getText()).trim());
					i.putExtra("DEST_MOBILE", String.valueOf(benfMobileText.getText()).trim());
					i.putExtra("DEST_MMID", String.valueOf(benfMmidText.getText()).trim());
					i.putExtra("TRAN_AMOUNT", String.valueOf(tranAmountEdit.getText()).trim());
					i.putExtra("NARRATION", String.valueOf(narrationText.getText()).trim());
					i.putExtra("OTP_REQ", otpReq);
					i.putExtra("OTP_REF", otpRef);
					startActivity(i);
					// This screen finishes after starting the confirm screen, so a return to the
					// form has to come through a new launch, such as one with page type BACK.
					finish();
						

				}

			} else {

				showAlert(9, getResources().getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
				return;

			}

		} catch (Exception exception) {

			showAlert(9, getResources().getString(R.string.app_name),
					"Request timed out, Please try to login again");

		}
	}

	/**
	 * Only the label list is cleared on reload. Map entries with the same keys are overwritten,
	 * but keys of beneficiaries no longer in the cache stay behind.
	 */
	public void loadBeneficiaries() {
		JSONArray beneficiary = (JSONArray) ((JSONObject) AppConfig.getCacheStore())
				.get("BENEFICIARY_LIST");
		
		labelsBeneficiaryList.clear();
		
		
		// default entry for the beneficiary list
		labelsBeneficiaryList.add("Select Beneficiary");
		benfindexList.put("Select Beneficiary","0");
		
		// Position 0 gets a blank placeholder so the "Select Beneficiary" row still has an entry
		// in benfList.
		benfList.put("0"," | | | | ");
		 
		// Real beneficiaries start at 1 to match their spinner rows after the placeholder. With
		// ids "B7" and "B9", benfindexList gets "B7" as "1" and "B9" as "2".
		int i = 1;

		Iterator<?> iteratorBenf = beneficiary.iterator();
		HashMap<?, ?> next;
		JSONObject lis;

		while (iteratorBenf.hasNext()) {
			next = (HashMap<?, ?>) iteratorBenf.next();
			lis = (JSONObject) next;

			// A missing BENEFICIARY_LIST or a missing field makes a call on null throw here.
			// onCreate's catch then reports it, since this method does not catch anything.
			labelsBeneficiaryList.add(lis.get("BENEFICIARY_NAME").toString());
			
			benfindexList.put(lis.get("BENEFICIARY_ID").toString(), i + "");
			benfList.put(i + "", lis.get("BENEFICIARY_ID").toString()
					 
					+"|"+ lis.get("BENEFIARY_PAYEE_MOB_NUM").toString()
					+"|"+ lis.get("BENEFIARY_PAYEE_MMID").toString()
					+"|"+ lis.get("BENEFIARY_PAYEE_MMID_TYPE").toString()
					);
			

			i++;
		}

	}

	public void loadFromAccounts() {
		// Reads the FRMAC array from the session token. Each element must be a JSONObject with
		// ACNAME, ACNO and ACBAL, or the calls below throw on null.
		JSONArray from = (JSONArray) ((JSONObject) AppConfig.getSessionToken()).get("FRMAC");
		Iterator<?> iteratorFn = from.iterator();
		HashMap<?, ?> next;
		JSONObject lis;
		int i = 0;

		while (iteratorFn.hasNext()) {

			next = (HashMap<?, ?>) iteratorFn.next();
			lis = (JSONObject) next;
			labelsFromList.add(lis.get("ACNAME").toString() );
			frmacList.put(i + "", lis.get("ACNO").toString() + "|" + lis.get("ACBAL").toString());
			frmacIndexList.put(lis.get("ACNO").toString(), i + "");
			// The spinner starts at position 0, so the first account pre-fills the balance and
			// hidden account field. That way they match the default selection before any listener
			// fires.
			if (i == 0) {
				balanceText.setText(lis.get("ACBAL").toString());
				innerFromAc.setText(lis.get("ACNO").toString());
			}
			i++;
		}

	}

	/**
	 * Uses AppConfig.typeface for labels, header, narration and buttons. The rupee font goes on
	 * the amount and balance fields so the currency sign renders. All views touched here must
	 * already be found in onCreate.
	 */
	public void applyFonts() {
		// for fonts
		Typeface tRegular = Typeface.createFromAsset(getResources().getAssets(),
		"Sansation-Regular.ttf");
		Typeface tBold = Typeface.createFromAsset(getResources().getAssets(),
		"Sansation-Bold.ttf");

		Typeface talRupee = Typeface.createFromAsset(getAssets(),
				"Rupee_Foradian.ttf");

		headerText.setTypeface(AppConfig.typeface);
		labText01.setTypeface(AppConfig.typeface);
		labText02.setTypeface(AppConfig.typeface);
		labText03.setTypeface(AppConfig.typeface);
		labText04.setTypeface(AppConfig.typeface);
		labText05.setTypeface(AppConfig.typeface);
		labText06.setTypeface(AppConfig.typeface);
		
		 tranAmountEdit.setTypeface(talRupee);
		
		narrationText.setTypeface(AppConfig.typeface);
		lblbalText.setTypeface(AppConfig.typeface);
		balanceText.setTypeface(talRupee);
		submitButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
		
		
		// The hint is the currency string from resources followed by " 0.00".
		tranAmountEdit.setHint(getResources().getString(R.string.rs)+" 0.00");
		
		 
		
	}
	
	
	/**
	 * Rebuilds the six confirm rows in screen order, each with the label text as HEAD and the
	 * current value as DESC. For an empty spinner, String.valueOf of a null selection gives the
	 * text "null" as DESC.
	 */
	public void buildConfirmDetails() {
		// confirm page items validate screen
		confirmDetails.clear();
		
		// from account
				HashMap<String, String> dataList1 = new HashMap<String, String>();
				dataList1.put("HEAD", String.valueOf(labText01.getText()).trim());
				// getSelectedItem returns the label shown in the spinner, so DESC is the account
				// name, not the number held in innerFromAc.
				dataList1.put("DESC", String.valueOf(fromAccountList.getSelectedItem()).trim());
			    confirmDetails.add(dataList1);

			    
		// beneficiary
				 dataList1 = new HashMap<String, String>();
				dataList1.put("HEAD", String.valueOf(labText02.getText()).trim());
				dataList1.put("DESC", String.valueOf(beneficiaryList.getSelectedItem()).trim());
			    confirmDetails.add(dataList1);
			    
		// mobile
				 dataList1 = new HashMap<String, String>();
				dataList1.put("HEAD", String.valueOf(labText03.getText()).trim());
				dataList1.put("DESC", String.valueOf(benfMobileText.getText()).trim());
				confirmDetails.add(dataList1);
				
				
		// mmid
				 dataList1 = new HashMap<String, String>();
				dataList1.put("HEAD", String.valueOf(labText04.getText()).trim());
				dataList1.put("DESC", String.valueOf(benfMmidText.getText()).trim());
				confirmDetails.add(dataList1);
				
				
				// amount
				dataList1 = new HashMap<String, String>();
				dataList1.put("HEAD", String.valueOf(labText05.getText()).trim());
				dataList1.put("DESC", String.valueOf(tranAmountEdit.getText()).trim());
				confirmDetails.add(dataList1);
				
				// narration
				dataList1 = new HashMap<String, String>();
				dataList1.put("HEAD", String.valueOf(labText06.getText()).trim());
				dataList1.put("DESC", String.valueOf(narrationText.getText()).trim());
				confirmDetails.add(dataList1);
				
	}

}
