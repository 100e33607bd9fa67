/*
 * Removes the item at the stored position from the adapter's list and refreshes the list. The
 * position must lie within the list's bounds.
 */
package com.brilavex.service;

class ListItemRemoveRunnable implements Runnable{
	private final BeneficiaryListAdapter.ActionTask lastData;
	private final int lastPosition;
	
	ListItemRemoveRunnable(BeneficiaryListAdapter.ActionTask xData, int errPosition) {
		this.lastData = xData;
		this.lastPosition = errPosition;
	}
	public void run() {
		lastData.adapter.items.remove(lastPosition);
		lastData.adapter.notifyDataSetChanged();
	}		
}
