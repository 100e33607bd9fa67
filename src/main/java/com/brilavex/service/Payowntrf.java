/*
 * Runs a screen for moving money between two of the user's own accounts. The source spinner is
 * filled from the session token's FRMAC list, and the destination spinner from the token
 * reference's FRMAC list minus the chosen source. Hidden fields hold the account numbers behind
 * each choice. runInBackground checks the form and sends a validateService request; unless the
 * reply validates as a message, it opens PayowntrfConfirm with the same values plus OTP fields
 * from the reply. Views and form values live in static fields, so each onCreate overwrites what an
 * earlier instance stored.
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
import android.view.View;
import android.view.WindowManager.LayoutParams;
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

import app.service.ServerClient;
import app.session.AppConfig;
import app.request.ParamMap;
import ui.window.style.util.ScreenStyler;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Payowntrf extends DefaultActivity 			
{	
	/**
	 * Every view reference below is static and shared across all instances of this activity;
	 * onCreate reassigns them, so they point at the views of the most recently created screen.
	 */
	static Button saveButton;
	static Spinner fromAccountSpinner;
	static Spinner toAccountSpinner;
	static TextView branchNameView;
	static TextView programIdLabel;
	static CustomEditText amountEdit;
	static CustomTextInputEditText remarksEdit;
	static TextView balanceAmountView;
	static TextView balanceLabelView;
	static Button cancelButton;
	public  static boolean sessionActive=false;
	private static String fromAccountNumber;
	private static String toAccountNumber;
	private static String tranAmount;
	private static String narration;
	private static String scheduleDate;
	static CustomEditText fromAccountHidden;
	static CustomEditText toAccountHidden;
	static TextView label01View;
	static TextView label02View;
	static TextView label03View;
	static TextView label04View;
	static TextView label05View;
	static TextView label06View;
	static TextView label07View;
	static Switch scheduleSwitch;
	/**
	 * Account lookups filled while the spinners are built.
	 */
	static ContentValues values=new ContentValues();
	private static String programTitle;
	private static String menuTitle;
	private static String menuType;
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<>();
	static LinearLayout scheduleLayout;
	static LinearLayout toAccountLayout;
	static CustomEditText scheduleDateEdit;
	static ImageButton  scheduleDateButton;
	/**
	 * Date defaults taken from the calendar when the activity object is constructed, giving
	 * today's year, zero-based month and day.
	 */
	DatePickerDialog datePicker3=null;
	final Calendar calendar= Calendar.getInstance();    
	int year3=calendar.get(Calendar.YEAR); 
	int month3 = calendar.get(Calendar.MONTH); 
	int dayOfMonth3 = calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * Gates the schedule-date check in runInBackground and the schedule rows in
	 * buildConfirmDetails; loadFromAccounts forces it to false when the session does not allow
	 * scheduling.
	 */
	Boolean scheduled=false;
	public Context appContext55;
	public Activity activity;
	List<String> fromAccountNames=new ArrayList<>();
	List<String> toAccountNames=new ArrayList<>();
	/**
	 * Maps an account number to its spinner position as a string, e.g. "0", so a number passed
	 * back in the intent can be turned into a selection with Integer.parseInt.
	 */
	HashMap<String, String> fromAccountIndexByNumber=new HashMap<>();
	HashMap<String, String> toAccountIndexByNumber=new HashMap<>();
	/**
	 * Maps a source position string to "ACNO|BRNNAME|ACBAL", e.g. position 0 becomes "0" ->
	 * "1001|Main|250.00".
	 */
	HashMap<String, String> fromAccountSummaries=new HashMap<>();
	/**
	 * Maps a destination position string to its account number; positions count only the accounts
	 * kept after the source is excluded.
	 */
	HashMap<String, String> toAccountNumbers=new HashMap<>();
	private static String pageType;
	public static String statusText = "";
	static boolean pendingFlag = false;
	@Override
	public void onBackPressed()
	{
		this.finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
                super.onCreate(savedInstanceState);

                // The layout must be set before any findViewById call, since every lookup below
                // reads from it.
                setContentView(R.layout.payowntrf);
                ScreenStyler.apply(Payowntrf.this, 2, 0, null);
                appContext55=getApplicationContext();
                activity=this;
                fromAccountSpinner=(Spinner) this.findViewById(R.id.txtFromAccount);
                toAccountSpinner=(Spinner) findViewById(R.id.txtToAccount);
                branchNameView=(TextView)findViewById(R.id.txtBranchName);
                amountEdit=(CustomEditText)findViewById(R.id.txtTranAmt);
                remarksEdit=(CustomTextInputEditText)findViewById(R.id.txtTranRemarks);
                balanceAmountView=(TextView)findViewById(R.id.txtBalanceAmt);
                balanceLabelView=(TextView)findViewById(R.id.lblBalanceAmt);
                fromAccountHidden=(CustomEditText)findViewById(R.id.hidFromAccount);
                toAccountHidden=(CustomEditText)findViewById(R.id.hidToAccount);
                label01View=(TextView)findViewById(R.id.TextView01);
                label02View=(TextView)findViewById(R.id.TextView02);
                label03View=(TextView)findViewById(R.id.TextView03);
                label04View=(TextView)findViewById(R.id.TextView04);
                label05View=(TextView)findViewById(R.id.TextView05);
                label06View=(TextView)findViewById(R.id.TextView06);
                label07View=(TextView)findViewById(R.id.TextView07);

                scheduleLayout=(LinearLayout)findViewById(R.id.linear5b);

                toAccountLayout=(LinearLayout)findViewById(R.id.linear5c);

        		scheduleDateButton=(ImageButton)findViewById(R.id.btnScheduleDate);

                scheduleDateEdit=(CustomEditText)findViewById(R.id.txtScheduleDate);
                // loadFromAccounts writes to the schedule and destination layouts, the balance and
                // branch views and the hidden source field, so it must run after those lookups.
                loadFromAccounts();
                ArrayAdapter<String> aa=new ArrayAdapter<>(activity,R.layout.row_spn,fromAccountNames);
                aa.setDropDownViewResource(R.layout.row_spn_dropdown);
                fromAccountSpinner.setAdapter(aa);
                // Runs after the source adapter is attached because loadToAccounts reads the
                // source spinner's selected item to decide which account to leave out.
                loadToAccounts();
                fromAccountSpinner.setOnItemSelectedListener(new PayOwnTrfSpinnerListener(this));
                toAccountSpinner.setOnItemSelectedListener(new PayownSpinnerListener(this));
                programTitle = getIntent().getExtras().getString("TITLE");
                menuTitle = this.getIntent().getExtras().getString("MTITLE");
                pageType = this.getIntent().getExtras().getString("PAGE_TYPE");
                menuType = this.getIntent().getExtras().getString("MENU_TYPE");
                programIdLabel=(TextView)findViewById(R.id.ProgramId);
                programIdLabel.setText(programTitle);
                saveButton=(com.rey.material.widget.Button)findViewById(R.id.btnSave);
                saveButton.setOnClickListener(new PayowntrfRefreshClickListener(this));
                cancelButton=(Button)findViewById(R.id.btnCancel);
                cancelButton.setOnClickListener( new PayowntrfCloseListener(this));
        		scheduleSwitch=(Switch)findViewById(R.id.swit);
                scheduleSwitch.setChecked(false);
               	initViews();
                // A BACK page restores the form from extras carrying the same keys that
                // runInBackground sends forward to the confirm screen.
                if (pageType.equalsIgnoreCase("BACK")) {
                	try
                	{
                		fromAccountNumber = this.getIntent().getExtras().getString("ACNT_NUMBER");
                		// If the number is absent from the map, get returns null and parseInt
                		// throws; the empty catch then leaves the first account selected.
                		fromAccountSpinner.setSelection(Integer.parseInt(fromAccountIndexByNumber.get(fromAccountNumber)));
                	}
                	catch (Exception e){}
                	// Rebuilds the destination list so that it excludes the source that was just
                	// restored, before the destination selection is looked up.
                	loadToAccounts();
                	try
                	{
                		toAccountNumber = this.getIntent().getExtras().getString("DEST_ACNT_NUMBER");
                		toAccountSpinner.setSelection(Integer.parseInt(toAccountIndexByNumber.get(toAccountNumber)));
                	}
                	catch (Exception e){ }
                    tranAmount = this.getIntent().getExtras().getString("TRAN_AMOUNT");
                    amountEdit.setText(tranAmount);
                    narration=this.getIntent().getExtras().getString("NARRATION");
                    remarksEdit.setText(narration);
                    scheduleDate=this.getIntent().getExtras().getString("SCHEDULE_DATE");
                    // A non-empty schedule date turns the switch on; a missing SCHEDULE_DATE extra
                    // makes this call throw, and the outer catch then skips the remaining steps,
                    // including hiding the keyboard.
                    if(!scheduleDate.equalsIgnoreCase(""))
                    {
                    	scheduleSwitch.setChecked(true);
                    }
                    scheduleDateEdit.setText(scheduleDate);
                }
                this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        catch(Exception e)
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
		try
		{  
			// Each check shows one alert and returns at the first failure, so the user sees only
			// the earliest problem in this order.
			if(fromAccountHidden.getText().toString().trim().equalsIgnoreCase(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"From Account Cannot be Blank");
				return;
			}
			if(toAccountHidden.getText().toString().trim().equalsIgnoreCase(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"To Account Cannot be Blank");
				return;
			}
			if(fromAccountHidden.getText().toString().trim().equalsIgnoreCase(toAccountHidden.getText().toString().trim()))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Both From Account and To Account Cannot Be Same");
				return;
			}			
			if(amountEdit.getText().toString().trim().equalsIgnoreCase(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Amount Cannot be Blank");
				return;
			}
			// compareTo yields -1, 0 or 1, so both "0.00" (0) and "-5" (-1) get this alert; text
			// such as "1,000" throws NumberFormatException, which lands in the catch at the end.
			if(new BigDecimal(amountEdit.getText().toString()).compareTo(BigDecimal.ZERO)!=1)
			{
				showAlert(9,getResources().getString(R.string.app_name),"Amount Cannot be Zero");
				return;
			}
			if(scheduled && scheduleDateEdit.getText().toString().equalsIgnoreCase(""))
			{
				showAlert(9,getResources().getString(R.string.app_name),"Schedule Date Cannot be Blank");
				return;
			}
			if(isNetworkAvailable())
			{
				String serviceId=this.getIntent().getExtras().getString("SERVICE_CODE");
                AppConfig.debugMode=true;
				ParamMap paramMap=new ParamMap();
				ServerClient client=new ServerClient();
				client.setMethodName("validateService");
				paramMap.putValue("SERVICE_CODE",serviceId);
				paramMap.putValue("ACNT_NUMBER",String.valueOf(fromAccountHidden.getText()).trim());
				paramMap.putValue("DEST_ACNT_NUMBER",String.valueOf(toAccountHidden.getText()).trim());
				paramMap.putValue("TRAN_AMOUNT",String.valueOf(amountEdit.getText()).trim());
				paramMap.putValue("NARRATION",String.valueOf(remarksEdit.getText()).trim());
				paramMap.putValue("SCHEDULE_DATE",String.valueOf(scheduleDateEdit.getText()).trim());

				// CONFIRM_REQ "0" with empty OTP fields makes this the first, unconfirmed step;
				// the confirm screen gets the OTP values from the reply.
				paramMap.putValue("CONFIRM_REQ","0");
				paramMap.putValue("OTP_REF","");
				paramMap.putValue("OTP","");
                client.sendRequest(paramMap);
				// A true result means the server answered with a message rather than transfer
				// data: the message is shown if AppConfig has a group name or message text,
				// otherwise the screen just closes.
				if(client.validateMessage())
				{
					if(AppConfig.groupName!=null || AppConfig.messageText!=null)
					{
						showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
					}
					else
					{
						this.finish();
					}
				}
				else
				{
					JSONParser jsonParser=new JSONParser();
					// The reply must be a JSON object containing OTP_REQ and OTP_REF; if either
					// key is missing, toString throws and the user sees the timeout alert.
					Map<String,Object>	dataMap=(JSONObject)jsonParser.parse((client.getResponseData()));
					String otpReq=dataMap.get("OTP_REQ").toString();
					String otpRef=dataMap.get("OTP_REF").toString();
					Intent confrmActivity=new Intent(appContext55,PayowntrfConfirm.class);
					confrmActivity.putExtra("TITLE",programTitle);
					confrmActivity.putExtra("MTITLE",menuTitle);
					confrmActivity.putExtra("MENU_TYPE", menuType);
					// confirmDetails is static and passed as it stands, so it carries whatever
					// rows the last buildConfirmDetails call left there.
					confrmActivity.putExtra("CONFIRM_DETAILS",confirmDetails);
					confrmActivity.putExtra("SERVICE_CODE",serviceId);
					confrmActivity.putExtra("ACNT_NUMBER",String.valueOf(fromAccountHidden.getText()).trim());
					confrmActivity.putExtra("DEST_ACNT_NUMBER",String.valueOf(toAccountHidden.getText()).trim());
					confrmActivity.putExtra("TRAN_AMOUNT",String.valueOf(amountEdit.getText()).trim());
					confrmActivity.putExtra("NARRATION",String.valueOf(remarksEdit.getText()).trim());
					confrmActivity.putExtra("SCHEDULE_DATE",String.valueOf(scheduleDateEdit.getText()).trim());
					confrmActivity.putExtra("OTP_REQ",otpReq);
					confrmActivity.putExtra("OTP_REF",otpRef);
					

					startActivity(confrmActivity);
					// Finishing here removes the form from the back stack; coming back to it
					// relies on the BACK page type rebuilding it from extras.
					this.finish();
				}
			}
			else
			{
				showAlert(9,getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
			}
		}
		catch (Exception e) 
		{
			// Any exception in validation, the request or parsing ends here, including a malformed
			// amount or a missing SERVICE_CODE extra.
			showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
		}
	}
	public void loadFromAccounts()
	{
		Map<String,Object> sessionMap;
		sessionMap=(JSONObject)AppConfig.getSessionToken();
		ArrayList<Map<String, Object>> fromList=(JSONArray)sessionMap.get("FRMAC");
		String scheduleFlag=(String)sessionMap.get("SCH");
		// A missing SCH entry counts as "0", which hides the schedule section.
		if(scheduleFlag == null)
		{
			scheduleFlag = "0";
		}

		if(scheduleFlag.equalsIgnoreCase("1"))
		{
			scheduleLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			scheduled=false;
			scheduleLayout.setVisibility(View.GONE);
		}
		// The destination layout is hidden whatever the flags say.
		toAccountLayout.setVisibility(View.GONE);

		// Spinner positions follow list order, so entry x of FRMAC becomes row x of the source
		// spinner.
		int x=0;

		for (Map<String, Object> frmActList: fromList)
		{
			fromAccountNames.add(frmActList.get("ACNAME").toString());
			fromAccountSummaries.put(x+"",frmActList.get("ACNO").toString()+"|"+frmActList.get("BRNNAME").toString()+"|"+frmActList.get("ACBAL").toString());
			fromAccountIndexByNumber.put(frmActList.get("ACNO").toString(), x+"");
			// The first account fills the balance, branch and hidden number, matching the
			// spinner's default selection at position 0.
			if(x==0)
			{
				balanceAmountView.setText(frmActList.get("ACBAL").toString());
				branchNameView.setText(frmActList.get("BRNNAME").toString());
				fromAccountHidden.setText(frmActList.get("ACNO").toString());
			}
			x++;
		}
	}

	// Offers every account except the one currently selected as the source
	public void loadToAccounts()
	{
		Map<String,Object>	dataMap=(JSONObject)AppConfig.getTokenRef();
		ArrayList<Map<String, Object>> toList=(JSONArray)dataMap.get("FRMAC");
		// Only the names are cleared; toAccountNumbers and toAccountIndexByNumber keep old keys,
		// and entries with the same position string are overwritten on each rebuild.
		toAccountNames.clear();
		int x=0;
		for (Map<String, Object> toActList: toList)
		{
			// The match is on the displayed name, ignoring case, so every account whose name
			// equals the selected source name is skipped. For example, with A, B and C and B
			// selected, A becomes position 0 and C becomes position 1.
			if(!toActList.get("ACNAME").toString().equalsIgnoreCase(String.valueOf(fromAccountSpinner.getSelectedItem()).trim()))
			{
				toAccountNames.add(toActList.get("ACNAME").toString());
				toAccountNumbers.put(x+"",toActList.get("ACNO").toString());
				toAccountIndexByNumber.put(toActList.get("ACNO").toString(), x+"");
				// The first kept account becomes the hidden destination number, matching the
				// setSelection(0) below.
				if(x==0)
				{
					toAccountHidden.setText(toActList.get("ACNO").toString());
				}
				x++;

			}		
		}
		// the spinner keeps its first adapter: a new one leaves the old selected row drawn under the new
		if(toAccountSpinner.getAdapter()==null)
		{
			ArrayAdapter<String> bb=new ArrayAdapter<>(activity,R.layout.row_spn,toAccountNames);
			bb.setDropDownViewResource(R.layout.row_spn_dropdown);
			toAccountSpinner.setAdapter(bb);
		}
		else
		{
			((ArrayAdapter<?>)toAccountSpinner.getAdapter()).notifyDataSetChanged();
		}
		// Resetting to the first row keeps the selection in step with the hidden destination
		// number set in the loop.
		toAccountSpinner.setSelection(0);

	}
	public void initViews()
	{
		// The switch is looked up and unchecked again here so that initViews does not depend on
		// the copy assigned earlier in onCreate.
		scheduleSwitch=(Switch)findViewById(R.id.swit);
        scheduleSwitch.setChecked(false);
        scheduleSwitch.setOnCheckedChangeListener(new PayOwnTransferSwitchListener(this));
		
		// The date text field and the calendar button each get their own listener, so either one
		// can start picking a date.
		scheduleDateEdit.setOnClickListener(new PayOwnTransferDatePickerListener(this));

		scheduleDateButton.setOnClickListener(new DatePickerOpener(this));

		AssetManager assets=getResources().getAssets();
    	Typeface typeface=Typeface.createFromAsset(assets, "Sansation-Regular.ttf");
    	Typeface typeface1=Typeface.createFromAsset(assets, "Sansation-Bold.ttf");
    	// The amount and balance views use the rupee font while the labels and buttons use the
    	// shared AppConfig typeface.
    	Typeface typeface2=Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
    	amountEdit.setTypeface(typeface2);
    	balanceAmountView.setTypeface(typeface2);
		programIdLabel.setTypeface(AppConfig.typeface);
    	label01View.setTypeface(AppConfig.typeface);
    	label02View.setTypeface(AppConfig.typeface);
    	label03View.setTypeface(AppConfig.typeface);
    	label04View.setTypeface(AppConfig.typeface);
    	label05View.setTypeface(AppConfig.typeface);
    	label06View.setTypeface(AppConfig.typeface);
    	label07View.setTypeface(AppConfig.typeface);
    	remarksEdit.setTypeface(AppConfig.typeface);
    	balanceLabelView.setTypeface(AppConfig.typeface);
    	saveButton.setTypeface(AppConfig.typeface);
    	cancelButton.setTypeface(AppConfig.typeface);
		amountEdit.setHint(getResources().getString(R.string.rs)+" 0.00");
	}
	
	public void buildConfirmDetails()
	{
		// The list is static and cleared first, so calling this again replaces the rows instead of
		// adding to them.
		confirmDetails.clear();
		HashMap<String, String> headMap=new HashMap<>();
		// Each row pairs a label's text (HEAD) with the value shown next to it (DESC); labels 03
		// and 06 get no row.
		headMap.put("HEAD",String.valueOf(label01View.getText()).trim());
		headMap.put("DESC",String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
		confirmDetails.add(headMap);
		headMap=new HashMap<>();
		headMap.put("HEAD",String.valueOf(label02View.getText()).trim());
		headMap.put("DESC",String.valueOf(toAccountSpinner.getSelectedItem()).trim());
		confirmDetails.add(headMap);
		headMap=new HashMap<>();
		headMap.put("HEAD",String.valueOf(label04View.getText()).trim());
		headMap.put("DESC",String.valueOf(amountEdit.getText()).trim());
    	confirmDetails.add(headMap);
    	headMap=new HashMap<>();
		headMap.put("HEAD",String.valueOf(label05View.getText()).trim());
		headMap.put("DESC",String.valueOf(remarksEdit.getText()).trim());
		confirmDetails.add(headMap);
		// A scheduled transfer adds a date row and a NOTIFY-only row, giving six entries instead
		// of four.
		if(scheduled)
		{
			headMap=new HashMap<>();
			headMap.put("HEAD",String.valueOf(label07View.getText()).trim());
			headMap.put("DESC",String.valueOf(scheduleDateEdit.getText()).trim());
			confirmDetails.add(headMap);
	    	headMap=new HashMap<>();
	    	headMap.put("NOTIFY","* at 9:00 AM it will processed");
	    	confirmDetails.add(headMap);
		}
	}
}
