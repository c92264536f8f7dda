/*
 * Checks the update prompts the home screen raises. These are the server's AppVersion compared
 * with this build's version; a critical update that cannot be put off, or that logs out once on
 * the same build; and Play's flexible in-app update. Each test sets the backend's app model before
 * HomeScreenTest.home opens the screen, then finds the resulting alert by its title or message
 * through ShadowDialog. noPlayUpdate sets Play's availability back to none after every test.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import backend.BackendServer;
import com.fensatec.common.Application;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The update prompts of the home screen (the server's AppVersion, and Play's in-app update). */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @After
    public void noPlayUpdate() {
        // The factory's availability is static, so leaving it set would offer an update to later
        // tests.
        AppUpdateManagerFactory.setAvailableUpdate(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
    }

    @Test
    public void newerServerVersionPromptsAnUpdateAnOlderOneDoesNot() throws Exception {
        // this build is 4.0.4.6
        server.appModel().put("AppVersion", "4.0.4.5");
        MainActivity older = HomeScreenTest.home("asha@corp.example", "Asha@123");
        assertTrue(alerts().isEmpty());
        older.finish();

        Session.reset();
        server.appModel().put("AppVersion", "4.0.4.7");
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        AlertDialog prompt = alert("Update Available");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button opens the app's store page through a market URI.
        assertEquals("market://details?id=com.fensatec.ams", opened(a).getDataString());
        a.finish();

        // a newer minor version is newer though its parts add up to less
        Session.reset();
        // Clearing the shown dialogs keeps the earlier prompt from satisfying the next wait for
        // "Update Available".
        ShadowDialog.reset();
        server.appModel().put("AppVersion", "4.1.0.0");
        HomeScreenTest.home("asha@corp.example", "Asha@123");
        alert("Update Available");
    }

    @Test
    public void criticalUpdateOfANewerBuildCannotBePutOff() throws Exception {
        // this build is 73, its critical-update level 0
        server.appModel().put("AppVersion", "80").put("IsCriticalUpdate", "1");
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        AlertDialog prompt = alert("Update Required");
        // With the negative button hidden, the prompt offers no way to put the update off.
        assertFalse(prompt.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.fensatec.ams", opened(a).getDataString());
    }

    @Test
    public void criticalUpdateOnTheSameBuildLogsOutOnce() throws Exception {
        // Critical flag on a build equal to this one: this case triggers a logout, not a store
        // prompt.
        server.appModel().put("AppVersion", "73").put("IsCriticalUpdate", "1");
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        alert("There is some update in app please logout and login again!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor("the logout", a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, storedUsers());
        // The forced logout sets the "firstTime" preference to true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("firstTime", false));

        // after logging in again the same level no longer logs out
        ShadowDialog.reset();
        HomeScreenTest.home("asha@corp.example", "Asha@123");
        assertTrue(alerts().isEmpty());
    }

    @Test
    public void playInAppUpdateDownloadsThenRestarts() {
        // The stub reports that a flexible update is available.
        AppUpdateManagerFactory.setAvailableUpdate(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN, AppUpdateType.FLEXIBLE);
        MainActivity a = HomeScreenTest.home("asha@corp.example", "Asha@123");
        Ui.waitFor("the restart prompt", () -> "Update Download".equals(snackbar(a, com.google.android.material.R.id.snackbar_text)));
        ((TextView) find(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action)).performClick();
        Ui.waitFor("the prompt gone", () -> snackbar(a, com.google.android.material.R.id.snackbar_text) == null);
    }

    /** Waits for the screen the activity opens next. */
    private static Intent opened(Activity a) {
        final Intent[] next = {null};
        // Each poll pops the next started intent, so the first one found is kept.
        Ui.waitFor("a screen opened", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The alert dialogs shown (the progress dialogs are plain dialogs). */
    private static List<AlertDialog> alerts() {
        List<AlertDialog> alerts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs that are still showing are counted; plain progress dialogs are
            // skipped.
            if (d instanceof AlertDialog && d.isShowing()) {
                alerts.add((AlertDialog) d);
            }
        }
        return alerts;
    }

    /** Waits for the alert whose title or message is text. */
    private static AlertDialog alert(String text) {
        final AlertDialog[] found = {null};
        Ui.waitFor("the alert " + text, () -> {
            for (AlertDialog d : alerts()) {
                TextView title = d.findViewById(androidx.appcompat.R.id.alertTitle);
                TextView message = d.findViewById(android.R.id.message);
                // A dialog matches on either its title or its message; when several dialogs match,
                // the last one wins.
                if ((title != null && text.contentEquals(title.getText())) || (message != null && text.contentEquals(message.getText()))) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int storedUsers() {
        // -1 marks the count as not yet read, since 0 is a valid answer.
        final int[] count = {-1};
        AsyncTask.execute(() -> count[0] = Application.getDatabaseObject().getUserhelperDao().getAllRecords().size());
        Ui.waitFor("the stored users", () -> count[0] >= 0);
        return count[0];
    }

    private static String snackbar(Activity a, int id) {
        View v = find(a.getWindow().getDecorView(), id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View find(View view, int id) {
        // A matching descendant found later in the walk overrides the view itself, so the last
        // match in traversal order is returned, or null if nothing matches.
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
