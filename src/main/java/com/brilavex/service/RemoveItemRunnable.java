/*
 * Runs after a biller is deleted. It removes the biller both from the registered list held under
 * REGLIST in AppConfig's context JSON and from the adapter's rows, then tells the list to redraw.
 */
package com.brilavex.service;

import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.session.AppConfig;

class RemoveItemRunnable implements Runnable {
    final BillerListAdapter.DeleteBillerTask adapter;
    final int position;
    RemoveItemRunnable(BillerListAdapter.DeleteBillerTask adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    public void run(){
        // the registered billers that the screen reloads from lose this one too
        String billerAccountId = adapter.outer.items.get(position).get("BILLER_ACCOUNT_ID");
        // The loop removes through the iterator so that entries can be dropped while iterating,
        // and every entry whose BILLER_ACCOUNT_ID matches is removed, not only the first.
        Iterator itr = ((JSONArray) ((JSONObject) AppConfig.getContextRef()).get("REGLIST")).iterator();
        while (itr.hasNext()) {
            if (((JSONObject) itr.next()).get("BILLER_ACCOUNT_ID").equals(billerAccountId)) {
                itr.remove();
            }
        }
        // The row is removed by position only after its id has been read above, because the id
        // lookup depends on that row still being present.
        adapter.outer.items.remove(position);
        adapter.outer.notifyDataSetChanged();
    }
}
