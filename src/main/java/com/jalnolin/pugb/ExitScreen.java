/*
 * Shows the exit screen and logs the user out as soon as it is created. onCreate styles the
 * message label and exit button, resets AppConfig.messageText to an empty string and starts
 * LogoutTask. The task shows a progress dialog, sends a doLogout request in the background and,
 * when done, dismisses the dialog and posts ExitRunnable. Back starts LaunchScreen with the EXIT
 * extra set to true and finishes this screen.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import ui.window.style.util.ScreenStyler;

public class ExitScreen extends DefaultActivity {

    private TextView messageLabel;
    /**
     * Set in onCreate; LogoutTask builds its progress dialog on it and posts ExitRunnable through
     * it.
     */
    public static Activity activity;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, LaunchScreen.class);
        intent.putExtra("EXIT",true);
        startActivity(intent);
        finish();
	}

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup failures call showLocalizedAlert with code 001; if the failure comes before
        // startLogout, no logout request is sent.
        try {
            super.onCreate(savedInstanceState);
            activity = this;
            setContentView(R.layout.exit_screen);
            ScreenStyler.apply(this, 2, 0, null);

            Button btnOtp = (Button)findViewById(R.id.btnExit);
            messageLabel = (TextView)findViewById(R.id.lblmessage);

            Resources resources = getResources();
            AssetManager assets = resources.getAssets();
            Typeface.createFromAsset(assets, "Sansation-Bold.ttf");
            Typeface.createFromAsset(assets, "Sansation-Regular.ttf");
            messageLabel.setTypeface(AppConfig.typeface);
            btnOtp.setTypeface(AppConfig.typeface);

            // ExitButtonListener handles the button, while the logout below starts whether or not
            // it is pressed.
            btnOtp.setOnClickListener(new ExitButtonListener(this));
            AppConfig.messageText = "";
            this.startLogout();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            this.showLocalizedAlert(9, this.getResources().getString(R.string.app_name), "001", true);
        }
    }

    @Override
    public void runInBackground() {
    }

    /**
     * Each call starts a new LogoutTask, since an AsyncTask instance can be executed only once.
     */
    public void startLogout() {
        new LogoutTask().execute();
    }

    class LogoutTask extends AsyncTask<String, String, String> {
        final ExitScreen screen = ExitScreen.this;

        @Override
        protected String doInBackground(String... params) {
            // Returns the connection error text when there is no network, the server message when
            // validateMessage is true, and null when it is false or on any exception.
            try {
                boolean available = ExitScreen.this.isNetworkAvailable();
                if (available == false) {
                    return "Couldn't connect to server,Cannot Proceed";
                }
                available = ExitScreen.this.isNetworkAvailable();
                if (available == true) {
                    AppConfig.debugMode = true;
                    ParamMap param = new ParamMap();
                    ServerClient client = new ServerClient();
                    client.setMethodName("doLogout");
                    client.sendRequest(param);
                    boolean status = client.validateMessage();
                    if (status == true) {
                        return client.getMessage();
                    } else {
                        JSONParser parser = new JSONParser();
                        String rs = client.getResponseData();
                        JSONObject map = (JSONObject) parser.parse(rs);
                    }
                }
            } catch (Exception e) {
            }
              return null;
        }

        @Override
        protected void onPostExecute(String message) {
            try {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                activity.runOnUiThread(new ExitRunnable(this));
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Reuses the shared progressDialog when one exists and makes it non-cancelable, so
                // the user cannot dismiss it while the logout runs.
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("Processing...");
                progressDialog.setMessage("Please wait.");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }
}
