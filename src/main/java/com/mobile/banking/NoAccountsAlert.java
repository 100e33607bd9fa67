package com.mobile.banking;

/**
 * A transfer between own accounts needs two of them.
 */
class NoAccountsAlert implements Runnable {

    final MenuService menu;

    NoAccountsAlert(MenuService menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.showAlert("You need at least two accounts for this transfer");
    }
}
