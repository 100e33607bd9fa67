/*
 * Runs after a biller deletion and chooses one of two endings. If either the group name or the
 * message text in AppConfig is set, it shows the message through the outer adapter's alert;
 * otherwise it finishes the hosting activity.
 */
package com.brilavex.service;

import app.session.AppConfig;

class AdapterMessageRunnable implements Runnable {
    final String message;
    final BillerListAdapter.DeleteBillerTask adapter;
    AdapterMessageRunnable(BillerListAdapter.DeleteBillerTask adapter,String message){
        this.adapter=adapter;
        this.message=message;
    }

    public void run(){
        if(AppConfig.groupName!=null||AppConfig.messageText!=null){
            adapter.outer.showAlert(message);
        }else{
            adapter.outer.activity.finish();
        }
    }
}
