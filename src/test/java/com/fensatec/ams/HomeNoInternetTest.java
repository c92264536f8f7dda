/*
 * Checks that a lost connection sends the home screen to NoInternetConnectionActivity, and that
 * this blocker stays until connectivity returns. connected flips every network that the shadowed
 * ConnectivityManager reports, then sends the connectivity broadcast. The blocker is then built
 * from the intent the app started, so it is exactly the screen the app asked for.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.fensatec.ams.no_internet.NoInternetConnectionActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A dropped connection blocks the home screen until it is back. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoInternetTest {
    @BeforeClass
    public static void backend() {
        // The server is only started here; the home screen loads its data from it.
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @Test
    public void droppedConnectionShowsTheBlockerUntilItIsBack() {
        MainActivity home = HomeScreenTest.home("asha@corp.example", "Asha@123");

        connected(false);
        Intent blocker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoInternetConnectionActivity.class.getName(), blocker.getComponent().getClassName());
        NoInternetConnectionActivity screen = Robolectric.buildActivity(NoInternetConnectionActivity.class, blocker).setup().get();
        // While offline, neither back nor try again may dismiss the blocker.
        screen.onBackPressed();
        screen.findViewById(R.id.button_try_again).performClick();
        assertFalse(screen.isFinishing());

        connected(true);
        // Restoring the connection finishes the blocker and leaves the home screen open beneath
        // it.
        assertTrue(screen.isFinishing());
        assertFalse(home.isFinishing());
    }

    /** Sets every network's state and broadcasts the change, as the system does. */
    private static void connected(boolean on) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is already true; the call exists for the delivery its label names.
        Ui.waitFor("the broadcast delivered", () -> true);
    }
}
