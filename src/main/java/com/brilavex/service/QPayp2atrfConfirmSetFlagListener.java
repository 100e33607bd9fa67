/*
 * Click handler that sets QPayp2atrfConfirm.isRegenerating to true and only then calls Pview, so
 * Pview reads true.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2atrfConfirmSetFlagListener implements View.OnClickListener
{
	final QPayp2atrfConfirm qPayp2atrfConfirm;
	QPayp2atrfConfirmSetFlagListener(QPayp2atrfConfirm m)
	{
		qPayp2atrfConfirm = m;
	}
	public void onClick(View v)
	{
		qPayp2atrfConfirm.isRegenerating=true;
		qPayp2atrfConfirm.Pview(v);
	}

}
