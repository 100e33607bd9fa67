/*
 * Empties the static QPaythptrfConfirm.otpText field when run, leaving busy and the reference text
 * as they are.
 */
package com.brilavex.service;

class QPaythptrfConfirmClearTextRunnable implements Runnable
{
    final QPaythptrfConfirm confirm;

    QPaythptrfConfirmClearTextRunnable(QPaythptrfConfirm qPaythptrfConfirm)
    {
        this.confirm = qPaythptrfConfirm;
    }

    public void run()
    {
        QPaythptrfConfirm.otpText.setText("");
    }
}
