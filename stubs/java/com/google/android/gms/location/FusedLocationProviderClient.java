// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location),
// because no Play services host can run here. Fixes come from android.location.LocationManager
// (under Robolectric, ShadowLocationManager): the last location is the newest last-known fix of
// the GPS, network and fused providers; updates are every fix of the passive provider (which sees
// the fixes of all providers), handed on as they come, apart from those closer than the
// request's smallest displacement. Registrations are kept per LocationCallback for the whole
// process, as the Play services host keeps them, so any client instance can remove them.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] LAST_LOCATION_PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    private static final Map<LocationCallback, LocationListener> registered = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = locationManager(context);
    }

    static LocationManager locationManager(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest of the providers' last known fixes (by fix time), or null if none has one. */
    @SuppressLint("MissingPermission")
    static Location lastLocation(LocationManager locationManager) {
        Location newest = null;
        for (String provider : LAST_LOCATION_PROVIDERS) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    public Task<Location> getLastLocation() {
        // The task completes at once with the result, unlike Play services, where the fused
        // location service completes it later.
        return Tasks.forResult(lastLocation(locationManager));
    }

    /** A null looper means the calling thread's looper (the main looper if it has none). */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        synchronized (registered) {
            LocationListener old = registered.put(callback, listener);
            if (old != null) {
                locationManager.removeUpdates(old);
            }
        }
        // Every passive-provider fix is passed on at once, with only the smallest displacement
        // kept. The request's interval, fastest interval and priority are ignored, unlike Play
        // services, which paces and chooses fixes by them.
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L,
                request.smallestDisplacement, listener, looper);
        return Tasks.forResult(null);
    }

    /** The fixes are sent to the PendingIntent by LocationManager; a null one registers nothing. */
    @SuppressLint("MissingPermission")
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        if (callbackIntent != null) {
            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L,
                    request.smallestDisplacement, callbackIntent);
        }
        return Tasks.forResult(null);
    }

    /** Stops the updates registered for this callback by any client; unknown callbacks are ignored. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (registered) {
            listener = registered.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
