// Stand-in for Google Play services' LocationSettingsStatusCodes (play-services-location), because
// no Play services host can run here: the codes are those of the real CommonStatusCodes
// (RESOLUTION_REQUIRED among them).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
