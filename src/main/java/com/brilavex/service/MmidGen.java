/*
 * Lets the user pick an account from cached login data and passes it, along with the customer's
 * mobile number, on to MmidGenConfirm. onCreate wires the views and calls loadAccounts, which
 * fills the spinner from the NONMMIDAC_LIST array. runInBackground turns the selection into two
 * confirmation rows, starts MmidGenConfirm with those rows and the navigation extras, and then
 * closes this screen. No server request is made here; the only data source is
 * AppConfig.getAuthHolder().
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import ui.window.style.util.ScreenStyler;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MmidGen extends DefaultActivity {

	private static Spinner accountSpinner;
    private static Button generateButton;
    public static Context appContext;
    /**
     * Starts as "" and is overwritten from the SERVICE_CODE extra in onCreate.
     */
    public static String serviceCode = "";
    private static String title, menuTitle, menuType, mobileNumber;
    /**
     * Static list that runInBackground clears and refills each time, then puts into the intent as
     * CONFIRM_DETAILS.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
    private static ArrayList<HashMap<String, String>> accountDetails = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> accountMap = new HashMap<String, String>();
    private static int accountCount;
    private static LinearLayout layout1,layout2;
    private static View topDivider;
    public Activity activity;
    /**
     * Backing list for the spinner adapter. loadAccounts clears it first, so calling it again does
     * not duplicate entries.
     */
    List<String> accountnumbers =new ArrayList<String>();

    /**
     * Builds a non-cancellable dialog titled with the app name whose only button is OK, handled by
     * MmidGenDialogCloseListener. Any exception while building or showing it is ignored.
     */
    public void showMessage(String message) {
        try { 
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok", new MmidGenDialogCloseListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen and starts nothing.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mmid_gen);
            ScreenStyler.apply(this, 2, 0, null);

            // Static, so code outside this instance can read the application context.
            appContext = getApplicationContext(); // To access the value from
                                                  // different activity
            activity = this;
     
            accountSpinner = (Spinner) findViewById(R.id.txtAccountNum);
            generateButton = (Button)findViewById(R.id.generateMmid);
            topDivider = findViewById(R.id.topDivider);

            layout1=(LinearLayout)findViewById(R.id.Layout1);
            layout2=(LinearLayout)findViewById(R.id.Layout2);

            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
            serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
     
            
            TextView header = (TextView) findViewById(R.id.ProgramId);
            TextView topheader = (TextView) findViewById(R.id.TextView01);
            header.setText(title);
            header.setTypeface(AppConfig.typeface);
            topheader.setTypeface(AppConfig.typeface);

            generateButton.setTypeface(AppConfig.typeface);

            // Must run after the layouts, button, divider and activity are assigned, because
            // loadAccounts reads all of them.
            loadAccounts();
            generateButton.setOnClickListener(new MmidGenViewClickListener(this));

            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Button cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new MmidGenCloseListener(this));
        } catch (Exception exception) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the screen whenever groupName and messageText are both null. The confirm screens
        // use the same check after a server reply.
        if (AppConfig.groupName == null && AppConfig.messageText == null) {
           finish();
        }

    }

    @Override
    public void runInBackground()
    {
        try
        {

            // The auth holder must be a JSONObject holding a CUST_MOBNO object that has a
            // MOBILE_NUMBER string. If either is missing, the exception goes to the catch below.
            JSONObject mmid=(JSONObject)AppConfig.getAuthHolder();
            JSONObject mobileno = (JSONObject)mmid.get("CUST_MOBNO");
            mobileNumber =(String) mobileno.get("MOBILE_NUMBER");

            // Clears the shared static list instead of creating a new one, so it always holds
            // exactly the two rows built below.
            confirmDetails.clear();
            HashMap<String, String> rowData = null;

            rowData = new HashMap<String, String>();
            rowData.put("HEAD", "Account Number");
            // The same trimmed spinner text feeds both this row and the ACNT_NUMBER extra, so the
            // confirm screen shows and sends one value.
            rowData.put("DESC", String.valueOf(accountSpinner.getSelectedItem()).trim());
            confirmDetails.add(rowData);

            rowData = new HashMap<String, String>();
            rowData.put("HEAD", "Mobile Number");
            rowData.put("DESC", mobileNumber);
            confirmDetails.add(rowData);

            // The rows are built before the network check. With no network the alert is shown and
            // this screen stays open.
            if (isNetworkAvailable()) {
                Intent intent = new Intent(  appContext, MmidGenConfirm.class);
                intent.putExtra("TITLE", title);
                intent.putExtra("MTITLE", menuTitle);
                intent.putExtra("MENU_TYPE", menuType);
                intent.putExtra("CONFIRM_DETAILS", confirmDetails);
                intent.putExtra("SERVICE_CODE", serviceCode);
                intent.putExtra("ACNT_NUMBER", String.valueOf(accountSpinner.getSelectedItem()).trim());
                intent.putExtra("MOBILE_NO", mobileNumber);
                startActivity(intent);
                // Closing here leaves MmidGenConfirm's back handler to relaunch this screen when
                // needed.
                finish();

            } else {
                showAlert(9,getResources().getString(R.string.app_name),
        			 "Couldn't connect to server,Cannot Proceed");
            }

        } catch (Exception exception) {
            // Any failure above, such as missing mobile data, is reported with the timeout text.
            showAlert(9,getResources().getString(R.string.app_name),
        			 "Request timed out, Please try to login again");
        }

    }



    public void loadAccounts()
    {
        accountnumbers.clear();

        // Each element of NONMMIDAC_LIST must be a JSONObject with ACCOUNT_NUMBER. toString()
        // turns a numeric value into its decimal text.
        JSONArray accountlist=(JSONArray)((JSONObject)AppConfig.getAuthHolder()).get("NONMMIDAC_LIST");
        accountCount=0;

        Iterator itr = accountlist.iterator();

        while(itr.hasNext()){
            JSONObject responseMap = (JSONObject)itr.next();
            accountnumbers.add(responseMap.get("ACCOUNT_NUMBER").toString());
            // accountCount ends equal to the list size; for example, three entries give 3.
            accountCount=accountCount+1;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.row_spn,accountnumbers);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);

        // With no accounts only the dialog appears. No adapter is set and nothing is made visible
        // here, so the layouts and button stay as the layout defines them.
        if(accountCount==0)
        {
            showMessage("No Records Found.");
        }
        else{
            // the rey spinner takes its list once it has items (an empty one makes setAdapter throw)
            accountSpinner.setAdapter(adapter);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            generateButton.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
        }
    }

}
