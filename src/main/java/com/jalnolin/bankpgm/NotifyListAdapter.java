/*
 * Adapter that shows each alert map in a list as one row, putting the value under MNOTIFY_MSG into
 * a text view. A row is inflated only when no recycled view is offered; its holder is stored as
 * the view's tag, and later calls read the holder back instead of searching the layout again. The
 * list is kept by reference, so later changes to it show once the list view asks the adapter
 * again.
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

import app.session.AppConfig;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NotifyListAdapter extends BaseAdapter {

	Context context;
	private ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;

	/**
	 * The resource id argument is not stored; rows always use the alertnotifilistitem layout.
	 */
	public NotifyListAdapter(Context context, int textViewResourceId,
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
		// Returns the position itself, not the row's map; callers that need row data must index
		// the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any exception while binding, for example a position past the end of the list, is caught,
		// and convertView is returned as it stands.
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map = items.get(position);
			NotifyViewHolder nv = null;
			if (convertView == null) {
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.alertnotifilistitem,
						null);
				nv = new NotifyViewHolder();
				AssetManager am = convertView.getResources().getAssets();
				Typeface sansationTypeface = Typeface.createFromAsset(am,"Sansation-Regular.ttf");
				nv.description = (TextView) convertView
						.findViewById(R.id.description);
				// The message text uses the shared AppConfig typeface, so every row matches the
				// rest of the app.
				nv.description.setTypeface(AppConfig.typeface);
				convertView.setTag(nv);
			} else {
				// Recycled rows always come from this adapter, so their tag is a NotifyViewHolder.
				nv = (NotifyViewHolder)convertView.getTag();
			}

			nv.description.setText(map.get("MNOTIFY_MSG"));

		} catch (Exception v) {
		}
		return convertView;

	}

	private class NotifyViewHolder {
		TextView description;
	}

}
