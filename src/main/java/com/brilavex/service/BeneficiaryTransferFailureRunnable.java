package com.brilavex.service;

import app.session.AppConfig;

// Finishes the activity when no session data is left, otherwise shows the server message.
class BeneficiaryTransferFailureRunnable implements Runnable {
	final BeneficiaryAdapter.BeneficiaryTransferTask task;
	final String message;
	BeneficiaryTransferFailureRunnable(BeneficiaryAdapter.BeneficiaryTransferTask beneficiarytransfer,
    	    final String a) {
        	this.task=beneficiarytransfer;
            this.message=a;
               }
	 @Override
	 public void run() {

		// When both session fields are null there is nothing to show, so the activity closes
		// instead of showing an alert.
		if ((AppConfig.groupName == null)
				&& (AppConfig.messageText==null)) {
			task.adapter.activity.finish();
		}
		else
		{
			task.adapter.showMessage(message);
		}
	}
}
