/*
 * Tests the holiday list: a logged-in home screen loads the dashboard into
 * Application.publicHolidayList, and its view-all link opens HolidayList. That screen shows one
 * row per holiday, each with the day number and short weekday, and a month and year header only on
 * the first holiday of each month. An empty JSON array shows the no-record panel instead of the
 * list.
 */
package com.fensatec.ams;

import static com.fensatec.ams.LeaveScreens.row;
import static com.fensatec.ams.LeaveScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The holiday list (HolidayList) shows what the home screen's Dashboard/Employee left. */
@RunWith(RobolectricTestRunner.class)
public class HolidayListTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
        // Clearing the static list lets the wait below tell when this test's dashboard has loaded.
        Application.publicHolidayList = null;
    }

    @Test
    public void viewAllOnHomeListsTheHolidaysByDateUnderMonthHeaders() {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.waitFor("the dashboard", () -> Application.publicHolidayList != null);
        // Drains the activities home opened while loading, so the next intent read is the one the
        // view-all click started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen itself opened
        }
        home.findViewById(R.id.tvViewAllHoliday).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HolidayList.class.getName(), next.getComponent().getClassName());
        HolidayList holidays = Robolectric.buildActivity(HolidayList.class, next).setup().get();
        RecyclerView list = holidays.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());

        String[] names = {"Spring Festival", "Founders Day", "Harvest Festival", "Festival of Lights"};
        // Day offsets from today, in the order the rows must appear; -10 shows that a past holiday
        // is still listed.
        int[] days = {-10, 9, 40, 80};
        String shownMonth = "";
        for (int i = 0; i < names.length; i++) {
            LocalDate day = LocalDate.now().plusDays(days[i]);
            View row = row(list, i);
            assertEquals(names[i], text(row, R.id.text_name));
            assertEquals(day.format(DateTimeFormatter.ofPattern("dd")), text(row, R.id.text_date));
            assertEquals(day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US).toUpperCase(Locale.US),
                    text(row, R.id.text_day));
            // The month label carries a trailing comma; two holidays in the same month give the
            // same string, so the second must hide its header.
            String month = day.getMonth().getDisplayName(TextStyle.FULL, Locale.US) + ",";
            // the month and year head only the first holiday of each month
            if (month.equals(shownMonth)) {
                assertEquals(View.GONE, row.findViewById(R.id.layout_month_year).getVisibility());
            } else {
                assertEquals(month, text(row, R.id.text_month));
                assertEquals(String.valueOf(day.getYear()), text(row, R.id.text_year));
                shownMonth = month;
            }
        }
    }

    @Test
    public void noHolidaysShowsTheNoRecordPanel() {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        // An empty JSON array; the screen is built without an intent and reads only this static
        // value.
        Application.publicHolidayList = "[]";
        HolidayList holidays = Robolectric.buildActivity(HolidayList.class).setup().get();
        assertEquals(View.VISIBLE, holidays.findViewById(R.id.rellay_no_record).getVisibility());
        assertEquals(View.GONE, holidays.findViewById(R.id.recycler_view).getVisibility());
    }
}
