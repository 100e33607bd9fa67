/*
 * List adapter for scheduled payments: each map in items fills five columns of a freshly inflated
 * row from its TYPE, AMOUNT, SCH_DATE, DEBIT and CREDIT values. A row with a usable STATUS shows
 * that status and hides its checkbox; other rows show a checkbox tagged with the row position and
 * given a ScheduledPayCheckListener. The label and column fields are shared by all rows and point
 * at the most recently built row, and addDetailRows reads those labels as headings, so it works
 * only after getView has run at least once.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.AppConfig;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduledPayAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * This is the caller's list object itself, and getCount and getView read it each time they are
	 * called.
	 */
	ArrayList<HashMap<String, String>> items;
	ContentValues values = new ContentValues();
	private LayoutInflater inflater = null;

	/**
	 * Reassigned on every getView call, so these refer to the last row built rather than to any
	 * given row.
	 */
	CheckBox selectCheck;
	TextView label1, label2, label3, label4, label5;
	TextView column1, column2, column3, column4, column5;
	TextView statusLabel, statusText;
	LinearLayout statusLayout;
	private Context context;

	public ScheduledPayAdapter(Activity a,
                               ArrayList<HashMap<String, String>> ItemDetailsrrayList,
                               Context c) {
		this.context = c;
		activity = a;
		items = ItemDetailsrrayList;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Fills the shared ScheduledPayViewDelete.confirmDetails with five HEAD/DESC pairs, each
	 * pairing the trimmed text of label1 to label5 with the matching value of temp, e.g. label2's
	 * text with temp's AMOUNT.
	 */
	public void addDetailRows(HashMap<String, String> temp) {
		// The list is cleared first, so repeated calls leave exactly five entries instead of
		// appending.
		ScheduledPayViewDelete.confirmDetails.clear();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("HEAD", String.valueOf(label1.getText()).trim());
		map.put("DESC", temp.get("TYPE"));
		ScheduledPayViewDelete.confirmDetails.add(map);

		map = new HashMap<String, String>();
		map.put("HEAD", String.valueOf(label2.getText()).trim());
		map.put("DESC", temp.get("AMOUNT"));
		ScheduledPayViewDelete.confirmDetails.add(map);

		map = new HashMap<String, String>();
		map.put("HEAD", String.valueOf(label3.getText()).trim());
		map.put("DESC", temp.get("SCH_DATE"));
		ScheduledPayViewDelete.confirmDetails.add(map);

		map = new HashMap<String, String>();
		map.put("HEAD", String.valueOf(label4.getText()).trim());
		map.put("DESC", temp.get("DEBIT"));
		ScheduledPayViewDelete.confirmDetails.add(map);

		map = new HashMap<String, String>();
		map.put("HEAD", String.valueOf(label5.getText()).trim());
		map.put("DESC", temp.get("CREDIT"));
		ScheduledPayViewDelete.confirmDetails.add(map);

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map; row data comes from items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call and convertView is not reused, so no state from an older
	 * row carries over.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		HashMap<String, String> map = new HashMap<>();
		map = items.get(position);
		View vi = new View(context);
		vi = inflater.inflate(R.layout.schedulepay_viewdelete_sub, null);
		vi.setBackgroundColor(Color.parseColor("#FFFFFF"));
		statusLayout = (LinearLayout) vi.findViewById(R.id.statuslayout);
		statusLabel = (TextView) vi.findViewById(R.id.lblstatus);
		statusText = (TextView) vi.findViewById(R.id.txtstatus);
		column1 = (TextView) vi.findViewById(R.id.txtColumn1);
		column2 = (TextView) vi.findViewById(R.id.txtColumn2);
		column3 = (TextView) vi.findViewById(R.id.txtColumn3);
		column4 = (TextView) vi.findViewById(R.id.txtColumn4);
		column5 = (TextView) vi.findViewById(R.id.txtColumn5);
		selectCheck = (CheckBox) vi.findViewById(R.id.chkselect);

		label1 = (TextView) vi.findViewById(R.id.label1);
		label2 = (TextView) vi.findViewById(R.id.label2);
		label3 = (TextView) vi.findViewById(R.id.label3);
		label4 = (TextView) vi.findViewById(R.id.label4);
		label5 = (TextView) vi.findViewById(R.id.label5);

		Typeface fontnormal = Typeface.createFromAsset(vi.getResources()
				.getAssets(), "Sansation-Regular.ttf");
		Typeface fontbold = Typeface.createFromAsset(vi.getResources()
				.getAssets(), "Sansation-Bold.ttf");

		// All labels and columns plus statusLabel use the shared AppConfig typeface; statusText
		// keeps its layout default.
		label1.setTypeface(AppConfig.typeface);
		label2.setTypeface(AppConfig.typeface);
		label3.setTypeface(AppConfig.typeface);
		label4.setTypeface(AppConfig.typeface);
		label5.setTypeface(AppConfig.typeface);
		column1.setTypeface(AppConfig.typeface);
		column2.setTypeface(AppConfig.typeface);
		column3.setTypeface(AppConfig.typeface);
		column4.setTypeface(AppConfig.typeface);
		column5.setTypeface(AppConfig.typeface);

		statusLabel.setTypeface(AppConfig.typeface);

		label1.setTextColor(Color.rgb(0, 0, 0));
		label2.setTextColor(Color.rgb(0, 0, 0));
		label3.setTextColor(Color.rgb(0, 0, 0));
		label4.setTextColor(Color.rgb(0, 0, 0));
		label5.setTextColor(Color.rgb(0, 0, 0));
		column1.setTextColor(Color.rgb(0, 0, 0));
		column2.setTextColor(Color.rgb(0, 0, 0));
		column3.setTextColor(Color.rgb(0, 0, 0));
		column4.setTextColor(Color.rgb(0, 0, 0));
		column5.setTextColor(Color.rgb(0, 0, 0));



		column1.setText(map.get("TYPE"));
		column2.setText(map.get("AMOUNT"));
		column3.setText(map.get("SCH_DATE"));
		column4.setText(map.get("DEBIT"));
		column5.setText(map.get("CREDIT"));

		// A status counts only if present, non-blank after trimming and not the text "null" in any
		// case; e.g. "null" or "  " hides the status and shows the checkbox.
		if (map.containsKey("STATUS")
				&& !map.get("STATUS").trim().equalsIgnoreCase("")
				&& !map.get("STATUS").trim().equalsIgnoreCase("null")) {
			statusLayout.setVisibility(View.VISIBLE);
			statusText.setText(map.get("STATUS"));
			selectCheck.setVisibility(View.GONE);

		} else {
			statusLayout.setVisibility(View.GONE);
			selectCheck.setVisibility(View.VISIBLE);
		}



		// The position goes in the tag, the same way the other row listeners in this package read
		// their row back with getTag.
		selectCheck.setTag(position);
		// Each row gets its own listener, which holds this adapter.
		selectCheck.setOnClickListener(new ScheduledPayCheckListener(this));

		return vi;

	}

}
