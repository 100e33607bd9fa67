/*
 * Builds one row view for each map in a list of account-detail entries. Each map holds a HEAD key
 * that names a string resource and a DESC value shown beside it. getView inflates a fresh row for
 * every position and shades it by position from AppConfig.whiteGreyPair. It shows HEAD through
 * getLocalizedString, and for a fixed set of HEAD keys it formats DESC as an amount coloured by
 * its Dr word. Rows are identified only by position, since getItem and getItemId both return the
 * index.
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
import android.widget.TextView;

import app.session.AppConfig;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountDetailAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	ContentValues values = new ContentValues();
	private LayoutInflater inflater = null;
	private Context context;

	public AccountDetailAdapter(Activity a, ArrayList<HashMap<String, String>> d, Context context) {
		this.context = context;
		this.activity = a;
		this.items = d;
		// The inflater comes from the activity, while the placeholder view and the string lookups
		// use the separate context argument.
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return Integer.valueOf(i);
	}

	@Override
	public long getItemId(int i) {
		return (long) i;
	}

	@Override
	public View getView(int i, View view_, ViewGroup viewgroup) {
		HashMap<String, String> acc_data = new HashMap();
		acc_data = (HashMap<String, String>) this.items.get(i);
		View inflatedView = new View(this.context);
		inflatedView = inflater.inflate(R.layout.accounts_detail_view_sub, null);
		// The background repeats through whiteGreyPair by index. With two entries, row 0 takes
		// entry 0, row 1 takes entry 1 and row 2 takes entry 0 again.
		inflatedView.setBackgroundColor(AppConfig.whiteGreyPair[i % AppConfig.whiteGreyPair.length]);
		TextView txtHead = (TextView) inflatedView.findViewById(R.id.txtHead);
		TextView txtHeadDesc = (TextView) inflatedView.findViewById(R.id.txtDescription);
		Typeface.createFromAsset(inflatedView.getResources().getAssets(), "Sansation-Regular.ttf");
		txtHead.setTypeface(AppConfig.typeface);
		txtHeadDesc.setTypeface(AppConfig.typeface);
		// HEAD must name an existing string resource, because getLocalizedString resolves it by
		// name. A map without HEAD throws NullPointerException at the checks below.
		txtHead.setText(getLocalizedString((String) acc_data.get("HEAD")));
		// amount rows are shown with the currency sign and coloured by Dr/Cr
		if (!(acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail10")
				|| acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail9")
				|| acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail15")
				|| acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail19")
				|| acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail23")
				|| acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail24")
				|| acc_data.get("HEAD").equalsIgnoreCase("lblaccountdetail26"))) {
			txtHeadDesc.setText((CharSequence) acc_data.get("DESC"));
		} else {
			// DESC must hold at least two words separated by whitespace, and the second word is
			// the marker. For "1500.00 Dr" the split gives [1500.00, Dr], so the Dr colour is
			// used, and any other second word takes the other colour. A one-word DESC throws
			// ArrayIndexOutOfBoundsException.
			String ruppee = inflatedView.getResources().getString(R.string.Rs);
			int typeColor = ((String) acc_data.get("DESC")).toString().split("\\s+")[1].equalsIgnoreCase("Dr")
					? Color.rgb(202, 2, 30) : Color.rgb(1, 19, 126);
			txtHeadDesc.setTextColor(typeColor);
			txtHeadDesc.setText(ruppee + " " + ((String) acc_data.get("DESC")));
			txtHeadDesc.setTypeface(
					(Typeface) Typeface.createFromAsset(inflatedView.getResources().getAssets(), "Rupee_Foradian.ttf"));
		}
		return inflatedView;
	}

	/**
	 * Resolves a resource name in the app's own package. getIdentifier returns 0 for an unknown
	 * name, and getString(0) then throws Resources.NotFoundException.
	 */
	private String getLocalizedString(String str) {
		String PACKAGE_NAME = this.context.getPackageName();
		return this.context.getString(this.context.getResources().getIdentifier(str, "string", PACKAGE_NAME));
	}
}
