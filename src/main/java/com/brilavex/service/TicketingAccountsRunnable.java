/*
 * Fills the ticketing screen's source account spinner from the "FRMAC" array in the session token.
 * TicketingTask posts it to the UI thread after storing that token.
 */
package com.brilavex.service;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.HashMap;

class TicketingAccountsRunnable implements Runnable {
    final TicketingTask ticketingTask;

    TicketingAccountsRunnable(TicketingTask ticketingTask) {
        this.ticketingTask = ticketingTask;
    }

    @Override
    public void run() {
        try {
            HashMap map = (JSONObject) AppConfig.getSessionToken();
            JSONArray details = (JSONArray) map.get("FRMAC");
            // recCount ties three structures together: labels gets the account name at position
            // recCount, requestMap maps account number to that position, and paramMap maps the
            // position to "number|balance". The first account gives "0" in both maps.
            int recCount = 0;
            for (Object o1 : details) {
                HashMap o = (JSONObject) o1;
                this.ticketingTask.screen.labels.add(o.get("ACNAME").toString());
                this.ticketingTask.screen.requestMap
                        .put(o.get("ACNO").toString(), (recCount) + "");
                this.ticketingTask.screen.paramMap
                        .put((recCount) + "", o.get("ACNO").toString() + "|" + o.get("ACBAL").toString());
                recCount++;
            }
            // Spinner positions line up with the paramMap keys because labels were added in the
            // same order.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    this.ticketingTask.screen.activity, R.layout.row_spn,
                    this.ticketingTask.screen.labels);
            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            Ticketing.fromAccountSpinner.setAdapter(adapter);
        } catch (Exception e) {
            // A missing key or a bad token is logged, and the spinner keeps whatever adapter it
            // had before.
            Log.e("TicketingAccounts", "Could not load accounts from session token", e);
        }
    }
}
