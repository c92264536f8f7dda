/*
 * Builds each comp-off screen on its own after a login and reads the first row once its list
 * fills. The employee's screen is also searched over three ranges counted in days from today: one
 * refused as too long, one that misses the worked day and one that finds it again.
 */
package com.fensatec.ams;

import static com.fensatec.ams.LeaveScreens.row;
import static com.fensatec.ams.LeaveScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy comp-off screens, which nothing opens any more (ApplyLeave extends
 * CompOffApprovedDetails), still load their lists through their own code, and CompOffDetails
 * searches the range picked.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveLegacyCompOffTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    /**
     * Waits for a non-empty list and returns its first row; an empty result never ends the wait,
     * so this is only used where a row is expected.
     */
    private static View firstRow(RecyclerView list) {
        Ui.waitFor("the comp-off rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return row(list, 0);
    }

    @Test
    public void compOffDetailsListsTheOwnWorkedWeekOff() {
        LeaveScreens.login("kiran@corp.example", "Kiran@123");
        CompOffDetails screen = Robolectric.buildActivity(CompOffDetails.class).setup().get();
        View row = firstRow(screen.findViewById(R.id.recycler_view));
        // The week-off worked six days back is already in the data before this test posts
        // anything.
        assertEquals(LocalDate.now().minusDays(6).format(LeaveScreens.SHOWN), text(row, R.id.comp_date));
        assertEquals("Week Off", text(row, R.id.comp_leave_type));

        // a search runs over the picked range, and one of more than 30 days is refused
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // From 40 to 2 days back spans 38 days, over the 30-day limit, so the screen refuses with
        // a snackbar instead of searching.
        search(screen, -40, -2);
        Ui.waitFor("the refusal", () -> "Search duration period must not be more then 30 days!".equals(LeaveScreens.snackbar(screen)));
        // From 5 to 1 days back leaves out the day six days back, so the list empties; from 10 to
        // 2 days back takes that day in again.
        search(screen, -5, -1);
        Ui.waitFor("no day in the last five", () -> list.getAdapter().getItemCount() == 0);
        search(screen, -10, -2);
        assertEquals(LocalDate.now().minusDays(6).format(LeaveScreens.SHOWN), text(firstRow(list), R.id.comp_date));
    }

    /**
     * Offsets are days from today, negative for the past, and both dates are picked before the
     * search button is pressed.
     */
    private static void search(CompOffDetails screen, int fromDays, int uptoDays) {
        LeaveScreens.pick(screen.findViewById(R.id.select_from_date_calci), LocalDate.now().plusDays(fromDays));
        LeaveScreens.pick(screen.findViewById(R.id.select_upto_calci), LocalDate.now().plusDays(uptoDays));
        screen.findViewById(R.id.apply_leave_btn_request).performClick();
    }

    @Test
    public void compOffApprovedDetailsListsTheTeamsRequest() throws Exception {
        LocalDate worked = LocalDate.now().minusDays(6);
        // The request is left unanswered, and the manager's screen lists it in its first row.
        Backend.server().call("POST", "CompOff/Request", "{\"Model\":{\"UserId\":102,\"AttendanceDate\":\"" + worked + "\"}}");
        LeaveScreens.login("ravi@corp.example", "Ravi@123");
        CompOffApprovedDetails screen = Robolectric.buildActivity(CompOffApprovedDetails.class).setup().get();
        assertEquals("Comp-Off Approve", text(screen.findViewById(R.id.toolbar), R.id.toolbar_title));
        View row = firstRow(screen.findViewById(R.id.recycler_view));
        assertEquals(worked.format(LeaveScreens.SHOWN), text(row, R.id.comp_date));
    }
}
