/*
 * Shows one biller's details read from intent extras in a grid of HEAD/DESC rows. The first three
 * rows come first: short name, biller name and status. Then one row is added for each
 * '!'-separated label in LABEL_DTL, paired with the value at the same position in VALUE_DTL. A
 * close button listener is attached, and failures while building the screen are logged.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;

import com.brilavex.common.DefaultActivity;
import com.jalnolin.pugb.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BillpayDetails extends DefaultActivity
{

    public static Context appContext;
    private TextView titleView;
    public Activity activity;    
    private GridView detailGrid;
    /**
     * Static and shared by every instance, so onCreate clears it before adding rows.
     */
    private static ArrayList<HashMap<String, String>> detailsList = new ArrayList<HashMap<String, String>>();

    private static String shortName="";
    private static String billerName="";
    private static String status="";
    private static String valueDetail="";
    private static String labelDetail="";

    
    public static String pageTitle;
    @Override
    public void onBackPressed()
    {
    	finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	
        try {
        
            super.onCreate(savedInstanceState);
            setContentView(R.layout.billpay_details);
            appContext = getApplicationContext();
  
            activity = this;
            shortName = getIntent().getExtras().getString("SHORT_NAME");
            billerName = getIntent().getExtras().getString("BILLER_NAME");
            status = getIntent().getExtras().getString("STATUS");
            valueDetail = getIntent().getExtras().getString("VALUE_DTL");
            labelDetail = getIntent().getExtras().getString("LABEL_DTL");
            pageTitle = getIntent().getExtras().getString("TITLE");
           
            detailsList.clear();
            HashMap<String, String> detailMap = new HashMap<String, String>();
            detailMap.put("HEAD", "Short Name".trim());
            detailMap.put("DESC", shortName);
            detailsList.add(detailMap);
            
            detailMap = new HashMap<String, String>();
            detailMap.put("HEAD", "Biller Name".trim());
            detailMap.put("DESC", billerName);
            detailsList.add(detailMap);
            
            detailMap = new HashMap<String, String>();
            detailMap.put("HEAD", "Status".trim());
            detailMap.put("DESC", status);
            detailsList.add(detailMap);
            
            // A missing LABEL_DTL or VALUE_DTL throws here, and the catch logs it with no rows
            // bound.
            String[] bNames = labelDetail.split ("!");
            String[] bValues = valueDetail.split ("!");
  
            for(int i=0;i<bNames.length;i++)
    		{
    			detailMap = new HashMap<String, String>();

    			detailMap.put("HEAD", bNames[i]);

    			// Labels without a matching value get an empty DESC, and extra values are ignored.
    			// For example, labels "A!B" with value "1" give rows A=1 and B="".
    			if(bValues.length>i)			
    				detailMap.put("DESC", bValues[i]);
    			else
    				detailMap.put("DESC", "");
    			
    			detailsList.add(detailMap);
    		}
           
            titleView = (TextView)findViewById(R.id.txtTitle);
            titleView.setText(pageTitle);
            Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
            Typeface boldFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
            titleView.setTypeface(boldFont);
            
            detailGrid = (GridView)findViewById(R.id.billGride);
            // The adapter receives the list only after every row has been added.
            detailGrid.setAdapter(new BillpayDetailsAdapter(activity, detailsList, appContext));
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            ((Button)findViewById(R.id.btnCancel)).setOnClickListener(new BillpayDetailsCloseListener(this));

        } catch (Exception e) {
            // The error is logged and the screen stays as far as it got.
            Log.e("BillpayDetails", "Could not build biller details screen", e);
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }

    
    /**
     * Nothing runs in the background for this screen.
     */
    @Override
    public void runInBackground()
    {
       
    }
}
