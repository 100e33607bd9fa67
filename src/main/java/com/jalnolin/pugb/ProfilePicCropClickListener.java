package com.jalnolin.pugb;

import android.view.View;

class ProfilePicCropClickListener implements View.OnClickListener {
	
	final ProfilePicCapture capture;
	
	ProfilePicCropClickListener(ProfilePicCapture capture) {
		this.capture = capture;
	}

	@Override
	public void onClick(View v) {
		// Calls a with the view's current crop shape and two zeros.
		capture.cropView.a(capture.cropView.getCropShape(), 0, 0);
	}

}
