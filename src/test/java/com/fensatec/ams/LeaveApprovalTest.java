/*
 * Exercises the manager's answer to a team member's leave on Robolectric. Each test logs in as the
 * manager and opens the approval tabs. It then answers the pending leave in the data by a plain
 * approve, an approve with remarks, or a reject from the detail screen. Afterwards it checks the
 * backend record and the reloaded tabs, where the record's status is 0 while pending, 1 once
 * approved and 2 once rejected.
 */
package com.fensatec.ams;

import static com.fensatec.ams.LeaveScreens.idle;
import static com.fensatec.ams.LeaveScreens.listOf;
import static com.fensatec.ams.LeaveScreens.pick;
import static com.fensatec.ams.LeaveScreens.row;
import static com.fensatec.ams.LeaveScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
import com.fensatec.fragment.ApproveLeaveFirstFragment;
import com.fensatec.fragment.ApproveLeaveSecondFragment;
import com.fensatec.fragment.ApproveLeaveThirdFragment;
import com.fensatec.fragment.TwoFragment;
import com.google.android.material.tabs.TabLayout;
import java.time.LocalDate;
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
 * The reporting manager ravi answers his team's leave (FragmentApproveLeaveActivity, its
 * Pending/Accepted/Rejected tabs, FullViewApproveLeave). Seeded: kiran's pending Casual Leave.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {
    /**
     * Reached once before any test so the backend exists before the first login.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /**
     * These Application statics outlive a single test, so the tab position and the flag are put
     * back before each one; otherwise a previous test's state would reach the next.
     */
    @Before
    public void clean() {
        Session.reset();
        Application.approveFragmentPos = 0;
        Application.isCallApproveLeaveApi = true;
    }

    /**
     * The pending leave the tests answer is the record at index 1. It is read afresh on each call,
     * so every assertion sees the state after the latest answer.
     */
    private static JSONObject kiransLeave() throws Exception {
        return Backend.server().records("leaves").getJSONObject(1);
    }

    /**
     * Opens the approval screen directly. The pending count, which the first test reads from the
     * home badge, is set to "1" by hand so that an answer can lower it to "0".
     */
    private static FragmentApproveLeaveActivity approveScreen() {
        LeaveScreens.login("ravi@corp.example", "Ravi@123");
        Application.ApproveLeaveCount = "1";
        return Robolectric.buildActivity(FragmentApproveLeaveActivity.class).setup().get();
    }

    @Test
    public void managerAcceptsFromTheBadgeAndTheEmployeeSeesItAccepted() throws Exception {
        LeaveScreens.login("ravi@corp.example", "Ravi@123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.tv_leave_approve_count);
        Ui.waitFor("the leave badge", () -> badge.getText().toString().equals("1"));
        // Drains every activity the home screen started while loading, so the next
        // getNextStartedActivity returns the intent of the badge click and not an earlier one.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen itself opened
        }
        badge.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        FragmentApproveLeaveActivity approve = Robolectric.buildActivity(FragmentApproveLeaveActivity.class, next).setup().get();
        View pending = row(listOf(approve, ApproveLeaveFirstFragment.class), 0);
        assertEquals("Kiran Das", text(pending, R.id.approve_name));
        assertEquals("Casual Leave", text(pending, R.id.approve_type));

        pending.findViewById(R.id.approve_leave_without_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        Ui.waitFor("the answer", () -> "Leave approved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Approving the only pending leave lowers the shared count from "1" to "0", and the screen
        // then hides its count view.
        assertEquals("0", Application.ApproveLeaveCount);
        assertEquals(View.GONE, approve.findViewById(R.id.approve_leave_count).getVisibility());
        assertEquals(1, kiransLeave().getInt("Status"));
        // The accepted data reaches two entries, the new approval among them, only after the
        // reload that the answer triggers. Selecting the tab earlier would show the old list.
        Ui.waitFor("the reload", () -> Application.approveLeaveMain.getApproveAcceptedData().size() == 2);
        ((TabLayout) approve.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView accepted = listOf(approve, ApproveLeaveSecondFragment.class);
        Ui.waitFor("the accepted tab", () -> accepted.getAdapter() != null && accepted.getAdapter().getItemCount() == 2);

        LeaveScreens.loginAnew("kiran@corp.example", "Kiran@123");
        ApplyLeave balance = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        RecyclerView types = balance.findViewById(R.id.recycler_view);
        Ui.waitFor("kiran's balances", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 5);
        // Row 1 of the balance list is the Casual Leave type. Its arrow opens the employee's own
        // requests, and tab 1 there holds the accepted ones, which must now be exactly the one
        // approval.
        row(types, 1).findViewById(R.id.apply_leave_arrow).performClick();
        FragmentActivity own = Robolectric.buildActivity(FragmentActivity.class, shadowOf(balance).getNextStartedActivity()).setup().get();
        ((TabLayout) own.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        assertEquals(1, listOf(own, TwoFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void acceptWithRemarksNeedsARemarkAndMayMoveTheUptoDate() throws Exception {
        FragmentApproveLeaveActivity approve = approveScreen();
        row(listOf(approve, ApproveLeaveFirstFragment.class), 0).findViewById(R.id.approve_leave_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty remark is refused on the device: a toast appears, the dialog is still showing,
        // and the record keeps status 0.
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, kiransLeave().getInt("Status"));

        // The upto date moves to the working day after the record's From date. After approval the
        // record's Upto must equal it, so the manager's chosen date is stored with the answer.
        LocalDate from = LocalDate.parse(kiransLeave().getString("From"));
        LocalDate upto = LeaveScreens.workdayAfter(from);
        pick(dialog.findViewById(R.id.select_upto_calci), upto);
        ((EditText) dialog.findViewById(R.id.remark)).setText("fine, one more day");
        dialog.findViewById(R.id.button_ok).performClick();
        Ui.waitFor("the answer", () -> "Leave approved successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject leave = kiransLeave();
        assertEquals(1, leave.getInt("Status"));
        assertEquals(upto.toString(), leave.getString("Upto"));
        assertEquals("fine, one more day", leave.getString("AuthorizePersonRemark"));
    }

    @Test
    public void rejectFromTheDetailMovesTheLeaveToRejected() throws Exception {
        LeaveScreens.login("ravi@corp.example", "Ravi@123");
        Application.ApproveLeaveCount = "1";
        // The controller is kept so the list screen can be paused and resumed after the detail
        // screen closes.
        ActivityController<FragmentApproveLeaveActivity> list = Robolectric.buildActivity(FragmentApproveLeaveActivity.class).setup();
        FragmentApproveLeaveActivity approve = list.get();
        row(listOf(approve, ApproveLeaveFirstFragment.class), 0).findViewById(R.id.apply_leave_arrow).performClick();
        FullViewApproveLeave detail = Robolectric.buildActivity(FullViewApproveLeave.class,
                shadowOf(approve).getNextStartedActivity()).setup().get();
        assertEquals("Pending Casual Leave", text(detail.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("Kiran Das", text(detail.getWindow().getDecorView(), R.id.approve_name));
        assertEquals("Full Day", text(detail.getWindow().getDecorView(), R.id.leave_type));

        // On this detail screen cancel_leave rejects the leave, and the remark typed in its dialog
        // is stored as AuthorizePersonRemark.
        detail.findViewById(R.id.cancel_leave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.remark)).setText("team short-staffed");
        dialog.findViewById(R.id.button_ok).performClick();
        // The detail finishes itself once the rejection is answered, so the toast and the count
        // are checked only after that.
        Ui.waitFor("the detail to close", detail::isFinishing);
        assertEquals("Leave rejected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Application.ApproveLeaveCount);
        assertEquals(2, kiransLeave().getInt("Status"));
        assertEquals("team short-staffed", kiransLeave().getString("AuthorizePersonRemark"));

        // Pausing and resuming makes the list load again. The rejected data then holds one entry,
        // which tab 2 shows in its only row.
        list.pause().resume();
        Ui.waitFor("the reload", () -> Application.approveLeaveMain.getApproveRejectedData().size() == 1);
        ((TabLayout) approve.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        RecyclerView rejected = listOf(approve, ApproveLeaveThirdFragment.class);
        Ui.waitFor("the rejected tab", () -> rejected.getAdapter() != null && rejected.getAdapter().getItemCount() == 1);
        assertEquals("Kiran Das", text(row(rejected, 0), R.id.approve_name));
    }
}
