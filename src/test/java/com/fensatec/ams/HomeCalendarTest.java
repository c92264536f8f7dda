/*
 * Drives the home screen's Caldroid attendance calendar under Robolectric against the shared test
 * backend. It checks what a tapped day's tooltip shows, the week-off legend of a month reached
 * with the previous-month arrow, and which month the refresh button reloads. Each test logs in
 * through HomeScreenTest.home, then uses back to step through months and tapDay to read a day's
 * tooltip. Both back and the refresh tests watch Application.monthlyStats: they clear it before a
 * load and wait for it to fill again. The backend is built once per class, and the session is
 * reset before every test.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.fensatec.common.Application;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CellView;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The attendance calendar of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalendarTest {
    /**
     * Shared by all tests; its recorded punches are read back to learn the in time the server
     * stored.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.server();
    }

    @Before
    public void clean() {
        // Resetting before each test keeps an earlier test's login, stored rows or saved refresh
        // time from leaking into the next one.
        Session.reset();
    }

    @Test
    public void refreshBringsTodaysAttendanceIntoTheDayTooltip() throws Exception {
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        LocalDate today = LocalDate.now();
        // Before the punch is posted, today's tooltip must carry no in time, so the later check
        // proves that the refresh brought it in.
        assertFalse(tapDay(a, today).contains("IN:"));

        // her attendance reaches the server after the calendar was loaded
        server.call("POST", "OutdoorAttendanceGps", "EmployeeDeviceId=1101&Createdbyid=101&Latitude=28.627&Longitude=77.376&Address=HQ");
        JSONArray punches = server.records("punches");
        // Characters 11 to 16 of the stored timestamp are the HH:mm part, so "2024-03-06T09:10:02"
        // yields "09:10", the form the tooltip prints.
        String in = punches.getJSONObject(punches.length() - 1).getString("At").substring(11, 16);

        // a refresh within two minutes of the last load is refused
        a.findViewById(R.id.refresh_cal_btn).performClick();
        Ui.waitFor("the refusal", () -> "Your attendance already updated!".equals(snackbar(a)));
        // The refused refresh must leave the tooltip exactly as it was.
        assertFalse(tapDay(a, today).contains("IN:"));

        // Backdating the saved "time" by three minutes puts the last load outside the two-minute
        // window, so the next click is accepted.
        Application.saveLong("time", System.currentTimeMillis() - 3 * 60 * 1000, a);
        a.findViewById(R.id.refresh_cal_btn).performClick();
        // The out time reads "00:00" because only an in punch was posted.
        Ui.waitFor("the calendar reloaded", () -> tapDay(a, today).contains("IN: " + in + "  OUT:00:00"));
    }

    @Test
    public void monthArrowLoadsThatMonthWithItsLegend() {
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        YearMonth previous = YearMonth.now().minusMonths(1);
        // back also asserts that the loaded month's first attendance date is the 1st of the
        // previous month.
        back(a, previous);

        // the week-off legend counts the weekend days that are no public holiday (the seed's only
        // past holiday is ten days ago)
        int weekOffs = 0;
        for (int d = 1; d <= previous.lengthOfMonth(); d++) {
            LocalDate day = previous.atDay(d);
            boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
            // A weekend day that falls exactly ten days before today counts as the holiday rather
            // than as a week off.
            weekOffs += weekend && !day.equals(LocalDate.now().minusDays(10)) ? 1 : 0;
        }
        // The legend prints the count with two digits, so a count of 8 shows as "08".
        assertEquals(String.format("%02d", weekOffs), ((TextView) a.findViewById(R.id.tvWeekOffCount)).getText().toString());

        // a day of that month: its first Saturday, over three weeks ago, before the seed's days
        // of hers (attendance, leave) of the last two weeks
        LocalDate saturday = previous.atDay(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        assertTrue(tapDay(a, saturday).endsWith("Week Off"));
    }

    @Test
    public void refreshOfADecemberLoadsThatDecember() {
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        YearMonth month = YearMonth.now();
        // The do-while steps back at least once, so if the current month is December the test
        // reaches the previous year's December. Each step waits for that month's data through
        // back.
        do {
            month = month.minusMonths(1);
            back(a, month);
        } while (month.getMonthValue() != 12);

        // The same three-minute backdating as above, so this refresh is not refused.
        Application.saveLong("time", System.currentTimeMillis() - 3 * 60 * 1000, a);
        // Clearing the stats lets the wait below notice when the reload's data arrives.
        Application.monthlyStats.clear();
        a.findViewById(R.id.refresh_cal_btn).performClick();
        Ui.waitFor("the calendar reloaded", () -> !Application.monthlyStats.isEmpty());
        // The reload must fetch the December on screen, not the current month, so the first stat
        // is that December's 1st at midnight.
        assertEquals(month.atDay(1) + "T00:00:00", Application.monthlyStats.get(0).getAttendanceDate());
    }

    /** Taps the calendar's previous-month arrow; returns once that month's days are loaded. */
    private static void back(MainActivity a, YearMonth to) {
        // Clearing first makes the wait below pass only on the new month's days, not on the ones
        // already loaded.
        Application.monthlyStats.clear();
        ((CaldroidFragment) a.getSupportFragmentManager().findFragmentById(R.id.calen)).getLeftArrowButton().performClick();
        // The wait's label names the request whose reply fills monthlyStats.
        Ui.waitFor("Dashboard/Employee of " + to, () -> !Application.monthlyStats.isEmpty());
        assertEquals(to.atDay(1) + "T00:00:00", Application.monthlyStats.get(0).getAttendanceDate());
    }

    /** Taps the day's cell in the month shown; the text of the tooltip then shown. */
    private static String tapDay(MainActivity a, LocalDate day) {
        List<CellView> cells = new ArrayList<>();
        collect(a.getSupportFragmentManager().findFragmentById(R.id.calen).requireView(), cells);
        // the grid starts on the Sunday on or before the 1st
        int lead = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // For example, the 10th of a month that starts on a Wednesday is cell 3 + 10 - 1 = 12.
        cells.get(lead + day.getDayOfMonth() - 1).performClick();
        ViewGroup root = a.findViewById(R.id.root);
        // The tooltip is taken to be the root's last child. If that child is a CellView or not a
        // TextView at all, no tooltip is shown and an empty string is returned.
        View tip = root.getChildAt(root.getChildCount() - 1);
        return tip instanceof TextView && !(tip instanceof CellView) ? ((TextView) tip).getText().toString() : "";
    }

    /**
     * A depth-first walk that adds cells in layout order, which the index arithmetic in tapDay
     * relies on; the children of a CellView are not searched.
     */
    private static void collect(View view, List<CellView> cells) {
        if (view instanceof CellView) {
            cells.add((CellView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    /** The text of the snackbar shown on the screen, or null. */
    private static String snackbar(Activity a) {
        List<TextView> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        // When several views match, the one found last in the walk is used.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void find(View view, int id, List<TextView> found) {
        // A view that matches is still searched, so nested matches are collected as well.
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
