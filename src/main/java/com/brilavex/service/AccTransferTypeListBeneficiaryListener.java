/*
 * Click handler that opens BeneficiaryTransfertype with the title, the menu type and the chosen
 * beneficiary's code, name, mobile and email, all read from AccTransferTypeList's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class AccTransferTypeListBeneficiaryListener implements View.OnClickListener
{
	final AccTransferTypeList accTransferTypeList;
	AccTransferTypeListBeneficiaryListener(AccTransferTypeList m)
	{
		accTransferTypeList = m;
	}
	public void onClick(View v)
	{
		Intent i = new Intent(AccTransferTypeList.appContext20, BeneficiaryTransfertype.class);
		i.putExtra("TITLE", AccTransferTypeList.title);
		i.putExtra("MENU_TYPE", AccTransferTypeList.menuType);
		i.putExtra("BEN_CODE", AccTransferTypeList.benefCode);
		i.putExtra("BEN_NAME", AccTransferTypeList.benefName);
		i.putExtra("BENF_MOBILE", AccTransferTypeList.benefMobile);
		i.putExtra("BENF_EMAIL", AccTransferTypeList.benefEmail);
		// The list screen is not finished, so Back returns to it.
		accTransferTypeList.startActivity(i);
	}

}
