/*
 * Select button handler for the IFSC search screen. It finishes the screen once
 * AppConfig.optionText holds a choice; an empty optionText shows a short toast instead.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.Toast;

import app.session.AppConfig;

class IfscSearchHelpSelectClick implements View.OnClickListener {
    final IfscSearchHelp     help;

    IfscSearchHelpSelectClick(IfscSearchHelp help) {
        this.help = help;
    }
	
	@Override
	public void onClick(View view) {
        if (!AppConfig.optionText.equalsIgnoreCase("")) {
            help.finish();
        }else {
            Toast.makeText(help.appContext,"Select any one IFSC from list",Toast.LENGTH_SHORT).show();
        }
    }

}
