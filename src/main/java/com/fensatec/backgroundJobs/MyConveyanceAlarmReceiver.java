/*
 * Reads the stored user records on a background thread. If any exist, it asks the fused location
 * provider for updates and stores one location fix locally, together with a reverse-geocoded
 * address; if none exist, it cancels the logout alarm. getLocation checks the location settings
 * and requests updates once permission is confirmed. The callback ignores fixes at or above 100 m
 * accuracy, restarts the request on the first better fix, and hands the second one to fn_update,
 * which saves it and stops the updates. A partial wake lock acquired in doInBackground is released
 * on saving, on missing permission, on a setup exception or when there are no users.
 */
package com.fensatec.backgroundJobs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.database_room.UserDB;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class MyConveyanceAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.codepath.example.servicesdemo.alarm";

    public static final int REQUEST_CODE = 1234567;

    /**
     * Static and shared by all instances; refilled from the database on each run.
     */
    public static List<UserDB> userData = new ArrayList<>();

    Context contexttest;
    Logger log;
    private Location mCurrentLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    private PowerManager.WakeLock wakeLock;
    public MyConveyanceAlarmReceiver() {
        log = Log4jHelper.getLogger("");
    }
    /**
     * Counts accurate fixes within one run: 0 after onReceive, and 1 once the first fix under 100
     * m has restarted the request.
     */
    private  int countVar = 0;
    /**
     * Updates are asked for every 10,000 ms, and the fastest interval below is half of that, 5,000
     * ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    @Override
    public void onReceive(Context context, final Intent intent) {

        System.out.println("MyConveyanceAlarmReceiver------------>");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Created here but acquired only later, inside doInBackground.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");

        contexttest = context;
        // Reset so that each broadcast again needs two accurate fixes before one is saved.
        countVar = 0;
        Log.i("MyTestService", "Insiide ");



        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                wakeLock.acquire();
                // Stops updates that this instance requested earlier, so a new run does not leave
                // the previous callback registered.
                if(mFusedLocationClient!=null){
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                }
                userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Only whether records exist matters for the location request; the time values
                // parsed below do not gate getLocation.
                if (userData.size() > 0) {


                    String ConvenyEndTime = userData.get(0).getConveyanceEndTime();
                    String[] convenyEndTimeTemp = ConvenyEndTime.split(":");


                    String ConvenyStartTime = userData.get(0).getConveyanceStartTime();
                    String[] convenyStartTimeTemp = ConvenyStartTime.split(":");


                    final Calendar calm = Calendar.getInstance();
                    calm.setTimeInMillis(System.currentTimeMillis());
                    calm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(convenyEndTimeTemp[0]));
                    calm.set(Calendar.MINUTE, Integer.parseInt(convenyEndTimeTemp[0]));

                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());

                    // contexttest is the receiver's context saved in onReceive; getLocation and
                    // fn_update reuse it when they restart the request.
                    getLocation(contexttest);
                } else {
                    if(mFusedLocationClient!=null){
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                    // Without a user record the logout alarm is cancelled and no location is
                    // requested.
                    Application._appContext.cancelAlarmlogout();
                    if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                }

            }
        }.execute();


    }


    /**
     * Each call builds a new client, settings client and callback and stores them in the fields,
     * so later removeLocationUpdates calls act on the newest callback only.
     */
    public void getLocation(final Context context) {
        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            mSettingsClient = LocationServices.getSettingsClient(context);

            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    // getLastLocation returns the most recent fix in the delivered batch.
                    mCurrentLocation = locationResult.getLastLocation();

                    Log.i("MyTest acc"+countVar, mCurrentLocation.getAccuracy()+"   "+getCompleteAddressString(mCurrentLocation.getLatitude(),
                            mCurrentLocation.getLongitude()));
                    // The second accurate fix is stored; the first one only restarts the updates
                    if (mCurrentLocation.getAccuracy() < 100) {
                        // Example with successive accuracies of 150, 60 and 40 m: 150 is ignored,
                        // 60 stops the updates, raises countVar to 1 and calls getLocation again,
                        // and 40 reaches fn_update.
                        if (countVar == 1) {
                            fn_update(mCurrentLocation);

                        } else {
                            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                            countVar = countVar + 1;
                            getLocation(context);
                        }
                    }
                }
            };





        // Balanced power priority with a 100 m smallest displacement; the 100 m accuracy threshold
        // in the callback is a separate check.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            mLocationRequest.setSmallestDisplacement(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        // Updates are requested only inside the success listener of this settings check.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // If neither fine nor coarse permission is granted, no updates are
                        // requested. The wake lock is released on this path.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            log.info("===============Location Permission Not Granted-=====================");
                            if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock

                            return;
                        }
                        // Looper.myLooper() is the looper of the thread running this listener;
                        // Tasks listeners run on the main thread by default, so the location
                        // callbacks arrive there.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback, Looper.myLooper());
                    }
                })
        ;
    } catch (Exception e) {
            // Covers only failures thrown while this method sets things up; exceptions raised
            // later inside the listener or the location callback do not reach this catch.
            log.error("===============Location Exception=====================" + e.getMessage());
            if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
        }
    
    }


    /**
     * Called only with fixes under 100 m, so the 500 m check passes for them; a passing fix is
     * saved, the lock is released and updates stop, and any exception is only logged.
     */
    private void fn_update(Location aLocation) {
        try {
            Log.i("MyTest CON", "" + aLocation.getLatitude());
            Log.i("MyTest CON", "" + aLocation.getLongitude());

            if (aLocation.getAccuracy() <= 500) {

                // The reverse-geocoding lookup runs synchronously on the calling thread before the
                // save.
                Application._appContext.saveLocationLocallyCon(aLocation.getLatitude(), aLocation.getLongitude(), getCompleteAddressString(aLocation.getLatitude(),
                        aLocation.getLongitude()));
                if (wakeLock.isHeld()) wakeLock.release(); //release the wake lock
                if(mFusedLocationClient!=null){
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                }
            } else {
                getLocation(contexttest);
            }
        } catch (Exception e) {
            log.error("Error in Getting Location");
        }
    }

    @SuppressWarnings("deprecation")
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(Application._appContext, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is
                // skipped and the result is empty.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                }
                strAdd = strReturnedAddress.toString();


            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error(" Exception " + e.getMessage());
            strAdd = "Unnamed Road";
        }
        return strAdd;
    }

}
