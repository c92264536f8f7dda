/*
 * Tests geofence monitoring: after login the home screen registers two fences and schedules a
 * 15-minute alarm for MyAlarmReceiverServerGeo. Simulated fixes produce ENTER and EXIT rows in the
 * local database, and firing the alarm uploads them and keeps only the last row, marked as sent. A
 * forced-logout code from the server instead cancels the alarm and deletes the rows without
 * uploading anything. Rows are read off the main thread, and every asynchronous result is awaited
 * by polling.
 */
package com.fensatec.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.os.AsyncTask;
import com.fensatec.backgroundJobs.MyAlarmReceiverServerGeo;
import com.fensatec.common.Application;
import com.fensatec.database_room.GeofenceDB;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The tests share Application.geofenceDataLists, a static list, so it is replaced before each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceMonitoringTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void start() {
        Session.reset();
        // A new empty list keeps homeWithGeofences from seeing the previous test's two fences and
        // returning early.
        Application.geofenceDataLists = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void enteringAndLeavingAFenceIsStoredAndUploadedByTheAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = homeWithGeofences("kiran@corp.example", "Kiran@123");
        // 15 × 60 × 1000 = 900,000 ms between uploads.
        assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());

        AttendanceMarkTest.fix(28.6270, 77.3760, false);
        // This fix changes only the latitude and is expected to fall outside the fence the first
        // fix entered.
        AttendanceMarkTest.fix(28.6400, 77.3760, false);
        Ui.waitFor("an ENTER and an EXIT row", () -> rows().size() == 2);
        List<GeofenceDB> rows = rows();
        assertEquals("ENTER", rows.get(0).getType());
        assertEquals("5", rows.get(0).getGeofenceId());
        assertEquals("EXIT", rows.get(1).getType());

        // Sending the PendingIntent delivers it as the alarm would, without waiting the interval.
        alarm.operation.send();
        Ui.waitFor("the upload", () -> geofenceEvents().length() == 2);
        assertEquals("102", geofenceEvents().getJSONObject(0).getString("UserId"));
        // After a successful upload, only the latest row is left, flagged as sent and still of
        // type EXIT.
        Ui.waitFor("only the last row kept, as sent", () -> {
            List<GeofenceDB> left = rows();
            return left.size() == 1 && left.get(0).isSendServer() && left.get(0).getType().equals("EXIT");
        });
    }

    @Test
    public void aForcedLogoutAnswerDropsTheRowsAndStopsTheAlarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = homeWithGeofences("kiran@corp.example", "Kiran@123");
        AttendanceMarkTest.fix(28.6270, 77.3760, false);
        Ui.waitFor("an ENTER row", () -> rows().size() == 1);
        // From here on the server answers with code 301.
        Backend.server().forceLogoutCode("301");

        alarm.operation.send();
        Ui.waitFor("the upload alarm cancelled", () -> geoAlarm() == null);
        Ui.waitFor("the rows dropped", () -> rows().isEmpty());
        // Nothing reaches the server before the rows are dropped.
        assertEquals(0, geofenceEvents().length());
    }

    // ---------------------------------------------------------------- steps

    /**
     * Logs in, opens home and waits until it has registered the geofences of GeofenceMapping (in
     * the same step as it fills Application.geofenceDataLists) and set the upload alarm.
     */
    private static ShadowAlarmManager.ScheduledAlarm homeWithGeofences(String email, String password) {
        Session.login(email, password);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both conditions are awaited together because the fences and the alarm are set up
        // asynchronously.
        Ui.waitFor("the geofences and the upload alarm", () -> Application.geofenceDataLists.size() == 2
                && geoAlarm() != null);
        return geoAlarm();
    }

    /**
     * Returns the first alarm whose PendingIntent targets MyAlarmReceiverServerGeo, or null when
     * none is scheduled, which is what the cancel check waits for.
     */
    private static ShadowAlarmManager.ScheduledAlarm geoAlarm() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            if (alarm.operation != null && MyAlarmReceiverServerGeo.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * The query runs on an AsyncTask thread while this thread waits on the flag; the one-element
     * array lets the lambda change a value that the waiting predicate reads.
     */
    private static List<GeofenceDB> rows() {
        final List<GeofenceDB> rows = new ArrayList<>();
        final boolean[] done = {false};
        AsyncTask.execute(() -> {
            rows.addAll(Application.getDatabaseObject().geoFenceHelperDao().getAllRecords());
            done[0] = true;
        });
        Ui.waitFor("the GeofenceDB rows", () -> done[0]);
        return rows;
    }

    /**
     * Wraps the checked exception so this can be called inside waitFor predicates.
     */
    private static JSONArray geofenceEvents() {
        try {
            return Backend.server().records("geofenceEvents");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
