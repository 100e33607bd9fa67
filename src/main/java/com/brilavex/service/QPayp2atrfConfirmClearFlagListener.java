/*
 * Click handler that sets QPayp2atrfConfirm.isRegenerating to false and only then calls Pview, so
 * Pview reads false.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2atrfConfirmClearFlagListener implements View.OnClickListener
{
	final QPayp2atrfConfirm qPayp2atrfConfirm;
	QPayp2atrfConfirmClearFlagListener(QPayp2atrfConfirm m)
	{
		qPayp2atrfConfirm = m;
	}
	public void onClick(View v)
	{
		qPayp2atrfConfirm.isRegenerating=false;
		qPayp2atrfConfirm.Pview(v);
	}

}
