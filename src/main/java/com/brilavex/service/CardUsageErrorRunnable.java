package com.brilavex.service;

import app.session.AppConfig;

// Closes the card usage screen when no session data is left, otherwise shows the message.
class CardUsageErrorRunnable implements Runnable  {
    final CardUsage.LimitFetchTask task;
    final String message;
    CardUsageErrorRunnable(CardUsage.LimitFetchTask limitcardfetch,final String a){
        this.task=limitcardfetch;
        this.message=a;
                  }
    @Override
    public void run(){
        // When both session fields are null there is nothing to show, so the screen closes instead
        // of showing an alert.
        if ((AppConfig.groupName == null) && (AppConfig.messageText==null)){
            task.cardUsage.activity.finish();
                }
        else
        {
            task.cardUsage.showAlert(message);
        }
            }
}
