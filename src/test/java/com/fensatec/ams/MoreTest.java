/*
 * Robolectric tests drive the More screen after a real login against the test backend. The first
 * test checks the user's name and the order of the items in list and grid layout, then clicks each
 * item and checks which screen it starts. The second test changes the employee's server fields
 * before login and checks that some items drop out and that Connect is refused. The helpers log
 * in, drain what the home screen started, open More from its tab, and then read or click rows by
 * title in either row layout.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.ams.more.MoreActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The More menu: its items follow the user's flags from User/UserInfo and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * Runs once for the class so the backend exists before any activity is built; the tests later
     * change its records through the same Backend.server() call.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        // Runs before every test, since tests log in and change server fields, and one test's
        // session must not leak into the next.
        Session.reset();
    }

    @Test
    public void moreShowsTheUsersItemsAndOpensTheirScreens() {
        MoreActivity more = openMore("asha@corp.example", "Asha@123");
        assertEquals("Asha Rao", ((TextView) more.findViewById(R.id.username)).getText().toString());
        // LinkedHashMap keeps insertion order, so keySet() gives the expected on-screen order of
        // the seven items, and each value is the activity class that item must start.
        Map<String, String> opens = new LinkedHashMap<>();
        opens.put("Leave", ApplyLeave.class.getName());
        opens.put("Outdoor Attendance", FragmentRequestODActivity.class.getName());
        opens.put("Comp-Off", FragmentRequestCompOffActivity.class.getName());
        opens.put("Holidays", HolidayList.class.getName());
        opens.put("Location Request", FragmentRequestGeofenceActivity.class.getName());
        opens.put("Connect", ChhactingActivity.class.getName());
        opens.put("Feedback", ApplyFeedback.class.getName());
        assertEquals(new ArrayList<>(opens.keySet()), titles(more));

        // Switching to grid swaps the layout manager, so the titles are read again; grid rows keep
        // the title in a different view (see title).
        more.findViewById(R.id.btnGrid).performClick();
        RecyclerView list = more.findViewById(R.id.recyclerViewMore);
        assertEquals(GridLayoutManager.class, list.getLayoutManager().getClass());
        assertEquals(new ArrayList<>(opens.keySet()), titles(more));

        // Clicks each item in grid layout and takes the intent it started; the message argument is
        // the item's title, so a failure names the item that opened the wrong screen.
        for (Map.Entry<String, String> item : opens.entrySet()) {
            row(more, item.getKey()).performClick();
            Intent opened = shadowOf(more).getNextStartedActivity();
            assertEquals(item.getKey(), item.getValue(), opened.getComponent().getClassName());
            // Only Connect is checked for an extra, the manager's name under key_manager_name.
            if (item.getKey().equals("Connect")) {
                assertEquals("Ravi Kumar", opened.getStringExtra("key_manager_name"));
            }
        }
    }

    @Test
    public void itemsFollowTheServerFlagsAndConnectNeedsAManagerOrATeam() throws Exception {
        // Employee 101 is the one who logs in next; with these three fields changed before login,
        // the expected list lacks Comp-Off and Location Request.
        Backend.server().employee(101).put("ReportingManagerId", 0).put("IsGeoFenceRequested", false)
                .put("IsAttendanceMark", false);
        MoreActivity more = openMore("asha@corp.example", "Asha@123");
        assertEquals(Arrays.asList("Leave", "Outdoor Attendance", "Holidays", "Connect", "Feedback"), titles(more));
        row(more, "Connect").performClick();
        // Connect now starts no activity and only shows a toast.
        assertEquals(null, shadowOf(more).getNextStartedActivity());
        assertEquals("You can not connect with reporting manager", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, lets the home screen load the user's info and opens More from its bottom tab. */
    private static MoreActivity openMore(String email, String password) {
        MainActivity main = Session.home(email, password);
        // Drains every activity the home screen started while loading, so the next started
        // activity read after the tab click is the More screen's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        main.findViewById(R.id.rellay_tab_leave).performClick();
        // The activity is built from the intent home actually started, so any extras it carries
        // reach MoreActivity.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerViewMore);
        // Items arrive after setup, so this waits until the adapter is set and at least one row
        // exists; otherwise titles() could return an empty list.
        Ui.waitFor("the More items", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return more;
    }

    private static List<String> titles(MoreActivity more) {
        RecyclerView list = more.findViewById(R.id.recyclerViewMore);
        // Lays the list out first, because RecyclerView only creates child views for rows inside
        // its laid-out area, and getChildCount counts only those views.
        Ui.layOut(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(title(list.getChildAt(i)));
        }
        return titles;
    }

    /**
     * Returns the clickable part of the row with this title: list rows use liLayItem and grid rows
     * liLayGrid. An unknown title fails the test with an AssertionError.
     */
    private static View row(MoreActivity more, String title) {
        RecyclerView list = more.findViewById(R.id.recyclerViewMore);
        Ui.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(title(row))) {
                View clickable = row.findViewById(R.id.liLayItem);
                return clickable != null ? clickable : row.findViewById(R.id.liLayGrid);
            }
        }
        throw new AssertionError("No More item " + title);
    }

    /**
     * List rows hold the title in tv_titleListName and grid rows in tv_titleName; if neither
     * exists, the call throws a NullPointerException.
     */
    private static String title(View row) {
        TextView list = row.findViewById(R.id.tv_titleListName);
        TextView grid = row.findViewById(R.id.tv_titleName);
        return (list != null ? list : grid).getText().toString();
    }
}
