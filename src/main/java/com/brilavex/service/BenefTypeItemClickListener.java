/*
 * Row-click handler for the beneficiary list: it reads the clicked row's index from the view tag,
 * copies that row's fields into the adapter's instance and static fields, and opens a Yes/No
 * dialog about activating or deactivating the transfer type. Yes runs BenefTypeConfirmListener,
 * which reads those same adapter fields back, so they are filled before the dialog is shown; No
 * runs BenefTypeDismissListener. TRANSFER_TYPE picks which labels and values go into the static
 * fields, and STATUS picks the action flag and message.
 */
package com.brilavex.service;

import android.app.AlertDialog;
import android.view.View;

import com.jalnolin.pugb.R;

import java.util.HashMap;

class BenefTypeItemClickListener implements android.view.View.OnClickListener {

	final BeneficiaryListAdapter parent;

	BenefTypeItemClickListener(BeneficiaryListAdapter parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View clickedView) {
		try {
			
		// The tag holds the row index as text, e.g. "3", which is parsed and used to pick the row
		// map from items.
		parent.statusText = clickedView.getTag().toString();
		parent.selectedIndex = Integer.parseInt(parent.statusText);
		HashMap<String, String> map = parent.items.get(parent.selectedIndex);
		parent.beneficiaryCode = map.get("BEN_CODE");
		parent.beneficiaryName = map.get("BEN_SL");
		parent.beneficiaryIfsc = map.get("STATUS");

		// These static fields are shared by every adapter instance; the name slot takes BEN_CODE
		// and the account slot BEN_SL.
		BeneficiaryListAdapter.selectedName = map.get("BEN_CODE");
		BeneficiaryListAdapter.selectedAccount = map.get("BEN_SL");

		String msg = "";

		// Codes 1, 2, 3 and 7 share one layout built from ACCOUNT_NUMBER and IFSC; "7A" and "7M"
		// are separate exact codes, so the "7" test never takes them, and any other code leaves
		// the static fields with their earlier values.
		if (map.get("TRANSFER_TYPE").equalsIgnoreCase("1")
				|| map.get("TRANSFER_TYPE").equalsIgnoreCase("2")
				|| map.get("TRANSFER_TYPE").equalsIgnoreCase("3")
				|| map.get("TRANSFER_TYPE").equalsIgnoreCase("7")) {

			BeneficiaryListAdapter.selectedCode = "lblbenefcreate1";
			BeneficiaryListAdapter.selectedSequence = "lblbenefcreate8";
			BeneficiaryListAdapter.selectedType = "lblbenefcreate2";
			BeneficiaryListAdapter.selectedStatus = map.get("ACCOUNT_NUMBER");
			BeneficiaryListAdapter.selectedMode = map.get("IFSC");

			// The code picks the shown mode name, e.g. TRANSFER_TYPE "2" stores "NEFT".
			if (map.get("TRANSFER_TYPE").equalsIgnoreCase("1")) {
                BeneficiaryListAdapter.selectedIfsc = "RTGS";
            }
			else if (map.get("TRANSFER_TYPE").equalsIgnoreCase("2")) {
                BeneficiaryListAdapter.selectedIfsc = "NEFT";
            }
			else if (map.get("TRANSFER_TYPE").equalsIgnoreCase("3")) {
                BeneficiaryListAdapter.selectedIfsc = "Within Bank";
            }
			else if (map.get("TRANSFER_TYPE").equalsIgnoreCase("7")) {
                BeneficiaryListAdapter.selectedIfsc = "IMPS";
            }

		} else if (map.get("TRANSFER_TYPE").equalsIgnoreCase("7A")) {

			BeneficiaryListAdapter.selectedCode = "lblbenefcreate1";
			BeneficiaryListAdapter.selectedSequence = "lblbenefcreate10";
			BeneficiaryListAdapter.selectedType = "lblbenefcreate2";
			BeneficiaryListAdapter.selectedIfsc = "AADHAR";
			BeneficiaryListAdapter.selectedStatus = map
					.get("PAYEE_AADHAR_NUM");
			BeneficiaryListAdapter.selectedMode = "";
		} else if (map.get("TRANSFER_TYPE").equalsIgnoreCase("7M")) {

			BeneficiaryListAdapter.selectedCode = "lblbenefcreate1";
			BeneficiaryListAdapter.selectedSequence = "lblbenefcreate11";
			BeneficiaryListAdapter.selectedType = "lblbenefcreate9";
			BeneficiaryListAdapter.selectedIfsc = "IMPS";
			BeneficiaryListAdapter.selectedStatus = map.get("PAYEE_MMID");
			BeneficiaryListAdapter.selectedMode = map.get("PAYEE_MOB_NUM");
		}
		// STATUS P or D offers activation with flag "1", and A offers deactivation with flag "2";
		// any other status keeps the raw STATUS in beneficiaryIfsc and leaves the message empty.
		if (map.get("STATUS").equalsIgnoreCase("P")
				|| map.get("STATUS").equalsIgnoreCase("D")) {

			parent.beneficiaryIfsc = "1";
			msg = "Do you want to activate beneficiary transfer type ?";

		} else if (map.get("STATUS").equalsIgnoreCase("A")) {

			parent.beneficiaryIfsc = "2";
			msg = "Do you want to deactivate beneficiary transfer type ?";
		}

		// The dialog is not cancelable, so Back or a touch outside won't close it and the user
		// must press Yes or No.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					parent.activity);
			builder.setMessage(msg)
					.setTitle(
							parent.context.getResources().getString(
									R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Yes",
							new BenefTypeConfirmListener(this));
			builder.setNegativeButton("No",
					new BenefTypeDismissListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
		}

		// Asks the list to redraw its rows once the selection fields have been updated.
		parent.notifyDataSetChanged();
		}catch (Exception e){
		}

	}

}
