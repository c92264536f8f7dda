/*
 * Checks what the app stores and how it shows server data, by driving real screens. After a form
 * login and the home screen's UserInfo handling, the Room user table is read on a worker thread
 * and compared field by field. A second test walks from home to More to the OD list and compares
 * the date range it shows with tomorrow formatted in the screen's pattern. The home helper drains
 * the started-activity queue, so the next click's intent is the one read.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fensatec.ams.more.MoreActivity;
import com.fensatec.common.Application;
import com.fensatec.database_room.UserDB;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The storage, through the code that uses it: the UserDB row the login writes and the home
 * screen rewrites from User/UserInfo (the next start reads it back: LoginActivityTest); server
 * dates as the screens show them. (Queued logger and location rows, loaded by getAllData and
 * deleted once sent: ProfileTest#switchToOfflineSendsTheQueuedRowsThenOpensTheOfflineScreen.)
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @Test
    public void theUserRowHoldsTheSessionAndProfile() throws Exception {
        home("asha@corp.example", "Asha@123");
        List<UserDB> rows = stored();
        // Exactly one row, so the home screen's rewrite updated the login's row rather than adding
        // a second one.
        assertEquals(1, rows.size());
        UserDB row = rows.get(0);
        assertEquals("asha@corp.example", row.getEmail());
        // The credentials are stored as they were typed in the form.
        assertEquals("Asha@123", row.getPassword());
        assertEquals("CUST-1001", row.getToken_verification());
        assertEquals(101, (int) row.getUserId());
        // EmployeeDeviceId comes only with UserInfo, so this shows the home screen's rewrite
        // reached the row.
        assertEquals(1101, (int) row.getEmployeeDeviceId());
        assertEquals("Engineer", row.getDesignationName());
        assertEquals("Ravi Kumar", row.getReportingManagerName());
    }

    @Test
    public void serverDatesAreShownInTheScreensFormat() {
        MoreActivity more = openMore(home("asha@corp.example", "Asha@123"));
        Ui.clickRow(more.findViewById(R.id.recyclerViewMore), "Outdoor Attendance", R.id.tv_titleListName, R.id.liLayItem);
        // The OD screen is built from the intent the row click started.
        FragmentRequestODActivity ods = Robolectric.buildActivity(FragmentRequestODActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        // the seeded pending OD is for tomorrow; the server sends it as yyyy-MM-ddT00:00:00
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US));
        // The list fills after setup returns, so the test waits for the date view to get text.
        Ui.waitFor("the pending OD", () -> shownText(ods.getWindow().getDecorView(), R.id.od_date) != null);
        assertEquals(tomorrow + " to " + tomorrow, shownText(ods.getWindow().getDecorView(), R.id.od_date));
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity home(String email, String password) {
        MainActivity main = Session.home(email, password);
        // Drains the home screen's earlier intents so later reads see only new clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        return main;
    }

    private static MoreActivity openMore(MainActivity main) {
        // This tab opens MoreActivity, whose intent is read back next.
        main.findViewById(R.id.rellay_tab_leave).performClick();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView items = more.findViewById(R.id.recyclerViewMore);
        // The adapter is set after setup returns; until then there are no rows to click.
        Ui.waitFor("the More items", () -> items.getAdapter() != null);
        return more;
    }

    /** The text of the first view with this id that has one, anywhere under root. */
    private static String shownText(View root, int id) {
        // Only a non-empty text counts, so a view with this id that is still blank does not end
        // the search.
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            return ((TextView) root).getText().toString();
        }
        if (root instanceof RecyclerView) {
            // RecyclerView attaches its item views only during layout, so it is laid out before
            // its children are searched.
            Ui.layOut(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = shownText(group.getChildAt(i), id);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The UserDB rows, read off the main thread as Room requires. */
    private static List<UserDB> stored() throws Exception {
        Object[] rows = new Object[1];
        // Room rejects main-thread queries, so the read runs on its own thread and join makes the
        // result visible here. An exception in that thread leaves the result null.
        Thread reader = new Thread(() -> rows[0] = Application.getDatabaseObject().getUserhelperDao().getAllRecords());
        reader.start();
        reader.join();
        @SuppressWarnings("unchecked") List<UserDB> list = (List<UserDB>) rows[0];
        return list;
    }
}
