package com.jalnolin.pugb;

import android.view.View;

class ProfilePicCropListener implements View.OnClickListener {
	
	final ProfilePicCapture capture;
	
	ProfilePicCropListener(ProfilePicCapture capture) {
		this.capture = capture;
	}

	@Override
	public void onClick(View v) {
		// Each click turns the picture by 90 degrees.
		capture.cropView.rotateImage(90);
	}

}
