/*
 * Builds the customer choice dialog on RegisterScreen.activity from the CLIST array of the JSON
 * object held by AppConfig.getTargetRef, filling screen.valueMap with label-to-CID pairs for the
 * Ok handler.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;

import java.util.Arrays;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class RegisterScreenCustomerListRunnable implements Runnable {

    final RegisterScreen screen;

    RegisterScreenCustomerListRunnable(RegisterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            // Any exception, for example a missing CLIST or a cast error, is caught below and no
            // dialog is shown.
            JSONObject resp = (JSONObject) AppConfig.getTargetRef();
            JSONArray clist = (JSONArray) resp.get("CLIST");
            int position = -1;
            // Cleared first so only this response's customers remain.
            screen.valueMap.clear();
            CharSequence[] all = new CharSequence[clist.size()];
            int i = 0;
            for (Object obj : clist) {
                JSONObject row = (JSONObject) obj;
                // Rows lacking CID or CNAME are skipped; {CNAME "Alpha", CID "101"} gives label
                // and key "Alpha-101" with value "101".
                if (row.containsKey("CID") && row.containsKey("CNAME")) {
                    screen.valueMap.put(row.get("CNAME").toString() + "-" + row.get("CID").toString(), row.get("CID").toString());
                    all[i] = row.get("CNAME").toString() + "-" + row.get("CID").toString();
                    i++;
                }
            }
            // Trims the label array to the i rows kept, so skipped rows leave no null entries.
            final CharSequence[] cust = Arrays.copyOf(all, i);
            if (cust.length > 0) {
                // Preselects the first customer when the list is non-empty; -1 means nothing is
                // checked.
                position = 0;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterScreen.activity).setCancelable(false).setSingleChoiceItems(cust, position, null).setTitle("Select Customer").setPositiveButton("Ok", new RegisterScreenCustomerSelectListener(this, cust));
            builder.show();
        } catch (Exception e) {
        }
    }
}
