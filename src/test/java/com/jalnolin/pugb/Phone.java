package com.jalnolin.pugb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.service.ServerClient;
import app.session.AppConfig;
import com.brilavex.common.BaseActivity;
import stubs.bank.BankServer;

/** A phone for the tests: the bank stand-in it talks to, its device state, and ways to drive screens. */
public class Phone {

    public final BankServer bank;
    final java.util.Map<Activity, ActivityController<?>> screens = new java.util.HashMap<>();

    public Phone(int port) throws Exception {
        bank = new BankServer(new File("stubs/data"), port);
        bank.start();
        AppConfig.primaryUrl = "http://127.0.0.1:" + bank.port() + "/";
        AppConfig.websiteUrl = AppConfig.primaryUrl;
        ServerClient.httpClient = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    public void stop() {
        bank.stop();
    }

    /** The device id that the app keeps once it has made one, as a phone that was set up before has it. */
    public void deviceId(String id) {
        BaseActivity.saveSecret(RuntimeEnvironment.getApplication(), id);
    }

    public <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        controller.setup();
        screens.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the given one started last, with the intent the app built. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = waitForStart(from);
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = shown == null ? null : (TextView) shown.findViewById(android.R.id.message);
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + next
                    + (message == null ? "" : "; the screen says: " + message.getText()));
        }
        return launch(expected, next);
    }

    /** The user leaves the screen and comes back to it. */
    public void leaveAndReturn(Activity screen) {
        screens.get(screen).pause().stop().restart().start().resume();
        idle();
    }

    /** Lets the app's background tasks finish and their results reach the screen. */
    public static void idle() {
        int quiet = 0;
        for (int i = 0; i < 800 && quiet < 4; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
            java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            boolean working = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty();
            quiet = shadowOf(Looper.getMainLooper()).isIdle() && !working ? quiet + 1 : 0;
        }
    }

    public static Intent waitForStart(Activity from) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** The message of the dialog shown last. */
    public static String message() {
        return ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Touches the security question field and picks the question at the given place in its list. */
    public static void pickQuestion(Activity screen, int position) {
        screen.findViewById(R.id.secreatQuest).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** MpinScreen: the new MPIN and TPIN twice each, then OK on "registered" (checkIMEI) leads to the login. */
    public LoginScreen setPins(MpinScreen pins, String mpin, String tpin) {
        type(pins, R.id.newMpin_edittext, mpin);
        type(pins, R.id.confMpin_edittext, mpin);
        type(pins, R.id.newTranMpin_edittext, tpin);
        type(pins, R.id.confTranMpin_edittext, tpin);
        click(pins, R.id.btnLogin);
        if (!message().startsWith("User Successfully Registered")) {
            throw new AssertionError("not registered: " + message());
        }
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return follow(pins, LoginScreen.class);
    }

    /** Logs in with the MPIN on the device this phone has, and returns the main screen. */
    public MainActivity login(String mpin) {
        LaunchScreen launch = launch(LaunchScreen.class, new Intent());
        click(launch, R.id.login);
        LoginScreen login = follow(launch, LoginScreen.class);
        type(login, R.id.mpin_edittext, mpin);
        click(login, R.id.btnLogin);
        return follow(login, MainActivity.class);
    }

    /** The service menu: taps the entry of that name, opening its category first when it is in one. */
    public static void tapMenu(Activity menu, String name) {
        android.widget.ExpandableListView list = menu.findViewById(R.id.serviceGrideExp);
        android.widget.ExpandableListAdapter entries = list.getExpandableListAdapter();
        for (int g = 0; g < entries.getGroupCount(); g++) {
            long packed = android.widget.ExpandableListView.getPackedPositionForGroup(g);
            if (!((String) entries.getGroup(g)).split("\\|")[2].equals(name)) {
                for (int c = 0; c < entries.getChildrenCount(g); c++) {
                    if (((String) entries.getChild(g, c)).split("\\|")[2].equals(name)) {
                        list.expandGroup(g);
                        packed = android.widget.ExpandableListView.getPackedPositionForChild(g, c);
                    }
                }
                if (android.widget.ExpandableListView.getPackedPositionType(packed) != android.widget.ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    continue;
                }
            }
            list.performItemClick(null, list.getFlatListPosition(packed), 0);
            idle();
            return;
        }
        throw new AssertionError("no menu entry " + name);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view that shows that text. */
    public static void clickText(Activity screen, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }
}
