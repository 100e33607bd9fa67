/*
 * Shows a confirmation grid for one account number and MMID passed in by the previous screen,
 * takes a transaction PIN, and sends a validateService request once runInBackground is invoked.
 * onCreate copies the intent extras into static fields and binds the grid to the rows the caller
 * prepared. runInBackground reads those fields and the PIN field, sends the request, then replaces
 * confirmDetails with result rows and posts MmidDelShowListRunnable to the UI thread. Back reopens
 * MmidDel with the same navigation extras unless isSubmitted is set.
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

public class MmidDelConfirm extends DefaultActivity {

    public static Context appContext;
    static GridView confirmGrid;
    static String title, menuTitle, serviceCode, menuType;
    /**
     * Grid rows: a row is either a label/value pair under HEAD and DESC or a message line under
     * MESSAGE with an optional MESSAGE_IMG icon name. The list is swapped for a new one rather
     * than edited in place.
     */
    static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    /**
     * Boxed flag reset to false in onCreate; onBackPressed reads it to decide whether to reopen
     * MmidDel.
     */
    static Boolean isSubmitted;
    static LinearLayout confirmLayout, tranPinLayout, resultLayout;
    private static String accountNumber, mmid;
    private static Button saveButton, cancelButton, newButton;
    private static CustomEditText tranPinEditText;
    public Activity activity;

    @Override
    public void onBackPressed() {
        // While not submitted, back reopens MmidDel with the four navigation extras this screen
        // received, so that screen can rebuild its title and service.
        if (!isSubmitted) {
            Intent intent = new Intent(      
            appContext, MmidDel.class);
            intent.putExtra("TITLE", title);
            intent.putExtra("MTITLE", menuTitle);
            intent.putExtra("MENU_TYPE", menuType);
            intent.putExtra("SERVICE_CODE", serviceCode);
            startActivity(intent);
        }
        // Runs on both paths, so this screen never stays under the relaunched one.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.requestconfirmtrf);

            // Static so that onBackPressed can build its intent from it.
            appContext = getApplicationContext();
            activity = this;
            tranPinEditText = (CustomEditText) findViewById(R.id.tranPintxt);
            isSubmitted = false;
            // levelCode sets both the hint and the length cap. For example "6" gives "Enter 6
            // Digit TPin" and LengthFilter(6) blocks a seventh character. A non-numeric levelCode
            // makes parseInt throw, and the catch closes the screen.
            tranPinEditText.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
            int MaxInputLength = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(MaxInputLength);
            // setFilters replaces any filters the field already had with this single length limit.
            tranPinEditText.setFilters(fArray);

            confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
            tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
            resultLayout = (LinearLayout) findViewById(R.id.Layout_result);

            // The confirm rows and PIN entry start visible and the result panel starts hidden.
            confirmLayout.setVisibility(View.VISIBLE);
            tranPinLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

            // getExtras() returns null when the intent carries no extras. The resulting exception
            // lands in the catch, which finishes the activity.
            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
            // Held for runInBackground, which sends both values as received.
            accountNumber = getIntent().getExtras().getString("ACNT_NUMBER");
            mmid = getIntent().getExtras().getString("MMID");

            TextView header = (TextView) findViewById(R.id.ProgramId);
            header.setText(title);

            // CONFIRM_DETAILS must be an ArrayList of HashMap rows. This list replaces the static
            // one, and runInBackground later replaces it with the result.
            confirmDetails = (ArrayList <HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
            confirmGrid = (GridView) findViewById(R.id.confirm_gride);
            // The first adapter shows the rows the previous screen built, before any request has
            // been made.
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, appContext));

            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new MmidDelConfirmClickListener(this));

            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new MmidDelLaunchClickListener(this));

            newButton = (Button) findViewById(R.id.btnNew);
            // The third button is relabelled "Back" at runtime whatever text the layout gives it.
            newButton.setText("Back");
            newButton.setOnClickListener(new MmidDelFinishListener2(this));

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
            // Any failure during setup closes the screen instead of leaving it partly wired.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void runInBackground() {
        try {
            // Without a network nothing is sent and confirmDetails is left as it was.
            if (isNetworkAvailable()) {
                AppConfig.debugMode = true;
                ParamMap paramMap = new ParamMap();
                ServerClient client = new ServerClient();
                client.setMethodName("validateService");
                paramMap.putValue("SERVICE_CODE", serviceCode);
                paramMap.putValue("ACNT_NUMBER", accountNumber);
                paramMap.putValue("MMID", mmid);
                // CONFIRM_REQ is "1" on every request from this screen.
                paramMap.putValue("CONFIRM_REQ", "1");

                String pin = tranPinEditText.getText().toString();

                // A whitespace-only PIN counts as blank: "  " trims to "". The method then returns
                // before any request is sent.
                if (pin == null || pin.trim().equalsIgnoreCase("")) {
                    showAlert(9, getResources().getString(R.string.app_name), "Transaction Pin cannot be blank");
                    return;
                } else {

                    // The typed PIN is not sent as entered. TRAN_PIN gets hashWithSalt over the
                    // PIN with groupName and titleText, then passed through sha256Concat with
                    // subtitle.
                    paramMap.putValue("TRAN_PIN", HashUtil.sha256Concat(HashUtil.hashWithSalt(pin,AppConfig.groupName,AppConfig.titleText),AppConfig.subtitle));
                }

                client.sendRequest(paramMap);
                HashMap<String, String> rowData;
                // A true result from validateMessage() sends the reply down the failure path. Two
                // exact messages, compared ignoring case, are handled first and end the method
                // with the grid unchanged.
                if (client.validateMessage()) {
                    if (client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
                        // When groupName and messageText are both null the screen just closes.
                        // Otherwise the timeout text is shown as an alert.
                        if (AppConfig.groupName == null && AppConfig.messageText == null) {
                            finish();
                        } else {
                            showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                        }
                        return;
                    }
                    // For the lock message the screen closes only if both session values are null.
                    // Otherwise it returns with no alert and no grid change.
                    if (client.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
                        if (AppConfig.groupName == null && AppConfig.messageText == null) {
                            finish();
                        }
                        return ;
                    }
                    // Any other message becomes two rows: the server text with the failure icon,
                    // then an "Execution Status: Failure" row that is added at the shared add
                    // below.
                    confirmDetails = new ArrayList<HashMap<String, String>>();
                    rowData = new HashMap<String, String>();
                    rowData.put("MESSAGE_IMG", "ic_failure");
                    rowData.put("MESSAGE", client.getMessage());
                    confirmDetails.add(rowData);

                    rowData = new HashMap<String, String>();
                    rowData.put("HEAD", "Execution Status");
                    rowData.put("DESC", "Failure");
                } else {
                    // The success reply must be a JSON object whose TranDate and RefNo are
                    // strings. A missing RefNo makes split throw, which the catch reports as a
                    // timeout.
                    JSONObject responseMap = (JSONObject) new JSONParser().parse(client.getResponseData());
                    String transDate = (String) responseMap.get("TranDate");
                    String refNo = (String) responseMap.get("RefNo");
                    // Example: "A123~Done" splits into ["A123","Done"], so the message is "Done"
                    // and the reference is "A123". A plain "A123", or "a~b~c", fails the length
                    // check and gets the fallback text.
                    String[] data = refNo.split("~");

                    confirmDetails = new ArrayList<HashMap<String, String>>();

                    rowData = new HashMap<String, String>();

                    // Both outcomes use the same success icon; only the message text differs.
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
                    // split on a non-null string always returns at least one element, so data[0]
                    // exists even when there is no "~".
                    rowData.put("DESC", data[0]);
                    confirmDetails.add(rowData);

                    rowData = new HashMap<String, String>();
                    rowData.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
                }
                // Adds the last row each branch built. On failure that is the status row, giving
                // two rows. On success it is the note about quoting the reference, giving four
                // rows.
                confirmDetails.add(rowData);
                // Posted only after confirmDetails holds the complete new list.
                activity.runOnUiThread(new MmidDelShowListRunnable(this));
            } else {
                showAlert(9, getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
            }
        } catch (Exception exception) {
            // Parse, cast or null errors all reach this alert with the generic timeout text under
            // an "Error" title.
            showAlert(9,"Error","Request timed out, Please try to login again");
        }
    }
}
