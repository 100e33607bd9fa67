/*
 * Backs an account list whose rows are either section headings or account cards, and starts a
 * background fetch of one account's details. getView picks the row kind from each map's keys and
 * gives the card buttons listeners that receive this adapter. loadTransactions runs
 * FetchTransactionsTask, which shows a progress dialog, picks a server method from the account
 * link, sends the request, stores the parsed JSON through AppConfig.setOwnerRef and opens
 * TransacDetailsView. A non-null task result is then shown as an error on the UI thread.
 */
package com.brilavex.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountsAdapter2 extends BaseAdapter {

    /**
     * Per adapter; each constructor sets it from its own activity.
     */
    private LayoutInflater inflater = null;
    /**
     * The list is held by reference, not copied, so getCount and getView read whatever it holds at
     * the time they are called.
     */
    ArrayList<HashMap<String, String>> items;
    ContentValues values = new ContentValues();
    /**
     * A separate instance built by this adapter, not the activity passed in; fetches use its
     * progress dialog and its network check.
     */
    DefaultActivity base = new DefaultActivity();
    /**
     * context supplies resources and the Intent's package context; activity supplies the inflater,
     * dialogs, UI-thread posting and startActivity.
     */
    Context context;
    Activity activity;

    public AccountsAdapter2(Activity a, ArrayList<HashMap<String, String>> d,
                           Context context) {
        this.context = context;
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a non-cancelable dialog titled with the app name and one Ok button handled by
     * SubAdapterDialogListener; any failure while building or showing it is swallowed, and no
     * dialog appears.
     */
    public void showAlert(String p_pMessage) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder
                    .setMessage(p_pMessage)
                    .setTitle(context.getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new SubAdapterDialogListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Arguments must follow doInBackground's order: account number, link as "LINK~SUBLINK",
     * account type, deposit type. A new task is built per call because an AsyncTask instance can
     * execute only once.
     */
    public void loadTransactions(String cnumber, String ctype, String accType,
                                 String depType) {
        FetchTransactionsTask fectTran = new FetchTransactionsTask();
        fectTran.execute(cnumber, ctype, accType, depType);
    }

    /**
     * Fetches details for one account, stores the parsed response through AppConfig.setOwnerRef
     * and opens TransacDetailsView. It returns an error message, or null when the screen was
     * opened.
     */
    class FetchTransactionsTask extends AsyncTask<String, String, String> {
        final AccountsAdapter2 outer = AccountsAdapter2.this;

        @Override
        protected void onPreExecute() {
            try {

                // The dialog is created only when base has none yet, so later fetches reconfigure
                // and show the same one; a failure here is swallowed and the fetch still runs.
                if (base.progressDialog == null) {
                    base.progressDialog = new ProgressDialog(activity);
                }

                base.progressDialog.setTitle("Processing...");
                base.progressDialog.setMessage("Please wait.");
                base.progressDialog.setCancelable(false);
                base.progressDialog.setIndeterminate(true);

                base.progressDialog.show();

            } catch (Exception e) {

            }

        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String errMsg = null;
                // Without a network the request is skipped and the fixed connection message
                // becomes the result.
                if (base.isNetworkAvailable()) {
                    String titleT = "";

                    String accNumberT = args[0];
                    String acc_linkTmp = args[1];
                    // A value without '~' gives a one-element array, so reading index 1 throws.
                    // The catch then returns an error message.
                    String[] acctmp = acc_linkTmp.split("\\~");
                    String acc_linkT = acctmp[0];
                    String acc_sublinkT = acctmp[1];
                    String acc_typeT = args[2];
                    String dep_typeT = args[3];

                    AppConfig.debugMode = true;

                    ParamMap paramMap = new ParamMap();
                    ServerClient serverClient = new ServerClient();

                    paramMap.putValue("ACNT_NUMBER", accNumberT);

                    // Traced choices, all ignoring case: DEP with deposit type RD uses
                    // getTranDetails, other DEP getDepositDetails; LOAN with sublink TRAN uses
                    // getTranDetails, other LOAN getLoanDetails; SAVE uses getPPFTranDetails for
                    // account type PPF, else getTranDetails. A link other than SAVE, DEP or LOAN
                    // sets no method name here and leaves the title empty.
                    if (!acc_linkT.equalsIgnoreCase("SAVE")) { // if the type is not savings

                        if (acc_linkT.equalsIgnoreCase("DEP")) {
                            if (dep_typeT.equalsIgnoreCase("RD")) {
                                titleT = "Mini Statement";
                                serverClient
                                        .setMethodName("getTranDetails");
                            } else {
                                titleT = "Installment Details";
                                serverClient
                                        .setMethodName("getDepositDetails");
                            }
                        } else if (acc_linkT.equalsIgnoreCase("LOAN")) {
                            if (acc_sublinkT.equalsIgnoreCase("TRAN")) {
                                titleT = "Mini Statement";
                                serverClient
                                        .setMethodName("getTranDetails");
                            } else {
                                titleT = "Repayment Details";
                                serverClient
                                        .setMethodName("getLoanDetails");
                            }
                        }
                    } else { // if the account is savings
                        titleT = "Mini Statement";
                        if (acc_typeT.equalsIgnoreCase("PPF")) {
                            serverClient
                                    .setMethodName("getPPFTranDetails");
                        } else {
                            serverClient
                                    .setMethodName("getTranDetails");
                        }
                    }

                    serverClient.sendRequest(paramMap);
                    if (serverClient.validateMessage()) { // the server answered with an error
                        errMsg = serverClient.getMessage();
                    } else {
                        // The response is stored before the screen starts because
                        // TransacDetailsView reads it back through AppConfig.getOwnerRef; a reply
                        // that is not a JSON object fails the cast and ends in the generic error.
                        AppConfig.setOwnerRef((JSONObject) new JSONParser()
                                .parse(serverClient.getResponseData()));

                        // intent set
                        String ACCOUNT_TYPET = null;
                        // Mini-statement cases map to SAVE so the details screen uses its
                        // transaction rows: LOAN with sublink TRAN gives SAVE, LOAN with any other
                        // sublink gives the link as passed, DEP with RD gives SAVE. The link keeps
                        // its original case; the details screen compares ignoring case.
                        if (acc_linkT.equalsIgnoreCase("LOAN")) {
                            if (acc_sublinkT.equalsIgnoreCase("TRAN")) {
                                ACCOUNT_TYPET = "SAVE";
                            } else {
                                ACCOUNT_TYPET = acc_linkT;
                            }
                        } else if (acc_linkT.equalsIgnoreCase("DEP")) {
                            if (dep_typeT.equalsIgnoreCase("RD")) {
                                ACCOUNT_TYPET = "SAVE";
                            } else {
                                ACCOUNT_TYPET = acc_linkT;
                            }

                        } else {
                            ACCOUNT_TYPET = acc_linkT;
                        }
                        Intent transDtls = new Intent(context,
                                TransacDetailsView.class);
                        transDtls.putExtra("TITLE", titleT);
                        transDtls.putExtra("ACCOUNT_TYPE",
                                ACCOUNT_TYPET);
                        transDtls.putExtra("ACC_TYPE", acc_typeT);
                        // Called before this method returns, so onPostExecute dismisses the
                        // progress dialog only after startActivity has been called.
                        activity.startActivity(transDtls);
                    }
                } else { // if network is not available
                    errMsg = "Couldn't connect to server,Cannot Proceed";
                }

                // Null means success here; a failure caught below returns an error message.
                return errMsg;
            } catch (Exception e) {
            }
            // Reached only after a caught exception, for example a failed parse or fewer than four
            // arguments.
            return "Unable to process the request,Cannot Proceed";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissal has its own try so a failing dismiss still lets the error be reported.
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the error
                // runnable at once.
                if (base.progressDialog != null) {
                    try {
                        base.progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }

                if (result != null) {
                    SubAdapterErrorRunnable errRun = new SubAdapterErrorRunnable(
                            this, result);
                    activity.runOnUiThread(errRun);
                }
            } catch (Exception e) {
            }

        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not the row map; callers needing the data must index items.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        HashMap<String, String> subAccMap = new HashMap<String, String>();

        subAccMap = items.get(position);
        // Every call inflates a new row and ignores convertView, so no view state carries over
        // between positions. Maps with a KEY entry become section headings showing KEYDESC; all
        // others become account cards.
        if (subAccMap.containsKey("KEY")) {

            vi = new View(context);
            vi = inflater.inflate(R.layout.accounts_type_sub, null);
            TextView text = (TextView) vi.findViewById(R.id.txtAccountTypeDesc);
            text.setText(subAccMap.get("KEYDESC"));

            Typeface typeface = Typeface.createFromAsset(vi.getResources()
                    .getAssets(), "Sansation-Regular.ttf");

            text.setTypeface(AppConfig.typeface);

        } else {
            vi = new View(context);
            vi = inflater.inflate(R.layout.accounts_type_sub_dtls, null);

            // Backgrounds cycle through AppConfig.whiteSolid by position: with two colors,
            // position 5 takes index 1. An empty array would make the modulo throw
            // ArithmeticException.
            int colorPos = position % AppConfig.whiteSolid.length;
            vi.setBackgroundColor(AppConfig.whiteSolid[colorPos]);

            TextView aCnumber = (TextView) vi
                    .findViewById(R.id.txtAccountNumber);
            TextView aCname = (TextView) vi.findViewById(R.id.txtAccountName);
            TextView aCurr = (TextView) vi.findViewById(R.id.txtCurrency);
            TextView aCBal = (TextView) vi.findViewById(R.id.txtBalance);
            TextView aCbank = (TextView) vi.findViewById(R.id.txtBranch);
            TextView aCType = (TextView) vi.findViewById(R.id.txtAccontType);
            TextView aCLink = (TextView) vi.findViewById(R.id.hidAccontType);
            Button vwDtls = (Button) vi.findViewById(R.id.viewDetails);
            Button vwTran= (Button) vi.findViewById(R.id.viewTran);
            Button vwSched = (Button) vi.findViewById(R.id.repaysche);

            LinearLayout tranDetails = (LinearLayout) vi.findViewById(R.id.layout_trandtl);
            LinearLayout repayDetails = (LinearLayout) vi.findViewById(R.id.layout_repaysche);

            // Hidden for every card; nothing below shows it again.
            repayDetails.setVisibility(View.GONE);

            // Cards need ACC_LINK and AMOUNT_COLOR, and DEP cards also ORDER, or equalsIgnoreCase
            // throws. For DEP, ORDER 15 hides the transaction area, 16 shows it with the
            // mini-statement label, and any other value keeps the layout's defaults.
            if (subAccMap.get("ACC_LINK").equalsIgnoreCase("DEP")) {
                if(subAccMap.get("ORDER").toString().equalsIgnoreCase("15")) {
                    tranDetails.setVisibility(View.GONE);
                }
                else if(subAccMap.get("ORDER").toString().equalsIgnoreCase("16")) {
                    tranDetails.setVisibility(View.VISIBLE);
                    vwTran.setText(vi.getResources().getString(R.string.ministmt));
                }
            }
            else {
                if (subAccMap.get("ACC_LINK").equalsIgnoreCase("SAVE")) {
                    vwTran.setText(vi.getResources().getString(R.string.ministmt));
                } else {
                    vwTran.setText(vi.getResources().getString(R.string.ministmt));
                    repayDetails.setVisibility(View.GONE);
                }
            }

            aCnumber.setTypeface(AppConfig.typeface);
            aCname.setTypeface(AppConfig.typeface);
            aCbank.setTypeface(AppConfig.typeface);
            aCType.setTypeface(AppConfig.typeface);
            vwDtls.setTypeface(AppConfig.typeface);
            vwTran.setTypeface(AppConfig.typeface);
            vwSched.setTypeface(AppConfig.typeface);

            vwDtls.setClickable(true);
            // Each button's tag carries the row position, so the clicked view itself identifies
            // its row.
            vwDtls.setTag(position);
            vwDtls.setOnClickListener(new SubAccountDetailsClickListener(this));

            vwTran.setClickable(true);
            vwTran.setTag(position);
            vwTran.setOnClickListener(new SubAccountTranClickListener(this));

            aCnumber.setText(subAccMap.get("ACNT_NUMBER"));
            aCname.setText(subAccMap.get("ACNT_NAME"));
            // Currency text is fixed; the balance alone gets the rupee font, loaded from assets
            // again for each card.
            aCurr.setText("INR");
            aCbank.setText(subAccMap.get("ACNT_BRANCH"));
            aCType.setText(subAccMap.get("ACNT_TYPE"));
            aCLink.setText(subAccMap.get("ACC_LINK"));
            aCBal.setText(subAccMap.get("AVL_BAL"));

            Typeface retService = Typeface.createFromAsset(vi.getResources()
                    .getAssets(), "Rupee_Foradian.ttf");

            aCBal.setTypeface(retService);

            int colorfulN = 0;

            // RED in any case gives a red balance; any other value gives dark blue.
            if (subAccMap.get("AMOUNT_COLOR").equalsIgnoreCase(
                    "RED")) {
                colorfulN = Color.rgb(202, 2, 30);
            } else {
                colorfulN = Color.rgb(1, 19, 126);
            }

            aCBal.setTextColor(colorfulN);

        }
        return vi;
    }
}
