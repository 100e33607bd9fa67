/*
 * List adapter that renders a list of key/value maps as rows on confirmation and result screens.
 * For each row, getView picks one of three layouts from the map's keys: a MESSAGE row with an
 * optional status image, a red NOTIFY row, or a HEAD row with an optional DESC. The list is held
 * by reference, not copied, so changes made to it show after notifyDataSetChanged.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmGridAdapter extends BaseAdapter {
	private Activity activity;
	private Context context;
	/**
	 * Row data; each map is read for the keys MESSAGE, MESSAGE_IMG, NOTIFY, HEAD and DESC.
	 */
	private ArrayList<HashMap<String, String>> items;
    ContentValues contentValues;
   
   /**
    * Per adapter; each constructor sets it from its own activity.
    */
   private LayoutInflater  layoutInflater=null;
  
    public ConfirmGridAdapter(Activity a, 
    		ArrayList<HashMap<String, String>> allItems, 
    		Context context) {
    	contentValues = new ContentValues();
        this.context = context;
    	activity = a;
        items = allItems;
        layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map, so callers must read items to get the data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Builds a new row from payconfirmtrf_sub on every call and loads the font from assets each
     * time.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	HashMap<String, String> data = new HashMap<String, String>();
    	data = items.get(position);
    View vi=convertView;
    vi = new View(context);
    vi = layoutInflater.inflate(R.layout.payconfirmtrf_sub, null);
    LinearLayout Layout01 = (LinearLayout)vi.findViewById(R.id.Layout01);
    LinearLayout Layout02 = (LinearLayout)vi.findViewById(R.id.Layout02);
    TextView txtMessage = (TextView)vi.findViewById(R.id.txtMessage);
    TextView txtHead = (TextView)vi.findViewById(R.id.txtHead);
    TextView txtDescription = (TextView)vi.findViewById(R.id.txtDescription);
    ImageView ImgMessage = (ImageView)vi.findViewById(R.id.ImgMessage);
    Typeface tf = Typeface.createFromAsset(vi.getResources().getAssets(), "Sansation-Regular.ttf");
    txtMessage.setTypeface(tf);
    txtHead.setTypeface(tf);
    txtDescription.setTypeface(tf);    
    // MESSAGE takes priority over NOTIFY and HEAD, so a map that holds both MESSAGE and HEAD
    // renders as a message row.
    if(data.containsKey("MESSAGE"))
    {
    	int imgID = 0;
		if(data.containsKey("MESSAGE_IMG"))
		{
			ImgMessage.setVisibility(View.VISIBLE);
	    	// Looks up the drawable by name at runtime; an unknown name gives id 0.
	    	imgID = vi.getResources().getIdentifier(data.get("MESSAGE_IMG"), "drawable", context.getPackageName());
	    	ImgMessage.setImageResource(imgID);
	    	// Only the image name ic_sucess gives green text; any other image name gives red.
	    	if(data.get("MESSAGE_IMG").equalsIgnoreCase("ic_sucess"))
	    		txtMessage.setTextColor(vi.getResources().getColor(R.color.green));
	    	else
	    		txtMessage.setTextColor(vi.getResources().getColor(R.color.red));
		}
		else
		{
			// With no image, the message keeps the text colour set in the layout.
			ImgMessage.setVisibility(View.GONE);
		}
    	Layout01.setVisibility(View.GONE);
    	Layout02.setVisibility(View.VISIBLE);
    	txtMessage.setText(data.get("MESSAGE"));
    	txtMessage.setTextSize(16);
    }
    else if(data.containsKey("NOTIFY"))
    {
    	Layout01.setVisibility(View.VISIBLE);
    	Layout02.setVisibility(View.GONE);

    	// A NOTIFY row shows only a red header at 12sp.
    	txtDescription.setVisibility(View.GONE);
    	txtHead.setText(data.get("NOTIFY"));
    	txtHead.setTextSize(12);
    	txtHead.setTextColor(vi.getResources().getColor(R.color.red));
    }
    else
    {
    	Layout01.setVisibility(View.VISIBLE);
    	Layout02.setVisibility(View.GONE);
        	txtHead.setText(data.get("HEAD"));
        	txtHead.setTextSize(14);
        // DESC is optional; without it the description view is hidden and the head stands alone.
        if(data.containsKey("DESC"))
        {
        	txtDescription.setText(data.get("DESC"));
        	txtDescription.setTextSize(14);
        }
        else
        {
        	txtDescription.setVisibility(View.GONE);
        }
    }
    return vi;
    }

}
