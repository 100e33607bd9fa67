/*
 * Opens the screen's security question dialog when a touch on the view is released, consuming that
 * event. Other actions, or an exception while showing the dialog, return false so the event is not
 * consumed.
 */
package com.jalnolin.pugb;

import android.view.MotionEvent;
import android.view.View;

class LoginOtpTouchListener implements View.OnTouchListener
{
  LoginOtpTouchListener(LoginOtpScreen screen)
  {
    this.screen = screen;
  }
  @Override
  public boolean onTouch(View view,MotionEvent e)
  {
    try
    {
        if(e.getAction()==MotionEvent.ACTION_UP)
        {
                screen.showSecurityQuestionDialog();
                return true;
        }
     }
    catch(Exception ex)
    {
        
    }
    return false;
  }
  final LoginOtpScreen screen;
}
