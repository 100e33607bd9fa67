/*
 * Confirms generation for the account and mobile number MmidGen passed in, asks for a transaction
 * PIN, and submits them through validateService. onCreate copies the extras into static fields,
 * shows the caller's rows in a grid, and attaches the button listeners. runInBackground validates
 * the PIN, sends the request, rebuilds confirmDetails from the reply, and posts
 * MmidGenConfirmShowRunnable to the UI thread. While isSubmitted is false, back returns to MmidGen
 * with the original navigation extras.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class MmidGenConfirm extends DefaultActivity {

    public static Context appContext;
    static GridView confirmGrid;
    static String title, menuTitle, serviceCode, menuType;
    /**
     * Each row is a HEAD/DESC label-value pair or a MESSAGE line with optional MESSAGE_IMG.
     * runInBackground swaps in a new list instead of editing this one.
     */
    static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    /**
     * Set to false in onCreate. onBackPressed uses it to choose between reopening MmidGen and just
     * closing.
     */
    static Boolean isSubmitted;
    static LinearLayout confirmLayout, tranPinLayout, resultLayout;
    private static String accountNumber, mobileNumber;
    private static Button saveButton, cancelButton, newButton;
    private static CustomEditText tranPinEditText;
    public Activity activity;

    @Override
    public void onBackPressed() {
        // Reopens MmidGen with only the four navigation extras. MmidGen reloads its accounts from
        // cached data, so no selection is carried back.
        if (!isSubmitted) {
            Intent intent = new Intent(
                    appContext, MmidGen.class);
            intent.putExtra("TITLE", title);
            intent.putExtra("MTITLE", menuTitle);
            intent.putExtra("MENU_TYPE", menuType);
            intent.putExtra("SERVICE_CODE", serviceCode);
            startActivity(intent);
        }
        // Always closes this screen, whether or not MmidGen was started.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.requestconfirmtrf);

            // Kept static for the intent that onBackPressed builds.
            appContext = getApplicationContext();
            activity = this;
            isSubmitted = false;

            tranPinEditText = (CustomEditText) findViewById(R.id.tranPintxt);
            // levelCode must be a decimal string. "4" yields the hint "Enter 4 Digit TPin" and a
            // four-character cap. Any other text makes parseInt throw, and the empty catch leaves
            // the rest of the setup undone.
            tranPinEditText.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
            int MaxInputLength = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(MaxInputLength);
            tranPinEditText.setFilters(fArray);

            confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
            tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
            resultLayout = (LinearLayout) findViewById(R.id.Layout_result);

            confirmLayout.setVisibility(View.VISIBLE);
            tranPinLayout.setVisibility(View.VISIBLE);
            // The PIN entry and confirm rows are shown and the result area is hidden until results
            // exist.
            resultLayout.setVisibility(View.GONE);

            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
            // ACNT_NUMBER and MOBILE_NO arrive from MmidGen and are sent back to the server
            // exactly as received.
            accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
            mobileNumber = getIntent().getExtras().getString("MOBILE_NO");
            TextView header = (TextView) findViewById(R.id.ProgramId);
            header.setText(title);

            // This list replaces the static one. runInBackground later replaces it with the
            // result.
            confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
            confirmGrid = (GridView) findViewById(R.id.confirm_gride);
            // Shows the two rows MmidGen built until runInBackground replaces the list.
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext));

            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new MmidGenConfirmViewListener(this));

            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new MmidGenLaunchListener(this));

            newButton = (Button) findViewById(R.id.btnNew);
            // The layout's third button is repurposed as "Back".
            newButton.setText("Back");
            newButton.setOnClickListener(new MmidGenConfirmCloseListener(this));

            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");

            header.setTypeface(AppConfig.typeface);
            newButton.setTypeface(AppConfig.typeface);
            saveButton.setTypeface(AppConfig.typeface);
            cancelButton.setTypeface(AppConfig.typeface);
            tranPinEditText.setTypeface(AppConfig.typeface);
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        } catch (Exception exception) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void runInBackground() {
        try {
            // With no connectivity only an alert is raised and no request is built or sent.
            if (isNetworkAvailable()) {
                AppConfig.debugMode = true;
                ParamMap paramMap = new ParamMap();
                ServerClient client = new ServerClient();
                client.setMethodName("validateService");
                paramMap.putValue("SERVICE_CODE", serviceCode);
                paramMap.putValue("ACNT_NUMBER", accountNumber);
                paramMap.putValue("MOBILE_NO", mobileNumber);
                // Every request from this screen carries CONFIRM_REQ "1" alongside the account and
                // mobile number.
                paramMap.putValue("CONFIRM_REQ", "1");

                String pin = tranPinEditText.getText().toString();

                // Blank or whitespace-only input stops here with an alert, so the server never
                // sees an empty PIN and the grid keeps its confirm rows.
                if (pin == null || pin.trim().equalsIgnoreCase("")) {
                    showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
                    return;
                } else {

                    // TRAN_PIN holds only the derived value: hashWithSalt(pin, groupName,
                    // titleText) fed with subtitle into sha256Concat.
                    paramMap.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(pin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle));
                }

                client.sendRequest(paramMap);
                HashMap<String, String> rowData;
                // A true result from validateMessage() is handled as a failure reply. Two specific
                // messages, matched ignoring case, end the method early without rebuilding the
                // list.
                if (client.validateMessage()) {
                    if (client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
                        // If groupName and messageText are both null the screen closes. Otherwise
                        // the user sees the timeout message.
                        if (AppConfig.groupName == null && AppConfig.messageText == null) {
                            finish();
                        } else {
                            showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                        }
                        return;
                    }
                    // For the lock message the screen closes only when both session values are
                    // null; otherwise it returns silently.
                    if (client.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
                        if (AppConfig.groupName == null && AppConfig.messageText == null) {
                            finish();
                        }
                        return;
                    }
                    // Other failure messages produce an icon row with the server text, followed by
                    // the "Execution Status / Failure" row added after the branch.
                    confirmDetails = new ArrayList<HashMap<String, String>>();
                    rowData = new HashMap<String, String>();
                    rowData.put("MESSAGE_IMG", "ic_failure");
                    rowData.put("MESSAGE", client.getMessage());
                    confirmDetails.add(rowData);

                    rowData = new HashMap<String, String>();
                    rowData.put("HEAD", "Execution Status");
                    rowData.put("DESC", "Failure");
                } else {
                    // Response data is parsed as a JSON object, and TranDate and RefNo are cast to
                    // String. A non-string value or missing RefNo throws into the catch.
                    JSONObject responseMap = (JSONObject) new JSONParser().parse(client.getResponseData());
                    String transDate = (String) responseMap.get("TranDate");
                    String refNo = (String) responseMap.get("RefNo");
                    // "R9~Generated" yields ["R9","Generated"]: the message is "Generated" and the
                    // reference is "R9". Without exactly one "~", the fallback message is used and
                    // data[0] is still the reference.
                    String[] data = refNo.split("~");

                    confirmDetails = new ArrayList<HashMap<String, String>>();

                    rowData = new HashMap<String, String>();

                    // The success icon is used in both cases; only a two-part RefNo supplies the
                    // server's message.
                    if (data.length == 2) {
                        rowData.put("MESSAGE_IMG", "ic_sucess");
                        rowData.put("MESSAGE", data[1]);
                    } else {
                        rowData.put("MESSAGE_IMG", "ic_sucess");
                        rowData.put("MESSAGE", "Request timeout.Please check status of your account.");
                    }
                    confirmDetails.add(rowData);

                    rowData = new HashMap<String, String>();
                    rowData.put("HEAD", "Date");
                    rowData.put("DESC", transDate);
                    confirmDetails.add(rowData);

                    rowData = new HashMap<String, String>();
                    rowData.put("HEAD", "Reference Number");
                    // data always has at least one element, because split of a non-null string
                    // never returns an empty array.
                    rowData.put("DESC", data[0]);
                    confirmDetails.add(rowData);

                    rowData = new HashMap<String, String>();
                    rowData.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
                }
                // Appends whichever row the branch left pending: the status row after a failure,
                // or the reference note after a success.
                confirmDetails.add(rowData);
                // Posted once confirmDetails is fully rebuilt.
                activity.runOnUiThread(new MmidGenConfirmShowRunnable(this));
            } else {
                showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
            }
        } catch (Exception exception) {
            // Any exception in the request or parsing is shown as a timeout under an "Error"
            // title.
            showAlert(9, "Error", "Request timed out, Please try to login again");
        }
    }
}
