/*
 * Binds account rows to a list view: rows holding KEY become header rows that show KEYDESC, and
 * the other rows show account number, balance and two buttons. Details opens AccountsDetailView
 * directly, while the statement button calls loadTransactions. That starts TransacDetailsTask,
 * which picks a server method from the row's group, sends the request, stores the parsed reply
 * through AppConfig.setOwnerRef and opens TransacDetailsView. A failure returns a message that
 * onPostExecute passes to AccountAdapterErrorRunnable on the UI thread, which then shows it with
 * showError or closes the activity. The progress dialog is kept on the sessionBase object.
 */
package com.brilavex.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;
import app.service.ServerClient;
import app.request.ParamMap;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountsAdapter extends BaseAdapter
{
	Context context;
	Activity activity;
	/**
	 * A DefaultActivity made with new, separate from activity; it is used for its
	 * isNetworkAvailable check and to hold the shared progressDialog.
	 */
	DefaultActivity sessionBase= new DefaultActivity();
	/**
	 * Holds the caller's list itself, not a copy, so getCount and getView see whatever the caller
	 * puts in or removes from it.
	 */
	ArrayList<HashMap<String, String>> rows;
	ContentValues contentValues =new ContentValues();
	
	private LayoutInflater inflater=null;
    /**
     * activity supplies the inflater and starts screens, and context supplies resources and intent
     * targets; both must be non-null.
     */
    public AccountsAdapter(Activity act, ArrayList<HashMap<String, String>> mapObject, Context mainContext)
    {
    	context =mainContext;
    	activity=act;
    	rows=mapObject;
    	inflater = (LayoutInflater)activity.
    			getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	

    }
    
	/**
	 * Builds a non-cancelable alert titled with the app_name string; any exception while building
	 * or showing it is swallowed, so no alert appears in that case.
	 */
	public void showError(String message)
    {
    	try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message).setTitle(context.getResources().getString(R.string.app_name))
			   .setCancelable(false)
			   .setPositiveButton("Ok", new AccountAdapterDialogListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch(Exception e)
		{
		}
    }
    
    /**
     * The four arguments become params[0..3] of the task: internal account number, group~kind,
     * account type and option value; every call starts a new task.
     */
    public void loadTransactions(String acno, String acType, String acMetodtype, String graupname)
	{
    	new TransacDetailsTask().execute(new String[]{acno, acType, acMetodtype, graupname});
	}
    
    class TransacDetailsTask extends AsyncTask<String, String, String>
	{
		// enclosing adapter, reached by AccountAdapterErrorRunnable
		final AccountsAdapter outer = AccountsAdapter.this;

		@Override
		protected String doInBackground(String... params)
		{
			String errMsg=null, msg=null;
			String title= "Mini Statement";
			
			try
			{
				// Without a network the request is never sent and the connection text becomes the
				// result.
				if(!sessionBase.isNetworkAvailable())
				{
					errMsg="Couldn't connect to server,Cannot Proceed";
				}
				else
				{
					String acno= params[0];
					String groupnameFull= params[1];
					// params[1] must contain "~". For example, "SAVE~TRAN" gives groupname SAVE
					// and fullAccountNo TRAN. Without "~", accLink[1] throws and the task returns
					// an error message.
					String accLink[]= groupnameFull.split("\\~");
					String groupname= accLink[0];
					String fullAccountNo= accLink[1];
					String acctype= params[2];
					String optionVal= params[3];
					// The debug flag is switched on before each request.
					AppConfig.debugMode=true;
					ParamMap paramMap=new ParamMap();
					ServerClient client=new ServerClient();
					
					
					// Only the account number goes into the request; the method name chosen below
					// decides what comes back.
					paramMap.putValue("ACNT_NUMBER", (String)acno);
					
					// For example, SAVE~TRAN with type PPF calls getPPFTranDetails, DEP calls
					// getTranDetails, LOAN~TRAN calls getTranDetails, and LOAN~X calls
					// getLoanDetails under the title Repayment Details.
					if(groupname.equalsIgnoreCase("SAVE"))
					{
						if(acctype.equalsIgnoreCase("PPF"))
						{
							client.setMethodName("getPPFTranDetails");
						}
						else
						{
							client.setMethodName("getTranDetails");
						}
					}
					else
					if(groupname.equalsIgnoreCase("DEP"))
					{
						client.setMethodName("getTranDetails");
							
					}
					else
					if(groupname.equalsIgnoreCase("LOAN"))
					{
						if(fullAccountNo.equalsIgnoreCase("TRAN"))
						{
							client.setMethodName("getTranDetails");
						}
						else
						{
							title = "Repayment Details";
							client.setMethodName("getLoanDetails");
						}
						
					}
					else
					{
						// Any other group gets an empty title and no method name before the
						// request is sent.
						title = "";
					}
					
					
					client.sendRequest(paramMap);
					
					
					
					// A true result means the server sent a message in place of data; that message
					// becomes the task's result.
					if(client.validateMessage())
					{
						msg=client.getMessage();
						errMsg=msg;
					}
					else
					{
							JSONParser jParser=new JSONParser();
							
							JSONObject rm=(JSONObject)jParser.parse(client.getResponseData());
							
							// The parsed reply is stored in AppConfig before the next screen is
							// started.
							AppConfig.setOwnerRef(rm);
							// Picks the ACCOUNT_TYPE extra: DEP and LOAN~TRAN map to SAVE, other
							// LOAN requests keep LOAN, and every other group keeps its own name,
							// so SAVE~TRAN gives SAVE and LOAN~X gives LOAN.
							String acType= "SAVE";
							if(groupname.equalsIgnoreCase("LOAN"))
							{
								if(!fullAccountNo.equalsIgnoreCase("TRAN"))
								{
									acType= groupname;
								}
								
							}
							else if(!groupname.equalsIgnoreCase("DEP"))
							{
								acType= groupname;
							}
							
							// The screen is started from the background thread before the task
							// returns.
							Intent intent= new Intent(context, TransacDetailsView.class);
						   	intent.putExtra("TITLE", title);
						   	intent.putExtra("ACCOUNT_TYPE", acType);
						   	intent.putExtra("ACC_TYPE", acctype);
						   	activity.startActivity(intent);
					}
				}
			}
			catch(Exception e)
			{
				// A parse failure, a missing "~" part or a request failure all end in this fixed
				// text.
				errMsg="Couldn't load details,Cannot Proceed";
			}
			
			// Null after opening the next screen, so no dialog follows that case.
			return errMsg;
		}
		
		@Override
		protected void onPostExecute(String s)
		{
			try
			{
				// The dialog is dismissed before any alert so that the alert is not left behind
				// it; a failed dismiss is ignored.
				if(sessionBase.progressDialog!=null)
				{
					try
					{
						sessionBase.progressDialog.dismiss();
					}
					catch(Exception e)
					{
						
					}
				}

				// A null result, which follows a successful load, posts nothing.
				if(s!=null)
					activity.runOnUiThread(new AccountAdapterErrorRunnable(this,s));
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
				// The dialog is created once per sessionBase and reused on later runs, with its
				// text and flags reset each time.
				if(sessionBase.progressDialog==null)
				{
					sessionBase.progressDialog=new ProgressDialog(activity);
				}
				
				sessionBase.progressDialog.setTitle("Processing...");
				sessionBase.progressDialog.setMessage("Please wait.");
				sessionBase.progressDialog.setCancelable(false);
				sessionBase.progressDialog.setIndeterminate(true);
				sessionBase.progressDialog.show();
			}
			catch(Exception e)
			{
				
			}
		}
	}
	
	/**
	 * Tracks the size of the shared rows list.
	 */
	@Override
    public int getCount()
	{
        return rows.size();
    }

    /**
     * Returns the position, not the row map; the click listeners read adapter.rows directly.
     */
    @Override
    public Object getItem(int position) 
    {
        return position;
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    @Override
	public View getView(int pos, View vw, ViewGroup vg) 
    {
        
    	    // The position also picks the row's background colour below.
    	    int i=pos;
            HashMap<String, String> data= new HashMap<String, String>();
    		data= (rows).get(pos);
    		
            View vi=vw;
            // A row holding KEY is a group header and gets the simpler layout.
            if(data.containsKey("KEY")) 
            {
            	vi = new View(context);
            	// The convertView vw is not reused; a fresh layout is inflated on every call.
            	vi=inflater.inflate(R.layout.accounts_type_sub, null);
            	
            	TextView keyDesc = (TextView)vi.findViewById(R.id.txtAccountTypeDesc); 
                keyDesc.setText(data.get("KEYDESC"));
                AssetManager am = vi.getResources().getAssets();
                Typeface typeface = Typeface.createFromAsset(am, "Sansation-Regular.ttf");
                keyDesc.setTypeface(AppConfig.typeface);
            }
            else
            {
            	vi = new View(context);
                vi=inflater.inflate(R.layout.accounts_type_sub_dtls, null);
                // Colours cycle through AppConfig.whiteSolid by position: with an array of length
                // n, rows 0 and n get the same colour.
                vi.setBackgroundColor(AppConfig.whiteSolid[i % AppConfig.whiteSolid.length]);
                
                TextView acc = (TextView)vi.findViewById(R.id.txtAccountNumber);
                TextView accLabel= (TextView) vi.findViewById(R.id.acc);
                TextView balAuth = (TextView)vi.findViewById(R.id.Bal);
                TextView balance = (TextView)vi.findViewById(R.id.txtBalance);
                
                Button details = (Button)vi.findViewById(R.id.viewDetails);
                Button acTran = (Button)vi.findViewById(R.id.viewTran);
                Button repaySche = (Button)vi.findViewById(R.id.repaysche);
                
                LinearLayout layout_trandtl= (LinearLayout) vi.findViewById(R.id.layout_trandtl);
                LinearLayout layout_repaysche= (LinearLayout) vi.findViewById(R.id.layout_repaysche);
                
                // The repayment-schedule section stays hidden for every account row.
                layout_repaysche.setVisibility(View.GONE);
                
                
                // Account rows must carry ACC_LINK and AMOUNT_COLOR, because both are dereferenced
                // without a null check.
                if(data.get("ACC_LINK").equalsIgnoreCase("SAVE"))
                {
                	acTran.setText(vi.getResources().getString(R.string.ministmt));
                	
                }
                else
                {
                	acTran.setText(vi.getResources().getString(R.string.ministmt));
                	layout_repaysche.setVisibility(View.GONE);
                }
                
                
                acc.setTypeface(AppConfig.typeface);
                accLabel.setTypeface(AppConfig.typeface);
                balAuth.setTypeface(AppConfig.typeface);
                details.setTypeface(AppConfig.typeface);
                acTran.setTypeface(AppConfig.typeface);
                repaySche.setTypeface(AppConfig.typeface);
                
                details.setClickable(true);
            	// The listeners parse this tag back into a row index.
            	details.setTag(pos);
            	details.setOnClickListener(new AccountDetailsClickListener(this));
                
            	acTran.setClickable(true);
            	acTran.setTag(pos);
            	acTran.setOnClickListener(new AccountTranClickListener(this));
            	
                acc.setText(data.get("ACNT_NUMBER"));
                balance.setText(data.get("AVL_BAL"));
                
                // The balance uses a font loaded from assets on each bind, apart from the shared
                // AppConfig.typeface.
                AssetManager am = vi.getResources().getAssets();
                Typeface typeface = Typeface.createFromAsset(am, "Rupee_Foradian.ttf");
                balance.setTypeface(typeface);
                
                // Rows marked RED show the balance in red; any other value shows it in blue.
                if (data.get("AMOUNT_COLOR").equalsIgnoreCase("RED")) 
                {
                	balance.setTextColor(Color.rgb(202, 2, 30));
                }
                else
                {
                	balance.setTextColor(Color.rgb(1, 19, 126));
                }
                
                
            }
           
        return vi;
    }
}
