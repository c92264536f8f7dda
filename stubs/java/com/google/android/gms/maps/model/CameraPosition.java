// Stand-in for Google Maps' CameraPosition (play-services-maps), because the maps need the Play
// services host, which cannot run here: where GoogleMap's camera was last moved to.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
