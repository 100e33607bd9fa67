/*
 * Returns from the transfer confirm screen to the transfer form with PAGE_TYPE BACK. It carries
 * the beneficiary id, the labels, the service code and each entered value (account, amount,
 * schedule date, narration) from static fields, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class PaynefttrfConfirmBackClick
	implements View.OnClickListener
{
	final PaynefttrfConfirm confirm;

	PaynefttrfConfirmBackClick(PaynefttrfConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(PaynefttrfConfirm.appContext, Paynefttrf.class);
		intent.putExtra("BENEFICIARY_ID", PaynefttrfConfirm.beneficiaryId);
		intent.putExtra("TITLE", PaynefttrfConfirm.title);
		intent.putExtra("MTITLE", PaynefttrfConfirm.menuTitle);
		intent.putExtra("MENU_TYPE", PaynefttrfConfirm.menuType);
		intent.putExtra("PAGE_TYPE", "BACK");
		intent.putExtra("SERVICE_CODE", PaynefttrfConfirm.serviceCode);
		intent.putExtra("ACNT_NUMBER", PaynefttrfConfirm.accountNumber);
		intent.putExtra("TRAN_AMOUNT", PaynefttrfConfirm.tranAmount);
		intent.putExtra("SCHEDULE_DATE", PaynefttrfConfirm.scheduleDate);
		intent.putExtra("NARRATION", PaynefttrfConfirm.narration);
		this.confirm.startActivity(intent);
		// Finishing right after startActivity removes the confirm screen from the back stack.
		this.confirm.finish();
	}
}
