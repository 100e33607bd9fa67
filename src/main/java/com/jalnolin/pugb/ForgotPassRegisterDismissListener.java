/*
 * Dialog button handler built with a ForgotPassRegisterDebit screen; a click dismisses the dialog
 * it came from and does nothing else.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ForgotPassRegisterDismissListener implements DialogInterface.OnClickListener{

	 final ForgotPassRegisterDebit debit;
	 
	 ForgotPassRegisterDismissListener(ForgotPassRegisterDebit debit) {
		 this.debit = debit;
	 }

	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
