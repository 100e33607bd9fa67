/*
 * Lists each account with its MMID from the MMIDLIST array cached in AppConfig.getAuthHolder() and
 * shows them in a grid through MmidViewAdapter. onCreate sets the title and calls loadMmidList,
 * which builds a header row, one row per entry, and a final row carrying navigation extras. No
 * server request is made; runInBackground is empty. onResume closes the screen when groupName and
 * messageText are both null.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MmidView extends DefaultActivity {

    public Activity activity;
    public static Context appContext;
    private GridView mmidGrid;
    private static String title;
    /**
     * Row list for the adapter, rebuilt by loadMmidList: the header first, the data rows next, the
     * navigation row last.
     */
    private static ArrayList<HashMap<String, String>> mmidRows = new ArrayList<HashMap<String, String>>();
    /**
     * One shared static map reused as the header row. It is cleared and refilled on every load.
     */
    public static HashMap<String, String> headerRow = new HashMap<String, String>();
    List<String> accountnumbers =new ArrayList<String>();

    /**
     * Non-cancellable dialog with a single OK button handled by MmidViewCloseDialogListener. Any
     * failure to show it is ignored.
     */
    public void showMessage(String message) {
        try { 
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok", new MmidViewCloseDialogListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception exception) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.mmid_view);

            appContext = getApplicationContext(); // To access the value from
            // different activity
            activity = this;

            title = getIntent().getExtras().getString("TITLE");

            TextView header = (TextView) findViewById(R.id.ProgramId);
            header.setText(title);
            header.setTypeface(AppConfig.typeface);

            mmidGrid = (GridView) findViewById(R.id.gridView1);
            // Called after mmidGrid and activity are set, because loadMmidList uses both.
            loadMmidList();

            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            Button cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new MmidViewCloseClickListener(this));
        } catch (Exception exception) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both values null closes the screen on each resume, matching the check in the other
        // screens.
        if (AppConfig.groupName == null && AppConfig.messageText == null) {
            finish();
        }
    }

    @Override
    public void runInBackground() {

    }


    public void loadMmidList()
    {
        try {
            // If MMIDLIST is missing, get returns null and size() throws. The catch swallows that,
            // so the grid gets no adapter and no dialog appears.
            JSONArray mmidList=(JSONArray)((JSONObject)AppConfig.getAuthHolder()).get("MMIDLIST");

            // An empty list shows "No Records Found." and the grid keeps no adapter.
            if(mmidList.size()==0)
            {
                showMessage("No Records Found.");
            }
            else{
                mmidRows.clear();
                headerRow.clear();
                // HEADER and HEADER01 hold the two column captions.
                headerRow.put("HEADER", "Account Number");
                headerRow.put("HEADER01", "MMID");
                // Example: two MMIDLIST entries give four rows: header, two account/MMID rows, and
                // the navigation row.
                mmidRows.add(headerRow);
                Iterator itr= mmidList.iterator();
                while(itr.hasNext()){
                    HashMap<String, String> rowData = new HashMap<String, String>();
                    rowData.clear();
                    JSONObject responseMapmmid = (JSONObject)itr.next();
                    rowData.clear();
                    // Each entry must have both ACCOUNT_NUMBER and ACCOUNT_MMID. One missing value
                    // throws and abandons the whole load.
                    rowData.put("ACCOUNT_NUMBER", responseMapmmid.get("ACCOUNT_NUMBER").toString());
                    rowData.put("ACCOUNT_MMID", responseMapmmid.get("ACCOUNT_MMID").toString());
                    mmidRows.add(rowData);
                }

                // Last row carries the navigation extras for the adapter
                HashMap<String, String> rowData = new HashMap<String, String>();
                rowData.clear();
                // These values are read from the intent again here instead of from the static
                // title field.
                rowData.put("SERVICE_CODE",getIntent().getExtras().getString("SERVICE_CODE"));
                rowData.put("TITLE",getIntent().getExtras().getString("TITLE"));
                rowData.put("MTITLE", getIntent().getExtras().getString("MTITLE"));
                rowData.put("MENU_TYPE", getIntent().getExtras().getString("MENU_TYPE"));

                mmidRows.add(rowData);
                mmidGrid.setAdapter(new MmidViewAdapter(activity,
                        mmidRows, appContext));
            }
        } catch (Exception exception) {

        }

    }

}
