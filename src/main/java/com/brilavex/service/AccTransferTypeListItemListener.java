/*
 * Item-click listener for an AdapterView that holds the AccTransferTypeList screen passed to its
 * constructor.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.AdapterView;

class AccTransferTypeListItemListener implements android.widget.AdapterView.OnItemClickListener
{
	final AccTransferTypeList accTransferTypeList;
	AccTransferTypeListItemListener(AccTransferTypeList m)
	{
		accTransferTypeList = m;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
	}

}
