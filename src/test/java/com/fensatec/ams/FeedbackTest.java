/*
 * Drives the feedback screen under Robolectric against a test backend. Each test logs in through
 * the shared session helper and opens the screen from the home drawer. It then taps buttons and
 * checks toasts, snackbars, started intents and the records the backend stored. The class setup
 * prepares the backend and its blob storage once, and the session is reset before every test. The
 * helpers at the end read the latest dialog, the snackbar text or the loaded web page after a tap.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Send feedback (Feedback) and its Privacy Policy / Terms pages (ams.WebView). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Runs once, before any test of the class, so the backend and its blob storage are ready
     * before the first screen sends anything.
     */
    @BeforeClass
    public static void backend() {
        Backend.blobs();
    }

    @Before
    public void clean() {
        // Resets the shared session before each test, so no state from an earlier test carries
        // into the next login.
        Session.reset();
    }

    @Test
    public void feedbackNeedsItsChoicesAndReachesTheServer() throws Exception {
        ApplyFeedback feedback = openFeedback();
        // Tapping OK with nothing filled checks the validations in order: target first, then type,
        // then remark; each toast names the first field still missing.
        feedback.findViewById(R.id.button_ok).performClick();
        assertEquals("Please select the feedback for", ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.btnSelectFeedback).performClick();
        // pick also asserts that the popup closed, so a choice that left its popup open would fail
        // here.
        pick("Mobile Application (AMS Cloud)");
        feedback.findViewById(R.id.button_ok).performClick();
        assertEquals("Please select the feedback type", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.btnSelectFeedbackType).performClick();
        pick("Suggestion");
        feedback.findViewById(R.id.button_ok).performClick();
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast());

        // the conveyance log left on the phone goes with it to the blob store (Azurite)
        File log = new File(feedback.getFilesDir(), "AMS_Conveyance_Log.log");
        // The log is written before sending so its upload can be checked; the blob text must match
        // byte for byte, trailing newline included.
        Files.write(log.toPath(), "Conveyance Started--------------->09:00:05\n".getBytes(StandardCharsets.UTF_8));
        ((EditText) feedback.findViewById(R.id.remark)).setText("Show the leave balance on the home screen");
        feedback.findViewById(R.id.button_ok).performClick();
        // The reply and the upload arrive asynchronously, so both checks idle the main looper
        // repeatedly and fail after about 15 seconds.
        Ui.waitFor("the feedback reply", () -> "Feedback send successfully".equals(snackbar(feedback)));
        Ui.waitFor("the log in the blob store", () -> "Conveyance Started--------------->09:00:05\n"
                .equals(Backend.blobText("mobileapplog", "asha-E101 - conveyance")));
        JSONArray sent = Backend.server().records("feedback");
        // Exactly one stored record; a second would mean the send ran twice.
        assertEquals(1, sent.length());
        JSONObject row = sent.getJSONObject(0);
        assertEquals("Mobile Application (AMS Cloud)", row.getString("FeedbackFor"));
        assertEquals("Suggestion", row.getString("FeedbackType"));
        assertEquals("Show the leave balance on the home screen", row.getString("Remarks"));
        // The creator id is the logged-in user's id, sent as a string.
        assertEquals("101", row.getString("CreatedById"));
        // the form is ready for the next one
        assertEquals("Select feedback", ((TextView) feedback.findViewById(R.id.tv_select_feedback)).getText().toString());
        assertEquals("", ((EditText) feedback.findViewById(R.id.remark)).getText().toString());
    }

    @Test
    public void privacyPolicyAndTermsOpenTheirPages() throws Exception {
        ApplyFeedback feedback = openFeedback();
        feedback.findViewById(R.id.button_privacy_policy).performClick();
        // Robolectric only records the started intent, so the page screen is built from that
        // intent to inspect it.
        WebView privacy = Robolectric.buildActivity(WebView.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.toolbar_title)).getText().toString());
        // The HTML is read from the last loadDataWithBaseURL call, so the page is loaded as inline
        // data rather than from a URL.
        assertTrue(page(privacy).contains("<h3>Privacy Policy</h3>"));

        feedback.findViewById(R.id.button_service_policy).performClick();
        WebView terms = Robolectric.buildActivity(WebView.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        assertEquals("Terms of use", ((TextView) terms.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(page(terms).contains("<h3>Terms of use</h3>"));
    }

    @Test
    public void callAsksForThePhonePermissionBeforeDialling() throws Exception {
        ApplyFeedback feedback = openFeedback();
        feedback.findViewById(R.id.button_feedback_call).performClick();
        // The call button first shows a confirmation; the permission check runs on the positive
        // button, and idling lets the posted work finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission the screen only asks for it, and the next started activity is not
        // a call.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(feedback).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(feedback).getNextStartedActivity().getAction());

        // Once the permission is granted to the application, the same tap and confirmation start
        // the call directly.
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        feedback.findViewById(R.id.button_feedback_call).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01234567890", call.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, lets the home screen load the user's info and opens Feedback from the drawer. */
    private static ApplyFeedback openFeedback() throws Exception {
        MainActivity main = Session.home("asha@corp.example", "Asha@123");
        // Drains every intent the home screen started, so the next one read after the drawer tap
        // is the feedback screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        main.findViewById(R.id.feedback).performClick();
        return Robolectric.buildActivity(ApplyFeedback.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the row of the open choice popup that shows this text. */
    private static void pick(String choice) {
        // Takes the latest shown dialog, so pick must come right after the tap that opens the
        // popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView rows = popup.findViewById(R.id.rcv_feedback);
        // The row is matched by its tv_feedback_type text and tapped on arrow_layout; a choice not
        // in the list throws.
        Ui.clickRow(rows, choice, R.id.tv_feedback_type, R.id.arrow_layout);
        assertTrue(!popup.isShowing());
    }

    private static String snackbar(ApplyFeedback activity) {
        // Looks up the Material snackbar text in the decor view; null while no snackbar is shown,
        // so waitFor keeps polling.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static String page(WebView screen) {
        android.webkit.WebView web = screen.findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
