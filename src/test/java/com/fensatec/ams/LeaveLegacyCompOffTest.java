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
 * J33, J34: the legacy comp-off screens, which nothing opens any more (ApplyLeave extends
 * CompOffApprovedDetails), still load their lists through their own code.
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

    private static View firstRow(RecyclerView list) {
        Ui.waitFor("the comp-off rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return row(list, 0);
    }

    @Test
    public void compOffDetailsListsTheOwnWorkedWeekOff() {
        LeaveScreens.login("kiran@corp.example", "Kiran@123");
        CompOffDetails screen = Robolectric.buildActivity(CompOffDetails.class).setup().get();
        View row = firstRow(screen.findViewById(R.id.recycler_view));
        assertEquals(LocalDate.now().minusDays(6).format(LeaveScreens.SHOWN), text(row, R.id.comp_date));
        assertEquals("Week Off", text(row, R.id.comp_leave_type));
    }

    @Test
    public void compOffApprovedDetailsListsTheTeamsRequest() throws Exception {
        LocalDate worked = LocalDate.now().minusDays(6);
        Backend.server().call("POST", "CompOff/Request", "{\"Model\":{\"UserId\":102,\"AttendanceDate\":\"" + worked + "\"}}");
        LeaveScreens.login("ravi@corp.example", "Ravi@123");
        CompOffApprovedDetails screen = Robolectric.buildActivity(CompOffApprovedDetails.class).setup().get();
        assertEquals("Comp-Off Approve", text(screen.findViewById(R.id.toolbar), R.id.toolbar_title));
        View row = firstRow(screen.findViewById(R.id.recycler_view));
        assertEquals(worked.format(LeaveScreens.SHOWN), text(row, R.id.comp_date));
    }
}
