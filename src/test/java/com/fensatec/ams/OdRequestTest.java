/*
 * Robolectric tests of an employee's own OD requests against the test backend. They cover the list
 * with pending, accepted and rejected tabs, the apply and edit forms, the detail screen and
 * cancelling from it or from a row. They also cover a forced logout and a reload on resume. Every
 * check of what was stored reads the backend's ods records through od(remarks), while screens are
 * read and dialogs answered through OdViews.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.fensatec.common.Application;
import com.google.android.material.tabs.TabLayout;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My OD requests, a new OD, OD detail and cancel, edit a pending OD. */
@RunWith(RobolectricTestRunner.class)
public class OdRequestTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
        // This static value survives between tests in one process, so it is reset to 0 before each
        // test.
        Application.reqODFragmentPos = 0;
    }

    private static FragmentRequestODActivity myOds() {
        return Robolectric.buildActivity(FragmentRequestODActivity.class).setup().get();
    }

    /** The server's record of asha's OD with these remarks. */
    private static JSONObject od(String remarks) throws Exception {
        // Returns the first backend OD whose Remarks match exactly, or null when none does; the
        // refusal test relies on that null to prove nothing was stored.
        JSONArray ods = Backend.server().records("ods");
        for (int i = 0; i < ods.length(); i++) {
            if (ods.getJSONObject(i).optString("Remarks").equals(remarks)) {
                return ods.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void appliedOdShowsAsPendingForTheManager() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        FragmentRequestODActivity list = myOds();
        // Waiting for the seeded pending OD shows the list has loaded before the FAB is pressed.
        Ui.waitFor("the pending OD", () -> OdViews.shows(list, "client visit"));

        list.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplyRequestODActivity.class.getName(), next.getComponent().getClassName());
        ApplyRequestODActivity apply = Robolectric.buildActivity(ApplyRequestODActivity.class, next).setup().get();
        apply.findViewById(R.id.od_from_date).performClick();
        // Only the from date is picked, five days ahead, with no time; the stored record is
        // expected to be full-day with status 0.
        OdViews.pickDate(5);
        ((EditText) apply.findViewById(R.id.od_comment)).setText("vendor audit");
        apply.findViewById(R.id.od_btn_request).performClick();
        Ui.waitFor("the OD applied", apply::isFinishing);
        assertEquals("Your OD applied successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, od("vendor audit").getInt("Status"));
        assertTrue(od("vendor audit").getBoolean("IsFullDay"));

        // The manager signs in on a cleared local database, so the new OD in the team's pending
        // list must come from the backend.
        OdViews.loginAnew("ravi@corp.example", "Ravi@123");
        FragmentApproveODActivity team = Robolectric.buildActivity(FragmentApproveODActivity.class).setup().get();
        Ui.waitFor("the team's pending ODs", () -> OdViews.shows(team, "vendor audit"));
    }

    @Test
    public void applyRefusalsKeepTheForm() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        ApplyRequestODActivity apply = Robolectric.buildActivity(ApplyRequestODActivity.class).setup().get();
        apply.findViewById(R.id.od_from_date).performClick();
        // Tomorrow with Half chosen and no in time is refused by the form in a Snackbar.
        OdViews.pickDate(1);
        apply.findViewById(R.id.radioButton_half).performClick();
        ((EditText) apply.findViewById(R.id.od_comment)).setText("second visit");
        apply.findViewById(R.id.od_btn_request).performClick();
        Ui.waitFor("the missing in time", () -> "Please select in time time!".equals(OdViews.snackbar(apply)));

        // Back on full day the form checks pass; the backend then refuses with its own message,
        // the form stays open and nothing with these remarks is stored.
        apply.findViewById(R.id.radioButton_full).performClick();
        apply.findViewById(R.id.od_btn_request).performClick();
        Ui.waitFor("the server's refusal", () -> "OD already applied for the selected dates".equals(OdViews.snackbar(apply)));
        assertFalse(apply.isFinishing());
        assertNull(od("second visit"));
    }

    @Test
    public void cancelFromTheDetailMovesTheOdToRejected() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        FragmentRequestODActivity list = myOds();
        Ui.waitFor("the pending OD", () -> OdViews.shows(list, "client visit"));
        OdViews.inRow(list, "client visit", R.id.arrow_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        FullViewRequestOD detail = Robolectric.buildActivity(FullViewRequestOD.class, next).setup().get();
        // The seeded OD is pending with times 10:00 to 14:00, which the detail must show.
        assertEquals("Pending OD", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("10:00", ((TextView) detail.findViewById(R.id.request_od_time)).getText().toString());
        assertEquals("14:00", ((TextView) detail.findViewById(R.id.request_od_up_to_time)).getText().toString());

        detail.findViewById(R.id.cancel_leave).performClick();
        // Confirms the cancel dialog; the detail then finishes and starts a new list screen.
        OdViews.confirm();
        Ui.waitFor("the cancel", detail::isFinishing);
        // Cancelling is expected to set status 3 on the backend record.
        assertEquals(3, od("client visit").getInt("Status"));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FragmentRequestODActivity.class.getName(), next.getComponent().getClassName());

        FragmentRequestODActivity again = Robolectric.buildActivity(FragmentRequestODActivity.class, next).setup().get();
        // The Rejected tab label appearing shows the new list has laid out; the cancelled OD must
        // have left the pending tab 0.
        Ui.waitFor("the list", () -> OdViews.shows(again, "Rejected"));
        assertFalse(OdViews.tabShows(again, 0, "client visit"));
        ((TabLayout) again.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting tab 2 lets its fragment show the cancelled OD.
        Ui.waitFor("the cancelled OD", () -> OdViews.tabShows(again, 2, "client visit"));
        OdViews.inRow(again, "client visit", R.id.arrow_layout).performClick();
        FullViewRequestOD cancelled = Robolectric.buildActivity(FullViewRequestOD.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        TextView status = cancelled.findViewById(R.id.tv_status_name);
        assertEquals("Canceled", status.getText().toString());
        // A cancelled OD's detail shows Canceled in the leave-cancel colour from resources.
        assertEquals(ContextCompat.getColor(cancelled, R.color.leave_cancel_text_color), status.getCurrentTextColor());
    }

    @Test
    public void trashOnTheListCancelsTheOd() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        FragmentRequestODActivity list = myOds();
        Ui.waitFor("the pending OD", () -> OdViews.tabShows(list, 0, "client visit"));
        // The row's trash button cancels without the detail; after the confirm, the list finishes
        // and starts itself again.
        OdViews.inRow(list, "client visit", R.id.imgbtn_cancel_od).performClick();
        OdViews.confirm();
        Ui.waitFor("the cancel", list::isFinishing);
        assertEquals(3, od("client visit").getInt("Status"));
        assertEquals(FragmentRequestODActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedOdIsSavedOnTheServer() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        FragmentRequestODActivity list = myOds();
        Ui.waitFor("the pending OD", () -> OdViews.shows(list, "client visit"));
        OdViews.inRow(list, "client visit", R.id.imgbtn_edit_od).performClick();
        // Editing is confirmed in a dialog first; the edit screen then opens holding the OD's
        // current times and purpose.
        OdViews.confirm();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EditRequestODActivity.class.getName(), next.getComponent().getClassName());
        EditRequestODActivity edit = Robolectric.buildActivity(EditRequestODActivity.class, next).setup().get();
        assertEquals("10:00", ((EditText) edit.findViewById(R.id.od_in_time)).getText().toString());
        EditText purpose = edit.findViewById(R.id.od_comment);
        assertEquals("client visit", purpose.getText().toString());

        edit.findViewById(R.id.od_upto_date).performClick();
        // Only the up-to date moves, two days ahead, and the purpose changes; Upto must be stored
        // in LocalDate.toString form and InTime kept at 10:00.
        OdViews.pickDate(2);
        purpose.setText("client visit and demo");
        edit.findViewById(R.id.od_btn_request).performClick();
        Ui.waitFor("the update", edit::isFinishing);
        assertEquals("Your OD updated successfully", ShadowToast.getTextOfLatestToast());
        JSONObject saved = od("client visit and demo");
        assertEquals(java.time.LocalDate.now().plusDays(2).toString(), saved.getString("Upto"));
        assertEquals("10:00", saved.getString("InTime"));
    }

    @Test
    public void forcedLogoutOnTheListGoesToLogin() {
        Session.login("asha@corp.example", "Asha@123");
        // From here the backend answers with code 301, so loading the list brings up the
        // logged-out dialog; confirming it closes the list and starts LoginActivity.
        Backend.server().forceLogoutCode("301");
        FragmentRequestODActivity list = myOds();
        Ui.waitFor("the logout notice", () -> OdViews.dialogShows("You have been logged out"));
        OdViews.confirm();
        Ui.waitFor("the login screen", list::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningToTheListShowsTheManagersAnswer() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        // The list is paused while the manager's acceptance is written straight to the backend;
        // after resume the OD must appear under tab 1 without reopening the screen.
        ActivityController<FragmentRequestODActivity> c = Robolectric.buildActivity(FragmentRequestODActivity.class).setup();
        FragmentRequestODActivity list = c.get();
        Ui.waitFor("the pending OD", () -> OdViews.tabShows(list, 0, "client visit"));
        assertTrue(OdViews.tabShows(list, 1, "No Record Found!"));
        c.pause();
        Backend.server().call("POST", "EssOutdoorAttendanceRequest/EssOutdoorAttendanceReqRespond", "{\"EssOutdoorAttendanceReqId\":"
                + od("client visit").getInt("EssOutdoorAttendanceReqId") + ",\"ApprovedById\":100,\"Status\":\"1\"}");
        c.resume();
        Ui.waitFor("the OD under Accepted", () -> OdViews.tabShows(list, 1, "client visit"));
    }
}
