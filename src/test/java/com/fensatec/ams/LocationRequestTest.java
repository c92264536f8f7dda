/*
 * Robolectric tests of the location-request screens, run against the fake Backend server: the
 * tabbed request list with its quota dialog, the form that files a request at the current
 * position, and the details screen. Requests are seeded on the server with request() and answered
 * with answerLocationRequest. openList then logs in and opens the list from the drawer, keeping
 * its controller in screen so a test can pause and resume it. Each screen is built from the intent
 * the previous one recorded, tab contents are read through page and rows, and simulated GPS
 * positions reach the app through the shadow LocationManager.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.common.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The location request list and its quota, a new request, a request's details. */
@RunWith(RobolectricTestRunner.class)
public class LocationRequestTest {
    /**
     * Controller of the list opened by the latest openList; tests pause and resume it to make the
     * list reload, so openList must run first.
     */
    private ActivityController<FragmentRequestGeofenceActivity> screen;

    @BeforeClass
    public static void backend() {
        // Starts the shared fake server once, before any test of the class.
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        // Both location permissions are granted up front, so the screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Cleared so openForm waits for a position delivered in this test, not one left over from
        // an earlier test.
        Application._appContext.mCurrentLocation = null;
    }

    @Test
    public void listSortsRequestsByStatusShowsTheQuotaAndOpensDetails() throws Exception {
        // asha's seeded request stays pending; of two more one is accepted, one rejected
        request("Warehouse", "Plot 4, Sector 63, Noida");
        // Together with the seeded request these make three records at indexes 0, 1 and 2 in
        // creation order, which the two answers below rely on.
        request("old office", "Sector 16, Noida");
        JSONArray held = Backend.server().records("locationRequests");
        Backend.server().answerLocationRequest(held.getJSONObject(1).getInt("GeofenceId"), true);
        Backend.server().answerLocationRequest(held.getJSONObject(2).getInt("GeofenceId"), false);

        FragmentRequestGeofenceActivity list = openList("asha@corp.example", "Asha@123");
        // Tab 0 holds pending, tab 1 accepted and tab 2 rejected requests; the rejected name comes
        // back capitalised as Old Office.
        assertEquals(List.of("Client Site"), rows(list, 0));
        assertEquals(List.of("Warehouse"), rows(list, 1));
        assertEquals(List.of("Old Office"), rows(list, 2));

        list.findViewById(R.id.toolbar_right_img).performClick();
        TextView quota = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Rejected requests don't count: the limit of 5, less one pending and one accepted, leaves
        // 3.
        assertEquals("Limit: 5\nPending: 1\nAccepted: 1\nRemaining: 3", quota.getText().toString());

        ((ViewGroup) page(list, 0).getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The row tap only records the intent, so the details screen is built from it here to
        // check what it shows.
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(RequestLocationDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(RequestLocationDetailsActivity.class, details).setup().get();
        assertEquals("Client Site", text(shown, R.id.tv_loaction_name));
        assertEquals("Sector 18, Noida", text(shown, R.id.tv_current_address));
        // Only the shape of the date is checked, a three-letter month, two-digit day and
        // four-digit year, not the day itself.
        assertTrue(text(shown, R.id.tv_location_request_date).matches("[A-Z][a-z]{2} \\d{2}, \\d{4}"));
    }

    @Test
    public void aFirstRequestIsSavedAtTheCurrentPlaceAndListedOnceAsPending() throws Exception {
        // One position before the list opens and a second once the form is up; the form must show
        // the second.
        fix(28.6280, 77.3790);
        FragmentRequestGeofenceActivity list = openList("kiran@corp.example", "Kiran@123");
        // Employee 102 starts with no requests, so the pending tab is empty.
        assertEquals(List.of(), rows(list, 0));
        // Paused as it would be under the form; resuming after the form finishes is what makes the
        // list reload.
        screen.pause();
        ApplyRequestGeofenceActivity form = openForm(list);
        fix(28.6190, 77.3702);
        Ui.waitFor("the new place on the form", () -> text(form, R.id.tv_lat_long).contains("28.619"));
        ((EditText) form.findViewById(R.id.et_location_name)).setText("Tower B");
        ((EditText) form.findViewById(R.id.et_address)).setText("Tower B, Sector 62, Noida");
        ((EditText) form.findViewById(R.id.et_remark)).setText("new client");
        form.findViewById(R.id.btn_request_location).performClick();
        // The form finishes itself once the request is sent.
        assertTrue(form.isFinishing());
        screen.resume();

        // rows returns what is on screen at that moment, so the test first waits for any row and
        // then for the list to stop changing, which shows the request is listed exactly once.
        Ui.waitFor("the new request in the pending tab", () -> rows(list, 0).size() > 0);
        assertEquals(List.of("Tower B"), settledRows(list, 0));
        // Index 1 comes after the seeded request at index 0; the double 28.6190 is stored as the
        // text 28.619.
        JSONObject saved = Backend.server().records("locationRequests").getJSONObject(1);
        assertEquals(102, saved.getInt("CreatedById"));
        assertEquals("28.619", saved.getString("Latitude"));
        assertEquals("new client", saved.getString("Remark"));
    }

    @Test
    public void requestsPastTheLimitAreRefused() throws Exception {
        // Employee 101 already has one pending seeded request, so a limit of 1 leaves no room.
        Backend.server().employee(101).put("IsGeoFenceRequestedLimit", 1);
        fix(28.6280, 77.3790);
        FragmentRequestGeofenceActivity list = openList("asha@corp.example", "Asha@123");
        // one pending request and a limit of 1: the form opens, the server refuses another
        ApplyRequestGeofenceActivity form = openForm(list);
        ((EditText) form.findViewById(R.id.et_location_name)).setText("Tower B");
        ((EditText) form.findViewById(R.id.et_address)).setText("Tower B, Sector 62, Noida");
        form.findViewById(R.id.btn_request_location).performClick();
        // The refusal is searched for among all snackbars of the list screen, and the server keeps
        // only the seeded record.
        Ui.waitFor("the server's answer", () -> snackbars(list).contains("You can request at most 1 locations"));
        assertEquals(1, Backend.server().records("locationRequests").length());

        // past the limit (an accepted one besides), the button refuses once the screen has reloaded
        Backend.server().employee(101).put("IsGeoFenceRequestedLimit", 5);
        // A second request, accepted right away: one pending and one accepted, with the limit
        // raised to 5.
        request("Warehouse", "Plot 4, Sector 63, Noida");
        Backend.server().answerLocationRequest(Backend.server().records("locationRequests").getJSONObject(1).getInt("GeofenceId"), true);
        // Pausing and resuming triggers the reload, and the wait on the accepted tab shows it has
        // finished.
        screen.pause().resume();
        Ui.waitFor("the reloaded list", () -> rows(list, 1).size() == 1);
        // Drains the starts the reload recorded, so the final assertion sees only what the button
        // tap starts.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // what the reload asked for (the permission request)
        }
        list.findViewById(R.id.fab).performClick();
        Ui.waitFor("the refusal", () -> snackbars(list).contains("Your location request limit has been reached!"));
        // Null shows the refused tap opened no form.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- steps

    /** Logs in, waits for the home screen's UserInfo and opens the drawer's Location Request. */
    private FragmentRequestGeofenceActivity openList(String email, String password) {
        // The drawer item is clicked directly on the home screen; the intent it records must name
        // the list activity.
        MainActivity main = Session.home(email, password);
        View item = main.findViewById(R.id.mark_geofence);
        item.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the drawer item opened nothing", next);
        assertEquals(FragmentRequestGeofenceActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept in the field so the test can pause and resume this same list.
        screen = Robolectric.buildActivity(FragmentRequestGeofenceActivity.class, next).setup();
        FragmentRequestGeofenceActivity list = screen.get();
        // The pager gets its adapter only once the list's data has loaded, so tab reads before
        // that would find nothing.
        Ui.waitFor("the request list", () -> ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter() != null);
        return list;
    }

    private static ApplyRequestGeofenceActivity openForm(FragmentRequestGeofenceActivity list) {
        list.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplyRequestGeofenceActivity.class.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, then waits until Application holds a current location,
        // which needs a simulated position sent before or after.
        ApplyRequestGeofenceActivity form = Robolectric.buildActivity(ApplyRequestGeofenceActivity.class, next).setup().get();
        Ui.waitFor("a location fix", () -> Application._appContext.mCurrentLocation != null);
        return form;
    }

    /** A request of asha's made on the server's side. */
    private static void request(String name, String address) throws Exception {
        // Posted as employee 101 with fixed coordinates sent as strings; the server's reply is not
        // checked.
        Backend.server().call("POST", "GeofenceRequest", new JSONObject().put("LocationName", name)
                .put("Address", address).put("Latitude", "28.6").put("Longitude", "77.3").put("CreatedById", 101).toString());
    }

    /** The page the pager shows for this tab. */
    private static Fragment page(FragmentRequestGeofenceActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Selecting the tab and idling lets the pager create its page before the adapter is asked
        // for that position's fragment.
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /** The location names the tab lists (none on the "no data" page). */
    private static List<String> rows(FragmentRequestGeofenceActivity list, int tab) {
        List<String> names = new ArrayList<>();
        Fragment page = page(list, tab);
        // A missing page, view or recycler_view yields an empty list, as on the no-data page.
        RecyclerView recycler = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
        // Only attached child views are read, so rows outside the laid-out area are not counted.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_location_name)).getText().toString());
        }
        return names;
    }

    /** The tab's rows once the screen's reloads are all answered: unchanged for half a second. */
    private static List<String> settledRows(FragmentRequestGeofenceActivity list, int tab) throws InterruptedException {
        List<String> before;
        List<String> after = rows(list, tab);
        // Reads the tab every half second until two reads agree; for example [] then [Tower B]
        // then [Tower B] returns [Tower B]. It returns only once the list has stopped changing.
        do {
            before = after;
            Thread.sleep(500);
            after = rows(list, tab);
        } while (!after.equals(before));
        return after;
    }

    /** The texts of the snackbars on the screen. */
    private static List<String> snackbars(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Every snackbar_text view in the tree is collected depth first, so a message is found
        // even while another snackbar is shown.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition both checks for a ViewGroup and bounds the index, so leaf views end
        // the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // An accuracy of 5 metres and the current time make the position recent and precise.
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the position to the listeners registered with the shadow
        // LocationManager.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }
}
