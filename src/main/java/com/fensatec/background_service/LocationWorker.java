/*
 * Background work that reloads the stored user rows into Application.userData. When the first row
 * has automatic attendance enabled, it asks the fused location provider for the last known fix.
 * The fix arrives later in a success listener, which sends the coordinates and the geocoded
 * address through ApiCalls.setUserAutoAttendence. doWork returns success right after starting that
 * request, without waiting for the fix. A missing location permission is logged rather than
 * failing the work.
 */
package com.fensatec.background_service;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fensatec.common.Application;
import com.fensatec.common.Log4jHelper;
import com.fensatec.server_api_manager.ApiCalls;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import org.apache.log4j.Logger;

/**
 * The periodic "Location" work (tag "AMS", every 15 minutes) that MainActivity.fun_startWorkManager
 * would enqueue (nothing calls that method, so the work is never scheduled): for a user whose
 * company has automatic attendance (UserDB isAutoAttendance, from AppModel's IsAutoAttendance) it
 * sends the last known position with its address to OutdoorAttendanceGpsAuto.
 */
public class LocationWorker extends Worker {
    private Context mContext;
    Logger log = Log4jHelper.getLogger("");

    public LocationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Work runs off the main thread, so Room can be read here.
        Application.userData = Application.getDatabaseObject().getUserhelperDao().getAllRecords();
        // The size check comes first, so get(0) never runs on an empty list.
        if (Application.userData.size() > 0 && Application.userData.get(0).getAutoAttendance()) {
            try {
                FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
                fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // getLastLocation gives null when the device has no cached fix; that round
                        // then sends nothing.
                        if (location != null) {
                            log.info("Location worker: auto attendance at " + location.getLatitude() + "," + location.getLongitude());
                            // The "" + double concatenation sends each coordinate as
                            // Double.toString text, for example 12.9716 becomes "12.9716".
                            ApiCalls.setUserAutoAttendence("" + location.getLatitude(), "" + location.getLongitude(),
                                    Application._appContext.getAddress(mContext, location.getLatitude(), location.getLongitude()));
                        }
                    }
                });
            } catch (SecurityException e) {
                log.error("Location worker: no location permission " + e.getMessage());
            }
        }
        // Success is returned even when nothing was sent, so WorkManager does not retry; a
        // periodic request simply runs again at its next period.
        return Result.success();
    }
}
