/*
 * Opens the question dialog when a touch lifts and consumes that event; any other action, or an
 * exception while opening the dialog, returns false.
 */
package com.jalnolin.pugb;

import android.view.MotionEvent;
import android.view.View;

class ResetSqaTouchListener implements View.OnTouchListener{

	 final RESETSQA screen;
	 
	 ResetSqaTouchListener(RESETSQA screen) {
		 this.screen = screen;
	 }

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
	
		try{
			
			if(arg1.getAction() == MotionEvent.ACTION_UP) {
				screen.showQuestionDialog();
				return true;
			}
			
		}catch(Exception e){}

		return false;
	}

}
