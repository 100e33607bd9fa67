package com.brilavex.service;

import app.session.AppConfig;

// Closes the screen when no session is left, otherwise shows the message
class CardEnquiryRunnable implements Runnable {

	final CardEnquiry.CardLimitTask owner;
	final String message;

	CardEnquiryRunnable(CardEnquiry.CardLimitTask owner, String message) {
		this.owner=owner;
		this.message=message;
	}

	@Override
	public void run() {
		if (AppConfig.groupName == null && AppConfig.messageText == null) {
			owner.outer.activity.finish();
		} else {
			owner.outer.showMessage(message);
		}
	}
}
