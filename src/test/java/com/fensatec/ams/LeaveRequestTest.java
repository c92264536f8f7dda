/*
 * Walks the employee's own leave flow against the backend. From the balance screen, a row's apply
 * button opens the new-leave form and its arrow opens the tabs of that type's requests; the detail
 * and edit screens open from those tabs. Each screen is built from the intent the previous one
 * started, after its class is checked, so a wrong navigation fails at once. Tests seed leaves
 * through LeaveScreens.applied, act through the screens, and then find the stored record by its
 * remark to check status, dates and fields. Status 0 is pending, 3 is cancelled and 4 is
 * withdrawn.
 */
package com.fensatec.ams;

import static com.fensatec.ams.LeaveScreens.SHOWN;
import static com.fensatec.ams.LeaveScreens.applied;
import static com.fensatec.ams.LeaveScreens.idle;
import static com.fensatec.ams.LeaveScreens.listOf;
import static com.fensatec.ams.LeaveScreens.pick;
import static com.fensatec.ams.LeaveScreens.row;
import static com.fensatec.ams.LeaveScreens.snackbar;
import static com.fensatec.ams.LeaveScreens.text;
import static com.fensatec.ams.LeaveScreens.workday;
import static com.fensatec.ams.LeaveScreens.workdayAfter;
import static com.fensatec.ams.LeaveScreens.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.fragment.OneFragment;
import com.fensatec.fragment.TwoFragment;
import com.google.android.material.tabs.TabLayout;
import java.time.LocalDate;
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

/**
 * A new leave (ApplyLeaveRequest), the own requests of a leave type in tabs
 * (FragmentActivity), their detail (FullViewApplyLeave) and the edit of a pending one.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveRequestTest {
    /**
     * Row positions in the five-row balance list; position 4 is Comp Off and is not used here.
     */
    private static final int EARNED = 0, CASUAL = 1, SHORT = 3;

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void asha() {
        Session.reset();
        LeaveScreens.login("asha@corp.example", "Asha@123");
    }

    private static RecyclerView balances(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Ui.waitFor("the leave balances", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        return list;
    }

    /**
     * Takes the next started intent, fails if it names another class, and builds that screen from
     * the intent so it receives the extras the click put in it.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The form for a new leave of the type in this row of the balance screen. */
    private static ApplyLeaveRequest form(ApplyLeave balance, int type) {
        row(balances(balance), type).findViewById(R.id.apply_leave_btn).performClick();
        ApplyLeaveRequest form = opened(balance, ApplyLeaveRequest.class);
        idle();
        return form;
    }

    /**
     * Picks both dates through their pickers and types the purpose. An empty purpose is passed on
     * unchanged so a test can provoke the missing-purpose refusal.
     */
    private static void fill(Activity form, LocalDate from, LocalDate upto, String purpose) {
        pick(form.findViewById(R.id.select_from_date_calci), from);
        pick(form.findViewById(R.id.select_upto_calci), upto);
        ((EditText) form.findViewById(R.id.leave_purpose)).setText(purpose);
    }

    /** The tabs with asha's requests of this leave type, opened from its row's arrow. */
    private static FragmentActivity requests(int type) {
        ApplyLeave balance = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        row(balances(balance), type).findViewById(R.id.apply_leave_arrow).performClick();
        return opened(balance, FragmentActivity.class);
    }

    /**
     * Finds a leave record by its Remarks, which hold the purpose typed in the form. The first
     * match wins and no match fails with the whole list in the message, so remarks must differ
     * within a test.
     */
    private static JSONObject leave(String remarks) throws Exception {
        JSONArray leaves = Backend.server().records("leaves");
        for (int i = 0; i < leaves.length(); i++) {
            if (leaves.getJSONObject(i).getString("Remarks").equals(remarks)) {
                return leaves.getJSONObject(i);
            }
        }
        throw new AssertionError("no leave " + remarks + " in " + leaves);
    }

    @Test
    public void appliedLeaveIsPendingForTheManagerAndCountedOnReturn() throws Exception {
        ActivityController<ApplyLeave> balance = Robolectric.buildActivity(ApplyLeave.class).setup();
        // The Earned row's apply button opens the form with Earned Leave already chosen in the
        // spinner.
        ApplyLeaveRequest form = form(balance.get(), EARNED);
        assertEquals("Earned Leave", ((Spinner) form.findViewById(R.id.select_leave_type_spinner)).getSelectedItem());
        LocalDate day = workday(1);
        fill(form, day, day, "doctor visit");
        form.findViewById(R.id.apply_leave_btn_request).performClick();
        Ui.waitFor("the leave to be applied", form::isFinishing);
        assertEquals("Leave applied successfully", ShadowToast.getTextOfLatestToast());

        // Reads the pending approvals for user 100 straight from the backend. The new leave is the
        // last entry, and its date is sent as midnight of the chosen day.
        JSONArray forRavi = new JSONArray(Backend.server().call("GET", "LeaveAssign/Approval?Userid=100&statusid=0", null));
        JSONObject mine = forRavi.getJSONObject(forRavi.length() - 1);
        assertEquals("Asha Rao", mine.getString("Name"));
        assertEquals("Earned Leave", mine.getString("LeaveType"));
        assertEquals(day + "T00:00:00", mine.getString("FromDate"));
        assertEquals("doctor visit", mine.getString("Remarks"));

        // Pausing and resuming reloads the balance list, and the Earned row's under-approval
        // column then counts the one pending day.
        balance.pause().resume();
        RecyclerView list = balances(balance.get());
        Ui.waitFor("one day under approval", () -> text(row(list, EARNED), R.id.leave_under_approval).equals("1"));
    }

    @Test
    public void formChecksAndServerRefusalKeepTheFormOpen() throws Exception {
        LocalDate day = workday(1);
        // A leave on the same day is seeded first, so the server refuses the second request rather
        // than the form.
        applied(101, 1, day, day, "exam");
        ApplyLeaveRequest form = form(Robolectric.buildActivity(ApplyLeave.class).setup().get(), CASUAL);
        // The empty purpose is caught on the device before any request is sent.
        fill(form, day, day, "");
        form.findViewById(R.id.apply_leave_btn_request).performClick();
        idle();
        assertEquals("Please enter purose!", snackbar(form));

        ((EditText) form.findViewById(R.id.leave_purpose)).setText("wedding");
        form.findViewById(R.id.apply_leave_btn_request).performClick();
        // Waits for the snackbar text to change away from the purpose message, which marks the
        // server's answer.
        Ui.waitFor("the refusal", () -> !"Please enter purose!".equals(snackbar(form)));
        assertEquals("Leave already applied for the selected dates", snackbar(form));
        assertFalse(form.isFinishing());
        // The form stays open and the record count stays at three, so the refused leave was not
        // stored.
        assertEquals(3, Backend.server().records("leaves").length());
    }

    @Test
    public void shortLeaveNeedsItsBeginTimeAndHalfDayItsHalf() throws Exception {
        ApplyLeave balance = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        ApplyLeaveRequest shortLeave = form(balance, SHORT);
        // Only the Short row's form shows the short-leave layout, and it refuses to send until a
        // begin time is chosen.
        assertEquals(View.VISIBLE, shortLeave.findViewById(R.id.short_leave_layout).getVisibility());
        LocalDate day = workday(1);
        fill(shortLeave, day, day, "bank");
        shortLeave.findViewById(R.id.apply_leave_btn_request).performClick();
        idle();
        assertEquals("Please select Begin Time!", snackbar(shortLeave));
        // The begin-time view opens a TimePickerDialog; 10:00 is set and confirmed, and it is
        // stored as "10:00".
        shortLeave.findViewById(R.id.begin_time).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(10, 0);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shortLeave.findViewById(R.id.apply_leave_btn_request).performClick();
        Ui.waitFor("the short leave", shortLeave::isFinishing);
        assertEquals("10:00", leave("bank").getString("ShortLeaveStartTime"));

        // The half-day leave uses the next working day so it cannot clash with the short leave
        // just stored on the earlier day.
        ApplyLeaveRequest halfDay = form(balance, CASUAL);
        halfDay.findViewById(R.id.radioButton_half).performClick();
        idle();
        Spinner half = halfDay.findViewById(R.id.half_day_select_spinner);
        assertEquals(View.VISIBLE, half.getVisibility());
        // Item 1 of the half-day spinner is sent as HalfDayType "2", and a one-day range then
        // counts as 0.5 days.
        half.setSelection(1);
        idle();
        LocalDate next = workdayAfter(day);
        fill(halfDay, next, next, "parents");
        halfDay.findViewById(R.id.apply_leave_btn_request).performClick();
        Ui.waitFor("the half-day leave", halfDay::isFinishing);
        JSONObject sent = leave("parents");
        assertEquals(true, sent.getBoolean("IsHalfDay"));
        assertEquals("2", sent.getString("HalfDayType"));
        assertEquals(0.5, sent.getDouble("Days"), 0);
    }

    @Test
    public void pendingListShowsTheLeaveAndCancelsIt() throws Exception {
        LocalDate day = workday(1);
        applied(101, 1, day, day, "doctor visit");
        FragmentActivity tabs = requests(EARNED);
        assertEquals("Earned Leave", text(tabs.findViewById(R.id.toolbar), R.id.toolbar_title));
        // The pending tab's first row shows the From date, the Upto date prefixed with " to ", and
        // the Full Day type.
        View pending = row(listOf(tabs, OneFragment.class), 0);
        assertEquals(day.format(SHOWN), text(pending, R.id.from_date));
        assertEquals(" to " + day.format(SHOWN), text(pending, R.id.upto_date));
        assertEquals("Full Day", text(pending, R.id.leave_type));

        pending.findViewById(R.id.img_btn_cancel).performClick();
        // yes() confirms the dialog that the cancel button opens. The tabs then close and the
        // record turns to status 3.
        yes();
        Ui.waitFor("the tabs to close", tabs::isFinishing);
        assertEquals("Leave cancelled", snackbar(tabs));
        assertEquals(3, leave("doctor visit").getInt("Status"));
    }

    @Test
    public void acceptedLeaveDetailWithdrawsIt() throws Exception {
        // No leave is seeded here: the accepted tab's first row is a leave already accepted in the
        // data, the one whose remark is "family function".
        FragmentActivity tabs = requests(EARNED);
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        row(listOf(tabs, TwoFragment.class), 0).findViewById(R.id.apply_leave_arrow).performClick();
        FullViewApplyLeave detail = opened(tabs, FullViewApplyLeave.class);
        assertEquals("Accepted Earned Leave", text(detail.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("Ravi Kumar", text(detail.getWindow().getDecorView(), R.id.responded_by_name));
        assertEquals("Approved", text(detail.getWindow().getDecorView(), R.id.approved_remarks_text));

        // After confirmation, withdrawing closes the detail, sends the user back to ApplyLeave and
        // sets status 4.
        detail.findViewById(R.id.withdrawal_btn).performClick();
        yes();
        Ui.waitFor("the detail to close", detail::isFinishing);
        assertEquals(ApplyLeave.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, leave("family function").getInt("Status"));
    }

    @Test
    public void pendingLeaveDetailCancelsIt() throws Exception {
        LocalDate day = workday(1);
        applied(101, 1, day, day, "doctor visit");
        FragmentActivity tabs = requests(EARNED);
        // arrow_layout is a second click target on the pending row and opens the same detail
        // screen as apply_leave_arrow.
        row(listOf(tabs, OneFragment.class), 0).findViewById(R.id.arrow_layout).performClick();
        FullViewApplyLeave detail = opened(tabs, FullViewApplyLeave.class);
        assertEquals("Pending Earned Leave", text(detail.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("doctor visit", text(detail.getWindow().getDecorView(), R.id.remaks_given));

        // On the employee's pending detail, cancel_leave cancels the leave with status 3, while
        // the same button id rejects on the manager's detail screen.
        detail.findViewById(R.id.cancel_leave).performClick();
        yes();
        Ui.waitFor("the detail to close", detail::isFinishing);
        assertEquals(ApplyLeave.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, leave("doctor visit").getInt("Status"));
    }

    @Test
    public void editFromTheDetailChangesDatesAndPurpose() throws Exception {
        LocalDate day = workday(1);
        applied(101, 1, day, day, "doctor visit");
        FragmentActivity tabs = requests(EARNED);
        row(listOf(tabs, OneFragment.class), 0).findViewById(R.id.apply_leave_arrow).performClick();
        FullViewApplyLeave detail = opened(tabs, FullViewApplyLeave.class);
        // Editing asks for confirmation first. The edit screen then opens prefilled with the
        // leave's From date and purpose.
        detail.findViewById(R.id.edit_leave).performClick();
        yes();
        EditApplyLeaveRequest edit = opened(detail, EditApplyLeaveRequest.class);
        assertEquals(day.format(SHOWN), text(edit.getWindow().getDecorView(), R.id.select_from_date_calci));
        assertEquals("doctor visit", text(edit.getWindow().getDecorView(), R.id.leave_purpose));

        // Only Upto and purpose change; From stays as it was and the leave remains pending at
        // status 0.
        LocalDate upto = workdayAfter(day);
        pick(edit.findViewById(R.id.select_upto_calci), upto);
        ((EditText) edit.findViewById(R.id.leave_purpose)).setText("surgery");
        edit.findViewById(R.id.apply_leave_btn_request).performClick();
        Ui.waitFor("the update", edit::isFinishing);
        assertEquals("Your leave updated successfully", ShadowToast.getTextOfLatestToast());
        JSONObject updated = leave("surgery");
        assertEquals(day.toString(), updated.getString("From"));
        assertEquals(upto.toString(), updated.getString("Upto"));
        assertEquals(0, updated.getInt("Status"));
    }

    @Test
    public void editFromThePendingListEditsThatRow() throws Exception {
        LocalDate first = workday(1);
        LocalDate second = workdayAfter(first);
        applied(101, 1, first, first, "first");
        applied(101, 1, second, second, "second");
        FragmentActivity tabs = requests(EARNED);
        // Editing row 1 must open the second leave, and the prefilled From date is what tells the
        // two rows apart.
        row(listOf(tabs, OneFragment.class), 1).findViewById(R.id.img_btn_edit).performClick();
        yes();
        EditApplyLeaveRequest edit = opened(tabs, EditApplyLeaveRequest.class);
        assertEquals(second.format(SHOWN), text(edit.getWindow().getDecorView(), R.id.select_from_date_calci));

        ((EditText) edit.findViewById(R.id.leave_purpose)).setText("second, moved purpose");
        edit.findViewById(R.id.apply_leave_btn_request).performClick();
        // The wait ends either when the edit screen closes or when a snackbar appears, so a
        // refusal is seen at once; no snackbar may show.
        Ui.waitFor("the answer", () -> edit.isFinishing() || snackbar(edit) != null);
        assertEquals(null, snackbar(edit));
        JSONObject updated = leave("second, moved purpose");
        assertEquals(second.toString(), updated.getString("From"));
        assertEquals(second.toString(), updated.getString("Upto"));
        // The first leave keeps its From date, so only the chosen row was changed.
        assertEquals(first.toString(), leave("first").getString("From"));
    }
}
