/*
 * First step of changing a green PIN. onCreate fills the account spinner from the cached
 * "DBCARDLIST" array, putting a "Select" placeholder at position 0. runInBackground works in one
 * of two modes: in mode "1" it asks the server, via getGPINAccCard, for the chosen account's debit
 * card numbers and passes them to the UI thread. In mode "0" it checks both PIN fields and sends
 * validateGPINService with CONFIRM "0". If that call succeeds, it opens GreenPinConfirm with the
 * account, card, PINs and OTP data and closes itself. Several fields are static, so their values
 * outlive the activity instance and are shared with any other instance.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import com.brilavex.common.DefaultActivity;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GreenPin extends DefaultActivity {

    public Context context;
    public Activity activity;
    /**
     * Static view references are rebound on every onCreate; between screens they keep pointing at
     * the last instance's views.
     */
    static EditText newPinField, confirmPinField;
    static Spinner accountSpinner;
    static Spinner debitCardSpinner;
    static TextView headerText1, headerText2;
    /**
     * Used as the ACCOUNT_NUMBER in both server calls and in the confirm rows; it is not assigned
     * in this class.
     */
    static String accountNumber;
    String[] debitCardNumbers;
    /**
     * Spinner entries: "Select" at position 0, then one ACNT_DESC per cached account in cache
     * order.
     */
    List<String> accountOptions = new ArrayList<String>();
    LinearLayout linearLayout;
    HashMap<String, String> accountDescriptions = new HashMap<String, String>();
    /**
     * Maps a spinner position as a string ("1", "2", ...) to "ACCOUNT_NUMBER|ACNT_DESC" for that
     * account; position 0 has no entry.
     */
    HashMap<String, String> accountIndexMap = new HashMap<String, String>();
    /**
     * "1" makes runInBackground fetch debit cards; any other value runs the PIN checks. "0" is the
     * default, and this class never changes it.
     */
    String mode = "0";
    private static String title, menuTitle, menuType;
    static ContentValues values17 = new ContentValues();
    /**
     * Static list sent to GreenPinConfirm as CONFIRM_DETAILS; it holds whatever
     * buildConfirmDetails last put there.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    boolean confirmed = false;

    /**
     * Posts the alert to the UI thread so it can be called from runInBackground; any failure to
     * post is ignored.
     */
    public void showMessage(String message) {
        try {
            runOnUiThread(new ShowAlertRunnable(this, this, message));
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.green_pin);
            ScreenStyler.apply(this, 2, 0, null);
            context = getApplicationContext();
            activity = this;
            headerText1 = (TextView) findViewById(R.id.TextView01);
            headerText2 = (TextView) findViewById(R.id.TextView02);
            accountSpinner = (Spinner) findViewById(R.id.txtaccNumber);
            debitCardSpinner = (Spinner) findViewById(R.id.debitCard);
            newPinField = (EditText) findViewById(R.id.newGpin);
            confirmPinField = (EditText) findViewById(R.id.confirmGpin);
            linearLayout = (LinearLayout) findViewById(R.id.linear3);
            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            // Must run before the adapter is built, because the adapter wraps accountOptions as it
            // is at that moment.
            loadDebitCards();
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountOptions);
            spinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            accountSpinner.setAdapter(spinnerAdapter);
            accountSpinner.setOnItemSelectedListener(new GreenPinSpinnerListener(this));
            debitCardSpinner.setOnItemSelectedListener(new GreenPinSecondSpinnerListener(this));
            com.rey.material.widget.TextView textView = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
            textView.setText(title);
            Button submitButton = (Button) findViewById(R.id.btnSubmit);
            submitButton.setOnClickListener(new GreenPinResetClick(this));
            Button closeButton = (Button) findViewById(R.id.btnCancel);
            closeButton.setOnClickListener(new GreenPinCloseClickListener(this));
            Typeface blackFont = Typeface
                    .createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
            Typeface tf1 = Typeface.createFromAsset(getResources().getAssets(),
                    "Sansation-Bold.ttf");
            textView.setTypeface(AppConfig.typeface);
            headerText1.setTypeface(AppConfig.typeface);
            headerText2.setTypeface(AppConfig.typeface);
            submitButton.setTypeface(AppConfig.typeface);
            closeButton.setTypeface(AppConfig.typeface);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            // Reached for any setup failure, including a missing or malformed state cache in
            // loadDebitCards or missing intent extras.
            showMessage("Unable to load debit card details, Please try again");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void runInBackground() {
        try {
            Bundle extras = getIntent().getExtras();
            String serviceCode = extras.getString("SERVICE_CODE");
            String strPin = newPinField.getText().toString();
            String strPinConfirm = confirmPinField.getText().toString();

            // Position 0 is the "Select" placeholder, so this check comes first in both modes.
            if (accountSpinner.getSelectedItemPosition() == 0) {
                showAlert(9, getResources().getString(R.string.app_name), "Please select an account number");
                return;
            } else if (mode.equalsIgnoreCase("0")) {
                // A card spinner with no adapter means no card list has been loaded yet for the
                // chosen account.
                if (debitCardSpinner.getAdapter() == null) {
                    showAlert(9, getResources().getString(R.string.app_name), "Debit card details not found");
                    return;
                } else if (strPin.equals("")) {
                    showAlert(9, getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Green pin");
                    resetPinFields();
                    return;
                } else if (strPinConfirm.length() != Integer.parseInt(AppConfig.levelCode)) {
                    showAlert(9, getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Green pin");
                    resetPinFields();
                    return;
                }
            }

            // In card-fetch mode, no PIN rules apply; only the account selection is required.
            if (mode.equalsIgnoreCase("1")) {
                AppConfig.debugMode = true;
                ParamMap params = new ParamMap();
                ServerClient client = new ServerClient();
                client.setMethodName("getGPINAccCard");
                params.putValue("SERVICE_CODE", serviceCode);
                params.putValue("ACCOUNT_NUMBER", accountNumber);
                client.sendRequest(params);
                if (client.validateMessage()) {
                    // When validateMessage() reports true, the server message is shown if
                    // AppConfig.groupName or messageText is set; otherwise the screen just closes.
                    if (AppConfig.groupName != null || AppConfig.messageText != null) {
                        showMessage(client.getMessage());
                        return;
                    }

                    finish();
                    return;
                }

                JSONObject responseMap = (JSONObject) new JSONParser().parse(client.getResponseData());
                String debitCard = (String) responseMap.get("DBCARD_NUMBER");
                // Card numbers come back as one pipe-separated string, so "1111|2222" becomes
                // ["1111", "2222"]. The backslashes are needed because split takes a regex.
                debitCardNumbers = debitCard.split("\\|");
                // Views can only be updated on the UI thread, so the spinner refresh is posted
                // there; the runnable reads debitCardNumbers from this activity.
                activity.runOnUiThread(new GreenPinSpinnerRunnable(this));
            } else {
                // The comparison ignores case and is done on the untrimmed text; the values sent
                // below are trimmed.
                if (!strPin.equalsIgnoreCase(strPinConfirm)) {
                    showAlert(9, getResources().getString(R.string.app_name), "New Green pin and Confirm Green pin Doesn't Match");
                    return;
                }
                AppConfig.debugMode = true;
                ParamMap params = new ParamMap();
                ServerClient client = new ServerClient();
                client.setMethodName("validateGPINService");
                params.putValue("SERVICE_CODE", serviceCode);
                params.putValue("ACCOUNT_NUMBER", accountNumber);
                params.putValue("DEBITCARD_NUM", String.valueOf(debitCardSpinner.getSelectedItem()).trim());
                params.putValue("NEWPIN", String.valueOf(newPinField.getText()).trim());
                params.putValue("CONFPIN", String.valueOf(confirmPinField.getText()).trim());
                // CONFIRM "0" with an empty OTP and OTP_REF marks this as the first request; the
                // server answer says whether an OTP is needed and gives its reference.
                params.putValue("OTP_REF", "");
                params.putValue("OTP", "");
                params.putValue("CONFIRM", "0");

                client.sendRequest(params);
                if (client.validateMessage()) {
                    if (AppConfig.groupName != null || AppConfig.messageText != null) {
                        showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                        return;
                    }

                    finish();
                    return;
                }

                // OTP_REQ and OTP_REF must both be in the response; if either is missing, toString
                // throws and the catch shows the timeout alert.
                JSONObject responseMap = (JSONObject) new JSONParser().parse(client.getResponseData());
                String otpRequest = responseMap.get("OTP_REQ").toString();
                String otpReference = responseMap.get("OTP_REF").toString();
                Intent openAccountActivity = new Intent(context, GreenPinConfirm.class);
                openAccountActivity.putExtra("TITLE", title);
                openAccountActivity.putExtra("MTITLE", menuTitle);
                openAccountActivity.putExtra("MENU_TYPE", menuType);
                // This passes the static list as it currently stands; it is only filled when
                // buildConfirmDetails has run.
                openAccountActivity.putExtra("CONFIRM_DETAILS", confirmDetails);
                openAccountActivity.putExtra("SERVICE_CODE", serviceCode);
                openAccountActivity.putExtra("ACCOUNT_NUMBER", accountNumber);
                openAccountActivity.putExtra("DEBITCARD_NUM", String.valueOf(debitCardSpinner.getSelectedItem()).trim());
                // The extras are crossed: CONFIRM_NEW_PIN holds the new-PIN field and NEW_PIN the
                // confirm field. Both fields passed the match check above, so they carry the same
                // text.
                openAccountActivity.putExtra("CONFIRM_NEW_PIN", String.valueOf(newPinField.getText()).trim());
                openAccountActivity.putExtra("NEW_PIN", String.valueOf(confirmPinField.getText()).trim());
                openAccountActivity.putExtra("OTP_REQ", otpRequest);
                openAccountActivity.putExtra("OTP_REF", otpReference);

                // The next screen is started before this one finishes, so back navigation from
                // GreenPinConfirm has to rebuild GreenPin itself.
                startActivity(openAccountActivity);
                finish();
            }
        } catch (Exception error) {
            // Every exception in either mode, including JSON parse and cast errors, ends in this
            // single alert.
            showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
        }
    }

    public void resetPinFields() {
        try {
            // The clear is posted to the UI thread because the fields are views.
            runOnUiThread(new GreenPinClearRunnable(this));
        } catch (Exception e) {
        }
    }

    public void loadDebitCards() {
        ArrayList accountsList;
        // The state cache must be a JSON object holding a "DBCARDLIST" array; a null cache or a
        // missing key throws, and onCreate's catch then reports it.
        HashMap responseMap = (JSONObject) AppConfig.getStateCache();
        accountsList = (JSONArray) responseMap.get("DBCARDLIST");
        // The placeholder fills position 0, so account entries start at position 1 and line up
        // with the keys of accountIndexMap.
        accountOptions.add("Select");
        int index = 1;
        for (Iterator iterator = accountsList.iterator(); iterator.hasNext(); ) {
            HashMap eachAccount = (JSONObject) iterator.next();
            accountOptions.add(eachAccount.get("ACNT_DESC").toString());
            // Each entry must have ACNT_DESC and ACCOUNT_NUMBER; a missing one throws on toString.
            // For example, the first account gets the key "1" with its number and description
            // joined by "|".
            accountIndexMap.put(String.valueOf(index), eachAccount.get("ACCOUNT_NUMBER").toString() + "|" + eachAccount.get("ACNT_DESC").toString());
            index++;
        }
    }

    public void buildConfirmDetails() {
        // The list is static, so it is cleared first; otherwise repeated calls would pile up rows
        // from earlier attempts.
        confirmDetails.clear();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // Builds four HEAD/DESC rows in a fixed order (account, debit card, new PIN, confirm PIN),
        // each read from the current field or spinner values.
        hashmap.put("HEAD", String.valueOf(headerText1.getText()).trim());
        hashmap.put("DESC", accountNumber);
        confirmDetails.add(hashmap);
        hashmap = new HashMap<String, String>();
        hashmap.put("HEAD", String.valueOf(headerText2.getText()).trim());
        hashmap.put("DESC", String.valueOf(debitCardSpinner.getSelectedItem()).trim());
        confirmDetails.add(hashmap);
        hashmap = new HashMap<String, String>();
        hashmap.put("HEAD", getResources().getString(R.string.lblgreenpin1));
        hashmap.put("DESC", String.valueOf(newPinField.getText()).trim());
        confirmDetails.add(hashmap);
        hashmap = new HashMap<String, String>();
        hashmap.put("HEAD", getResources().getString(R.string.lblgreenpin2));
        hashmap.put("DESC", String.valueOf(confirmPinField.getText()).trim());
        confirmDetails.add(hashmap);
    }

}
