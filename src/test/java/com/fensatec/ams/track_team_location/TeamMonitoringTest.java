package com.fensatec.ams.track_team_location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.ams.Backend;
import com.fensatec.ams.MainActivity;
import com.fensatec.ams.R;
import com.fensatec.ams.Session;
import com.fensatec.ams.Ui;
import com.fensatec.ams.more.MoreActivity;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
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
 * J54 team monitoring (Employee/AttendanceEmployeesByRMv1) and M08 the member's day on the map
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
        Session.login("ravi@corp.example", "Ravi@123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.userInfo();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        main.findViewById(R.id.rellay_tab_leave).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = more.findViewById(R.id.recyclerViewMore);
        Ui.waitFor("the More items", () -> items.getAdapter() != null);
        clickRow(items, "Team monitoring", R.id.tv_titleListName, R.id.liLayItem);

        TrackTeamLocationActivity team = Robolectric.buildActivity(TrackTeamLocationActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        RecyclerView members = team.findViewById(R.id.recyclerViewTeam);
        Ui.waitFor("the team", () -> members.getAdapter() != null);
        assertEquals(Arrays.asList("Asha Rao", "Kiran Das"), texts(members));
        clickRow(members, "Asha Rao", R.id.textViewUsername, R.id.main_layout);
        Intent opened = shadowOf(team).getNextStartedActivity();

        // today: Asha has not been anywhere yet
        TrackTeamLocationMapActivity map = Robolectric.buildActivity(TrackTeamLocationMapActivity.class, opened).setup().get();
        assertEquals("Asha Rao", ((TextView) map.findViewById(R.id.toolbar_title)).getText().toString());
        Ui.waitFor("today's positions", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("No location found for"));
        assertEquals(0, map.googleMap.getMarkers().size());

        // yesterday she marked attendance twice at the office
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        map.findViewById(R.id.tv_track_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor("yesterday's positions", () -> map.googleMap.getMarkers().size() == 2);
        List<Marker> markers = map.googleMap.getMarkers();
        assertEquals("09:05:00", markers.get(0).getTitle());
        assertEquals("18:10:00", markers.get(1).getTitle());
        assertEquals("Sector 62, Noida", markers.get(1).getSnippet());
        assertEquals(2, map.googleMap.getPolylines().get(0).getPoints().size());
    }

    private static List<String> texts(RecyclerView list) {
        layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewUsername)).getText().toString());
        }
        return out;
    }

    private static void clickRow(RecyclerView list, String text, int textId, int clickableId) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                row.findViewById(clickableId).performClick();
                return;
            }
        }
        throw new AssertionError("No row " + text);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
    }
}
