/*
 * Drives the attendance-marking screen end to end under Robolectric against the shared replacement
 * backend. Each test logs in through Session, opens MarkAttendenceActivity from the home tab,
 * feeds it simulated GPS fixes, swipes the mark button and answers dialogs, then checks the
 * punches the backend recorded. The steps at the bottom keep the order every test needs: a fix,
 * then a wait for the address, then the swipe. Server-side flags and forced-logout codes are set
 * before the screen reads them.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.ebanx.swipebtn.SwipeButton;
import com.fensatec.common.Application;
import com.fensatec.models.MonthlyStats;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import java.time.LocalDate;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttendanceMarkTest {
    @BeforeClass
    public static void backend() {
        // This runs before any test touches the app, so ApiCalls reads this server's URL when it
        // first loads.
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        // The fence list is a static that outlives each test. It is cleared so fences loaded for
        // one user cannot leak into the next test.
        Application.geofenceDataLists = new ArrayList<>();
        // Permissions are granted up front so the screen can ask for location updates without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void selfMarkIsStoredAndTheHomeCalendarShowsToday() throws Exception {
        MarkAttendenceActivity mark = openFromHome("asha@corp.example", "Asha@123").get();
        fix(28.6270, 77.3760, false);
        waitForAddress(mark);

        swipe(mark);
        answer(true);
        Ui.waitFor("back home", mark::isFinishing);

        Intent home = shadowOf(mark).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        JSONObject punch = lastPunch();
        // UserId and CreatedById both being 101 marks a self punch: the employee created it for
        // herself.
        assertEquals(101, punch.getInt("UserId"));
        assertEquals(101, punch.getInt("CreatedById"));
        // The backend keeps Latitude as a string, so it is parsed and compared with the fix's
        // 28.6270 within 1e-6.
        assertEquals(28.627, Double.parseDouble(punch.getString("Latitude")), 1e-6);

        // Opening home with the intent the mark screen started makes it reload the monthly stats
        // that the calendar shows.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        String today = LocalDate.now().toString();
        // LocalDate.toString gives yyyy-MM-dd, so startsWith matches a date-time string for today.
        // The first day with that date decides, and the wait goes on until it reads present.
        Ui.waitFor("today in the calendar", () -> {
            for (MonthlyStats day : Application.monthlyStats) {
                if (day.getAttendanceDate().startsWith(today)) {
                    return day.isPresent();
                }
            }
            return false;
        });
    }

    @Test
    public void aSecondVisitAfterAMoveSendsTheNewPlace() throws Exception {
        MainActivity main = Session.home("asha@corp.example", "Asha@123");
        // The first visit gets a fix at one place and is closed without marking. It is fully
        // destroyed, so its listeners are gone before the move.
        ActivityController<MarkAttendenceActivity> first = openTab(main);
        fix(28.6105, 77.3621, false);
        waitForAddress(first.get());
        first.get().onBackPressed();
        first.pause().stop().destroy();

        // The device moves before the second visit, so the punch must carry 28.619 and not the
        // place of the first visit.
        fix(28.6190, 77.3702, false);
        MarkAttendenceActivity mark = openTab(main).get();
        waitForAddress(mark);
        swipe(mark);
        answer(true);
        Ui.waitFor("back home", mark::isFinishing);
        assertEquals(28.619, Double.parseDouble(lastPunch().getString("Latitude")), 1e-6);
    }

    @Test
    public void aRefusalShowsTheServersTextAndAForcedLogoutEndsTheSession() throws Exception {
        MarkAttendenceActivity mark = openFromHome("asha@corp.example", "Asha@123").get();
        fix(28.6270, 77.3760, false);
        waitForAddress(mark);
        // A punch posted straight to the server beforehand makes the app's own mark a duplicate,
        // which the server refuses.
        Backend.server().call("POST", "OutdoorAttendanceGps",
                "EmployeeDeviceId=1101&Createdbyid=101&Latitude=28.627&Longitude=77.376&Address=HQ&TimeZone=&Image=");
        int punches = Backend.server().records("punches").length();

        swipe(mark);
        answer(true);
        waitForDialog("Attendance already marked");
        assertFalse(mark.isFinishing());
        assertEquals(punches, Backend.server().records("punches").length());
        answer(true);

        // From here the server answers with code 301, which the app treats as a forced logout.
        Backend.server().forceLogoutCode("301");
        swipe(mark);
        answer(true);
        waitForDialog("You have been logged out");
        answer(true);
        Ui.waitFor("the login screen", mark::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(mark).getNextStartedActivity().getComponent().getClassName());
        // Zero UserDB rows means the stored session was deleted along with the logout.
        assertEquals(0, users());
    }

    @Test
    public void aMockLocationIsRejected() throws Exception {
        MarkAttendenceActivity mark = openFromHome("asha@corp.example", "Asha@123").get();
        fix(28.6270, 77.3760, true);
        waitForAddress(mark);
        int punches = Backend.server().records("punches").length();

        swipe(mark);

        // The dialog is read right after the swipe without any wait, and no answer is given before
        // the punch count is compared.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Invalid Location"));
        assertEquals(punches, Backend.server().records("punches").length());
    }

    @Test
    public void withTheGeofenceRuleOnlyAPlaceInsideAFenceIsAcceptedAndItsIdSent() throws Exception {
        // This flag makes a mark valid for employee 102 only from inside one of their geofences.
        // Home loads two such fences into the static list.
        Backend.server().employee(102).put("IsMarkAttInGeofence", true);
        MainActivity main = Session.home("kiran@corp.example", "Kiran@123");
        ActivityController<MarkAttendenceActivity> first = openTab(main);
        Ui.waitFor("the geofences of home", () -> Application.geofenceDataLists.size() == 2);
        // This point is outside both fences, so the swipe shows a snackbar and sends nothing.
        fix(28.6400, 77.3760, false);
        waitForAddress(first.get());
        int punches = Backend.server().records("punches").length();

        swipe(first.get());
        assertTrue(snackbars(first.get()).contains("Not authorized to mark your attendance from this location !"));
        assertEquals(punches, Backend.server().records("punches").length());
        first.get().onBackPressed();
        first.pause().stop().destroy();

        // a later visit, opened outside, follows a move into the fence while it is open
        fix(28.6390, 77.3580, false);
        MarkAttendenceActivity mark = openTab(main).get();
        // The You marker is red while outside and turns green once a fix falls inside a fence.
        // googleMap is null until the map is ready, hence the null check.
        Ui.waitFor("a red marker", () -> mark.googleMap != null
                && youMarker(mark.googleMap).getIcon().getResourceId() == R.mipmap.location_red);
        fix(28.6270, 77.3760, false);
        Ui.waitFor("a green marker", () -> mark.googleMap != null
                && youMarker(mark.googleMap).getIcon().getResourceId() == R.mipmap.location_green);
        swipe(mark);
        answer(true);
        Ui.waitFor("back home", mark::isFinishing);
        assertEquals(102, lastPunch().getInt("UserId"));
        assertEquals(28.627, Double.parseDouble(lastPunch().getString("Latitude")), 1e-6);
        // The id of the fence holding the point is sent as GeoFenceId, a string.
        assertEquals("5", lastPunch().getString("GeoFenceId"));
    }

    @Test
    public void aPhotoIsNeededWhereTheEmployeeMustShowOne() throws Exception {
        // With IsAttendanceImage on, the first swipe is refused until a photo is taken.
        Backend.server().employee(101).put("IsAttendanceImage", true);
        MarkAttendenceActivity mark = openFromHome("asha@corp.example", "Asha@123").get();
        fix(28.6270, 77.3760, false);
        waitForAddress(mark);

        swipe(mark);
        assertTrue(snackbars(mark).contains("Please take pic to mark attendance."));

        mark.findViewById(R.id.button_getUserImage).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(mark).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result is faked with a 120 by 160 bitmap in the data extra, where
        // ACTION_IMAGE_CAPTURE returns its thumbnail when no output URI is given.
        shadowOf(mark).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        swipe(mark);
        answer(true);
        Ui.waitFor("back home", mark::isFinishing);
        assertTrue(lastPunch().getBoolean("Image"));
    }

    @Test
    public void aSupervisorMarksATeamMemberAndStaysForTheNext() throws Exception {
        // The supervisor (100) must show a photo for his own mark. The team mark below goes
        // through without one.
        Backend.server().employee(100).put("IsAttendanceImage", true);
        ActivityController<MarkAttendenceActivity> screen = openFromHome("ravi@corp.example", "Ravi@123");
        MarkAttendenceActivity mark = screen.get();
        fix(28.6270, 77.3760, false);
        waitForAddress(mark);

        // Switching to the team section shows the select-team button, whose click starts
        // MyTeamsActivity.
        mark.findViewById(R.id.layout_self_team_section).performClick();
        mark.findViewById(R.id.btnSelectTeam).performClick();
        Intent pick = shadowOf(mark).getNextStartedActivity();
        assertEquals(MyTeamsActivity.class.getName(), pick.getComponent().getClassName());
        // The mark screen is paused while the picker is on top and resumed after the picker
        // finishes, as on a device. The chosen name is checked only after that resume.
        screen.pause();
        MyTeamsActivity team = Robolectric.buildActivity(MyTeamsActivity.class, pick).setup().get();
        RecyclerView list = team.findViewById(R.id.recyclerViewTeam);
        Ui.waitFor("the team list", () -> list.getChildCount() == 2);
        // Clicks the row whose name matches. Making a choice finishes the picker at once.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textViewUsername)).getText().toString().equals("Kiran Das")) {
                row.findViewById(R.id.main_layout).performClick();
            }
        }
        assertTrue(team.isFinishing());
        screen.resume();
        waitForAddress(mark);
        assertEquals("Kiran Das", ((TextView) mark.findViewById(R.id.tv_selectTeam)).getText().toString());

        swipe(mark);
        answer(true);
        // UserId 102 created by 100 is the team member's mark made by the supervisor. The screen
        // stays open for the next one.
        Ui.waitFor("the mark for Kiran", () -> {
            JSONObject punch = lastPunch();
            return punch.optInt("UserId") == 102 && punch.optInt("CreatedById") == 100;
        });
        assertFalse(mark.isFinishing());

        // back on self, the supervisor's own photo rule holds again
        Ui.waitFor("the mark done", () -> mark.getString(R.string.mark_attendance_success).equals(ShadowToast.getTextOfLatestToast()));
        mark.findViewById(R.id.layout_self_team_section).performClick();
        swipe(mark);
        assertTrue(snackbars(mark).contains("Please take pic to mark attendance."));
    }

    // ---------------------------------------------------------------- steps

    /** Logs in, waits for the home screen and taps its "Mark Attendance" tab. */
    static ActivityController<MarkAttendenceActivity> openFromHome(String email, String password) {
        return openTab(Session.home(email, password));
    }

    /** Taps the home screen's "Mark Attendance" tab. */
    static ActivityController<MarkAttendenceActivity> openTab(MainActivity main) {
        main.findViewById(R.id.rellay_tab_mark_attendance).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tab opened nothing", next);
        assertEquals(MarkAttendenceActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the intent the tab
        // started.
        return Robolectric.buildActivity(MarkAttendenceActivity.class, next).setup();
    }

    /**
     * Sends one GPS fix to every listener through Robolectric's LocationManager shadow. The fix
     * has 5 m accuracy and the current wall and elapsed time, and mock sets the location's mock
     * flag.
     */
    static void fix(double latitude, double longitude, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Idling the main looper delivers the fix to the listeners before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForAddress(MarkAttendenceActivity mark) {
        TextView address = mark.findViewById(R.id.user_current_address);
        // The looked-up address for these test fixes contains Unnamed Road. Seeing it means the
        // fix reached the screen and the address lookup has finished.
        Ui.waitFor("an address", () -> address.getText().toString().contains("Unnamed Road"));
    }

    /**
     * toggleState acts as a completed swipe, without any touch events.
     */
    static void swipe(MarkAttendenceActivity mark) {
        ((SwipeButton) mark.findViewById(R.id.swipe_btn)).toggleState();
    }

    static void waitForDialog(String text) {
        Ui.waitFor("a dialog saying " + text, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog()).contains(text));
    }

    /** The number of stored sessions (UserDB rows). */
    static int users() {
        // -1 means not read yet. Room refuses queries on the main thread, so the count is read on
        // AsyncTask's executor while the wait polls for it.
        int[] count = {-1};
        AsyncTask.execute(() -> count[0] = Application.getDatabaseObject().getUserhelperDao().getAllRecords().size());
        Ui.waitFor("the UserDB rows", () -> count[0] >= 0);
        return count[0];
    }

    /** Answers the dialog on top: the positive button, or the negative one. */
    static void answer(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog is on top. After the click it waits for the dialog to
        // close, so the next step sees the screen and not the dialog.
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        ((AlertDialog) dialog).getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        Ui.waitFor("the dialog closed", () -> !dialog.isShowing());
    }

    /** All the texts a dialog shows. */
    static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** All the texts shown in a view and its children. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks the views depth first, one line per TextView. Buttons are TextViews too, so their
     * labels are included.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static JSONObject lastPunch() {
        try {
            JSONArray punches = Backend.server().records("punches");
            // On an empty list getJSONObject(-1) throws, which surfaces as a test failure through
            // the AssertionError.
            return punches.getJSONObject(punches.length() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the snackbars shown on a screen. */
    static String snackbars(Activity activity) {
        // Idles first so a snackbar queued by the last action is in the window before the views
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        snackbarTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void snackbarTexts(View view, StringBuilder out) {
        // Matches by Material's snackbar_text id instead of by type, so only snackbar messages are
        // collected.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                snackbarTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static Marker youMarker(GoogleMap map) {
        // Returns the last marker titled You, or null when the map has none yet.
        Marker you = null;
        for (Marker marker : map.getMarkers()) {
            if ("You".equals(marker.getTitle())) {
                you = marker;
            }
        }
        return you;
    }
}
