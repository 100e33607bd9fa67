/*
 * Lets a logged-in user change both MPIN and TPIN in one server request. onCreate reads the titles
 * from the launching intent, styles the form and caps all six PIN fields at AppConfig.levelCode
 * characters; the save button gets a ChangeMpinClickListener and cancel a
 * ChangeMpinFinishListener. runInBackground checks the six fields in a fixed order, derives hashed
 * values from the PINs and sends a mpinChange request through ServerClient, then finishes, shows
 * the server message, or posts ChangeMpinSuccessRunnable. Each rejected input, a missing network
 * and any exception show an alert and reset the form through clearFields, which hands the work to
 * the UI thread.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.HashUtil;
import com.rey.material.widget.Button;
import com.jalnolin.pugb.MpinDialogHelper;
import ui.window.style.util.ScreenStyler;

public class ChangeMpin extends DefaultActivity {

    /**
     * The current, new and confirmation MPIN fields; they share the single length filter built in
     * onCreate.
     */
    CustomEditText currentMpinField, newMpinField, confirmMpinField;
    /**
     * The TPIN counterparts, checked only after all three MPIN fields pass and using the same
     * length rule.
     */
    CustomEditText currentTpinField, newTpinField, confirmTpinField;
    /**
     * Static, so it holds the most recently created instance; runInBackground posts
     * ChangeMpinSuccessRunnable through it.
     */
    public static Activity activity;
    Class<?> targetClass;
    MpinDialogHelper pendingRequest = null;
    private TextView mpinLabel, tpinLabel;
    public Context appContext7;
    /**
     * These static values come from the TITLE, MTITLE and MENU_TYPE extras, so they outlive an
     * instance and are replaced on the next launch; title is also shown in the ProgramId label.
     */
    private static String title;
    private static String mainTitle;
    private static String menuType;

    /**
     * Shows a non-cancelable dialog titled with the app name whose Ok button is handled by
     * ChangeMpinRestartListener; any exception while building or showing it is swallowed, so the
     * caller gets no sign of failure.
     */
    public void showMessage(String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder
                    .setMessage(msg)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok", new ChangeMpinRestartListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
        }
    }

	@Override
	public void onBackPressed() {
         // Back only finishes this screen, so the activity beneath it in the back stack comes
         // forward.
         finish();
	}

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, such as null intent extras or a non-numeric
        // AppConfig.levelCode, lands in the catch and calls showLocalizedAlert with code 001.
        try {

            super.onCreate(savedInstanceState);
            activity = this;
            targetClass = null;
            setContentView(R.layout.mpin_change);
            ScreenStyler.apply(this, 2, 0, null);
            appContext7 = getApplicationContext();
            // getExtras() must not be null here, or every later step of setup is skipped by the
            // exception.
            title = getIntent().getExtras().getString("TITLE");
            mainTitle = getIntent().getExtras().getString("MTITLE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");

            com.rey.material.widget.Button btnOtp = (Button) findViewById(R.id.btnSave);
            com.rey.material.widget.Button btnClose = (Button) findViewById(R.id.btnCancel);

            mpinLabel = (TextView) findViewById(R.id.lblMpin);
            tpinLabel = (TextView) findViewById(R.id.lblTpin);

            currentMpinField = (CustomEditText) findViewById(R.id.currMpin_edittext);
            newMpinField = (CustomEditText) findViewById(R.id.newMpin_edittext);
            confirmMpinField = (CustomEditText) findViewById(R.id.confMpin_edittext);

            currentTpinField = (CustomEditText) findViewById(R.id.currTpin_edittext);
            newTpinField = (CustomEditText) findViewById(R.id.newTpin_edittext);
            confirmTpinField = (CustomEditText) findViewById(R.id.confTpin_edittext);

            TextView program = (TextView) findViewById(R.id.ProgramId);
            program.setText(title);

            Resources resources = getResources();
            AssetManager assets = resources.getAssets();
            Typeface.createFromAsset(assets, "Sansation-Bold.ttf");
            Typeface.createFromAsset(assets, "Sansation-Regular.ttf");
            program.setTypeface(AppConfig.typeface);

            mpinLabel.setTypeface(AppConfig.typeface);
            tpinLabel.setTypeface(AppConfig.typeface);

            currentMpinField.setTypeface(AppConfig.typeface);
            newMpinField.setTypeface(AppConfig.typeface);
            confirmMpinField.setTypeface(AppConfig.typeface);

            currentTpinField.setTypeface(AppConfig.typeface);
            newTpinField.setTypeface(AppConfig.typeface);
            confirmTpinField.setTypeface(AppConfig.typeface);

            btnOtp.setTypeface(AppConfig.typeface);
            btnClose.setTypeface(AppConfig.typeface);

            // Hints are rewritten only when the PIN length is not 4; for example levelCode "6"
            // gives "Enter New 6 Digit MPin", while for "4" the layout's own hints stay.
            if(!AppConfig.levelCode.equalsIgnoreCase("4")) {
                newMpinField.setHint("Enter New " + AppConfig.levelCode + " Digit MPin");
                newTpinField.setHint("Enter New " + AppConfig.levelCode + " Digit TPin");
            }

            // One LengthFilter of levelCode characters is shared by all six fields, so input is
            // cut at that length; with levelCode "6" a seventh digit is dropped.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(AppConfig.levelCode));

            currentMpinField.setFilters(FilterArray);
            newMpinField.setFilters(FilterArray);
            confirmMpinField.setFilters(FilterArray);

            currentTpinField.setFilters(FilterArray);
            newTpinField.setFilters(FilterArray);
            confirmTpinField.setFilters(FilterArray);

            btnOtp.setOnClickListener(new ChangeMpinClickListener(this));
            btnClose.setOnClickListener(new ChangeMpinFinishListener(this));

            // Keeps the soft keyboard hidden when the screen opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            this.showLocalizedAlert(9, this.getResources().getString(R.string.app_name), "001", true);
        }
    }

    /**
     * Checks stop at the first failure: each MPIN field for empty then length, then each TPIN
     * field the same way, then new against confirm MPIN, new against confirm TPIN, and last that
     * new MPIN differs from new TPIN. Length must equal levelCode exactly because the filter only
     * caps the maximum, so a 5-digit entry with levelCode "6" fails here.
     */
    @Override
    public void runInBackground() {
        try {
            String currentMpin = this.currentMpinField.getText().toString();
            String newMpin = this.newMpinField.getText().toString();
            String confirmMpin = this.confirmMpinField.getText().toString();

            if (currentMpin.equals("")) {
                this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Current Mpin");
                this.clearFields();
                return;
            } else if (currentMpin.length() != Integer.parseInt(AppConfig.levelCode)) {
                this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Current Mpin");
                this.clearFields();
                return;
            } else if (newMpin.equals("")) {
                this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit New Mpin");
                this.clearFields();
                return;
            } else if (newMpin.length() != Integer.parseInt(AppConfig.levelCode)) {
                this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit New Mpin");
                this.clearFields();
                return;
            } else if (confirmMpin.equals("")) {
                this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Confirm Mpin");
                this.clearFields();
                return;
            } else if (confirmMpin.length() != Integer.parseInt(AppConfig.levelCode)) {
                this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Confirm Mpin");
                this.clearFields();
                return;
            } else {
                String currentTpin = this.currentTpinField.getText().toString();
                String newTpin = this.newTpinField.getText().toString();
                String confirmTpin = this.confirmTpinField.getText().toString();

                if (currentTpin.equals("")) {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Current Tpin");
                    this.clearFields();
                    return;
                } else if (currentTpin.length() != Integer.parseInt(AppConfig.levelCode)) {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Current Tpin");
                    this.clearFields();
                    return;
                } else if (newTpin.equals("")) {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit New Tpin");
                    this.clearFields();
                    return;
                } else if (newTpin.length() != Integer.parseInt(AppConfig.levelCode)) {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit New Tpin");
                    this.clearFields();
                    return;
                } else if (confirmTpin.equals("")) {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Confirm Tpin");
                    this.clearFields();
                    return;
                } else if (confirmTpin.length() != Integer.parseInt(AppConfig.levelCode)) {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "Enter " + AppConfig.levelCode + " Digit Confirm Tpin");
                    this.clearFields();
                    return;
                } else if (newMpin.equalsIgnoreCase(confirmMpin)) {

                    if (newTpin.equalsIgnoreCase(confirmTpin)) {
                        // Rejects a new MPIN equal to the new TPIN, for example both "123456".
                        if (!newMpin.equalsIgnoreCase(newTpin)) {


                            // Current PINs go through hashWithSalt with groupName and titleText
                            // and then sha256Concat with AppConfig.subtitle, while new PINs get
                            // only hashWithSalt; the plain values are overwritten, so everything
                            // after this sees only the derived strings.
                            currentMpin = HashUtil.sha256Concat(HashUtil.hashWithSalt(currentMpin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle);
                            newMpin = HashUtil.hashWithSalt(newMpin, AppConfig.groupName, AppConfig.titleText);
                            currentTpin = HashUtil.sha256Concat(HashUtil.hashWithSalt(currentTpin, AppConfig.groupName, AppConfig.titleText), AppConfig.subtitle);
                            newTpin = HashUtil.hashWithSalt(newTpin, AppConfig.groupName, AppConfig.titleText);

                            // The network is checked before any request is built; without it the
                            // form is cleared and nothing is sent.
                            boolean available = this.isNetworkAvailable();

                            if (available) {

                                // SERVICE_CODE from the launching intent is forwarded unchanged
                                // with the request.
                                String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");

                                ParamMap param = null;
                                ServerClient client = null;
                                AppConfig.debugMode = true;

                                param = new ParamMap();
                                client = new ServerClient();
                                client.setMethodName("mpinChange");

                                param.putValue("SERVICE_CODE", serviceCode);
                                param.putValue("CMPIN", currentMpin);
                                param.putValue("NMPIN", newMpin);
                                param.putValue("CTPIN", currentTpin);
                                param.putValue("NTPIN", newTpin);
                                param.putValue("CONFIRM_REQ", "0");

                                client.sendRequest(param);
                                // validateMessage, called after sendRequest, chooses between the
                                // two branches below.
                                boolean stat = client.validateMessage();
                                if (stat == true) {
                                    // On a true result the screen finishes only when both
                                    // AppConfig.groupName and AppConfig.messageText are null;
                                    // otherwise the server's message is shown and the form
                                    // cleared.
                                    if (AppConfig.groupName == null && AppConfig.messageText == null) {
                                        finish();
                                    } else {
                                        showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                                        clearFields();
                                    }
                                    return;
                                } else {
                                    // A false result posts ChangeMpinSuccessRunnable on the UI
                                    // thread through the static activity reference, and the fields
                                    // are not cleared.
                                    this.activity.runOnUiThread(new ChangeMpinSuccessRunnable(this));
                                }
                            } else {
                                this.showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                                this.clearFields();
                            }
                        } else {
                            this.showAlert(9, this.getResources().getString(R.string.app_name), "New Mpin and New Tpin cannot be same");
                            this.clearFields();
                        }
                    } else {
                        this.showAlert(9, this.getResources().getString(R.string.app_name), "New Tpin and Confirm Tpin Doesn't Match");
                        this.clearFields();
                    }
                } else {
                    this.showAlert(9, this.getResources().getString(R.string.app_name), "New Mpin and Confirm Mpin Doesn't Match");
                    this.clearFields();
                }
            }
        } catch (Exception e) {
            // Any exception in reading, hashing or the request, including NumberFormatException
            // from a non-numeric levelCode, ends here with error code 002 and a cleared form.
            this.showAlert(9, "Error", "Couldn't communicate with server" + "(Error Code - 002)");
            this.clearFields();
        }
    }

    /**
     * Hands the reset to ChangeMpinClearRunnable through runOnUiThread, which runs it at once on
     * the UI thread or posts it from any other thread, so each branch of runInBackground can call
     * it; exceptions are swallowed.
     */
    public void clearFields() {
        try {
            this.runOnUiThread(new ChangeMpinClearRunnable(this));
        } catch (Exception e) {
        }
    }
}
