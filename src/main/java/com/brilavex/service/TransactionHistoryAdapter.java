/*
 * Turns a list of transaction maps into history rows showing type ("TT"), date ("TD") and
 * reference ("RRN"), plus a formatted amount with a rupee sign when "TA" is non-empty. For every
 * position, getView inflates a new row, colours it from AppConfig.whiteSolid in turn, and tags its
 * details area with the position for a TransactionHistClickListener. formatAmount cleans the raw
 * amount, groups it with addGrouping and gives it a fixed fraction part.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionHistoryAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;
    ContentValues values = new ContentValues();
    private Activity activity;
    DefaultActivity helper = new DefaultActivity();
	/**
	 * The amount data's decimal separator, a dot. formatAmount splits on it to separate the
	 * integer part from the fraction.
	 */
	private char decimalSeparator = '.';
	/**
	 * Matches any character other than a digit or the separator, so "Rs 1,234" loses "Rs " and the
	 * comma.
	 */
	private String nonDigitPattern = "[^\\d\\" + decimalSeparator + "]";
	/**
	 * Removes leading zeros but keeps one if the string is all zeros: "007" becomes "7" and "000"
	 * becomes "0".
	 */
	private final String leadingZeroPattern = "^0+(?!$)";
	private boolean skipGrouping = false;
   

	public TransactionHistoryAdapter(Activity a, ArrayList<HashMap<String, String>> b, Context c) {
        context = c;
        activity = a;
        items = b;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Inserts a comma before every second digit, keeping the last digit ungrouped
public static String addGrouping(String str) {
	    String finalstr = "",retVal = "";
	    str = str.replace(",", "");
	    char lastChar = str.charAt(str.length()-1);
	    // Walks every digit except the last, from right to left, and adds a comma after each pair.
	    // "1234567" gives "12,34,56", and adding "7" gives "12,34,567". "1234" gives "1,234", and
	    // strings of three or fewer digits are unchanged. An empty string throws at the charAt
	    // above.
	    for (int i = str.length()-1-1,j=0; i >= 0; i--,j++) {
	        retVal = str.charAt(i) + retVal;
	        if (((j+1) % 2 == 0)&&(i>0)) {        
	            retVal = ","+ retVal;
	        }
	    }
	    finalstr = retVal+lastChar;
	    return finalstr;
	}
private String formatAmount(String amount) {
		String result = "";
		// The -1 limit keeps an empty fraction, so "12." becomes "12." and not "12.00".
		String[] amtArr = amount.split("\\" + decimalSeparator, -1);
		String amt1 = amtArr[0].replaceAll(nonDigitPattern, "");
		amt1 = amt1.replaceFirst(leadingZeroPattern, "");
			if (!skipGrouping) {
			   amt1 = addGrouping(amt1);
			}
		if (amtArr.length > 1) {
			// A fraction shorter than three characters is kept as given ("5" stays "5"). A longer
			// one is cut to two characters without rounding, so "456" becomes "45". The fraction
			// is not cleaned by nonDigitPattern.
			if (amtArr[1].length() < 3) {
				result = amt1 + decimalSeparator + amtArr[1];
			} else {
				result = amt1 + decimalSeparator + amtArr[1].substring(0, 2);
			}
		} else {
			// Input with no separator gets ".00", so "001234567" becomes "12,34,567.00".
			result = amt1 + ".00";
		}
		return result;
	}	
	
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        HashMap<String, String> transaction = new HashMap<String, String>();
        transaction = items.get(position);
        View v = new View(context);
        vi = inflater.inflate(R.layout.transaction_hist_sub, null);
        // Row colours cycle by position; with two colours, even positions take the first.
        vi.setBackgroundColor(AppConfig.whiteSolid[position%AppConfig.whiteSolid.length]);
        TextView type = (TextView)vi.findViewById(R.id.tranType); 
        TextView dateLabel = (TextView)vi.findViewById(R.id.lbltranDate); 	
        TextView amountLabel = (TextView)vi.findViewById(R.id.lbltranAmount);
        TextView rrnLabel = (TextView)vi.findViewById(R.id.lbltranRRN); 
        TextView date = (TextView)vi.findViewById(R.id.tranDate); 
        TextView amount = (TextView)vi.findViewById(R.id.tranAmount); 
        TextView rrn = (TextView)vi.findViewById(R.id.tranRRN); 
        TextView details = (TextView)vi.findViewById(R.id.trandetails);
        TextView rupeetext = (TextView)vi.findViewById(R.id.lbltranRupee);
        RelativeLayout detailsLayout = (RelativeLayout)vi.findViewById(R.id.trandetailsLayout);
        // Each row's details area carries its position as the tag and gets its own listener built
        // on this adapter.
        detailsLayout.setTag(position);
        detailsLayout.setOnClickListener(new TransactionHistClickListener(this));
        // The amount views start hidden and are shown only when "TA" is present and not empty.
        amountLabel.setVisibility(View.GONE);
        rupeetext.setVisibility(View.GONE);
        amount.setVisibility(View.GONE);
        if(transaction.containsKey("TA")){
        	if(!String.valueOf(transaction.get("TA")).equalsIgnoreCase("")){
        		amountLabel.setVisibility(View.VISIBLE);
        		rupeetext.setVisibility(View.VISIBLE);
        		amount.setVisibility(View.VISIBLE);
        		String amt =String.valueOf(transaction.get("TA"));
        		amount.setText(formatAmount(amt));
        	}
			
		}
        // String.valueOf shows "null" for a missing key instead of throwing.
        type.setText(String.valueOf(transaction.get("TT")));
        date.setText(String.valueOf(transaction.get("TD")));
        rrn.setText(String.valueOf(transaction.get("RRN")));
        
        // Fonts are loaded from assets on every getView call. The rupee label uses Rupee_Foradian,
        // and every other styled field uses Sansation-Bold.
        Typeface rupee = Typeface.createFromAsset(context.getResources().getAssets(),  
 				   "Rupee_Foradian.ttf");
        rupeetext.setTypeface(rupee);
        Typeface avenirFont = Typeface.createFromAsset(vi.getResources().getAssets(),  
				   "Sansation-Light.ttf");
        Typeface avenirFont1 = Typeface.createFromAsset(vi.getResources().getAssets(),  
				   "Sansation-Bold.ttf");
        type.setTypeface(avenirFont1);
        dateLabel.setTypeface(avenirFont1);
        amountLabel.setTypeface(avenirFont1);
        rrnLabel.setTypeface(avenirFont1);      
        date.setTypeface(avenirFont1);
        amount.setTypeface(avenirFont1);
        rrn.setTypeface(avenirFont1);
        return vi;
    }
}
