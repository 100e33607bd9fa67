package com.brilavex.service;

import app.session.AppConfig;

/*Runnable that updates the UI with proper status*/
class CardLimitUpdateRunnable implements Runnable{
	
	/**
	 * Shows the raw limit text, then either closes the screen or shows the given message.
	 */
	final CardLimits.LimitFetchTask cardLimits;
	final String message;
	
	CardLimitUpdateRunnable(CardLimits.LimitFetchTask layoutContainer,String inMessage)
	{
		cardLimits = layoutContainer;
		message = inMessage;
	}

	@Override
	public void run() {
		// The value is shown as received, with no formatting and no "0.00" fallback.
		CardLimits.defaultLimitText.setText(cardLimits.owner.defaultLimit);
		/*If no group name or message were found, the activity is closed, otherwise the message is shown*/
		
		if((AppConfig.groupName==null) && (AppConfig.messageText==null))
		{
			// The screen closes only when both the group name and the message text are null.
			cardLimits.owner.activity.finish();
		}
		else
		{
			cardLimits.owner.showAlert(message);
		}
		
	}
	
}
