/*
 * Dialog button handler that finishes the MmidView activity on any button press, whichever button
 * index is passed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class MmidViewCloseDialogListener implements
				DialogInterface.OnClickListener 
	{
		final MmidView mmidView;

		MmidViewCloseDialogListener(MmidView MmidView){
			mmidView = MmidView;
		}

		public void onClick(DialogInterface dialogInterface,
				int i) {
			mmidView.finish();
		}
	}
