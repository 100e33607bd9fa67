/*
 * When a security question row is picked, stores the code mapped to that row's text in
 * questionCodes and shows the text in the securityQuestion field.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class OtpItemClickListener implements DialogInterface.OnClickListener {
	
	final OtpScreen screen;

	OtpItemClickListener(OtpScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		screen.securityQuestionCode =  screen.questionCodes.get(screen.questionAdapter.getItem(arg1));
		screen.securityQuestion.setText(screen.questionAdapter.getItem(arg1));
	}

}
