/*
 * Shows the confirmation rows for a standing-instruction deletion, takes a transaction PIN, sends
 * the confirmed request and then swaps in result rows. onCreate copies the intent extras into
 * static fields, limits the PIN field to AppConfig.mpinLength characters and binds confirmDetails
 * to a grid. runInBackground reads those statics, hashes the PIN twice and sends validateService
 * with CONFIRM_REQ "1". It then rebuilds confirmDetails from the response or the error and, on
 * success, stores a fresh getSIList response for the list screen. After that it posts a runnable
 * to the UI thread. Back navigation reopens the list screen, and onDestroy drops the static view
 * references.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class StandInstViewDeleteConfirm extends DefaultActivity {
  /**
   * The views are held in static fields that outlive the activity instance, so onDestroy sets them
   * to null.
   */
  private static Button saveButton, cancelButton, newButton;
  static GridView confirmGrid;
  public Activity activity;
  static String title;
  static String menuTitle;
  static String menuType;
  static String serviceCode;
  static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
  public static Context appContext74;
  static Boolean confirmed;
  static LinearLayout confirmLayout, tranPinLayout,resultLayout;
  private static CustomEditText tranPinField;
  private static String siSlNum;
  private static String tranAmount;
  private static String acntNumber = "";
  private static String crAcNumber = "";
  private static String foreignCurrency = "";
  private static String endDate = "";

  @Override
  public void onBackPressed() {
    // Only the four menu extras are passed back; the list screen clears its own selection when it
    // is created.
    Intent nextActivity = new Intent(appContext74, StandInstViewDelete.class);
    nextActivity.putExtra("TITLE", title);
    nextActivity.putExtra("MTITLE", menuTitle);
    nextActivity.putExtra("MENU_TYPE", menuType);
    nextActivity.putExtra("SERVICE_CODE", serviceCode);
    startActivity(nextActivity);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.requestconfirmtrf);
      StandInstViewDeleteConfirm.appContext74 = getApplicationContext();
      this.activity = StandInstViewDeleteConfirm.this;

      confirmed = false;
      tranPinField = (CustomEditText) findViewById(R.id.tranPintxt);
      // mpinLength is used both as hint text and as the length limit. For example, "4" gives
      // "Enter 4 Digit TPin" and LengthFilter(4), so a fifth character is rejected. A non-numeric
      // value makes parseInt throw, and the empty catch ends setup at that point.
      tranPinField.setHint("Enter "+ AppConfig.mpinLength+" Digit TPin");
      int MAX_LENGTH = Integer.parseInt(AppConfig.mpinLength);
      InputFilter[] filters = new InputFilter[1];
      filters[0] = new InputFilter.LengthFilter(MAX_LENGTH);
      tranPinField.setFilters(filters);


      confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
      tranPinLayout = (LinearLayout) findViewById(R.id.Layout_Tranpin);
      resultLayout = (LinearLayout) findViewById(R.id.Layout_result);

      // On entry the confirmation and PIN sections are visible and the result section is hidden.
      confirmLayout.setVisibility(View.VISIBLE);
      tranPinLayout.setVisibility(View.VISIBLE);
      resultLayout.setVisibility(View.GONE);

      title = this.getIntent().getExtras().getString("TITLE");
      menuTitle = this.getIntent().getExtras().getString("MTITLE");
      menuType = this.getIntent().getExtras().getString("MENU_TYPE");
      serviceCode = this.getIntent().getExtras().getString("SERVICE_CODE");

      // These six values are resent unchanged in the confirmed request, so they must match what
      // the list screen validated.
      siSlNum = this.getIntent().getExtras().getString("SI_SL_NUM");
      tranAmount = this.getIntent().getExtras().getString("TRAN_AMT");
      acntNumber = this.getIntent().getExtras().getString("ACNT_NUMBER");
      crAcNumber = this.getIntent().getExtras().getString("CR_AC_NUM");
      foreignCurrency = this.getIntent().getExtras().getString("FRCY");
      endDate = this.getIntent().getExtras().getString("E_DATE");


      // This local title hides the static field of the same name, which is why the next line
      // qualifies it with the class name.
      TextView title = (com.rey.material.widget.TextView) this.findViewById(R.id.ProgramId);
      title.setText(StandInstViewDeleteConfirm.title);

      // runInBackground later replaces this list with the result rows.
      confirmDetails = (ArrayList<HashMap<String, String>>) this.getIntent().getExtras().getSerializable("CONFIRM_DETAILS");
      confirmGrid = (GridView) findViewById(R.id.confirm_gride);
      confirmGrid.setAdapter(new ConfirmGridAdapter(activity, confirmDetails, StandInstViewDeleteConfirm.appContext74));

      saveButton = (Button) findViewById(R.id.btnSave);
      saveButton.setOnClickListener(new StandInstViewDeleteConfirmRefreshClickListener(this));

      cancelButton = (Button) findViewById(R.id.btnCancel);
      cancelButton.setOnClickListener(new StandInstDeleteClickListener(this));

      newButton = (Button) findViewById(R.id.btnNew);
      newButton.setOnClickListener(new StandInstViewDeleteClickListener(this));

      Typeface font2 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
      Typeface font4 = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
      title.setTypeface(AppConfig.appTypeface);
      newButton.setTypeface(AppConfig.appTypeface);
      saveButton.setTypeface(AppConfig.appTypeface);
      cancelButton.setTypeface(AppConfig.appTypeface);
      tranPinField.setTypeface(AppConfig.appTypeface);

      this.activity.getWindow().setSoftInputMode(0x02);
    } catch (Exception e) {
    }

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // The references are cleared only when tranPinField is null or belongs to this activity's
    // window. That way, destroying an older instance does not wipe views that a newer instance has
    // already stored.
    if (tranPinField == null || tranPinField.getRootView() == getWindow().getDecorView()) {
      saveButton = null;
      cancelButton = null;
      newButton = null;
      confirmGrid = null;
      confirmLayout = null;
      tranPinLayout = null;
      resultLayout = null;
      tranPinField = null;
    }
    super.onDestroy();
  }

  @Override
  public void runInBackground() {
    try {
      if (isNetworkAvailable()) {

        AppConfig.debugMode = true;
        app.request.ParamMap paramMap = new app.request.ParamMap();
        ServerClient serverClient = new ServerClient();
        serverClient.setMethodName("validateService");

        paramMap.putValue("SERVICE_CODE", serviceCode);
        paramMap.putValue("SI_SL_NUM", siSlNum);
        paramMap.putValue("TRAN_AMT", tranAmount);
        paramMap.putValue("ACNT_NUMBER", acntNumber);
        paramMap.putValue("CR_AC_NUM", crAcNumber);
        paramMap.putValue("FRCY", foreignCurrency);
        paramMap.putValue("E_DATE", endDate);

        paramMap.putValue("CONFIRM_REQ", "1");

        // If onDestroy has already nulled tranPinField, this throws, and the catch shows the
        // timed-out alert.
        String tranPin = tranPinField.getText().toString();
        // The PIN is hashed with the user id and hash key, then again with the salt key
        if(tranPin!=null && !tranPin.trim().equalsIgnoreCase("")) {
            tranPin = com.brilavex.common.HashUtil.hashWithSalt(tranPin,AppConfig.userId, AppConfig.hashKey);
        } else {
          showAlert(9, this.getResources().getString(R.string.app_name),
              "Transaction Pin cannot be blank");
          return;
        }
        // The second hash is applied to the output of the first, and only this final value is sent
        // as TRAN_PIN.
        tranPin = com.brilavex.common.HashUtil.sha256Concat(tranPin,AppConfig.saltKey);
        paramMap.putValue("TRAN_PIN", tranPin);

        serverClient.sendRequest(paramMap);

        // A false validateMessage result is the success path.
        if (!serverClient.validateMessage()) {

            JSONParser json1 = new JSONParser();
            JSONObject responseMap = (JSONObject) json1.parse(serverClient.getResponseData());

            String tranDate = (String) responseMap.get("TranDate");
            // RefNo is split on "~". "R1~Deleted" gives two parts, so the success image, the
            // message "Deleted" and reference R1 are shown. "R1" alone gives one part, so the
            // failure image and the timeout text are shown, still with reference R1. A missing
            // RefNo throws and ends in the catch.
            String[] refNum = ((String) responseMap.get("RefNo")).split("~");
            // A new list replaces the one built in onCreate. Its rows are, in order: the status
            // message, Date, Reference Number and the closing note.
            confirmDetails = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> mem = new HashMap<String, String>();

            if (refNum.length == 2) {
                mem.put("MESSAGE_IMG","ic_sucess");
                mem.put("MESSAGE", refNum[1]);
            } else {
                mem.put("MESSAGE_IMG","ic_failure");
                mem.put("MESSAGE", "Request timeout.Please check status of your account.");
            }

            confirmDetails.add(mem);

            mem = new HashMap<String, String>();
            mem.put("HEAD", "Date");
            mem.put("DESC", tranDate);

            confirmDetails.add(mem);

            mem = new HashMap<String, String>();
            mem.put("HEAD", "Reference Number");
            mem.put("DESC", refNum[0]);
            confirmDetails.add(mem);
            mem = new HashMap<String, String>();
            mem.put("MESSAGE", "Please quote your Reference number for all the queries related to this request.");
            confirmDetails.add(mem);

            // Refresh the stored standing instruction list
            AppConfig.debugMode = true;
            app.request.ParamMap paramMap1 = new app.request.ParamMap();
            ServerClient serverClient1 = new ServerClient();
            serverClient1.setMethodName("getSIList");
            paramMap1.putValue("CODE", serviceCode);
            serverClient1.sendRequest(paramMap1);

            // The stored reference is replaced only on success. Otherwise the older list stays,
            // and the list screen's loadSiList reads it again.
            if (!serverClient1.validateMessage()) {
              JSONParser json = new JSONParser();
              JSONObject requestRef = (JSONObject) json.parse(serverClient1.getResponseData());
              AppConfig.setRequestRef(requestRef);
            }

        } else {
          // The server message is compared case-insensitively against fixed texts. Both special
          // cases return before any result rows are built or posted.
          if(serverClient.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
            if (AppConfig.userId == null && AppConfig.sessionToken == null)
              finish();
            else
              showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
            return;
          }
          // On lockout the screen closes only when the session is already cleared. Otherwise it
          // shows the server message and returns with no result rows.
          if(serverClient.getMessage().equalsIgnoreCase("Maximum number of attempts exceeded, User ID will be locked")) {
            if (AppConfig.userId == null && AppConfig.sessionToken == null)
              finish();
            else
              showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
            return;
          }
          // Any other server error produces two rows: the server message with the failure image,
          // and an Execution Status of Failure.
          confirmDetails = new ArrayList<HashMap<String, String>>();
          HashMap<String, String> mem = new HashMap<String, String>();
          mem.put("MESSAGE_IMG","ic_failure");
          mem.put("MESSAGE", serverClient.getMessage());
          confirmDetails.add(mem);

          mem = new HashMap<String, String>();
          mem.put("HEAD", "Execution Status");
          mem.put("DESC", "Failure");
          confirmDetails.add(mem);
        }
            // This is reached after the success path and the general failure path, but not after
            // the blank-PIN return or either of the two message-specific returns.
            StandInstViewDeleteConfirm.this.activity.runOnUiThread(new StandInstViewDeleteConfirmRunnable(this));

      } else {
        showAlert(9,this.getResources().getString(R.string.app_name),
                "Couldn't connect to server,Cannot Proceed");
      }
    } catch (Exception e) {
      // Every exception, including a JSON parse failure or a missing field, shows this same fixed
      // text with an "Error" title.
      showAlert(9, "Error", "Request timed out, Please try to login again");
    }
  }

}
