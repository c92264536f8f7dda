/*
 * Drives the profile screen end to end under Robolectric against the shared backend. Each test
 * logs in through Session, opens MyProfile with the intent the home avatar fires, then clicks
 * views, answers dialogs and feeds activity results before checking the screen, the backend's
 * records and the Room tables. The backend, the database, the preferences and Application's static
 * lists outlive one test, so every test starts after Session.reset(). The helpers work together:
 * dialogOf finds the newest showing AlertDialog that belongs to the activity, answer clicks one of
 * its buttons and then drains the main looper, and off runs Room queries on a worker thread.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.common.Application;
import com.fensatec.database_room.AppDatabase;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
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

/** My profile (Employee?id=, photo to User/Profilepicupdate) and switch to offline mode. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void backend() {
        // Called only so the backend is running before the first test builds an activity; the
        // returned server is not kept.
        Backend.server();
    }

    @Before
    public void clean() {
        Session.reset();
    }

    @Test
    public void profileShowsTheEmployeeAndACameraPhotoIsUploaded() throws Exception {
        MyProfile profile = openProfile("asha@corp.example", "Asha@123");
        assertEquals("Asha Rao", text(profile, R.id.user_name));
        assertEquals("Engineer", text(profile, R.id.tv_user_designation_name));
        assertEquals("9990001111", text(profile, R.id.mobile));
        assertEquals("Ravi Kumar", text(profile, R.id.reporting_person));

        // In the chooser this button opens, the positive button is the camera and the negative
        // button is the gallery, which the next test relies on.
        profile.findViewById(R.id.button_take_picture).performClick();
        answer(profile, DialogInterface.BUTTON_POSITIVE); // Camera
        // The camera request is read from Robolectric's record of started activities, so no camera
        // app is needed; the test plays its part below.
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes its photo where it was asked to (the app's external files folder)
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The EXTRA_OUTPUT path starts with /paracamera/; the rest is taken as a path relative to
        // the external files folder, so the JPEG lands where the screen will read it.
        String shared = output.getPath().substring("/paracamera/".length());
        try (OutputStream out = new FileOutputStream(new File(profile.getExternalFilesDir(null), shared))) {
            out.write(jpeg());
        }
        // With a null data intent the screen only has the file it asked the camera to write.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, null);
        // The upload button becomes visible once the photo has been accepted.
        assertTrue(profile.findViewById(R.id.btn_upload_image).isShown());

        profile.findViewById(R.id.btn_upload_image).performClick();
        // The upload finishes asynchronously, so the test waits for its success toast instead of
        // checking right after the click.
        Ui.waitFor("the upload", () -> "Image has been uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The backend stores the picture under the employee id, so user 101's image name ends in
        // 101.jpg.
        JSONObject onServer = new JSONObject(Backend.server().call("GET", "Employee?id=101", null));
        assertTrue(onServer.getString("EmployeeImage").endsWith("101.jpg"));
        // The profile must still show the same name after the upload.
        assertEquals("Asha Rao", text(profile, R.id.user_name));
    }

    @Test
    public void galleryPhotoIsUploadedOnlyWhereTheServerAllowsEditing() throws Exception {
        // The flag is set before this user logs in, so the profile should hide the photo button
        // for employee 102.
        Backend.server().employee(102).put("editprofilepic", false);
        MyProfile kiran = openProfile("kiran@corp.example", "Kiran@123");
        assertEquals(false, kiran.findViewById(R.id.button_take_picture).isShown());

        // A second login in the same test needs a fresh session, or the first user's stored row
        // and lists would remain.
        Session.reset();
        MyProfile profile = openProfile("asha@corp.example", "Asha@123");
        profile.findViewById(R.id.button_take_picture).performClick();
        answer(profile, DialogInterface.BUTTON_NEGATIVE); // Gallery
        // A gallery pick goes through a chooser, so the real ACTION_GET_CONTENT intent sits in the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Robolectric's content resolver has no media store; the registered stream supplies the
        // bytes the screen reads for the picked uri.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
        // The result goes to the chooser intent, because that is the request the activity started
        // and is waiting on.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        profile.findViewById(R.id.btn_upload_image).performClick();
        Ui.waitFor("the upload", () -> "Image has been uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new JSONObject(Backend.server().call("GET", "Employee?id=101", null)).getString("EmployeeImage").endsWith("101.jpg"));
    }

    @Test
    public void switchToOfflineSendsTheQueuedRowsThenOpensTheOfflineScreen() throws Exception {
        MyProfile profile = openProfile("asha@corp.example", "Asha@123");
        // rows the background jobs queue while the user is online
        Application._appContext.saveDeviceLogsServer("true", "queued log line");
        // A log row and a location row are queued as background jobs would; getAllData loads them
        // into Application's static lists, and the wait makes sure the switch finds one of each.
        Application._appContext.saveLocationLocallyCon(28.6271, 77.3761, "Sector 62, Noida");
        Application.getAllData();
        Ui.waitFor("the queued rows in the lists", () -> Application.loggerData.size() == 1 && Application.locationData.size() == 1);
        // The queued row's own timestamp is kept, so the test can show the server gets the time
        // the row was queued and not the time it was sent.
        String queuedAt = Application.locationData.get(0).getDateTime();

        // The switch first asks whether to send the unsynced data; the offline question shows only
        // after that send, hence the wait on its title.
        profile.findViewById(R.id.button_switch).performClick();
        answer(profile, DialogInterface.BUTTON_POSITIVE); // send the unsynced data
        Ui.waitFor("the offline question", () -> title(profile).equals("Go To Offline"));
        answer(profile, DialogInterface.BUTTON_POSITIVE);
        // The profile finishes once it has started the offline screen.
        Ui.waitFor("the offline screen", profile::isFinishing);

        // lastStarted drains every started intent, so this is the most recent one, the offline
        // screen.
        assertEquals(OfflineMainActivity.class.getName(), lastStarted(profile).getComponent().getClassName());
        assertTrue(Application.getSaveBool("IsOffline", profile));
        // The last tracks and logs records on the server are the rows sent by the switch.
        JSONObject track = last(Backend.server().records("tracks"));
        assertEquals(101, track.getInt("UserId"));
        assertEquals("Sector 62, Noida", track.getString("Address"));
        assertEquals(queuedAt, track.getString("TrackDatetime"));
        assertEquals("queued log line", last(Backend.server().records("logs")).getString("Message"));
        AppDatabase db = Application.getDatabaseObject();
        // Both local queues are empty afterwards, so the sent rows were removed from the device.
        assertEquals(0, (int) off(() -> db.getLoggerHelperDao().getAllRecords().size()));
        assertEquals(0, (int) off(() -> db.getLocationHelperDao().getAllRecords().size()));
    }

    @Test
    public void forcedLogoutOnTheProfileWipesTheSession() throws Exception {
        MainActivity main = Session.home("asha@corp.example", "Asha@123");
        // The forced-logout code is set before the profile opens, so a reply the profile receives
        // brings up the Logout dialog without any click.
        Backend.server().forceLogoutCode("301");
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, openFrom(main)).setup().get();
        Ui.waitFor("the logout dialog", () -> title(profile).equals("Logout"));
        answer(profile, DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor("the login screen", profile::isFinishing);
        assertEquals(LoginActivity.class.getName(), lastStarted(profile).getComponent().getClassName());
        // After the logout no user row is left in the Room table.
        assertEquals(0, (int) off(() -> Application.getDatabaseObject().getUserhelperDao().getAllRecords().size()));
    }

    @Test
    public void logoutWaitsForTheRunningConveyanceToStop() {
        MyProfile profile = openProfile("asha@corp.example", "Asha@123");
        SqliteDatabaseHelper conveyance = new SqliteDatabaseHelper(profile);
        // Status "1" marks a conveyance as running in the SqliteDatabaseHelper store before logout
        // is tried.
        conveyance.insertConveyanceStatus("1");
        profile.findViewById(R.id.toolbar_title2).performClick();
        // Draining the main looper lets the click's toast post; otherwise the assertion could read
        // an older toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Conveyance is already started, Please stopped conveyance first", ShadowToast.getTextOfLatestToast());
        // No logout dialog may open while the conveyance runs.
        assertNull(dialogOf(profile));

        // Once the status is cleared, the same click must open the logout question.
        conveyance.clearConveyanceStatus();
        profile.findViewById(R.id.toolbar_title2).performClick();
        Ui.waitFor("the logout question", () -> dialogOf(profile) != null);
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, lets the home screen load the user's info, and opens the profile from the home avatar. */
    private static MyProfile openProfile(String email, String password) {
        // The intent comes from the home avatar click, so MyProfile gets the same extras
        // MainActivity passes.
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, openFrom(Session.home(email, password))).setup().get();
        // The employee id field showing a value that starts with E marks the profile as bound.
        Ui.waitFor("the profile", () -> text(profile, R.id.user_e_id).startsWith("E"));
        return profile;
    }

    private static Intent openFrom(MainActivity main) {
        // Drains the intents the home screen has already started, so the next one read belongs to
        // the avatar click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        main.findViewById(R.id.userProfileImage).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent lastStarted(Activity activity) {
        Intent last = null;
        // Robolectric keeps started intents in a queue; draining it leaves the newest one, or null
        // if nothing was started.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view is missing.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest dialog still showing that the screen opened, or null. */
    private static AlertDialog dialogOf(Activity activity) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the list from the newest dialog, so a later dialog wins over one still showing
        // beneath it.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            // Dialog contexts can wrap the activity; base contexts are unwrapped until the
            // activity or a non-wrapper is reached. Activity is itself a ContextWrapper, so the
            // check against activity stops the loop there.
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d.isShowing() && d instanceof AlertDialog) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static String title(Activity activity) {
        AlertDialog dialog = dialogOf(activity);
        // Returning "" rather than null lets waits call equals on the title before any dialog
        // exists.
        TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    private static void answer(Activity activity, int button) {
        // Throws NullPointerException if no dialog is showing, so callers wait for the dialog
        // first; idling afterwards runs the click's handlers and any dialog they post before the
        // next step.
        dialogOf(activity).getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static JSONObject last(JSONArray rows) throws Exception {
        // Throws JSONException on an empty array, since index -1 is asked for.
        return rows.getJSONObject(rows.length() - 1);
    }

    private static byte[] jpeg() {
        // A 640x480 JPEG at quality 90 gives code that decodes the picture valid image data.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /** Room refuses queries on the main thread. */
    private static <T> T off(Callable<T> query) throws Exception {
        // One-element arrays let the lambda hand back its result or exception; join makes those
        // writes visible here. A wrong T shows up at the caller as a ClassCastException.
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        Thread t = new Thread(() -> {
            try {
                result[0] = query.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        t.start();
        t.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }
}
