/*
 * Lists the label and value rows of one transaction that TransactionHist put in
 * AppConfig.historyRows, under the title from the TITLE extra, with a cancel button wired to
 * CloseClickListener. The adapter is bound only in onCreate, so the rows must be in place before
 * the screen starts.
 */
package com.brilavex.service;

import android.app.Activity;
import ui.window.style.util.ScreenStyler;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionHistDtls extends DefaultActivity
{
	private TextView titleLabel;
	public Activity activity;
	public static Context appContext76;
	private Button cancelButton;
	
    public static String title;
    public static String mTitle;
    public static String menuType;
    private static ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
    private ListView detailsList;


   

@Override
public void onCreate(Bundle savedInstanceState)
{
	try
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.transactionhistdtls);
    ScreenStyler.apply(this, 2, 0, null);

	appContext76 = getApplicationContext();
	this.activity = this;
	// getExtras() must not be null, or setup stops in the catch; MTITLE and MENU_TYPE come back
	// null when TransactionHist opens this screen.
	TransactionHistDtls.title = getIntent().getExtras().getString("TITLE");
    TransactionHistDtls.mTitle = getIntent().getExtras().getString("MTITLE");
    TransactionHistDtls.menuType = getIntent().getExtras().getString("MENU_TYPE");


	titleLabel = (TextView) this.findViewById(R.id.txtTitle);
	titleLabel.setText(title);
	titleLabel.setTypeface(AppConfig.appTypeface);
	detailsList = (ListView) this.findViewById(R.id.transac_histdtls);
	
	// The adapter gets AppConfig.historyRows itself, the list that TransactionHist clears and
	// refills on each details request.
	TransactionHistoryAdapter2 detailsAdapter = new TransactionHistoryAdapter2(this.activity, AppConfig.historyRows, this.activity);
	detailsList.setAdapter(detailsAdapter);
	this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	cancelButton=(com.rey.material.widget.Button)this.findViewById(R.id.btnCancel);
	cancelButton.setOnClickListener(new CloseClickListener(this));
	
	}
	catch(Exception e)
	{
		
	}
	
}


@Override
protected void onResume()
{
	super.onResume();
}

	}
