/*
 * Robolectric tests of approving, rejecting and filtering a team member's comp-off requests
 * against the test backend. Before each test, several static Application fields are reset, a
 * request for the day 13 days back is created on the server, and the approver logs in. Each test
 * then opens FragmentApproveCompOffActivity, acts through its rows and dialogs, and checks both
 * the toasts and the server's stored record. The request helper finds that record by its date and
 * returns the first match, so each date is used by one request only.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.fensatec.common.Application;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Approve team comp-off, the approve filter. */
@RunWith(RobolectricTestRunner.class)
public class CompOffApproveTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() throws Exception {
        Session.reset();
        // Shared static fields go back to a known start: first tab, not opened from the filter,
        // and a pending count of "1" that approving must bring down to "0".
        Application.reqODFragmentPos = 0;
        Application.isFromFilter = false;
        Application.CompOffCount = "1";
        // Created on the server before the approver logs in, so it is already pending when the
        // team screen loads.
        kiranRequests(13);
        Session.login("ravi@corp.example", "Ravi@123");
    }

    /** Kiran asks for a comp-off for the day off she worked that many days ago. */
    private static void kiranRequests(int daysAgo) throws Exception {
        // Posted straight to the server API for user id 102, with the attendance date built as
        // LocalDate.now() minus daysAgo days and T00:00:00 appended.
        Backend.server().call("POST", "CompOff/Request", "{\"Model\":{\"UserId\":102,\"AttendanceDate\":\""
                + LocalDate.now().minusDays(daysAgo) + "T00:00:00\",\"Remark\":\"release weekend\"}}");
    }

    /** The server's comp-off request for the day that many days ago. */
    private static JSONObject request(int daysAgo) throws Exception {
        JSONArray all = Backend.server().records("compOffs");
        for (int i = 0; i < all.length(); i++) {
            // Matches on the Date field in the yyyy-MM-dd form that LocalDate.toString gives;
            // returns null when no request has that day.
            if (all.getJSONObject(i).getString("Date").equals(LocalDate.now().minusDays(daysAgo).toString())) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static void ok(Dialog d) {
        // Clicks the dialog's OK button, which runs its validation.
        d.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void encashmentNeedsTypeAmountAndRemark() throws Exception {
        // setup() drives the activity to resumed, which loads the team's requests.
        FragmentApproveCompOffActivity team = Robolectric.buildActivity(FragmentApproveCompOffActivity.class).setup().get();
        Ui.waitFor("kiran's request", () -> OdViews.tabShows(team, 0, CompOffRequestTest.FULL_DAY));
        // The pending row is found by its full-day text, and its approve icon opens the approval
        // dialog.
        OdViews.inRow(team, CompOffRequestTest.FULL_DAY, R.id.approve_leave_img).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Each OK click is expected to fail on the next missing field, so the toasts confirm the
        // checking order: type, then amount, then remark.
        ok(d);
        assertEquals("Please select compensate type ", ShadowToast.getTextOfLatestToast());
        ((Spinner) d.findViewById(R.id.select_type)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.amount).getVisibility());
        ok(d);
        assertEquals("Please enter amount ", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.amount)).setText("1500");
        ok(d);
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.remark)).setText("paid out");
        ok(d);
        Ui.waitFor("the approval", () -> "Comp-off approved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, request(13).getInt("Status"));
        assertEquals("1", request(13).getString("Mode"));
        assertEquals("1500", request(13).getString("Amount"));
        // Approving the only pending request lowers the shared pending count from "1" to "0".
        assertEquals("0", Application.CompOffCount);
        // The approved tab must show both the member's name and the in time 09:00 before the
        // detail dialog is opened.
        Ui.waitFor("the request under Approved", () -> OdViews.tabShows(team, 1, "Kiran Das") && OdViews.tabShows(team, 1, "09:00"));
        assertFalse(OdViews.tabShows(team, 0, "Kiran Das"));
        OdViews.inRow(team, "Kiran Das", R.id.arrow_layout).performClick();
        // The detail dialog lists the in time and out time on adjacent lines.
        assertTrue(OdViews.dialogShows("In time : 09:00\nOut time : 18:30"));
    }

    @Test
    public void rejectSendsTheRemark() throws Exception {
        FragmentApproveCompOffActivity team = Robolectric.buildActivity(FragmentApproveCompOffActivity.class).setup().get();
        Ui.waitFor("kiran's request", () -> OdViews.tabShows(team, 0, CompOffRequestTest.FULL_DAY));
        // The reject icon on the same pending row opens the reject dialog, where a remark is
        // entered.
        OdViews.inRow(team, CompOffRequestTest.FULL_DAY, R.id.reject_leave_image).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.remark)).setText("not a working day");
        ok(d);
        Ui.waitFor("the rejection", () -> "Comp-off rejected successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The server record must hold status 2 and the exact remark typed in the dialog.
        assertEquals(2, request(13).getInt("Status"));
        assertEquals("not a working day", request(13).getString("ApproverRemark"));
        // Waits for the rejected list to reload before selecting the third tab, so that tab has
        // data to show.
        Ui.waitFor("the reload", () -> Application.compOffModelMain.getCompOffModelsRejected().size() == 1);
        ((TabLayout) team.findViewById(R.id.tabs)).getTabAt(2).select();
        Ui.waitFor("the request under Rejected", () -> OdViews.tabShows(team, 2, "Kiran Das"));
        OdViews.inRow(team, "Kiran Das", R.id.rellay_details).performClick();
        assertTrue(OdViews.dialogShows("In time : 09:00\nOut time : 18:30"));
    }

    @Test
    public void filterShowsTheChosenStatusOfOneMember() throws Exception {
        // A second request for the day six days back is created and accepted on the server with
        // Mode "0" before the screen opens, which leaves one approved and one pending request.
        kiranRequests(6);
        Backend.server().call("POST", "CompOff/Accept", "{\"Model\":{\"CompOffRequestId\":"
                + request(6).getInt("CompOffRequestId") + ",\"Mode\":\"0\",\"Remark\":\"ok\"}}");
        FragmentApproveCompOffActivity team = Robolectric.buildActivity(FragmentApproveCompOffActivity.class).setup().get();
        Ui.waitFor("the team's requests", () -> OdViews.tabShows(team, 0, CompOffRequestTest.FULL_DAY));
        team.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(FilterApproveActivity.class.getName(), next.getComponent().getClassName());
        FilterApproveActivity filter = Robolectric.buildActivity(FilterApproveActivity.class, next).setup().get();
        Spinner employee = filter.findViewById(R.id.select_employee);
        // Three entries are expected, with the member's name at index 2.
        Ui.waitFor("the team", () -> employee.getAdapter() != null && employee.getAdapter().getCount() == 3);
        assertEquals("Kiran Das", employee.getAdapter().getItem(2));
        employee.setSelection(2);
        ((Spinner) filter.findViewById(R.id.select_status)).setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        filter.findViewById(R.id.od_from_date).performClick();
        OdViews.pickDate(-20);
        filter.findViewById(R.id.od_upto_date).performClick();
        OdViews.pickDate(0);
        filter.findViewById(R.id.od_btn_request).performClick();
        // After submitting, the filter screen finishes and starts the team screen with the chosen
        // filter.
        Ui.waitFor("the filtered list", filter::isFinishing);

        // The team screen is rebuilt from the intent that the filter started.
        FragmentApproveCompOffActivity shown = Robolectric.buildActivity(FragmentApproveCompOffActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        Ui.waitFor("kiran's approved day", () -> OdViews.tabShows(shown, 1, "Kiran Das") && OdViews.tabShows(shown, 1, "10:00"));
        // The pending tab must not list the member, although the request from 13 days back is
        // still pending on the server.
        assertFalse(OdViews.tabShows(shown, 0, "Kiran Das"));
    }
}
