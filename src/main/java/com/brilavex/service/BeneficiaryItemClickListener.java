/*
 * Reacts to a tap on a beneficiary row. It reads the row index from the view's tag and copies that
 * row's BEN_CODE and BEN_SL values onto shared adapter fields. It then asks for confirmation in a
 * dialog that cannot be cancelled, and whose Yes button later reads those fields back.
 */
package com.brilavex.service;

import android.app.AlertDialog;
import android.view.View;

import com.jalnolin.pugb.R;

import java.util.HashMap;

class BeneficiaryItemClickListener
	implements View.OnClickListener
{
	final BeneficiaryListAdapter adapter;

	BeneficiaryItemClickListener(BeneficiaryListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			// The tag must hold a decimal index. A missing tag, non-numeric text or an index
			// outside items throws, and the outer catch drops the tap.
			this.adapter.statusText = view.getTag().toString();
			this.adapter.selectedIndex = Integer.parseInt(this.adapter.statusText);
			HashMap item = (HashMap)this.adapter.items.get(this.adapter.selectedIndex);
			this.adapter.beneficiaryCode = (String)item.get("BEN_CODE");
			this.adapter.beneficiaryName = (String)item.get("BEN_SL");
			this.adapter.beneficiaryIfsc = "3";
			try
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
				builder.setMessage("Do you want to delete beneficiary transfer type ?")
						.setTitle(this.adapter.context.getResources().getString(R.string.app_name)).setCancelable(false)
						.setPositiveButton("Yes", new BeneficiaryDeleteYesListener(this));
				builder.setNegativeButton("No", new BeneficiaryDeleteNoListener(this));
				builder.create().show();
			}
			catch (Exception dialogException)
			{
			}
			this.adapter.notifyDataSetChanged();
		}
		catch (Exception exception)
		{
		}
	}
}
