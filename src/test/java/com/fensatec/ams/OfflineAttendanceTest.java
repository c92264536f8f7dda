/*
 * Exercises offline attendance: switching to offline from the profile, relaunching through the
 * login screen with the offline flag saved, and marking in and out into the local Room table. It
 * also covers syncing stored rows to the test server and going back online. A location fix is set
 * through AttendanceMarkTest before marking. rows() reads the table on a background thread while
 * the main looper idles. Two sync tests step the looper one task at a time to store a mark between
 * an upload and its reply, and check that this mark outlives the delete that follows the sync.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
import com.fensatec.database_room.LocalAttendanceDB;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineAttendanceTest {
    @BeforeClass
    public static void backend() {
        // Starts the test server once for the class.
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        // The geofence list is static; a fresh empty list keeps fences from an earlier test out of
        // the mark checks.
        Application.geofenceDataLists = new ArrayList<>();
        // Location permissions are granted up front, so the offline screen can get a fix without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void switchedOfflineTheDayIsMarkedInThenOutSyncedAndOnlineAgain() throws Exception {
        MainActivity home = Session.home("asha@corp.example", "Asha@123");
        home.findViewById(R.id.userProfileImage).performClick();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.button_switch).performClick();
        // Confirming the switch makes the profile finish and start the offline screen.
        AttendanceMarkTest.answer(true);
        Ui.waitFor("the offline screen", profile::isFinishing);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(OfflineMainActivity.class.getName(), next.getComponent().getClassName());
        // The fix is set before the offline screen is built, so the marks that follow have a
        // position.
        AttendanceMarkTest.fix(28.6270, 77.3760, false);
        OfflineMainActivity offline = Robolectric.buildActivity(OfflineMainActivity.class, next).setup().get();

        mark(offline);
        List<LocalAttendanceDB> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("1101", rows.get(0).getEmployeeDeviceId());
        // The first mark makes one row whose out time is still the "NOP" placeholder.
        assertEquals("NOP", rows.get(0).getOutTime());
        mark(offline);
        rows = rows();
        // The second mark fills the same row instead of adding one.
        assertEquals(1, rows.size());
        assertNotEquals("NOP", rows.get(0).getOutLatLocal());

        offline.findViewById(R.id.button_sync).performClick();
        AttendanceMarkTest.waitForDialog("Sync Data");
        AttendanceMarkTest.answer(true);
        // Rows are deleted only after the server accepts them, so an empty table means the sync
        // went through.
        Ui.waitFor("the rows synced and deleted", () -> rows().isEmpty());
        JSONArray punches = Backend.server().records("punches");
        int synced = 0;
        for (int i = 0; i < punches.length(); i++) {
            JSONObject punch = punches.getJSONObject(i);
            // Counts only offline punches of user 101, so other punches on the shared server are
            // ignored; the in and out marks make two.
            synced += punch.getString("Via").equals("Offline") && punch.getInt("UserId") == 101 ? 1 : 0;
        }
        assertEquals(2, synced);

        offline.findViewById(R.id.button_online).performClick();
        AttendanceMarkTest.waitForDialog("Go To Online");
        AttendanceMarkTest.answer(true);
        assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        // Going online clears the saved offline flag.
        assertFalse(Application.getSaveBool("IsOffline", offline));
    }

    @Test
    public void theRecordsListShowsTheStoredDayAndSyncsIt() throws Exception {
        OfflineMainActivity offline = relaunchedOffline("asha@corp.example", "Asha@123");
        mark(offline);

        ListOffline list = openList(offline);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Ui.waitFor("one row", () -> rows.getChildCount() == 1);
        // The row shows today's date as the app formats it.
        assertTrue(AttendanceMarkTest.texts(rows).contains(Application._appContext.getCurrentdateUsingCalendar1()));

        // On this list, edit_leave starts the sync; after confirming, a dialog reports how many
        // records were sent.
        list.findViewById(R.id.edit_leave).performClick();
        AttendanceMarkTest.answer(true);
        AttendanceMarkTest.waitForDialog("1 attendance records synced");
        assertTrue(rows().isEmpty());
        AttendanceMarkTest.answer(true);
        // Closing the result dialog also finishes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aMarkStoredWhileASyncIsOnItsWayIsKeptForTheNext() throws Exception {
        OfflineMainActivity offline = relaunchedOffline("asha@corp.example", "Asha@123");
        mark(offline);
        ListOffline list = openList(offline);
        list.findViewById(R.id.edit_leave).performClick();
        LocalAttendanceDB second = storedWhileTheSyncIsOnItsWay("2026-12-18T18:00:00");
        // Only the row that was sent is counted and deleted; the mark stored in between stays.
        AttendanceMarkTest.waitForDialog("1 attendance records synced");
        List<LocalAttendanceDB> kept = rows();
        assertEquals(1, kept.size());
        assertEquals(second.getSerInDateTime(), kept.get(0).getSerInDateTime());
        AttendanceMarkTest.answer(true);

        offline.findViewById(R.id.button_sync).performClick();
        AttendanceMarkTest.waitForDialog("Sync Data");
        LocalAttendanceDB third = storedWhileTheSyncIsOnItsWay("2026-12-18T19:00:00");
        // The next sync sends that kept row and again keeps the one stored while it ran.
        Ui.waitFor("the second mark synced, the third kept", () -> rows().size() == 1 && rows().get(0).getSerInDateTime().equals(third.getSerInDateTime()));
    }

    @Test
    public void aForcedLogoutDuringTheSyncEndsTheSessionAndOfflineMode() throws Exception {
        OfflineMainActivity offline = relaunchedOffline("asha@corp.example", "Asha@123");
        mark(offline);
        // The server now answers with code 301, which ends the session during the sync.
        Backend.server().forceLogoutCode("301");

        offline.findViewById(R.id.button_sync).performClick();
        AttendanceMarkTest.waitForDialog("Sync Data");
        AttendanceMarkTest.answer(true);
        Ui.waitFor("the login screen", offline::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Application.getSaveBool("IsOffline", offline));
        // The unsent row stays in the table even though the session ended.
        assertEquals(1, rows().size());
        assertEquals(0, AttendanceMarkTest.users());
    }

    @Test
    public void withNothingStoredThereIsNothingToListOrSync() {
        OfflineMainActivity offline = relaunchedOffline("asha@corp.example", "Asha@123");

        // With an empty table the list button shows a dialog instead of opening the list, and sync
        // has nothing to send.
        offline.findViewById(R.id.button_list).performClick();
        AttendanceMarkTest.waitForDialog("No Record Found!");
        AttendanceMarkTest.answer(true);
        offline.findViewById(R.id.button_sync).performClick();
        AttendanceMarkTest.waitForDialog("No attendance record left to sync");
    }

    @Test
    public void anOfflineMarkNeedsAFixAndWithTheRuleAPlaceInsideAFenceAfterARestart() throws Exception {
        // Turns on the fence rule for employee 102 on the server.
        Backend.server().employee(102).put("IsMarkAttInGeofence", true);
        MainActivity home = Session.home("kiran@corp.example", "Kiran@123");
        Ui.waitFor("the geofences of home", () -> Application.geofenceDataLists.size() == 2);
        // Emptying the list is the restart: the offline screen cannot count on the fences home
        // loaded.
        Application.geofenceDataLists = new ArrayList<>(); // the process started again: home's list is gone
        OfflineMainActivity offline = relaunch(home).get();

        offline.findViewById(R.id.button_submit).performClick();
        // Without a fix, the mark is refused with a snackbar.
        assertTrue(AttendanceMarkTest.snackbars(offline).contains("Unable to get location"));

        AttendanceMarkTest.fix(28.6400, 77.3760, false);
        offline.findViewById(R.id.button_submit).performClick();
        assertTrue(AttendanceMarkTest.snackbars(offline).contains("You are not authorized to mark attendance from current location"));
        // A fix outside every fence is refused, and nothing is stored.
        assertTrue(rows().isEmpty());

        AttendanceMarkTest.fix(28.6270, 77.3760, false);
        mark(offline);
        // Inside a fence, the row keeps that fence's id.
        assertEquals("5", rows().get(0).getGeofenceId());
    }

    // ---------------------------------------------------------------- steps

    /** After a session on home, the app is started again in offline mode, as the launcher does. */
    private static OfflineMainActivity relaunchedOffline(String email, String password) {
        // The fix is set before the relaunch, so the wait inside mark can succeed.
        AttendanceMarkTest.fix(28.6270, 77.3760, false);
        return relaunch(Session.home(email, password)).get();
    }

    private static ActivityController<OfflineMainActivity> relaunch(MainActivity home) {
        // The saved flag is what makes the login screen finish itself and start the offline
        // screen.
        Application.saveBool("IsOffline", true, home);
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.waitFor("the launcher's choice", launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(OfflineMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OfflineMainActivity.class, next).setup();
    }

    /** Opens the stored records' list from the offline screen. */
    private static ListOffline openList(OfflineMainActivity offline) {
        offline.findViewById(R.id.button_list).performClick();
        // The list is started after a background step, so the test waits until an intent is
        // recorded.
        Ui.waitFor("the list opened", () -> shadowOf(offline).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ListOffline.class, shadowOf(offline).getNextStartedActivity()).setup().get();
    }

    /** Taps "Mark attendance", confirms, and closes the thank-you note. */
    private static void mark(OfflineMainActivity offline) {
        // A mark needs a current location, so the test waits until the app holds one.
        Ui.waitFor("a fix", () -> Application._appContext.mCurrentLocation != null);
        offline.findViewById(R.id.button_submit).performClick();
        AttendanceMarkTest.answer(true);
        AttendanceMarkTest.waitForDialog("Your attendance marked successfully.");
        AttendanceMarkTest.answer(true);
    }

    /**
     * Confirms the sync dialog, runs the main looper a task at a time until the upload is sent and
     * its reply not yet handled, and stores a mark of this server time then; returns it.
     */
    private static LocalAttendanceDB storedWhileTheSyncIsOnItsWay(String at) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Stops as soon as the progress dialog shows, one task at a time, so the handler of the
        // upload's reply has not run yet.
        Ui.stepUntil("the upload sent", () -> AttendanceMarkTest.texts(ShadowDialog.getLatestDialog()).contains("Please wait"));
        // The date is the first ten characters of the server time and the time is everything after
        // the separator at index 10; the device id matches the rows the marks above create.
        LocalAttendanceDB mark = new LocalAttendanceDB("1101", "28.627", "NOP", "77.376", "NOP", at.substring(0, 10),
                at, "NOP", at.substring(11), "NOP", "", "");
        // Room refuses queries on the main thread by default, so the insert runs on its own thread
        // and join waits for it to end.
        Thread store = new Thread(() -> Application.getDatabaseObject().getLocalAttDao().insertAll(mark));
        store.start();
        store.join();
        return mark;
    }

    private static List<LocalAttendanceDB> rows() {
        List<LocalAttendanceDB> rows = new ArrayList<>();
        boolean[] done = {false};
        // The query runs on AsyncTask's background executor while waitFor idles the looper; the
        // flag is a one-element array because a lambda can only capture effectively final locals.
        AsyncTask.execute(() -> {
            rows.addAll(Application.getDatabaseObject().getLocalAttDao().getAllRecords());
            done[0] = true;
        });
        Ui.waitFor("the LocalAttendanceDB rows", () -> done[0]);
        return rows;
    }
}
