/*
 * Feeds standing instruction rows to a list view. Each map in items becomes one inflated row
 * showing frequency, amount, end date, debit account and credit account, plus a checkbox tagged
 * with the row index. The checkbox listener calls back into fillDetailRows, which rebuilds
 * StandInstViewDelete.confirmDetails as HEAD/DESC pairs. It takes the HEAD text from the label
 * views kept from the most recent getView call, so at least one row must be built before a row is
 * selected.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.session.AppConfig;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class StandingInstructionAdapter  extends BaseAdapter {

	private Activity activity;
	private Context context;
	/**
	 * Row data, shared with StandInstSelectCheckListener, which reads the map at the checkbox's
	 * tagged index. Each map is read by the keys FREQ, AMOUNT, END_DATE, DEBIT_ACNO and
	 * CREDIT_ACNO.
	 */
	ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater=null;
	ContentValues contentValues = new ContentValues();
	TextView freqView, amountView, endDateView, debitAccountView, creditAccountView;
	/**
	 * Every getView call overwrites these, so they point at the labels of the last row inflated.
	 */
	TextView	headView1, headView2, headView3, headView4, headView5;

	public StandingInstructionAdapter(Activity xActivity,
			ArrayList<HashMap<String, String>> y,Context context)
	{
		this.context = context;
		activity = xActivity;
		items=y;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void fillDetailRows(HashMap<String, String> itemData) {
		
		// Clearing first means confirmDetails ends up holding the five pairs below, in the order
		// frequency, amount, end date, debit account and credit account.
		StandInstViewDelete.confirmDetails.clear();

		HashMap<String,String> tempLlistItem = new HashMap<String,String>();
		// The HEAD text comes from the label views of the last row built, trimmed, while the DESC
		// comes from the selected row's map.
		tempLlistItem.put("HEAD", String.valueOf(headView1.getText()).trim());
		tempLlistItem.put("DESC", itemData.get("FREQ"));
		StandInstViewDelete.confirmDetails.add(tempLlistItem);

		tempLlistItem = new HashMap<String,String>();
		tempLlistItem.put("HEAD", String.valueOf(headView2.getText()).trim());
		tempLlistItem.put("DESC", itemData.get("AMOUNT"));
		StandInstViewDelete.confirmDetails.add(tempLlistItem);

		tempLlistItem = new HashMap<String,String>();
		tempLlistItem.put("HEAD", String.valueOf(headView3.getText()).trim());
		tempLlistItem.put("DESC", itemData.get("END_DATE"));
		StandInstViewDelete.confirmDetails.add(tempLlistItem);

		tempLlistItem = new HashMap<String,String>();
		tempLlistItem.put("HEAD", String.valueOf(headView4.getText()).trim());
		tempLlistItem.put("DESC", itemData.get("DEBIT_ACNO"));
		StandInstViewDelete.confirmDetails.add(tempLlistItem);

		tempLlistItem = new HashMap<String,String>();
		tempLlistItem.put("HEAD", String.valueOf(headView5.getText()).trim());
		tempLlistItem.put("DESC", itemData.get("CREDIT_ACNO"));
		StandInstViewDelete.confirmDetails.add(tempLlistItem);
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the index itself rather than the row map; callers that need the data read items
	 * directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup 	parent) {
		
		// A fresh row is inflated on every call and convertView is not reused, so each row has its
		// own views and checkbox.
		HashMap<String,String> itemData = new HashMap<String,String>();
		itemData = items.get(position);
		View vi=new View(context);
		vi = inflater.inflate(R.layout.standing_inst_view_sub, null);
		vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
		freqView = (TextView)vi.findViewById(R.id.txtColumn1);
		amountView = (TextView)vi.findViewById(R.id.txtColumn2); 
		endDateView = (TextView)vi.findViewById(R.id.txtColumn3);
		debitAccountView = (TextView)vi.findViewById(R.id.txtColumn4); 
		creditAccountView = (TextView)vi.findViewById(R.id.txtColumn5);
		CheckBox chkSelect = (CheckBox)vi.findViewById(R.id.chkselect);
		headView1 = (TextView)vi.findViewById(R.id.label1);
		headView2 = (TextView)vi.findViewById(R.id.label2);
		headView3 = (TextView)vi.findViewById(R.id.label3);
		headView4 = (TextView)vi.findViewById(R.id.label4);
		headView5 = (TextView)vi.findViewById(R.id.label5);

		Typeface tfMontserrat_Regular  = Typeface.createFromAsset(vi.getResources().getAssets(),"Sansation-Regular.ttf");
		Typeface tfMontserrat_Bold = Typeface.createFromAsset(vi.getResources().getAssets(),"Sansation-Bold.ttf");

		// Headers and values all use the shared AppConfig.typeface with black text on the white
		// row background.
		headView1.setTypeface(AppConfig.typeface);
		headView2.setTypeface(AppConfig.typeface);
		headView3.setTypeface(AppConfig.typeface);
		headView4.setTypeface(AppConfig.typeface);
		headView5.setTypeface(AppConfig.typeface);

		freqView.setTypeface(AppConfig.typeface);
		amountView.setTypeface(AppConfig.typeface);
		endDateView.setTypeface(AppConfig.typeface);
		debitAccountView.setTypeface(AppConfig.typeface);
		creditAccountView.setTypeface(AppConfig.typeface);

		headView1.setTextColor(Color.rgb(0, 0, 0));
		headView2.setTextColor(Color.rgb(0, 0, 0));
		headView3.setTextColor(Color.rgb(0, 0, 0));
		headView4.setTextColor(Color.rgb(0, 0, 0));
		headView5.setTextColor(Color.rgb(0, 0, 0));

		freqView.setTextColor(Color.rgb(0, 0, 0));
		amountView.setTextColor(Color.rgb(0, 0, 0));
		endDateView.setTextColor(Color.rgb(0, 0, 0));
		debitAccountView.setTextColor(Color.rgb(0, 0, 0));
		creditAccountView.setTextColor(Color.rgb(0, 0, 0));

		freqView.setText(itemData.get("FREQ"));
		amountView.setText(itemData.get("AMOUNT"));
		endDateView.setText(itemData.get("END_DATE"));
		debitAccountView.setText(itemData.get("DEBIT_ACNO"));
		creditAccountView.setText(itemData.get("CREDIT_ACNO"));

		// The tag carries the row index, which the checkbox listener parses to find the row in
		// items.
		chkSelect.setTag(position);
		chkSelect.setOnClickListener(new StandInstSelectCheckListener(this));

		return vi;
	}

}
