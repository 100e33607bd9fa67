/*
 * Opens the IfscSearchHelp screen from QPayp2atrf on click, using its context field. Nothing is
 * passed as an extra, and no result is requested.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2atrfIfscClickListener implements View.OnClickListener 
{
	final QPayp2atrf payp2atrf;

	QPayp2atrfIfscClickListener(QPayp2atrf QPayp2atrf){
		payp2atrf = QPayp2atrf;
	}

	public void onClick(View v)
	{
			Intent i = new Intent(payp2atrf.context, IfscSearchHelp.class);
                    
			payp2atrf.startActivity(i);
	
	}
}
