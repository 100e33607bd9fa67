/*
 * Runs on the UI thread after AccountsType.SyncTask with the text to report in groupNameOwner.
 */
package com.brilavex.account;

import app.session.AppConfig;

class SyncErrorRunnable implements Runnable
{
	final AccountsType.SyncTask task;
    final String groupNameOwner;
    
    SyncErrorRunnable(AccountsType.SyncTask task, String group)
    {
    	this.task = task;
    	groupNameOwner=group;
    }
    
    @Override
    public void run()
    {
	   	 // When AppConfig.groupName and messageText are both null the screen closes; otherwise the
	   	 // text goes to showMessage.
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
