// Stand-in for Google Play services' GeofencingEvent (play-services-location), because no Play
// services host can run here: it reads back the extras GeofencingClient puts in the Intent it
// sends to the registered PendingIntent. An Intent without them gives no transition (-1) and no
// geofences; errors are never sent (hasError() is false).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    private static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.extra.ERROR_CODE";
    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.extra.TRANSITION";
    private static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.extra.REQUEST_IDS";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> geofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofences) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.geofences = geofences;
    }

    static Intent intentFor(int transition, List<String> requestIds) {
        return new Intent()
                .putExtra(EXTRA_TRANSITION, transition)
                .putExtra(EXTRA_REQUEST_IDS, requestIds.toArray(new String[0]));
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> geofences = null;
        String[] requestIds = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        if (requestIds != null) {
            geofences = new ArrayList<>();
            for (String requestId : requestIds) {
                geofences.add(new GeofenceCircle(requestId, 0, 0, 0, Geofence.NEVER_EXPIRE, 0));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1),
                intent.getIntExtra(EXTRA_TRANSITION, -1), geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }
}
