/*
 * Runs as a foreground service that samples GPS fixes and stores a filtered trail of waypoints in
 * the local SQLite database. onCreate takes a partial wake lock; onStartCommand posts the
 * notification and starts a loop that, every INTERVAL, re-registers for fused location updates and
 * also checks the last known fix. Both paths feed the same filter: a fix must report accuracy of
 * 55 m or better, and unless the table is empty it must be far enough in time and distance from
 * the last stored row, yet no farther than Application.DISTANCEINKM from it. Progress is written
 * to log4j and to a plain log file.
 */
package com.fensatec.ams.conveyance_new.trace_loc_services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.fensatec.ams.R;
import com.fensatec.ams.conveyance_new.ConveyanceNewActivity;
import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.conveyance_new.local_data_base.WayPointsModel;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.smtp_mail.SendMail;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Throwables;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * State is shared across callbacks: mLocation is overwritten by both the last-location listener
 * and saveLatLongToDb, and currentDateTime is set once per GettingLocation run and reused as the
 * stored time of every fix that arrives until the next run.
 */
public class TraceWayPointsService extends Service {
    Context mContext;
    SqliteDatabaseHelper SqliteDatabaseHelper;
    public static int TWO_MINUTES = 2;
    /**
     * Compared with the result of compareTwoTimeStamps between now and the last stored row; a fix
     * is stored only when that result is 15 or more.
     */
    public static int FIFTEEN_MINUTES =15;
    public static int DISTANCE = 500;
    /**
     * The foreground notification is posted to this channel; on API 26 and later the channel must
     * exist before startForeground, which is why onStartCommand creates it first.
     */
    public static final String CHANNEL_ID = "ConveyanceChannel";
    Logger log = Log4jHelper.getLogger("");
    AlarmManager alarmService;
    AlarmManager localNotification;
    PendingIntent pendingIntent;
    /**
     * 1000 * 60 * 2 = 120000 ms, so the logging loop runs every 2 minutes.
     */
    private static final int INTERVAL =  1000 * 60 * 2;

    /**
     * Set at the start of each GettingLocation run and inserted as the time of each waypoint saved
     * afterwards, so the stored time is when the run began, not when the fix arrived.
     */
    String currentDateTime;

    /*Building the notification*/
    NotificationCompat.Builder builder;
    NotificationManagerCompat notificationManager;

    PowerManager pm;
    /**
     * A partial wake lock keeps the CPU running with the screen off so the handler loop keeps
     * firing; it is acquired without a timeout and released only in onDestroy.
     */
    PowerManager.WakeLock wl ;
    PendingIntent restartServicePendingIntent;

    /*Getting gps location*/
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Updates are requested about every 5 s and are never delivered faster than every 2.5 s;
     * separately, the service re-registers every INTERVAL.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =  2500;
    /**
     * Kept so the current registration can be removed before a new one is made and again in
     * onDestroy.
     */
    LocationCallback mLocationCallback;
    private Location mLocation;
    /**
     * Holds the handler of the running loop, so a repeated start or onDestroy can drop its pending
     * runnables.
     */
    private Handler mLoggingHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        appendLog("Trace way points service onCreate event call--" + getCurrentTimeUsingCalendar());
        log.info("Trace way points service onCreate event call--" + getCurrentTimeUsingCalendar());
        // The service itself serves as the context for the location client and SendMail.
        mContext = this;
        //Instantiate the database helper
        SqliteDatabaseHelper = new SqliteDatabaseHelper(mContext);
        pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GpsTrackerWakelock");
        // Acquired once per service instance; if onDestroy did not release it, the device would
        // stay awake.
        wl.acquire();




    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appendLog("Trace way points service onStartCommand event call--" + getCurrentTimeUsingCalendar());
        log.info("Trace way points service onStartCommand event call--" + getCurrentTimeUsingCalendar());
        // The channel has to exist before the notification is built and posted on API 26 and
        // later; calling this again for a channel ID that already exists does no harm.
        createNotificationChannel();

        Intent notificationIntent = new Intent(this, ConveyanceNewActivity.class);
        PendingIntent pendingIntent;
        // Create the pending intent with FLAG_IMMUTABLE if the API level is 31 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, 0);
        }

         NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)

                .setContentTitle("AMS")
                .setContentText("Conveyance started")

                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();


        // Promotes the service to the foreground with notification id 1, so it keeps running and
        // receiving locations while the app is in the background.
        startForeground(1, notification);

        // Each start command calls this again; a repeated start replaces any polling loop
        // already running.
        startLoggingData();

        // START_STICKY asks the system to recreate the service after killing it; the restart may
        // pass a null intent, which does no harm here because the intent is never read.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop is stopped first so that no later GettingLocation run registers for updates
        // again after teardown.
        if (mLoggingHandler != null) {
            mLoggingHandler.removeCallbacksAndMessages(null);
        }
        // Without this unregister, the fused provider would keep delivering fixes to a destroyed
        // service.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        wl.release();
        appendLog("Trace way points service onDestroy event call--" + getCurrentTimeUsingCalendar());
        log.info("Trace way points service onDestroy event call--" + getCurrentTimeUsingCalendar());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createNotificationChannel() {
        appendLog("Creating notification channel--" + getCurrentTimeUsingCalendar());
        log.info("Creating notification channel--" + getCurrentTimeUsingCalendar());
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        appendLog("Trace way points service onTaskRemoved event call--" + getCurrentTimeUsingCalendar());
        log.info("Trace way points service onTaskRemoved event call--" + getCurrentTimeUsingCalendar());
        // Only logs; unlike OnClearFromRecentService, it does not stop the service when the task
        // is removed.
        super.onTaskRemoved(rootIntent);

    }

    /**
     * Starts a self-rescheduling loop on the main looper: it runs at once, then every INTERVAL,
     * until it is replaced by a new start or the service is destroyed.
     */
    void startLoggingData(){

        appendLog("Start Logging data --" + getCurrentTimeUsingCalendar());
        log.info("Start Logging data --" + getCurrentTimeUsingCalendar());

        // Clearing the old handler's callbacks means at most one loop runs, even when
        // onStartCommand is delivered several times.
        if (mLoggingHandler != null) {
            mLoggingHandler.removeCallbacksAndMessages(null);
        }
        // A Handler built with no arguments binds to the calling thread's looper; onStartCommand
        // runs on the main thread, so each GettingLocation call also runs there.
        final android.os.Handler handler = new android.os.Handler();
        mLoggingHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reposting before doing the work keeps a steady 2-minute cadence however long
                // GettingLocation takes.
                handler.postDelayed(this, INTERVAL);
                GettingLocation();
            }
        }, 0);
    }

    /**
     * Each call removes the previous registration, then creates a new client and callback and
     * registers for continuous updates.
     */
    void GettingLocation() {
        currentDateTime = getCurrentTimeUsingCalendar();
        appendLog("In side trace way points service Getting Location entered ->" + getCurrentTimeUsingCalendar());
        log.info("In side trace way points service Getting Location entered ->" + getCurrentTimeUsingCalendar());
        // Removing the previous callback before creating a new one keeps a single active
        // registration; without it, every 2-minute run would add another stream of fixes.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        // Asks for high-accuracy fixes at the intervals above, delivered only after the device has
        // moved at least 10 m.
        LocationRequest request = new LocationRequest();
        request.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        request.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        request.setSmallestDisplacement(10);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // A result may carry several fixes; each non-null one goes through saveLatLongToDb,
            // which rereads the table, so a fix stored earlier in the same batch becomes the
            // reference for the next one.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            saveLatLongToDb(location);
                        }
                    }
                }
            };

            try {
                // With a null looper, callbacks arrive on the calling thread's looper, which here
                // is the main thread. A SecurityException at this point is only logged, and the
                // last-location check below still runs.
                mFusedLocationClient.requestLocationUpdates(request, mLocationCallback, null);
            } catch(SecurityException x){
                appendLog("In side trace way points service Error occoured while getting Location->" + getCurrentTimeUsingCalendar() + x);
            }
            // Once per run, the last known fix is also checked with the same filters as
            // saveLatLongToDb, through its own copy of the logic; a SecurityException thrown here
            // reaches the outer catch.
            mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                /**
                 * Checks the last known location and stores it if it qualifies
                 */
                @Override
                public void onComplete(Task<Location> task) {

                    if (!task.isSuccessful()) {
                        appendLog("In side trace way points service get location task is not success full->" + getCurrentTimeUsingCalendar());
                        log.info("In side trace way points service get location task is not success full->" + getCurrentTimeUsingCalendar());
                    }
                    if (task == null){
                        appendLog("In side trace way points service get location task is null->" + getCurrentTimeUsingCalendar());
                    }
                    // Only a successful task with a non-null result is examined; any other outcome
                    // falls to the final else, which only logs it.
                    if (task.isSuccessful() && task.getResult()!=null) {
                        mLocation = task.getResult();

                        if (mLocation.hasAccuracy()) {
                            // Accuracy is a radius in meters, so a lower value is better; any fix
                            // whose radius is above 55 m is dropped.
                            if (mLocation.getAccuracy() <= 55) {
                                appendLog("In side trace way points service this Found New Co-ordinate Is accurate " + mLocation.getAccuracy() + " mtr");
                                log.info("In side trace way points service this Found New Co-ordinate Is accurate " + mLocation.getAccuracy() + " mtr");
                                /*Fetching former coordinate from SQLite db*/
                                List<WayPointsModel> allWayPointsFromDB = SqliteDatabaseHelper.getAllWayPointsFromDB();
                                // With no rows there is nothing to compare against, so the first
                                // fix that passes the accuracy check is inserted without any time
                                // or distance checks.
                                if (allWayPointsFromDB != null && allWayPointsFromDB.size() > 0) {

                                    // The reference is the last element of the list returned by
                                    // getAllWayPointsFromDB; its conveyance date is compared with
                                    // the current time.
                                    int difftime = Application._appContext.compareTwoTimeStamps(Application._appContext.convertStringToTimestamp(getCurrentTimeUsingCalendar()),
                                            Application._appContext.convertStringToTimestamp(allWayPointsFromDB.get(allWayPointsFromDB.size() - 1).getConveyanceDate()));
                                    if (difftime >= FIFTEEN_MINUTES) {
                                        // Three gates are checked in order: enough time since the
                                        // last row, at least Application.DISTANCE meters from it,
                                        // and at most Application.DISTANCEINKM kilometers from it.
                                        // If DISTANCE were 500 and DISTANCEINKM were 1, a fix 2 km
                                        // away would pass the first distance gate but fail the
                                        // second.
                                        if (distance(allWayPointsFromDB.get(allWayPointsFromDB.size() - 1).getLatitude(), allWayPointsFromDB.get(allWayPointsFromDB.size() - 1).getLongitude(),
                                                mLocation.getLatitude(), mLocation.getLongitude()) >= Application.DISTANCE) {
                                            if (distanceInKm(allWayPointsFromDB.get(allWayPointsFromDB.size() - 1).getLatitude(), allWayPointsFromDB.get(allWayPointsFromDB.size() - 1).getLongitude(),
                                                    mLocation.getLatitude(), mLocation.getLongitude()) <= Application.DISTANCEINKM) {
                                            log.info("In side trace way points service New co-ordinate saved Latitude->" + mLocation.getLatitude() + "--Longitude-->"
                                                    + mLocation.getLongitude() + "-"+ getCurrentTimeUsingCalendar());

                                            SqliteDatabaseHelper.insertCoOrdinate(mLocation.getLatitude(), mLocation.getLongitude(),
                                                    "", currentDateTime);
                                        }else {
                                                log.info("In side trace way points service this coordinate is Greater than  ->" + Application.DISTANCEINKM + " KM" +mLocation.getLatitude() + ", "
                                                        + mLocation.getLongitude() + "-"+ getCurrentTimeUsingCalendar());
                                            }
                                        }
                                        else {
                                            log.info("In side trace way points service this coordinate is less than  ->" + Application.DISTANCE + " mtr" + getCurrentTimeUsingCalendar());
                                        }
                                    }else {
                                        log.info("In side trace way points service this coordinate is found before  ->" + FIFTEEN_MINUTES + "-  minutes" + getCurrentTimeUsingCalendar());
                                    }

                                }else {
                                    log.info("In side trace way points service Insert first co-ordinate to db-");
                                    log.info("Latitude->" + mLocation.getLatitude() + "--Longitude-->" + mLocation.getLongitude() + "-Time-->"+ getCurrentTimeUsingCalendar());
                                    SqliteDatabaseHelper.insertCoOrdinate(mLocation.getLatitude(), mLocation.getLongitude(),
                                            "", currentDateTime);
                                }
                            }else {
                                log.info("In side trace way points service Location is not accurate-> Found Co-ordinate Latitude->"
                                        + mLocation.getLatitude() + "- Longitude->" + mLocation.getLongitude() + "--" + mLocation.getAccuracy() + "mtr" + getCurrentTimeUsingCalendar());
                            }
                    } else {
                            log.info("In side trace way points service this Location is not hasAccuracy() " + mLocation.hasAccuracy() + "-" + getCurrentTimeUsingCalendar());
                        }

                    }else {
                        log.info("In side trace way points service Location task is null->" + getCurrentTimeUsingCalendar());
                    }

                }

            });

        }
            catch(SecurityException e){
                // Reached when getLastLocation throws; the stack trace is printed, appended to the
                // log file and passed to SendMail with a label naming this service.
                e.printStackTrace();
                appendLog("In side trace way points service Error occoured while getting Location->" + getCurrentTimeUsingCalendar() + e);

                String exceptionAsString = Throwables.getStackTraceAsString(e);
                new SendMail(mContext,exceptionAsString,"Get Location Trace way points service").execute();
            }
    }

    public void cancelAlarm() {
        if (localNotification != null) {
            localNotification.cancel(pendingIntent);
        }
    }
    /**
     * Get the date and time using calender
     */
    String getCurrentTimeUsingCalendar() {
        // A new formatter is built on each call, so no instance is shared between threads. The
        // pattern gives year-month-day and 24-hour time down to milliseconds, and these strings
        // are what convertStringToTimestamp is given.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * Calculation of distance in meters
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        // The two Location objects exist only to call distanceTo, which returns meters as a float
        // that is widened to double on return.
        Location location1 = new Location("");
        location1.setLatitude(lat1);
        location1.setLongitude(lon1);

        Location location2 = new Location("");
        location2.setLatitude(lat2);
        location2.setLongitude(lon2);

        float distanceInMeters = location1.distanceTo(location2);
        return distanceInMeters;
    }
    /**
     * Appending text to log file
     */
    public void appendLog(String text) {
        // The file is reopened on every call in append mode and created if it is missing; I/O
        // errors are printed and otherwise ignored, so a logging failure never stops tracking.
        File parentPath=Application.getParentFile(Application._appContext);
        String fileNames="AMS_Conveyance_Log.log";
        String fileName=parentPath.getPath().toString()+"/"+fileNames;
        File logFile = new File(fileName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            // Closing after every line writes it to the file at once instead of leaving it in the
            // buffer.
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    void saveLatLongToDb(Location mLocation) {
        // Also overwrites the shared mLocation field, so this method and the last-location
        // listener replace each other's value.
        this.mLocation = mLocation;

        // A fix that reports no accuracy is rejected outright, because the 55 m limit cannot be
        // checked.
        if (mLocation.hasAccuracy()){
            if (mLocation.getAccuracy() <= 55) {
                appendLog("In side trace way points service this Found New Co-ordinate Is accurate "
                        + mLocation.getAccuracy() + " mtr " + getCurrentTimeUsingCalendar());
                log.info("In side trace way points service this Found New Co-ordinate Is accurate " + mLocation.getAccuracy() + " mtr " + getCurrentTimeUsingCalendar());
                /*Fetching former coordinate from SQLite db*/
                List<WayPointsModel> allWayPointsFromDB = SqliteDatabaseHelper.getAllWayPointsFromDB();
                // Same gates as in the last-location listener: the first row is stored
                // unconditionally, and each later fix must pass the time, minimum-distance and
                // maximum-distance checks against the last row.
                if (allWayPointsFromDB != null && allWayPointsFromDB.size() > 0) {

                    int difftime = Application._appContext.compareTwoTimeStamps(Application._appContext.convertStringToTimestamp(getCurrentTimeUsingCalendar()),
                            Application._appContext.convertStringToTimestamp(allWayPointsFromDB.get(allWayPointsFromDB.size() - 1).getConveyanceDate()));
                    // For example, if compareTwoTimeStamps returns 10 for the last row, 10 is
                    // below 15, so the fix is logged as too early and dropped.
                    if (difftime >= FIFTEEN_MINUTES) {
                if (distance(allWayPointsFromDB.get(allWayPointsFromDB.size()-1).getLatitude(), allWayPointsFromDB.get(allWayPointsFromDB.size()-1).getLongitude(),
                        mLocation.getLatitude(), mLocation.getLongitude()) >= Application.DISTANCE) {
                        if (distanceInKm(allWayPointsFromDB.get(allWayPointsFromDB.size()-1).getLatitude(), allWayPointsFromDB.get(allWayPointsFromDB.size()-1).getLongitude(),
                                mLocation.getLatitude(), mLocation.getLongitude()) <= Application.DISTANCEINKM) {
                        log.info("In side trace way points service New co-ordinate saved Latitude->" + mLocation.getLatitude() + "--Longitude-->" + mLocation.getLongitude() + "-"+ getCurrentTimeUsingCalendar());
                        appendLog("In side trace way points service New co-ordinate saved Latitude->" + mLocation.getLatitude() + "--Longitude-->" + mLocation.getLongitude() + "-"+ getCurrentTimeUsingCalendar());

                        SqliteDatabaseHelper.insertCoOrdinate(mLocation.getLatitude(), mLocation.getLongitude(),
                                "", currentDateTime);
                        }
                        else {
                            log.info("In side trace way points service this coordinate is Greater than  ->" + Application.DISTANCEINKM + " KM" +mLocation.getLatitude() + ", "
                                    + mLocation.getLongitude() + "-"+ getCurrentTimeUsingCalendar());
                        }
                } else {
                    log.info("In side trace way points service this coordinate is less than  ->" + Application.DISTANCE + " mtr" + getCurrentTimeUsingCalendar());
                }
                    }else {
                        log.info("In side trace way points service this coordinate is found before  ->" + FIFTEEN_MINUTES + "-  minutes" + getCurrentTimeUsingCalendar());
                    }

                }else {
                    log.info("In side trace way points service Insert first co-ordinate to db-");
                    log.info("Latitude->" + mLocation.getLatitude() + "--Longitude-->" + mLocation.getLongitude() + "-Time-->"+ getCurrentTimeUsingCalendar());
                    SqliteDatabaseHelper.insertCoOrdinate(mLocation.getLatitude(), mLocation.getLongitude(),
                            "", currentDateTime);
                }
            }else {
                appendLog("In side trace way points service Location is not accurate-> Found Co-ordinate Latitude->"
                        + mLocation.getLatitude() + "- Longitude->" + mLocation.getLongitude() + "--" + mLocation.getAccuracy() + "mtr" + getCurrentTimeUsingCalendar());
                log.info("In side trace way points service Location is not accurate-> Found Co-ordinate Latitude->"
                        + mLocation.getLatitude() + "- Longitude->" + mLocation.getLongitude() + "--" + mLocation.getAccuracy() + "mtr" + getCurrentTimeUsingCalendar());
            }
        }
        else {
            appendLog("In side trace way points service this Location is not hasAccuracy() " + mLocation.hasAccuracy() + "-" + getCurrentTimeUsingCalendar());
            log.info("In side trace way points service this Location is not hasAccuracy() " + mLocation.hasAccuracy() + "-" + getCurrentTimeUsingCalendar());
        }
    }

    /**
     * Works like distance but divides by 1000 in float arithmetic, so 1500 m becomes 1.5, the
     * value compared with Application.DISTANCEINKM.
     */
    public double distanceInKm(double lat1, double lon1, double lat2, double lon2) {
        Location location1 = new Location("");
        location1.setLatitude(lat1);
        location1.setLongitude(lon1);

        Location location2 = new Location("");
        location2.setLatitude(lat2);
        location2.setLongitude(lon2);

        float distanceInMeters = location1.distanceTo(location2);
        return distanceInMeters/1000;
    }
}
