/*
 * Follows a manager from home through More's "Team monitoring" row to the team list, then to one
 * member's map screen. It first checks today, when the backend has no positions. It then picks
 * yesterday in the date picker and checks the markers and the line the screen adds to its
 * googleMap. The same wait-and-drain steps as the chat tests keep the intents and asynchronous
 * replies in order.
 */
package com.fensatec.ams.track_team_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.ams.Backend;
import com.fensatec.ams.MainActivity;
import com.fensatec.ams.R;
import com.fensatec.ams.Session;
import com.fensatec.ams.Ui;
import com.fensatec.ams.more.MoreActivity;
import com.google.android.gms.maps.model.Marker;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Team monitoring (Employee/AttendanceEmployeesByRMv1) and the member's day on the map
 * (Conveyance/userTrackingList). In this package to read the map the screen draws on.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMonitoringTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @Test
    public void managerPicksAMemberAndSeesTheirDayOnTheMap() {
        MainActivity main = Session.home("ravi@corp.example", "Ravi@123");
        // Empties the intents MainActivity queued at start, so the next read returns MoreActivity.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        main.findViewById(R.id.rellay_tab_leave).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = more.findViewById(R.id.recyclerViewMore);
        Ui.waitFor("the More items", () -> items.getAdapter() != null);
        Ui.clickRow(items, "Team monitoring", R.id.tv_titleListName, R.id.liLayItem);

        TrackTeamLocationActivity team = Robolectric.buildActivity(TrackTeamLocationActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        RecyclerView members = team.findViewById(R.id.recyclerViewTeam);
        Ui.waitFor("the team", () -> members.getAdapter() != null);
        assertEquals(Arrays.asList("Asha Rao", "Kiran Das"), Ui.texts(members, R.id.textViewUsername));
        Ui.clickRow(members, "Asha Rao", R.id.textViewUsername, R.id.main_layout);
        Intent opened = shadowOf(team).getNextStartedActivity();

        // today: Asha has not been anywhere yet
        TrackTeamLocationMapActivity map = Robolectric.buildActivity(TrackTeamLocationMapActivity.class, opened).setup().get();
        assertEquals("Asha Rao", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        // For a day without positions the screen shows a toast instead of markers. Waiting on the
        // toast is how the test knows the reply has arrived.
        Ui.waitFor("today's positions", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("No location found for"));
        // The empty reply leaves the map without markers.
        assertEquals(0, map.googleMap.getMarkers().size());

        // yesterday she marked attendance twice at the office
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year, so the first of March gives the last day of
        // February.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        map.findViewById(R.id.tv_track_date).performClick();
        // Tapping the date opens a DatePickerDialog, read here as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date. The new markers are then awaited, since they come
        // from a fresh request.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor("yesterday's positions", () -> map.googleMap.getMarkers().size() == 2);
        List<Marker> markers = map.googleMap.getMarkers();
        // The earlier time is the first marker, so markers follow the order of the positions.
        assertEquals("09:05:00", markers.get(0).getTitle());
        assertEquals("18:10:00", markers.get(1).getTitle());
        assertEquals("Sector 62, Noida", markers.get(1).getSnippet());
        // One polyline joins the two positions.
        assertEquals(2, map.googleMap.getPolylines().get(0).getPoints().size());
    }

}
