/*
 * When a secret question is picked from the list dialog, looks up its code in the screen's
 * questionMap using the adapter's item text, and shows that text in the secret question field.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ForgotPassSpinnerListener implements DialogInterface.OnClickListener{

	final ForgotPassOtpScreen screen;

	ForgotPassSpinnerListener(ForgotPassOtpScreen screen){
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.questionCode =  screen.questionMap.get(screen.questionAdapter.getItem(which));
		screen.secretQuestionField.setText(screen.questionAdapter.getItem(which));
	}

}
