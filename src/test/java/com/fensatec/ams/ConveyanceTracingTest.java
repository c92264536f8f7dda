/*
 * Tests the conveyance tracking path: a foreground service stores GPS fixes into the local SQLite
 * store, a unique periodic worker started from the home screen stores the last fix, a service
 * stops itself when the app's task is removed, and a receiver posts a reminder notification. Each
 * test starts from a reset Session with location and camera permissions granted. Fixes go in
 * through the shadow LocationManager and are checked by reading the way-point table back through
 * the same helper the app writes with.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.conveyance_new.local_data_base.WayPointsModel;
import com.fensatec.ams.conveyance_new.repeating_alarm.RepeatingNotification;
import com.fensatec.ams.conveyance_new.trace_loc_services.OnClearFromRecentService;
import com.fensatec.ams.conveyance_new.trace_loc_services.TraceWayPointsService;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

/** The way-point tracing service, its periodic worker, the clear-from-recents service and the "Start App" reminder. */
@RunWith(RobolectricTestRunner.class)
public class ConveyanceTracingTest {
    /**
     * The application context, taken again before each test.
     */
    private Context context;
    /**
     * A fresh helper on the application context for each test, used both to seed the conveyance
     * state and to read back the stored way points.
     */
    private SqliteDatabaseHelper store;

    @BeforeClass
    public static void backend() {
        // Runs once for the whole class, before any test, so the backend the home screen talks to
        // is in place.
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        context = RuntimeEnvironment.getApplication();
        // Granting location permission up front lets the service and the worker request fixes
        // without a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        store = new SqliteDatabaseHelper(context);
    }

    @Test
    public void theTracingServiceStoresOnlyAccurateFixesFarEnoughAndLateEnough() {
        // a running conveyance whose last point was stored 20 minutes ago
        store.insertConveyanceStatus("1");
        // This seeded point is the baseline for the distance and time checks on later fixes:
        // 28.6270 is the first latitude the assertions expect.
        store.insertCoOrdinate(28.6270, 77.3760, "", minutesAgo(20));
        // create() followed by startCommand(0, 1) drives onCreate and onStartCommand, which is
        // where the test expects the foreground notification and its channel to appear.
        ServiceController<TraceWayPointsService> service = Robolectric.buildService(TraceWayPointsService.class,
                new Intent(context, TraceWayPointsService.class).putExtra("inputExtra", "Conveyance start")).create()
                .startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Conveyance started", shadowOf(shown).getContentText());
        assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(TraceWayPointsService.CHANNEL_ID));
        // Runs the work the service posted to the main looper while starting, so its location
        // listener is in place before the first simulated fix.
        shadowOf(Looper.getMainLooper()).idle();

        fix(28.6450, 77.3900, 80);   // 2.4 km away, not accurate enough
        fix(28.6275, 77.3765, 10);   // accurate, but 70 m away
        // Only the seeded point is present: the test expects the service to drop a fix with
        // accuracy 80 and one only 70 m from the last stored point.
        assertEquals(1, store.getAllWayPointsFromDB().size());
        fix(28.6450, 77.3900, 10);   // accurate and 2.4 km away
        // The list compares in table order, so this also checks that the new point was appended
        // after the seed.
        assertEquals(List.of(28.627, 28.645), latitudes());
        fix(28.6650, 77.4100, 10);   // 2.9 km further, but right after the last stored point
        // A fix that is accurate and far away is still dropped because it comes straight after a
        // stored one; the seed's 20-minute age is what let the previous fix through.
        assertEquals(2, store.getAllWayPointsFromDB().size());

        service.destroy();
        // Destroying the service must release the wake lock it held while tracing.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theHomeScreenRestartsTracingWhoseWorkerStoresTheLastFix() throws Exception {
        store.insertConveyanceStatus("1");
        store.insertCoOrdinate(28.6270, 77.3760, "", minutesAgo(20));
        // Sets a last known location before home opens, so the worker has a fix at 28.645 to
        // store.
        fix(28.6450, 77.3900, 10);
        Session.login("asha@corp.example", "Asha@123");
        Robolectric.buildActivity(MainActivity.class).setup();

        // The first service started by the home screen must be the tracing one, because the
        // conveyance status is "1".
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TraceWayPointsService.class.getName(), started.getComponent().getClassName());
        // WorkManager leaves periodic work to the job scheduler, which runs it as SystemJobService would
        WorkInfo work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("Location CONVEYANCE").get().get(0);
        // get(0) assumes the home screen already enqueued the unique work, and .get() blocks until
        // the future resolves.
        WorkManagerImpl.getInstance(context).startWork(work.getId().toString());
        // The worker runs asynchronously, so the test polls until the table holds the seed plus
        // one point.
        Ui.waitFor("the worker's way point", () -> store.getAllWayPointsFromDB().size() == 2);
        assertEquals(List.of(28.627, 28.645), latitudes());
    }

    @Test
    public void theClearFromRecentsServiceStopsWhenTheTaskIsRemoved() {
        ServiceController<OnClearFromRecentService> service = Robolectric.buildService(OnClearFromRecentService.class).create();
        // START_NOT_STICKY means the system will not recreate this service on its own after
        // killing it.
        assertEquals(Service.START_NOT_STICKY, service.get().onStartCommand(new Intent(), 0, 1));
        service.get().onTaskRemoved(new Intent());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theStartAppReminderIsShownOnItsChannel() {
        // Calls the receiver directly with an explicit intent, as its alarm would.
        new RepeatingNotification().onReceive(context, new Intent(context, RepeatingNotification.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(RepeatingNotification.CHANNEL_ID));
        // get(0) is the only notification posted, and it must sit on the channel the receiver
        // created.
        assertEquals(RepeatingNotification.CHANNEL_ID, shadowOf(manager).getAllNotifications().get(0).getChannelId());
    }

    // ---------------------------------------------------------------- steps

    private List<Double> latitudes() {
        // Collects latitudes in the order getAllWayPointsFromDB returns them, so an equality check
        // on the list also checks the order.
        List<Double> latitudes = new ArrayList<>();
        for (WayPointsModel point : store.getAllWayPointsFromDB()) {
            latitudes.add(point.getLatitude());
        }
        return latitudes;
    }

    /**
     * For example, 20 gives the current time minus 1,200,000 ms in millisecond format; the L
     * suffix keeps the product a long so it cannot overflow int.
     */
    private static String minutesAgo(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    private void fix(double latitude, double longitude, float accuracy) {
        // A GPS fix stamped with the current time, so time-gap checks measure against now.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling delivers the listener callbacks queued on the main looper, so any database write
        // has finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
