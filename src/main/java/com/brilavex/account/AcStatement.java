/*
 * Shows an account statement screen where the user picks one of their accounts, a date range and
 * an order, then gets the statement shown on screen, sent by email, or as a PDF rendered from
 * HTML. onCreate finds the views, fills in default dates and the account list from session data
 * held in AppConfig, and attaches listener objects that each receive this activity.
 * runInBackground reads the chosen radio option, calls the matching server methods through
 * ServerClient, stores parsed JSON responses in AppConfig and posts a Runnable to the main thread.
 * StatementTask repeats the activity fetch on an AsyncTask behind a progress dialog, and
 * loadStatementHtml turns the stored task response into an HTML statement in a WebView that
 * printStatement can write out as an A4 PDF. Many fields are static, so their values are shared by
 * every instance of this screen.
 */
package com.brilavex.account;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import app.print.PdfPrinter;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AcStatement extends DefaultActivity {
	/**
	 * Day, month-name and year labels for both ends of the range; setDefaultDates writes them, and
	 * being static they keep the last values written.
	 */
	static TextView  fromDayView,fromMonthView,fromYearView,uptoDayView,uptoMonthView,uptoYearView;
	RadioButton selectedOption;
	
	/**
	 * Months here hold the zero-based Calendar.MONTH value, so January is stored as 0; the text
	 * inputs and labels use the one-based number.
	 */
	int fromDay,fromMonth,fromYear;
	int uptoDay,uptoMonth,uptoYear;
	DatePickerDialog datePicker2 = null;
	
	/**
	 * Filled in loadAccounts in server order, so position i in this list and in the account
	 * spinner matches key String.valueOf(i) in accountNumberByIndex.
	 */
	List<String> accountNames = new ArrayList<String>();
	static Spinner accountSpinner;
	static Spinner orderSpinner;
	
	static Button submitButton;
	static Button cancelButton;
	CustomEditText uptoDateInput;
	CustomEditText fromDateInput;
	
	
	static RelativeLayout fromDateLayout,uptoDateLayout;
	WebView statementView;
	RadioGroup statementOptions;
	private static String screenTitle;
	private static String menuTitle;
	private static String menuType;
	String serviceCode;
	
	public ProgressDialog progressDialog3;
	public Context appContext14;
	public Activity activity;
	static ContentValues contentValues4 = new ContentValues();
	
	public static String statusText = "";
	static boolean isDownloading = false;
	public static boolean isPrinting = false;
	public static View currentView = null;
	/**
	 * Holds message text built from server responses in runInBackground, kept static so it
	 * outlives this instance.
	 */
	static String lastError = "";
	
	/**
	 * Mirror maps between the spinner position as a string ("0", "1", ...) and the account number
	 * (ACNO), filled together in loadAccounts.
	 */
	HashMap<String,String> accountIndexByNumber = new HashMap<String,String>();
	HashMap<String,String> accountNumberByIndex = new HashMap<String,String>();
	/**
	 * Account number sent as ACNT_NUM in every request; loadAccounts sets it to the first account,
	 * matching the spinner's initial position 0.
	 */
	static String accountNumber;
	/**
	 * Sent unchanged as STATEMENT_ORDER in the activity, email and download requests; "A" is the
	 * value used until something changes it.
	 */
	String statementOrder = "A";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try 
		{
			// The base class must be initialised before setContentView, and every findViewById
			// below depends on the inflated layout.
			super.onCreate(savedInstanceState);	
			setContentView(R.layout.ac_statement);
			
			ScreenStyler.apply(this, 2, 0, null);
			
			appContext14 = getApplicationContext();
			activity=this;
			TextView textView1 = ((TextView) findViewById(R.id.TextView01));
			accountSpinner = ((Spinner) findViewById(R.id.AccNum));
			orderSpinner = ((Spinner) findViewById(R.id.stmtOrder));
			fromYearView = ((TextView) findViewById(R.id.fromyear));
			fromDayView = ((TextView) findViewById(R.id.fromday));
			fromMonthView = ((TextView) findViewById(R.id.frommonth));
			uptoYearView = ((TextView) findViewById(R.id.uptoyear));
			uptoDayView = ((TextView) findViewById(R.id.uptoday));
			uptoMonthView = ((TextView) findViewById(R.id.uptomonth));
			submitButton = ((Button) findViewById(R.id.btnSubmit));
			cancelButton = ((Button) findViewById(R.id.btnCancel));
			fromDateInput = ((CustomEditText) findViewById(R.id.txtFromDate));
			uptoDateInput = ((CustomEditText) findViewById(R.id.txtUptoDate));

			fromDateLayout = ((RelativeLayout) findViewById(R.id.fromdatelayout));
			uptoDateLayout = ((RelativeLayout) findViewById(R.id.uptodatelayout));
			statementOptions = ((RadioGroup) findViewById(R.id.radioStatement));
			
			// getExtras() must be non-null with these keys; anything thrown in this block lands in
			// the empty catch, and the setup steps after it are skipped.
			screenTitle = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			
			TextView textView = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);			
			textView.setText(screenTitle);
			TextView TextView01 = (TextView) findViewById(R.id.lblfromDate);
			TextView TextView011 = (TextView) findViewById(R.id.lbluptoDate);
			
			Typeface mStdMedium = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			
			
		    textView.setTypeface(AppConfig.appTypeface);
		    textView1.setTypeface(AppConfig.appTypeface);
		    TextView01.setTypeface(AppConfig.appTypeface);
		    TextView011.setTypeface(AppConfig.appTypeface);
		    		    
		    fromYearView.setTypeface(AppConfig.appTypeface);
		    fromDayView.setTypeface(AppConfig.appTypeface);
		    fromMonthView.setTypeface(AppConfig.appTypeface);
		    
		    uptoYearView.setTypeface(AppConfig.appTypeface);
		    uptoDayView.setTypeface(AppConfig.appTypeface);
		    uptoMonthView.setTypeface(AppConfig.appTypeface);
		    
		    submitButton.setTypeface(AppConfig.appTypeface);
		    cancelButton.setTypeface(AppConfig.appTypeface);
		    
		    // Both calls must run after the views are found, since setDefaultDates writes into the
		    // date views and inputs; loadAccounts must fill accountNames before the adapter below
		    // wraps that list.
		    setDefaultDates();
		    loadAccounts();
		    
		    // The adapter wraps accountNames itself, so spinner positions line up with the index
		    // keys built in loadAccounts.
		    ArrayAdapter contactuse = new ArrayAdapter(activity, R.layout.row_spn, accountNames);				    
		    contactuse.setDropDownViewResource(R.layout.row_spn_dropdown);
		    accountSpinner.setOnItemSelectedListener(new AccountSpinnerListener(this));
		    accountSpinner.setAdapter(contactuse);
		    
		    // Splitting on "~" gives the two order labels, at positions 0 and 1.
		    String strOrder = "Earliest First~Latest First";
		    String[] arrOrder = strOrder.split("~");
		    ArrayAdapter orderAdapter = new ArrayAdapter(activity, R.layout.row_spn, arrOrder);
		    orderAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		    orderSpinner.setAdapter(orderAdapter);
		    orderSpinner.setOnItemClickListener(new TypeSpinnerListener(this));
		    
		    // Tapping either date row or editing either date input is handled by listener objects
		    // that receive this activity.
		    fromDateLayout.setOnClickListener(new FromDateClickListener(this));
		    uptoDateLayout.setOnClickListener(new ToDateClickListener(this));
		    fromDateInput.addTextChangedListener( new FromDateTextWatcher(this) );
		    uptoDateInput.addTextChangedListener( new ToDateTextWatcher(this) );
		    
		    submitButton.setOnClickListener(new SubmitClickListener(this) );
		    cancelButton = ((Button) findViewById(R.id.btnCancel));
		    cancelButton.setOnClickListener(new CloseClickListener2(this) );
		} 
		catch (Exception err) {
		}
		
	}

	
	@Override
	public void onRestart() {
		super.onRestart();
	}

	
	@Override
	public void onResume() {		
		super.onResume();		
	}
	
	
	/**
	 * Runs the request chosen by selectedOption, which must be set before this is called. opt
	 * starts at 1 (view); a checked radioPdf gives 3 and a checked radioEmail gives 2, while any
	 * other button id, or an unchecked one, stays at 1. Each path that completes leaves act and
	 * runner set, and they are posted at the end.
	 */
	@Override
	public void runInBackground() {
		try 
		{
			Activity act;
			Runnable runner;
		
			// The service code from the launching intent goes with every request below.
			serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			boolean checked = this.selectedOption.isChecked();

			int opt = 1;
			switch(this.selectedOption.getId()) {
				case R.id.radioPdf: {
					opt = checked ? 3 : 1;break;
				}
				case R.id.radioEmail: {
					opt = checked ? 2 : 1;break;
				}
			}

			// 1=view, 2=email, 3=pdf download
			if(opt==1) 
			{
				// AppConfig.requestInFlight is set before each server request on every path.
				AppConfig.requestInFlight = true;
				//Check if account has transactions during the specified period
				ParamMap paramMap = new ParamMap();
				ServerClient client=new ServerClient();
				client.setMethodName("getTranCount");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUM",accountNumber);
				paramMap.putValue("FROM_DATE",String.valueOf(fromDateInput.getText()).trim());
				paramMap.putValue("UPTO_DATE",String.valueOf(uptoDateInput.getText()).trim());
				client.sendRequest(paramMap);
				// When validateMessage is true, any message other than the timeout text is shown
				// and the method stops. The timeout text falls through: the activity finishes only
				// if both userId and sessionToken are null, and the response is still parsed
				// below.
				if (client.validateMessage()) {
						if (!client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
							showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
							return;
						}
						
						if (AppConfig.userId == null && AppConfig.sessionToken == null)
							finish();
				}
				
				JSONParser parser=new JSONParser();
				// A response that is not a JSON object throws here, and the outer catch shows the
				// timeout alert instead.
				JSONObject responseMap =(JSONObject)parser.parse(client.getResponseData());
				String errorMessage = (String) responseMap.get("errorMessage");

				// With no ERROR_VALUE in the count response, the activity is fetched with the same
				// account and dates plus the order, and the statement view opens.
				if(responseMap.get("ERROR_VALUE")==null)
				{
					//Fetch account activity
					AppConfig.requestInFlight = true;
					paramMap = new ParamMap();
					client=new ServerClient();
					client.setMethodName("getAcActivity");
					paramMap.putValue("SERVICE_CODE", serviceCode);
					paramMap.putValue("ACNT_NUM",accountNumber);
					paramMap.putValue("FROM_DATE",String.valueOf(fromDateInput.getText()).trim());
					paramMap.putValue("UPTO_DATE",String.valueOf(uptoDateInput.getText()).trim());
					paramMap.putValue("STATEMENT_ORDER",statementOrder);
					client.sendRequest(paramMap);

					if (client.validateMessage()) {
							if (!client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
								showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
								return;
							}
							
							if (AppConfig.userId == null && AppConfig.sessionToken == null)
								finish();
					}
					
					parser=new JSONParser();
					responseMap =(JSONObject)parser.parse(client.getResponseData());
					// The response is kept in AppConfig rather than in the intent; only TITLE
					// travels as an extra.
					AppConfig.setOwnerRef(responseMap);
					Intent intent = new Intent(appContext14, AcStatementView.class);
					intent.putExtra("TITLE",screenTitle);
					startActivity(intent);
					// Returning here skips the runOnUiThread call at the end, since no runner is
					// needed once the view screen has been started.
					return;
				}
				else
				{
					// ERROR_VALUE is substituted for the "{0}" placeholder in errorMessage; for
					// example, "Found {0} entries" with ERROR_VALUE "0" becomes "Found 0 entries".
					// A value of "0" selects the refresh runnable and any other value the load
					// runnable.
					lastError = errorMessage.replace("{0}",(String) responseMap.get("ERROR_VALUE"));

					if(responseMap.get("ERROR_VALUE").equals("0")) 
					{
						act = activity;
						runner = new AcStatementRefreshRunnable(this);
					} 
					else 
					{
						act = activity;
						runner = new AcStatementLoadRunnable(this);
					}
				}
			} 
			else if(opt==2)
			{
				AppConfig.requestInFlight = true;
				ParamMap paramMap = new ParamMap();
				ServerClient client=new ServerClient();
				// This check sends the code under the key CODE, not SERVICE_CODE like the other
				// requests.
				client.setMethodName("checkEmailReq");
				paramMap.putValue("CODE", serviceCode);
				client.sendRequest(paramMap);
				if (client.validateMessage()) {
						if (!client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
							showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
							return;
						}
						
						if (AppConfig.userId == null && AppConfig.sessionToken == null)
							finish();
						// Unlike the view path, any message here ends the method, so no generate
						// request is made after a timeout text.
						return;
				}
				
				AppConfig.requestInFlight = true;
				//Generate and send statement to email
				paramMap = new ParamMap();
				client=new ServerClient();
				client.setMethodName("generateAcntStmt");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUM",accountNumber);
				paramMap.putValue("FROM_DATE",String.valueOf(fromDateInput.getText()).trim());
				paramMap.putValue("UPTO_DATE",String.valueOf(uptoDateInput.getText()).trim());
				paramMap.putValue("STATEMENT_ORDER",statementOrder);
				client.sendRequest(paramMap);
				if (client.validateMessage()) {
						if (!client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
							showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
							return;
						}
						
						if (AppConfig.userId == null && AppConfig.sessionToken == null)
							finish();
						return;
				}
				JSONParser parser=new JSONParser();
				JSONObject responseMap =(JSONObject)parser.parse(client.getResponseData());
				lastError = (String) responseMap.get("errorMessage");
				// With no errorMessage in the response, nothing is posted; otherwise lastError
				// carries that text to the runnable posted below.
				if(lastError==null) return;
				
				
				act = activity;
				runner = new StatementRefreshRunnable(this);
				
			} 
			else 
			{
				AppConfig.requestInFlight = true;
				//Fetch statement for PDF download
				ParamMap paramMap = new ParamMap();
				ServerClient client=new ServerClient();
				// The download response is stored through setTaskRef, and that is the object
				// loadStatementHtml reads back with getTaskRef to build the HTML.
				client.setMethodName("getAcActivityDownload");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUM",accountNumber);
				paramMap.putValue("FROM_DATE",String.valueOf(fromDateInput.getText()).trim());
				paramMap.putValue("UPTO_DATE",String.valueOf(uptoDateInput.getText()).trim());
				paramMap.putValue("STATEMENT_ORDER",statementOrder);
				client.sendRequest(paramMap);
				if (client.validateMessage()) {
					if (!client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
						showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
						return;
					}
					
					if (AppConfig.userId == null && AppConfig.sessionToken == null)
						finish();
				}
				JSONParser parser=new JSONParser();
				JSONObject responseMap =(JSONObject)parser.parse(client.getResponseData());
				AppConfig.setTaskRef(responseMap);
				
				act = activity;
				runner = new AcStatementUpdateRunnable(this);
				
			}

			// runOnUiThread runs the runner on the main thread, where dialogs and views may be
			// touched.
			act.runOnUiThread(runner);
		} 
		catch (Exception error) {
			// Every failure above, including JSON parse and cast errors, is reported with the same
			// timeout text.
			AcStatement.this.showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
		}
	}
	
	
	//Load default dates: one month ago up to today
	public void setDefaultDates()
	{
		// Calendar.add moves back one month and, when the day does not exist in that month, clamps
		// it to that month's last day. For day 5 and month index 0, the input gets "05" and "01"
		// plus the four-digit year, and the label shows "Jan".
		Calendar cal = Calendar.getInstance();
	       cal.add(Calendar.MONTH, -1);
	       int year = cal.get(Calendar.YEAR);
	       int month = cal.get(Calendar.MONTH);
	       int day = cal.get(Calendar.DAY_OF_MONTH);
	       String toDay = String.format("%02d", day);
	       String toMon = String.format("%02d", month+1);
	       String toYrs = String.format("%04d", year);
	       fromDay = day;
	       fromMonth = month;
	       fromYear = year;
		   // The from-day label shows the unpadded day ("5"), while the upto-day label below shows
		   // the padded form ("05").
		   fromDayView.setText(String.valueOf(fromDay));
		   fromMonthView.setText(monthName(month + 1));
		   fromYearView.setText(String.valueOf(fromYear));
		   fromDateInput.setText(toDay+"-"+toMon+"-"+toYrs);
	       
	       Calendar c = Calendar.getInstance();
	       year = c.get(Calendar.YEAR);
	       month = c.get(Calendar.MONTH);
	       day = c.get(Calendar.DAY_OF_MONTH);
	       toDay = String.format("%02d", day);
	       toMon = String.format("%02d", month+1);
	       toYrs = String.format("%04d", year);
	       uptoDay = day;
	       uptoMonth = month;
	       uptoYear = year;
	       uptoYearView.setText(toYrs);
	       uptoDayView.setText(toDay);
	       // Parsing the padded month string back gives the one-based month that monthName
	       // expects.
	       uptoMonthView.setText(monthName(Integer.parseInt(toMon)));
	       uptoDateInput.setText(toDay+"-"+toMon+"-"+toYrs);
	}
	
	public void loadAccounts()
	{
		// Reads the CR_ACNTS array from the session object. Each entry needs ACNAME and ACNO,
		// because a missing key makes toString throw. An empty array leaves accountNames empty and
		// accountNumber unchanged.
		JSONObject responseMap = (JSONObject)AppConfig.getSessionToken();
		JSONArray accountList = (JSONArray) responseMap.get("CR_ACNTS");
		Iterator<?> iterator = accountList.iterator();
		int i = 0;
		while (iterator.hasNext()) {
				HashMap<?, ?> transactionMap = (JSONObject) (Object) iterator.next();
				accountNames.add(transactionMap.get("ACNAME").toString());
				
				this.accountNumberByIndex.put(i+"",transactionMap.get("ACNO").toString());
				this.accountIndexByNumber.put(transactionMap.get("ACNO").toString(),i+"");
				// Only the first entry becomes the default account; the static field is written
				// through this.
				if(i==0) this.accountNumber = transactionMap.get("ACNO").toString();
				i++;
		}		
	}
	
	/**
	 * Takes a one-based month (1 to 12) and returns its short label; any other number returns "".
	 * June and July use four letters, the rest three.
	 */
	public String monthName(int month) {
		   String mon="";
		   switch(month)
		   {
		   	case 1:
		   		mon = "Jan";break;
		   	case 2:
		   		mon = "Feb";break;
		   	case 3:
		   		mon = "Mar";break;
		   	case 4:
		   		mon = "Apr";break;
		   	case 5:
		   		mon = "May";break;
		   	case 6:
		   		mon = "June";break;
		   	case 7:
		   		mon = "July";break;
		   	case 8:
		   		mon = "Aug";break;
		   	case 9:
		   		mon = "Sep";break;
		   	case 10:
		   		mon = "Oct";break;
		   	case 11:
		   		mon = "Nov";break;
		   	case 12:
		   		mon = "Dec";break;
		   }
		   return mon ;
	}
	
	/**
	 * The four message helpers build the same non-cancelable dialog titled with the app name and
	 * differ only in their button listeners. The user must press a button to close it, and any
	 * error while building or showing it is swallowed.
	 */
	public void showMessage(String msg) 
	{
		try {
		         android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
		         b.setMessage(msg).setTitle(getResources().getString(R.string.app_name))
		         .setCancelable(false).setPositiveButton("Ok",new AcStatementExitClickListener(this));
		         android.app.AlertDialog ad = b.create();
		         ad.show();
		  } catch (Exception error) {
		  }
	}
	
	public void showErrorMessage(String msg) {
		try {
			android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
			b.setMessage(msg).setTitle(getResources().getString(R.string.app_name))
			.setCancelable(false).setPositiveButton("Ok",new AcStatementDismissClickListener(this));
			android.app.AlertDialog ad = b.create();
			ad.show();
		} catch (Exception error) {
		}
	}

	public void showInfoMessage(String msg) {
	
	  try {
		         android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
		         b.setMessage(msg).setTitle(getResources().getString(R.string.app_name))
		         .setCancelable(false).setPositiveButton("Ok", new AcStatementIgnoreClickListener(this));
		         android.app.AlertDialog ad = b.create();
		         ad.show();
		      } catch (Exception error) {
		      }
	}
	
	/**
	 * Yes and No each get their own listener object bound to this activity.
	 */
	public void showConfirmMessage(String msg) {
		  try {
		         android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
		         b.setMessage(msg).setTitle(getResources().getString(R.string.app_name))
		         .setCancelable(false).setPositiveButton("Yes", new AcStatementPositiveClickListener(this))
		         .setNegativeButton("No", new AcStatementNoopClickListener(this));
		         android.app.AlertDialog ad = b.create();
		         ad.show();
		  } catch (Exception error) {
		  }
	}
	
	/**
	 * Both inputs are parsed as dd-MM-yyyy, and a ParseException returns false.
	 */
	public boolean isDateRangeValid()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		
		Date date1 = null;
		Date date2 = null;
		
		try {
				date1 = sdf.parse(String.valueOf(fromDateInput.getText()).trim());
				date2 = sdf.parse(String.valueOf(uptoDateInput.getText()).trim());
		    } 
		catch (ParseException e) {
			return false;
		}
		
		// Dividing the long millisecond difference by DAY_IN_MILLIS truncates to whole days before
		// the comparison, so a gap of 182 days passes and 183 fails.
		long diff = date2.getTime() - date1.getTime();
	
		// Whole days between the dates; the period may span at most half a year
		if ((diff / DateUtils.DAY_IN_MILLIS) > 182.5) 
		{
			return false;
		}
		
		return true;
	}

	/**
	 * A new task is created on each call because an AsyncTask instance can be executed only once.
	 */
	public void startStatementTask()
	{
		StatementTask openTask = new StatementTask();
		openTask.execute();
	}
		
	/**
	 * onPreExecute shows the progress dialog on the main thread, doInBackground fetches the
	 * activity and returns null on success or a message, and onPostExecute dismisses the dialog
	 * and then either passes the message to StatementCallbackRunnable or opens AcStatementView.
	 */
	class StatementTask extends AsyncTask<String, String, String>{
		final AcStatement statement = AcStatement.this;
		protected String doInBackground(String... params) {			
			try 
			{
				// Without a network connection the task returns this message before any request is
				// made.
				if(!isNetworkAvailable()) return "Couldn't connect to server,Cannot Proceed";
				AppConfig.requestInFlight = true;
				//Fetch account activity
				ParamMap paramMap = new ParamMap();
				ServerClient client=new ServerClient();
				client.setMethodName("getAcActivity");
				paramMap.putValue("SERVICE_CODE", serviceCode);
				paramMap.putValue("ACNT_NUM",accountNumber);
				paramMap.putValue("FROM_DATE",String.valueOf(fromDateInput.getText()).trim());
				paramMap.putValue("UPTO_DATE",String.valueOf(uptoDateInput.getText()).trim());
				paramMap.putValue("STATEMENT_ORDER",statementOrder);
				client.sendRequest(paramMap);
				if (client.validateMessage()) {
					if (!client.getMessage().equalsIgnoreCase("Request timed out, Please try to login again")) {
						// The server message is returned as the result, so onPostExecute shows it
						// instead of opening the view.
						return client.getMessage();
					}
					
					if (AppConfig.userId == null && AppConfig.sessionToken == null)
						finish();
				}
				JSONParser parser=new JSONParser();
				JSONObject responseMap =(JSONObject)parser.parse(client.getResponseData());
				AppConfig.setOwnerRef(responseMap);
			} 
			catch (Exception error) 
			{
				// Any exception, including a response that is not JSON, maps to the timeout text.
				return "Request timed out, Please try to login again";
			}
			
			// Null is returned only after the response was stored above, so onPostExecute then
			// opens the view.
			return null;
	    }
	      
	    protected void onPostExecute(String resultSet) 
	    {
	    	try 
	    	{
				// Dismissal has its own try so that a failing dismiss does not stop the result
				// handling below.
				if(progressDialog3!=null) try { progressDialog3.dismiss(); } catch(Exception err) { }
				
				if(resultSet!=null)
				{
					// The runnable receives this task and the message text.
					activity.runOnUiThread(new StatementCallbackRunnable(this,resultSet));
				}
				else
				{
					Intent intent = new Intent(appContext14, AcStatementView.class);
	        		intent.putExtra("TITLE",screenTitle);
	        		startActivity(intent);
				}
	    	}
	    	catch (Exception err)
	    	{
	    	}
	    }
	    
	    protected void onPreExecute() 
	    {
	    	try
	    	{
	    		// One dialog is created lazily and reused by later tasks; it is reconfigured and
	    		// shown each time.
	    		if(progressDialog3==null) progressDialog3 = new ProgressDialog(activity);
				progressDialog3.setTitle("Processing...");
				progressDialog3.setMessage("Please wait.");
				progressDialog3.setCancelable(false);
				progressDialog3.setIndeterminate(true);
				progressDialog3.show();
	    	}
	    	catch (Exception err)
	    	{
	    	}
	    }
	    
	    
	}

	/**
	 * Renders the WebView through its print adapter into a PDF at A4 size, 600 by 600 dpi and no
	 * margins, written by PdfPrinter into a subfolder of the cache directory. For filename "123",
	 * the file is named "stmt_123.pdf" and the print job name ends in "_123".
	 */
	public void printStatement(WebView view,String filename) 
	{
		String jobName = "Kestrel_"+filename;
		PrintAttributes printAttributes = new PrintAttributes.Builder()
				.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
				.setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
				.setMinMargins(PrintAttributes.Margins.NO_MARGINS).
				build();
		// The output folder is created on first use so that the PDF has a directory to be written
		// into.
		File file = new File(getCacheDir(), "Kestrel");if (!file.exists()) file.mkdirs();

		String fname = "stmt_" + filename + ".pdf";
		PrintDocumentAdapter pa = view.createPrintDocumentAdapter(jobName);

		PdfPrinter pp = new PdfPrinter(printAttributes);
		pp.print(activity, pa, file, fname);
	}


	/**
	 * String.valueOf turns null into the text "null", which is then escaped like any other value.
	 * For example, "A&B" becomes "A&amp;B".
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Builds the statement as one HTML string from AppConfig.getTaskRef(), using the CUST_INFO
	 * object for the header and the TDTLS array for the rows, then loads it into the webview. Any
	 * exception, such as a missing key, is swallowed and the web view is left as it was.
	 */
	final void loadStatementHtml() {
		try
		{
			StatementWebViewClient pwvc = null;
			statementView = (WebView) findViewById(R.id.webview);
			// Today's date, formatted as dd-MM-yyyy, is printed in the footer as the generation
			// date.
			Date dt = new Date();
			SimpleDateFormat gstart = new SimpleDateFormat("dd-MM-yyyy");
			String stdt = gstart.format(dt);
			
			String customerName = "",accountNumber = "";
			String mobileNumber = "", customerCode = "";
			String branchCode = "", branchName = "", address = "", ifsc = null, gst = "";
			String addressLine = "";
			
			JSONObject taskRef = (JSONObject) AppConfig.getTaskRef();
			JSONObject statementHead = (JSONObject) taskRef.get("CUST_INFO");
			
			// Each optional header field falls back to "" when its key is absent.
			customerName = statementHead.containsKey("CUSTOMER_NAME")?statementHead.get("CUSTOMER_NAME").toString():"";
			accountNumber = statementHead.containsKey("SHORT_NAME")?statementHead.get("SHORT_NAME").toString():"";
			// Address lines that are present are joined with "\r\n"; for example, LINE1 "A" and
			// LINE3 "C" give "A\r\nC". HTML collapses this break to a space when rendered.
			addressLine = statementHead.containsKey("CUSTOMER_ADDRESS_LINE1")?statementHead.get("CUSTOMER_ADDRESS_LINE1").toString():"";
			addressLine += (statementHead.containsKey("CUSTOMER_ADDRESS_LINE2") ? "\r\n"+statementHead.get("CUSTOMER_ADDRESS_LINE2").toString() : "");
			addressLine += (statementHead.containsKey("CUSTOMER_ADDRESS_LINE3") ? "\r\n"+statementHead.get("CUSTOMER_ADDRESS_LINE3").toString() : "");
			addressLine += (statementHead.containsKey("CUSTOMER_ADDRESS_LINE4") ? "\r\n"+statementHead.get("CUSTOMER_ADDRESS_LINE4").toString() : "");
			addressLine += (statementHead.containsKey("CUSTOMER_ADDRESS_LINE5") ? "\r\n"+statementHead.get("CUSTOMER_ADDRESS_LINE5").toString() : "");
			mobileNumber = statementHead.containsKey("MOBILE_NUMBER")?statementHead.get("MOBILE_NUMBER").toString():"";
			customerCode = statementHead.containsKey("CUSTOMER_CODE")?statementHead.get("CUSTOMER_CODE").toString():"";

			address = statementHead.containsKey("MBRN_ADDR1")?statementHead.get("MBRN_ADDR1").toString():"";
			address += (statementHead.containsKey("MBRN_ADDR2") ? "\r\n"+statementHead.get("MBRN_ADDR2").toString() : "");
			address += (statementHead.containsKey("MBRN_ADDR3") ? "\r\n"+statementHead.get("MBRN_ADDR3").toString() : "");
			address += (statementHead.containsKey("MBRN_ADDR4") ? "\r\n"+statementHead.get("MBRN_ADDR4").toString() : "");
			address += (statementHead.containsKey("MBRN_ADDR5") ? "\r\n"+statementHead.get("MBRN_ADDR5").toString() : "");
			
			branchCode = statementHead.containsKey("MBRN_CODE")?statementHead.get("MBRN_CODE").toString():"";
			branchName = statementHead.containsKey("MBRN_NAME")?statementHead.get("MBRN_NAME").toString():"";
			
			ifsc = statementHead.containsKey("IFSC")?statementHead.get("IFSC").toString():"";
			gst = statementHead.containsKey("GST")?statementHead.get("GST").toString():"";
			
			// The page has a logo row embedding AppConfig.logoPngBase64 as a PNG data URI, a
			// heading with the account number and period from CUST_INFO, a two-column customer and
			// branch table, and the header of the transaction table. Every inserted value goes
			// through htmlText, and the Email cell is left empty.
			String statementTable = "<html>\n" + "<head>\n"+"<META http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" + "</head>\n" + "<body>\n\n"+
			"<div style=\"width:100%;max-width:780px;margin:5px auto;font-size:12px;\">\n\n"+
			"\t<table border=\"0\" style=\"width:100%;border-collapse:collapse\">\n"+
			"\t<tr>\n"+
			"\t<td style=\"text-align:center;\">\n"+
			"\t\t<img height=\"110px;\" src=\"data:image/png;base64,"+AppConfig.logoPngBase64+"\">\n"+
			"\t</td>\n"+
			"\t</tr>\n"+
			"\t</table>\n\n"+
			"\t<div style=\"text-align:center;\">\n"+
			"\t<h3>Statement for account number "+htmlText(statementHead.get("ACNT_NUMBER"))+" Between "+htmlText(statementHead.get("FROM_DATE"))+" and "+htmlText(statementHead.get("UPTO_DATE"))+"</h3>\n"+
			"\t</div>\n\t\n"+
			"\t<br/>\n\t\n"+
			"\t<table style=\"width:100%;border-collapse:collapse\" border=\"1\" cellpadding=\"5\">\n"+
			"\t<tr>\n"+
			"\t\t<td width=\"50%\">\n"+
			"\t\t\n"+
			"\t\t    <table style=\"width:100%;border-collapse:collapse\" border=\"0\" cellpadding=\"3\">\n"+
			"\t\t\t<tr><td width=\"40%\"> Client Code </td><td> "+htmlText(customerCode)+" </td></tr>\n"+
			"\t\t\t<tr><td> Name </td><td> "+htmlText(customerName)+" </td></tr>\n"+
			"\t\t\t<tr><td> Address </td><td> "+htmlText(addressLine)+" </td></tr>\n"+
			"\t\t\t<tr><td> Phone </td><td> "+htmlText(mobileNumber)+" </td></tr>\n"+
			"\t\t\t<tr><td> Email </td><td>  </td></tr>\n"+
			"\t\t\t</table>\n\t\t\n"+
			"\t\t</td>\n"+
			"\t\t<td>\n\t\t\n"+
			"\t\t    <table style=\"width:100%;border-collapse:collapse\" border=\"0\" cellpadding=\"5\">\n"+
			"\t\t\t<tr><td width=\"40%\"> Branch Code </td><td> "+htmlText(branchCode)+" </td></tr>\n"+
			"\t\t\t<tr><td> Branch Name </td><td> "+htmlText(branchName)+" </td></tr>\n"+
			"\t\t\t<tr><td> Address </td><td> "+htmlText(address)+" </td></tr>\n"+
			"\t\t\t<tr><td> Branch IFSC </td><td> "+htmlText(ifsc)+" </td></tr>\n"+
			"\t\t\t<tr><td> GST </td><td> "+htmlText(gst)+" </td></tr>\n"+
			"\t\t\t</table>\n\n"+
			"\t\t</td>\n"+
			"\t</tr>\n"+
			"\t</table>\n\n"+
			"\t<br/>\n\n"+

"<table style=\"width:100%;border-collapse:collapse\" border=\"0\" cellpadding=\"2\">\n"+
"\t\t\n"+
"\t\t<tr style=\"border-top:1px solid #333333;border-bottom:1px solid #333333;\">\n"+
"\t\t\t<th width=\"15%\" style=\"text-align:center;\"> Date </th>\n"+
"\t\t\t<th width=\"40%\" style=\"text-align:center;\"> Particulars </th>\n"+
"\t\t\t<th width=\"15%\" style=\"text-align:right;\"> Withdrawals </th>\n"+
"\t\t\t<th width=\"15%\" style=\"text-align:right;\"> Deposits </th>\n"+
"\t\t\t<th width=\"15%\" style=\"text-align:right;\"> Balance </th>\n"+			
"\t\t</tr>\n"+
"\t\t\n";

			// Each TDTLS row gives date TD, particulars TN, amount TA and balance TB. TT equal to
			// "Dr" puts TA in the Withdrawals column, and any other TT puts it in Deposits. A row
			// without TT throws, and the catch then abandons the whole page.
			JSONArray statementTransactions = (JSONArray) taskRef.get("TDTLS");
			Iterator iterator = statementTransactions.iterator();
			
			while (iterator.hasNext()) {
				HashMap transactionRow = (JSONObject) iterator.next();
				if(transactionRow.get("TT").toString().equals("Dr")) statementTable += "\t\t<tr><td style=\"text-align:center;font-size:11px;\">"+htmlText(transactionRow.get("TD"))+"</td><td style=\"text-align:left;font-size:11px;\">"+htmlText(transactionRow.get("TN"))+"</td><td style=\"text-align:right;font-size:11px;\">"+htmlText(transactionRow.get("TA"))+"</td><td style=\"text-align:right;font-size:11px;\"></td><td style=\"text-align:right;font-size:11px;\">"+htmlText(transactionRow.get("TB"))+"</td></tr>\n";
				else statementTable += "\t\t<tr><td style=\"text-align:center;font-size:11px;\">"+htmlText(transactionRow.get("TD"))+"</td><td style=\"text-align:left;font-size:11px;\">"+htmlText(transactionRow.get("TN"))+"</td><td style=\"text-align:right;font-size:11px;\"></td><td style=\"text-align:right;font-size:11px;\">"+htmlText(transactionRow.get("TA"))+"</td><td style=\"text-align:right;font-size:11px;\">"+htmlText(transactionRow.get("TB"))+"</td></tr>\n";
			}
			
			// The footer closes the table and adds the app name and the generation date.
			statementTable += "\n</table>\n\t\n\t<br/>\n\t\n\t<div style=\"text-align:center;\"> ==========##End of Statement##========== </div>\n\t<br/>\n\t<div style=\"text-align:center;font-size:12px;\">(This is "+getResources().getString(R.string.app_name)+", computer-generated statement on "+stdt+" and does not require signature)</div>\n \n</div>\n\n" + "</body>\n" + "</html>";
			
			// The client is attached before loadDataWithBaseURL so that it receives the callbacks
			// for this load; it is given the CUST_INFO object.
			pwvc = new StatementWebViewClient(this,statementHead);
			statementView.setWebViewClient(pwvc);
	  		statementView.loadDataWithBaseURL(null, statementTable, "text/HTML", "UTF-8", null);
  		}
		catch (Exception err){}
	}
}
