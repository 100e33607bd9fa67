/*
 * Shows the closure details for review, takes the transaction PIN and submits the closure, then
 * shows the server's result in the same grid. onCreate copies the entries from the intent into
 * static fields, sizes the PIN field from AppConfig.levelCode, and shows the confirm and PIN
 * layouts while hiding the result layout. runInBackground repeats AccountClosure's validateService
 * request with CONFIRM_REQ "1" and the hashed PIN. It replaces confirmDetails with either failure
 * rows or date and reference rows, refreshes the stored own-account list on success, and posts
 * AccountClosureRefreshRunnable to the UI thread. onBackPressed rebuilds the AccountClosure intent
 * and restores the entries unless isNew is set.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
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

import java.util.ArrayList;
import java.util.HashMap;

public class AccountClosureConfirm extends DefaultActivity {

    public Activity activity;
    public static Context appContext21;
    static GridView confirmGrid;
    private static Button saveButton;
    private static Button cancelButton;
    private static Button newButton;
    /**
     * Boxed flag read by onBackPressed to choose between a NEW and a BACK page; onCreate resets it
     * to false for each new screen.
     */
    static Boolean isNew;

    private static CustomEditText tpinField;
    static LinearLayout confirmLayout;
    static LinearLayout tpinLayout;
    static LinearLayout resultLayout;
    static String title;
    static String mainTitle;
    static String serviceCode;
    static String menuType;
    static String fromAccount;
    static String toAccount;
    static String narration;
    /**
     * Static, and replaced rather than cleared by runInBackground, so an adapter built on the old
     * list keeps showing the old rows until a new adapter is set.
     */
    static ArrayList<HashMap<String, String>> confirmDetails=new ArrayList<HashMap<String, String>>();

    @Override
    public void onBackPressed()
    {
        // Relaunches AccountClosure rather than returning to it, since that screen called finish
        // after starting this one.
        Intent intent = new Intent(appContext21, AccountClosure.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MTITLE", mainTitle);
        intent.putExtra("MENU_TYPE",menuType);
        intent.putExtra("SERVICE_CODE", serviceCode);
        // With isNew false, the entries go back under PAGE_TYPE "BACK", and AccountClosure
        // reselects both accounts by number and restores the remarks; with isNew true, the form
        // starts empty under "NEW".
        if(isNew){
            intent.putExtra("PAGE_TYPE", "NEW");
        }else {
            intent.putExtra("PAGE_TYPE", "BACK");
            intent.putExtra("ACNT_NUMBER", fromAccount);
            intent.putExtra("DEST_ACNT_NUM", toAccount);
            intent.putExtra("NARRATION", narration);
        }

        startActivity(intent);
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.requestconfirmtrf);
            appContext21 = getApplicationContext();
            activity=this;

            isNew=false;
            tpinField = (CustomEditText)findViewById(R.id.tranPintxt);
            // Example: a levelCode of "4" gives the hint "Enter 4 Digit TPin" and a LengthFilter
            // of 4, so the field takes at most four characters. A levelCode that is not a number
            // throws in parseInt, and the catch ends setup with the rest of the screen unbound.
            tpinField.setHint("Enter " + AppConfig.levelCode + " Digit TPin");
            int maxLength = Integer.parseInt(AppConfig.levelCode);
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            tpinField.setFilters(fArray);
            confirmLayout = (LinearLayout)findViewById(R.id.Layout_conf);
            tpinLayout = (LinearLayout)findViewById(R.id.Layout_Tranpin);
            resultLayout = (LinearLayout)findViewById(R.id.Layout_result);
            confirmLayout.setVisibility(LinearLayout.VISIBLE);
            tpinLayout.setVisibility(LinearLayout.VISIBLE);
            resultLayout.setVisibility(LinearLayout.GONE);
            title = getIntent().getExtras().getString("TITLE");
            mainTitle = getIntent().getExtras().getString("MTITLE");
            menuType=getIntent().getExtras().getString("MENU_TYPE");
            serviceCode=getIntent().getExtras().getString("SERVICE_CODE");
            fromAccount=getIntent().getExtras().getString("ACNT_NUMBER");
            toAccount=getIntent().getExtras().getString("DEST_ACNT_NUM");
            narration=getIntent().getExtras().getString("NARRATION");
            TextView titleView = (TextView)findViewById(R.id.ProgramId);
            titleView.setText(title);
            // runInBackground puts the result in a new list, and the grid gets it through a new
            // adapter on the UI thread.
            confirmDetails = (ArrayList<HashMap<String, String>>) getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
            confirmGrid = (GridView)findViewById(R.id.confirm_gride);
            // The grid first shows the HEAD/DESC rows that AccountClosure passed as
            // CONFIRM_DETAILS.
            confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails,appContext21));
            saveButton = (Button)findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new AccountClosureConfirmListener(this));
            cancelButton = (Button)findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new AccountClosureConfirmBackListener(this));
            newButton = (Button)findViewById(R.id.btnNew);
            newButton.setOnClickListener(new AccountClosureListener(this));
            Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
            Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
            titleView.setTypeface(AppConfig.typeface);
            newButton.setTypeface(AppConfig.typeface);
            saveButton.setTypeface(AppConfig.typeface);
            cancelButton.setTypeface(AppConfig.typeface);
            tpinField.setTypeface(AppConfig.typeface);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        }catch(Exception exception){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void runInBackground() {
        try {

            // Without a network, no request is attempted and only the alert below is shown.
            if(isNetworkAvailable()){


                AppConfig.debugMode = true;

                ParamMap paramMap = new ParamMap();
                ServerClient client = new ServerClient();
                client.setMethodName("validateService");

                paramMap.putValue("SERVICE_CODE",serviceCode);
                paramMap.putValue("ACNT_NUMBER", fromAccount);
                paramMap.putValue("DEST_ACNT_NUM", toAccount);
                paramMap.putValue("NARRATION", narration);
                // Same fields as AccountClosure's validation request, with CONFIRM_REQ set to "1"
                // and TRAN_PIN added below.
                paramMap.putValue("CONFIRM_REQ","1" );


                String tranPin=tpinField.getText().toString();
                // The blank check comes after the parameter map is built but before any request is
                // sent, so a blank PIN sends nothing.
                if(tranPin == null || tranPin.trim().equalsIgnoreCase("")){
                    showAlert(9,getResources().getString(R.string.app_name),"Transaction Pin cannot be blank");
                    return;
                }

                // the PIN is never sent in clear: it is hashed twice before the request
                String hashedTranPin = HashUtil.hashWithSalt(tranPin, AppConfig.userId, AppConfig.titleText);
                // The first hash mixes in AppConfig.userId and AppConfig.titleText, and the second
                // mixes in AppConfig.subtitle; only finalTranPin goes into the request.
                String finalTranPin = HashUtil.sha256Concat(hashedTranPin, AppConfig.subtitle);
                paramMap.putValue("TRAN_PIN", finalTranPin);


                client.sendRequest(paramMap);

                if(client.validateMessage()){
                    // These two messages are matched in full, ignoring case, and return early
                    // without updating the grid; any other rejection text falls through to the
                    // failure rows below.
                    if(client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")){
                        if(AppConfig.userId == null && AppConfig.sessionToken == null){
                            finish();
                        }else{
                            showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
                        }

                        return;
                    }
                    else if(client.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")){
                        if(AppConfig.userId == null && AppConfig.sessionToken == null){
                            finish();
                        } else {
                            showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                        }

                        return;
                    }






                    // A new list is built instead of clearing the old one; it holds a message row
                    // with the failure image and a single Execution Status row.
                    confirmDetails = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("MESSAGE_IMG", "ic_failure");
                    map.put("MESSAGE",  client.getMessage());
                    confirmDetails.add(map);


                    HashMap<String, String> map1 = new HashMap<String, String>();

                    map1.put("HEAD",  "Execution Status");
                    map1.put("DESC", "Failure");
                    confirmDetails.add(map1);

                }else{

                    org.json.simple.JSONObject  responseMap = (org.json.simple.JSONObject)  new org.json.simple.parser.JSONParser().parse(client.getResponseData());
                    String tranDate = (String) responseMap.get("TranDate");
                    String refNo = (String) responseMap.get("RefNo");
                    // RefNo is split on "~": "R100~Account closed" gives the message "Account
                    // closed" and the reference "R100". Any count of parts other than two shows
                    // the fixed timeout message, with the first part as the reference. A null
                    // RefNo throws and ends in the catch's alert.
                    String[] refDate=refNo.split("~");

                    confirmDetails = new ArrayList<HashMap<String, String>>();

                    HashMap<String, String> map = new HashMap<String, String>();

                    if(refDate.length==2){
                        map.put("MESSAGE_IMG", "ic_sucess");
                        map.put("MESSAGE", refDate[1]);
                    }else{
                        map.put("MESSAGE_IMG", "ic_sucess");
                        map.put("MESSAGE",  "Request timeout.Please check status of your account.");
                    }

                    confirmDetails.add(map);


                    HashMap<String, String> map1 = new HashMap<String, String>();

                    map1.put("HEAD",  "Date");
                    map1.put("DESC",tranDate);
                    confirmDetails.add(map1);

                    HashMap<String, String> map2 = new HashMap<String, String>();

                    map2.put("HEAD",  "Reference Number");
                    map2.put("DESC", refDate[0]);
                    confirmDetails.add(map2);

                    HashMap<String, String> map3 = new HashMap<String, String>();

                    // The closing row has a MESSAGE but no image and no HEAD.
                    map3.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
                    confirmDetails.add(map3);

                    // refresh the stored account list after the closure
                    AppConfig.debugMode = true;

                    ParamMap paramMap1 = new ParamMap();
                    ServerClient client1 = new ServerClient();
                    client1.setMethodName("getOwnAccounts");

                    // The service code is sent under the key CODE to fetch the own accounts again.
                    paramMap1.putValue("CODE", serviceCode);

                    client1.sendRequest(paramMap1);

                    // Only a reply that is not rejected replaces the stored session token, and
                    // AccountClosure.loadToAccounts reads its "FRMAC" array from that token. A
                    // rejected refresh is ignored, and the success rows are still shown.
                    if(!client1.validateMessage()){

                        org.json.simple.JSONObject  responseMap5 = (org.json.simple.JSONObject)  new org.json.simple.parser.JSONParser().parse(client1.getResponseData());
                        AppConfig.setSessionToken(responseMap5);

                    }
                }

                // Reached after either the failure rows or the success rows are built, but not
                // after the two early returns above.
                activity.runOnUiThread(new AccountClosureRefreshRunnable(this));
            }else{
                showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
            }

        } catch (Exception exception) {
            // Any exception, including a JSON parse error, ends here, with the title "Error"
            // instead of the app name.
            showAlert(9,"Error","Request timed out, Please try to login again");
        }
    }
}
