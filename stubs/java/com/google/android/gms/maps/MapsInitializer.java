// Stand-in for Google Maps' MapsInitializer (play-services-maps), because the maps need the Play
// services host, which cannot run here: the stand-in maps need no set-up.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
