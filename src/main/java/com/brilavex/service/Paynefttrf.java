/*
 * Collects a fund transfer request on one screen: the source account and the beneficiary come from
 * cached session JSON, and the user enters an amount, a narration and, when the session allows it,
 * a schedule date. onCreate binds the views, fills the two spinner lists through loadFromAccounts
 * and loadBeneficiaries, styles the views and, for a BACK page type, restores earlier input from
 * intent extras. runInBackground checks the input and asks the server to validate the service. On
 * success it forwards every value, with the confirmDetails list that buildConfirmDetails fills, to
 * PaynefttrfConfirm. Most view references and form values are static, so every instance of this
 * activity shares them.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

import ui.window.style.util.ScreenStyler;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/* CLASS DECLARATION */
public class Paynefttrf extends DefaultActivity
{
/**
 * Values restored from a BACK intent; being static, they outlive a single instance of the screen.
 */
private static String accountNumber;
private static String beneficiaryId;
private static String tranAmount;
private static String narration;
private static String scheduleDate;

/**
 * Read from intent extras in onCreate; title, menuTitle and menuType are passed on unchanged to
 * the confirm screen.
 */
private static String pageType;
private static String title;
private static String menuTitle;
private static String menuType;
/**
 * Read by buildConfirmDetails for its Bank Name and Branch Name rows.
 */
static String bankName;
static String branchName;

static TextView titleView;
static Button saveButton;
static Button cancelButton;

static TextView balanceLabelView;
static TextView label07View;
static TextView scheduleDateLabelView;	

static Switch scheduleSwitch;

static CustomEditText scheduleDateEdit;
static ImageButton scheduleDateButton;
static LinearLayout scheduleDateLayout;
static LinearLayout scheduleLayout;
static Spinner fromAccountSpinner;
static Spinner beneficiarySpinner;
static TextView beneficiaryAccountView;
static TextView ifscCodeView;

static CustomEditText tranAmountEdit;
static CustomTextInputEditText narrationEdit;

static TextView balanceAmountView;

/**
 * Hidden fields carry the values sent to the server: the selected account number, and for the
 * beneficiary an ID and a code serial joined by "@@@".
 */
static CustomEditText fromAccountHiddenEdit;
static CustomEditText beneficiaryHiddenEdit;

static TextView fromAccountLabelView;
static TextView beneficiaryLabelView;
static TextView beneficiaryAccountLabelView;
static TextView ifscLabelView;
static TextView amountLabelView;
static TextView narrationLabelView;

static ContentValues contentValues19 = new ContentValues();

public static String emptyText = "";
static boolean bankNameSet = false;
public static boolean branchNameSet = false;

/**
 * Rows for the confirm screen, each a map with HEAD and DESC or a lone NOTIFY entry;
 * buildConfirmDetails clears and refills it.
 */
private static ArrayList<HashMap<String,String>> confirmDetails = new ArrayList<HashMap<String,String>>();

/* DECLARATION OF GLOBAL VARIABLES, OBJECTS AND CLASSES  */	
public Context appContext53 ;	
public Activity activity;

/* DECLARATION OF GLOBAL OBJECTS AND INITIALIZATION BLOCK  */	
Boolean scheduled = false;
DatePickerDialog datePickerDialog = null;

/**
 * Today's date, captured when the instance is built.
 */
final Calendar calendar = Calendar.getInstance();
int year2 = calendar.get(Calendar.YEAR);
int month2 = calendar.get(Calendar.MONTH);
int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);

/**
 * The adapters made in onCreate wrap these same lists, so the lists are filled before the adapters
 * are created.
 */
List<String>fromAccountNames = new ArrayList<String>();
List<String>beneficiaryNames = new ArrayList<String>();

/**
 * Index maps turn a key (account number or beneficiary ID) into a spinner position held as a
 * string; details maps go the other way, from position to a "|"-joined record.
 */
HashMap<String,String> accountIndexMap = new HashMap<String,String>();
HashMap<String,String> beneficiaryIndexMap = new HashMap<String,String>();
HashMap<String,String> accountDetailsMap = new HashMap<String,String>();
HashMap<String,String> beneficiaryDetailsMap = new HashMap<String,String>();

@Override
public void onBackPressed()
{
// Closes the screen with no further handling.
finish();
}

/* ON CREATE METHOD DECLARATION  */
@Override
public void onCreate(Bundle savedInstanceState)
{
try
{
super.onCreate(savedInstanceState);
setContentView(R.layout.paynefttrf);	
ScreenStyler.apply( this, 2 , 0 , null);		
appContext53 = getApplicationContext(); 
activity = this;

fromAccountSpinner = findViewById(R.id.txtFromAccount);
beneficiarySpinner = findViewById(R.id.txtBeneficiary);
beneficiaryAccountView = findViewById(R.id.txtBenfAccNum);
ifscCodeView = findViewById(R.id.txtIFSCCode);
tranAmountEdit = findViewById(R.id.txtTranAmt);
narrationEdit = findViewById(R.id.txtTranRemarks);
balanceAmountView = findViewById(R.id.txtBalanceAmt);

fromAccountHiddenEdit = findViewById(R.id.hidFromAccount);
beneficiaryHiddenEdit = findViewById(R.id.hidBeneficiary);

fromAccountLabelView = findViewById(R.id.TextView01);
beneficiaryLabelView = findViewById(R.id.TextView02);
beneficiaryAccountLabelView = findViewById(R.id.TextView03);
ifscLabelView = findViewById(R.id.TextView04);
amountLabelView = findViewById(R.id.TextView05);
narrationLabelView = findViewById(R.id.TextView06);
label07View = findViewById(R.id.TextView07);	
scheduleDateLabelView = findViewById(R.id.TextView08);	
balanceLabelView = findViewById(R.id.lblBalanceAmt);

scheduleLayout = findViewById(R.id.linear7);
scheduleDateLayout = findViewById(R.id.linear5c);
scheduleDateButton = findViewById(R.id.btnScheduleDate);
scheduleDateEdit = findViewById(R.id.txtScheduleDate);	
	
// Order matters: both loaders need the views bound above, and the adapters below wrap the lists
// they fill.
loadFromAccounts();
loadBeneficiaries();	
	
ArrayAdapter<String> fromAccountArrayAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, fromAccountNames);
fromAccountArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
fromAccountSpinner.setAdapter(fromAccountArrayAdapter); 
	
ArrayAdapter<String> beneficiaryArrayAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, beneficiaryNames);
beneficiaryArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
beneficiarySpinner.setAdapter(beneficiaryArrayAdapter); 
	
fromAccountSpinner.setOnItemSelectedListener(new PaynefttrfSpinnerListener(this));		
beneficiarySpinner.setOnItemSelectedListener(new PaynefttrfDetailsSpinnerListener(this));
        
// getExtras() is used directly, so an intent without extras throws and lands in the catch below.
title = getIntent().getExtras().getString( "TITLE" );
menuTitle = getIntent().getExtras().getString( "MTITLE" );
pageType = getIntent().getExtras().getString( "PAGE_TYPE" );
menuType = getIntent().getExtras().getString( "MENU_TYPE" );

titleView = findViewById(R.id.ProgramId);
titleView.setText(title);

saveButton = findViewById(R.id.btnSave);
saveButton.setOnClickListener(new PaynefttrfSubmitListener(this));
cancelButton = findViewById(R.id.btnCancel);
cancelButton.setOnClickListener(new PaynefttrfFinishListener(this));
	
// setupViews must run after titleView and the buttons are bound, and before the BACK branch, which
// uses the scheduleSwitch it assigns.
setupViews();
	
// Restores an earlier form: the index maps turn the saved account number and beneficiary ID back
// into spinner positions; a key missing from a map makes Integer.parseInt fail, and any such
// exception ends in the generic alert.
if(pageType.equalsIgnoreCase("BACK"))
{
accountNumber = getIntent().getExtras().getString( "ACNT_NUMBER" );			
fromAccountSpinner.setSelection(Integer.parseInt(accountIndexMap.get(accountNumber)));
	
beneficiaryId = getIntent().getExtras().getString( "BENEFICIARY_ID" );
beneficiarySpinner.setSelection(Integer.parseInt(beneficiaryIndexMap.get(beneficiaryId)));

tranAmount = getIntent().getExtras().getString( "TRAN_AMOUNT" );
tranAmountEdit.setText(tranAmount);
narration = getIntent().getExtras().getString( "NARRATION" );
narrationEdit.setText(narration);
scheduleDate = getIntent().getExtras().getString( "SCHEDULE_DATE" );

// A non-empty saved date turns the schedule switch on.
if(!scheduleDate.equalsIgnoreCase(""))
{
scheduleSwitch.setChecked(true);
}

scheduleDateEdit.setText(scheduleDate);
}

getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
}   
catch(Exception e)
{
showAlert(9,getResources().getString(R.string.app_name) , "Unable to load details, Please try again");
}
}

/**
 * Accepts only a number greater than zero after trimming: " 12.50 " passes, "0.00" gives compareTo
 * 0 and fails, "abc" throws NumberFormatException and fails.
 */
private static boolean isPositiveAmount(String text)
{
try
{
return new BigDecimal(text.trim()).compareTo(BigDecimal.ZERO) == 1;
}
catch(NumberFormatException e)
{
return false;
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
// Checks run in order, and the first failure shows its alert and returns, so each attempt shows at
// most one message.
try
{
if(fromAccountHiddenEdit.getText().toString().trim().equalsIgnoreCase(""))
{
showAlert(9,getResources().getString(R.string.app_name) , "From Account Cannot be Blank");
return;
}
else if(beneficiaryHiddenEdit.getText().toString().trim().equalsIgnoreCase(""))
{
showAlert(9,getResources().getString(R.string.app_name) , "Beneficiary Cannot be Blank");
return;
}
else if(tranAmountEdit.getText().toString().trim().equalsIgnoreCase(""))
{
showAlert(9,getResources().getString(R.string.app_name) , "Amount Cannot be Blank");			
return;
}
else if(!isPositiveAmount(tranAmountEdit.getText().toString()))
{
showAlert(9,getResources().getString(R.string.app_name) , "Amount Cannot be Zero");
return;	
}
else if(scheduled && scheduleDateEdit.getText().toString().equalsIgnoreCase(""))
{
// Reached only when scheduled is true; an immediate transfer needs no date.
showAlert(9,getResources().getString(R.string.app_name) , "Schedule Date Cannot be Blank");
return;
}

if(isNetworkAvailable()) 
{
ServerClient serverClient;
ParamMap params;
String responseMessage;

String serviceCode = getIntent().getExtras().getString( "SERVICE_CODE" );

// The load-time check runs only for immediate transfers; when validateMessage is true, the server
// message is shown and the attempt ends.
if(!scheduled)
{    
/* REQUEST TO VALIDATE APP LOAD TIME SERVICES */
AppConfig.debugMode = true;	
params = new ParamMap();	
serverClient = new ServerClient();
serverClient.setMethodName( "validateLoadService" );		
params.putValue("SERVICE_CODE",serviceCode);
serverClient.sendRequest(params);			
if(serverClient.validateMessage())
{
responseMessage = serverClient.getMessage();
showAlert(9,getResources().getString(R.string.app_name) , responseMessage);
return;
}
}
			
/* REQUEST TO VALIDATE VALIDATION TIME SERVICES */
AppConfig.debugMode = true;	
params = new ParamMap();	
serverClient = new ServerClient();
serverClient.setMethodName( "validateService" );
params.putValue("SERVICE_CODE",serviceCode);
params.putValue("ACNT_NUMBER", String.valueOf(fromAccountHiddenEdit.getText()).trim());
String temp;
/* HIDDEN BENEFICIARY FIELD HOLDS ID AND CODE SL SEPARATED BY @@@ */
String[] benfCodeSl = beneficiaryHiddenEdit.getText().toString().split("@@@");
temp = benfCodeSl[0];
params.putValue("BENEFICIARY_ID", temp);
// A value without "@@@" has no second element, so this index throws and the catch shows the
// timeout alert; "B7@@@2" sends ID "B7" and code serial "2".
temp = benfCodeSl[1];
params.putValue("BENEFICIARY_CODE_SL", temp);
params.putValue("TRAN_AMOUNT", String.valueOf(tranAmountEdit.getText()).trim());
params.putValue("SEND_RECV_INFO1", String.valueOf(narrationEdit.getText()).trim());
params.putValue("SCHEDULE_DATE", String.valueOf(scheduleDateEdit.getText()).trim());
// This request sends CONFIRM_REQ as "0" with empty OTP fields; the OTP_REQ and OTP_REF read from
// its response are handed to the confirm screen.
params.putValue("CONFIRM_REQ", "0");
params.putValue("OTP_REF","");
params.putValue("OTP","");
serverClient.sendRequest(params);			
if(serverClient.validateMessage())
{
// With neither a group name nor message text set, the screen closes without an alert; otherwise
// the server message is shown.
if(AppConfig.groupName==null && AppConfig.messageText==null) 
{
finish();
} 
else 
{
responseMessage = serverClient.getMessage();
showAlert(9,getResources().getString(R.string.app_name) , responseMessage);
}			
}
else
{
/* FETCH THE ELEMENTS FROM SERVER RESPONSE TO SHOW ON CONFIRM PAGE */
JSONObject responseMap = (JSONObject)new JSONParser().parse( serverClient.getResponseData() );					
// Calling toString on a missing key throws, which ends in the catch alert instead of opening the
// confirm screen.
String otpRequired = responseMap.get("OTP_REQ").toString();
String otpReference = responseMap.get("OTP_REF").toString();
			
Intent intent2 = new Intent(appContext53, PaynefttrfConfirm.class);
			
intent2.putExtra( "TITLE", title );
intent2.putExtra( "MTITLE", menuTitle );
intent2.putExtra( "MENU_TYPE", menuType );
// confirmDetails is sent as it stands, holding whatever buildConfirmDetails last put there.
intent2.putExtra( "CONFIRM_DETAILS", confirmDetails );
intent2.putExtra( "SERVICE_CODE", serviceCode );
intent2.putExtra( "ACNT_NUMBER", String.valueOf(fromAccountHiddenEdit.getText()).trim());
// The full hidden value, including its "@@@" part, goes out as BENEFICIARY_ID.
intent2.putExtra( "BENEFICIARY_ID", String.valueOf(beneficiaryHiddenEdit.getText()).trim());

intent2.putExtra( "TRAN_AMOUNT", String.valueOf(tranAmountEdit.getText()).trim());
intent2.putExtra( "NARRATION", String.valueOf(narrationEdit.getText()).trim());
intent2.putExtra( "SCHEDULE_DATE", String.valueOf(scheduleDateEdit.getText()).trim());

intent2.putExtra( "OTP_REQ", otpRequired);
intent2.putExtra( "OTP_REF", otpReference);
startActivity(intent2);		
// This screen is closed once the confirm screen has been started.
finish();
}
}
else
{
showAlert(9,getResources().getString(R.string.app_name) , "Couldn't connect to server,Cannot Proceed");		
}
}
catch(Exception e)
{
// Any exception from the checks, the requests or the parsing ends here.
showAlert(9,getResources().getString(R.string.app_name) , "Request timed out, Please try to login again");
}
}

/* LOADS BENEFICIARY NAMES INTO LIST */
public void loadBeneficiaries()
{
// Beneficiaries come from the cached JSON under BENEFICIARY_LIST; if that key is absent, the
// iterator call below throws.
Object object = AppConfig.getCacheStore();
JSONObject responseMap = (JSONObject) object;

JSONArray responseList = (JSONArray)responseMap.get("BENEFICIARY_LIST");
			
// Position 0 is a "Select Beneficiary" prompt with a blank five-field record, so real
// beneficiaries start at 1 and each spinner position equals its details key: the first list entry
// gets key "1".
beneficiaryNames.clear();
beneficiaryNames.add("Select Beneficiary");
beneficiaryIndexMap.put("Select Beneficiary","0");
beneficiaryDetailsMap.put("0", " | | | | ");//ACNINFO|IFSCINFO|BENFID|BANKNAME|BRANCHNAME

Iterator responseListIterator = responseList.iterator();
int index = 1;
					
while(responseListIterator.hasNext())
{
responseMap = (JSONObject)responseListIterator.next();				

beneficiaryNames.add(responseMap.get("BENEFICIARY_NAME").toString());
beneficiaryIndexMap.put(responseMap.get("BENEFICIARY_ID").toString(), ""+index);
// The record layout is account|IFSC|ID|bank|branch, the same five fields as the placeholder at
// position 0.
beneficiaryDetailsMap.put(""+index, responseMap.get("BENEFICIARY_ACNT").toString()+"|"+responseMap.get("BENEFICIARY_IFSC").toString()+"|"+responseMap.get("BENEFICIARY_ID").toString()+"|"+responseMap.get("BANK_NAME").toString()+"|"+responseMap.get("BRANCH_NAME").toString() );
index++;									
}	
}

/* LOADS FROM ACCOUNT NUMBERS INTO LIST */
public void loadFromAccounts()
{
// Accounts and the schedule flag come from the session token JSON.
Object object = AppConfig.getSessionToken();
JSONObject responseMap = (JSONObject)object;

JSONArray responseList = (JSONArray)responseMap.get("FRMAC");
		
String showScheduled = (String)responseMap.get("SCH");
		
// A missing SCH counts as "0"; only "1" (in any case) shows the schedule option.
if(showScheduled == null)
{
showScheduled = "0";
}
		
if(!showScheduled.equalsIgnoreCase("1"))
{
// Any SCH other than "1" forces scheduled to false. That flag decides whether runInBackground
// skips the load-time check and demands a date, and whether buildConfirmDetails adds the date
// rows.
scheduled = false;
scheduleLayout.setVisibility(View.GONE);	
}
else
{
scheduleLayout.setVisibility(View.VISIBLE);	
}
		
// The date row starts hidden whatever SCH says.
scheduleDateLayout.setVisibility(View.GONE);
		
Iterator responseListIterator = responseList.iterator();

// Accounts start at position 0 with no prompt, so the first account is preselected: its balance is
// shown and its number goes into the hidden field. With an empty list, the hidden field keeps its
// layout value.
int index = 0;
					
while(responseListIterator.hasNext())
{
responseMap = (JSONObject)responseListIterator.next();				

fromAccountNames.add(responseMap.get("ACNAME").toString());
accountIndexMap.put(responseMap.get("ACNO").toString(), ""+index);
// The record is account number|balance, keyed by spinner position.
accountDetailsMap.put(""+index, responseMap.get("ACNO").toString()+"|"+responseMap.get("ACBAL").toString() );
				
if(index==0)
{
balanceAmountView.setText(responseMap.get("ACBAL").toString());	
fromAccountHiddenEdit.setText(responseMap.get("ACNO").toString());
}				
index++;									
}
}

/* FUNCTION USED FOR SETTING FONTS,TYPE FACES AND OTHER VIEW CHANGES */
public void setupViews()
{
// scheduleSwitch is assigned here rather than in onCreate, so this must run before anything reads
// it.
scheduleSwitch = findViewById(R.id.swit);
scheduleSwitch.setChecked(false);
scheduleSwitch.setOnCheckedChangeListener(new PaynefttrfSwitchListener(this));
scheduleDateEdit.setOnClickListener(new PaynefttrfDatePickerListener(this));
scheduleDateButton.setOnClickListener(new PaynefttrfDateClick(this));	

// Only the last typeface loaded is applied, to the amount field and the balance.
Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
typeface = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
typeface = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
tranAmountEdit.setTypeface(typeface);
balanceAmountView.setTypeface(typeface);
		
// Labels, buttons and the other text fields use the shared AppConfig typeface.
titleView.setTypeface(AppConfig.typeface);
fromAccountLabelView.setTypeface(AppConfig.typeface); 
beneficiaryLabelView.setTypeface(AppConfig.typeface);
beneficiaryAccountLabelView.setTypeface(AppConfig.typeface);
ifscLabelView.setTypeface(AppConfig.typeface);
amountLabelView.setTypeface(AppConfig.typeface);
narrationLabelView.setTypeface(AppConfig.typeface);
label07View.setTypeface(AppConfig.typeface);
scheduleDateLabelView.setTypeface(AppConfig.typeface);
narrationEdit.setTypeface(AppConfig.typeface);
beneficiaryAccountView.setTypeface(AppConfig.typeface);
ifscCodeView.setTypeface(AppConfig.typeface);
balanceLabelView.setTypeface(AppConfig.typeface);
	
saveButton.setTypeface(AppConfig.typeface);
cancelButton.setTypeface(AppConfig.typeface);	
	
tranAmountEdit.setHint(getResources().getString(R.string.rs)+" 0.00");
}

/* FUNCTION USED TO BUILD CONFIRM DETAILS AND PLACE THEM INSIDE A VARIABLE FOR PASSING FURTHER */
public void buildConfirmDetails()
{
// Clearing first keeps repeat calls from appending duplicate rows.
confirmDetails.clear();

HashMap<String,String> hashMap1 = new HashMap<String,String>();
hashMap1.put("HEAD",String.valueOf(fromAccountLabelView.getText()).trim());
hashMap1.put("DESC",String.valueOf(fromAccountSpinner.getSelectedItem()).trim());					
confirmDetails.add(hashMap1);

HashMap<String,String> hashMap2 = new HashMap<String,String>();
hashMap2.put("HEAD",String.valueOf(beneficiaryLabelView.getText()).trim());
hashMap2.put("DESC",String.valueOf(beneficiarySpinner.getSelectedItem()).trim());
confirmDetails.add(hashMap2);

HashMap<String,String> hashMap3 = new HashMap<String,String>();
hashMap3.put("HEAD",String.valueOf(beneficiaryAccountLabelView.getText()).trim());
hashMap3.put("DESC",String.valueOf(beneficiaryAccountView.getText()).trim());
confirmDetails.add(hashMap3);	

HashMap<String,String> hashMap4 = new HashMap<String,String>();
hashMap4.put("HEAD",String.valueOf(ifscLabelView.getText()).trim());
hashMap4.put("DESC",String.valueOf(ifscCodeView.getText()).trim());
confirmDetails.add(hashMap4);	

// The bank and branch rows sit between IFSC and amount, giving 8 rows for an immediate transfer
// and 10 when scheduled.
HashMap<String,String> hashMap9 = new HashMap<String,String>();
hashMap9.put("HEAD","Bank Name");
hashMap9.put("DESC",bankName);
confirmDetails.add(hashMap9);	

HashMap<String,String> hashMap10 = new HashMap<String,String>();
hashMap10.put("HEAD","Branch Name");
hashMap10.put("DESC",branchName);
confirmDetails.add(hashMap10);	

HashMap<String,String> hashMap5 = new HashMap<String,String>();
hashMap5.put("HEAD",String.valueOf(amountLabelView.getText()).trim());
hashMap5.put("DESC",String.valueOf(tranAmountEdit.getText()).trim());										
confirmDetails.add(hashMap5);	

HashMap<String,String> hashMap6 = new HashMap<String,String>();
hashMap6.put("HEAD",String.valueOf(narrationLabelView.getText()).trim());
hashMap6.put("DESC",String.valueOf(narrationEdit.getText()).trim());
confirmDetails.add(hashMap6);	

// The schedule date row and a NOTIFY entry with no HEAD are added only for scheduled transfers.
if(scheduled)
{
HashMap<String,String> hashMap7 = new HashMap<String,String>();
hashMap7.put("HEAD",String.valueOf(scheduleDateLabelView.getText()).trim());
hashMap7.put("DESC",String.valueOf(scheduleDateEdit.getText()).trim());
confirmDetails.add(hashMap7);

HashMap<String,String> hashMap8 = new HashMap<String,String>();
hashMap8.put("NOTIFY","* at 9:00 AM it will processed");
confirmDetails.add(hashMap8);
}
}
}
