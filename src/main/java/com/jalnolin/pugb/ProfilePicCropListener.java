package com.jalnolin.pugb;

import android.view.View;

class ProfilePicCropListener implements View.OnClickListener {
	
	final ProfilePicCapture capture;
	
	ProfilePicCropListener(ProfilePicCapture capture) {
		this.capture = capture;
	}

	@Override
	public void onClick(View v) {
		// Each click calls a with the fixed value 90.
		capture.cropView.a(90);
	}

}
