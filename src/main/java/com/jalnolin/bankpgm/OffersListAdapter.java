/*
 * Adapter that turns each offer map into a row, putting OFFER_URL into a url text view and
 * OFFER_TYPE into a description text view. New rows are inflated from offers_sub and get a holder
 * stored as their tag; recycled rows reuse that holder. The url text set here is what
 * OffersItemClickListener reads back when a row is tapped, so both classes rely on the same view
 * ids.
 */
package com.jalnolin.bankpgm;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class OffersListAdapter extends BaseAdapter {
	Context context;
	private ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;

	/**
	 * The resource id argument is ignored; rows always use the offers_sub layout.
	 */
	public OffersListAdapter(Context context, int textViewResourceId,
			ArrayList<HashMap<String, String>> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map, so row data has to be read from the list.
		return position;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, such as a position outside the list, is caught, and
		// convertView is returned unchanged, possibly unbound.
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map = items.get(position);
			OffersViewHolder holder = null;
			if (convertView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.offers_sub, null);

				holder = new OffersViewHolder();
				AssetManager am = convertView.getResources().getAssets();
				// The bold font is loaded from assets only for newly inflated rows and is applied
				// only to the description.
				Typeface sansationTypeface = Typeface.createFromAsset(am,
						"Sansation-Bold.ttf");
				holder.url = (TextView) convertView.findViewById(R.id.url);
				holder.description = (TextView) convertView
						.findViewById(R.id.description);
				holder.description.setTypeface(sansationTypeface);
				convertView.setTag(holder);

			} else {
				// Recycled rows come from this adapter, so their tag is an OffersViewHolder.
				holder = (OffersViewHolder) convertView.getTag();
			}

			holder.url.setText(map.get("OFFER_URL"));
			holder.description.setText(map.get("OFFER_TYPE"));

		} catch (Exception v) {

		}

		return convertView;
	}

	private class OffersViewHolder {
		TextView description, url;
	}
}
