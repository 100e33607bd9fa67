/*
 * Lets the user pick a source account, asks the server for a unique reference number for it, and
 * starts the next activity with a partner login URL built from the user id, a timestamp, that
 * reference and a CRC32 checksum. onCreate starts TicketingTask through loadBalance and stores the
 * views in static fields. It attaches TicketingSpinnerListener to the spinner,
 * TicketingViewListener to save and TicketingCloseListener to cancel. runInBackground checks the
 * hidden from-account field, calls getUniqueRefNo and then calls buildChecksum, whose static
 * timestamp and checksum the URL reads straight after.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class Ticketing extends DefaultActivity
{

    DefaultActivity helper = new DefaultActivity();

    public Activity activity;
    public Context context;

    static ContentValues values = new ContentValues();

    static TextView programLabel;

    static android.widget.TextView accountLabel;

    static CustomEditText fromAccountField;

    static Spinner fromAccountSpinner;

    static android.widget.TextView balanceLabel, balanceAmount;

    static Button saveButton;
    static Button cancelButton;
    private static String title;

    /**
     * Written by buildChecksum and read by runInBackground when it builds the URL; being static,
     * they keep their last values across instances.
     */
    private static String timestamp = "";
    private static String checksum = "";

    HashMap<String, String> accountMap = new HashMap<String, String>();

    List<String> labels = new ArrayList<String>();

    List<String> valueList = new ArrayList<String>();

    HashMap<String, String> requestMap = new HashMap<String, String>();
    HashMap<String, String> optionMap = new HashMap<String, String>();
    HashMap<String, String> paramMap = new HashMap<String, String>();
    HashMap<String, String> codeMap = new HashMap<String, String>();

    /**
     * Returns the CRC32 of the string's bytes in the default charset, a value from 0 to 2^32−1,
     * which buildChecksum renders in hex.
     */
    public static long computeCrc32(String input)
    {
        byte[] bytes = input.getBytes();
        Checksum checksum = new CRC32();
        checksum.update(bytes, 0, bytes.length);
        return checksum.getValue();
    }

    /**
     * Builds the dialog on the activity field, so onCreate must have set that field first. The Ok
     * button gets TicketingNoopListener, and any exception while building or showing the dialog is
     * dropped. runInBackground uses the three-argument showAlert from the superclass instead.
     */
    public void showAlert(String msg)
    {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(msg).setTitle(this.getResources().getString(R.string.app_name)).setCancelable(false)
                    .setPositiveButton("Ok", new TicketingNoopListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e)
        {
        }

    }

    // Builds the request timestamp and the CRC32 checksum sent along with the reference number.
    public void buildChecksum(String refNo)
    {
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = String.valueOf(cal.get(Calendar.MONTH));
        String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(cal.get(Calendar.MINUTE));

        // Calendar.MONTH counts from 0, hence the +1; no part is zero-padded, so minute 5 appears
        // as "5" rather than "05".
        timestamp = year + "-" + (Integer.parseInt(month) + 1) + "-" + date + " " + hour + ":" + min;
        // The checksum covers a fixed prefix, the user id, this timestamp, the reference number
        // and a fixed suffix, in that order; Long.toHexString gives lower-case hex without leading
        // zeros.
        checksum = Long.toHexString(
                computeCrc32("sample_partner" + AppConfig.userId + timestamp + refNo + "sample_partner_test"));

    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.ticketingtrf);

            ScreenStyler.apply(this, 2, 0, null);

            this.context = this.getApplicationContext();
            this.activity = this;

            loadBalance();

            // to initialize all the view objects variable
            fromAccountSpinner = (Spinner) this.findViewById(R.id.txtFromAccount);
            balanceAmount = (android.widget.TextView) this.findViewById(R.id.txtBalanceAmt);
            fromAccountField = (CustomEditText) this.findViewById(R.id.hidFromAccount);
            accountLabel = (android.widget.TextView) this.findViewById(R.id.TextView01);
            balanceLabel = (android.widget.TextView) this.findViewById(R.id.lblBalanceAmt);

            fromAccountSpinner.setOnItemSelectedListener(new TicketingSpinnerListener(this));

            // getExtras() must not be null: a launch without extras throws here, and the catch
            // below skips the rest of setup, including the buttons and typefaces.
            title = this.getIntent().getExtras().getString("TITLE");

            programLabel = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
            String mTitleKey = getIntent().getExtras().getString("MTITLEKEY");
            // MTITLEKEY names a string resource looked up by name in the app package;
            // getIdentifier returns 0 when none matches, and the label then keeps its layout text.
            int mTitleId = getResources().getIdentifier(mTitleKey, "string", "com.jalnolin.pugb");
            if (mTitleId != 0)
            {
                programLabel.setText(getResources().getString(mTitleId));
            }

            saveButton = (Button) findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new TicketingViewListener(this));

            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new TicketingCloseListener(this));

            // to initialize all the Font related data
            applyTypefaces();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        } catch (Exception exception)
        {

        }

    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
    }

    @Override
    public void runInBackground()
    {
        //method to initiate a request to the server

        try
        {
            // The hidden from-account field is the only input checked; whitespace alone counts as
            // blank and stops the request before the network check.
            if (fromAccountField.getText().toString().trim().equalsIgnoreCase(""))
            {
                showAlert(9,this.getResources().getString(R.string.app_name), "From Account Cannot be Blank");
                return;
            }
            if (isNetworkAvailable())
            {

                AppConfig.requestInFlight = true;
                ParamMap cipherableParamMtd = new ParamMap();
                ServerClient serviceClient = new ServerClient();
                serviceClient.setMethodName("getUniqueRefNo");

                cipherableParamMtd.putValue("ACNT_NUMBER", String.valueOf(fromAccountField.getText()).trim());

                serviceClient.sendRequest(cipherableParamMtd);
                // A true validateMessage means the server reported an error. If both the user id
                // and the session token are null, the screen closes silently; otherwise the
                // server's message is shown.
                if (serviceClient.validateMessage())
                {
                    if(AppConfig.userId==null && AppConfig.sessionToken==null)
                    {
                        this.finish();
                    }
                    else
                    {
                        showAlert(9,this.getResources().getString(R.string.app_name), serviceClient.getMessage());
                    }
                    return;
                }
                else
                {
                    org.json.simple.parser.JSONParser jsonParser = new org.json.simple.parser.JSONParser();

                    String jsonData = serviceClient.getResponseData();
                    org.json.simple.JSONObject hashMap = (org.json.simple.JSONObject) jsonParser.parse(jsonData);

                    // String.valueOf turns a missing REF_NUM into the text "null", and that text
                    // then goes into both the checksum and the URL.
                    String refNo = String.valueOf(hashMap.get("REF_NUM"));
                    // Must run before the URL is built, since the URL reads the static timestamp
                    // and checksum that this call refreshes.
                    buildChecksum(refNo);

                    Intent intent = new Intent(this.context, Goibibo.class);
                    intent.putExtra("URL", "http://pp.goibibobusiness.com/b2b_partner/sample_partner/start_login/?user_id=" + AppConfig.userId + "&timestamp=" + timestamp + "&token=" + refNo + "&checksum=" + checksum + "&version=1.0&vertical=home");

                    startActivity(intent);
                    // Closing here means that going back from the next activity skips this screen.
                    this.finish();
                }
            } else
            {
                showAlert(9,this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }


        } catch (Exception exception)
        {
            // Any failure from sending through parsing, including a reply that is not a JSON
            // object, ends here with the timeout message.
            showAlert(9,this.getString(R.string.app_name),"Request timed out, Please try to login again");
        }

    }

    /**
     * Hands account loading to a new TicketingTask on each call; onCreate calls it before the
     * views are looked up.
     */
    public void loadBalance()
    {

        TicketingTask task = new TicketingTask(this);
        task.execute();
    }


    /**
     * Needs programLabel, the two labels, balanceAmount and both buttons to be assigned already,
     * as onCreate does first; the balance amount takes the rupee font from assets and the rest
     * take AppConfig.appTypeface.
     */
    public void applyTypefaces()
    {
        Typeface myLabelTypeface = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
        Typeface boldLabelTypeface = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
        Typeface rupeeTypeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");

        programLabel.setTypeface(AppConfig.appTypeface);
        accountLabel.setTypeface(AppConfig.appTypeface);
        balanceLabel.setTypeface(AppConfig.appTypeface);
        balanceAmount.setTypeface(rupeeTypeface);
        saveButton.setTypeface(AppConfig.appTypeface);
        cancelButton.setTypeface(AppConfig.appTypeface);
    }
}
