/*
 * Moves QPaythptrfConfirm to its result view. It sets newPage and gives confirmGrid a fresh
 * ConfirmGridAdapter built from confirmDetails with the held instance's activity. It then hides
 * the confirm, PIN and transaction layouts and shows resultLayout.
 */
package com.brilavex.service;

import android.view.View;

class QPaythptrfConfirmShowRunnable implements Runnable {

	final QPaythptrfConfirm confirm;

	QPaythptrfConfirmShowRunnable(QPaythptrfConfirm QPaythptrfConfirm){
		confirm= QPaythptrfConfirm;
	}

	public void run()
	{
		QPaythptrfConfirm.newPage=true;
		QPaythptrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirm.activity,QPaythptrfConfirm.confirmDetails,QPaythptrfConfirm.appContext));
		QPaythptrfConfirm.confirmLayout.setVisibility(View.GONE);
		QPaythptrfConfirm.tranPinLayout.setVisibility(View.GONE);
		QPaythptrfConfirm.resultLayout.setVisibility(View.VISIBLE);
		QPaythptrfConfirm.trnaLayout.setVisibility(View.GONE);
	}
}
