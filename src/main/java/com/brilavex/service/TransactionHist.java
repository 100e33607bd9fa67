/*
 * Shows the transaction list held in the stored server response and, for a chosen SRN, fetches
 * that transaction's details and opens TransactionHistDtls. onCreate saves the title extras in
 * static fields, wires the cancel button and calls loadTransactions. loadTransactions turns each
 * TXNHIST entry into a five-key map for TransactionHistoryAdapter. handleResult stores an SRN and
 * calls Pview. runInBackground sends the stored srn to getTxnHistDtls, splits the reply's LABELS
 * and VALUES into AppConfig.historyRows and starts the details screen, which reads that shared
 * list.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.DefaultActivity;
import com.brilavex.common.MarkerInterface;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionHist extends DefaultActivity implements MarkerInterface
{
	private static TextView titleLabel;
	private static GridView transacGrid;
	private static Button cancelButton;
	public static Context appContext75;
	public Activity activity;
	ArrayList<HashMap<String, String>> transactions = new ArrayList<HashMap<String, String>>();
	/**
	 * SRN of the transaction to fetch; it stays empty until handleResult stores one, so a request
	 * sent earlier carries an empty SRN.
	 */
	String srn = "";
    public static String title;
    public static String mTitle;
    public static String menuType;

   

@Override
public void onCreate(Bundle savedInstanceState)
{
	try
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.transaction_hist);


	appContext75 = getApplicationContext();
	this.activity = this;
	TransactionHist.title = getIntent().getExtras().getString("TITLE");
    TransactionHist.mTitle = getIntent().getExtras().getString("MTITLE");
    TransactionHist.menuType = getIntent().getExtras().getString("MENU_TYPE");

   

	titleLabel = (TextView) this.findViewById(R.id.txtTitle);
	titleLabel.setText(title);
	titleLabel.setTypeface(AppConfig.appTypeface);
	transacGrid = (GridView) this.findViewById(R.id.transac_hist);
	this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	cancelButton=(com.rey.material.widget.Button)this.findViewById(R.id.btnCancel);
	cancelButton.setOnClickListener(new TransactionHistCloseListener(this));
	
	loadTransactions();
	}
	catch(Exception e)
	{
		
	}
	
}

	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	public void loadTransactions()
	{
		// Expects the stored response to be a JSON object. A null or any other type throws here,
		// and onCreate's catch absorbs it, leaving the grid without an adapter.
		Object responseMapObject = AppConfig.getStreamRef();
		org.json.simple.JSONObject responseMap = (org.json.simple.JSONObject) responseMapObject;

		org.json.simple.JSONArray accountList = (org.json.simple.JSONArray) (responseMap.get("TXNHIST"));

		// A missing or empty TXNHIST array leads to the alert instead, whose Ok button uses
		// FinishHistoryClickListener.
		if (accountList != null && accountList.size() > 0)
		{
			// Clearing first stops a repeat call from appending the same rows twice.
			transactions.clear();
			for (Object object : accountList)
			{
				HashMap<String, String> txDetailMap = new HashMap<String, String>();
				txDetailMap.clear();
				org.json.simple.JSONObject rowMap = (org.json.simple.JSONObject) object;
				txDetailMap.clear();
				
				// Keys being added in TXNHIST are
				// TT,RRN,TD,SRN,TA
				
				if (rowMap.containsKey("TT"))
				{
					// Each row map always gets all five keys, with "" for absent ones; a key
					// present with a JSON null value makes toString throw.
					txDetailMap.put("TT", rowMap.get("TT").toString());					
				}
				else
				{
					txDetailMap.put("TT", "");
				}
				
				if (rowMap.containsKey("RRN"))
				{
					txDetailMap.put("RRN", rowMap.get("RRN").toString());					
				}
				else
				{
					txDetailMap.put("RRN", "");
				}
				if (rowMap.containsKey("TD"))
				{
					txDetailMap.put("TD", rowMap.get("TD").toString());					
				}
				else
				{
					txDetailMap.put("TD", "");
				}
				if (rowMap.containsKey("SRN"))
				{
					txDetailMap.put("SRN", rowMap.get("SRN").toString());					
				}
				else
				{
					txDetailMap.put("SRN", "");
				}
				if (rowMap.containsKey("TA"))
				{
					txDetailMap.put("TA", rowMap.get("TA").toString());					
				}
				else
				{
					txDetailMap.put("TA", "");
				}
				
				transactions.add(txDetailMap);
			}

			transacGrid.setAdapter(new TransactionHistoryAdapter(this.activity, this.transactions, this.activity));
		}
		else
		{
			showAlert("Account Details not available.");
		}
		

	}
	
	public void showAlert(String msg)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(msg).setTitle(getResources().getString(R.string.app_name)).setCancelable(false)
					.setPositiveButton("Ok", new FinishHistoryClickListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception M)
		{
		}
	
	
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void runInBackground()
	{
		//method to initiate a request to the server
		
		try
		{

			if (isNetworkAvailable())
			{

				AppConfig.requestInFlight = true;
				ParamMap cipherableParamMtd = new ParamMap();
				ServerClient serviceClient = new ServerClient();
				serviceClient.setMethodName("getTxnHistDtls");
				cipherableParamMtd.putValue("SRN", this.srn);
				serviceClient.sendRequest(cipherableParamMtd);
				
				// A true validateMessage is treated as a server error and shown under an "Error"
				// title.
				if (serviceClient.validateMessage())
				{
					showAlert(9,"Error", serviceClient.getMessage());
					return;
				}
				org.json.simple.parser.JSONParser jsonParser = new org.json.simple.parser.JSONParser();
				String jsonData = serviceClient.getResponseData();
				org.json.simple.JSONObject outputMap = (org.json.simple.JSONObject) jsonParser.parse(jsonData);
				
				if(outputMap.containsKey("LABELS"))
				{
					// historyRows is shared through AppConfig and cleared before refilling, so the
					// details screen sees only this reply's rows.
					AppConfig.historyRows.clear();
					String labelData = outputMap.get("LABELS").toString();
					// VALUES is read only once LABELS exists; if VALUES is missing, get returns
					// null and toString throws into the catch below.
					String valueData = outputMap.get("VALUES").toString();
					String[] labelArray = labelData.split("\\|");
					String[] valueArray = valueData.split("\\|");
					// Labels set the row count: missing values become empty descriptions and extra
					// values are dropped, so "A|B|C" with "1|2" gives A-1, B-2, C-empty. split
					// without a limit also drops trailing empty fields.
					for (int i = 0; i < labelArray.length; i++)
					{

						HashMap<String, String> tmpMap = new HashMap<String, String>();
						tmpMap.put("KEY", labelArray[i]);
						if (i < valueArray.length)
						{
							tmpMap.put("DESC", valueArray[i]);
						}
						else
						{
							tmpMap.put("DESC", "");
						}
						AppConfig.historyRows.add(tmpMap);
					}
					Intent intent = new Intent(activity, TransactionHistDtls.class);
					// Only TITLE is sent, so TransactionHistDtls stores null for MTITLE and
					// MENU_TYPE.
					intent.putExtra("TITLE", String.valueOf(titleLabel.getText()));
					activity.startActivity(intent);
				}
				else
				{
					showAlert("Transaction History details not found.");
				}
					
			} else
			{
				showAlert(9,this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}

		}
		catch (Exception exception)
		{
			showAlert(9,"Error", "Couldn't communicate with server(Error Code - 004)");
			// After the error alert, refreshUi posts TransactionHistNoopTask to the UI thread.
			refreshUi();
		}

	}
	
	public void refreshUi()
	{
		try
		{
			this.runOnUiThread(new TransactionHistNoopTask(this));
		}
		catch (Exception exception)
		{

		}
	}
	
	public void handleResult(String status, String responseObject)
	{
		// appContext is pointed at this activity whatever the status. Only "SRN", in any letter
		// case, leads to Pview; other statuses do nothing, and a null status throws into the empty
		// catch.
		BaseActivity.appContext = activity;
		try
		{
			if (status.equalsIgnoreCase("SRN"))
			{
				this.srn = responseObject;
				Pview(null);
			}
		}
		catch (Exception e)
		{
		}
	}

	
}
