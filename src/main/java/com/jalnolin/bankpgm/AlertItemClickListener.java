/*
 * Item click listener for the alert list whose handler has an empty body, so tapping a row runs no
 * code of its own.
 */
package com.jalnolin.bankpgm;

import android.view.View;
import android.widget.AdapterView;

class AlertItemClickListener implements AdapterView.OnItemClickListener {
	final AlertActivity owner;
	AlertItemClickListener(AlertActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
