/*
 * Stores the picked row's one-based position as the question code (row 0 gives "1") and shows that
 * row's text in the question field.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ResetSqaSpinnerListener implements DialogInterface.OnClickListener{

	 final RESETSQA screen;
	 
	 ResetSqaSpinnerListener(RESETSQA screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.securityQuestionCode =  String.valueOf(which + 1);
		screen.questionField.setText(screen.questionAdapter.getItem(which));
	}

}
