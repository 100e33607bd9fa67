/*
 * Click handler that returns from the P2P confirm screen to Payp2ptrf with PAGE_TYPE "BACK",
 * passing the static menu fields and the entered account, beneficiary, mobile, MMID, amount and
 * narration, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class Payp2ptrfConfirmHomeListener implements android.view.View.OnClickListener {

	final Payp2ptrfConfirm parent;

	Payp2ptrfConfirmHomeListener(Payp2ptrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		Intent main = new Intent(Payp2ptrfConfirm.appContext59,
				Payp2ptrf.class);
		main.putExtra("TITLE", Payp2ptrfConfirm.title);
		main.putExtra("MTITLE", Payp2ptrfConfirm.menuTitle);
		main.putExtra("MENU_TYPE", Payp2ptrfConfirm.menuType);
		main.putExtra("PAGE_TYPE", "BACK");
		main.putExtra("ACNT_NUMBER", Payp2ptrfConfirm.accountNumber);
		main.putExtra("BENEFICIARY_ID", Payp2ptrfConfirm.beneficiaryId);
		main.putExtra("DEST_MOBILE", Payp2ptrfConfirm.destMobile);
		main.putExtra("DEST_MMID", Payp2ptrfConfirm.destMmid);
		main.putExtra("TRAN_AMOUNT", Payp2ptrfConfirm.tranAmount);
		main.putExtra("NARRATION", Payp2ptrfConfirm.narration);
		parent.startActivity(main);
		// Finishing after startActivity keeps the confirm screen off the back stack.
		parent.finish();
	}

}
