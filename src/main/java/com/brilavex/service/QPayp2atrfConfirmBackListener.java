/*
 * Back handler that reopens QPayp2atrf with PAGE_TYPE "BACK". It passes the entered values held in
 * QPayp2atrfConfirm's static fields: account, beneficiary id, account type, IFSC, amount and
 * narration, plus the title, menu and service fields. It finishes the confirm screen after
 * starting the form, so Back does not return to it.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2atrfConfirmBackListener implements View.OnClickListener
{
	final QPayp2atrfConfirm qPayp2atrfConfirm;
	QPayp2atrfConfirmBackListener(QPayp2atrfConfirm m)
	{
		qPayp2atrfConfirm = m;
	}
	public void onClick(View v)
	{
		Intent i = new Intent(QPayp2atrfConfirm.appContext64, QPayp2atrf.class);
		i.putExtra("TITLE", QPayp2atrfConfirm.title);
		i.putExtra("MTITLE", QPayp2atrfConfirm.menuTitle);
		i.putExtra("MENU_TYPE", QPayp2atrfConfirm.menuType);
		i.putExtra("PAGE_TYPE", "BACK");
		i.putExtra("SERVICE_CODE", QPayp2atrfConfirm.serviceCode);
		i.putExtra("ACNT_NUMBER", QPayp2atrfConfirm.accountNumber);
		i.putExtra("BENEFICIARY_ID", QPayp2atrfConfirm.beneficiaryId);
		i.putExtra("BENEF_ACNTTYPE", QPayp2atrfConfirm.beneficiaryAccountType);
		i.putExtra("BENEF_IFSC", QPayp2atrfConfirm.beneficiaryIfsc);
		i.putExtra("TRAN_AMOUNT", QPayp2atrfConfirm.transactionAmount);
		i.putExtra("NARRATION", QPayp2atrfConfirm.narration);
		qPayp2atrfConfirm.startActivity(i);
		qPayp2atrfConfirm.finish();
	}

}
