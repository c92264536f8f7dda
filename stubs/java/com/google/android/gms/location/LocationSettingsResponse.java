// Stand-in for Google Play services' LocationSettingsResponse (play-services-location), because
// no Play services host can run here: the success value of SettingsClient.checkLocationSettings.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
