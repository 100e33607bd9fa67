/*
 * Runs on the UI thread after AccountsAdapter.TransacDetailsTask fails, carrying the text to
 * report in groupNameOwner.
 */
package com.brilavex.account;

import app.session.AppConfig;

class AccountAdapterErrorRunnable implements Runnable
{
	final AccountsAdapter.TransacDetailsTask task;
    final String groupNameOwner;
    
    AccountAdapterErrorRunnable(AccountsAdapter.TransacDetailsTask task, String group)
    {
    	this.task = task;
    	groupNameOwner=group;
    }
    
    @Override
    public void run()
    {
	   	 // When AppConfig.groupName and messageText are both null the activity is closed and no
	   	 // alert is shown; otherwise the text goes to AccountsAdapter.showError.
	   	 if((AppConfig.groupName==null)&&(AppConfig.messageText==null))
			{
	   		task.outer.activity.finish();
			}
   	 	else
   	 	{
   	 		task.outer.showError(groupNameOwner);
   	 	}
    }
}
