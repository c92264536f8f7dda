// Stand-in for Google Maps' CameraUpdate (play-services-maps), because the maps need the Play
// services host, which cannot run here: a new target and/or zoom for GoogleMap's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** null: the target stays. */
    final LatLng target;
    /** NaN: the zoom stays. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
