/*
 * Checks the notice list screen against the notices that the home screen loads into the static
 * list in Application. Each test logs in. Two of them build the home screen and wait until the
 * list holds two notices, and the third never loads any. The list is cleared before every test
 * because it outlives each activity. Rows are read with the row and text helpers of LeaveScreens.
 */
package com.fensatec.ams;

import static com.fensatec.ams.LeaveScreens.row;
import static com.fensatec.ams.LeaveScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice board (NotificationList) opened by the home bell shows Application.noticeBoards. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
    @BeforeClass
    public static void backend() {
        // Starts the test server once for the class.
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
        // The static list would keep the notices of a previous test, which would break the size
        // waits.
        Application.noticeBoards.clear();
    }

    @Test
    public void homeBellOpensTheNoticesWithTheirDates() {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the notices", () -> Application.noticeBoards.size() == 2);
        // Drains the intents the home screen started on its own, so the next one read comes from
        // the bell.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen itself opened
        }
        home.findViewById(R.id.toolbar_title2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationList.class.getName(), next.getComponent().getClassName());
        NotificationList notices = Robolectric.buildActivity(NotificationList.class, next).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        assertEquals(View.GONE, notices.findViewById(R.id.rellay_no_notifiaction).getVisibility());

        // Dates show as a two-digit day, the full English month name and a four-digit year, so the
        // backend's notices are expected three days and one day before today.
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US);
        View welcome = row(list, 0);
        assertEquals("Welcome", text(welcome, R.id.noti_type));
        assertEquals(LocalDate.now().minusDays(3).format(shown), text(welcome, R.id.tv_date));
        View townHall = row(list, 1);
        assertEquals("Town hall", text(townHall, R.id.noti_type));
        assertEquals(LocalDate.now().minusDays(1).format(shown), text(townHall, R.id.tv_date));
        assertEquals("The quarterly town hall is on Friday at 4 pm in the main hall.", text(townHall, R.id.noti_text));

        TextView more = townHall.findViewById(R.id.btn_read_more);
        // Read more expands the notice text, and the same view then offers Read less.
        more.performClick();
        assertEquals("Read less", more.getText().toString());
    }

    @Test
    public void aNoticeWithoutItsDateIsListedWithNone() {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor("the notices", () -> Application.noticeBoards.size() == 2);
        // An empty date is what optString yields for a missing key; the row must then show an
        // empty date rather than fail.
        Application.noticeBoards.get(1).setUpdatedDatetime(""); // as optString reads a reply without it
        // Built without an intent: the screen reads the static list directly, which now holds the
        // edited notice.
        NotificationList notices = Robolectric.buildActivity(NotificationList.class).setup().get();
        View townHall = row(notices.findViewById(R.id.recycler_view), 1);
        assertEquals("Town hall", text(townHall, R.id.noti_type));
        assertEquals("", text(townHall, R.id.tv_date));
    }

    @Test
    public void noNoticesShowsTheEmptyPanel() {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        // No home screen is built, so no notices are loaded and the empty panel shows.
        NotificationList notices = Robolectric.buildActivity(NotificationList.class).setup().get();
        assertEquals(View.VISIBLE, notices.findViewById(R.id.rellay_no_notifiaction).getVisibility());
    }
}
