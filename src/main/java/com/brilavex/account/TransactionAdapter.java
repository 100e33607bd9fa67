/*
 * Builds one row view per transaction map and picks its layout from the keys present. A map with
 * HEADER becomes a column-heading row, one with FOOTER becomes a single message line, and any
 * other map becomes a transaction row with date, type, amount and narration. Each call inflates a
 * fresh row, shades it by position from AppConfig.whiteGreyPair, and starts every column with the
 * shared typeface and black text. Rows are identified only by position, since getItem and
 * getItemId return the index.
 */
package com.brilavex.account;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.AppConfig;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	ContentValues values = new ContentValues();
	/**
	 * Per adapter; each constructor sets it to one from its own activity.
	 */
	private LayoutInflater inflater = null;
	private Context context;

	public TransactionAdapter(Activity a, ArrayList<HashMap<String, String>> d, Context context) {
		this.context = context;
		activity = a;
		items = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return Integer.valueOf(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view_, ViewGroup viewgroup) {
		HashMap<String, String> transac_data = new HashMap();
		transac_data = (HashMap) items.get(i);
		View inflatedView = new View(context);
		inflatedView = inflater.inflate(R.layout.transac_detail_view_sub, null);
		// The background repeats through whiteGreyPair by index, so rows i and i plus the array
		// length share a shade.
		inflatedView.setBackgroundColor(AppConfig.whiteGreyPair[i % AppConfig.whiteGreyPair.length]);
		TextView txtColumn1 = (TextView) inflatedView.findViewById(R.id.txtColumn1);
		TextView txtColumn2 = (TextView) inflatedView.findViewById(R.id.txtColumn2);
		TextView txtColumn3 = (TextView) inflatedView.findViewById(R.id.txtColumn3);
		View div = inflatedView.findViewById(R.id.Divider);
		View splitLine = inflatedView.findViewById(R.id.splitLine);
		Typeface.createFromAsset(inflatedView.getResources().getAssets(), "Sansation-Regular.ttf");
		Typeface.createFromAsset(inflatedView.getResources().getAssets(), "Sansation-Bold.ttf");
		txtColumn1.setTypeface(AppConfig.typeface);
		txtColumn2.setTypeface(AppConfig.typeface);
		txtColumn3.setTypeface(AppConfig.typeface);
		txtColumn1.setTextColor(Color.rgb(0, 0, 0));
		txtColumn2.setTextColor(Color.rgb(0, 0, 0));
		txtColumn3.setTextColor(Color.rgb(0, 0, 0));
		// The currency text comes from the Rs string resource and prefixes every amount shown
		// below.
		String ruppee = inflatedView.getResources().getString(R.string.Rs);
		// HEADER is tested before FOOTER, so a map that holds both renders as a heading row. The
		// HEADER value itself is never read, only HEAD1 to HEAD3.
		if (transac_data.containsKey("HEADER")) {
			txtColumn1.setText((CharSequence) transac_data.get("HEAD1"));
			txtColumn2.setText((CharSequence) transac_data.get("HEAD2"));
			txtColumn3.setText((CharSequence) transac_data.get("HEAD3"));
			// Gravity 17 is Gravity.CENTER, which centres each heading both horizontally and
			// vertically.
			txtColumn1.setGravity(17);
			txtColumn2.setGravity(17);
			txtColumn3.setGravity(17);
			txtColumn1.setTypeface(AppConfig.typeface);
			txtColumn2.setTypeface(AppConfig.typeface);
			txtColumn3.setTypeface(AppConfig.typeface);
			txtColumn1.setTextSize(14.0f);
			txtColumn2.setTextSize(14.0f);
			txtColumn3.setTextSize(14.0f);
			// Visibility 0 is View.VISIBLE, so only heading rows show the divider.
			div.setVisibility(0);
		} else if (transac_data.containsKey("FOOTER")) {
			((LinearLayout) inflatedView.findViewById(R.id.Layout1)).setVisibility(8);
			((LinearLayout) inflatedView.findViewById(R.id.Layout2)).setVisibility(0);
			div.setVisibility(8);
			splitLine.setVisibility(8);
			((TextView) inflatedView.findViewById(R.id.lblNarration)).setVisibility(8);
			// Footer rows hide Layout1 and the narration label (8 is View.GONE) and show Layout2.
			// They reuse txtDescription for the FOOTER text in the Dr colour.
			TextView txtHeader = (TextView) inflatedView.findViewById(R.id.txtDescription);
			txtHeader.setText((CharSequence) transac_data.get("FOOTER"));
			txtHeader.setTextColor(Color.rgb(202, 2, 30));
			txtHeader.setTextSize(14.0f);
			txtHeader.setTypeface(AppConfig.typeface);
			// The early return skips the shared splitLine step below, which the footer branch has
			// already done itself.
			return inflatedView;
		} else {
			// Transaction rows read TRAN_DATE, TRAN_NARR, TRAN_TYPE and TRAN_AMOUNT. A missing
			// TRAN_TYPE throws NullPointerException at the Dr test.
			txtColumn1.setText((CharSequence) transac_data.get("TRAN_DATE"));
			((LinearLayout) inflatedView.findViewById(R.id.Layout2)).setVisibility(0);
			TextView txtNarration = (TextView) inflatedView.findViewById(R.id.txtDescription);
			txtNarration.setText((CharSequence) transac_data.get("TRAN_NARR"));
			txtNarration.setTypeface(AppConfig.typeface);
			txtColumn2.setText((CharSequence) transac_data.get("TRAN_TYPE"));
			int typeColor;
			// Both branches set the same amount text, the currency text plus a space plus
			// TRAN_AMOUNT. Only the colour differs: "Dr" or "dr" gets the first colour, and "Cr"
			// or any other type gets the second.
			if (((String) transac_data.get("TRAN_TYPE")).equalsIgnoreCase("Dr")) {
				txtColumn3.setText(ruppee + " " + ((String) transac_data.get("TRAN_AMOUNT")));
				typeColor = Color.rgb(202, 2, 30);
			} else {
				txtColumn3.setText(ruppee + " " + ((String) transac_data.get("TRAN_AMOUNT")));
				typeColor = Color.rgb(1, 19, 126);
			}
			txtColumn3.setTextColor(typeColor);
			// The amount column switches to the Rupee_Foradian font from assets, replacing the
			// shared typeface set above.
			txtColumn3.setTypeface(
					(Typeface) Typeface.createFromAsset(inflatedView.getResources().getAssets(), "Rupee_Foradian.ttf"));
			// The date and type columns are centred, while the amount column keeps the gravity
			// from its layout.
			txtColumn1.setGravity(17);
			txtColumn2.setGravity(17);
			div.setVisibility(8);
		}
		// Only heading and transaction rows reach this point, and both hide the split line.
		splitLine.setVisibility(8);
		return inflatedView;
	}
}
