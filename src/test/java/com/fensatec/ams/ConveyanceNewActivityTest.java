/*
 * Covers the newer conveyance screen: starting a trip with a swipe, stopping it, and uploading the
 * trip day by day. It also covers the destination search and map tap, the address search screen,
 * and a forced logout during upload. Trip state lives in three places that the tests inspect: the
 * local SQLite store (status rows and waypoints), saved preferences such as the start and end
 * names and coordinates, and the backend's conveyances records. Every test reaches the screen
 * through openFromHome, feeds fixes with fix, starts or stops with swipe, and confirms dialogs
 * with answer. The KnownPlaces shadow replaces the Geocoder, so addresses and the one searchable
 * place are fixed.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ebanx.swipebtn.SwipeButton;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.conveyance_new.local_data_base.WayPointsModel;
import com.fensatec.ams.conveyance_new.search_address.AutoCompleteSearchAddressActivity;
import com.fensatec.ams.conveyance_new.trace_loc_services.TraceWayPointsService;
import com.fensatec.common.Application;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The new conveyance: start, stop and upload per day, the log to the blob store, the destination. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConveyanceNewActivityTest.KnownPlaces.class)
public class ConveyanceNewActivityTest {
    /**
     * The application context, reused to open the store, read preferences and reach the
     * LocationManager.
     */
    private Context context;

    @BeforeClass
    public static void backend() throws Exception {
        // Prepares the blob store once per class; the stop test later reads the uploaded log from
        // it.
        Backend.blobs();
    }

    @Before
    public void start() throws Exception {
        Session.reset();
        context = RuntimeEnvironment.getApplication();
        // Camera is granted besides location so that no permission request interrupts the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // Both statics persist across tests; clearing them makes the screen rely on the fix
        // simulated in each test.
        Application._appContext.mCurrentLocation = null;
        Application.conveyanceDistance = null;
    }

    @Test
    public void startStoresTheFirstWayPointAndStartsTracing() throws Exception {
        // The fix comes before the screen opens, so its address is ready when openFromHome waits
        // for Sector 62.
        fix(28.6270, 77.3760);
        ConveyanceNewActivity screen = openFromHome();
        swipe(screen);
        // Confirming the start dialog finishes the screen and leaves one status row and one
        // waypoint at the fix.
        answer(true);
        assertTrue(screen.isFinishing());

        SqliteDatabaseHelper store = new SqliteDatabaseHelper(context);
        assertEquals(1, store.getConveyanceStatus().size());
        List<WayPointsModel> points = store.getAllWayPointsFromDB();
        assertEquals(1, points.size());
        assertEquals(28.627, points.get(0).getLatitude(), 1e-9);
        // The saved start name carries a trailing space after the geocoded line.
        assertEquals("Sector 62, Noida ", Application.getSaveString("key_start_loc_name", context));
        store.close();
        // Starting also launches the tracing service and enqueues the unique work named Location
        // CONVEYANCE.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TraceWayPointsService.class.getName(), service.getComponent().getClassName());
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("Location CONVEYANCE").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void withoutAFixTheStartIsRefused() throws Exception {
        // With no fix simulated, openFromHome waits only for the map.
        ConveyanceNewActivity screen = openFromHome(false);
        swipe(screen);
        // The swipe is refused with a toast before any dialog appears, so the screen stays open
        // and the store is untouched.
        assertEquals("Unable to get current location, Please try again to start conveyance", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        SqliteDatabaseHelper store = new SqliteDatabaseHelper(context);
        assertTrue(store.getConveyanceStatus().isEmpty());
        assertTrue(store.getAllWayPointsFromDB().isEmpty());
        store.close();
    }

    @Test
    public void stopUploadsTheTripClearsTheStoreAndUploadsTheLog() throws Exception {
        fix(28.6270, 77.3760);
        // The first open starts the trip at Sector 62; the second, after the fix moves to the City
        // Centre coordinates, shows the running trip ready to stop.
        swipe(openFromHome());
        answer(true);
        fix(28.5747, 77.3560);
        ConveyanceNewActivity screen = openFromHome();
        // The log blob is read before stopping so that the wait below can tell a fresh upload from
        // one left by an earlier test.
        String before = Backend.blobText("mobileapplog", "asha-E101 - conveyance");
        stop(screen, "client visit");
        Ui.waitFor("the upload", screen::isFinishing);

        JSONObject trip = Backend.server().records("conveyances").getJSONObject(0);
        assertEquals(1101, trip.getInt("employeeDeviceId"));
        assertEquals("client visit", trip.getString("Remark"));
        assertEquals(28.627, trip.getJSONObject("startpoint").getDouble("latitude"), 1e-9);
        assertEquals("Sector 62, Noida ", trip.getJSONObject("startpoint").getString("address"));
        assertEquals(28.5747, trip.getJSONObject("endpoint").getDouble("latitude"), 1e-9);
        // Both points fall on today, so the single post holds the stored start point and the stop
        // fix.
        assertEquals(2, trip.getJSONArray("waypoint").length());
        assertEquals("Conveyance upload successfully.", ShadowToast.getTextOfLatestToast());
        SqliteDatabaseHelper store = new SqliteDatabaseHelper(context);
        // A successful upload empties both tables and stops the tracing service.
        assertTrue(store.getConveyanceStatus().isEmpty());
        assertTrue(store.getAllWayPointsFromDB().isEmpty());
        store.close();
        assertEquals(TraceWayPointsService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // the trip's log goes to the blob container (Azurite) and is then deleted
        Ui.waitFor("the log in the blob store", () -> {
            // Null until the blob exists; the content must differ from the earlier read and
            // include the start entry.
            String log = Backend.blobText("mobileapplog", "asha-E101 - conveyance");
            return log != null && !log.equals(before) && log.contains("Conveyance Started");
        });
        // The local log file is deleted after its upload, which is the last step of the stop.
        waitForTheLogUpload();
    }

    @Test
    public void aTripOverThreeDaysIsUploadedOnePostPerDay() throws Exception {
        // what the start two days ago and the tracing since have left in the store, in order
        SqliteDatabaseHelper store = new SqliteDatabaseHelper(context);
        // Status "1", three waypoints (two from two days ago and one from yesterday) and the
        // preferences a start would have saved make the screen open in its running state without a
        // real start.
        store.insertConveyanceStatus("1");
        store.insertCoOrdinate(28.6270, 77.3760, "", day(-2) + " 09:00:00.000");
        store.insertCoOrdinate(28.6400, 77.3900, "", day(-2) + " 18:30:00.000");
        store.insertCoOrdinate(28.6100, 77.3600, "", day(-1) + " 10:15:00.000");
        Application.saveBool("key_conveyance_start", true, context);
        Application.saveString("key_start_loc_name", "Sector 62, Noida", context);
        Application.saveString("key_starts_lat", "28.627", context);
        Application.saveString("key_starts_long", "77.376", context);
        Application.saveString("key_end_lat", "28.5747", context);
        Application.saveString("key_end_long", "77.356", context);
        // This fix, taken today, becomes the end point and the only waypoint of today's post.
        fix(28.5747, 77.3560);
        ConveyanceNewActivity screen = openFromHome();
        stop(screen, "site survey");
        Ui.waitFor("the upload", screen::isFinishing);

        List<JSONObject> days = new ArrayList<>();
        JSONArray trips = Backend.server().records("conveyances");
        for (int i = 0; i < trips.length(); i++) {
            days.add(trips.getJSONObject(i));
        }
        // The per-day posts can reach the server in any order, so they are sorted by end date,
        // which is unique to each day.
        days.sort(Comparator.comparing(t -> t.optJSONObject("endpoint").optString("Conveyancedate")));
        assertEquals(3, days.size());
        assertEquals(List.of(day(-2) + " 09:00:00.000", day(-2) + " 18:30:00.000"), dates(days.get(0)));
        assertEquals(day(-2) + " 09:00:00.000", days.get(0).getJSONObject("startpoint").getString("Conveyancedate"));
        assertEquals(day(-2) + " 18:30:00.000", days.get(0).getJSONObject("endpoint").getString("Conveyancedate"));
        assertEquals(List.of(day(-1) + " 10:15:00.000"), dates(days.get(1)));
        // Each later day starts at midnight of its own date from the previous day's last point:
        // yesterday's post starts at 00:00:00.000 from latitude 28.64, the 18:30 point of two days
        // ago.
        assertEquals(day(-1) + " 00:00:00.000", days.get(1).getJSONObject("startpoint").getString("Conveyancedate"));
        assertEquals(28.64, days.get(1).getJSONObject("startpoint").getDouble("latitude"), 1e-9);
        assertEquals(1, dates(days.get(2)).size());
        // Today's only waypoint is the stop fix, stamped with the current time, so only its date
        // prefix is checked.
        assertTrue(dates(days.get(2)).get(0).startsWith(day(0)));
        assertEquals(day(0) + " 00:00:00.000", days.get(2).getJSONObject("startpoint").getString("Conveyancedate"));
        assertEquals(28.5747, days.get(2).getJSONObject("endpoint").getDouble("latitude"), 1e-9);
        for (JSONObject d : days) {
            assertEquals("site survey", d.getString("Remark"));
        }
        // The uploaded days leave no waypoints in the store.
        assertTrue(store.getAllWayPointsFromDB().isEmpty());
        store.close();
        waitForTheLogUpload();
    }

    @Test
    public void aSearchedDestinationIsMarkedRoutedAndKeptWithTheStart() throws Exception {
        fix(28.6270, 77.3760);
        ConveyanceNewActivity screen = openFromHome();
        // The Places autocomplete field is searched with the IME search action, and KnownPlaces
        // answers only names containing City Centre.
        EditText search = screen.findViewById(com.google.android.libraries.places.R.id.places_autocomplete_search_input);
        search.setText("Noida City Centre");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView to = screen.findViewById(R.id.txtview_destination);
        Ui.waitFor("the destination", () -> to.getText().toString().equals("Noida City Centre, Sector 32, Noida"));
        GoogleMap map = map(screen);
        // The destination marker sits at the latitude that KnownPlaces gives the place.
        assertTrue(map.getMarkers().stream().anyMatch(m -> "Destination".equals(m.getTitle())
                && m.getPosition().latitude == 28.5747));
        // the route from the current point to the place, from the Directions stand-in
        Ui.waitFor("the route", () -> !map.getPolylines().isEmpty());
        // The route holds exactly the current point and the destination, each formatted as
        // latitude,longitude.
        assertEquals(List.of("28.627,77.376", "28.5747,77.356"), map.getPolylines().get(0).getPoints().stream()
                .map(p -> p.latitude + "," + p.longitude).collect(Collectors.toList()));

        swipe(screen);
        // The start confirmation ends with a distance line for the chosen destination.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .endsWith("\nDistance: 6.1 km"));
        answer(true);
        // Confirming keeps the destination's name and latitude in preferences beside the start.
        assertEquals("Noida City Centre, Sector 32, Noida", Application.getSaveString("key_end_loc_name", context));
        assertEquals("28.5747", Application.getSaveString("key_end_lat", context));
    }

    @Test
    public void aTappedPointOnTheMapBecomesTheRoutedDestination() throws Exception {
        fix(28.6270, 77.3760);
        ConveyanceNewActivity screen = openFromHome();
        GoogleMap map = map(screen);
        // A tap below latitude 28.6 reverse-geocodes to the City Centre line, which becomes the
        // destination text and marker.
        map.performMapClick(new LatLng(28.5747, 77.3560));
        assertEquals("Noida City Centre, Sector 32, Noida",
                ((TextView) screen.findViewById(R.id.txtview_destination)).getText().toString().trim());
        assertTrue(map.getMarkers().stream().anyMatch(m -> "Destination".equals(m.getTitle())));
        Ui.waitFor("the route", () -> !map.getPolylines().isEmpty());
        assertEquals(List.of("28.627,77.376", "28.5747,77.356"), map.getPolylines().get(0).getPoints().stream()
                .map(p -> p.latitude + "," + p.longitude).collect(Collectors.toList()));
    }

    @Test
    public void theAddressSearchScreenClosesOnAPickedPlace() {
        // No screen opens it; it only takes a place and closes
        AutoCompleteSearchAddressActivity search = Robolectric.buildActivity(AutoCompleteSearchAddressActivity.class).setup().get();
        // An unknown name gets an empty result and leaves the screen open, while the known name
        // closes it.
        EditText input = search.findViewById(com.google.android.libraries.places.R.id.places_autocomplete_search_input);
        input.setText("Nowhere in particular");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isFinishing());
        input.setText("Noida City Centre");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitFor("the screen closed", search::isFinishing);
    }

    @Test
    public void aForcedLogoutAnswerToTheUploadEndsTheSession() throws Exception {
        fix(28.6270, 77.3760);
        swipe(openFromHome());
        answer(true);
        ConveyanceNewActivity screen = openFromHome();
        // The backend answers the upload with the code 301, which the screen handles as a forced
        // logout.
        Backend.server().forceLogoutCode("301");
        stop(screen, "");
        // The notice is awaited as an AlertDialog that is showing with exactly the logout text.
        Ui.waitFor("the logout notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals("You have been logged out. Please login again."));
        answer(true);
        // Confirming finishes the screen and starts the login screen.
        Ui.waitFor("the login screen", screen::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Ui.waitFor("the session wiped", () -> {
            // The user table is read on a background thread and the result is handed back through
            // a one-element array; the session counts as wiped once that list is empty.
            List<?>[] users = {null};
            AsyncTask.execute(() -> users[0] = Application.getDatabaseObject().getUserhelperDao().getAllRecords());
            Ui.waitFor("the user table read", () -> users[0] != null);
            return users[0].isEmpty();
        });
    }

    // ---------------------------------------------------------------- steps

    /** Logs asha in, waits for the home screen's UserInfo and opens the drawer's Conveyance. */
    private static ConveyanceNewActivity openFromHome() throws Exception {
        return openFromHome(true);
    }

    /** The same; without a fix there is no address to wait for, only the map. */
    private static ConveyanceNewActivity openFromHome(boolean located) throws Exception {
        // Logs in only when no user data is held, so repeated calls within one test keep the same
        // session.
        if (Application.userData.isEmpty()) {
            Session.login("asha@corp.example", "Asha@123");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View item = main.findViewById(R.id.start_conveyance);
        // home opens nothing until its User/UserInfo has come back: the user taps again
        Intent[] opened = {null};
        Ui.waitFor("the drawer's Conveyance to open a screen", () -> {
            // Empties the started-activity queue first so that only what the tap starts is caught;
            // the loop body is empty because getNextStartedActivity removes each entry it returns.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what home itself started (a permission request, say) is not the drawer's
            }
            // The entry is tapped only while it is visible, and the poll repeats until a tap has
            // started something.
            if (item.getVisibility() == View.VISIBLE) {
                item.performClick();
                opened[0] = shadowOf(main).getNextStartedActivity();
            }
            return opened[0] != null;
        });
        Intent next = opened[0];
        assertEquals(ConveyanceNewActivity.class.getName(), next.getComponent().getClassName());
        ConveyanceNewActivity screen = Robolectric.buildActivity(ConveyanceNewActivity.class, next).setup().get();
        TextView from = screen.findViewById(R.id.txtview_current_location);
        // With a trip running, the destination text is awaited; otherwise the current address is
        // awaited, or only the map when no fix was given.
        TextView to = screen.findViewById(R.id.txtview_destination);
        // a running conveyance shows its start and destination, a new one the current address
        Ui.waitFor("the addresses", () -> Application.getSaveBool("key_conveyance_start", screen)
                ? to.getText().length() > 0 : located ? from.getText().toString().startsWith("Sector 62") : map(screen) != null);
        return screen;
    }

    /** Swipes to stop, waits for the remarks popup and stops with these remarks. */
    private static void stop(ConveyanceNewActivity screen, String remarks) {
        // Stopping is only valid on a screen already in its running state, as the button text
        // shows.
        assertEquals("STOP CONVEYANCE", ((TextView) screen.findViewById(R.id.btn_start_conveyance)).getText().toString());
        // The previous top dialog is remembered so that the wait sees the newly opened remarks
        // popup and not an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        swipe(screen);
        Ui.waitFor("the remarks popup", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // The remark field is found by searching the popup window's view tree.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(remarks);
        answer(true);
    }

    private void waitForTheLogUpload() {
        // Kept under the app's parent directory; its disappearance marks the log as uploaded.
        File log = new File(Application.getParentFile(context), "AMS_Conveyance_Log.log");
        Ui.waitFor("the log uploaded and deleted", () -> !log.exists());
    }

    private static String day(int offset) {
        // The ISO yyyy-MM-dd date relative to today, which is the prefix of the stored waypoint
        // timestamps.
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * Collects the waypoint timestamps of one posted day, in their posted order.
     */
    private static List<String> dates(JSONObject trip) throws Exception {
        List<String> dates = new ArrayList<>();
        JSONArray points = trip.getJSONArray("waypoint");
        for (int i = 0; i < points.length(); i++) {
            dates.add(points.getJSONObject(i).getString("Conveyancedate"));
        }
        return dates;
    }

    /** The map the screen drew on (once the map is ready). */
    private static GoogleMap map(ConveyanceNewActivity screen) {
        try {
            // Reads the screen's private googleMap field by reflection; it stays null until the
            // map is ready, which openFromHome relies on when there is no fix.
            java.lang.reflect.Field field = ConveyanceNewActivity.class.getDeclaredField("googleMap");
            field.setAccessible(true);
            return (GoogleMap) field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Searches the child views depth-first; the first EditText found wins, and null comes back
        // when there is none.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Toggling the swipe button acts like a full swipe, starting or stopping according to the
     * screen's state.
     */
    private static void swipe(ConveyanceNewActivity screen) {
        ((SwipeButton) screen.findViewById(R.id.swipe_btn_start_conveyance)).toggleState();
    }

    /** Answers the dialog on top: the positive button, or the negative one. */
    private static void answer(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once instead of waiting when no dialog is showing.
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        ((AlertDialog) dialog).getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        // Idles so that the work the click posted runs before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        // Delivers a GPS fix with 5 m accuracy at the current time to the location listeners.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The geocoder of a few known places: reverse lookups near Sector 62 and one searchable place. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Reports a geocoder as present so that the screens use these lookups.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Reverse lookups split on latitude 28.6, so 28.627 gives Sector 62 and 28.5747 gives
            // the City Centre line.
            return Collections.singletonList(address(latitude, longitude,
                    latitude > 28.6 ? "Sector 62, Noida" : "Noida City Centre, Sector 32, Noida"));
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            // Name lookups answer through the listener at once, and only names containing City
            // Centre give a place.
            listener.onGeocode(name.contains("City Centre")
                    ? Collections.singletonList(address(28.5747, 77.3560, "Noida City Centre, Sector 32, Noida"))
                    : Collections.<Address>emptyList());
        }

        private static Address address(double latitude, double longitude, String line) {
            // The single address line carries the text the screens display.
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, line);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address;
        }
    }
}
