/*
 * Lists the standing instructions held in the session's stored request reference, lets the user
 * pick one, and asks the server to check whether it can be deleted before moving to the
 * confirmation screen. onCreate clears the static selection fields, fills siList from the "SILIST"
 * array and binds it to a grid, then wires the two buttons to listener objects. runInBackground
 * requires a non-blank siSlNum and sends a validateService request with CONFIRM_REQ "0". On
 * success it hands the selected values and confirmDetails to StandInstViewDeleteConfirm as extras.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import ui.window.style.util.ScreenStyler;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StandInstViewDelete extends DefaultActivity {
  /**
   * An empty siSlNum means no instruction is selected; runInBackground refuses to send while it is
   * blank after trimming.
   */
  public static String siSlNum = "";
  public static String tranAmount = "";
  public static String acntNumber = "";
  public static String crAcNumber = "";
  public static String foreignCurrency = "";
  public static String endDate = "";
  public static String lastDetail = "";
  /**
   * The same static list object is cleared and refilled by loadSiList and then passed to the grid
   * adapter, so its rows are the current stored list.
   */
  private static ArrayList<HashMap<String, String>> siList = new ArrayList<>();
  /**
   * Sent as the CONFIRM_DETAILS extra; nothing in this class adds to it.
   */
  public static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<>();
  public static Context appContext73;
  public static int position = 0;
  public Activity activity;


  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.standing_inst_view);
      ScreenStyler.apply(StandInstViewDelete.this, 2, 0, null);
      StandInstViewDelete.appContext73 = getApplicationContext();
      activity = StandInstViewDelete.this;
      TextView title = (com.rey.material.widget.TextView) this.findViewById(R.id.txtTitle);
      title.setText(this.getIntent().getExtras().getString("TITLE"));
      Typeface font = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
      title.setTypeface(font);


      // The selection fields are static and outlive any one screen, so they are reset here to keep
      // values from an earlier visit out of the next request.
      position = 0;
      siSlNum = "";
      tranAmount = "";
      acntNumber = "";
      crAcNumber = "";
      foreignCurrency = "";
      endDate = "";
      lastDetail = "";



      // Runs before the adapter is created so that the grid starts with the loaded rows.
      loadSiList();
      final GridView siListGrid = (GridView) findViewById(R.id.transac_gride);
      siListGrid.setAdapter(new StandingInstructionAdapter(activity, siList, StandInstViewDelete.appContext73));


      Button saveButton = (Button) findViewById(R.id.btnSave);
      saveButton.setOnClickListener(new StandInstViewDeleteClick(this));

      Button cancelButton = (Button) findViewById(R.id.btnCancel);
      cancelButton.setOnClickListener(new StandInstViewDeleteCloseClickListener(this));
      // 0x02 is WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, which keeps the soft keyboard
      // closed when the screen opens.
      this.activity.getWindow().setSoftInputMode(0x02);
    } catch (Exception e) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();


  }


  @Override
  public void runInBackground() {
    try {

      if(siSlNum.trim().equalsIgnoreCase("")){
        showAlert(9,getResources().getString(R.string.app_name), "Select any one Standing Instruction");
        return;
      }
      if (isNetworkAvailable()) {
        final String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");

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

        // "0" asks only for validation, with no PIN; the confirm screen later resends the same
        // fields with "1" and a hashed TRAN_PIN.
        paramMap.putValue("CONFIRM_REQ", "0");




        serverClient.sendRequest(paramMap);
        // The negated check means a false validateMessage result is the success path that moves
        // forward; true leads to the error handling below.
        if (!serverClient.validateMessage()) {
          Intent nextActivity = new Intent(appContext73, StandInstViewDeleteConfirm.class);
          nextActivity.putExtra("TITLE", this.getIntent().getExtras().getString("TITLE"));
          nextActivity.putExtra("MTITLE", this.getIntent().getExtras().getString("MTITLE"));
          nextActivity.putExtra("MENU_TYPE", this.getIntent().getExtras().getString("MENU_TYPE"));
          nextActivity.putExtra("CONFIRM_DETAILS", confirmDetails);
          nextActivity.putExtra("SI_SL_NUM", siSlNum);
          nextActivity.putExtra("TRAN_AMT", tranAmount);
          nextActivity.putExtra("ACNT_NUMBER", acntNumber);
          nextActivity.putExtra("CR_AC_NUM", crAcNumber);
          nextActivity.putExtra("FRCY", foreignCurrency);
          nextActivity.putExtra("E_DATE", endDate);
          nextActivity.putExtra("SERVICE_CODE", serviceCode);
          startActivity(nextActivity);
          finish();
        } else {
          // When both the user id and the session token are null, the screen closes instead of
          // showing the server message.
          if (AppConfig.userId == null && AppConfig.sessionToken == null) {
            finish();
          } else {
            showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
          }
        }

      } else {
        showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
      }
    } catch (Exception e) {
      // Any exception, including a missing extras bundle, is reported with the same connection
      // message.
      showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
    }
  }

  public void loadSiList() {
    try {
      siList.clear();
      JSONObject requestRef = (JSONObject) AppConfig.getRequestRef();

      JSONArray responseList = (JSONArray) requestRef.get("SILIST");
      Iterator it1 = responseList.iterator();
      while (it1.hasNext()) {

        HashMap<String, String> mem = new HashMap<String, String>();
        mem.clear();

        JSONObject responseMap = (JSONObject) it1.next();
        String option = responseMap.get("SI").toString();
        // DTL holds amount, frequency, end date, debit and credit details separated by "@@@"
        String[] desc = responseMap.get("DTL").toString().split("@@@");
        String description1 = desc[0];
        String description2 = desc[1];
        String description3 = desc[2];
        String description4 = desc[3];
        String description5 = desc[4];
        String description6 = desc[5];
        String description7 = desc[6];


        mem.clear();

        mem.put("SI", option);
        // The whole DTL string is stored next to its split parts.
        mem.put("DTL", responseMap.get("DTL").toString());
        mem.put("AMOUNT", description1);
        mem.put("FREQ", description2);
        mem.put("END_DATE", description3);
        mem.put("DEBIT", description4);
        mem.put("DEBIT_ACNO", description5);
        mem.put("CREDIT", description6);
        mem.put("CREDIT_ACNO", description7);


        siList.add(mem);


      }
    } catch (Exception e) {
    }
  }
}
