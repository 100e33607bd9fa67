/*
 * Leaves QPayp2utrf for the MenuService screen, passing the static title, menu title and menu type
 * plus the fixed key "lblmenu2", then finishes the current screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

import com.mobile.banking.MenuService;

class QPayp2utrfMenuClickListener implements View.OnClickListener {

	final QPayp2utrf qPayp2utrf;

	QPayp2utrfMenuClickListener(QPayp2utrf qPayp2utrf)
	{
		this.qPayp2utrf = qPayp2utrf;
	}
	
	@Override
	public void onClick(View v)
	{
		Intent menupage = new Intent(qPayp2utrf.appContext, MenuService.class);

		menupage.putExtra("TITLE", QPayp2utrf.title);
		menupage.putExtra("MTITLE", QPayp2utrf.menuTitle);
		menupage.putExtra("MENU_TYPE", QPayp2utrf.menuType);
		menupage.putExtra("MTITLEKEY", "lblmenu2");
		qPayp2utrf.startActivity(menupage);
		qPayp2utrf.finish();
	}

}
