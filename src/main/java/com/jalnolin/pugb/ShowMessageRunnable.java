/*
 * Runs on the UI thread to show RegisterMobile's static errorMessage in an Ok dialog.
 */
package com.jalnolin.pugb;

final class ShowMessageRunnable implements Runnable
{
    final RegisterMobile registerMobile;

    ShowMessageRunnable(RegisterMobile mobile)
    {
        registerMobile = mobile;
    }

    @Override
    public void run()
    {
        registerMobile.showOkDialog(RegisterMobile.errorMessage);
    }
}
