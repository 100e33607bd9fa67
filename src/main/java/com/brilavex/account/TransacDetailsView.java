/*
 * Shows one account's detail rows in a grid, built from the JSON response that
 * FetchTransactionsTask stored through AppConfig.setOwnerRef. onCreate sets the title and calls
 * populateRows before attaching the adapter, so the adapter gets an already filled list.
 * populateRows reads the ACCOUNT_TYPE extra, adds a header map, one map per entry of TRAN_DETAILS,
 * DEP_DETAILS or LOAN_DETAILS, and for SAVE a footer counting them. The row list and header map
 * are static, so each build clears them first.
 */
package com.brilavex.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class TransacDetailsView extends DefaultActivity {
    /**
     * Reset to the application context on every onCreate and passed to the adapter as its context.
     */
    public static Context appContext19;
    /**
     * Static, so every instance and its adapter share one list; each populateRows clears and
     * refills it.
     */
    private static ArrayList<HashMap<String, String>> arrayOfItems = new ArrayList<HashMap<String, String>>();
    public static HashMap<String, String> allData = new HashMap<String, String>();
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is swallowed, so a failure can leave the screen without its
        // grid or close button.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.transac_detail_view);

            appContext19 = getApplicationContext();
            activity = this;

            TextView txtTitleT = (com.rey.material.widget.TextView) findViewById(R.id.txtTitle);
            // The title is always the mini-statement string, whatever ACCOUNT_TYPE is.
            String title = getResources().getString(R.string.ministmt);
            txtTitleT.setText(title);

            txtTitleT.setTypeface(AppConfig.typeface);
            
            populateRows();
            GridView lv = (GridView) findViewById(R.id.transac_gride);
            lv.setAdapter(new TransacDetailsAdapter(activity, arrayOfItems,
                    appContext19));
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            Button cancelz = (Button) findViewById(R.id.btnCancel);
            // The cancel button finishes this screen through CloseClickListener.
            cancelz.setOnClickListener(new CloseClickListener(this));

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void populateRows() {
        try {
            // With no extras, the throw comes before the clear and the list keeps the previous
            // build's rows; with extras but no ACCOUNT_TYPE, it throws after clearing and the grid
            // stays empty. Both cases are only logged.
            Bundle extras = getIntent().getExtras();
            String accType = extras.getString("ACCOUNT_TYPE");
            arrayOfItems.clear();

            // the shared allData map doubles as the header row of the grid
            allData.clear();

            allData.put("HEADER", accType);

            // Any other account type gets a header map holding only HEADER, so the header row
            // shows no titles and no data rows follow.
            if (accType.equalsIgnoreCase("SAVE")) {
                // table headers
                String h1 = getResources().getString(R.string.tranDate);
                String h2 = getResources().getString(R.string.tranType);
                String h3 = getResources().getString(R.string.tranAmt);

                allData.put("HEAD1", h1);
                allData.put("HEAD2", h2);
                allData.put("HEAD3", h3);
            } else if (accType.equalsIgnoreCase("DEP")) {
                allData.put("HEAD1", "Installment Date");
                allData.put("HEAD2", "Installment Amount");
                allData.put("HEAD3", "Total Amount");
            } else if (accType.equalsIgnoreCase("LOAN")) {
                allData.put("HEAD1", "Repayment Amount");
                allData.put("HEAD2", "From Date");
                allData.put("HEAD3", "Frequency");
            }
            arrayOfItems.add(allData);

            int rowCount = 0;
            // A missing or differently typed array for the account type throws; rows added before
            // the failure stay, and for SAVE the footer is skipped.
            HashMap responseData = (JSONObject) AppConfig.getOwnerRef();
            if (accType.equalsIgnoreCase("SAVE")) {
                JSONArray tranDetails = (JSONArray) responseData
                        .get("TRAN_DETAILS");
                for (Object entry : tranDetails) {
                    HashMap<String, String> details = new HashMap<String, String>();
                    details.clear();
                    HashMap aTran = (JSONObject) entry;
                    details.clear();
                    details.put("SUBTYPE", accType);
                    // Each field goes through toString, so a field missing from any entry throws
                    // and ends the loop there.
                    details.put("TRAN_DATE", aTran.get(
                            "TRAN_DATE").toString());
                    details.put("TRAN_NARR", aTran.get(
                            "TRAN_NARR").toString());
                    details.put("TRAN_AMOUNT", aTran.get(
                            "TRAN_AMOUNT").toString());
                    details.put("TRAN_TYPE", aTran.get(
                            "TRAN_TYPE").toString());
                    arrayOfItems.add(details);
                    rowCount++;
                }
            }

            else if (accType.equalsIgnoreCase("DEP")) {
                JSONArray depDetails = (JSONArray) responseData
                        .get("DEP_DETAILS");
                for (Object entry : depDetails) {
                    HashMap<String, String> details = new HashMap<String, String>();
                    details.clear();
                    HashMap aDeps = (JSONObject) entry;
                    details.clear();
                    details.put("SUBTYPE", accType);
                    details.put("INST_DATE", aDeps.get("INST_DATE")
                            .toString());
                    details.put("INST_AMOUNT",
                            aDeps.get("INST_AMOUNT").toString());
                    details.put("TOTAL_AMOUNT",
                            aDeps.get("TOTAL_AMOUNT").toString());
                    arrayOfItems.add(details);
                    rowCount++;
                }
            } else if (accType.equalsIgnoreCase("LOAN")) {
                JSONArray loanDetails = (JSONArray) responseData
                        .get("LOAN_DETAILS");
                for (Object entry : loanDetails) {
                    HashMap<String, String> details = new HashMap<String, String>();
                    details.clear();
                    HashMap aLoan = (JSONObject) entry;
                    details.clear();
                    details.put("SUBTYPE", accType);
                    details.put("REPAY_AMOUNT",
                            aLoan.get("REPAY_AMOUNT").toString());
                    details.put("REPAY_DATE", aLoan.get("REPAY_DATE")
                            .toString());
                    details.put("FREQUENCY", aLoan.get("FREQUENCY")
                            .toString());
                    arrayOfItems.add(details);
                    rowCount++;
                }
            }
            if (accType.equalsIgnoreCase("SAVE")) { // footer for mini statements only
                HashMap<String, String> footer = new HashMap<String, String>();
                footer.clear();
                // rowCount counts data rows only: three TRAN_DETAILS entries give "*Last 3
                // Transactions", and an empty array gives "*Last 0 Transactions".
                footer.put("FOOTER", "*Last " + rowCount
                        + " Transactions");
                arrayOfItems.add(footer);
            }
        } catch (Exception e) {
            Log.e("TransacDetailsView", "Could not build transaction rows", e);
        }
    }

}
