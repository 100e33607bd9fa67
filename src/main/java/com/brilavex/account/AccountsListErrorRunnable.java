/*
 * Runs on the UI thread for AccountsList.SyncTask with the text to report in groupNameOwner.
 */
package com.brilavex.account;

import app.session.AppConfig;

class AccountsListErrorRunnable implements Runnable
{
	final AccountsList.SyncTask task;
    final String groupNameOwner;
    
    AccountsListErrorRunnable(AccountsList.SyncTask task, String group)
    {
    	this.task = task;
    	groupNameOwner=group;
    }
    
    @Override
    public void run()
    {
	   	 // When AppConfig.groupName and messageText are both null the list's activity closes;
	   	 // otherwise the text goes to showMessage.
	   	 if((AppConfig.groupName==null)&&(AppConfig.messageText==null))
			{
	   		task.outer.activity.finish();
			}
   	 	else
   	 	{
   	 		task.outer.showMessage(groupNameOwner);
   	 	}
    }
}
