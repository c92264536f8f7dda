/*
 * Robolectric tests of the app's background alarms against the local test backend. Each test logs
 * a user in and opens the home screen, which schedules the alarms; it then fires a scheduled
 * PendingIntent directly and checks what reached the server and what remains in the Room tables.
 * The backend is started once for the class, and before each test the session is reset and the
 * location permissions are granted. Room tables are read through waitForRows, which reads off the
 * main thread and polls until the expected row count appears, because background work fills and
 * empties those tables.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.PowerManager;

import com.fensatec.background_service.AlarmReceiver;
import com.fensatec.backgroundJobs.MyAlarmReceiverServer;
import com.fensatec.backgroundJobs.MyConveyanceAlarmReceiver;
import com.fensatec.common.Application;
import com.fensatec.database_room.LoggerDB;
import com.fensatec.database_room.ShareLocationTrack;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

/** The automatic conveyance alarms and the facilitation alarm. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * Application context, set in start and used to reach the alarm and location services.
     */
    private Context context;

    @BeforeClass
    public static void backend() {
        // Runs once before any test, so every test talks to the same server.
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        context = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the test body runs, since the capture test
        // has the receiver register location requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void theAutoConveyanceAlarmsQueueAFixAndUploadTheQueue() throws Exception {
        // IsAuto with an end time of 23:59 keeps the run inside the conveyance day, so both
        // automatic alarms are set and can be fetched below.
        Backend.server().appModel().put("IsAuto", true).put("ConveyanceEndTime", "23:59");
        home();
        PendingIntent capture = alarm(MyConveyanceAlarmReceiver.class);
        PendingIntent upload = alarm(MyAlarmReceiverServer.class);

        // the app's shared fix already listens: the receiver's own request comes on top of it
        int listening = passiveRequests();
        capture.send();
        // A count higher than the snapshot taken before the send shows that the receiver
        // registered its own passive request.
        Ui.waitFor("the location request", () -> passiveRequests() > listening);
        // Two GPS fixes at 20 m accuracy; only the second is expected in the queue, so the single
        // queued row carries latitude 28.645.
        fix(28.6270, 77.3760, 20);
        fix(28.6450, 77.3900, 20);   // the second fix better than 100 m is kept, with its address
        List<ShareLocationTrack> queued = waitForRows(() -> Application.getDatabaseObject().getLocationHelperDao().getAllRecords(), 1);
        assertEquals(28.645, queued.get(0).getLatitude(), 1e-9);

        upload.send();
        // Facilitation-sourced tracks are counted on the server, and the one uploaded track must
        // carry the second fix's longitude, 77.39.
        Ui.waitFor("the upload", () -> facilitationTracks().length() == 1);
        assertEquals(77.39, facilitationTracks().getJSONObject(0).getDouble("Longitude"), 1e-9);
        // After the upload the local queue must drain to zero rows.
        waitForRows(() -> Application.getDatabaseObject().getLocationHelperDao().getAllRecords(), 0);
    }

    @Test
    public void theUploadAlarmStopsAfterTheEndTimeAndOnAForcedLogout() throws Exception {
        // An end time of 00:00 puts every moment of the run past the end of the conveyance day.
        Backend.server().appModel().put("IsAuto", true).put("ConveyanceEndTime", "00:00");
        home();
        queue(28.6450, 77.3900);
        alarm(MyAlarmReceiverServer.class).send();
        // past the end of the conveyance day nothing is sent: the receiver lets its wake lock go
        Ui.waitFor("the alarm handled", () -> {
            PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
            // The newest wake lock, acquired exactly once and no longer held, shows that the
            // receiver ran and let the lock go without uploading.
            return lock != null && "".equals(shadowOf(lock).getTag()) && shadowOf(lock).getTimesHeld() == 1
                    && !lock.isHeld();
        });
        assertEquals(0, facilitationTracks().length());

        // Moving the end time to 23:59 and reopening MainActivity refreshes the stored user data;
        // the wait below makes sure the new value arrived before the next alarm fires.
        Backend.server().appModel().put("ConveyanceEndTime", "23:59");
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor("the new end time", () -> "23:59".equals(Application.userData.get(0).getConveyanceEndTime()));
        // With the backend answering with forced-logout code 301, the upload alarm must clear the
        // queue and cancel both alarms while still sending nothing.
        Backend.server().forceLogoutCode("301");
        alarm(MyAlarmReceiverServer.class).send();
        waitForRows(() -> Application.getDatabaseObject().getLocationHelperDao().getAllRecords(), 0);
        // scheduled() skips cancelled intents, so null for both receivers means both alarms were
        // cancelled.
        Ui.waitFor("the alarms cancelled", () -> scheduled(MyAlarmReceiverServer.class) == null
                && scheduled(MyConveyanceAlarmReceiver.class) == null);
        assertEquals(0, facilitationTracks().length());
    }

    @Test
    public void theUploadAlarmHoldsItsWakeLockBeforeItsBackgroundWorkStarts() throws Exception {
        Backend.server().appModel().put("IsAuto", true).put("ConveyanceEndTime", "23:59");
        home();
        PendingIntent upload = alarm(MyAlarmReceiverServer.class);
        // The replacement executor drops every AsyncTask, so no background work runs and a held
        // lock can only come from the receiver's synchronous part.
        ShadowPausedAsyncTask.overrideExecutor(work -> { }); // the background work not started yet
        upload.send();
        Ui.stepUntil("the alarm delivered", () -> ShadowPowerManager.getLatestWakeLock() != null
                && "".equals(shadowOf(ShadowPowerManager.getLatestWakeLock()).getTag()));
        // The lock must still be held at this point, because the background work that would
        // release it never ran.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void theFacilitationAlarmOfTheHomeScreenUploadsAtAnyHour() throws Exception {
        // No IsAuto flag and an end time of 00:00, yet the home-screen facilitation alarm still
        // uploads, unlike the conveyance upload alarm in the test above.
        Backend.server().appModel().put("ConveyanceEndTime", "00:00");
        home();
        queue(28.6450, 77.3900);
        alarm(AlarmReceiver.class).send();
        Ui.waitFor("the upload", () -> facilitationTracks().length() == 1);
        waitForRows(() -> Application.getDatabaseObject().getLocationHelperDao().getAllRecords(), 0);
    }

    @Test
    public void aFixQueuedWhileTheUploadIsOnItsWayIsKeptForTheNext() throws Exception {
        home();
        queue(28.6450, 77.3900);
        alarm(AlarmReceiver.class).send();
        Ui.stepUntil("the upload sent", () -> facilitationTracks().length() == 1);
        // The new fix is inserted on another thread only after the server holds the upload, and
        // join makes sure the row is written before the table is read.
        Thread store = new Thread(() -> Application.getDatabaseObject().getLocationHelperDao()
                .insertAll(new ShareLocationTrack(28.6270, 77.3760, "Sector 62, Noida", false, "2026-12-18T18:00:00")));
        store.start();
        store.join();
        List<ShareLocationTrack> kept = waitForRows(() -> Application.getDatabaseObject().getLocationHelperDao().getAllRecords(), 1);
        // Exactly one row must remain, and its latitude of 28.627 shows it is the new fix and not
        // the uploaded 28.645.
        assertEquals(28.627, kept.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void theLogsSentWithAnUploadAreDeletedAndItsOwnResultKept() throws Exception {
        Backend.server().appModel().put("IsAuto", true).put("ConveyanceEndTime", "23:59");
        home();
        // Stores one log row of type "true" and waits until it is in the table.
        Application._appContext.saveDeviceLogsServer("true", "an earlier upload");
        waitForRows(() -> Application.getDatabaseObject().getLoggerHelperDao().getAllRecords(), 1);
        queue(28.6450, 77.3900);
        alarm(MyAlarmReceiverServer.class).send();
        // The earlier log is found on the server by its message text.
        Ui.waitFor("the earlier log sent", () -> held("logs", "Message", "an earlier upload").length() == 1);
        // this upload's result, logged while the earlier log was on its way, waits for the next
        for (LoggerDB kept : waitForRows(() -> Application.getDatabaseObject().getLoggerHelperDao().getAllRecords(), 2)) {
            // Every remaining log row must have type "true".
            assertEquals("true", kept.getType());
        }
    }

    // ---------------------------------------------------------------- steps

    /** Logs asha in and opens the home screen, which sets the alarms from her UserInfo. */
    private static void home() {
        Session.home("asha@corp.example", "Asha@123");
    }

    /** The alarm the app set for this receiver (waiting for it to be set). */
    private PendingIntent alarm(Class<?> receiver) {
        // Polls until a live alarm exists for the receiver, then looks it up again to return it.
        Ui.waitFor("the alarm of " + receiver.getSimpleName(), () -> scheduled(receiver) != null);
        return scheduled(receiver);
    }

    /**
     * Returns the first scheduled, not cancelled PendingIntent whose saved intent names this
     * receiver class in full, or null when there is none.
     */
    private PendingIntent scheduled(Class<?> receiver) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            if (operation != null && !shadowOf(operation).isCanceled()
                    && receiver.getName().equals(shadowOf(operation).getSavedIntent().getComponent().getClassName())) {
                return operation;
            }
        }
        return null;
    }

    /** A fix queued by the automatic conveyance (as MyConveyanceAlarmReceiver queues it). */
    private static void queue(double latitude, double longitude) {
        // Queued with a fixed address text; the wait below expects exactly one row, so the
        // location table must be empty before this call.
        Application._appContext.saveLocationLocallyCon(latitude, longitude, "Sector 63, Noida");
        waitForRows(() -> Application.getDatabaseObject().getLocationHelperDao().getAllRecords(), 1);
    }

    /** The positions the server got from Conveyance/Facilitation. */
    private static JSONArray facilitationTracks() {
        return held("tracks", "Source", "Facilitation");
    }

    /** The server's records of this kind whose key has this value. */
    private static JSONArray held(String kind, String key, String value) {
        // JSON errors are rethrown unchecked so the helper can be called from polling lambdas.
        try {
            JSONArray found = new JSONArray();
            JSONArray all = Backend.server().records(kind);
            for (int i = 0; i < all.length(); i++) {
                // A record matches only when its value for the key equals the given text exactly.
                if (value.equals(all.getJSONObject(i).optString(key))) {
                    found.put(all.getJSONObject(i));
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a Room table off the main thread until it holds this many rows. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> waitForRows(Callable<List<T>> read, int count) {
        // A one-element array lets the background task hand its result back to the polling lambda.
        Object[] rows = {null};
        Ui.waitFor(count + " rows", () -> {
            // Cleared before each attempt so the inner wait sees only a fresh read.
            rows[0] = null;
            // The read runs on an AsyncTask because Room rejects queries on the main thread by
            // default.
            AsyncTask.execute(() -> {
                try {
                    rows[0] = read.call();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            Ui.waitFor("the table read", () -> rows[0] != null);
            // The outer wait repeats the whole read until the size equals count; a count of 0
            // therefore needs a non-null empty list.
            return ((List<T>) rows[0]).size() == count;
        });
        return (List<T>) rows[0];
    }

    /** A fix, if the receiver has asked for updates by now. */
    private int passiveRequests() {
        // Returns the count of location requests registered on the passive provider, which callers
        // compare before and after firing an alarm.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return shadowOf(manager).getLocationRequests(LocationManager.PASSIVE_PROVIDER).size();
    }

    private void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper delivers the simulated fix to listeners before the caller's next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
