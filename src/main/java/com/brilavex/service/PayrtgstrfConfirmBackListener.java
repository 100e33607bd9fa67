/*
 * Back button on PayrtgstrfConfirm: it reopens Payrtgstrf with the static beneficiary, menu and
 * transaction values as extras and PAGE_TYPE "BACK", then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/*Click Listener for back button*/
class PayrtgstrfConfirmBackListener implements View.OnClickListener {

	final PayrtgstrfConfirm payrtgstrfConfirm;
	
	PayrtgstrfConfirmBackListener(PayrtgstrfConfirm layoutContainer)
	{
		this.payrtgstrfConfirm = layoutContainer;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent schemepage;
		schemepage = new Intent(PayrtgstrfConfirm.appContext, Payrtgstrf.class);
		schemepage.putExtra("BENEFICIARY_ID", PayrtgstrfConfirm.beneficiaryId);
		schemepage.putExtra("TITLE", PayrtgstrfConfirm.title);
		schemepage.putExtra("MTITLE", PayrtgstrfConfirm.menuTitle);
		schemepage.putExtra("MENU_TYPE", PayrtgstrfConfirm.menuType);
		// Unlike the new-button listener, which sends "NEW" and only menu extras, this path also
		// carries the beneficiary, account, amount, schedule date and narration.
		schemepage.putExtra("PAGE_TYPE", "BACK");
		schemepage.putExtra("SERVICE_CODE", PayrtgstrfConfirm.serviceCode);
		schemepage.putExtra("ACNT_NUMBER",PayrtgstrfConfirm.accountNumber );
		schemepage.putExtra("TRAN_AMOUNT", PayrtgstrfConfirm.tranAmount);
		schemepage.putExtra("SCHEDULE_DATE", PayrtgstrfConfirm.scheduleDate);
		schemepage.putExtra("NARRATION", PayrtgstrfConfirm.narration);
		
		this.payrtgstrfConfirm.startActivity(schemepage);
		// Finishing after startActivity removes the confirm screen, so pressing back does not
		// return to it.
		this.payrtgstrfConfirm.finish();
	}

}
