/*
 * Runs on the UI thread for AccountsAdapter2.FetchTransactionsTask with the text to report in
 * groupNameOwner.
 */
package com.brilavex.account;

import app.session.AppConfig;

class SubAdapterErrorRunnable implements Runnable
{
	final AccountsAdapter2.FetchTransactionsTask task;
    final String groupNameOwner;
    
    SubAdapterErrorRunnable(AccountsAdapter2.FetchTransactionsTask task, String group)
    {
    	this.task = task;
    	groupNameOwner=group;
    }
    
    @Override
    public void run()
    {
	   	 // When AppConfig.groupName and messageText are both null the activity closes; otherwise
	   	 // the text goes to showAlert.
	   	 if((AppConfig.groupName==null)&&(AppConfig.messageText==null))
			{
	   		task.outer.activity.finish();
			}
   	 	else
   	 	{
   	 		task.outer.showAlert(groupNameOwner);
   	 	}
    }
}
