/*
 * Shows a message fixed at construction in RegisterScreen's message dialog, reaching the screen
 * through its ValidateCustomerTask owner.
 */
package com.jalnolin.pugb;

class RegisterScreenMessageRunnable implements Runnable {

    final RegisterScreen.ValidateCustomerTask owner;
    final String message;

    RegisterScreenMessageRunnable(RegisterScreen.ValidateCustomerTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.screen.showMessageDialog(message);
    }
}
