/*
 * Loads the user's own accounts for the ticketing screen. onPreExecute shows the helper's progress
 * dialog. doInBackground calls "getOwnAccounts" with an empty parameter map, stores the parsed
 * response as the session token and posts TicketingAccountsRunnable to fill the spinner.
 * onPostExecute dismisses the dialog and posts TicketingResultRunnable for any non-empty message.
 */
package com.brilavex.service;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

class TicketingTask extends AsyncTask<String, String, String> {
    final Ticketing screen;

    TicketingTask(Ticketing screen) {
        this.screen = screen;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            AppConfig.debugMode = true;
            ParamMap map = new ParamMap();
            ServerClient client = new ServerClient();
            client.setMethodName("getOwnAccounts");
            client.sendRequest(map);
            // When validateMessage returns true, the server's message is returned unchanged and
            // the response is not parsed, so the session token keeps its old value.
            if (client.validateMessage()) {
                return client.getMessage();
            }
            JSONParser parser = new JSONParser();
            JSONObject tokenMap = (JSONObject) parser.parse(
                    client.getResponseData());
            AppConfig.setSessionToken(tokenMap);
            // The runnable reads the token just stored, so setSessionToken must come first; it is
            // posted to the UI thread because it updates views.
            screen.activity.runOnUiThread(new TicketingAccountsRunnable(this));
        } catch (Exception e) {
            // A failed request or parse returns this fixed text, which onPostExecute then reports.
            return "Unable to load accounts. Please try again.";
        }
        // Success returns "", which onPostExecute ignores.
        return "";
    }

    @Override
    protected void onPostExecute(String message) {
        try {
            if (screen.helper.progressDialog != null)
                try {
                    screen.helper.progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            // A null or empty message means success, and nothing further is shown.
            if (message != null && !message.equalsIgnoreCase("")) {
                screen.activity.runOnUiThread(new TicketingResultRunnable(this, message));
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    protected void onPreExecute() {
        try {
            // An existing helper dialog is reused, so repeated runs share one dialog.
            if (screen.helper.progressDialog == null) {
                screen.helper.progressDialog = new ProgressDialog(screen.activity);
            }
            screen.helper.progressDialog.setTitle("Processing...");
            screen.helper.progressDialog.setMessage("Please wait.");
            screen.helper.progressDialog.setCancelable(false);
            screen.helper.progressDialog.setIndeterminate(true);
            screen.helper.progressDialog.show();
        } catch (Exception ignored) {
        }
    }
}
