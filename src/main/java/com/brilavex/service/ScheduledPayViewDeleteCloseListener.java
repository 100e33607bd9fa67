/*
 * Click handler that closes the ScheduledPayViewDelete screen by finishing it.
 */
package com.brilavex.service;

import android.view.View;

class ScheduledPayViewDeleteCloseListener implements View.OnClickListener
{
	final ScheduledPayViewDelete scheduledPayViewDelete;
	ScheduledPayViewDeleteCloseListener(ScheduledPayViewDelete m)
	{
		scheduledPayViewDelete = m;
	}
	public void onClick(View v)
	{
		scheduledPayViewDelete.finish();
	}

}
