/*
 * Item click listener for the offers list that reads the tapped row's url and description text
 * views and opens OffersMain, passing them as the URL and TITLE extras with the owner's
 * appContext5 as the intent context.
 */
package com.jalnolin.bankpgm;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnolin.pugb.R;

class OffersItemClickListener implements AdapterView.OnItemClickListener  {

	final Offers owner;
	OffersItemClickListener(Offers frag) {
		owner = frag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// If a row lacks these views, the exception is caught and the tap does nothing.
		try {
			TextView UrlView = (TextView) view.findViewById(R.id.url);
			TextView DescrView = (TextView) view
					.findViewById(R.id.description);
			Intent intent = new Intent(owner.appContext5,
					OffersMain.class);
			intent.putExtra("URL", UrlView.getText());
			intent.putExtra("TITLE", DescrView.getText());
			owner.startActivity(intent);

		} catch (Exception e) {
		}

	}
}
