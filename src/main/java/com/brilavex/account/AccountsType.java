/*
 * Shows the user's accounts grouped by product type in a grid, built from the ACCOUNTS array in
 * AppConfig.getOutputRef(). loadAccountTypes makes one header per distinct AC_TYPE and PROD_TYPE
 * pair and follows it with the matching accounts from addAccountsOfType. These fill the static
 * displayedAccounts list that AccountsAdapter2 shows. The sync button runs SyncTask, which calls
 * syncAccounts, replaces the output reference, rebuilds the list, refreshes the grid and passes
 * the server message to SyncErrorRunnable. The screen also closes on resume when
 * AppConfig.groupName and messageText are both null.
 */
package com.brilavex.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import app.session.AppConfig;
import app.service.ServerClient;
import app.request.ParamMap;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import ui.window.style.util.ScreenStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class AccountsType extends DefaultActivity 
{
	public static Context appContext18;
	private static TextView titleView;
	/**
	 * Both lists are static, so they outlive the activity; displayedAccounts is the object the
	 * adapter holds, so it is cleared and refilled in place and never replaced.
	 */
	private static ArrayList<HashMap<String, String>> accountTypes= new ArrayList<HashMap<String, String>>();
	private static ArrayList<HashMap<String, String>> displayedAccounts = new ArrayList<HashMap<String, String>>();

	public Activity activity;
    
	/**
	 * Shows a non-cancelable alert titled app_name on activity, so it needs onCreate to have run;
	 * failures are swallowed.
	 */
	public void showMessage(String message)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message).setTitle(getResources().getString(R.string.app_name))
			   .setCancelable(false)
			   .setPositiveButton("Ok", new AccountsTypeDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Appends every account whose PROD_TYPE equals value, ignoring case, without clearing the list
	 * first, so the caller decides where the entries land.
	 */
	public void addAccountsOfType(String value)
	{
		String currencySymbol;
		HashMap<String, String> itemDetails;
		String accType;
		
		try
		{
			currencySymbol = getResources().getString(R.string.Rs);
			// A missing or malformed ACCOUNTS array throws here, the outer catch ends the method,
			// and nothing is added.
			JSONArray accRL =(JSONArray)((JSONObject)AppConfig.getOutputRef()).get("ACCOUNTS");
			Iterator itrAcc = accRL.iterator(); 
			while(itrAcc.hasNext())
		    {
				itemDetails = new HashMap<String, String>();
				itemDetails.clear();
				
				JSONObject rmAcc=(JSONObject)itrAcc.next();
				
				accType=rmAcc.get("PROD_TYPE").toString();
				if(value.equalsIgnoreCase(accType))
				{
					try
					{
						itemDetails.clear();
						itemDetails.put("ACNT_TYPE", rmAcc.get("AC_TYPE").toString());
						itemDetails.put("PROD_TYPE", rmAcc.get("PROD_TYPE").toString());
						itemDetails.put("ACNT_NAME", rmAcc.get("AC_NAME").toString());
						itemDetails.put("ACC_LINK", rmAcc.get("AC_LINK").toString());
						itemDetails.put("ORDER", rmAcc.get("ORDER").toString());
						itemDetails.put("ACNT_BRANCH", rmAcc.get("AC_BRN").toString());
						
						// The shown balance is the currency string, a space, then the raw AVL_BAL
						// text.
						itemDetails.put("AVL_BAL", currencySymbol+" "+ rmAcc.get("AVL_BAL").toString());
						itemDetails.put("ACNT_NUMBER", rmAcc.get("AC_NO").toString());
						itemDetails.put("ACNTS_INTERNAL_ACNUM", rmAcc.get("AC_INT_NO").toString());
						// AVL_BAL is expected as amount, whitespace, then Dr or Cr, so "1200.50
						// Dr" gives RED and "1200.50 Cr" gives BLUE; with no second part arr[1]
						// throws and the account is left out.
						String arr[] = rmAcc.get("AVL_BAL").toString().split("\\s+");
						if (arr[1].equalsIgnoreCase("Dr")) 
						{
							itemDetails.put("AMOUNT_COLOR", "RED");
						} 
						else 
						{
							itemDetails.put("AMOUNT_COLOR", "BLUE");
						}
					}
					catch(Exception qe)
					{
						// incomplete entries are left out
						continue;
					}
					
					displayedAccounts.add(itemDetails);
				}
		    }
		}
		catch(Exception e)
		{
			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			super.onCreate(savedInstanceState);
			super.setContentView(R.layout.accounts_type);
			ScreenStyler.apply(this, 2, 0, null);
			// Kept in a static field and passed to the adapter as its context.
			appContext18=getApplicationContext();
			
			activity=this;
			titleView = (TextView)findViewById(R.id.txtTitle);
			// An intent without extras throws here, and the catch skips the rest of the setup.
			String title = getIntent().getExtras().getString("TITLE");
		    titleView.setText(title);
		    
		    AssetManager am = getResources().getAssets();
		    Typeface typeface = Typeface.createFromAsset(am, "Sansation-Bold.ttf");
		    titleView.setTypeface(AppConfig.typeface);
		    
		    // The list must be filled before the adapter is built on it.
		    loadAccountTypes();
		    GridView grid = (GridView)findViewById(R.id.account_type_gride);
		    grid.setTag(1);
		    AccountsAdapter2 adapter= new AccountsAdapter2(activity, displayedAccounts,appContext18);
		    grid.setAdapter(adapter);
		    
		    grid.setOnItemClickListener(new AccountTypeItemClickListener(this));
		    Button btnSync;
			btnSync=(Button)findViewById(R.id.accSync);
			btnSync.setOnClickListener(new AccountSyncClickListener(this));
			
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			Button btnCancel;
			btnCancel=(Button)findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new CancelClickListener(this));
		}
		catch(Exception s)
		{
			
		}
	}
	

	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Leaves the screen when AppConfig.groupName and messageText are both null, including on
		// return from another screen.
		if((AppConfig.groupName==null)&&(AppConfig.messageText==null))
		{
			finish();
		}
	}

	@Override
	public void runInBackground()
	{
		
	}
	
	/**
	 * Rebuilds displayedAccounts as header, then its accounts, for each distinct type; any
	 * exception leaves the lists as far as they got.
	 */
	public void loadAccountTypes()
	{
	    JSONArray accRL;
	    JSONObject rmAcc;
	    HashMap<String, String> itemDetails;
	    
	    
	    try
		{
		    String currencySymbol = getResources().getString(R.string.Rs);
			accRL =(JSONArray)((JSONObject)AppConfig.getOutputRef()).get("ACCOUNTS");
			accountTypes.clear();
			accountTypes.clear();
		    Iterator itrAcc = accRL.iterator(); 
			while(itrAcc.hasNext())
		    {
				itemDetails = new HashMap<String, String>();
				itemDetails.clear();
				rmAcc=(JSONObject)itrAcc.next();
				itemDetails.clear();
				// KEY takes AC_TYPE and KEYDESC takes PROD_TYPE from each account.
				itemDetails.put("KEY", rmAcc.get("AC_TYPE").toString());
				itemDetails.put("KEYDESC", rmAcc.get("PROD_TYPE").toString());
				accountTypes.add(itemDetails);
		    }
			
			// HashMap equality compares contents, so equal KEY and KEYDESC pairs collapse into one
			// header in first-seen order: SB/SAVINGS, SB/SAVINGS, CA/CURRENT gives two headers.
			LinkedHashSet hashSet = new LinkedHashSet();
			hashSet.addAll(accountTypes);   
			accountTypes.clear();
			accountTypes.addAll(hashSet);
			
			
		
			// Cleared only after the headers are rebuilt, so an exception above leaves the
			// previous entries in place.
			displayedAccounts.clear();
			for(int k=0;k<accountTypes.size();k++)
			{
				HashMap<String, String> objectMap = new HashMap<String, String>();
				objectMap = accountTypes.get(k);
				displayedAccounts.add(accountTypes.get(k));
				// Accounts are matched to a header by KEYDESC, the PROD_TYPE, and then by KEY.
				int start = displayedAccounts.size();
				addAccountsOfType(objectMap.get("KEYDESC"));
				// Walking back from the end down to start removes accounts whose ACNT_TYPE differs
				// from the header's KEY without shifting the rows still to be checked.
				for(int i=displayedAccounts.size()-1;i>=start;i--)
					if(!objectMap.get("KEY").equals(displayedAccounts.get(i).get("ACNT_TYPE")))
						displayedAccounts.remove(i);
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Calls syncAccounts in the background and reports the result on the UI thread.
	 */
	class SyncTask extends AsyncTask<String, String, String>
	{
		// enclosing screen, reached by SyncErrorRunnable
		final AccountsType outer = AccountsType.this;

		@Override
		protected String doInBackground(String... params) 
		{
			String errMsg=null, msg=null; 
			
			try
			{
				// Without a network no request is sent.
				if(!isNetworkAvailable())
				{
					errMsg="Couldn't connect to server,Cannot Proceed";
				}
				else
				{
					AppConfig.debugMode=true;
					ParamMap paramMap=new ParamMap();
					ServerClient client=new ServerClient();
					
					client.setMethodName("syncAccounts");
					
					
					client.sendRequest(paramMap);
					
					
					
					if(client.validateMessage())
					{
						msg=client.getMessage();
						// On this timeout text with both AppConfig fields null, finish is called
						// from the background thread and errMsg stays null, so no alert follows.
						if(msg.equalsIgnoreCase("Request timed out, Please try to login again"))
						{
							if((AppConfig.groupName==null)&&(AppConfig.messageText==null))
							{
								
								finish();
								
							}
							else
							{
								errMsg=msg;
							}
						}
						else
						{
							// any other refusal is shown as the server worded it
							errMsg = msg;
						}
					}
					else
					{
						JSONParser jParser=new JSONParser();
							
						// The reply carries the accounts with their new balances and the MESSAGE.
						JSONObject rm=(JSONObject)jParser.parse(client.getResponseData());
						// Replacing the output reference lets loadAccountTypes in onPostExecute
						// show the new balances.
						AppConfig.setOutputRef(rm);
						// A successful sync also ends in an alert that shows the trimmed MESSAGE.
						msg=rm.get("MESSAGE").toString().trim();
						errMsg=msg;
					}
				}
			}
			catch(Exception e)
			{
				errMsg="Couldn't connect to server,Cannot Proceed";
				
			}
			// When an exception is caught, the fixed connection text is shown.
			return errMsg;
		}

		@Override
		protected void onPostExecute(String s) 
		{
			try
			{
				if(progressDialog!=null)
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception e)
					{
						
					}
				}

				// The list is rebuilt and the grid refreshed even after a failed sync, from
				// whatever output reference AppConfig then holds.
				loadAccountTypes();
				((BaseAdapter)((GridView)findViewById(R.id.account_type_gride)).getAdapter()).notifyDataSetChanged();
				if(s!=null)
					activity.runOnUiThread(new SyncErrorRunnable(this,s));
			}
			catch(Exception e)
			{
				
			}
		}

		@Override
		protected void onPreExecute() 
		{
			try
			{
				// The inherited progressDialog is created once and reused, with its settings
				// applied again on every run.
				if(progressDialog==null)
				{
					progressDialog=new ProgressDialog(activity);
				}
				
				progressDialog.setTitle("Processing...");
				progressDialog.setMessage("Please wait.");
				progressDialog.setCancelable(false);
				progressDialog.setIndeterminate(true);
				progressDialog.show();
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	/**
	 * No parameters are passed, and doInBackground reads none.
	 */
	public void startSync()
	{
		
		AsyncTask<String, String, String> task=new SyncTask().execute(new String[]{});
		
	}
}
