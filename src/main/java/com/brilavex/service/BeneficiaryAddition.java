/*
 * Collects a beneficiary's nick name, full name, mobile number and email, checks them, shows them
 * in a confirmation grid and registers the beneficiary with the server. validateAndShowConfirm
 * swaps the form for the confirmation layout and fills the grid. runInBackground checks the names
 * again, sends addBeneficiary, reloads the beneficiary list into AppConfig and then opens
 * BeneficiaryTransfertype with the entered values. The TITLE and MENU_TYPE extras of the launching
 * intent are kept in static fields so they can be passed on to that next screen.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.parser.JSONParser;
import org.json.simple.JSONObject;

public class BeneficiaryAddition extends DefaultActivity
{
	static ContentValues values = new ContentValues();
	/**
	 * This field and title are copied from the launching intent in onCreate. runInBackground
	 * forwards both of them as extras to BeneficiaryTransfertype.
	 */
	private static String menuType;
	static CustomTextInputEditText nickNameInput;
	static CustomTextInputEditText fullNameInput;
	static CustomTextInputEditText mobileInput;
	static CustomTextInputEditText emailInput;
	/**
	 * Holds the rows of the confirmation grid, each a map of HEAD (the label text) and DESC (the
	 * entered value). validateAndShowConfirm rebuilds the list from scratch.
	 */
	private static ArrayList<HashMap<String, String>> confirmItems = new ArrayList<HashMap<String, String>>();
	private static String title;
	static ScrollView formScroll;
	static LinearLayout confirmLayout;
	List<String> pendingNames;
	List<String> pendingCodes;
	static TextView programIdView;
	static TextView label1;
	static TextView label2;
	static TextView label3;
	static TextView label4;
	static Button saveButton;
	static Button cancelButton;
	public Context appContext;
	public Activity activity;

	public BeneficiaryAddition() {
		super();
		this.pendingNames = new ArrayList<String>();
		this.pendingCodes = new ArrayList<String>();
	}
	public static boolean isValidEmail(final String s) {
		return Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+").matcher(s).matches();
	}
	@Override
	public void onBackPressed() {
		this.finish();
	}
	@Override
	public void onCreate(final Bundle bundle) {
		try {
			super.onCreate(bundle);
			super.setContentView(R.layout.beneficiaryadd);
			ScreenStyler.apply(this, 2, 0, null);
			this.appContext = this.getApplicationContext();
			this.activity = this;
			BeneficiaryAddition.formScroll = (ScrollView)this.findViewById(R.id.layout1);
			(BeneficiaryAddition.confirmLayout = (LinearLayout)this.findViewById(R.id.layout2)).setVisibility(8);
			BeneficiaryAddition.label1 = (TextView)this.findViewById(R.id.TextView01);
			BeneficiaryAddition.label2 = (TextView)this.findViewById(R.id.TextView02);
			BeneficiaryAddition.label3 = (TextView)this.findViewById(R.id.TextView03);
			BeneficiaryAddition.label4 = (TextView)this.findViewById(R.id.TextView04);
			BeneficiaryAddition.nickNameInput = (CustomTextInputEditText)this.findViewById(R.id.txtNickName);
			BeneficiaryAddition.fullNameInput = (CustomTextInputEditText)this.findViewById(R.id.txtFullName);
			BeneficiaryAddition.mobileInput = (CustomTextInputEditText)this.findViewById(R.id.txtMobileNo);
			BeneficiaryAddition.emailInput = (CustomTextInputEditText)this.findViewById(R.id.txtEmailId);
			// For an intent with no extras, getExtras() returns null. The exception that follows
			// ends onCreate here, before the buttons, typefaces and input filters are set up.
			BeneficiaryAddition.title = this.getIntent().getExtras().getString("TITLE");
			BeneficiaryAddition.menuType = this.getIntent().getExtras().getString("MENU_TYPE");
			BeneficiaryAddition.programIdView = (TextView)this.findViewById(R.id.ProgramId);
			BeneficiaryAddition.programIdView.setText(this.getResources().getString(R.string.benefiregister));
			BeneficiaryAddition.saveButton = (Button)this.findViewById(R.id.btnSave);
			BeneficiaryAddition.saveButton.setOnClickListener(new BeneficiarySaveClickListener(this));
			BeneficiaryAddition.cancelButton = (Button)this.findViewById(R.id.btnCancel);
			BeneficiaryAddition.cancelButton.setOnClickListener(new BeneficiaryAdditionCloseListener(this));
			this.applyTypefaces();
			// Both name fields pass input first through BeneficiaryAdditionInputFilter and then
			// through a 30-character length filter, in array order. The mobile and email fields
			// get no filters here.
			final InputFilter filter = new BeneficiaryAdditionInputFilter(this);
			final InputFilter[] array = { new InputFilter.LengthFilter(30) };
			BeneficiaryAddition.nickNameInput.setFilters(new InputFilter[] { filter, array[0] });
			BeneficiaryAddition.fullNameInput.setFilters(new InputFilter[] { filter, array[0] });
			// The value 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays hidden when the screen
			// opens.
			this.getWindow().setSoftInputMode(2);
		}
		catch (Exception ex) {}
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	@Override
	public void runInBackground() {
		try {
			// Only the two names are checked again here. The mobile length and the email format
			// are checked only in validateAndShowConfirm.
			if (BeneficiaryAddition.nickNameInput.getText().toString().trim().equalsIgnoreCase("")) {
				this.showAlert(9, this.getResources().getString(R.string.app_name), "Nick Name cannot be Blank");
				BeneficiaryAddition.nickNameInput.requestFocus();
				return;
			}
			if (BeneficiaryAddition.fullNameInput.getText().toString().trim().equalsIgnoreCase("")) {
				this.showAlert(9, this.getResources().getString(R.string.app_name), "Full Name cannot be Blank");
				BeneficiaryAddition.fullNameInput.requestFocus();
				return;
			}
			if (this.isNetworkAvailable()) {
				AppConfig.debugMode = true;
				final ParamMap paramMap = new ParamMap();
				final ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("addBeneficiary");
				// The nick name is sent trimmed and upper-cased, so " home acct " becomes "HOME
				// ACCT". The other fields are only trimmed, and an empty mobile or email is sent
				// as an empty string.
				paramMap.putValue("BEN_CODE", String.valueOf(BeneficiaryAddition.nickNameInput.getText()).trim().toUpperCase());
				paramMap.putValue("BEN_NAME", String.valueOf(BeneficiaryAddition.fullNameInput.getText()).trim());
				paramMap.putValue("BENF_MOBILE", String.valueOf(BeneficiaryAddition.mobileInput.getText()).trim());
				paramMap.putValue("BENF_EMAIL", String.valueOf(BeneficiaryAddition.emailInput.getText()).trim());
				serverClient.sendRequest(paramMap);
				// When validateMessage() reports true, the flow stops. If both AppConfig.groupName
				// and AppConfig.messageText are null, the screen closes; otherwise the server's
				// message is shown and the form stays open.
				if (serverClient.validateMessage()) {
					if (AppConfig.groupName == null && AppConfig.messageText == null) {
						this.finish();
					}
					else {
						this.showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
					}
					return;
				}
				// reload the beneficiary list after adding
				AppConfig.debugMode = true;
				final ParamMap paramMap2 = new ParamMap();
				final ServerClient serverClient2 = new ServerClient();
				serverClient2.setMethodName("getBeneficiary");
				serverClient2.sendRequest(paramMap2);
				// Stopping here leaves the beneficiary added on the server, but the data source is
				// not refreshed and the next screen is not opened.
				if (serverClient2.validateMessage()) {
					if (AppConfig.groupName == null && AppConfig.messageText == null) {
						this.finish();
					}
					else {
						this.showAlert(9, this.getResources().getString(R.string.app_name), serverClient2.getMessage());
					}
					return;
				}
				// The data source is first set to an empty string and then to the parsed list. A
				// response that is not a JSON object throws, and the catch below turns that into
				// the timeout alert.
				AppConfig.setDataSource("");
				AppConfig.setDataSource((JSONObject) new JSONParser().parse(serverClient2.getResponseData()));
				final Intent intent = new Intent(this.appContext, BeneficiaryTransfertype.class);
				intent.putExtra("TITLE", BeneficiaryAddition.title);
				intent.putExtra("MENU_TYPE", BeneficiaryAddition.menuType);
				// Values are read again from the inputs, which still hold the submitted text; the
				// nick name as it was registered, upper-cased.
				intent.putExtra("BEN_CODE", String.valueOf(BeneficiaryAddition.nickNameInput.getText()).trim().toUpperCase());
				intent.putExtra("BEN_NAME", String.valueOf(BeneficiaryAddition.fullNameInput.getText()).trim());
				intent.putExtra("BENF_MOBILE", String.valueOf(BeneficiaryAddition.mobileInput.getText()).trim());
				intent.putExtra("BENF_EMAIL", String.valueOf(BeneficiaryAddition.emailInput.getText()).trim());
				this.startActivity(intent);
				// This form finishes after the next screen starts, so it is removed from the back
				// stack.
				this.finish();
				return;
			}
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
		}
		catch (Exception ex) {
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
	/**
	 * Styles the title, the four labels and both buttons with the shared AppConfig.typeface. The
	 * input fields are not styled here.
	 */
	public void applyTypefaces() {
		Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Bold.ttf");
		BeneficiaryAddition.programIdView.setTypeface(AppConfig.typeface);
		BeneficiaryAddition.label1.setTypeface(AppConfig.typeface);
		BeneficiaryAddition.label2.setTypeface(AppConfig.typeface);
		BeneficiaryAddition.label3.setTypeface(AppConfig.typeface);
		BeneficiaryAddition.label4.setTypeface(AppConfig.typeface);
		BeneficiaryAddition.saveButton.setTypeface(AppConfig.typeface);
		BeneficiaryAddition.cancelButton.setTypeface(AppConfig.typeface);
	}
	/**
	 * Runs the same two name checks as runInBackground, plus checks on the optional mobile and
	 * email fields. It stops at the first failure with an alert and moves focus to that field.
	 * When every check passes, it shows the entered values in the confirmation grid instead of the
	 * form.
	 */
	public void validateAndShowConfirm() {
		if (BeneficiaryAddition.nickNameInput.getText().toString().trim().equalsIgnoreCase("")) {
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Nick Name cannot be Blank");
			BeneficiaryAddition.nickNameInput.requestFocus();
			return;
		}
		if (BeneficiaryAddition.fullNameInput.getText().toString().trim().equalsIgnoreCase("")) {
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Full Name cannot be Blank");
			BeneficiaryAddition.fullNameInput.requestFocus();
			return;
		}
		// Mobile is optional, and only its length is checked. The trimmed text is measured, as it
		// is sent.
		if (!BeneficiaryAddition.mobileInput.getText().toString().trim().equalsIgnoreCase("") && String.valueOf(BeneficiaryAddition.mobileInput.getText()).trim().length() < 10) {
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Mobile Number cannot be less than 10 digits");
			BeneficiaryAddition.mobileInput.requestFocus();
			return;
		}
		// Email is optional. A non-empty value is matched trimmed, as it is sent.
		if (!BeneficiaryAddition.emailInput.getText().toString().trim().equalsIgnoreCase("") && !isValidEmail(String.valueOf(BeneficiaryAddition.emailInput.getText()).trim())) {
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Email ID is not valid");
			BeneficiaryAddition.emailInput.requestFocus();
			return;
		}
		// The value 8 hides the form and 0 (View.VISIBLE) shows the confirmation layout. The save
		// button's text changes to the lblConfirmTran string.
		BeneficiaryAddition.formScroll.setVisibility(8);
		BeneficiaryAddition.confirmLayout.setVisibility(0);
		BeneficiaryAddition.saveButton.setText(this.getResources().getString(R.string.lblConfirmTran));
		// The list is cleared first, so a second call rebuilds the four rows instead of adding
		// another set.
		BeneficiaryAddition.confirmItems.clear();
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		// Each row pairs a label's trimmed text with the matching input's trimmed value. An
		// optional field left empty still gets a row, with an empty DESC.
		hashMap.put("HEAD", String.valueOf(BeneficiaryAddition.label1.getText()).trim());
		hashMap.put("DESC", String.valueOf(BeneficiaryAddition.nickNameInput.getText()).trim());
		BeneficiaryAddition.confirmItems.add(hashMap);
		final HashMap<String, String> hashMap2 = new HashMap<String, String>();
		hashMap2.put("HEAD", String.valueOf(BeneficiaryAddition.label2.getText()).trim());
		hashMap2.put("DESC", String.valueOf(BeneficiaryAddition.fullNameInput.getText()).trim());
		BeneficiaryAddition.confirmItems.add(hashMap2);
		final HashMap<String, String> hashMap3 = new HashMap<String, String>();
		hashMap3.put("HEAD", String.valueOf(BeneficiaryAddition.label3.getText()).trim());
		hashMap3.put("DESC", String.valueOf(BeneficiaryAddition.mobileInput.getText()).trim());
		BeneficiaryAddition.confirmItems.add(hashMap3);
		final HashMap<String, String> hashMap4 = new HashMap<String, String>();
		hashMap4.put("HEAD", String.valueOf(BeneficiaryAddition.label4.getText()).trim());
		hashMap4.put("DESC", String.valueOf(BeneficiaryAddition.emailInput.getText()).trim());
		BeneficiaryAddition.confirmItems.add(hashMap4);
		((GridView)this.findViewById(R.id.confirm_gride)).setAdapter(new ConfirmGridAdapter(this.activity, BeneficiaryAddition.confirmItems, this.appContext));
	}
}
