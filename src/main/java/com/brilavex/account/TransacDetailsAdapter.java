/*
 * Renders the transaction-details grid, one freshly inflated row per map. A map with HEADER
 * becomes a centred column-title row, one with FOOTER a single red note line, and any other is
 * drawn by its SUBTYPE: SAVE as date, type and colour-coded amount with an optional narration
 * line, DEP as installment date and amounts, LOAN as repayment amount, date and frequency.
 * TransacDetailsView builds these maps and passes its list in.
 */
package com.brilavex.account;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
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

public class TransacDetailsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so refilling the list behind it changes what getCount and getView return.
     */
    private ArrayList<HashMap<String, String>> items;
    /**
     * Per adapter; each constructor sets it from its own activity.
     */
    private LayoutInflater lInflater = null;
    private Activity activity = null;

    ContentValues values = new ContentValues();

    public TransacDetailsAdapter(Activity a,
                                 ArrayList<HashMap<String, String>> d, Context c) {
        context = c;
        activity = a;
        items = d;
        lInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the position, not the row map.
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = null;
        HashMap<String, String> tranD = new HashMap<String, String>();
        tranD = items.get(position);

        vi = new View(context);
        // Inflating a new row on every call, with convertView ignored, means each row's GONE and
        // VISIBLE settings start from the layout's defaults and never leak into other rows.
        vi = lInflater.inflate(R.layout.transac_detail_view_sub, null);

        // Backgrounds alternate through AppConfig.whiteGreyPair: with two colors, even positions
        // take index 0 and odd ones index 1, the header row included. An empty array would make
        // the modulo throw.
        int colorPos = position % AppConfig.whiteGreyPair.length;
        vi.setBackgroundColor(AppConfig.whiteGreyPair[colorPos]);

        TextView column1 = (TextView) vi.findViewById(R.id.txtColumn1);
        TextView column2 = (TextView) vi.findViewById(R.id.txtColumn2);
        TextView column3 = (TextView) vi.findViewById(R.id.txtColumn3);
        View divider = vi.findViewById(R.id.Divider);
        View splitLine = vi.findViewById(R.id.splitLine);

        Typeface typeface = Typeface.createFromAsset(vi.getResources()
                .getAssets(), "Sansation-Regular.ttf");

        Typeface typeface1 = Typeface.createFromAsset(vi.getResources()
                .getAssets(), "Sansation-Bold.ttf");

        // Every cell starts black in the shared typeface; the branches below override color, font
        // and gravity only for the cells they style.
        column1.setTypeface(AppConfig.typeface);
        column2.setTypeface(AppConfig.typeface);
        column3.setTypeface(AppConfig.typeface);
        column1.setTextColor(Color.rgb(0, 0, 0));
        column2.setTextColor(Color.rgb(0, 0, 0));
        column3.setTextColor(Color.rgb(0, 0, 0));

        // Amounts are shown as this prefix, one space, then the value, so an amount of 1500.00
        // reads as the prefix followed by " 1500.00".
        String rs = vi.getResources().getString(R.string.Rs);

        // Header rows show the divider and hide the split line, unlike data rows.
        if (tranD.containsKey("HEADER")) {
            column1.setText(tranD.get("HEAD1"));
            column2.setText(tranD.get("HEAD2"));
            column3.setText(tranD.get("HEAD3"));

            column1.setGravity(Gravity.CENTER);
            column2.setGravity(Gravity.CENTER);
            column3.setGravity(Gravity.CENTER);
            column1.setTypeface(AppConfig.typeface);
            column2.setTypeface(AppConfig.typeface);
            column3.setTypeface(AppConfig.typeface);
            column1.setTextSize(14);
            column2.setTextSize(14);
            column3.setTextSize(14);
            divider.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.GONE);
        } else if (tranD.containsKey("FOOTER")) {
            LinearLayout linear1 = (LinearLayout) vi.findViewById(R.id.Layout1);
            LinearLayout linear2 = (LinearLayout) vi.findViewById(R.id.Layout2);

            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);

            TextView lblNarration = (TextView) vi
                    .findViewById(R.id.lblNarration);
            TextView txtDescription = (TextView) vi
                    .findViewById(R.id.txtDescription);
            lblNarration.setVisibility(View.GONE);
            txtDescription.setText(tranD.get("FOOTER"));
            txtDescription.setTextColor(Color.rgb(202, 2, 30));
            txtDescription.setTextSize(14);
            txtDescription.setTypeface(AppConfig.typeface);
        } else {// if normal range of details
            // Data rows need SUBTYPE, or equalsIgnoreCase throws; a SUBTYPE other than SAVE, DEP
            // or LOAN leaves the three cells unfilled by this method.
            if (tranD.get("SUBTYPE").equalsIgnoreCase(
                    "SAVE")) {// if the account is savings
                column1.setText(tranD.get("TRAN_DATE"));
                LinearLayout linear = (LinearLayout) vi
                        .findViewById(R.id.Layout2);
                // The narration line shows only for text that is non-null and not blank after
                // trimming: "  " hides it, "ATM" shows it.
                linear.setVisibility(
                        tranD.get("TRAN_NARR") == null
                                || tranD.get("TRAN_NARR").trim()
                                .equalsIgnoreCase("") ? LinearLayout.GONE
                                : LinearLayout.VISIBLE);
                TextView txtDescription = (TextView) vi
                        .findViewById(R.id.txtDescription);
                txtDescription.setText(tranD.get("TRAN_NARR"));
                txtDescription.setTypeface(AppConfig.typeface);
                column2.setText(tranD.get("TRAN_TYPE"));
                int colorPos2 = Color.rgb(1, 19, 126);
                // TRAN_TYPE Db, in any case, colors the amount red and anything else dark blue;
                // the amount text is built the same way in both cases, and a missing TRAN_TYPE
                // throws.
                if (tranD.get("TRAN_TYPE")
                        .equalsIgnoreCase("Db")) {
                    column3.setText(rs + " "
                            + tranD.get("TRAN_AMOUNT"));
                    colorPos2 = Color.rgb(202, 2, 30);
                } else {
                    column3.setText(rs + " "
                            + tranD.get("TRAN_AMOUNT"));
                    colorPos2 = Color.rgb(1, 19, 126);
                }
                column3.setTextColor(colorPos2);
                // The rupee font is loaded from assets again for each savings row and applied to
                // the amount cell only.
                Typeface typeface2 = Typeface.createFromAsset(vi
                        .getResources().getAssets(), "Rupee_Foradian.ttf");
                column3.setTypeface(typeface2);
                column1.setGravity(Gravity.CENTER);
                column2.setGravity(Gravity.CENTER);
                divider.setVisibility(View.GONE);
                splitLine.setVisibility(View.GONE);
            } else if (tranD.get("SUBTYPE").equalsIgnoreCase(
                    "DEP")) {
                column1.setText(tranD.get("INST_DATE"));
                column2.setText(rs + " " + tranD.get("INST_AMOUNT"));
                column3.setText(rs + " "
                        + tranD.get("TOTAL_AMOUNT"));
                column1.setGravity(Gravity.CENTER);
                // Amount cells align right and the date cell centres; the split line separates
                // installment rows.
                column2.setGravity(Gravity.RIGHT);
                column3.setGravity(Gravity.RIGHT);
                typeface = Typeface.createFromAsset(vi.getResources()
                        .getAssets(), "Rupee_Foradian.ttf");
                column2.setTypeface(typeface);
                column3.setTypeface(typeface);
                divider.setVisibility(View.GONE);
                splitLine.setVisibility(View.VISIBLE);
            } else if (tranD.get("SUBTYPE").equalsIgnoreCase(
                    "LOAN")) {
                // Loan rows put the amount first, right-aligned in the rupee font, with date and
                // frequency centred.
                column1.setText(rs + " "
                        + tranD.get("REPAY_AMOUNT"));
                column2.setText(tranD.get("REPAY_DATE"));
                column3.setText(tranD.get("FREQUENCY"));
                column1.setGravity(Gravity.RIGHT);
                column2.setGravity(Gravity.CENTER);
                column3.setGravity(Gravity.CENTER);
                typeface = Typeface.createFromAsset(vi.getResources()
                        .getAssets(), "Rupee_Foradian.ttf");
                column1.setTypeface(typeface);
                divider.setVisibility(View.GONE);
                splitLine.setVisibility(View.VISIBLE);
            }

        }
        return vi;
    }

}
