/*
 * Handles a pick in the security question dialog. The clicked index selects the item text from the
 * screen's questionAdapter, which is looked up in questionMap to set questionCode and shown in
 * securityQuestionField.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class LoginOtpItemClickListener implements DialogInterface.OnClickListener
{
  LoginOtpItemClickListener(LoginOtpScreen screen)
  {
    this.screen = screen;
  }
  @Override
  public void onClick(DialogInterface dialogInterface,int which)
  {
      screen.questionCode=screen.questionMap.get(screen.questionAdapter.getItem(which));
      screen.securityQuestionField.setText(screen.questionAdapter.getItem(which));
  }
  final LoginOtpScreen screen;
}
