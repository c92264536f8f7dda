/*
 * Checks the leave balance screen against the backend. Each test logs in, builds ApplyLeave, waits
 * until its list holds one row per leave type, and then compares rows, buttons and toasts. One
 * test grants a comp-off first and follows it into the dialog of comp-off dates. Another makes the
 * backend force a logout and checks that the screen returns to login with the stored users
 * removed.
 */
package com.fensatec.ams;

import static com.fensatec.ams.LeaveScreens.row;
import static com.fensatec.ams.LeaveScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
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

/** M02: the leave balance screen (ApplyLeave) from LeaveAssign/EssLeavebalance. */
@RunWith(RobolectricTestRunner.class)
public class LeaveBalanceTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    /**
     * Balances arrive asynchronously, so this waits until the adapter exists and holds exactly the
     * expected number of rows; a different count never satisfies the wait.
     */
    private static RecyclerView balances(ApplyLeave screen, int types) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        Ui.waitFor("the leave balances", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == types);
        return list;
    }

    /**
     * Formats a day count as a row shows it: a whole number drops its fraction, so 8.0 gives "8",
     * while 0.5 stays "0.5".
     */
    private static String shown(double days) {
        return days == Math.rint(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    @Test
    public void everyLeaveTypeShowsTotalAvailedBalanceAndPending() throws Exception {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        // The expected values come from the balance endpoint itself, so the check follows whatever
        // the backend holds, and the row count must equal the array length.
        JSONArray server = new JSONArray(Backend.server().call("GET", "LeaveAssign/EssLeavebalance?userId=101", null));
        ApplyLeave screen = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        RecyclerView list = balances(screen, server.length());
        assertEquals("Leave", text(screen.findViewById(R.id.toolbar), R.id.toolbar_title));
        for (int i = 0; i < server.length(); i++) {
            JSONObject type = server.getJSONObject(i);
            View row = row(list, i);
            assertEquals(type.getString("LeaveName"), text(row, R.id.leave_type));
            assertEquals(shown(type.getDouble("TotalLeave")), text(row, R.id.leave_balance));
            assertEquals(shown(type.getDouble("Availed")), text(row, R.id.leave_availed));
            assertEquals(shown(type.getDouble("LeaveBalance")), text(row, R.id.leave_current_balance));
            assertEquals(shown(type.getDouble("PendingApproval")), text(row, R.id.leave_under_approval));
        }
        // Besides following the backend, the Casual Leave row at position 1 is pinned to 8 total
        // and 8 balance.
        View casual = row(list, 1);
        assertEquals("8", text(casual, R.id.leave_balance));
        assertEquals("8", text(casual, R.id.leave_current_balance));
    }

    @Test
    public void compOffTypeListsItsCompOffDatesWithExpiry() throws Exception {
        // kiran worked on a week-off and ravi granted it as a comp-off leave (Mode 0)
        LocalDate worked = LocalDate.now().minusDays(6);
        // Creates a comp-off request for user 102 for a day six days back, then accepts the first
        // comp-off record with Mode "0". The balance screen then counts one comp-off day.
        Backend.server().call("POST", "CompOff/Request", "{\"Model\":{\"UserId\":102,\"AttendanceDate\":\"" + worked + "\"}}");
        int id = Backend.server().records("compOffs").getJSONObject(0).getInt("CompOffRequestId");
        Backend.server().call("POST", "CompOff/Accept", "{\"Model\":{\"CompOffRequestId\":" + id + ",\"Mode\":\"0\"}}");
        LeaveScreens.login("kiran@corp.example", "Kiran@123");
        ApplyLeave screen = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        View compOff = row(balances(screen, 5), 4);
        assertEquals("Comp Off", text(compOff, R.id.leave_type));
        assertEquals("1", text(compOff, R.id.leave_current_balance));
        assertEquals(View.VISIBLE, compOff.findViewById(R.id.apply_comp_off).getVisibility());

        compOff.findViewById(R.id.apply_comp_off).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog fills in its dates after it appears, so the wait is on the date view rather
        // than on the dialog.
        Ui.waitFor("the comp-off dates", () -> dialog.findViewById(R.id.comp_date) != null);
        assertEquals(worked.format(LeaveScreens.SHOWN), text(dialog.findViewById(R.id.comp_lay), R.id.comp_date));
        assertEquals(LocalDate.now().format(LeaveScreens.SHOWN), text(dialog.findViewById(R.id.comp_lay), R.id.comp_given_date));
        // The given date is today and the expiry is three months after it, all formatted with
        // LeaveScreens.SHOWN.
        assertEquals(LocalDate.now().plusMonths(3).format(LeaveScreens.SHOWN),
                text(dialog.findViewById(R.id.comp_lay), R.id.comp_expdate));
    }

    @Test
    public void typeWithoutBalanceOrRequestsOpensNothing() {
        // Without a comp-off balance, the Comp Off row hides apply_comp_off and its apply button
        // only shows a toast. The arrow on a type with no requests only shows a toast too, and
        // neither click starts a screen.
        LeaveScreens.login("asha@corp.example", "Asha@123");
        ApplyLeave screen = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        RecyclerView list = balances(screen, 5);
        View compOff = row(list, 4);
        assertEquals(View.GONE, compOff.findViewById(R.id.apply_comp_off).getVisibility());
        compOff.findViewById(R.id.apply_leave_btn).performClick();
        assertEquals("No leave balance", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.apply_leave_arrow).performClick();
        assertEquals("Data not found in Casual Leave", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forcedLogoutOnTheBalanceWipesTheSession() {
        LeaveScreens.login("asha@corp.example", "Asha@123");
        // From here on the backend answers with code "301", to which the balance screen responds
        // with an AlertDialog.
        Backend.server().forceLogoutCode("301");
        ApplyLeave screen = Robolectric.buildActivity(ApplyLeave.class).setup().get();
        Ui.waitFor("the logout dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor("the screen to close", screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The user count is read on AsyncTask's background executor and handed back through a
        // one-element array. The value -1 means not read yet, so the wait ends once any count is
        // stored, and that count must be 0.
        final int[] users = {-1};
        AsyncTask.execute(() -> users[0] = Application.getDatabaseObject().getUserhelperDao().getAllRecords().size());
        Ui.waitFor("the stored users", () -> users[0] >= 0);
        assertEquals(0, users[0]);
    }
}
