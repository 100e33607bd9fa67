/*
 * Activity that looks up IFSC codes from a bank name plus branch or city, or from an IFSC
 * directly. onCreate binds the views into static fields, attaches input filters and button
 * listeners, and hides the result area. runInBackground validates the criteria, calls the server
 * method getIfsCode, parses the IFSCLIST array into the static ifscResults list, and posts
 * IfscSearchShowResultsRunnable to switch to the result view. The clear and close listeners work
 * on the same static fields and list, so onCreate must have run before any of them.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.Iterator;

public class IfscSearchHelp extends DefaultActivity{
	
	/*Header text*/
	static TextView titleView;
	
	/**
	 * These labels are bound only so that applyTypefaces can restyle them.
	 */
	static android.widget.TextView labelBankName;
	static android.widget.TextView labelBranchName;
	static android.widget.TextView labelCity;
	static android.widget.TextView labelIfsc;

	/*Input fields for creating a search option*/
	static CustomTextInputEditText bankNameInput;
	static CustomTextInputEditText branchNameInput;
	static CustomTextInputEditText cityInput;
	static CustomTextInputEditText ifscInput;

	/*Buttons for performing different operations*/
	static Button searchButton;
	static Button saveButton;
	static Button cancelButton;
	static android.widget.Button backButton;
	
	/*Used to show search result*/
	IfscHelpAdapter ifscAdapter;
	ListView ifscListView;

	/*Layouts for configuring and showing output in different grids*/
	static LinearLayout criteriaLayoutOne;
	static LinearLayout criteriaLayoutTwo;
	static LinearLayout resultLayoutOne;
	static LinearLayout resultLayoutTwo;
	static LinearLayout footerLayout;

	static ContentValues contentValues = new ContentValues();
	/**
	 * Shared by this activity, IfscSearchShowResultsRunnable and IfscSearchClearListener; it is
	 * cleared and refilled on each search that passes validation.
	 */
	public static ArrayList<OptionItem> ifscResults = new ArrayList<OptionItem>();
	
	/**
	 * Set to this in onCreate so helper classes can post work to the UI thread through it.
	 */
	public Activity activity;
	
	/**
	 * Index of the chosen result row; reset to 0 in onCreate and by the clear listener.
	 */
	public static int selectedIndex = 0;
	public Context appContext;

	/*Called if user presses back key*/
	@Override
	public void onBackPressed() {
		finish();
	}

	/**This is called first when the activity is being created. Additionally loads some introductory layout information.**/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is caught and ignored, so views after the failing step stay
		// unbound.
		try {
			
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.ifschelp);
			 this.appContext =getApplicationContext(); 
			 this.activity = this;
			 criteriaLayoutOne = (LinearLayout) findViewById(R.id.linear1);
			 criteriaLayoutTwo = (LinearLayout) findViewById(R.id.linear2);
			 resultLayoutOne = (LinearLayout) findViewById(R.id.linear3);
			 resultLayoutTwo = (LinearLayout) findViewById(R.id.linear4);
			 footerLayout = (LinearLayout) findViewById(R.id.footer);
			 // 8 is View.GONE; the results and footer stay hidden until a search returns rows.
			 resultLayoutOne.setVisibility(8);
			 resultLayoutTwo.setVisibility(8);
			 footerLayout.setVisibility(8);
			 // The field is static, so it is reset here or a value left by an earlier instance
			 // would carry over.
			 selectedIndex = 0;
			 
			    labelBankName = ((android.widget.TextView)findViewById(R.id.TextView01));
				labelBranchName = ((android.widget.TextView)findViewById(R.id.TextView02));
				labelCity = ((android.widget.TextView)findViewById(R.id.TextView03));
				labelIfsc = ((android.widget.TextView)findViewById(R.id.TextView04));

				bankNameInput = (CustomTextInputEditText) findViewById(R.id.txtBankName);
				branchNameInput = (CustomTextInputEditText) findViewById(R.id.txtBranchName);
				cityInput = (CustomTextInputEditText) findViewById(R.id.txtCity);
				ifscInput = (CustomTextInputEditText) findViewById(R.id.txtIFSC);

				// One filter instance is shared by the three name fields.
				IfscSearchInputFilter alphaSpaceInputFilter = new IfscSearchInputFilter(this);

				/*Max Length for Bank Name,City & Branch*/
				InputFilter[] MAX_LENGTH = new InputFilter[1];
				// Name fields are capped at 30 characters and the IFSC field at 11, the length of
				// an IFSC code.
				MAX_LENGTH[0] = new InputFilter.LengthFilter(30);

				IfscSearchHelpAlphanumericFilter alphaNumericInputFilter = new IfscSearchHelpAlphanumericFilter(this);

				/*Max Length Input Filter for IFSC*/
				InputFilter[] MAX_LENGTH_IFSC = new InputFilter[1];
				MAX_LENGTH_IFSC[0] = new InputFilter.LengthFilter(11);
				// setFilters replaces any filters already on the field, including an XML
				// maxLength, so the length cap is supplied again here alongside the character
				// filter.
				bankNameInput.setFilters(new InputFilter[] { alphaSpaceInputFilter, MAX_LENGTH[0] });
				branchNameInput.setFilters(new InputFilter[] { alphaSpaceInputFilter, MAX_LENGTH[0] });
				cityInput.setFilters(new InputFilter[] { alphaSpaceInputFilter, MAX_LENGTH[0] });
				ifscInput.setFilters(new InputFilter[] { alphaNumericInputFilter, MAX_LENGTH_IFSC[0] });

				titleView = (TextView)findViewById(R.id.ProgramId);
				titleView.setText(getResources().getString(R.string.ifscsearch));

				searchButton = (Button) findViewById(R.id.btnSearch);
				searchButton.setOnClickListener(new IfscSearchHelpPviewClick(this));

				saveButton = (Button) findViewById(R.id.btnSave);
				saveButton.setOnClickListener(new IfscSearchHelpSelectClick(this));

				cancelButton = (Button) findViewById(R.id.btnCancel);
				// The button stored as cancelButton clears the form rather than closing the
				// screen; the back button closes it.
				cancelButton.setOnClickListener(new IfscSearchClearListener(this));

				backButton = (android.widget.Button) findViewById(R.id.btnBack);
				backButton.setOnClickListener(new IfscSearchCloseListener(this));

				// Must run after every view it styles has been bound above.
				applyTypefaces();
				
				// Keeps the soft keyboard hidden when the screen opens.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception exception) {
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/*Send the search operation request to the server*/
	@Override
	public void runInBackground() {
		try{
				// The criteria checks run only when IFSC is empty; an entered IFSC skips them and
				// is sent as it stands.
				if (ifscInput.getText().toString().trim().equalsIgnoreCase("")) {
					if (bankNameInput.getText().toString().trim().equalsIgnoreCase("")) {

						showAlert(9,getResources().getString(R.string.app_name),
							              "Bank Name cannot be blank");
						
						return;
					}
					// Length is checked on the untrimmed text, so "abc" is rejected and "abcd"
					// passes.
					if (bankNameInput.getText().length() < 4) {
						
						showAlert(9,getResources().getString(R.string.app_name),
							              "Please enter more than 4 characters to refine your search");
						return;
					}
					// IFSC is known to be empty here, so this requires a branch or a city in
					// addition to the bank name.
					if ((branchNameInput.getText().toString().trim().equalsIgnoreCase(""))
							&& (cityInput.getText().toString().trim().equalsIgnoreCase(""))
							&& (ifscInput.getText().toString().trim().equalsIgnoreCase(""))) {
						
						showAlert(9,getResources().getString(R.string.app_name),
							              "Atleast two search criteria need to be entered");
						return;
					}
				}

				if (isNetworkAvailable())
				{
					/*Clears any existing state/messages from server*/
					AppConfig.optionText = "";
					AppConfig.debugMode = true;
					ParamMap params = new ParamMap();
					ServerClient client = new ServerClient();
					client.setMethodName("getIfsCode");

					/*Input control settings*/
					params.putValue("BANK_NAME", String.valueOf(bankNameInput.getText()).trim());
					params.putValue("BRN_NAME", String.valueOf(branchNameInput.getText()).trim());
					params.putValue("CITY_NAME", String.valueOf(cityInput.getText()).trim());
					// All four values are sent trimmed, empty ones included.
					params.putValue("IFSC", String.valueOf(ifscInput.getText()).trim());

					/*Sends request to server*/
					client.sendRequest(params);

					/*Does initial validation before accepting the result*/
					if (client.validateMessage()){
						// When validateMessage returns true, the search stops: the activity closes
						// if AppConfig has neither groupName nor messageText, otherwise the
						// client's message is shown.
						if((AppConfig.groupName==null)&&(AppConfig.messageText==null))
						{
							finish();
						}
						else
						{
							showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
						}
						return;
						
					}
					/*Clears the result container if any stale data is found*/
					ifscResults.clear();

					/*Parses the response data*/
					JSONParser parser = new JSONParser();
					// Expects a JSON object whose IFSCLIST array holds records with IFSC,
					// BANK_NAME and BRN_ADDR; a missing key throws and ends in the timeout alert
					// below.
					JSONObject baseMap = (JSONObject) parser.parse(client.getResponseData());
					JSONArray recordList = (JSONArray) baseMap.get("IFSCLIST");

					/*Builds one result item for each record*/
					OptionItem item;
					for (Iterator iterator = recordList.iterator(); iterator.hasNext();) {

						JSONObject recordMap = (JSONObject) iterator.next();
						item = new OptionItem();
						// The key is the IFSC code, the title the bank name and the subtitle the
						// branch address.
						item.setKey((String) recordMap.get("IFSC").toString());
						item.setTitle((String) recordMap.get("BANK_NAME").toString());
						item.setSubtitle((String) recordMap.get("BRN_ADDR").toString());
						ifscResults.add(item);
					}
					/*if result found then show it in the grid or show an error */
					if (ifscResults.size() > 0){
						// The adapter and layout change are posted to the UI thread rather than
						// done here.
						activity.runOnUiThread(new IfscSearchShowResultsRunnable(IfscSearchHelp.this));
					} else {
						showAlert(9,getResources().getString(R.string.app_name),
							              "No Record Found");
					}
				} else {
					showAlert(9,getResources().getString(R.string.app_name),
						              "Couldn't connect to server,Cannot Proceed");
				}
			} catch (Exception exception) {
				// Every exception in this method, parse failures included, produces this same
				// message.
				showAlert(9,getResources().getString(R.string.app_name),
					              "Request timed out, Please try to login again");
			}
	}

	/**
	 * Set the typeface preference for the application
	 */
	 public void applyTypefaces()
	  {
	    Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
	    Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
	    
	    // All views styled below are static fields bound in onCreate; the back button is not
	    // restyled.
	    titleView.setTypeface(AppConfig.typeface);

		labelBankName.setTypeface(AppConfig.typeface);
		labelBranchName.setTypeface(AppConfig.typeface);
		labelCity.setTypeface(AppConfig.typeface);
		labelIfsc.setTypeface(AppConfig.typeface);
		searchButton.setTypeface(AppConfig.typeface);
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);
	
	  }
	
}
