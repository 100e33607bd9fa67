/*
 * Collects a debit card number in four parts, plus its expiry month, expiry year and PIN, and
 * verifies them with the server before the MPIN screen. onCreate wires each field to its own text
 * watcher and the proceed button to RegisterDebitClickListener. runInBackground checks the fields,
 * records the device identifier and app version in AppConfig, and sends validateDebitCard. On
 * success the returned RANDOM_SALT is stored in AppConfig.subtitle and MpinScreen replaces this
 * screen; on failure only an alert is shown and the entered values stay in place.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.rey.material.widget.Button;

import com.jalnolin.pugb.MpinDialogHelper;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

public class RegisterDebit extends BaseActivity
{
    Button proceedButton=null;
    private TextView headerText1,headerText2,headerText3;
    private CustomEditText cardPart1;
    CustomEditText cardPart2,cardPart3,cardPart4,expiryMonth,expiryYear,cardPin;
    MpinDialogHelper extraState=null;
    Class<?> pendingClass=null;
    /**
     * Static handle to the most recently created instance; onCreate sets it and nothing here
     * clears it.
     */
    public static Activity currentActivity=null;
    public void onBackPressed() {
        try {
            // When AppConfig.firstFlag is false, back asks for confirmation instead of leaving;
            // when it is true, back goes straight to LoginScreen and closes this screen.
            if(!AppConfig.firstFlag)
            {

                // The dialog is not cancelable, so only Yes or No can close it.
                AlertDialog.Builder builder1= new AlertDialog.Builder(this);
                builder1.setMessage("Do you want to Quit ?")
                        .setTitle(this.getResources().getString(R.string.app_name))
                        .setCancelable(false)
                        .setPositiveButton("Yes",new RegisterDebitExitListener(this))
                ;
                builder1.setNegativeButton("No", new RegisterDebitDismissListener(this));


                AlertDialog alert = builder1.create();
                alert.show();
            }
            else
            {
                Intent intent = new Intent(appContext, LoginScreen.class);
                startActivity(intent);
                finish();
            }
        }

        catch (Exception exp)
        {

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            currentActivity=this;
            pendingClass=null;
            setContentView(R.layout.register_debit);

            TextView lable1=(TextView)this.findViewById(R.id.label1);
            TextView lable2=(TextView)this.findViewById(R.id.label2);
            headerText1 = (TextView)this.findViewById(R.id.headtext1);
            headerText2 = (TextView)this.findViewById(R.id.headtext2);
            headerText3 = (TextView)this.findViewById(R.id.headtext3);

            cardPart1= (CustomEditText)this.findViewById(R.id.txtdebit1);
            cardPart2= (CustomEditText)this.findViewById(R.id.txtdebit2);
            cardPart3= (CustomEditText)this.findViewById(R.id.txtdebit3);
            cardPart4= (CustomEditText)this.findViewById(R.id.txtdebit4);
            expiryMonth= (CustomEditText)this.findViewById(R.id.txtExpirayDate1);
            expiryYear= (CustomEditText)this.findViewById(R.id.txtExpirayDate2);
            cardPin=(CustomEditText)this.findViewById(R.id.txtDepitPin);

            proceedButton= (Button)this.findViewById(R.id.btnProceed);
            Typeface.createFromAsset(this.getResources().getAssets(),
                    "Sansation-Regular.ttf");
            Typeface.createFromAsset(this.getResources().getAssets(),
                    "Sansation-Bold.ttf");

            headerText1.setTypeface(AppConfig.typeface);
            headerText2.setTypeface(AppConfig.typeface);
            headerText3.setTypeface(AppConfig.typeface);
            lable1.setTypeface(AppConfig.typeface);
            lable2.setTypeface(AppConfig.typeface);

            cardPart1.setTypeface(AppConfig.typeface);
            cardPart2.setTypeface(AppConfig.typeface);
            cardPart3.setTypeface(AppConfig.typeface);
            cardPart4.setTypeface(AppConfig.typeface);
            expiryMonth.setTypeface(AppConfig.typeface);
            expiryYear.setTypeface(AppConfig.typeface);
            cardPin.setTypeface(AppConfig.typeface);

            proceedButton.setTypeface(AppConfig.typeface);
            // Focus starts on the first card part, while the soft keyboard stays hidden until the
            // user taps a field.
            cardPart1.requestFocus();





            cardPart1.addTextChangedListener(new CardPart1Watcher(this));
            cardPart2.addTextChangedListener(new CardPart2Watcher(this));
            cardPart3.addTextChangedListener(new CardPart3Watcher(this));
            cardPart4.addTextChangedListener(new CardPart4Watcher(this));
            expiryMonth.addTextChangedListener(new ExpiryMonthWatcher(this));
            expiryYear.addTextChangedListener(new ExpiryYearWatcher(this));
            cardPin.addTextChangedListener(new CardPinWatcher(this));
            proceedButton.setOnClickListener(new RegisterDebitClickListener(this));
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        } catch (Exception exp) {
            // Any setup failure shows the localized error for code 001 instead of crashing the
            // screen.
            showLocalizedAlert(9, "Error", "001", true);
        }
    }


    @Override
    public void runInBackground() {
        try {


            // Checks run in a fixed order and stop at the first failure: the four card parts, the
            // combined length, expiry month, expiry year, then the PIN; each failure shows one
            // alert and returns before any network call.
            if (cardPart1.getText().toString().equals(""))
            {
                showAlert(9, this.getResources().getString(R.string.app_name), "Debit Card No cannot be Blank");
                return;
            }
            if (cardPart2.getText().toString().equals("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Debit Card No cannot be Blank");
                return;
            }
            if (cardPart3.getText().toString().equals("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Debit Card No cannot be Blank");
                return;
            }
            if (cardPart4.getText().toString().equals("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Debit Card No cannot be Blank");
                return;
            }
            String cardNo = cardPart1.getText().toString()+cardPart2.getText().toString()+cardPart3.getText().toString()+cardPart4.getText().toString();
            // Only the total length is checked, not each part, e.g. parts of 4, 4, 4 and 4
            // characters give 16 and pass, while 4, 4, 4 and 3 give 15 and fail; non-digits are
            // not rejected here.
            if(cardNo.length() != 16)
            {
                showAlert(9, this.getResources().getString(R.string.app_name), "Invalid Debit Card Number");
                return;
            }


            if (expiryMonth.getText().toString().equals("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Expiry Month Card No cannot be Blank");
                return;
            }
            if (expiryYear.getText().toString().equals("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Expiry Year Card No cannot be Blank");
                return;
            }


            if (cardPin.getText().toString().equals("")) {
                showAlert(9, this.getResources().getString(R.string.app_name), "Debit Card Pin cannot be Blank");
                return;
            }

            // The device identifier and app version are saved to AppConfig before the request,
            // even if the network check that follows fails.
            AppConfig.hostName = getDeviceIdentifier();
            storeAppVersion();

            cardNo = cardPart1.getText().toString()+cardPart2.getText().toString()+cardPart3.getText().toString()+cardPart4.getText().toString();
            // Expiry is sent as month and year joined by a slash, e.g. "07" and "29" become
            // "07/29".
            String expiry=expiryMonth.getText().toString()+"/"+expiryYear.getText().toString();


            if (isNetworkAvailable()) {

                AppConfig.debugMode = true;
                ParamMap reqObj = new ParamMap();
                reqObj.putValue("DEBITCARD_NUM",cardNo);
                reqObj.putValue("EXPIRY",expiry);
                // The PIN is sent untrimmed, exactly as typed, along with the account number held
                // in AppConfig.fileName.
                reqObj.putValue("DEBITCARD_PIN",cardPin.getText().toString());
                reqObj.putValue("ACCOUNT_NUMBER",AppConfig.fileName);
                ServerClient serverTask = new ServerClient();
                serverTask.setMethodName("validateDebitCard");
                serverTask.sendRequest(reqObj);
                // A true result is treated as a server error: the message is shown and the user
                // stays on this screen to retry.
                if(serverTask.validateMessage())
                {
                    showAlert(9, "Error", serverTask.getMessage());
                    return;
                }
                Object obj = new JSONParser().parse(serverTask.getResponseData());
                JSONObject resMap=(JSONObject) obj;
                // RANDOM_SALT is read as a String, so a non-string value throws ClassCastException
                // and ends in the error 010 alert, and a missing key stores null.
                AppConfig.subtitle=(String)resMap.get("RANDOM_SALT");
                Intent intent = new Intent(RegisterDebit.this, MpinScreen.class);
                startActivity(intent);
                // Calling finish() after starting MpinScreen removes this screen from the back
                // stack.
                finish();

            } else {
                showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }
        } catch (Exception exp) {
            // Parse, cast and network exceptions all end here with error 010, and the fields keep
            // their values.
            showAlert(9, "Error", "Couldn't communicate with server(Error Code - 010)");

        }
    }

    /**
     * Stores the installed versionCode as a string in AppConfig.phonePattern, e.g. 42 becomes
     * "42"; if the package can't be found, the old value is left unchanged.
     */
    public void storeAppVersion() {
        try
        {
            AppConfig.phonePattern = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        }
        catch(PackageManager.NameNotFoundException exp)
        {

        }
    }
}
