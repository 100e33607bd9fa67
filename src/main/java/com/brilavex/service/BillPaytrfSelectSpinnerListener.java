/*
 * Reacts to a biller choice. For a position above 0 it splits the stored pipe-separated record
 * into seven static biller fields and builds input rows from the parts. Position 0 empties and
 * hides the detail area instead.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class BillPaytrfSelectSpinnerListener implements 
        Spinner.OnItemSelectedListener
{
	final BillPaytrf paytrf;

	BillPaytrfSelectSpinnerListener(BillPaytrf paytrf)
	{
		this.paytrf = paytrf;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
            if (BillPaytrf.beneficiarySpinner.getSelectedItemPosition()>0)
            {
			// The key is the position as text, so position 2 looks up "2". The record needs at
			// least seven fields because parts[6] is read.
			String[] parts = this.paytrf.billerIndexToInfo.get(String.valueOf(BillPaytrf.beneficiarySpinner.getSelectedItemPosition()).trim()).split("\\|");
			
			BillPaytrf.billerShortName = parts[0];
			BillPaytrf.billerName = parts[1];
			BillPaytrf.billerAccountId = parts[2];
			BillPaytrf.selectionKey = parts[3];
			BillPaytrf.billerId = parts[4];
			BillPaytrf.billerStatus = parts[5];
			BillPaytrf.displayLabels = parts[6];
			
			this.paytrf.buildFieldRows(parts);
            }
            else
            {
                    // 8 is View.GONE, so the detail area takes no space while empty.
                    paytrf.detailLayout.setVisibility(8);
                    paytrf.detailLayout.removeAllViews();
            }
	}
}
