/*
 * Adapter that turns a list of HEAD/DESC string maps into the rows of a user profile list. Each
 * row is inflated from userprofileview_sub and shows DESC as its main text. A HEAD of 1 makes a
 * bold heading row. The HEAD values Mobile Number, Email Id and Address make labelled rows with an
 * icon and a split line, and any other HEAD makes a plain row.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserProfileAdapter extends BaseAdapter {
    ContentValues values = new ContentValues();
    private Activity activity;
    private ArrayList<HashMap<String, String>> items;
    private LayoutInflater inflater = null;
    private Context context;

    public UserProfileAdapter(Activity a, ArrayList<HashMap<String, String>> items, Context context) {
        this.context = context;
        this.activity = a;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map, so callers that need row data must index items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ImageView menuIcon;
        Typeface face;
        Typeface faced;
        HashMap<String, String> item = new HashMap<>();

        View menuItem = new View(this.context);
        item = items.get(position);
        // Each call inflates a new row from the layout rather than reusing the passed view.
        menuItem = inflater.inflate(R.layout.userprofileview_sub, null);
        // Both Sansation fonts are loaded from the app's assets: Bold for heading rows and Regular
        // for the rest.
        faced = Typeface.createFromAsset(menuItem.getResources().getAssets(), "Sansation-Bold.ttf");
        face = Typeface.createFromAsset(menuItem.getResources().getAssets(), "Sansation-Regular.ttf");
        TextView txtHead = (TextView) menuItem.findViewById(R.id.txtHead);
        txtHead.setText(item.get("DESC"));
        View Divider = (View) menuItem.findViewById(R.id.Divider);
        View splitLine = (View) menuItem.findViewById(R.id.splitLine);

        menuIcon = (ImageView) menuItem.findViewById(R.id.menu_icon);

        // HEAD is compared ignoring case; a row map without a HEAD key makes this call throw a
        // NullPointerException.
        if (item.get("HEAD").equalsIgnoreCase("1")) {

            // Heading rows use the medium style with the bold font and hide both the icon and the
            // divider; the split line is hidden below.
            txtHead.setTextAppearance(this.context, R.style.labelfontMedium_black);
            txtHead.setTypeface(faced);
            menuIcon.setVisibility(View.GONE);
            Divider.setVisibility(View.GONE);

        } else {
            txtHead.setTextAppearance(this.context, R.style.labelfontSmall_black);
            txtHead.setTypeface(face);
            // an icon row says what it holds above its value
            TextView txtLabel = (TextView) menuItem.findViewById(R.id.txtLabel);
            txtLabel.setText(item.get("HEAD"));
            txtLabel.setVisibility(View.VISIBLE);

            // Each of the three known labels sets its icon from a mipmap looked up by name, hides
            // the divider, shows the split line and returns early, which skips the final step that
            // hides the split line.
            if (item.get("HEAD").equalsIgnoreCase("Mobile Number")) {
                menuIcon.setImageDrawable(menuItem.getResources().getDrawable(menuItem.getResources().getIdentifier("@mipmap/profile_phone", "drawable", this.context.getPackageName())));
                Divider.setVisibility(View.GONE);
                splitLine.setVisibility(View.VISIBLE);
                return menuItem;
            }

            if (item.get("HEAD").equalsIgnoreCase("Email Id")) {
                menuIcon.setImageDrawable(menuItem.getResources().getDrawable(menuItem.getResources().getIdentifier("@mipmap/profile_email", "drawable", this.context.getPackageName())));
                Divider.setVisibility(View.GONE);
                splitLine.setVisibility(View.VISIBLE);
                return menuItem;
            }

            if (item.get("HEAD").equalsIgnoreCase("Address")) {
                menuIcon.setImageDrawable(menuItem.getResources().getDrawable(menuItem.getResources().getIdentifier("@mipmap/profile_home", "drawable", this.context.getPackageName())));
                Divider.setVisibility(View.GONE);
                splitLine.setVisibility(View.VISIBLE);
                return menuItem;
            }
            // Any other HEAD becomes a plain row with no icon, no label and a visible divider.
            menuIcon.setVisibility(View.GONE);
            txtLabel.setVisibility(View.GONE);
            Divider.setVisibility(View.VISIBLE);
        }
        // Reached only by heading rows and plain rows, and both end with the split line hidden.
        splitLine.setVisibility(View.GONE);
        return menuItem;
    }
}
