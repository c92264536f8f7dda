/*
 * Checks the home dashboard for a manager and for an employee: profile fields, request counts,
 * drawer entries, notice board, birthdays, holidays and today's in and out times. It also covers
 * the birthday wish sheet, voice commands, a relaunch from the stored session and
 * DashBoardTabActivity. The package-visible home helper is the entry point that the other
 * home-screen test classes share: it logs in, builds MainActivity and returns only once the
 * calendar request has run. Backend state such as punches and trips is posted before the screen
 * opens, so that the dashboard's first load includes it.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.common.Application;
import com.fensatec.database_room.UserDB;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home dashboard after a login and its drawer, a birthday wish, voice navigation, the tabbed
 * dashboard prototype.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Shared backend: tests post to it and read back the records it keeps.
     */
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
    public void managersHomeShowsProfileCountsNoticesBirthdaysHolidaysAndToday() throws Exception {
        // Ravi marked his attendance today
        server.call("POST", "OutdoorAttendanceGps", "EmployeeDeviceId=1100&Createdbyid=100&Latitude=28.627&Longitude=77.376&Address=HQ");
        JSONArray punches = server.records("punches");
        // Characters 11 to 16 of the stored timestamp are HH:mm, the form that tvInTime shows.
        String inTime = punches.getJSONObject(punches.length() - 1).getString("At").substring(11, 16);
        // and Kiran saved a trip
        server.call("POST", "Conveyance/NewPost", "{\"employeeDeviceId\":\"1102\"}");

        // The screen is opened after the posts, so its first load sees both the punch and the
        // trip.
        MainActivity a = home("ravi@corp.example", "Ravi@123");

        // User/UserInfo rewrote the session row with the profile, keeping the session values
        UserDB user = Application.userData.get(0);
        assertEquals("Ravi", user.getFirstName());
        assertEquals("Manager", user.getDesignationName());
        assertEquals("ravi@corp.example", user.getEmail());
        assertEquals("Ravi@123", user.getPassword());
        assertTrue(Application.getSaveBool("IsUser", a));
        // The sender email is saved under Application.key_sender_email as part of the profile
        // load.
        assertEquals("alerts@corp.example", Application.getSaveString(Application.key_sender_email, a));
        assertEquals("Ravi Kumar", text(a, R.id.tvLoginUsername));
        assertEquals("Manager", text(a, R.id.tvLoginUserDesignation));

        // today's in and out
        assertEquals(inTime, text(a, R.id.tvInTime));
        // With no out punch, the out time shows "00:00".
        assertEquals("00:00", text(a, R.id.tvOutTime));

        // Dashboard/EssDashboardCount: his own requests, then his team's (Kiran's leave and trip, Asha's OD)
        assertEquals("Request", text(a, R.id.tvRequestTitle));
        // The team's counts arrive after the screen opens, hence the wait; the assertions after it
        // rely on that load having finished.
        Ui.waitFor("the team's counts", () -> "1".equals(text(a, R.id.tv_leave_approve_count)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_leave_approve_count).getVisibility());
        assertEquals("1", text(a, R.id.tv_approve_od_count));
        // The tiles start on his own requests, all zero. The pending-request tab switches them to
        // the team's counts, and the my-request tab switches them back.
        assertEquals(Arrays.asList("0", "0", "0"), counts(a));
        a.findViewById(R.id.tv_pending_request).performClick();
        assertEquals(Arrays.asList("1", "1", "1"), counts(a));
        a.findViewById(R.id.tv_my_request).performClick();
        assertEquals(Arrays.asList("0", "0", "0"), counts(a));
        a.findViewById(R.id.rel_lay_conveyance_counts).performClick();
        assertEquals(ConveyanceNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the approvals in his drawer
        assertEquals(View.VISIBLE, a.findViewById(R.id.approved_leave).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.approved_od).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.comp_approved).getVisibility());
        // The leave group is expanded first because the approve item sits inside it.
        a.findViewById(R.id.leave_managemnt_title).performClick();
        a.findViewById(R.id.approved_leave).performClick();
        assertEquals(FragmentApproveLeaveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // notice board, today's birthdays (Kiran), the holidays
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rcvNoticeBoard)).getAdapter().getItemCount());
        RecyclerView birthdays = a.findViewById(R.id.rcvTodayBirthday);
        assertEquals(1, birthdays.getAdapter().getItemCount());
        // getChildAt(0) is the first row laid out, so this reads the first birthday.
        assertEquals("Kiran Das", text(birthdays.getChildAt(0), R.id.user_name));
        assertEquals("4", text(a, R.id.tv_holiday_count));
        RecyclerView holidays = a.findViewById(R.id.rcvUpcomingHoliDay);
        assertEquals(3, holidays.getAdapter().getItemCount());
        assertEquals("Founders Day", text(holidays.getChildAt(0), R.id.text_name));
    }

    @Test
    public void employeesHomeHasNoTeamRequestsNorApprovals() {
        MainActivity a = home("asha@corp.example", "Asha@123");

        assertEquals("Asha Rao", text(a, R.id.tvLoginUsername));
        assertEquals("Ravi Kumar", text(a, R.id.tv_reporting_manager));
        assertEquals("My Request", text(a, R.id.tvRequestTitle));
        assertEquals(View.GONE, a.findViewById(R.id.tv_pending_request).getVisibility());
        // her own OD request is pending
        Ui.waitFor("her counts", () -> "1".equals(text(a, R.id.tv_outdoor_count)));
        assertEquals(View.GONE, a.findViewById(R.id.approved_leave).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.approved_od).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.comp_approved).getVisibility());
    }

    @Test
    public void drawerAfterALoginShowsTheUserAndOpensApplyLeave() {
        MainActivity a = home("asha@corp.example", "Asha@123");
        View header = ((NavigationView) a.findViewById(R.id.navigation)).getHeaderView(0);
        // The header joins the first and last names with no space between them.
        assertEquals("AshaRao", text(header, R.id.tv_user_name));
        assertEquals("asha@corp.example", text(header, R.id.tv_user_email));

        Toolbar bar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every ImageButton in the toolbar is clicked; the navigation button is one of them
            // and opens the drawer.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        // the drawer slides in as frames are drawn
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        Canvas screen = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        Ui.waitFor("the drawer", () -> {
            a.getWindow().getDecorView().draw(screen);
            // Each poll draws a frame and advances the main looper by 16 ms, about one frame, so
            // the slide animation moves forward until the drawer reports it is open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        a.findViewById(R.id.leave_managemnt_title).performClick();
        // Expanding the leave group is what makes apply leave shown.
        assertTrue(a.findViewById(R.id.apply_leave).isShown());
        a.findViewById(R.id.apply_leave).performClick();
        assertEquals(ApplyLeave.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void birthdayWishReachesTheServer() throws Exception {
        MainActivity a = home("asha@corp.example", "Asha@123");
        RecyclerView birthdays = a.findViewById(R.id.rcvTodayBirthday);
        // The first birthday row's send-wish button opens a bottom sheet tagged
        // "ModalBottomSheet".
        birthdays.getChildAt(0).findViewById(R.id.tv_send_wish).performClick();
        Ui.waitFor("the wish sheet", () -> a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        View sheet = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet")).requireView();
        assertEquals("Kiran Das", text(sheet, R.id.tvUserName));

        sheet.findViewById(R.id.btn_send_wish).performClick();
        // An empty wish is refused with a toast; the trailing space belongs to the toast's text.
        assertEquals("Please write something ", ShadowToast.getTextOfLatestToast());

        ((EditText) sheet.findViewById(R.id.edt_text_wish)).setText("Happy birthday, Kiran!");
        sheet.findViewById(R.id.btn_send_wish).performClick();
        Ui.waitFor("the wish sent", () -> "Your wishes have been submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray wishes = server.records("wishes");
        assertEquals(1, wishes.length());
        JSONObject wish = wishes.getJSONObject(0);
        // The wish records the sender as CreatedById and the person whose birthday it is as
        // UserId.
        assertEquals(101, wish.getInt("CreatedById"));
        assertEquals(102, wish.getInt("UserId"));
        assertEquals("Happy birthday, Kiran!", wish.getString("Message"));
    }

    @Test
    public void voiceOpensTheScreenNamed() {
        MainActivity a = home("asha@corp.example", "Asha@123");
        // Each phrase goes through said, which returns it as the recognizer's only result.
        assertEquals(ApplyLeave.class, said(a, "apply leave"));
        assertEquals(MarkAttendenceActivity.class, said(a, "mark my attendance"));
        assertEquals(ConveyanceNewActivity.class, said(a, "start conveyance"));
    }

    @Test
    public void reopenedAppWithAStoredSessionLoadsTheDashboardAgain() {
        home("asha@corp.example", "Asha@123");
        // a new run of the app: the launcher finds the stored user; the lists in memory are empty
        Application.monthlyStats.clear();
        Application.noticeBoards.clear();
        // The launcher finds the stored user and finishes; MainActivity is then built from the
        // very intent it started.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.waitFor("the launcher to hand over", launcher::isFinishing);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        Ui.waitFor("Dashboard/Employee", () -> Application.IscalendarApiCalled);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rcvNoticeBoard)).getAdapter().getItemCount());
        // A loaded month has at least 28 days of stats, so a full month was fetched again.
        assertTrue(Application.monthlyStats.size() >= 28);
    }

    @Test
    public void dashBoardTabPrototypeLoadsTheDashboard() {
        // Only a login here, since this test builds DashBoardTabActivity instead of going through
        // home.
        Session.login("asha@corp.example", "Asha@123");
        DashBoardTabActivity a = Robolectric.buildActivity(DashBoardTabActivity.class).setup().get();
        // Both the calendar call and the profile load, which replaces the first name, must have
        // finished.
        Ui.waitFor("its User/UserInfo and calendar", () -> Application.IscalendarApiCalled
                && "Asha".equals(Application.userData.get(0).getFirstName()));
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
    }

    /** Taps the mic, answers the speech recognizer with words; the screen then opened. */
    private static Class<?> said(MainActivity a, String words) {
        a.findViewById(R.id.btnMike).performClick();
        // The mic must start speech recognition for a result; its intent is checked and then
        // answered.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        // Hands the words back the way the recognizer would, with RESULT_OK and the words as the
        // single candidate.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, heard);
        try {
            // The class is resolved from the started intent's component so that callers can
            // compare classes; an unknown name fails the test.
            return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the form and opens the home screen once User/UserInfo and the calendar are loaded. */
    static MainActivity home(String email, String password) {
        Session.login(email, password);
        // Clearing the launches made during login leaves later getNextStartedActivity calls with
        // only what the home screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.userInfo();
        // Callers can read calendar data and tooltips as soon as this returns.
        Ui.waitFor("Dashboard/Employee", () -> Application.IscalendarApiCalled);
        return a;
    }

    /** The leave, outdoor and conveyance counter tiles. */
    private static java.util.List<String> counts(Activity a) {
        return Arrays.asList(text(a, R.id.tv_leave_count), text(a, R.id.tv_outdoor_count), text(a, R.id.tv_conveyance_count));
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
