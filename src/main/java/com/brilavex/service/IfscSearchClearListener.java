/*
 * Returns the IFSC search screen to its entry state: empties the four inputs, shows the criteria
 * layouts, hides the results and footer, and discards the previous result list and selection.
 */
package com.brilavex.service;

import android.view.View;

import app.session.AppConfig;

/*This class implements click event for clear button */
class IfscSearchClearListener implements View.OnClickListener {

	final IfscSearchHelp ifscSearchHelp;
	
	IfscSearchClearListener(IfscSearchHelp layoutContainer)
	{
		this.ifscSearchHelp = layoutContainer;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		IfscSearchHelp.bankNameInput.setText("");
		IfscSearchHelp.branchNameInput.setText("");
		IfscSearchHelp.cityInput.setText("");
		IfscSearchHelp.ifscInput.setText("");

		// Undoes the layout switch made by IfscSearchShowResultsRunnable, so a new search can be
		// entered.
		IfscSearchHelp.criteriaLayoutOne.setVisibility(View.VISIBLE);
		IfscSearchHelp.criteriaLayoutTwo.setVisibility(View.VISIBLE);
		IfscSearchHelp.resultLayoutOne.setVisibility(View.GONE);
		IfscSearchHelp.resultLayoutTwo.setVisibility(View.GONE);
		IfscSearchHelp.footerLayout.setVisibility(View.GONE);
		// Empties the shared static list that the result adapter was built on.
		IfscSearchHelp.ifscResults.clear();
		// The selection goes back to the first row, the same value onCreate sets.
		IfscSearchHelp.selectedIndex = 0;
		/*Erases the content of result text*/
		AppConfig.optionText = "";

	}

}
