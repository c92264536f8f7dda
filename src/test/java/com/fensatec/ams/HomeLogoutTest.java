/*
 * Checks the ways the home screen ends a session. These are the user's own logout, which first
 * uploads the queued log and location rows; the forced logouts the backend signals with codes 301
 * to 303; and an account the backend marks as not allowed to log in from mobile. Every path must
 * finish MainActivity and leave the user, logger and location tables empty. stored reads the three
 * table counts on a background thread, and alert waits for a dialog with a given title.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import backend.BackendServer;
import com.fensatec.common.Application;
import com.fensatec.database_room.AppDatabase;
import com.fensatec.database_room.LoggerDB;
import com.fensatec.database_room.ShareLocationTrack;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from the home screen, and the logouts the server forces. */
@RunWith(RobolectricTestRunner.class)
public class HomeLogoutTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @Test
    public void logoutSendsTheQueuedRowsThenEndsTheSession() throws Exception {
        // a log line and a position fix still queued on the phone
        final boolean[] queued = {false};
        AsyncTask.execute(() -> {
            AppDatabase db = Application.getDatabaseObject();
            db.getLoggerHelperDao().insertAll(new LoggerDB("Info", "101", "Opened the leave screen", "2024-03-06 09:10:02.000"));
            db.getLocationHelperDao().insertAll(new ShareLocationTrack(28.6271, 77.3761, "Sector 62, Noida", false, "2024-03-06T09:10:02"));
            queued[0] = true;
        });
        // The rows must be queued before the home screen opens, so that the logout finds unsynced
        // data.
        Ui.waitFor("the queued rows", () -> queued[0]);
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");

        a.findViewById(R.id.button_logOut).performClick();
        // Because the queue holds rows, the unsynced-data alert comes first; confirming it sends
        // them, and the logout confirmation follows.
        alert("Unsynced Data").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alert("Logout").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor("the logout", a::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The order is users, logs and tracks, as stored fills them.
        assertEquals(Arrays.asList(0, 0, 0), stored());
        JSONArray tracks = server.records("tracks");
        // The last track is checked because the server may hold earlier ones.
        assertEquals("Sector 62, Noida", tracks.getJSONObject(tracks.length() - 1).getString("Address"));
        assertEquals("Opened the leave screen", server.records("logs").getJSONObject(0).getString("Message"));
        assertEquals("101", server.records("logouts").getJSONObject(0).getString("UserId"));
    }

    @Test
    public void serverForcedLogoutsWipeTheSession() {
        // Each pair holds a forced-logout code and the title of the alert it must raise.
        for (String[] code : new String[][]{{"301", "Logout"}, {"302", "Password Changed"}, {"303", "Service Expired"}}) {
            Session.reset();
            // Clearing the shown dialogs each round keeps an earlier round's alert from matching
            // the next title.
            ShadowDialog.reset();
            Session.login("asha@corp.example", "Asha@123");
            server.forceLogoutCode(code[0]);
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            alert(code[1]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Ui.waitFor("the logout after " + code[0], a::isFinishing);
            // The code is passed as the assertion message, so a failure names the round.
            assertEquals(code[0], Arrays.asList(0, 0, 0), stored());
        }
        // Discards the launches queued by the three rounds, which were never read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void accountWithoutMobileLoginIsSentBackToTheLogin() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        // The flag is changed after the login, so it takes effect when MainActivity starts.
        server.employee(101).put("IsMobileLogin", false);
        // Clearing the launches made during login leaves the logout's launch as the next started
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the logout", a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(0, 0, 0), stored());
    }

    /** The rows of UserDB, LoggerDB and ShareLocationTrack. */
    private static List<Integer> stored() {
        final Integer[] counts = new Integer[3];
        AsyncTask.execute(() -> {
            AppDatabase db = Application.getDatabaseObject();
            counts[1] = db.getLoggerHelperDao().getAllRecords().size();
            counts[2] = db.getLocationHelperDao().getAllRecords().size();
            // counts[0] is written last, so the wait on it covers the other two counts as well.
            counts[0] = db.getUserhelperDao().getAllRecords().size();
        });
        Ui.waitFor("the stored rows", () -> counts[0] != null);
        return Arrays.asList(counts);
    }

    /** Waits for the alert shown with this title. */
    private static AlertDialog alert(String title) {
        final AlertDialog[] found = {null};
        Ui.waitFor("the alert " + title, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
                    // A match is kept when later dialogs carry other titles; a dialog without a
                    // title view never matches.
                    found[0] = t != null && title.contentEquals(t.getText()) ? (AlertDialog) d : found[0];
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
