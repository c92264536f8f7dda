/*
 * Puts the app and the backend into a known state and signs users in the way a person would. reset
 * must run before each test. login fills and submits the LoginActivity form and waits for that
 * activity to finish. home adds building MainActivity and calling userInfo, which waits until the
 * UserInfo data is stored and the serial tasks that follow it have run.
 */
package com.fensatec.ams;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.EditText;
import com.fensatec.common.Application;
import com.fensatec.database_room.AppDatabase;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: a clean start and a login through the launcher's form. The app's Room database and
 * its static lists live as long as the test JVM, so every test starts from reset().
 */
public final class Session {
    private Session() {
    }

    /**
     * The backend back to its seed, no stored session or queued rows, past the first-run walk-through,
     * and the framework's clock (Robolectric starts it in 1970) at today, which the screens compare with.
     */
    public static void reset() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Material's SnackbarManager is a process singleton: an endless snackbar of an earlier
        // test's screen would keep this test's snackbars queued behind it
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Session.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        Backend.reset();
        AppDatabase db = Application.getDatabaseObject();
        final boolean[] done = {false};
        // Room rejects main-thread queries, so clearAllTables goes through the AsyncTask executor
        // and the test waits on the flag.
        AsyncTask.execute(() -> {
            db.clearAllTables();
            done[0] = true;
        });
        Ui.waitFor("tables cleared", () -> done[0]);
        // Application keeps these lists in static fields; new instances drop anything an earlier
        // test loaded.
        Application.userData = new ArrayList<>();
        Application.loggerData = new ArrayList<>();
        Application.locationData = new ArrayList<>();
        Application.localAttList = new ArrayList<>();
        // commit writes at once, unlike apply, so the flag is in place before the next activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstTime", false).commit();
    }

    /** Logs in with the launcher's password form, as a user does; returns once the home screen is asked for. */
    public static void login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        // The login screen finishes when it hands over to the home screen.
        Ui.waitFor("the login of " + email, login::isFinishing);
    }

    /** Logs in with the form and opens the home screen once it has handled its User/UserInfo reply. */
    public static MainActivity home(String email, String password) {
        login(email, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        userInfo();
        return main;
    }

    /**
     * Waits until the home screen has handled its User/UserInfo reply: the profile that only that
     * reply carries is loaded, and the serial AsyncTasks that store and reload it have handed their
     * results to the screen (a marker queued behind them has run, twice, since the store's result
     * queues the reload).
     */
    public static void userInfo() {
        Ui.waitFor("the home screen's User/UserInfo", () -> Application.userData.size() > 0
                && Application.userData.get(0).getEmployeeDeviceId() > 0);
        for (int i = 0; i < 2; i++) {
            final boolean[] done = {false};
            // AsyncTask.execute uses the serial executor, so each marker runs only after every
            // task queued before it.
            AsyncTask.execute(() -> done[0] = true);
            Ui.waitFor("the profile on screen", () -> done[0]);
        }
    }
}
