/*
 * Builds the customer choice dialog for RegisterOtp from the ULIST array of the JSON object held
 * by AppConfig.getTargetRef, and fills otp.extras so the Ok handler can map a chosen label back to
 * its data.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;

import java.util.Arrays;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class RegisterOtpCustomerListRunnable implements Runnable {

    final RegisterOtp otp;

    RegisterOtpCustomerListRunnable(RegisterOtp otp) {
        this.otp = otp;
    }

    @Override
    public void run() {
        try {
            // Any failure here, such as a missing ULIST or a cast error, is caught below and no
            // dialog is shown.
            JSONObject resp = (JSONObject) AppConfig.getTargetRef();
            JSONArray clist = (JSONArray) resp.get("ULIST");
            int position = -1;
            // Earlier entries are removed so the map holds only this response's customers.
            otp.extras.clear();
            CharSequence[] all = new CharSequence[clist.size()];
            int i = 0;
            for (Object obj : clist) {
                JSONObject row = (JSONObject) obj;
                if (row.containsKey("CID") && row.containsKey("CNAME")) {
                    // The key is "CNAME-CID"; the value is "CID-STATUS" when STATUS exists, else
                    // CID alone, so {CNAME "Alpha", CID "101", STATUS "R"} maps "Alpha-101" to
                    // "101-R", and a row lacking CID is skipped.
                    if (row.containsKey("STATUS"))
                        otp.extras.put(row.get("CNAME").toString() + "-" + row.get("CID").toString(), row.get("CID").toString() + "-" + row.get("STATUS").toString());
                    else
                        otp.extras.put(row.get("CNAME").toString() + "-" + row.get("CID").toString(), row.get("CID").toString());
                    // The label equals the map key; two rows with the same key are both listed but
                    // share the later row's value.
                    all[i] = row.get("CNAME").toString() + "-" + row.get("CID").toString();
                    i++;
                }
            }
            // all was sized for every row, so it is cut to the i labels actually filled and
            // skipped rows leave no null entries.
            final CharSequence[] cust = Arrays.copyOf(all, i);
            if (cust.length > 0) {
                // The first customer is preselected when any exist; with none, -1 leaves nothing
                // checked.
                position = 0;
            }
            // The dialog cannot be cancelled, leaving Ok, handled by
            // RegisterOtpCustomerSelectListener with these same labels, as the way to close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(otp.activity).setCancelable(false).setSingleChoiceItems(cust, position, null).setTitle("Select Customer").setPositiveButton("Ok", new RegisterOtpCustomerSelectListener(this, cust));
            builder.show();
        } catch (Exception e) {
        }
    }
}
