/*
 * Helpers shared by the OD and comp-off tests find text in live view trees and drive the dialogs a
 * screen opens. Every lookup goes through texts, which lays the root out at a fixed 1080 by 1920
 * size and then collects visible TextViews whose text contains the string; shows, tabShows,
 * dialogShows and inRow build on it. pickDate and confirm press the latest dialog's positive
 * button and idle the main looper, so the click's callbacks have run before the test goes on.
 * loginAnew wipes local tables and user data before a new login, leaving the backend as it is.
 */
package com.fensatec.ams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.fensatec.common.Application;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the OD and comp-off tests: finds what a screen shows and answers its dialogs. */
final class OdViews {
    private OdViews() {
    }

    /** Another user signs in on a fresh device (no stored session), the server's state kept. */
    static void loginAnew(String email, String password) {
        // A one-element array lets the background task set a flag the waiting thread can read; the
        // tables are cleared on an AsyncTask thread and Ui.waitFor blocks until that has run.
        final boolean[] done = {false};
        AsyncTask.execute(() -> {
            Application.getDatabaseObject().clearAllTables();
            done[0] = true;
        });
        Ui.waitFor("tables cleared", () -> done[0]);
        // userData is replaced with an empty list, so the next login does not start with the
        // previous user's data.
        Application.userData = new ArrayList<>();
        Session.login(email, password);
    }

    /** Lays the screen out (lists bind their rows) and returns every shown view under root with this text. */
    static List<TextView> texts(View root, String text) {
        // Measuring and laying out at exact sizes makes lists and pagers create and bind their
        // child views, even though no real window draws them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        // A hidden or gone view is skipped together with all its children, so text in an inactive
        // panel never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Matching uses contains, so a search also finds longer labels that hold the text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    static boolean shows(Activity a, String text) {
        return !texts(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** Whether tab i of the screen's pager (R.id.viewpager) shows this text. */
    static boolean tabShows(AppCompatActivity a, int i, String text) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Returns false when the pager has no adapter yet, or when the fragment getItem returns is
        // not added or has no view; this lets Ui.waitFor poll it safely before the tabs exist.
        Fragment f = pager.getAdapter() == null ? null : ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        return f != null && f.isAdded() && f.getView() != null && !texts(f.getView(), text).isEmpty();
    }

    /** Whether the dialog opened last is showing this text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !texts(d.getWindow().getDecorView(), text).isEmpty();
    }

    /** The list row (a parent of the text) that holds the view with this id. */
    static View inRow(Activity a, String text, int id) {
        // Starts from the first view holding the text and climbs its parents until one contains
        // the id, so the nearest enclosing row wins. A missing text throws
        // IndexOutOfBoundsException, and a missing id throws AssertionError.
        View v = texts(a.getWindow().getDecorView(), text).get(0);
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            View found = v.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " near " + text);
    }

    /** The Snackbar text shown on the activity, or null. */
    static String snackbar(Activity a) {
        return snackbar(a.getWindow().getDecorView());
    }

    /** The Snackbar text shown under this view (e.g. a dialog's decor view), or null. */
    static String snackbar(View root) {
        // Looks up Material's snackbar_text id, so a Snackbar is found only while its view is
        // attached under root.
        TextView t = root.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /** Picks a day (today + days) in the date picker dialog just opened, as the user does. */
    static void pickDate(int days) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year ends, so ten days from late in a month lands in
        // the next month; the month stays zero-based, as updateDate expects.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers "Yes" in the confirmation dialog just opened. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
