/*
 * Robolectric tests of the manager's side of OD requests; the manager user logs in before each
 * test. The team OD screen lists pending and accepted requests on pager tabs. Approving, rejecting
 * and filtering go through dialogs to the test backend. Results are checked on screen, in the
 * backend's ods records and in the static Application.odCount. The filter test seeds a second
 * accepted OD by calling backend endpoints directly, then chooses one employee in a separate
 * picker activity while the filter dialog stays open.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.fensatec.common.Application;
import com.google.android.material.tabs.TabLayout;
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

/** Approve team OD (with the employee filter), team OD detail and decision. */
@RunWith(RobolectricTestRunner.class)
public class OdApproveTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
        // Static state survives between tests, so it is set afresh: odCount starts at 1 to match
        // the one pending seeded OD, and the employee filter is cleared so an earlier pick cannot
        // narrow the list.
        Application.odCount = "1";
        Application.filteEmpSelectedId = null;
        Session.login("ravi@corp.example", "Ravi@123");
    }

    /** The seeded OD of asha (the one pending request). */
    private static JSONObject seededOd() throws Exception {
        // The helpers rely on the seeded pending OD being the first record in ods.
        return Backend.server().records("ods").getJSONObject(0);
    }

    /** Presses the OK button of the remark dialog just opened, with this remark (null: none typed). */
    private static void answer(String remark) {
        // Works on the latest dialog, so it must follow the click that opened the remark dialog.
        // If that dialog is still open, a second call reuses it, as the reject test does after an
        // empty remark is refused.
        Dialog d = ShadowDialog.getLatestDialog();
        if (remark != null) {
            ((EditText) d.findViewById(R.id.remark)).setText(remark);
        }
        d.findViewById(R.id.button_ok).performClick();
    }

    @Test
    public void acceptWithoutRemarkApprovesAndLowersTheBadge() throws Exception {
        FragmentApproveODActivity team = Robolectric.buildActivity(FragmentApproveODActivity.class).setup().get();
        Ui.waitFor("asha's OD", () -> OdViews.shows(team, "client visit"));
        assertTrue(OdViews.shows(team, "Asha Rao"));
        // Finds the row by walking up from the purpose text, then clicks its
        // approve-without-comment button.
        OdViews.inRow(team, "client visit", R.id.approve_leave_without_comment).performClick();
        answer(null);
        Ui.waitFor("the answer", () -> "OD approved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Approval is expected to store status 1 on the record and drop the pending count to "0";
        // tab 0 then shows only the empty-list text.
        assertEquals(1, seededOd().getInt("Status"));
        assertEquals("0", Application.odCount);
        Ui.waitFor("the OD under Accepted", () -> OdViews.tabShows(team, 1, "client visit"));
        assertTrue(OdViews.tabShows(team, 0, "No Record Found!"));
    }

    @Test
    public void filterShowsOneMembersAcceptedOds() throws Exception {
        // Adds an OD for employee 102 dated today, then accepts it and the seeded OD with status
        // 1, so both belong under tab 1 before the screen opens.
        JSONObject kiran = new JSONObject(Backend.server().call("POST", "EssOutdoorAttendanceRequest",
                "{\"EmployeeId\":102,\"FromDate\":\"" + java.time.LocalDate.now() + "\",\"UptoDate\":\"" + java.time.LocalDate.now()
                        + "\",\"InTime\":\"\",\"OutTime\":\"\",\"Remarks\":\"site survey\",\"CreatedById\":102,\"IsFullDay\":true}"));
        for (Object id : new Object[]{seededOd().get("EssOutdoorAttendanceReqId"), kiran.get("EssOutdoorAttendanceReqId")}) {
            Backend.server().call("POST", "EssOutdoorAttendanceRequest/EssOutdoorAttendanceReqRespond",
                    "{\"EssOutdoorAttendanceReqId\":" + id + ",\"ApprovedById\":100,\"AuthorizePersonRemark\":\"\",\"Status\":\"1\"}");
        }
        // Keeps the controller so the screen can be paused while the picker activity runs and
        // resumed afterwards, as Android does when the picker closes.
        ActivityController<FragmentApproveODActivity> c = Robolectric.buildActivity(FragmentApproveODActivity.class).setup();
        FragmentApproveODActivity team = c.get();
        Ui.waitFor("both accepted ODs", () -> OdViews.tabShows(team, 1, "site survey") && OdViews.tabShows(team, 1, "client visit"));
        ((TabLayout) team.findViewById(R.id.tabs)).getTabAt(1).select();

        team.findViewById(R.id.fab).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.edt_from_date).performClick();
        // The range runs from yesterday to ten days ahead, which covers both ODs dated today.
        OdViews.pickDate(-1);
        filter.findViewById(R.id.edt_up_to_date).performClick();
        OdViews.pickDate(10);
        filter.findViewById(R.id.edt_select_employee).performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(ApproveODFilterActivity.class.getName(), next.getComponent().getClassName());
        c.pause();
        ApproveODFilterActivity pick = Robolectric.buildActivity(ApproveODFilterActivity.class, next).setup().get();
        Ui.waitFor("the team list", () -> OdViews.shows(pick, "Kiran Das") && OdViews.shows(pick, "Asha Rao"));
        ((View) OdViews.texts(pick.getWindow().getDecorView(), "Kiran Das").get(0).getParent()).performClick();
        assertTrue(pick.isFinishing());
        // Resuming the team screen is expected to put the picked name into the still-open filter
        // dialog's employee field.
        c.resume();
        assertEquals("Kiran Das", ((TextView) filter.findViewById(R.id.edt_select_employee)).getText().toString());

        filter.findViewById(R.id.button_submit).performClick();
        // After submit, tab 1 must keep the chosen employee's OD and drop the other one.
        Ui.waitFor("kiran's ODs only", () -> OdViews.tabShows(team, 1, "site survey") && !OdViews.tabShows(team, 1, "client visit"));
    }

    @Test
    public void detailRejectNeedsARemarkAndReopensTheList() throws Exception {
        FragmentApproveODActivity team = Robolectric.buildActivity(FragmentApproveODActivity.class).setup().get();
        Ui.waitFor("asha's OD", () -> OdViews.shows(team, "client visit"));
        OdViews.inRow(team, "client visit", R.id.arrow_layout).performClick();
        FullViewApproveOD detail = Robolectric.buildActivity(FullViewApproveOD.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        assertEquals("Asha Rao", ((TextView) detail.findViewById(R.id.approve_od_name)).getText().toString());
        assertEquals("client visit", ((TextView) detail.findViewById(R.id.approve_od_purpose)).getText().toString());

        detail.findViewById(R.id.cancel_leave).performClick();
        // An empty remark is refused with a toast and the dialog stays open, so the next answer
        // types into the same dialog.
        answer(null);
        assertEquals("Please enter remark", ShadowToast.getTextOfLatestToast());
        answer("please go next week");
        Ui.waitFor("the answer", detail::isFinishing);
        assertEquals("OD rejected successfully", ShadowToast.getTextOfLatestToast());
        // Rejection is expected to store status 2 and the typed remark on the backend record.
        assertEquals(2, seededOd().getInt("Status"));
        assertEquals("please go next week", seededOd().getString("AuthorizePersonRemark"));
        // The detail finishes, the team screen that opened it is finished too, and the detail
        // starts a fresh team screen, so the list is rebuilt.
        assertTrue(team.isFinishing());
        assertEquals(FragmentApproveODActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
