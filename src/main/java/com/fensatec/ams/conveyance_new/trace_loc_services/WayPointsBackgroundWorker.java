/*
 * Records GPS way points in the background: each run of this WorkManager job starts
 * TraceWayPointsService in the foreground, replaces any earlier fused-location registration with a
 * new callback, and checks the device's last known location once. Both paths apply the same filter
 * before a row is inserted through SqliteDatabaseHelper: accuracy of 55 m or better, at least one
 * stored way point, enough elapsed time since the last row of getAllWayPointsFromDB, and a
 * distance from it between Application.DISTANCE metres and Application.DISTANCEINKM kilometres.
 * The static mLocationCallback is the state shared between runs. doWork returns before any
 * location arrives, so the saving happens later on the main thread.
 */
package com.fensatec.ams.conveyance_new.trace_loc_services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fensatec.ams.conveyance_new.local_data_base.SqliteDatabaseHelper;
import com.fensatec.ams.conveyance_new.local_data_base.WayPointsModel;
import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class WayPointsBackgroundWorker extends Worker {
    private Context mContext;
    SqliteDatabaseHelper SqliteDatabaseHelper;
    /**
     * Logger obtained with an empty name; it receives the info lines, while appendLog writes to a
     * separate file.
     */
    Logger log = Log4jHelper.getLogger("");
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Requested update interval of 10000 ms, about one fix every 10 seconds; the fastest interval
     * below lets fixes arrive as often as every 5 seconds when other requests produce them sooner.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Minimum gap, checked against the value returned by compareTwoTimeStamps, between the last
     * stored way point and a new one; being public, static and not final, other code can change it
     * for every instance.
     */
    public static int FIFTEEN_MINUTES = 15;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;

    /** Kept across runs, so that each run replaces the registration of the one before. */
    static LocationCallback mLocationCallback;

    /**
     * Each worker instance creates its own SqliteDatabaseHelper on the given context, and both
     * callbacks registered in doWork use this instance's helper.
     */
    public WayPointsBackgroundWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.mContext = context;
        SqliteDatabaseHelper = new SqliteDatabaseHelper(mContext);
    }

    @Override
    public @NonNull
    Result doWork() {
        appendLog("In Side Way points Worker doWork() method entered ->" + getCurrentTimeUsingCalendar());
        log.info("In Side Way points Worker doWork() method entered ->" + getCurrentTimeUsingCalendar());
        Intent serviceIntent = new Intent(mContext, TraceWayPointsService.class);
        serviceIntent.putExtra("inputExtra", "Conveyance start");
        // startForegroundService lets the service start while the app is in the background on
        // newer Android versions.
        ContextCompat.startForegroundService(mContext, serviceIntent);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);

        // Asks for high-accuracy fixes every 5 to 10 seconds, delivered only after the device has
        // moved at least 10 metres.
        final LocationRequest request = new LocationRequest();
        request.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        request.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        request.setSmallestDisplacement(10f);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            // Removing the callback left by the previous run keeps callbacks from piling up, where
            // each one would run the save filter on the same fixes.
            if (mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // A batch can hold several fixes; each non-null one is checked and possibly
                    // saved on its own.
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
                // mLocationCallback is registered on the main looper, so each delivered location
                // is passed to saveLatLongToDb.
                mFusedLocationClient.requestLocationUpdates(request, mLocationCallback, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Thrown when location permission is missing; it is only written to the log file,
                // and the worker still reports success.
                appendLog("In Side Way points Worker SecurityException->" + getCurrentTimeUsingCalendar() + e);
            }
            try {
                // One-off check of the cached last location, so a point can be stored before the
                // first periodic update arrives; this inline copy of the save filter writes its
                // outcomes only to the Logger, not to the log file.
                mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null && location.hasAccuracy()) {
                            if (location.getAccuracy() <= 55) {
                                log.info("In Side Way points Worker this New Co-ordinate Is accurate " + location.getAccuracy() + " mtr");
                                //Compare current time with the time of the last saved way point
                                List<WayPointsModel> AllWayPointsFromTable = SqliteDatabaseHelper.getAllWayPointsFromDB();
                                // With no stored way point there is nothing to compare against, so
                                // nothing is inserted; neither path in this class inserts into an
                                // empty table.
                                if (AllWayPointsFromTable != null) {
                                    if (AllWayPointsFromTable.size() > 0) {
                                        String google_timestamp = getCurrentTimeUsingCalendar();
                                        // The last row's conveyance date stands for the time of
                                        // the latest stored point; rows inserted here get that
                                        // date from getCurrentTimeUsingCalendar, the same format
                                        // as the current time it is compared with.
                                        String local_time_stamp = AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getConveyanceDate();
                                        Timestamp first = Application._appContext.convertStringToTimestamp(google_timestamp);
                                        Timestamp second = Application._appContext.convertStringToTimestamp(local_time_stamp);
                                        int min = Application._appContext.compareTwoTimeStamps(first, second);
                                        if (min >= FIFTEEN_MINUTES) {

                                            double distanceBetweenCoOrdinates = distance(AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLatitude(),
                                                    AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLongitude(),
                                                    location.getLatitude(), location.getLongitude());
                                            // Two bounds apply: the move must be at least
                                            // Application.DISTANCE metres, and, measured again in
                                            // kilometres, at most Application.DISTANCEINKM; for
                                            // example 2500 m gives 2.5 for the second check.
                                            if (distanceBetweenCoOrdinates >= Application.DISTANCE) {

                                                double distanceInKM = distanceInKm(AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLatitude(),
                                                        AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLongitude(),
                                                        location.getLatitude(), location.getLongitude());
                                                if (distanceInKM <= Application.DISTANCEINKM) {
                                                    log.info("In Side Way points Worker New coordinate saved-Time-->" + getCurrentTimeUsingCalendar());
                                                    // Latitude and longitude come from the fix, but the
                                                    // stored time is the clock at insert time, not the
                                                    // time of the fix.
                                                    SqliteDatabaseHelper.insertCoOrdinate(location.getLatitude(), location.getLongitude(), "", getCurrentTimeUsingCalendar());
                                                } else {
                                                    log.info("In Side Way points Worker This coordinate is Greater than ->" + Application.DISTANCEINKM + " mtr " + getCurrentTimeUsingCalendar());
                                                }
                                            } else {
                                                log.info("In Side Way points Worker This coordinate is less than ->" + Application.DISTANCE + " mtr " + getCurrentTimeUsingCalendar());
                                            }
                                        } else {
                                            log.info("In side Way points Worker this coordinate is found before  ->" + FIFTEEN_MINUTES + "-  minutes " + getCurrentTimeUsingCalendar());
                                        }
                                    }
                                }
                            } else
                                log.info("In side Way points Worker Location is not accurate-> Found Co-ordinate Latitude->" + location.getLatitude() + "- Longitude->" + location.getLongitude() + "--" + location.getAccuracy() + "mtr " + getCurrentTimeUsingCalendar());
                        }
                    }
                });
            } catch (SecurityException e) {
                appendLog("In Side Way points Worker SecurityException->" + getCurrentTimeUsingCalendar() + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned straight after registration, so location handling goes on through the callbacks
        // after the work is marked finished; an exception caught above also ends in success.
        return Result.success();
    }


    /**
     * Formats the current device time as yyyy-MM-dd HH:mm:ss.SSS, a 24-hour clock with
     * milliseconds, in the default locale; the string is also printed to standard output and is
     * used both in log text and as the stored way point time.
     */
    String getCurrentTimeUsingCalendar() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        System.out.println("currentDate 24 time-->" + currentDate);
        return currentDate;
    }


    /**
     * Appends one line to AMS_Conveyance_Log.log under the application's parent directory; the
     * FileWriter is opened in append mode, so earlier lines are kept, and I/O errors are only
     * printed.
     */
    public void appendLog(String logData) {
        String Path = Application.getParentFile(Application._appContext).getPath().toString() + "/AMS_Conveyance_Log.log";
        File logFile = new File(Path);
        if (!logFile.exists()) {
            try {
                // If creation fails, the write below is still attempted, and any error from it is
                // printed as well.
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            Boolean NEWLOG = true;
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, NEWLOG));
            buf.append(logData);
            buf.newLine();
            buf.close();
        } catch (
                IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Filter for fixes from the periodic callback, with the same rules as the last-location check
     * in doWork, but it also writes most outcomes to the log file. A fix without an accuracy value
     * is dropped without any log line.
     */
    void saveLatLongToDb(Location location) {
        if (location.hasAccuracy()) {

            if (location.getAccuracy() <= 55) {
                appendLog("In Side Way points Worker this New Co-ordinate Is accurate " + location.getAccuracy() + " mtr");

                log.info("In Side Way points Worker this New Co-ordinate Is accurate " + location.getAccuracy() + " mtr");
                List<WayPointsModel> AllWayPointsFromTable = SqliteDatabaseHelper.getAllWayPointsFromDB();
                System.out.println("All point list from table-->" + AllWayPointsFromTable.size());
                if (AllWayPointsFromTable != null) {
                    if (AllWayPointsFromTable.size() > 0) {
                        String google_timestamp = getCurrentTimeUsingCalendar();

                        String local_time_stamp = AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getConveyanceDate();

                        Timestamp first = Application._appContext.convertStringToTimestamp(google_timestamp);
                        Timestamp second = Application._appContext.convertStringToTimestamp(local_time_stamp);

                        int min = Application._appContext.compareTwoTimeStamps(first, second);
                        // With FIFTEEN_MINUTES at 15, a difference of 20 passes and one of 10 is
                        // rejected.
                        if (min >= FIFTEEN_MINUTES) {

                            double distanceBetweenCoOrdinates = distance(AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLatitude(),
                                    AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLongitude(),
                                    location.getLatitude(), location.getLongitude());
                            if (distanceBetweenCoOrdinates >= Application.DISTANCE) {

                                double distanceInKM = distanceInKm(AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLatitude(),
                                        AllWayPointsFromTable.get(AllWayPointsFromTable.size() - 1).getLongitude(),
                                        location.getLatitude(), location.getLongitude());
                                if (distanceInKM <= Application.DISTANCEINKM) {
                                    log.info("In Side Way points Worker new Latitude->" + location.getLatitude() + "--location-->" + location.getLongitude() + "-Time-->" + getCurrentTimeUsingCalendar());
                                    // The third column is stored as an empty string for every
                                    // point inserted here.
                                    SqliteDatabaseHelper.insertCoOrdinate(location.getLatitude(), location.getLongitude(), "", getCurrentTimeUsingCalendar());
                                } else {
                                    log.info("In Side Way points Worker This coordinate is Greater than ->" + Application.DISTANCEINKM + " KM" + getCurrentTimeUsingCalendar());
                                }
                            } else {
                                appendLog("In Side Way points Worker This coordinate is less than ->" + Application.DISTANCE + " mtr" + getCurrentTimeUsingCalendar());
                                log.info("In Side Way points Worker This coordinate is less than ->" + Application.DISTANCE + " mtr" + getCurrentTimeUsingCalendar());
                            }
                        } else {
                            log.info("In side Way points Worker this coordinate is found before  ->" + FIFTEEN_MINUTES + "-  minutes" + getCurrentTimeUsingCalendar());
                            appendLog("In side Way points Worker this coordinate is found before  ->" + FIFTEEN_MINUTES + "-  minutes" + getCurrentTimeUsingCalendar());
                        }
                    }
                }
            } else {
                log.info("In side Way points Worker Location is not accurate-> Found Co-ordinate Latitude->" + location.getLatitude() + "- Longitude->" + location.getLongitude() + "--" + location.getAccuracy() + "mtr" + getCurrentTimeUsingCalendar());
                appendLog("In side Way points Worker Location is not accurate-> Found Co-ordinate Latitude->" + location.getLatitude() + "- Longitude->" + location.getLongitude() + "--" + location.getAccuracy() + "mtr" + getCurrentTimeUsingCalendar());

            }
        }
    }

    /**
     * Straight-line distance in metres between two coordinates, found with Location.distanceTo on
     * two Location objects that have an empty provider name; the float result is widened to
     * double.
     */
    public double distance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        Location loc1 = new Location("");
        loc1.setLatitude(startLatitude);
        loc1.setLongitude(startLongitude);

        Location loc2 = new Location("");
        loc2.setLatitude(endLatitude);
        loc2.setLongitude(endLongitude);

        return loc1.distanceTo(loc2);
    }

    public double distanceInKm(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        Location loc1 = new Location("");
        loc1.setLatitude(startLatitude);
        loc1.setLongitude(startLongitude);

        Location loc2 = new Location("");
        loc2.setLatitude(endLatitude);
        loc2.setLongitude(endLongitude);


        // The same distance divided by 1000, so 1500 m becomes 1.5 km.
        return loc1.distanceTo(loc2) / 1000;
    }
}
