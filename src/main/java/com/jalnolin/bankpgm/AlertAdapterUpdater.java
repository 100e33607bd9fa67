/*
 * Runnable that replaces the alert screen's adapter with a new NotifyListAdapter built over the
 * shared static AlertActivity.alertList, then attaches it to the owning task's list view.
 */
package com.jalnolin.bankpgm;

import com.jalnolin.pugb.R;

class AlertAdapterUpdater implements Runnable {
	final AlertActivity.AlertLoadTask owner;
	AlertAdapterUpdater(AlertActivity.AlertLoadTask task) {
		owner = task;
	}

	@Override
	public void run() {
		// A fresh adapter is created on each run, so the list shows whatever alertList holds at
		// that moment.
		owner.outer.adapter = new NotifyListAdapter(AlertActivity.activity,
				R.layout.alertnotifilistitem, AlertActivity.alertList);
		owner.outer.listView.setAdapter(owner.outer.adapter);
	}

}
