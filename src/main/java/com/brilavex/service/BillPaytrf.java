/*
 * Collects a bill payment request and hands it on to BillPaytrfConfirm. Two spinners list the
 * debit accounts and the billers, both filled from session JSON. The chosen biller's details are
 * laid out as label/value rows, and the amount is checked before control moves on. onCreate must
 * find the views before loadAccounts runs, because the first account's balance is written straight
 * into balanceView. buildFieldRows fills the static detail view arrays and fieldCount, which
 * collectConfirmDetails and runInBackground then read. Views and selection state are held in
 * static fields shared by every instance of the class, and onDestroy releases them.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.jalnolin.pugb.R;

import ui.window.style.util.ScreenStyler;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BillPaytrf extends DefaultActivity
{
    public Activity activity;
    /**
     * Static, so these references outlive any single instance; onDestroy nulls them only while
     * they still point at the destroying instance's own views.
     */
    static Spinner fromAccountSpinner;
    static Spinner beneficiarySpinner;
    static CustomEditText amountField;
    static TextView    fromLabel;
    static TextView    beneficiaryLabel;
    static TextView    amountLabel;
    static TextView    balanceLabel;
    static TextView    balanceView;
    static TextView    programIdView;    
    static Button saveButton;
    static Button cancelButton;
    static ContentValues valuesHolder = new ContentValues();
    /**
     * Read from the launching intent in onCreate; pageTitle, menuTitle and menuType are forwarded
     * to the confirm screen, while pageType is only stored.
     */
    private static String pageType,pageTitle,menuTitle,menuType;
    public Context appContext;
    /**
     * Set by loadAccounts to the first account's number; runInBackground stops with an alert while
     * it is null or blank.
     */
    static String fromAccountNumber;
    /**
     * '!'-separated values for the detail rows, paired position by position with the labels in
     * displayLabels.
     */
    static String selectionKey;
    static String displayLabels;
    static String billerName;
    static String billerAccountId;
    /**
     * Taken from element 4 of the record given to buildFieldRows and sent on as BILLER_ID.
     */
    static String billerId;
    static String billerShortName;
    static String billerStatus;
    /**
     * Label and value views of the current detail rows, one pair per label; both arrays are
     * recreated on every buildFieldRows call.
     */
    static TextView[] detailHeadViews;
    static TextView[] detailValueViews;    
    /**
     * Number of detail rows last built; collectConfirmDetails and runInBackground walk the view
     * arrays up to this bound.
     */
    int fieldCount=0;
    RelativeLayout detailLayout;
    /**
     * Id that the next detail row is placed below; each row's own id then becomes the anchor for
     * the row after it.
     */
    int nextViewId=12346;
    int rowIndex=0;
    int fieldIndex=-1;
    int currentViewId=0;
    int nextRowId=0;
    /**
     * HEAD/DESC rows for the confirmation grid, filled by collectConfirmDetails and passed on as
     * the CONFIRM_DETAILS extra.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

    /**
     * Spinner entries in server order; position i lines up with the key String.valueOf(i) in
     * accountIndexToInfo.
     */
    List<String> accountNames=new ArrayList<String>();
    List<String> billerNames=new ArrayList<String>();
    HashMap<String, String> accountNoToIndex = new HashMap<String, String>();
    HashMap<String, String> billerNameToIndex = new HashMap<String, String>();    
    /**
     * Position string mapped to "ACNO|ACBAL" for that account.
     */
    HashMap<String, String> accountIndexToInfo = new HashMap<String, String>();
    /**
     * Position string mapped to seven '|'-joined biller fields; position 0 holds the "Select Type"
     * placeholder.
     */
    HashMap<String, String> billerIndexToInfo = new HashMap<String, String>();
    
    Typeface regularFont;
    Typeface boldFont;
    Typeface   rupeeFont;
    
    /**
     * Needs at least seven entries: short name, biller name, account id, field values, id, status
     * and field labels at indexes 0 to 6. Fewer entries throw from the assignments above the loop,
     * which are not inside the try.
     */
    public void buildFieldRows(String[] datarecords)
    {
        rowIndex=0;	
        billerShortName=datarecords[0];
        billerName=datarecords[1];
        billerAccountId=datarecords[2];
        billerId=datarecords[4];
        billerStatus=datarecords[5];
        // Labels and values both begin with the short name and biller name, so the first two rows
        // echo the biller itself and the biller's own fields start at index 2.
        displayLabels="Short Name ! Biller Name ! "+datarecords[6];
        selectionKey=billerShortName+" ! "+billerName+" ! "+datarecords[3];
        
        // Splitting on '!' keeps the spaces around it. With datarecords[6] "Consumer No!Mobile"
        // the labels are "Short Name ", " Biller Name ", " Consumer No" and "Mobile". With
        // datarecords[3] "123!98" the four values line up with them, giving four rows.
        String[] bNames = displayLabels.split ("!");
        String[] bValues = selectionKey.split ("!");
        
        detailHeadViews=null;
        detailHeadViews=new TextView[bNames.length];
        detailValueViews=null;
        detailValueViews=new TextView[bNames.length];
        
        // The label count fixes the row count; values beyond it are dropped.
        fieldCount = bNames.length;           
        	
        String[] fName=new String[bNames.length];
        String[] fValue=new String[bNames.length];
        
        RelativeLayout container=(RelativeLayout)findViewById(R.id.relative1);
        container.setVisibility(View.VISIBLE);
        // Clearing first makes a new biller selection replace the old rows instead of stacking
        // them.
        container.removeAllViews();
        
        nextViewId=12346;
        fieldIndex=-1;
        currentViewId=0;
        nextRowId=0;   
		for(int i=0;i<bNames.length;i++)
		{
			fName[rowIndex]=bNames[i];
			
			// A label without a matching value gets an empty value view.
			if(bValues.length>i)			
				fValue[rowIndex]=bValues[i];
			else
				fValue[rowIndex]="";
			
		    try
		    {
		        LinearLayout row=new LinearLayout(getApplicationContext());
		        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the container
		        // width.
		        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(-1, -2);
		        // The first row is anchored below id 12346, which none of the views created here
		        // carry; every later row is anchored below the row before it.
		        lp.addRule(RelativeLayout.BELOW,nextViewId);
		        row.setLayoutParams(lp);
		        
		        // The margins still take effect after setLayoutParams because the row holds this
		        // same lp object.
		        lp.setMargins(0, 10, 0, 0);
		        
		        currentViewId=nextViewId+1;
		        nextRowId=nextViewId+1;
		        row.setId(currentViewId);
		        
		        container.addView(row);
		        	        
		        fieldIndex++;
	
		        currentViewId=nextViewId+2;
		        detailHeadViews[fieldIndex]=new TextView(getApplicationContext());
		        // Zero width with weights 0.4 and 0.6 splits each row 40/60 between label and
		        // value.
		        LinearLayout.LayoutParams l=new LinearLayout.LayoutParams(0, -2, 0.4f);
		        l.setMargins(5, 0, 0, 0);
		        detailHeadViews[fieldIndex].setLayoutParams(l);
		        detailHeadViews[fieldIndex].setId(currentViewId);
		        detailHeadViews[fieldIndex].setText(fName[rowIndex]);
		        
		        detailHeadViews[fieldIndex].setTypeface(regularFont);
		        detailHeadViews[fieldIndex].setTextSize(13);
		        detailHeadViews[fieldIndex].setTextColor(Color.rgb(0, 0, 0));
		        
		        row.addView(detailHeadViews[fieldIndex]);
		               
		        currentViewId=nextViewId+3;
		        detailValueViews[fieldIndex]=new TextView(getApplicationContext());
		        LinearLayout.LayoutParams l2=new LinearLayout.LayoutParams(0, -2, 0.6f);
		        l2.setMargins(5, 0, 0, 0);
		        detailValueViews[fieldIndex].setLayoutParams(l2);
		        detailValueViews[fieldIndex].setId(currentViewId);
		        detailValueViews[fieldIndex].setText(fValue[rowIndex]);
		        
		        detailValueViews[fieldIndex].setTypeface(regularFont);
		        detailValueViews[fieldIndex].setTextSize(13);
		        detailValueViews[fieldIndex].setTextColor(Color.rgb(0, 0, 0));
		        
		        row.addView(detailValueViews[fieldIndex]);
		        
		        nextViewId=nextRowId;//Do not count the value field
		    }
		    catch (Exception e)
		    {
		    }
        
		    rowIndex = rowIndex + 1;
	    }
    }
    
 
    /**
     * Only closes this screen; nothing else is relaunched.
     */
    @Override
    public void onBackPressed()
    {	
        finish();    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Any exception, including missing intent extras, leaves the screen half built with no
        // message shown.
        try
        {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.billpaytrf);
	  	    ScreenStyler.apply(this,2,0,null);
	        appContext=getApplicationContext();
	        activity = this;
	        
	        regularFont = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
	        boldFont = Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");
	        rupeeFont = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
	        
	        fromAccountSpinner=(Spinner)findViewById(R.id.txtFromAccount);	        
	        beneficiarySpinner=(Spinner)findViewById(R.id.txtBeneficiary);
	        
	        amountField=(CustomEditText)findViewById(R.id.txtTranAmt);        
	        fromLabel=(TextView)findViewById(R.id.TextView01);
	        beneficiaryLabel=(TextView)findViewById(R.id.TextView02);
	        amountLabel=(TextView)findViewById(R.id.TextView03); 
	        balanceLabel=(TextView)findViewById(R.id.lblBalanceAmt);
	        balanceView=(TextView)findViewById(R.id.txtBalanceAmt);
	        
	        detailLayout=(RelativeLayout)findViewById(R.id.relative1);      
	        
	        // Must follow the findViewById calls, because loadAccounts writes to balanceView.
	        loadAccounts();
	        loadBillerList();
	        
	        ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
	        fromAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		    fromAccountSpinner.setAdapter(fromAdapter);
		    
		    ArrayAdapter<String> beneficiaryAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, billerNames);
		    beneficiaryAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		    beneficiarySpinner.setAdapter(beneficiaryAdapter);   
	    
			fromAccountSpinner.setOnItemSelectedListener(new BillPaytrfSpinnerSelect(this));
		    beneficiarySpinner.setOnItemSelectedListener(new BillPaytrfSelectSpinnerListener(this));
		
	        // getExtras() returning null makes these calls throw into the catch below.
	        BillPaytrf.pageTitle = getIntent().getExtras().getString("TITLE");
	        BillPaytrf.menuTitle = getIntent().getExtras().getString("MTITLE");
	        BillPaytrf.pageType = getIntent().getExtras().getString("PAGE_TYPE");
	   		BillPaytrf.menuType = getIntent().getExtras().getString("MENU_TYPE");
	   		
	        BillPaytrf.programIdView =(TextView)findViewById(R.id.ProgramId);
	        BillPaytrf.programIdView.setText(BillPaytrf.pageTitle);       
	        saveButton=(Button)findViewById(R.id.btnSave);
	        saveButton.setOnClickListener(new BillPaytrfResetClick(this));
	        cancelButton=(Button)findViewById(R.id.btnCancel);
	        cancelButton.setOnClickListener(new BillPaytrfBackClick(this));
	        
	        // Runs last because it touches every view and font set up above.
	        applyTypefaces();       
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    
	    } catch (Exception e){ }        
    }


	@Override
	protected void onPostResume()
    {
        super.onPostResume();
    }

    @Override
    protected void onDestroy()
    {
        // The identity check keeps an older instance's destruction from wiping statics that a
        // newer instance has already reassigned.
        if(fromAccountSpinner!=null && findViewById(R.id.txtFromAccount)==fromAccountSpinner)
        {
            fromAccountSpinner=null;
            beneficiarySpinner=null;
            amountField=null;
            fromLabel=null;
            beneficiaryLabel=null;
            amountLabel=null;
            balanceLabel=null;
            balanceView=null;
            programIdView=null;
            saveButton=null;
            cancelButton=null;
            detailHeadViews=null;
            detailValueViews=null;
        }
        super.onDestroy();
    }
      
    @Override
    public void runInBackground()    
    { 
        try {    
        
	        // billerShortName stays null until a biller is picked. In that case the call throws
	        // and ends in the timeout alert below.
	        if(fromAccountNumber==null || fromAccountNumber.trim().equalsIgnoreCase(""))
	        {
	            showAlert(9, getResources().getString(R.string.app_name), "From Account Cannot be Blank");
	            return;
	        }
	        
	        if(billerShortName.trim().equalsIgnoreCase(""))
	        {
	            showAlert(9, getResources().getString(R.string.app_name), "Biller/Payee Cannot be Blank");
	            return;
	        }	
	        
	        if(amountField.getText().toString().trim().equalsIgnoreCase(""))
	        {
	            showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Blank");
	            return;
	        }
	        
	         // Non-numeric text such as "1,000" makes this constructor throw, which ends in the
	         // invalid amount alert.
	         BigDecimal bigVal = new BigDecimal(amountField.getText().toString());
	         
	        // BigDecimal.compareTo returns -1, 0 or 1, so "0.00" (0) and "-5" (-1) are both
	        // rejected here.
	        if(bigVal.compareTo(BigDecimal.ZERO)!=1)
	        {
	            showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Zero");
	            return;
	        }	       
	             
	        // Forwarded so the confirm screen can send it with the request and pass it back on a
	        // back press.
	        String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
	                    
	        Intent intent = new Intent(appContext,BillPaytrfConfirm.class);
	        intent.putExtra("TITLE", BillPaytrf.pageTitle);
	        intent.putExtra("MTITLE", BillPaytrf.menuTitle);
	        intent.putExtra("MENU_TYPE", BillPaytrf.menuType);
	        // Carries whatever collectConfirmDetails last built; this method does not refill the
	        // list.
	        intent.putExtra("CONFIRM_DETAILS", confirmDetails);
	        intent.putExtra("SERVICE_CODE", serviceCode);	        
	        intent.putExtra("ACNT_NUMBER", fromAccountNumber);
	        intent.putExtra("BILLER_SHORT_NAME", billerShortName);
	        intent.putExtra("BILLER_ACCOUNT_ID", billerAccountId);
	        intent.putExtra("BILLER_ID", billerId);
        
	        // Only the biller's own fields are sent, skipping rows 0 and 1. With fieldCount 4,
	        // FIELD1 comes from detailValueViews[2] and FIELD2 from [3], and the confirm screen
	        // reads COUNT-2 = 2 of them.
	        intent.putExtra("COUNT", fieldCount);
	        int index=1;
	        for(int i=2;i<fieldCount;i++)
	        {
	        	intent.putExtra("FIELD"+index, (String.valueOf(detailValueViews[i].getText())).trim());
	        	index++;
	        }
	        
	        intent.putExtra("AMOUNT", (String.valueOf(amountField.getText())).trim());
	        
	        startActivity(intent);
	        // Finishing removes this screen from the back stack; the confirm screen's back press
	        // starts a fresh instance.
	        finish();

        } catch( NumberFormatException e) {
        	
            showAlert(9, getResources().getString(R.string.app_name), "Invalid Amount");
            return;
        } catch( Exception e) {
        	
            showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
            return;
        }
    }
  
    /**
     * Reads REGLIST from the JSON object returned by AppConfig.getContextRef(). A row missing any
     * of the seven keys throws on toString().
     */
    public void loadBillerList()
    {
       @SuppressWarnings ("unchecked")
       JSONArray serverOp=(JSONArray)((JSONObject) AppConfig.getContextRef()).get("REGLIST");
       billerNames.clear();     
       // The placeholder occupies position 0, so real billers start at position 1 in both maps.
       billerNames.add("Select Type");
       billerNameToIndex.put("Select Type", "0");
       billerIndexToInfo.put("0"," | | | | ");
       
       int index=1;

       for (Iterator<Object> it = serverOp.iterator(); it.hasNext();) {
			HashMap<String,Object> rowData=(JSONObject) it.next();
		   billerNames.add(rowData.get("BILLER_SHORT_NAME").toString());
		   billerNameToIndex.put(rowData.get("BILLER_SHORT_NAME").toString(),index+"");
		   
		   billerIndexToInfo.put(index+"", rowData.get("BILLER_SHORT_NAME").toString()+"|"+rowData.get("BILLS_SERVICE_NAME").toString()+"|"+rowData.get("BILLER_ACCOUNT_ID").toString()+"|"+
				   rowData.get("BILLS_AUTHENTICATORS_DETAILS").toString()+"|"+rowData.get("BILLS_SERVICE_CODE").toString()+"|"+rowData.get("BILLER_STATUS").toString()+"|"+rowData.get("BILLS_DISPLAY_LABEL").toString());
		   
		   index++;
	   }
    }
        
    /**
     * Reads FRMAC from the session JSON. An empty array leaves fromAccountNumber unchanged and the
     * balance blank.
     */
    public void loadAccounts()
    {
       @SuppressWarnings ("unchecked")
       JSONArray serverOp=(JSONArray)((JSONObject) AppConfig.getSessionToken()).get("FRMAC");
        
       int index=0;
       for (Iterator<Object> it = serverOp.iterator(); it.hasNext();) {
			HashMap<String,Object> rowData=(JSONObject) it.next();
			
			accountNames.add(rowData.get("ACNAME").toString());
  		    accountNoToIndex.put(rowData.get("ACNO").toString(),index+"");
  		    
  		    accountIndexToInfo.put(index+"", rowData.get("ACNO").toString()+"|"+rowData.get("ACBAL").toString());
  		  // The spinner starts on position 0, so the first account's balance and number are shown
  		  // and used until another is picked.
  		  if(index==0)
  		  {
  			  balanceView.setText(rowData.get("ACBAL").toString());
  			  fromAccountNumber =rowData.get("ACNO").toString(); 
  		  }
  		    index++;
	   }
    }
    
    /**
     * Needs onCreate to have loaded the three fonts and found every view; the amount and balance
     * use the rupee font.
     */
    public void applyTypefaces()
    {   
    	programIdView.setTypeface(boldFont); 
        fromLabel.setTypeface(regularFont); 
        beneficiaryLabel.setTypeface(regularFont); 
        amountLabel.setTypeface(regularFont);
        amountField.setTypeface(rupeeFont);
        balanceLabel.setTypeface(regularFont);
        balanceView.setTypeface(rupeeFont);
        saveButton.setTypeface(regularFont);
        cancelButton.setTypeface(regularFont);
        
        amountField.setHint(getResources().getString(R.string.rs)+ " 0.00");
    }
    
    /**
     * Produces fieldCount+3 rows: account, biller, each detail row (including the short name and
     * biller name rows again) and the amount. With four detail rows that is seven. Clearing first
     * stops repeated calls from accumulating rows, and String.valueOf turns a missing spinner
     * selection into "null".
     */
    public void collectConfirmDetails()
    {
        confirmDetails.clear();
        HashMap<String,String> mapper=new HashMap<String, String>();
        mapper.put("HEAD", (String.valueOf(fromLabel.getText())).trim());
        mapper.put("DESC", (String.valueOf(fromAccountSpinner.getSelectedItem())).trim());
        confirmDetails.add(mapper);
        
        mapper=new HashMap<String, String>();
        mapper.put("HEAD", (String.valueOf(beneficiaryLabel.getText())).trim());
        mapper.put("DESC", (String.valueOf(beneficiarySpinner.getSelectedItem())).trim());
        confirmDetails.add(mapper);    
         
        for(int i=0;i<fieldCount;i++)
        {
        	 mapper=new HashMap<String, String>();
	         mapper.put("HEAD", (String.valueOf(detailHeadViews[i].getText())).trim());
	         mapper.put("DESC", (String.valueOf(detailValueViews[i].getText())).trim());
	         confirmDetails.add(mapper);
        }
        
        mapper=new HashMap<String, String>();
        mapper.put("HEAD", (String.valueOf(amountLabel.getText())).trim());
        mapper.put("DESC", (String.valueOf(amountField.getText())).trim());
        confirmDetails.add(mapper);    
    }
}
