/*
 * Adapts a list of HashMap rows into contact-us lines. Each getView call inflates contact_us_sub,
 * puts the row's DESCRIPTION into txtHead and styles it as a bold heading when HEAD is "1", or as
 * small text otherwise. getItem and getItemId both return the position, so callers read row data
 * from the list they passed in.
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

public class ContactUsAdapter extends BaseAdapter {

    ContentValues contentValues = new ContentValues();

    private Context context;
    private Activity activity;
    private LayoutInflater inflater = null;
    private ArrayList<HashMap<String, String>> items;

    public ContactUsAdapter(Activity mainActivity, ArrayList<HashMap<String, String>> arrayList, Context c) {
        context = c;
        activity = mainActivity;
        items = arrayList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        HashMap<String, String> infoValue = new HashMap<String, String>();
        infoValue = items.get(position);

        View vi = new View(context);
        // A new view is inflated on every call, and convertView is not reused.
        vi = inflater.inflate(R.layout.contact_us_sub, null);
        TextView textview = (TextView) vi.findViewById(R.id.txtHead);
        textview.setText(infoValue.get("DESCRIPTION"));
        // Heading rows use the larger bold style
        if (infoValue.get("HEAD").equalsIgnoreCase("1")) {
            textview.setTextAppearance(context, R.style.labelfontMedium_black);
            // Bold is applied after setTextAppearance so that the style does not override it.
            textview.setTypeface(null, Typeface.BOLD);
        } else {
            textview.setTextAppearance(context, R.style.labelfontSmall_black);
        }
        return vi;
    }

}
