/*
 * Handles the bill payment add submit button. When a biller is picked, the save button's label
 * chooses between a confirmation dialog and Pview; otherwise an error alert is posted.
 */
package com.brilavex.service;

import android.view.View;

import com.jalnolin.pugb.R;

class BillpayAddSubmitClick implements View.OnClickListener {
	final BillpayAdd     add;

    BillpayAddSubmitClick(BillpayAdd add) {
        this.add = add;
    }

	@Override
	public void onClick(View view)
	{
		// Only respond to the submit when a biller is selected
		if (BillpayAdd.billerSpinner.getSelectedItemPosition() > 0)
		{
			// A label equal to R.string.save opens the confirmation; any other label goes straight
			// to Pview.
			if (BillpayAdd.saveButton.getText().equals(add.getResources().getString(R.string.save))) {
				add.showConfirmation();
			} else {
				add.Pview(view);
			}
		}else
		{
			// Spinner position 0 counts as no selection; BillpayAddErrorRunnable shows this static
			// message in its alert.
			BillpayAdd.errorMessage = "Select Biller/Payee";
			add.activity.runOnUiThread(new BillpayAddErrorRunnable(this));
		}
	}
}
