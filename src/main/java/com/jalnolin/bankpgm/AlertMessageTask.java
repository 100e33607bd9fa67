/*
 * Runnable that keeps a message string and, when run, passes it to showMessage on the owning load
 * task's outer activity.
 */
package com.jalnolin.bankpgm;

class AlertMessageTask implements Runnable {
	final AlertActivity.AlertLoadTask owner;
	final String message;
	AlertMessageTask(AlertActivity.AlertLoadTask task, String message) {
		owner  = task;
		this.message = message;
	}

	@Override
	public void run() {
		owner.outer.showMessage(message);
	}

}
