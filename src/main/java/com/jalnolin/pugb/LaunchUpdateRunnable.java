/*
 * Chooses an update dialog from a parsed JSON reply. When UPD_LATER_REQD equals "Y" in any case,
 * it calls showUpdateWithUrlDialog, and otherwise showRequiredUpdateDialog; both receive
 * FORWARD_MSG, AVL and FORWARD_URL.
 */
package com.jalnolin.pugb;

import org.json.simple.JSONObject;

class LaunchUpdateRunnable implements Runnable {
	
	final LaunchScreen screen;
	final JSONObject info;
	
	LaunchUpdateRunnable(LaunchScreen screen, JSONObject info) {
		this.screen = screen;
		this.info = info;
	}
	
	@Override
	public void run() {
		// A missing message or URL becomes the string "null" through String.valueOf. AVL must be a
		// Long or absent: a missing key casts to null, while any other type throws
		// ClassCastException.
		if(info.containsKey("UPD_LATER_REQD") && String.valueOf(info.get("UPD_LATER_REQD")).equalsIgnoreCase("Y"))
			screen.showUpdateWithUrlDialog(String.valueOf(info.get("FORWARD_MSG")), (Long)info.get("AVL"), String.valueOf(info.get("FORWARD_URL")));
		else
			screen.showRequiredUpdateDialog(String.valueOf(info.get("FORWARD_MSG")), (Long)info.get("AVL"), String.valueOf(info.get("FORWARD_URL")));
	}

}
