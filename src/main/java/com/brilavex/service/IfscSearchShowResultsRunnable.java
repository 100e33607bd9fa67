/*
 * Runs on the UI thread after an IFSC search finds rows: it binds an IfscHelpAdapter over the
 * static ifscResults to the result list, then hides the criteria layouts and shows the result
 * layouts and footer.
 */
package com.brilavex.service;

import android.widget.ListView;

import com.jalnolin.pugb.R;

class IfscSearchShowResultsRunnable implements Runnable{

	
	final IfscSearchHelp ifscSearchHelp;
	
	IfscSearchShowResultsRunnable(IfscSearchHelp layoutContainer)
	{
		this.ifscSearchHelp = layoutContainer;
	}
	
	@Override
	public void run() {
		// The adapter and list view are stored on the activity, replacing any left from an earlier
		// search.
		this.ifscSearchHelp.ifscAdapter = new IfscHelpAdapter(this.ifscSearchHelp.activity,
					R.layout.ifschelp_sub, IfscSearchHelp.ifscResults);
		this.ifscSearchHelp.ifscListView = (ListView) this.ifscSearchHelp.findViewById(R.id.ifsclist);
		this.ifscSearchHelp.ifscListView.setAdapter(this.ifscSearchHelp.ifscAdapter);

		/*The search result would appear now*/
		IfscSearchHelp.criteriaLayoutOne.setVisibility(8);
		IfscSearchHelp.criteriaLayoutTwo.setVisibility(8);
		// 0 is View.VISIBLE and 8, used just above, is View.GONE.
		IfscSearchHelp.resultLayoutOne.setVisibility(0);
		IfscSearchHelp.resultLayoutTwo.setVisibility(0);
		IfscSearchHelp.footerLayout.setVisibility(0);
	}

}
