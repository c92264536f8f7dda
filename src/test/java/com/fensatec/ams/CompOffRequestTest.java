/*
 * Exercises the requesting side of comp-off as the team member whose days off worked are seeded on
 * the backend: one full shift 13 days ago and a shorter one 6 days ago. The tests open the request
 * list, its detail screen and both date filters. They then check the server record found by
 * request and which tab holds each day, matching rows by the date text that shown produces. clean
 * resets the shared Application state and logs in before each test. remark is the common way to
 * confirm the remark dialog that a request opens.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.fensatec.common.Application;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My comp-off, comp-off detail and request, the comp-off date filter. */
@RunWith(RobolectricTestRunner.class)
public class CompOffRequestTest {
    /** Kiran's seeded days off worked: a full one (today-13) and a short one (today-6). */
    static final String FULL_DAY = shown(13);
    /**
     * Computed once when the class loads; CompOffApproveTest reuses FULL_DAY to find the same row
     * on the approver's list.
     */
    static final String SHORT_DAY = shown(6);

    /**
     * A US locale keeps the three-letter month abbreviation independent of the device default; the
     * day always has two digits and the year four, as in the list's row text.
     */
    static String shown(int daysAgo) {
        return DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US).format(LocalDate.now().minusDays(daysAgo));
    }

    @BeforeClass
    public static void backend() {
        // Called only so that the backend is up before the first test runs.
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
        Application.reqODFragmentPos = 0;
        Application.isFromFilter = false;
        // Login comes after the resets, so the new session starts on the first tab with an
        // unfiltered list.
        Session.login("kiran@corp.example", "Kiran@123");
    }

    /** The server's comp-off request of kiran for the full day, or null. */
    static JSONObject request() throws Exception {
        // Same lookup as in CompOffApproveTest but fixed to the full day 13 days back; it returns
        // the first match, or null when none exists.
        JSONArray all = Backend.server().records("compOffs");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("Date").equals(LocalDate.now().minusDays(13).toString())) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Presses OK in the remark dialog just opened, with this remark. */
    static void remark(String text) {
        // Takes the most recent dialog, so it must be called right after the click that opens the
        // remark dialog; the OK press then sends the request with that remark.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.remark)).setText(text);
        d.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void requestedCompOffMovesToPending() throws Exception {
        FragmentRequestCompOffActivity list = Robolectric.buildActivity(FragmentRequestCompOffActivity.class).setup().get();
        Ui.waitFor("the eligible days", () -> OdViews.tabShows(list, 0, FULL_DAY) && OdViews.tabShows(list, 0, SHORT_DAY));
        // The short day is listed but its apply button is hidden, while the full day's button
        // opens the remark dialog.
        assertEquals(View.GONE, OdViews.inRow(list, SHORT_DAY, R.id.apply_leave_btn).getVisibility());
        OdViews.inRow(list, FULL_DAY, R.id.apply_leave_btn).performClick();
        remark("worked on the release");
        Ui.waitFor("the request", () -> "Comp-off requested successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 is what the server holds for a fresh request that has not been answered.
        assertEquals(0, request().getInt("Status"));
        assertEquals("worked on the release", request().getString("Remark"));
        Ui.waitFor("the day under Pending", () -> OdViews.tabShows(list, 1, FULL_DAY));
        assertFalse(OdViews.tabShows(list, 0, FULL_DAY));
        // The remark dialog must have closed itself after the successful request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailOffersTheRequestOnlyForAFullShift() throws Exception {
        ActivityController<FragmentRequestCompOffActivity> c = Robolectric.buildActivity(FragmentRequestCompOffActivity.class).setup();
        FragmentRequestCompOffActivity list = c.get();
        Ui.waitFor("the eligible days", () -> OdViews.tabShows(list, 0, FULL_DAY) && OdViews.tabShows(list, 0, SHORT_DAY));
        // Tapping a row's arrow starts the detail screen; its intent is taken from the list and
        // replayed to build that activity.
        OdViews.inRow(list, SHORT_DAY, R.id.arrow_layout).performClick();
        CompOffDetailsActivity shortDay = Robolectric.buildActivity(CompOffDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // For a day shorter than the shift, the detail screen hides its request button and gives
        // the reason in its remarks text.
        assertEquals(View.GONE, shortDay.findViewById(R.id.btn_apply_comp_off).getVisibility());
        assertEquals("Can not request comp-off due to working hours is less then shift hours.",
                ((TextView) shortDay.findViewById(R.id.tv_remarks)).getText().toString());

        OdViews.inRow(list, FULL_DAY, R.id.arrow_layout).performClick();
        // The list is paused while the detail screen is in front and resumed at the end, and only
        // after resume is the Pending tab expected to show the request.
        c.pause();
        CompOffDetailsActivity fullDay = Robolectric.buildActivity(CompOffDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Week Off", ((TextView) fullDay.findViewById(R.id.tv_compoff_type)).getText().toString());
        assertEquals("18:30", ((TextView) fullDay.findViewById(R.id.tv_out_time)).getText().toString());
        assertEquals("9", ((TextView) fullDay.findViewById(R.id.tv_shift_hrs)).getText().toString());
        fullDay.findViewById(R.id.btn_apply_comp_off).performClick();
        remark("release weekend");
        // A request made from the detail screen finishes that screen once the server has answered.
        Ui.waitFor("the request", fullDay::isFinishing);
        assertEquals("Comp-off requested successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, request().getInt("Status"));
        c.resume();
        Ui.waitFor("the day under Pending", () -> OdViews.tabShows(list, 1, FULL_DAY));
    }

    @Test
    public void dateFilterNarrowsTheList() {
        FragmentRequestCompOffActivity list = Robolectric.buildActivity(FragmentRequestCompOffActivity.class).setup().get();
        Ui.waitFor("the eligible days", () -> OdViews.tabShows(list, 0, FULL_DAY));
        list.findViewById(R.id.fab).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_from_date_calci).performClick();
        // From 40 days back to today exceeds the 30-day limit, so the filter refuses with a
        // snackbar and stays open.
        OdViews.pickDate(-40);
        filter.findViewById(R.id.select_upto_calci).performClick();
        OdViews.pickDate(0);
        filter.findViewById(R.id.button_ok).performClick();
        Ui.waitFor("the refusal", () -> "Search duration period must not be more then 30 days!"
                .equals(OdViews.snackbar(filter.getWindow().getDecorView())));

        filter.findViewById(R.id.select_from_date_calci).performClick();
        // Ten days back to today contains the short day (6 days ago) but not the full day (13 days
        // ago), so only that row remains and the dialog closes.
        OdViews.pickDate(-10);
        filter.findViewById(R.id.select_upto_calci).performClick();
        OdViews.pickDate(0);
        filter.findViewById(R.id.button_ok).performClick();
        Ui.waitFor("the last ten days", () -> OdViews.tabShows(list, 0, SHORT_DAY) && !OdViews.tabShows(list, 0, FULL_DAY));
        assertFalse(filter.isShowing());
    }

    @Test
    public void filterScreenOpensTheListForItsRange() {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        filter.findViewById(R.id.od_from_date).performClick();
        // With only a from date five days back, neither seeded day comes after it, and the screen
        // shows its not-found snackbar, trailing space included, instead of closing.
        OdViews.pickDate(-5);
        filter.findViewById(R.id.od_btn_request).performClick();
        Ui.waitFor("no days off worked", () -> "Record not Found ".equals(OdViews.snackbar(filter)));

        filter.findViewById(R.id.od_from_date).performClick();
        // Twenty to ten days back holds only the full day, so the screen finishes and the list it
        // starts shows that row alone.
        OdViews.pickDate(-20);
        filter.findViewById(R.id.od_upto_date).performClick();
        OdViews.pickDate(-10);
        filter.findViewById(R.id.od_btn_request).performClick();
        Ui.waitFor("the list", filter::isFinishing);
        FragmentRequestCompOffActivity list = Robolectric.buildActivity(FragmentRequestCompOffActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        Ui.waitFor("the day in range", () -> OdViews.tabShows(list, 0, FULL_DAY));
        assertFalse(OdViews.tabShows(list, 0, SHORT_DAY));
    }
}
