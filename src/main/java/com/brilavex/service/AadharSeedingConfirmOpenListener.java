/*
 * Click handler that opens a new AadharSeeding screen, with the title, menu title, menu type and
 * service code read from AadharSeedingConfirm's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class AadharSeedingConfirmOpenListener implements View.OnClickListener
{
	final AadharSeedingConfirm aadharSeedingConfirm;
	AadharSeedingConfirmOpenListener(AadharSeedingConfirm m)
	{
		aadharSeedingConfirm = m;
	}
	public void onClick(View v)
	{
		Intent i = new Intent(AadharSeedingConfirm.appContext, AadharSeeding.class);
		i.putExtra("TITLE", AadharSeedingConfirm.title);
		i.putExtra("MTITLE", AadharSeedingConfirm.menuTitle);
		i.putExtra("MENU_TYPE", AadharSeedingConfirm.menuType);
		i.putExtra("SERVICE_CODE", AadharSeedingConfirm.serviceCode);
		aadharSeedingConfirm.startActivity(i);
		// Finishing after the new screen starts removes the confirm screen from the back stack.
		aadharSeedingConfirm.finish();
	}

}
