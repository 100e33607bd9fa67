/*
 * On click, trims leading and trailing whitespace from QPaythptrf's beneficiary account and
 * confirmation fields and writes the trimmed text back, and only then passes the view to Pview.
 */
package com.brilavex.service;

import android.view.View;

class TrimAndSubmitClickListener implements View.OnClickListener{
	TrimAndSubmitClickListener(QPaythptrf ar)
	{
		this.ar=ar;
	}
	@Override
	public void onClick(View v)
	{
		
		String actNumStr=String.valueOf(QPaythptrf.beneficiaryAccountField.getText());
		String confirmStr=String.valueOf(QPaythptrf.confirmAccountField.getText());
		QPaythptrf.beneficiaryAccountField.setText(actNumStr.trim());
		QPaythptrf.confirmAccountField.setText(confirmStr.trim());
		ar.Pview(v);
	}
	final QPaythptrf ar;
}
