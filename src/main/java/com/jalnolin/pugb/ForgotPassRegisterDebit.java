/*
 * Verifies a debit card during password recovery before PIN setup. onCreate binds the four
 * card-number parts, the expiry month and year and the card PIN, attaches a text watcher to each
 * and a click listener to the proceed button. runInBackground checks that no field is blank and
 * records the device identifier and app version code in AppConfig. It then sends card number,
 * expiry, PIN and AppConfig.fileName to "validateDebitCard". On success the RANDOM_SALT from the
 * JSON response is stored in AppConfig.subtitle and MpinScreen replaces this screen; failures show
 * an alert and leave the user here.
 */
package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class ForgotPassRegisterDebit extends BaseActivity
{
	public static Activity currentActivity;

	MpinDialogHelper dialog = null;
	
    private TextView headerText1;
    private TextView headerText2;
    private TextView headerText3;

    private CustomEditText debitNumberPart1;
    CustomEditText debitNumberPart2;
    CustomEditText debitNumberPart3;
    CustomEditText debitNumberPart4;

    CustomEditText expiryMonthField;
    CustomEditText expiryYearField;
    CustomEditText debitPinField;
    Button proceedButton;

    Class<?> nextActivity;


    /**
     * The confirmation dialog is non-cancelable, so it closes only through "Yes"
     * (ForgotPassDebitExitListener) or "No" (ForgotPassRegisterDismissListener). If building it
     * fails, Back does nothing.
     */
    @Override
    public void onBackPressed()
    {
        try {

                AlertDialog.Builder stopTimerDialogBuilder = new AlertDialog.Builder(ForgotPassRegisterDebit.this);
                stopTimerDialogBuilder.setMessage("Do you want to Quit ?")
                        .setTitle(getResources().getString(R.string.app_name))
                        .setCancelable(false)
                        .setPositiveButton("Yes", new ForgotPassDebitExitListener(this));

                stopTimerDialogBuilder.setNegativeButton("No", new ForgotPassRegisterDismissListener(this));

                AlertDialog alertDialog = stopTimerDialogBuilder.create();
                alertDialog.show();

        } catch (Exception e) {


        }
    }

    @SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try{
			super.onCreate(savedInstanceState);

			currentActivity = ForgotPassRegisterDebit.this;
			nextActivity=null;
			setContentView(R.layout.register_debit);

			TextView label1 = (TextView) findViewById(R.id.label1);
			TextView label2 = (TextView) findViewById(R.id.label2);

			headerText1 = (TextView) findViewById(R.id.headtext1);
			headerText2 = (TextView) findViewById(R.id.headtext2);
			headerText3 = (TextView) findViewById(R.id.headtext3);

			debitNumberPart1 = (CustomEditText) findViewById(R.id.txtdebit1);
			debitNumberPart2 = (CustomEditText) findViewById(R.id.txtdebit2);
			debitNumberPart3 = (CustomEditText) findViewById(R.id.txtdebit3);
			debitNumberPart4 = (CustomEditText) findViewById(R.id.txtdebit4);

			expiryMonthField = (CustomEditText) findViewById(R.id.txtExpirayDate1);
			expiryYearField = (CustomEditText) findViewById(R.id.txtExpirayDate2);

			debitPinField = (CustomEditText) findViewById(R.id.txtDepitPin);
			proceedButton =  (Button) findViewById(R.id.btnProceed);

			Typeface typeface = Typeface.createFromAsset(this.getResources().getAssets(),
					"Sansation-Regular.ttf");
			Typeface typeface2 = Typeface.createFromAsset(this.getResources().getAssets(),
			        "Sansation-Bold.ttf");

			headerText1.setTypeface(AppConfig.appTypeface);
			headerText2.setTypeface(AppConfig.appTypeface);
			headerText3.setTypeface(AppConfig.appTypeface);
			label1.setTypeface(AppConfig.appTypeface);
			label2.setTypeface(AppConfig.appTypeface);
			debitNumberPart1.setTypeface(AppConfig.appTypeface);
			debitNumberPart2.setTypeface(AppConfig.appTypeface);
			debitNumberPart3.setTypeface(AppConfig.appTypeface);
			debitNumberPart4.setTypeface(AppConfig.appTypeface);
			expiryMonthField.setTypeface(AppConfig.appTypeface);
			expiryYearField.setTypeface(AppConfig.appTypeface);
			debitPinField.setTypeface(AppConfig.appTypeface);
			proceedButton.setTypeface(AppConfig.appTypeface);


			// Focus starts on the first card part, while the soft-input mode set below keeps the
			// keyboard hidden until the user taps a field.
			debitNumberPart1.requestFocus();
			
			debitNumberPart1.addTextChangedListener(new ForgotPassDebitNumber1Watcher(this));
			debitNumberPart2.addTextChangedListener(new ForgotPassDebitNumber2Watcher(this));
			debitNumberPart3.addTextChangedListener(new ForgotPassDebitNumber3Watcher(this));
			debitNumberPart4.addTextChangedListener(new ForgotPassDebitNumber4Watcher(this));
			expiryMonthField.addTextChangedListener(new ForgotPassExpiryMonthWatcher(this));
			expiryYearField.addTextChangedListener(new ForgotPassExpiryYearWatcher(this));
			debitPinField.addTextChangedListener(new ForgotPassDebitPinWatcher(this));

			proceedButton.setOnClickListener(new ForgotPassDebitClickListener(this));
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			// On a setup failure, the localized "001" alert is shown, and any watcher or listener
			// after the failing line stays unattached.
			showLocalizedAlert(9,"Error","001",true);
		}
	}

	@Override
	public void runInBackground()
	{
		try
	  	{
			// Only blankness is checked, one field at a time in screen order, and the first blank
			// field stops the run. Lengths and digits are not checked, so a card part of "12"
			// passes.
			if(debitNumberPart1.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Debit Card No cannot be Blank");
				return;
			}
			
			if(debitNumberPart2.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Debit Card No cannot be Blank");
				return;
			}
			
			if(debitNumberPart3.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Debit Card No cannot be Blank");
				return;
			}
			
			if(debitNumberPart4.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Debit Card No cannot be Blank");
				return;
			}
		
			if(expiryMonthField.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Expiry Month Card No cannot be Blank");
				return;
			}
			
			if(expiryYearField.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Expiry Year Card No cannot be Blank");
				return;
			}
			
			if(debitPinField.getText().toString().equals(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Debit Card Pin cannot be Blank");
				return;
			}

			// Both AppConfig values are written before the network check, so they change even when
			// no request is sent.
			AppConfig.hostName=getDeviceIdentifier();
			
			storeAppVersion();
			
			// Parts are joined with nothing between them: "1234", "5678", "9012", "3456" gives
			// "1234567890123456". Expiry is month, slash, year as typed, so "07" and "27" give
			// "07/27".
			String debitcardNo=debitNumberPart1.getText().toString()+""+debitNumberPart2.getText().toString()+""+debitNumberPart3.getText().toString()+""+debitNumberPart4.getText().toString();
			String expiryDate=expiryMonthField.getText().toString()+"/"+expiryYearField.getText().toString();
			
			if(isNetworkAvailable())
			{
				AppConfig.requestInFlight = true;
				ParamMap paramMap  = new ParamMap();
				paramMap.putValue("DEBITCARD_NUM", debitcardNo);
				paramMap.putValue("EXPIRY", expiryDate);
				paramMap.putValue("DEBITCARD_PIN", debitPinField.getText().toString());
				// AppConfig.fileName is sent as ACCOUNT_NUMBER; this class only reads it.
				paramMap.putValue("ACCOUNT_NUMBER", AppConfig.fileName);
			  	ServerClient serverClient = new ServerClient();
			  	serverClient.setMethodName("validateDebitCard");
			  	serverClient.sendRequest(paramMap);// Sending data to server
			  	
				// A true result is treated as a server error and its message shown;
				// AppConfig.subtitle is then left unchanged.
				if(serverClient.validateMessage())
				{
					showAlert(9,"Error",serverClient.getMessage()); // Printing Alert message in error
					return;
				}
				else
				{
					JSONParser parser = new JSONParser();
					// The response must be a JSON object; any other text makes parse or the cast
					// throw, which ends in the "005" alert. A missing RANDOM_SALT stores null in
					// AppConfig.subtitle.
					JSONObject mainMap =  (JSONObject)parser.parse(serverClient.getResponseData());

					AppConfig.subtitle = (String) mainMap.get("RANDOM_SALT");
					
					// finish removes this screen so MpinScreen is not stacked over the card form.
					startActivity(new Intent(ForgotPassRegisterDebit.this,MpinScreen.class));
					finish();
					return;
				}
			}
			else
			{
				showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
				return;
			}
	  	}catch(Exception e){
	  		showAlert(9,"Error","Couldn't communicate with server(Error Code - 005)");
	  		return;
	  	}
	}
    
		/**
		 * Copies the integer versionCode into AppConfig.phonePattern as a decimal string, so 42
		 * becomes "42". If the package lookup fails, the previous value is kept.
		 */
		public void storeAppVersion(){
			PackageInfo pinfo;
			try {
				pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				int versionNumber = pinfo.versionCode;
				AppConfig.phonePattern = String.valueOf(versionNumber);
			} catch (PackageManager.NameNotFoundException e) {

				 
				
			}

		}
}
