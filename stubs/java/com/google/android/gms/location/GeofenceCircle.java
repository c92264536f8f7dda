// Part of the stand-in for Google Play services' geofencing (play-services-location), because no
// Play services host can run here: the Geofence that Geofence.Builder builds (and, with only a
// request id, a triggering one that GeofencingEvent reads back from an Intent).
package com.google.android.gms.location;

import android.os.SystemClock;

final class GeofenceCircle implements Geofence {

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expirationDuration;
    final int transitionTypes;

    GeofenceCircle(String requestId, double latitude, double longitude, float radius, long expirationDuration,
                   int transitionTypes) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationDuration = expirationDuration;
        this.transitionTypes = transitionTypes;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /** Whether it has expired, counting from addedAt (SystemClock.elapsedRealtime). */
    boolean expired(long addedAt) {
        return expirationDuration >= 0 && SystemClock.elapsedRealtime() - addedAt >= expirationDuration;
    }
}
