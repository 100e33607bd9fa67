/*
 * Shows the stored text through the confirm screen's showMessage when run, packaged as a Runnable.
 */
package com.brilavex.service;

class ScheduledPayDeleteRepeatTask
	implements Runnable
{
	final ScheduledPayViewDeleteConfirm confirm;
	final String text;

	ScheduledPayDeleteRepeatTask(ScheduledPayViewDeleteConfirm confirm, String text)
	{
		this.confirm = confirm;
		this.text = text;
	}

	@Override
	public void run()
	{
		this.confirm.showMessage(this.text);
	}
}
