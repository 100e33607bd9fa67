/*
 * Binds IFSC search results to list rows, each showing code, bank and branch beside a checkbox.
 * Rows are recycled through a view holder. Each checkbox carries its current OptionItem as its
 * tag, so IfscCheckBoxListener can update that item and the shared selection state. The list
 * passed in is kept as given, so getCount, getItem and getView see later changes made to it.
 */
package com.brilavex.service;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnolin.pugb.R;

import java.util.ArrayList;

public class IfscHelpAdapter extends ArrayAdapter<OptionItem> {

    /**
     * Backing list, also handed to the superclass; getCount, getItem and getView read this field
     * directly.
     */
    public ArrayList<OptionItem> items;
    Context context;
    private LayoutInflater inflater = null;

    public IfscHelpAdapter(Context context, int textViewResourceId,
                           ArrayList<OptionItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OptionItem getItem(int item) {
        return items.get(item);
    }

    @Override
    public long getItemId(int item) {
        // The position doubles as the row id.
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // A row is inflated only when no recycled view is supplied. The holder, typefaces and
            // click listener are set up once here and reused on later binds.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.ifschelp_sub, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.txtifsc);
                holder.bankText = (TextView) convertView
                        .findViewById(R.id.txtBank);
                holder.branchText = (TextView) convertView
                        .findViewById(R.id.txtBranch);
                holder.checkBox = (CheckBox) convertView
                        .findViewById(R.id.chkbox);

                Typeface typeface = Typeface
                        .createFromAsset(convertView.getResources().getAssets(),
                                "Sansation-Light.ttf");

                Typeface typeface1 = Typeface
                        .createFromAsset(convertView.getResources().getAssets(),
                                "Sansation-Bold.ttf");

                holder.nameText.setTypeface(typeface1);

                holder.bankText.setTypeface(typeface);

                holder.branchText.setTypeface(typeface);

                convertView.setTag(holder);

                // One listener per inflated row serves whatever item is later bound to it, since
                // it reads the item from the tag at click time.
                holder.checkBox.setOnClickListener(new IfscCheckBoxListener(this));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OptionItem item = items.get(position);
            holder.nameText.setText(item.getKey());
            holder.bankText.setText(item.getTitle());
            holder.branchText.setText(item.getSubtitle());
            // The checked state is restored from the item on every bind, so a recycled row does
            // not keep the previous item's check.
            holder.checkBox.setChecked(item.isSelected());
            // The tag is reset on every bind so that it points at the item now shown in this row.
            holder.checkBox.setTag(item);
        } catch (Exception e) {


        }
        return convertView;
    }

    private class ViewHolder {
        CheckBox checkBox;
        TextView nameText;
        TextView bankText;
        TextView branchText;
    }

}
