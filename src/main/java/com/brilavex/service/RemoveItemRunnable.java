package com.brilavex.service;

class RemoveItemRunnable implements Runnable {
    final BillerListAdapter.DeleteBillerTask adapter;
    final int position;
    RemoveItemRunnable(BillerListAdapter.DeleteBillerTask adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    /**
     * The position must still be a valid index. This must run on the UI thread.
     */
    public void run(){
        adapter.outer.items.remove(position);
        adapter.outer.notifyDataSetChanged();
    }
}
