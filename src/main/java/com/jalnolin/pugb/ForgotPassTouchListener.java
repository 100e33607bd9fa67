/*
 * Touch listener that opens the question picker when the finger lifts and consumes that event; any
 * other action, or an exception from the picker, falls through and returns false.
 */
package com.jalnolin.pugb;

import android.view.MotionEvent;
import android.view.View;

class ForgotPassTouchListener implements View.OnTouchListener{

	 final ForgotPassOtpScreen screen;
	 
	 ForgotPassTouchListener(ForgotPassOtpScreen screen) {
		 this.screen = screen;
	 }

	 @Override
	 public boolean onTouch(View arg0, MotionEvent arg1) {
	 	
	 	try{
	 		
	 		if(arg1.getAction() == MotionEvent.ACTION_UP) {
	 			screen.showQuestionPicker();
	 			return true;
	 		}
	 		
	 	}catch(Exception e){

	 	}
	 	return false;
	 }

}
