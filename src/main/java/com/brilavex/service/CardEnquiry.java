/*
 * Shows the debit card limits for a chosen account. onCreate binds the labels and calls loadCards,
 * which reads the DBCARDLIST array from AppConfig.getStateCache(). From it, loadCards builds the
 * spinner entries, a map from position to pipe-joined card details, and a map from account number
 * to position. accountspinnerListener starts CardLimitTask, which sends getCardLimit three times,
 * for MSG_TYPE 01, 02 and 05. Each DEFAULT_LIMIT goes into an instance field before
 * CardEnquiryStatusUpdater is posted. Error text returned by the task is shown through
 * CardEnquiryRunnable.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Spinner;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import ui.window.style.util.ScreenStyler;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CardEnquiry extends DefaultActivity{
	
	public Activity activity;
	public Context appContext34;
	
	static TextView firstLabel;
	static TextView secondLabel;
	static TextView thirdLabel;
	static TextView fourthLabel;
	static TextView fifthLabel;
	static TextView sixthLabel;
	static TextView seventhLabel;
	static TextView eighthLabel;
	static TextView ninthLabel;
	
	static Spinner accountSpinner;
	
	static TextView debitCardLabel;
	static TextView atmLimitLabel;
	static TextView posLimitLabel;
	static TextView enableLabel;
	static TextView disableLabel;
	
	static TextView atmCountLabel;
	static TextView posCountLabel;
	static TextView ecommerceCountLabel;
	static TextView domesticCountLabel;
	static TextView internationalCountLabel;
	static TextView atmYesLabel;
	static TextView posYesLabel;
	static TextView ecommerceYesLabel;
	static TextView domesticYesLabel;
	static TextView internationalYesLabel;
	
	/**
	 * Spinner entries: a "Select Account No" placeholder, then one account number per card in
	 * array order.
	 */
	List<String> accountNumbers = new ArrayList<String>();
	/**
	 * Maps an account number to its spinner position as a string; the placeholder maps the empty
	 * string to "0".
	 */
	HashMap<String, String> accountIndex  = new HashMap<String, String>();
	/**
	 * Maps a spinner position, as a string, to that card's pipe-joined details; position "0" holds
	 * only "|".
	 */
	HashMap<String, String> cards  = new HashMap<String, String>();

	String accountName  = "";
	/**
	 * atmLimit, posLimit and ecommerceLimit are written by CardLimitTask on its worker thread
	 * before CardEnquiryStatusUpdater is posted to read them.
	 */
	String atmLimit  = "";
	String posLimit = "";
	String ecommerceLimit  = "";
	String cardNumber  = "";
	String cardExipry = "";
	String domesticUsage  = "";
	String internationalUsage = "";
	String responseMessage = "";
    
    /**
     * Created once in onPreExecute and reused by later tasks; onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog6;
	
	/**
	 * Shows a non-cancelable alert whose only button hands off to CardEnquiryFinishListener; any
	 * failure while building it is ignored.
	 */
	public void showMessage(String msg){
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new CardEnquiryFinishListener(this));
			AlertDialog alertDialog = builder.create();
	    	alertDialog.show();
		}
		catch(Exception e){
		}
	}
	
    private static String programTitle;		

	static ContentValues contentValues8 = new ContentValues();
	
	/**
	 * accountNo must be "card|account|expiry", because CardLimitTask splits it on "|". Fewer than
	 * three fields throw inside the task, which then shows the connection error message.
	 */
	public void accountspinnerListener(String accountNo){
		new CardLimitTask().execute(new String[]{accountNo});
	}
	
	@Override
	public void onBackPressed() {
        finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		try {			
			super.onCreate(savedInstanceState);			
			setContentView(R.layout.card_enquiry);
			ScreenStyler.apply(this,2,0, null);			
			appContext34=this.getApplicationContext();
			activity=this;
			
			firstLabel = (TextView)findViewById(R.id.TextView01);
			secondLabel = (TextView)findViewById(R.id.TextView02);
			thirdLabel = (TextView)findViewById(R.id.TextView03);
			fourthLabel = (TextView)findViewById(R.id.TextView04);
			fifthLabel = (TextView)findViewById(R.id.TextView05);
			sixthLabel = (TextView)findViewById(R.id.TextView06);
			seventhLabel = (TextView)findViewById(R.id.TextView07);
			eighthLabel = (TextView)findViewById(R.id.TextView08);
			ninthLabel = (TextView)findViewById(R.id.TextView09);
			
			accountSpinner = (Spinner)findViewById(R.id.txtaccNumber);
		
			debitCardLabel = (TextView)findViewById(R.id.txtdebitCard);
			enableLabel = (TextView)findViewById(R.id.enable);
			disableLabel = (TextView)findViewById(R.id.disable);
			atmLimitLabel = (TextView)findViewById(R.id.txtatmlimit);
			posLimitLabel = (TextView)findViewById(R.id.txtposlimit);
			
			atmCountLabel = (TextView)findViewById(R.id.txtatmN);
			posCountLabel = (TextView)findViewById(R.id.txtposN);
			ecommerceCountLabel = (TextView)findViewById(R.id.txtecommerceN);
			domesticCountLabel = (TextView)findViewById(R.id.txtdomesticN);
			internationalCountLabel = (TextView)findViewById(R.id.txtinternationalN);
			atmYesLabel = (TextView)findViewById(R.id.txtatmY);
			posYesLabel = (TextView)findViewById(R.id.txtposY);
			ecommerceYesLabel = (TextView)findViewById(R.id.txtecommerceY);
			domesticYesLabel = (TextView)findViewById(R.id.txtdomesticY);
			internationalYesLabel = (TextView)findViewById(R.id.txtinternationalY);
			
			programTitle = getIntent().getExtras().getString("TITLE");
			// Must run before the adapter is built, since the adapter wraps accountNumbers;
			// loadCards has no catch of its own, so a missing DBCARDLIST throws here and skips the
			// rest of setup.
			loadCards();
			
		    ArrayAdapter<String>adapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNumbers);
		    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);	    
		    accountSpinner.setAdapter(adapter);
		    accountSpinner.setOnItemSelectedListener(new CardEnquirySpinnerListener(this));
			
			com.rey.material.widget.TextView ProgramName = (com.rey.material.widget.TextView)findViewById(R.id.ProgramId);
			ProgramName.setText(programTitle);
			
			com.rey.material.widget.Button cancelButton = (com.rey.material.widget.Button)findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new CardEnquiryCloseListener(this));
			
			ProgramName.setTypeface(AppConfig.typeface);
			
			firstLabel.setTypeface(AppConfig.typeface);
			secondLabel.setTypeface(AppConfig.typeface);
			thirdLabel.setTypeface(AppConfig.typeface);
			fourthLabel.setTypeface(AppConfig.typeface);
			fifthLabel.setTypeface(AppConfig.typeface);
			sixthLabel.setTypeface(AppConfig.typeface);
			seventhLabel.setTypeface(AppConfig.typeface);
			eighthLabel.setTypeface(AppConfig.typeface);
			ninthLabel.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch (Exception exception) {}
	}
	
	@Override
	protected void onPostResume(){ 
		super.onPostResume(); 
	}
	
	@Override
	public void runInBackground() {
		
	}
		
	class CardLimitTask extends AsyncTask<String, String, String> {
		/**
		 * Both fields refer to the enclosing activity instance.
		 */
		final CardEnquiry cardEnquiry = CardEnquiry.this;
		final CardEnquiry outer = CardEnquiry.this;
		@Override
        protected String doInBackground(String... params) {
			
			String errorMessage=null;
			try {
				// The network check comes first, so an offline device gets the message without any
				// request being built.
				if(!isNetworkAvailable()){
		    		return "Couldn't connect to server,Cannot Proceed"; 
		    	}
				
				String cardDetails = params[0];
				// The pipe is escaped because split takes a regular expression; for example,
				// "C|A|E" gives card C, account A and expiry E.
				String[] card = cardDetails.split("\\|");
				String cardNumber = card[0];
				String accountNumber = card[1];
				String cardExipry = card[2];
				//ATM First
				AppConfig.debugMode = true;
				ParamMap parameters=new ParamMap();
				ServerClient connection=new ServerClient();
				// The three requests run in sequence and differ only in MSG_TYPE. The first one
				// the server rejects returns its message and skips the rest, so limits from
				// earlier calls stay set and later ones keep their old values.
				connection.setMethodName("getCardLimit");
				parameters.putValue("DEBITCARD_NUM", cardNumber);
				parameters.putValue("ACCOUNT_NUMBER", accountNumber);
				parameters.putValue("MSG_TYPE", "01");
				parameters.putValue("EXIPRY", cardExipry);
	
				connection.sendRequest(parameters);
				// validateMessage returning true means the server reported an error for this call.
				if(connection.validateMessage()){
					errorMessage=connection.getMessage();
					return errorMessage;
				}
				
				//JSON
				JSONParser jsonUtil = new JSONParser();
				JSONObject jsonObj = (JSONObject)jsonUtil.parse(connection.getResponseData());
				// String.valueOf turns a missing DEFAULT_LIMIT into the text "null" instead of
				// throwing.
				atmLimit = String.valueOf(jsonObj.get("DEFAULT_LIMIT"));
				
				//POS Next 
				AppConfig.debugMode = true;
				ParamMap parametersPos=new ParamMap();
				ServerClient connectionPos=new ServerClient();
				connectionPos.setMethodName("getCardLimit");
				parametersPos.putValue("DEBITCARD_NUM", cardNumber);
				parametersPos.putValue("ACCOUNT_NUMBER", accountNumber);
				parametersPos.putValue("MSG_TYPE", "02");
				parametersPos.putValue("EXIPRY", cardExipry);
				
				connectionPos.sendRequest(parametersPos);
				if(connectionPos.validateMessage()){
					errorMessage=connectionPos.getMessage();
					return errorMessage;
				}
				
				//POS JSON
				JSONParser posJsonUtil = new JSONParser();
				JSONObject posJsonObj = (JSONObject)posJsonUtil.parse(connectionPos.getResponseData());
				posLimit = String.valueOf(posJsonObj.get("DEFAULT_LIMIT"));
				
				//Ecommerce
				AppConfig.debugMode = true;
				ParamMap paramsEcomm=new ParamMap();
				ServerClient connectionEcomm=new ServerClient();
				connectionEcomm.setMethodName("getCardLimit");
				paramsEcomm.putValue("DEBITCARD_NUM", cardNumber);
				paramsEcomm.putValue("ACCOUNT_NUMBER", accountNumber);
				paramsEcomm.putValue("MSG_TYPE", "05");
				paramsEcomm.putValue("EXIPRY", cardExipry);
				
				connectionEcomm.sendRequest(paramsEcomm);
				if(connectionEcomm.validateMessage()){
					errorMessage=connectionEcomm.getMessage();
					return errorMessage;
				}
				
				//JSON
				JSONParser ecommJsonUtil = new JSONParser();
				JSONObject ecommJsonObj = (JSONObject)ecommJsonUtil.parse(connectionEcomm.getResponseData());
				ecommerceLimit = String.valueOf(ecommJsonObj.get("DEFAULT_LIMIT"));
				
				//To Update Status Values
				activity.runOnUiThread(new CardEnquiryStatusUpdater(this));
				
			} catch (Exception e) {
				// Any exception, such as a short split or a failed parse, becomes the generic
				// connection message.
				errorMessage = "Couldn't connect to server,Cannot Proceed";
			}
			
			// Null only after success, when nothing is shown.
			return errorMessage;
        }
        
		@Override
        protected void onPostExecute(String message) {
            try
            {
            	// Failures while dismissing are ignored so that the message below is still shown.
            	if(progressDialog6!=null){
            		try{progressDialog6.dismiss();}
            		catch(Exception e){}
            	}
				// A non-null message is shown through CardEnquiryRunnable.
				if(message!=null){
					activity.runOnUiThread(new CardEnquiryRunnable(this,message));
				}
				
            }catch(Exception ex){}
       }
		
		@Override
		protected void onPreExecute(){
			try{
				// The dialog is created only on the first run and its text and flags are reset
				// each time before it is shown.
				if(progressDialog6 == null){
					progressDialog6 = new ProgressDialog(activity);
				}
				progressDialog6.setTitle("Processing...");
				progressDialog6.setMessage("Please wait.");
				progressDialog6.setCancelable(false);
				progressDialog6.setIndeterminate(true);
				progressDialog6.show();
			}catch(Exception ex){}
		}
	}
	
	public void loadCards() {
		// getStateCache() must hold a JSONObject with a DBCARDLIST array; any cast or lookup
		// failure propagates to the caller.
		JSONObject jObject = (JSONObject) AppConfig.getStateCache();

		JSONArray jsonArray = (JSONArray) jObject.get("DBCARDLIST");

		@SuppressWarnings("unchecked")
		Iterator<Object> iterator = jsonArray.iterator();
		JSONObject obj1;
		int i=0;
		while (iterator.hasNext()) {

			// The placeholder is added inside the loop, so an empty DBCARDLIST leaves the spinner
			// with no entries. With two cards, position 0 is the placeholder and the cards take
			// positions 1 and 2.
			if(i==0){
				accountNumbers.add("Select Account No");
				cards.put(i+"", "|");
				accountIndex.put("", i+"");
				i++;
			}
			
			obj1 = (JSONObject) iterator.next();
			accountNumbers.add((obj1.get("ACCOUNT_NUMBER")).toString());
			// account|card|expiry|ATM max|POS max|card type|domestic|international, as the listener reads it
			cards.put(i+"", (obj1.get("ACCOUNT_NUMBER")).toString()+"|"+(obj1.get("DBCARD_NUMBER")).toString()+"|"+obj1.get("EXPIRY")+"|"+obj1.get("ATM_MAX_LIMIT")+"|"+obj1.get("POS_MAX_LIMIT")+"|"+obj1.get("CARD_TYPE")+"|"+obj1.get("DOMESTIC")+"|"+obj1.get("INTERNATIONAL"));
			// If two cards share an account number, the later card's position overwrites the
			// earlier one in this index.
			accountIndex.put((obj1.get("ACCOUNT_NUMBER")).toString(), i+"");
			i++;
		}
	}
	
}
