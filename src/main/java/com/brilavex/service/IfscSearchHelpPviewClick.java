/*
 * Click handler that forwards the clicked view to the IFSC search screen's Pview method.
 */
package com.brilavex.service;

import android.view.View;

class IfscSearchHelpPviewClick implements View.OnClickListener {
    final IfscSearchHelp     help;

    IfscSearchHelpPviewClick(IfscSearchHelp help) {
        this.help = help;
    }
	
	@Override
	public void onClick(View v) {
        help.Pview(v);
    }
}
