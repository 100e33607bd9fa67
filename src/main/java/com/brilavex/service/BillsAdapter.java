/*
 * Turns each HashMap in items into a bill row showing biller short name, bill number, amount and
 * due date, followed by label/value lines that populateRows builds from two '!'-separated strings.
 * Each row's billPay layout gets a BillerSelectClickListener and carries its position as a tag.
 * submitBills runs BillPaySubmitTask: onPreExecute shows the progress dialog held by commonHelper,
 * the background step calls getOwnAccounts, saves the session token and opens BillPayQuciktrf, and
 * onPostExecute dismisses the dialog and passes any message to BillPayFinishRunnable on the UI
 * thread. labelViews and valueViews are static and rebuilt on each getView call.
 */
package com.brilavex.service;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class BillsAdapter extends BaseAdapter {

    private Context context;
    Activity activity;
    ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;
    ContentValues contentValues = new ContentValues();
    /**
     * Private DefaultActivity used for the network check and to hold the progress dialog shared by
     * every submit task this adapter starts.
     */
    DefaultActivity commonHelper = new DefaultActivity();
    int rowCount = 0;
    /**
     * Starting point for the ids of rows built by populateRows, reset to 12346 on each call; the
     * first row sits below 12346 and takes id 12347, and the next row sits below 12347.
     */
    int nextViewId = 12346;
    int currentIndex = 0;
    /**
     * Starts at -1 because populateRows increments it before each use, so the first row fills slot
     * 0 of the static arrays.
     */
    int rowIndex = -1;

    public String statusText;
    int viewId = 0;
    int viewIdTemp = 0;
    /**
     * Static, so every adapter shares these arrays; each populateRows call replaces them, leaving
     * only the views of the most recently built list row.
     */
    static TextView labelViews[];
    static TextView valueViews[];

    public BillsAdapter(Activity mainActivity, ArrayList<HashMap<String, String>> arrayList, Context c) {
        context = c;
        activity = mainActivity;
        items = arrayList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int selectedPosition;


    /**
     * Runs the getOwnAccounts request, then opens BillPayQuciktrf with the nine bill fields. A
     * non-null result is a message for the user; null means the screen was opened.
     */
    class BillPaySubmitTask extends AsyncTask<String, String, String> {
        final BillsAdapter adapter = BillsAdapter.this;
        @Override
        protected String doInBackground(String... stringData) {
            try {
                // The network check comes first and returns a message before AppConfig or the
                // server is touched.
                if (commonHelper.isNetworkAvailable() == false) {
                    return "Couldn't connect to server,Cannot Proceed";
                }
                // Set to true before the server call; this task does not reset it.
                AppConfig.requestInFlight = true;
                ParamMap params = new ParamMap();
                ServerClient sc = new ServerClient();
                sc.setMethodName("getOwnAccounts");
                // The request carries only the service code, read from the static field of
                // BillpayViewBills.
                params.putValue("CODE", BillpayViewBills.serviceCode);
                sc.sendRequest(params);
                // When validateMessage reports true, the server's message is returned for display
                // and no screen is opened.
                if (sc.validateMessage()) {
                    return sc.getMessage();
                }
                // The reply is parsed with json-simple; a parse error or a reply that is not a
                // JSON object ends in the catch below and becomes the generic message.
                org.json.simple.JSONObject map = (org.json.simple.JSONObject) new org.json.simple.parser.JSONParser().parse(sc.getResponseData());
                // The session token is taken from this reply before the next screen opens.
                AppConfig.setSessionToken(map);
                Intent intent = new Intent(context, BillPayQuciktrf.class);
                intent.putExtra("TITLE", "Payment Service");
                intent.putExtra("MTITLE", BillpayViewBills.mainTitle);
                intent.putExtra("MENU_TYPE", BillpayViewBills.menuType);
                intent.putExtra("SERVICE_CODE", BillpayViewBills.serviceCode);
                // Indices 0 to 8 follow the argument order of submitBills, so reordering either
                // side puts values under the wrong extras.
                intent.putExtra("BILLER_SHORT_NAME", stringData[0]);
                intent.putExtra("BILLS_DUE_DATE", stringData[1]);
                intent.putExtra("BILLS_SERVICE_NAME", stringData[2]);
                intent.putExtra("BILLS_NUMBER", stringData[3]);
                intent.putExtra("BILLER_ID", stringData[4]);
                intent.putExtra("BILLER_ACCOUNT_ID", stringData[5]);
                intent.putExtra("BILLS_AMOUNT", stringData[6]);
                intent.putExtra("BILL_ID", stringData[7]);
                intent.putExtra("BILLS_DATE", stringData[8]);
                activity.startActivity(intent);
                // The current screen is finished once BillPayQuciktrf is started, which removes it
                // from the back stack.
                activity.finish();
            } catch (Exception e) {
                // Any exception yields a message for the user.
                return "Unable to process the request. Please try again.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog lives on commonHelper, so it is dismissed whether the task succeeded
                // or failed; a failing dismiss is ignored.
                if (commonHelper.progressDialog != null) {
                    try {
                        commonHelper.progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                if (result != null) {
                    // A non-null result is a message, handed to BillPayFinishRunnable on the UI
                    // thread.
                    activity.runOnUiThread(new BillPayFinishRunnable(this, result));
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Created once and reused by later submits from the same adapter.
                if (commonHelper.progressDialog == null) {
                    commonHelper.progressDialog = new ProgressDialog(activity);
                }
                commonHelper.progressDialog.setTitle("Processing...");
                commonHelper.progressDialog.setMessage("Please wait.");
                // Not cancelable and indeterminate, so the user waits until onPostExecute
                // dismisses it.
                commonHelper.progressDialog.setCancelable(false);
                commonHelper.progressDialog.setIndeterminate(true);
                commonHelper.progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    // Lays out each '!'-separated label/value pair as a row below the previous one
    public void populateRows(View convertView, String labels, String values) {
        // All counters and id state are reset here because getView calls this once for each row
        // view.
        currentIndex = 0;
        // String.split drops trailing empty parts, so "A!B!" gives two labels; both arguments must
        // be non-null because the split runs outside any try.
        String[] temp = labels.split("!");
        String[] temp2 = values.split("!");
        labelViews = null;
        labelViews = new TextView[temp.length];
        valueViews = null;
        valueViews = new TextView[temp.length];
        rowCount = temp.length;
        // tempValues is only as long as the values list; the idx < temp2.length checks below keep
        // reads and writes inside it.
        String[] tempLabels = new String[temp.length];
        String[] tempValues = new String[temp2.length];

        Typeface tf = Typeface.createFromAsset(convertView.getResources().getAssets(),
                "Sansation-Regular.ttf");
        Typeface tfBold = Typeface.createFromAsset(convertView.getResources().getAssets(),
                "Sansation-Bold.ttf");
        RelativeLayout controlCodeLayout;
        controlCodeLayout = (RelativeLayout) convertView.findViewById(R.id.relative1);
        controlCodeLayout.setVisibility(View.VISIBLE);
        // Clears anything already in relative1 before the rows are added.
        controlCodeLayout.removeAllViews();
        nextViewId = 12346;
        rowIndex = -1;
        viewId = 0;
        viewIdTemp = 0;


        // currentIndex and idx stay equal, since both start at 0 and advance once per pass.
        for (int idx = 0; idx < temp.length; idx++) {
            tempLabels[currentIndex] = temp[idx];
            if (idx < temp2.length) {
            tempValues[currentIndex] = temp2[idx];
            }

            try {
                LinearLayout rv = new LinearLayout(convertView.getContext());
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each row is placed below the id of the previous row, so the rows stack downward.
                rllp.addRule(RelativeLayout.BELOW, nextViewId);
                rv.setLayoutParams(rllp);
                // The margin is set on the same params object that rv already holds, so it still
                // applies at layout.
                rllp.setMargins(0, 10, 0, 0);
                viewId = nextViewId + 1;
                // viewIdTemp keeps this row's id so that the next row can be placed below it.
                viewIdTemp = nextViewId + 1;
                rv.setId(viewId);
                controlCodeLayout.addView(rv);
                rowIndex++;
                viewId = nextViewId + 2;
                labelViews[rowIndex] = new TextView(convertView.getContext());

                // Width 0 with weight 0.5 for both the label and the value splits the row into two
                // equal columns.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                labelViews[rowIndex].setLayoutParams(layoutParams);
                labelViews[rowIndex].setId(viewId);
                labelViews[rowIndex].setText(tempLabels[currentIndex]);
                labelViews[rowIndex].setTypeface(tfBold);
                labelViews[rowIndex].setTextSize(14);
                labelViews[rowIndex].setTextColor(Color.rgb(0, 0, 0));
                rv.addView(labelViews[rowIndex]);

                viewId = nextViewId + 3;
                valueViews[rowIndex] = new TextView(convertView.getContext());

                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                valueViews[rowIndex].setLayoutParams(layoutParams1);
                valueViews[rowIndex].setId(viewId);

                // A label without a matching value shows "-"; for labels "A!B!C" and values "1!2",
                // the third row shows C and "-".
                if (idx < temp2.length) {
                    if (tempValues[currentIndex] != null) {
                        valueViews[rowIndex].setText(tempValues[currentIndex]);
                    } else {
                        valueViews[rowIndex].setText("-");
                    }
                }
                else
                {
                    valueViews[rowIndex].setText("-");
                }

                valueViews[rowIndex].setTypeface(tf);
                valueViews[rowIndex].setTextSize(14);
                valueViews[rowIndex].setTextColor(Color.rgb(0, 0, 0));
                rv.addView(valueViews[rowIndex]);
                nextViewId = viewIdTemp;

            } catch (Exception ee) {
            }
            // Incremented even when a row throws, so tempLabels and tempValues stay paired by
            // index for the rows that follow.
            currentIndex++;

        }

    }

    /**
     * Shows a non-cancelable dialog titled with the app name, whose Ok button uses
     * BillsDialogNoOpListener; any failure while building or showing it is swallowed.
     */
    public void showMessage(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(
                    false).setPositiveButton("Ok",new BillsDialogNoOpListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception w) {
        }
    }

    /**
     * Starts a new BillPaySubmitTask on each call, passing the nine values in the order
     * doInBackground reads them by index.
     */
    public void submitBills(String BILLER_SHORT_NAME, String BILLS_DUE_DATE, String BILLS_SERVICE_NAME, String BILLS_NUMBER, String BILLER_ID, String BILLER_ACCOUNT_ID, String BILLS_AMOUNT, String BILL_ID, String BILLS_DATE) {
            new BillsAdapter.BillPaySubmitTask().execute(
                    BILLER_SHORT_NAME,
                    BILLS_DUE_DATE,
                    BILLS_SERVICE_NAME,
                    BILLS_NUMBER,
                    BILLER_ID,
                    BILLER_ACCOUNT_ID,
                    BILLS_AMOUNT,
                    BILL_ID,
                    BILLS_DATE
            );
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position, not the row map, so callers look the row up in items themselves;
     * getItemId does the same.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HashMap<String, String> infoValue = new HashMap<>();
        infoValue = items.get(position);
        // A new row view is inflated on every call and convertView is not reused, so each row
        // starts with fresh views.
        View vi = new View(context);
        vi = inflater.inflate(R.layout.billpay_viewbills_sub, null);
        // Backgrounds cycle through AppConfig.whiteGreyPair by position; with a two-entry array,
        // position 3 takes entry 1.
        vi.setBackgroundColor(AppConfig.whiteGreyPair[position%AppConfig.whiteGreyPair.length]);
        TextView colFirst = (TextView) vi.findViewById(R.id.txtColumn1);
        TextView colTwoo = (TextView) vi.findViewById(R.id.txtColumn2);
        TextView colThree = (TextView) vi.findViewById(R.id.txtColumn3);
        TextView colFour = (TextView) vi.findViewById(R.id.txtColumn4);

        TextView colFirstval = (TextView) vi.findViewById(R.id.txtValue1);
        TextView colTwooval = (TextView) vi.findViewById(R.id.txtValue2);
        TextView colThreeval = (TextView) vi.findViewById(R.id.txtValue3);
        TextView colFourval = (TextView) vi.findViewById(R.id.txtValue4);
        TextView billPay = (TextView) vi.findViewById(R.id.txtbillPay);

        LinearLayout accountLayout = (LinearLayout) vi.findViewById(R.id.billPay);
        accountLayout.setClickable(true);
        // The row position is stored as the tag of the clickable billPay layout, for
        // BillerSelectClickListener.
        accountLayout.setTag(position);
        accountLayout.setOnClickListener(new BillerSelectClickListener(this));

        Typeface tf = Typeface.createFromAsset(vi.getResources().getAssets(),
                "Sansation-Regular.ttf");
        Typeface tfBold = Typeface.createFromAsset(vi.getResources().getAssets(),
                "Sansation-Bold.ttf");
        colFirst.setTypeface(tfBold);
        colTwoo.setTypeface(tfBold);
        colThree.setTypeface(tfBold);
        colFour.setTypeface(tfBold);
        billPay.setTypeface(tfBold);
        colFirstval.setTypeface(tf);
        colTwooval.setTypeface(tf);
        colThreeval.setTypeface(tf);
        colFourval.setTypeface(tf);
        colFirst.setTextColor(Color.rgb(0, 0, 0));
        colTwoo.setTextColor(Color.rgb(0, 0, 0));
        colThree.setTextColor(Color.rgb(0, 0, 0));
        colFour.setTextColor(Color.rgb(0, 0, 0));
        colFirstval.setTextColor(Color.rgb(0, 0, 0));
        colTwooval.setTextColor(Color.rgb(0, 0, 0));
        colThreeval.setTextColor(Color.rgb(0, 0, 0));
        colFourval.setTextColor(Color.rgb(0, 0, 0));
        colFirstval.setText(infoValue.get("BILLER_SHORT_NAME"));
        colTwooval.setText(infoValue.get("BILLS_NUMBER"));
        colThreeval.setText(infoValue.get("BILLS_AMOUNT"));
        colFourval.setText(infoValue.get("BILLS_DUE_DATE"));
        // Builds the extra label/value rows from this row's BILLS_DISPLAY_LABEL and
        // BILLS_AUTHENTICATORS_DETAILS strings.
        populateRows(vi, infoValue.get("BILLS_DISPLAY_LABEL"), infoValue.get("BILLS_AUTHENTICATORS_DETAILS"));

        return vi;
    }
}
