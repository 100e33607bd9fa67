/*
 * Dialog button handler for the RESETSQA screen that only dismisses the dialog whose button was
 * clicked.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ResetSqaDismissListener implements DialogInterface.OnClickListener{

	 final RESETSQA screen;
	 
	 ResetSqaDismissListener(RESETSQA screen) {
		 this.screen = screen;
	 }

	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
