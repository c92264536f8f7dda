/*
 * Drives the leave, holiday and notice screens the way a user would under Robolectric, for the
 * tests in this package. Row and list lookups wait until the RecyclerView or tab fragment actually
 * has a view. Dialogs are answered through the latest dialog that ShadowDialog recorded. Each tap
 * is followed by idling the main looper, so posted work has run before the caller checks the
 * screen. The date helpers pick weekdays that avoid the one day they treat as a holiday, and the
 * login helpers either sign in on the current device or first wipe the local tables to act as a
 * fresh device.
 */
package com.fensatec.ams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.fensatec.common.Application;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the leave, holiday and notice tests: rows, dialogs and date pickers as a user meets them. */
final class LeaveScreens {
    /** How the leave lists show a date (LeaveData's "MMM dd, yyyy"). */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private LeaveScreens() {
    }

    /**
     * Runs every task already queued on the paused main looper; without it, callbacks posted by
     * clicks or dialogs would not have run when the caller checks the screen.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position of a list, scrolled into view once the list has it. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the holder stays null until the list has
        // laid the row out; that is why the scroll is retried inside the wait.
        Ui.waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, since the lambda cannot hand its holder back.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the root has no view with that id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of the shown tab fragment of this class. */
    static RecyclerView listOf(androidx.fragment.app.FragmentActivity screen, Class<? extends Fragment> tab) {
        // The fragment must be attached and have created its view, otherwise the lookup below
        // would have no view to search.
        Ui.waitFor(tab.getSimpleName(), () -> fragment(screen, tab) != null);
        return fragment(screen, tab).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Returns the first fragment of the requested class whose view exists, skipping instances not
     * yet created or already torn down; null when none qualifies.
     */
    private static Fragment fragment(androidx.fragment.app.FragmentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Picks a day in the date picker that a tap on this field opens. */
    static void pick(View field, LocalDate day) {
        // The tap must open a DatePickerDialog, since the latest recorded dialog is cast to one
        // right after.
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based while LocalDate's run from 1, so a March day is set
        // with month 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Confirming through the positive button delivers the chosen date to the field's listener;
        // the idle afterwards lets any posted update land.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers the latest Yes/No question with Yes. */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the Yes tap lets the work the answer posts run; the latest dialog must be
        // an androidx AlertDialog or the cast above fails.
        idle();
    }

    /** The text of the snackbar shown on this screen, or null. */
    static String snackbar(Activity screen) {
        // findViewById stops at the first match in the decor view, and null means no snackbar is
        // attached to this window.
        View v = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The first working day (no week-off, no seeded holiday) at least this many days ahead. */
    static LocalDate workday(int daysAhead) {
        // The day nine days from today is treated as the seeded holiday, so a date picked here
        // never lands on it.
        LocalDate holiday = LocalDate.now().plusDays(9);
        LocalDate d = LocalDate.now().plusDays(daysAhead);
        // Moves forward a day at a time past weekends and that holiday; asked for 3 days ahead on
        // a Thursday, it reaches Sunday, then Monday, four days ahead.
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY || d.equals(holiday)) {
            d = d.plusDays(1);
        }
        return d;
    }

    /** The next working day after this one. */
    static LocalDate workdayAfter(LocalDate day) {
        // Turns the day into an offset from today and adds one, so for a day four days ahead it
        // calls workday(5), which may then skip further past a weekend or the holiday.
        return workday((int) (day.toEpochDay() - LocalDate.now().toEpochDay()) + 1);
    }

    /** A full-day leave of this employee applied on the server, as another device would. */
    static void applied(int employeeId, int leaveTypeId, LocalDate from, LocalDate upto, String remarks) throws Exception {
        // The JSON is built by concatenation, so the remarks must hold no quote or backslash;
        // LocalDate prints as yyyy-MM-dd, and the applicant is also the creator, with half-day off
        // and no short-leave time.
        String reply = Backend.server().call("POST", "LeaveAssign/Apply", "{\"EmployeeId\":" + employeeId
                + ",\"LeaveTypeId\":" + leaveTypeId + ",\"FromDate\":\"" + from + "\",\"UptoDate\":\"" + upto
                + "\",\"Remarks\":\"" + remarks + "\",\"CreatedById\":" + employeeId
                + ",\"IsHalfDay\":false,\"HalfDayType\":1,\"ShortLeaveStartTime\":\"\"}");
        // Any reply containing the text true counts as accepted; otherwise the reply itself
        // becomes the exception message.
        if (!reply.contains("true")) {
            throw new IllegalStateException(reply);
        }
    }

    /** Logs in through the launcher's form; the home screen it asks for is not opened. */
    static void login(String email, String password) {
        Session.login(email, password);
        // Each call removes one recorded start, so the empty loop drains the queue and later
        // assertions see only starts made after the login.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the launcher's request for the home screen
        }
    }

    /** Another user signs in on a fresh device (no stored session), the server's state kept. */
    static void loginAnew(String email, String password) {
        // A one-element array lets the lambda report completion, since captured locals must be
        // effectively final.
        final boolean[] done = {false};
        // Room rejects database work on the main thread by default, so the tables are cleared on
        // AsyncTask's background executor while the test waits for the flag.
        AsyncTask.execute(() -> {
            Application.getDatabaseObject().clearAllTables();
            done[0] = true;
        });
        Ui.waitFor("tables cleared", () -> done[0]);
        // Drops the in-memory user list as well, so nothing of the previous user is left besides
        // what the server keeps.
        Application.userData = new ArrayList<>();
        login(email, password);
    }
}
