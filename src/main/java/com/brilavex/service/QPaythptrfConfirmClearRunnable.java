/*
 * On the UI thread, clears busy, empties the OTP field and shows the current otpRef value in the
 * reference field.
 */
package com.brilavex.service;

class QPaythptrfConfirmClearRunnable implements Runnable
{
    final QPaythptrfConfirm confirm;

    QPaythptrfConfirmClearRunnable(QPaythptrfConfirm qPaythptrfConfirm)
    {
        this.confirm = qPaythptrfConfirm;
    }

    public void run()
    {
        this.confirm.busy = false;
        QPaythptrfConfirm.otpText.setText("");
        QPaythptrfConfirm.refNoText.setText(QPaythptrfConfirm.otpRef);
    }
}
