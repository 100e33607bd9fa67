/*
 * Runs the form for a transfer to an account in the same bank. onCreate binds the views, fills the
 * source-account spinner from the session token's FRMAC list, and, when PAGE_TYPE is BACK, refills
 * the fields from the intent extras. runInBackground checks the form, then makes two server calls
 * in order: validateService, whose reply gives OTP_REQ and OTP_REF, and validateWithinBankAcNo,
 * whose reply gives the beneficiary NAME. buildConfirmDetails turns labels and values into
 * HEAD/DESC rows, which go with the raw values to QPaythptrfConfirm before this screen finishes.
 * Views, intent parameters and the confirm rows sit in static fields shared by all these methods.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;
import com.rey.material.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import ui.window.style.util.ScreenStyler;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("rawtypes")
public class QPaythptrf extends DefaultActivity
{

	public Context context;
	public Activity activity;

	@SuppressWarnings("deprecation")
	static TextView programIdLabel;
	@SuppressWarnings("deprecation")
	static
	Button saveButton, cancelButton;
	static android.widget.TextView balanceLabel, notesLabel, scheduleDateLabel;
	static Switch scheduleSwitch;
	/**
	 * Gates the schedule-date check in runInBackground and the two extra confirm rows;
	 * populateAccounts forces it false when the session does not allow scheduling.
	 */
	Boolean scheduleEnabled = false;
	static CustomEditText scheduleDateField;
	static ImageButton scheduleDateButton;
	static LinearLayout noticeLayout, scheduleLayout;
	static Spinner fromAccountSpinner;
	static CustomTextInputEditText beneficiaryAccountField;
	static CustomTextInputEditText confirmAccountField;
	static CustomEditText amountField;
	static CustomTextInputEditText remarksField;
	static android.widget.TextView  balanceAmountLabel;
	static CustomEditText hiddenFromAccountField;

	static android.widget.TextView fromAccountLabel;
	static android.widget.TextView beneficiaryLabel;
	static android.widget.TextView headerLabel;
	static android.widget.TextView amountLabel;
	static android.widget.TextView remarksLabel;

	DatePickerDialog.OnDateSetListener dateSetListener2;
	DatePickerDialog datePickerDialog = null;

	private static String titleParam;
	private static String menuTitleParam;
	private static String pageTypeParam;
	private static String menuTypeParam;

	private static String accountNumberParam;
	private static String beneficiaryAccountParam;
	private static String tranAmountParam;
	private static String narrationParam;
	private static String scheduleDateParam;

	/**
	 * Taken once, when the activity object is built, so currentYear, currentMonth and currentDay
	 * hold that moment's date.
	 */
	final Calendar calendar = Calendar.getInstance();
	int currentYear = calendar.get(Calendar.YEAR);
	int currentMonth = calendar.get(Calendar.MONTH);
	int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

	/**
	 * Filled in step by populateAccounts, so accountNames position i, the value "i" in
	 * accountIndexByNumber and the key "i" in accountNumberBalanceByIndex describe the same
	 * account; for example a second account with ACNO 1002 and ACBAL 500.00 gives "1002" -> "1"
	 * and "1" -> "1002|500.00".
	 */
	List<String> accountNames = new ArrayList<String>();
	List<String> accountNumbers = new ArrayList<String>();
	HashMap<String, String> accountIndexByNumber = new HashMap<String, String>();
	HashMap<String, String> unusedMapR = new HashMap<String, String>();
	HashMap<String, String> accountNumberBalanceByIndex = new HashMap<String, String>();
	HashMap<String, String> unusedMapT = new HashMap<String, String>();

	static ContentValues contentValues26 = new ContentValues();
	public static String pendingMessage = "";
	static boolean sessionFlag = false;
	public static boolean confirmFlag = false;
	/**
	 * Cleared and refilled by buildConfirmDetails, then sent whole as the CONFIRM_DETAILS extra.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();
	/**
	 * Reset to empty before each server check and set from the NAME field of the account-lookup
	 * reply.
	 */
	String beneficiaryName = "";
	Calendar selectedDate = Calendar.getInstance();



	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Order matters: populateAccounts writes to the schedule and notice layouts, the balance label
	 * and the hidden account field, so those are bound first. applyTypefaces needs the title label
	 * and both buttons, and it assigns scheduleSwitch, so it runs before the BACK branch uses the
	 * switch.
	 */
	@Override
	public void onCreate(Bundle icicle)
	{

		try
		{
			super.onCreate(icicle);
			setContentView(R.layout.qpaythptrf);
			ScreenStyler.apply(this, 2, 0, null);
			context = getApplicationContext();
			activity = this;

			fromAccountSpinner = (Spinner)findViewById(R.id.txtFromAccount);
			beneficiaryAccountField = (CustomTextInputEditText)findViewById(R.id.txtbenfAccNo);
			confirmAccountField = (CustomTextInputEditText)findViewById(R.id.txtrepeatBenAccNo);

				// Both beneficiary fields get the same pair of filters, a DigitsOnlyFilter and a
				// 25-character length cap, so what can be typed in the two fields is limited the
				// same way.
				InputFilter[] FilterArray = new InputFilter[1];
				DigitsOnlyFilter numbersFilter = new DigitsOnlyFilter(QPaythptrf.this);
				FilterArray[0] =  new InputFilter.LengthFilter(25);
				beneficiaryAccountField.setFilters(new InputFilter[]{
					numbersFilter,FilterArray[0]});
				confirmAccountField.setFilters(new InputFilter[]{
					numbersFilter,FilterArray[0]});


			amountField = (CustomEditText)findViewById(R.id.txtTranAmt);
			remarksField = (CustomTextInputEditText)findViewById(R.id.txtTranRemarks);
			balanceAmountLabel = (android.widget.TextView)findViewById(R.id.txtBalanceAmt);
			hiddenFromAccountField = (CustomEditText)findViewById(R.id.hidFromAccount);

			fromAccountLabel = (android.widget.TextView)findViewById(R.id.TextView01);
			beneficiaryLabel = (android.widget.TextView)findViewById(R.id.TextView02);
			headerLabel = (android.widget.TextView)findViewById(R.id.TextView03);
			amountLabel = (android.widget.TextView)findViewById(R.id.TextView05);
			remarksLabel = (android.widget.TextView)findViewById(R.id.TextView06);
			notesLabel = (android.widget.TextView)findViewById(R.id.TextView07);
			scheduleDateLabel = (android.widget.TextView)findViewById(R.id.TextView08);
			balanceLabel = (android.widget.TextView)findViewById(R.id.lblBalanceAmt);
			scheduleLayout = (LinearLayout)findViewById(R.id.linear7);
			noticeLayout = (LinearLayout)findViewById(R.id.linear5c);
			scheduleDateButton = (ImageButton)findViewById(R.id.btnScheduleDate);
			scheduleDateField = (CustomEditText)findViewById(R.id.txtScheduleDate);
			populateAccounts();

			beneficiaryAccountField.setFocusable(true);
			// The adapter is backed by accountNames, so spinner position matches the index keys
			// that populateAccounts stored.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.row_spn, accountNames);
			dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			fromAccountSpinner.setAdapter(dataAdapter);

			fromAccountSpinner.setOnItemSelectedListener(new QPaythptrfSpinnerListener(this));

			titleParam = getIntent().getExtras().getString("TITLE");
			menuTitleParam = getIntent().getExtras().getString("MTITLE");
			pageTypeParam = getIntent().getExtras().getString("PAGE_TYPE");
			menuTypeParam = getIntent().getExtras().getString("MENU_TYPE");

			programIdLabel = (TextView)findViewById(R.id.ProgramId);
			programIdLabel.setText(titleParam);
			saveButton = (Button)findViewById(R.id.btnSave);


			saveButton.setOnClickListener(new TrimAndSubmitClickListener(this));

			cancelButton = (Button)findViewById(R.id.btnCancel);

			cancelButton.setOnClickListener(new QPaythptrfFinishListener(this));


			dateSetListener2 = new QPaythptrfDateListener(this);

			scheduleDateButton.setOnClickListener(new ScheduleDateButtonListener(this));


			applyTypefaces();

			if(pageTypeParam.equalsIgnoreCase("BACK"))
			{
				accountNumberParam = getIntent().getExtras().getString("ACNT_NUMBER");
				// Maps the account number back to its spinner position, e.g. ACNT_NUMBER "1002"
				// stored as "1" selects position 1; a number not in the map gives null, parseInt
				// throws, and the outer catch skips the remaining refill steps.
				fromAccountSpinner.setSelection(Integer.parseInt(accountIndexByNumber.get(accountNumberParam)));

				beneficiaryAccountParam = getIntent().getExtras().getString("BENEF_ACNTNO");
				beneficiaryAccountField.setText(beneficiaryAccountParam);
				confirmAccountField.setText(beneficiaryAccountParam);

				tranAmountParam = getIntent().getExtras().getString("TRAN_AMOUNT");
				amountField.setText(tranAmountParam);

				narrationParam = getIntent().getExtras().getString("NARRATION");
				remarksField.setText(narrationParam);

				scheduleDateParam = getIntent().getExtras().getString("SCHEDULE_DATE");
				// A non-empty SCHEDULE_DATE turns the switch on before the date text is restored.
				if(!scheduleDateParam.equalsIgnoreCase(""))
					scheduleSwitch.setChecked(true);
				scheduleDateField.setText(scheduleDateParam);

			}

			this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		}
		catch (Exception e)
		{

		}

	}
	@Override
	protected void onPostResume()
	{
		super.onPostResume();
	}

	/**
	 * Writes selectedDate as two-digit day, month and year joined by slashes; Locale.US keeps the
	 * digits and separators the same on every device locale.
	 */
	final void updateScheduleDateText()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.US);
		scheduleDateField.setText(sdf.format(selectedDate.getTime()));
	}

	// Validates the form, checks the transfer with the server and opens the confirmation screen
	@Override
	public void runInBackground()
	{
        String serviceCode;

		try
		{

			// Each check shows an alert and returns at the first failure, so at most one message
			// is shown; the hidden field holds the ACNO of the chosen source account.
			if(hiddenFromAccountField.getText().toString().trim().equalsIgnoreCase(""))
			{
				showAlert(9, getResources().getString(R.string.app_name), "From Account Cannot be Blank");
				return;
			}
			if(beneficiaryAccountField.getText().toString().trim().equalsIgnoreCase(""))
			{
				showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Account Cannot be Blank");
				return;
			}
			if(!confirmAccountField.getText().toString().trim().equalsIgnoreCase(beneficiaryAccountField.getText().toString()))
			{
				showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Account & Confirm Beneficiary Account are not same");
				return;
			}
			if(amountField.getText().toString().trim().equalsIgnoreCase(""))
			{
				showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Blank");
				return;
			}
			// compareTo returns 1 only for a value strictly above zero, so "0", "0.00" and
			// negatives are refused; text BigDecimal cannot parse throws and lands in the catch
			// alert.
			if(!(new BigDecimal(amountField.getText().toString()).compareTo(BigDecimal.ZERO) == 1))
			{
				showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Zero");
				return;
			}
			// The schedule date is required only when scheduling is on.
			if(scheduleEnabled)
				if(scheduleDateField.getText().toString().equalsIgnoreCase(""))
				{
					showAlert(9, getResources().getString(R.string.app_name),"Schedule Date Cannot be Blank");
					return;
				}

			if(isNetworkAvailable())
			{
				JSONObject responseData;
				String jsonData;
				beneficiaryName = "";
				// The same SERVICE_CODE goes to validateService and on to the confirm screen.
				serviceCode = getIntent().getExtras().getString("SERVICE_CODE");

				AppConfig.debugMode = true;
				ParamMap requestParams;
				ServerClient serverClient;

				requestParams = new ParamMap();
				serverClient = new ServerClient();
				serverClient.setMethodName("validateService");
				requestParams.putValue("SERVICE_CODE", serviceCode);
				requestParams.putValue("ACNT_NUMBER",  String.valueOf(hiddenFromAccountField.getText()).trim());
				requestParams.putValue("BENEF_ACNTNO",  String.valueOf(beneficiaryAccountField.getText()).trim());
				requestParams.putValue("TRAN_AMOUNT",  String.valueOf(amountField.getText()).trim());
				requestParams.putValue("NARRATION", String.valueOf(remarksField.getText()).trim());
				requestParams.putValue("SCHEDULE_DATE",  String.valueOf(scheduleDateField.getText()).trim());
				// This first call sends CONFIRM_REQ "0" with empty OTP values; the OTP_REQ and
				// OTP_REF it returns are passed forward to the confirm screen.
				requestParams.putValue("CONFIRM_REQ", "0");
				requestParams.putValue("OTP_REF", "");
				requestParams.putValue("OTP", "");
				serverClient.sendRequest(requestParams);

				// When validateMessage reports true, no response data is read: an alert is shown
				// if AppConfig.groupName or messageText is set, otherwise the screen closes, and
				// either way processing stops.
				if(serverClient.validateMessage())
				{
					if(AppConfig.groupName != null || AppConfig.messageText != null)
					{
						showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
					}
					else
						finish();
					return;
				}
		        jsonData = serverClient.getResponseData();
		        responseData = (JSONObject)new JSONParser().parse(jsonData);
		        // A missing OTP_REQ or OTP_REF key makes toString throw, which ends in the catch
		        // alert.
		        String otpReq = responseData.get("OTP_REQ").toString();
		        String otpRef = responseData.get("OTP_REF").toString();

				AppConfig.debugMode = true;

				requestParams = new ParamMap();
				serverClient = new ServerClient();
				// The account lookup runs only after the service check passes, and it sends the
				// beneficiary field text as typed, without trimming.
				serverClient.setMethodName("validateWithinBankAcNo");
				requestParams.putValue("ACCOUNT_NUMBER",  beneficiaryAccountField.getText().toString());
				serverClient.sendRequest(requestParams);

				if(serverClient.validateMessage())
				{
					showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
					return;
				}
		        jsonData = serverClient.getResponseData();
		        responseData = (JSONObject)new JSONParser().parse(jsonData);
				beneficiaryName = (String)responseData.get("NAME");

		        // Must come after beneficiaryName is set, because the name becomes the third
		        // confirm row.
		        buildConfirmDetails();
				Intent i = new Intent(context, QPaythptrfConfirm.class);

				i.putExtra("TITLE", titleParam);
				i.putExtra("MTITLE", menuTitleParam);
				i.putExtra("MENU_TYPE", menuTypeParam);
				// ArrayList and HashMap are Serializable, so the rows travel through the Intent as
				// one extra.
				i.putExtra("CONFIRM_DETAILS", confirmDetails);
				i.putExtra("SERVICE_CODE", serviceCode);
				i.putExtra("ACNT_NUMBER", String.valueOf(hiddenFromAccountField.getText()).trim());
				i.putExtra("BENEFICIARY_ID", String.valueOf(beneficiaryAccountField.getText()).trim());
				i.putExtra("TRAN_AMOUNT",  String.valueOf(amountField.getText()).trim());
				i.putExtra("NARRATION", String.valueOf(remarksField.getText()).trim());
				i.putExtra("SCHEDULE_DATE",  String.valueOf(scheduleDateField.getText()).trim());
				i.putExtra("OTP_REQ", otpReq);
				i.putExtra("OTP_REF", otpRef);

				startActivity(i);
				// Closing this screen after starting the confirm screen means Back there does not
				// return to this form.
				finish();
			}
			else
			{
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
			}
		}
		catch (Exception e)
		{
			// Any exception from validation, parsing or the server calls ends here with the same
			// message.
			showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}

    @SuppressWarnings({ "unchecked", "rawtypes" })
	public void populateAccounts()
     {
    	 JSONArray accountNumbers ;
    	 String balancesBySlash ;
    	 String scheduleTransaction;

          JSONObject sessionDataJSON = (JSONObject)AppConfig.getSessionToken();
          accountNumbers = (JSONArray)sessionDataJSON.get("FRMAC");
          scheduleTransaction = (String)sessionDataJSON.get("SCH");
          scheduleTransaction = scheduleTransaction == null ? "0": scheduleTransaction;
          if(scheduleTransaction.equalsIgnoreCase("1"))
          {

             scheduleLayout.setVisibility(View.VISIBLE);
          }
          else
          {
        	  scheduleEnabled = false;
              scheduleLayout.setVisibility(View.GONE);

          }
          noticeLayout.setVisibility(View.GONE);
          // json-simple's JSONArray extends ArrayList and its JSONObject extends HashMap, so these
          // casts hold for parsed JSON.
          ArrayList<HashMap> accountDetailsRecord  = (ArrayList<HashMap>)accountNumbers;
          int index = 0;
          for(Iterator<HashMap> iterator = accountDetailsRecord.iterator(); iterator.hasNext(); ) {
              HashMap<String,String> accountdetails = (HashMap<String,String>)iterator.next();
              accountNames.add(accountdetails.get("ACNAME").toString());
              accountIndexByNumber.put(accountdetails.get("ACNO").toString(), ""+index);
              accountNumberBalanceByIndex.put(""+index, accountdetails.get("ACNO").toString() + "|" + accountdetails.get("ACBAL").toString());
              // The first account fills the balance label and hidden field, matching the spinner's
              // default position 0.
              if(index == 0 ) {
              	balancesBySlash = accountdetails.get("ACBAL").toString();
              	balanceAmountLabel.setText(balancesBySlash);
              	hiddenFromAccountField.setText(accountdetails.get("ACNO").toString());
              }
              index++;
          }
     }
    @SuppressWarnings("deprecation")
	public void  applyTypefaces()
    {


    	scheduleSwitch = (Switch)findViewById(R.id.swit);
    	scheduleSwitch.setChecked(false);  // Switch is off by default
    	scheduleSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));
    	scheduleDateField.setOnClickListener(new ScheduleDateFieldClickListener(this));
        final AssetManager am = getResources().getAssets();
        Typeface.createFromAsset(am,"Sansation-Regular.ttf");
        Typeface.createFromAsset(am,"Sansation-Bold.ttf");
        Typeface rupeeTypeface = Typeface.createFromAsset(getAssets(),"Rupee_Foradian.ttf");
        programIdLabel.setTypeface(AppConfig.typeface);
        fromAccountLabel.setTypeface(AppConfig.typeface);
        beneficiaryLabel.setTypeface(AppConfig.typeface);
        headerLabel.setTypeface(AppConfig.typeface);
        amountLabel.setTypeface(AppConfig.typeface);
        remarksLabel.setTypeface(AppConfig.typeface);
        notesLabel.setTypeface(AppConfig.typeface);
        scheduleDateLabel.setTypeface(AppConfig.typeface);
        amountField.setTypeface(rupeeTypeface);
        remarksField.setTypeface(AppConfig.typeface);
        balanceLabel.setTypeface(AppConfig.typeface);
        balanceAmountLabel.setTypeface(rupeeTypeface);
        saveButton.setTypeface(AppConfig.typeface);
        cancelButton.setTypeface(AppConfig.typeface);
        amountField.setHint(getResources().getString(R.string.rs) + " 0.00");

    }
    /**
     * Builds five HEAD/DESC rows in display order: source account (the spinner's selected ACNAME),
     * beneficiary account, beneficiary name, amount and remarks, each label taken from the
     * on-screen text. With scheduling on, a schedule-date row and a row keyed NOTIFY instead of
     * HEAD/DESC follow, making seven entries.
     */
    public void  buildConfirmDetails()
    {
    	confirmDetails.clear();
        HashMap<String, String> fromAccount = new HashMap<String, String>();
        fromAccount.put("HEAD",String.valueOf(fromAccountLabel.getText()).trim());
        fromAccount.put("DESC",String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(fromAccount);
        HashMap<String, String> benefAccount = new HashMap<String, String>();
        benefAccount.put("HEAD",String.valueOf(beneficiaryLabel.getText()).trim());
        benefAccount.put("DESC",String.valueOf(beneficiaryAccountField.getText()).trim());
        confirmDetails.add(benefAccount);
        HashMap<String, String> benefName = new HashMap<String, String>();
        benefName.put("HEAD","Beneficiary Name".trim());
        benefName.put("DESC",String.valueOf(beneficiaryName).trim());
        confirmDetails.add(benefName);
        HashMap<String, String> amount = new HashMap<String, String>();
        amount.put("HEAD",String.valueOf(amountLabel.getText()).trim());
        amount.put("DESC",String.valueOf(amountField.getText()).trim());
        confirmDetails.add(amount);
        HashMap<String, String> narration = new HashMap<String, String>();
        narration.put("HEAD",String.valueOf(remarksLabel.getText()).trim());
        narration.put("DESC", String.valueOf(remarksField.getText()).trim());
        confirmDetails.add(narration);
        if(scheduleEnabled)
        {
	        HashMap<String, String> scheduleDate = new HashMap<String, String>();
	        scheduleDate.put("HEAD",String.valueOf(scheduleDateLabel.getText()).trim());
	        scheduleDate.put("DESC", String.valueOf(scheduleDateField.getText()).trim());
	        confirmDetails.add(scheduleDate);
	        HashMap<String, String> notes = new HashMap<String, String>();
	        notes.put("NOTIFY","* at 9:00 AM it will processed");
	        confirmDetails.add(notes);
        }

    }
}
