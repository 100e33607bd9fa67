/*
 * Click handler that goes from Payp2ptrf back to the MenuService screen, passing the title, menu
 * title and menu type, then finishes the transfer screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

import com.mobile.banking.MenuService;

class Payp2ptrfMenuListener implements View.OnClickListener
{
	final Payp2ptrf payp2ptrf;
	Payp2ptrfMenuListener(Payp2ptrf m)
	{
		payp2ptrf = m;
	}
	public void onClick(View v)
	{
		Intent i;
		// Returns to the IMPS menu; SERVICE_CODE is not passed.
		i = new Intent(payp2ptrf.activity, MenuService.class);
		i.putExtra("TITLE", Payp2ptrf.title);
		i.putExtra("MTITLE", Payp2ptrf.menuTitle);
		i.putExtra("MENU_TYPE", Payp2ptrf.menuType);
		// This value is fixed here, not read from Payp2ptrf.
		i.putExtra("MTITLEKEY", "lblmenu2");
		payp2ptrf.startActivity(i);
		payp2ptrf.finish();
	}

}
