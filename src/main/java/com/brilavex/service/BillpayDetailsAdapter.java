/*
 * Turns a list of string maps into list rows, each with a heading and an optional description.
 * getCount reports the list size. For every position, getView inflates a new billpay_details_sub
 * row, loads the Sansation-Regular font from assets and fills the two text views from the map's
 * "HEAD" and "DESC" entries.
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
import android.widget.TextView;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BillpayDetailsAdapter extends BaseAdapter {
	 
	private Context context;
    ContentValues values = new ContentValues();
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * The activity provides the layout inflater that getView uses. The list is stored by
     * reference, not copied.
     */
    public BillpayDetailsAdapter(Activity a, ArrayList<HashMap<String, String>> b,Context c) {
    	context =c;
    	   activity = a;
        items=b;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row's map, so getItem callers receive an Integer.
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
        // convertView is never reused; each call inflates and styles a new row.
        vi = inflater.inflate(R.layout.billpay_details_sub, null);
        TextView head = (TextView)vi.findViewById(R.id.txtHead); 
        TextView desc = (TextView)vi.findViewById(R.id.txtDescription); 
        Typeface avenirFont = Typeface.createFromAsset(vi.getResources().getAssets(),  
				   "Sansation-Regular.ttf");
		head.setTypeface(avenirFont);
		desc.setTypeface(avenirFont);
       
        head.setText(transaction.get("HEAD"));
        head.setTextSize(14);
        // A row with no "DESC" key hides the description with GONE, so it takes no space. A key
        // that is present but maps to null still leaves the view visible.
        if(transaction.containsKey("DESC")){
        	desc.setText(transaction.get("DESC"));
        	desc.setTextSize(14);
        }else{
        	 desc.setVisibility(View.GONE);
        }
        
        return vi;
	}
	

}
