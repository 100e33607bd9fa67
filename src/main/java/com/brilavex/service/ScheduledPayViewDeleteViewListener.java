/*
 * Click handler that passes the clicked view to ScheduledPayViewDelete.Pview.
 */
package com.brilavex.service;

import android.view.View;

class ScheduledPayViewDeleteViewListener implements View.OnClickListener
{
	final ScheduledPayViewDelete scheduledPayViewDelete;
	ScheduledPayViewDeleteViewListener(ScheduledPayViewDelete m)
	{
		scheduledPayViewDelete = m;
	}
	public void onClick(View v)
	{
		scheduledPayViewDelete.Pview(v);
	}

}
