/*
 * On save, trims the beneficiary account field and its repeat field in place, then has QPayp2atrf
 * build its confirm details before Pview runs.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2atrfSaveClickListener implements View.OnClickListener
{
	final QPayp2atrf payp2atrf;

	QPayp2atrfSaveClickListener(QPayp2atrf QPayp2atrf)
	{
		payp2atrf = QPayp2atrf;
	}

	public void onClick(View view)
	{
		String accountNo = String.valueOf(QPayp2atrf.beneficiaryAccNo.getText());
		String confirmAccountNo = String.valueOf(QPayp2atrf.benrepeatfinAcc.getText());

		QPayp2atrf.beneficiaryAccNo.setText(accountNo.trim());
		QPayp2atrf.benrepeatfinAcc.setText(confirmAccountNo.trim());

		// Runs after trimming, so anything these calls read from the two account fields is already
		// trimmed.
		payp2atrf.buildConfirmDetails();
		payp2atrf.Pview(view);
	}
}
