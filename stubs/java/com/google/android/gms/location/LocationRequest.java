// Stand-in for Google Play services' LocationRequest (play-services-location), because no Play
// services host can run here: it carries the settings FusedLocationProviderClient hands on to
// LocationManager.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    // interval, fastest interval and priority are kept as given; the stand-in hands on every fix
    long interval;
    long fastestInterval;
    int priority;
    float smallestDisplacement;

    /**
     * Every setting starts at zero here, unlike Play services, whose default request has
     * balanced-power priority and an interval of one hour.
     */
    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }
}
