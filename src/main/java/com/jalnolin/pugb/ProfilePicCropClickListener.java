package com.jalnolin.pugb;

import android.view.View;

class ProfilePicCropClickListener implements View.OnClickListener {
	
	final ProfilePicCapture capture;
	
	ProfilePicCropClickListener(ProfilePicCapture capture) {
		this.capture = capture;
	}

	@Override
	public void onClick(View v) {
		// Crops to the view's current shape at the picture's own size.
		capture.cropView.cropImage(capture.cropView.getCropShape(), 0, 0);
	}

}
