/*
 * Drives the older conveyance screen through one start and one stop against the backend, which
 * records each post under conveyances and the location under tracks. Each round opens the screen
 * the way a user would: home, then the profile, then the profile's Conveyance entry. It feeds a
 * simulated GPS fix, waits for the reverse-geocoded address, then presses the submit button and
 * confirms two alert dialogs, the question and the success notice. The button text read after
 * reopening shows that the screen takes its Start or Stop state from the server.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensatec.common.Application;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The legacy conveyance screen: Start and Stop posted to Convence. */
@RunWith(RobolectricTestRunner.class)
public class ConveyanceLegacyTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        // Location permissions are granted up front so the screen does not stop to ask, and the
        // shared current location is cleared so that no fix carries over from an earlier test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Application._appContext.mCurrentLocation = null;
    }

    @Test
    public void startAndStopArePostedAndTheButtonFollowsTheServer() throws Exception {
        Session.login("asha@corp.example", "Asha@123");
        ConveyanceActivity screen = open();
        Button submit = screen.findViewById(R.id.button_submit_c);
        assertEquals("Start", submit.getText().toString());
        ((EditText) screen.findViewById(R.id.comment)).setText("to the client");
        submit.performClick();
        // Two dialogs follow each press: the confirmation, whose yes sends the post, and the
        // result notice, whose OK leads back to home.
        answer("Are you sure want to start your conveyance?");
        answer("Conveyance started successfully.");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Reopening after the start shows Stop, so the button reflects the running conveyance.
        screen = open();
        submit = screen.findViewById(R.id.button_submit_c);
        assertEquals("Stop", submit.getText().toString());
        submit.performClick();
        answer("Are you sure want to stop your conveyance?");
        answer("Conveyance stopped successfully.");

        // Records are in posting order, the start with its remark first and then the stop; the
        // first track carries the simulated latitude.
        JSONArray held = Backend.server().records("conveyances");
        assertEquals("Start", held.getJSONObject(0).getString("Kind"));
        assertEquals("to the client", held.getJSONObject(0).getString("Remark"));
        assertEquals("Stop", held.getJSONObject(1).getString("Kind"));
        JSONArray tracks = Backend.server().records("tracks");
        assertEquals(28.627, tracks.getJSONObject(0).getDouble("Latitude"), 1e-9);
    }

    // ---------------------------------------------------------------- steps

    /** The home screen (its UserInfo), the profile, and the profile drawer's Conveyance, with a located address. */
    private static ConveyanceActivity open() {
        // Home is built first so that its UserInfo call runs, and Session.userInfo then makes sure
        // that data is in place before the profile opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        Session.userInfo();
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        profile.findViewById(R.id.start_conveyance).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConveyanceActivity.class.getName(), next.getComponent().getClassName());
        ConveyanceActivity screen = Robolectric.buildActivity(ConveyanceActivity.class, next).setup().get();
        // The fix is simulated only once the screen exists, and the screen is returned only after
        // the geocoded address text has arrived.
        fix(28.6270, 77.3760);
        TextView address = screen.findViewById(R.id.user_current_address_c);
        Ui.waitFor("the address", () -> address.getText().toString().startsWith("Unnamed Road"));
        return screen;
    }

    /** Answers yes/OK to the dialog on top, which says this. */
    private static void answer(String message) {
        // Polls until the top dialog is showing with exactly this message, because dialogs appear
        // only after network replies; a dialog that is closed or not yet shown counts as not
        // found.
        Ui.waitFor("the dialog \"" + message + "\"", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return shown != null && message.equals(shown.getText().toString());
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as the request or the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a GPS-provider fix with 5 m accuracy and the current time, and delivers it to
     * registered listeners through the shadow LocationManager.
     */
    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }
}
