/*
 * New button on PayrtgstrfConfirm: it opens Payrtgstrf with PAGE_TYPE "NEW" and only the title,
 * menu and service-code extras, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/*Click Listener for new button*/
class PayrtgstrfConfirmNewListener implements View.OnClickListener {

	final PayrtgstrfConfirm payrtgstrfConfirm;
	
	PayrtgstrfConfirmNewListener(PayrtgstrfConfirm layoutContainer)
	{
		this.payrtgstrfConfirm = layoutContainer;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
  public void onClick(View v)
  {
	  
		Intent schemepage;
		schemepage = new Intent(PayrtgstrfConfirm.appContext, Payrtgstrf.class);
		// No beneficiary, account or amount extras are passed, so nothing from the current
		// transaction is carried over.
		schemepage.putExtra("PAGE_TYPE", "NEW");
		schemepage.putExtra("TITLE", PayrtgstrfConfirm.title);
		schemepage.putExtra("MTITLE", PayrtgstrfConfirm.menuTitle);
		schemepage.putExtra("MENU_TYPE", PayrtgstrfConfirm.menuType);
		schemepage.putExtra("SERVICE_CODE", PayrtgstrfConfirm.serviceCode);
		this.payrtgstrfConfirm.startActivity(schemepage);
		// Finishing removes the confirm screen from the back stack.
		this.payrtgstrfConfirm.finish();
  }
}
