/*
 * Gives each subclass test a phone already logged in with MPIN 1234, and a way to reach any
 * service screen. A main-screen header opens the service menu, an entry is tapped by its name, and
 * the screen it starts is opened and returned.
 */
package com.jalnolin.pugb;

import org.junit.Before;

import android.app.Activity;

import com.mobile.banking.MenuService;

/** A phone logged in with the MPIN, and the service menus its main screen's headers open. */
public abstract class LoggedInTest extends RegisteredPhoneTest {

    MainActivity main;

    @Before
    public void logIn() {
        main = phone.login("1234");
    }

    <T extends Activity> T fromMenu(int menuButton, String entry, Class<T> screen) {
        // Each step follows the screen that was actually started, so a wrong entry or a refusal
        // dialog fails in phone.follow rather than at a later assertion.
        Phone.click(main, menuButton);
        MenuService menu = phone.follow(main, MenuService.class);
        Phone.tapMenu(menu, entry);
        return phone.follow(menu, screen);
    }

    <T extends Activity> T banking(String entry, Class<T> screen) {
        return fromMenu(R.id.txt_banking, entry, screen);
    }

    <T extends Activity> T imps(String entry, Class<T> screen) {
        return fromMenu(R.id.txt_impsmenu, entry, screen);
    }

    <T extends Activity> T requests(String entry, Class<T> screen) {
        return fromMenu(R.id.txt_request, entry, screen);
    }

    <T extends Activity> T settings(String entry, Class<T> screen) {
        return fromMenu(R.id.txt_settings, entry, screen);
    }
}
