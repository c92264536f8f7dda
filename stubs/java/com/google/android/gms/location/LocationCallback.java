// Stand-in for Google Play services' LocationCallback (play-services-location), because no Play
// services host can run here: FusedLocationProviderClient calls it with each fix it is handed.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
