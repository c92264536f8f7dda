// Stand-in for Google Play services' GeofencingClient (play-services-location), because no Play
// services host can run here. The geofences added with a PendingIntent are watched against every
// fix of android.location.LocationManager's passive provider (under Robolectric, what
// ShadowLocationManager is fed): when a fix puts the device inside a circle it was not inside
// before (or for the first fix, including the last known one at the time of adding), ENTER is
// sent; when a fix takes it out of a circle it was inside, EXIT is sent; each only if the
// geofence's transition types ask for it. The PendingIntent is sent with an Intent whose extras
// GeofencingEvent.fromIntent reads back (so the PendingIntent must be mutable, as Play services
// require too). Like the Play services host, the registrations belong to the process and are
// shared by every client; a geofence added again under the same request id replaces the old one;
// while location is off, adding fails with GEOFENCE_NOT_AVAILABLE (the real ApiException).
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final Map<PendingIntent, Watch> watches = new LinkedHashMap<>();
    private static final LocationListener FIXES = GeofencingClient::onFix;
    /** The LocationManager FIXES listens to; another one means another process (a new test). */
    private static LocationManager listeningTo;

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        LocationManager locationManager = FusedLocationProviderClient.locationManager(context);
        if (!locationManager.isLocationEnabled()) {
            return Tasks.forException(new ApiException(new Status(GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE)));
        }
        Location last = FusedLocationProviderClient.lastLocation(locationManager);
        synchronized (GeofencingClient.class) {
            listenTo(locationManager);
            Watch watch = watches.get(pendingIntent);
            if (watch == null) {
                watch = new Watch(context, pendingIntent);
                watches.put(pendingIntent, watch);
            }
            // Any number of geofences may be added here, unlike Play services, which fails the add
            // with GEOFENCE_TOO_MANY_GEOFENCES past 100 geofences per app.
            for (Geofence geofence : request.geofences) {
                watch.add((GeofenceCircle) geofence);
            }
            if (last != null) {
                watch.check(last);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (GeofencingClient.class) {
            watches.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    @SuppressLint("MissingPermission")
    private static void listenTo(LocationManager locationManager) {
        if (locationManager == listeningTo) {
            return;
        }
        if (listeningTo != null) {
            listeningTo.removeUpdates(FIXES);
        }
        // When the LocationManager changes, every geofence registered so far is dropped. Play
        // services has no such reset and keeps them.
        watches.clear();
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, FIXES,
                Looper.getMainLooper());
        listeningTo = locationManager;
    }

    private static synchronized void onFix(Location fix) {
        for (Iterator<Watch> it = watches.values().iterator(); it.hasNext(); ) {
            if (!it.next().check(fix)) {
                it.remove();
            }
        }
    }

    /** The geofences added with one PendingIntent, and whether the device was last inside each. */
    private static final class Watch {

        final Context context;
        final PendingIntent pendingIntent;
        final Map<String, Entry> entries = new LinkedHashMap<>();

        Watch(Context context, PendingIntent pendingIntent) {
            this.context = context;
            this.pendingIntent = pendingIntent;
        }

        void add(GeofenceCircle circle) {
            entries.put(circle.requestId, new Entry(circle));
        }

        /** Sends the transitions this fix makes; false if the PendingIntent has been cancelled. */
        boolean check(Location fix) {
            List<String> entered = new ArrayList<>();
            List<String> exited = new ArrayList<>();
            float[] distance = new float[1];
            for (Iterator<Entry> it = entries.values().iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                GeofenceCircle circle = entry.circle;
                if (circle.expired(entry.addedAt)) {
                    it.remove();
                    continue;
                }
                Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), circle.latitude, circle.longitude,
                        distance);
                boolean inside = distance[0] <= circle.radius;
                boolean changed = entry.inside == null ? inside : entry.inside != inside;
                entry.inside = inside;
                if (changed && inside && (circle.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    entered.add(circle.requestId);
                } else if (changed && !inside && (circle.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                    exited.add(circle.requestId);
                }
            }
            return send(Geofence.GEOFENCE_TRANSITION_ENTER, entered)
                    && send(Geofence.GEOFENCE_TRANSITION_EXIT, exited);
        }

        private boolean send(int transition, List<String> requestIds) {
            if (requestIds.isEmpty()) {
                return true;
            }
            try {
                pendingIntent.send(context, 0, GeofencingEvent.intentFor(transition, requestIds));
                return true;
            } catch (PendingIntent.CanceledException e) {
                return false;
            }
        }
    }

    private static final class Entry {

        final GeofenceCircle circle;
        final long addedAt = SystemClock.elapsedRealtime();
        Boolean inside;

        Entry(GeofenceCircle circle) {
            this.circle = circle;
        }
    }
}
