/*
 * On click, shows a non-cancelable single-choice dialog of the screen's languages with the first
 * row pre-checked. A picked row is handled by LanguageDialogListener and Cancel by
 * SecondaryNoOpDialogListener, and any exception is swallowed.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;
import android.view.View;

class LanguageButtonListener implements View.OnClickListener {
	
	final LaunchScreen screen;
	
	LanguageButtonListener(LaunchScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		try {
			new AlertDialog.Builder(LaunchScreen.currentActivity).setCancelable(false).setSingleChoiceItems(screen.languageAdapter, 0, new LanguageDialogListener(this))
			.setTitle("choose your Language").setNegativeButton("Cancel", new SecondaryNoOpDialogListener(this)).show();
		} catch (Exception e) {}
	}

}
