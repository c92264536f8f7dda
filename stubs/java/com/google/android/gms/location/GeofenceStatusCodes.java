// Stand-in for Google Play services' GeofenceStatusCodes (play-services-location), because no
// Play services host can run here: the geofencing status codes, besides those of the real
// CommonStatusCodes. The stand-in GeofencingClient fails an add with GEOFENCE_NOT_AVAILABLE while
// location is off.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GeofenceStatusCodes extends CommonStatusCodes {

    public static final int GEOFENCE_NOT_AVAILABLE = 1000;
    public static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    public static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;

    private GeofenceStatusCodes() {
    }
}
