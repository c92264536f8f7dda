// Stand-in for Google Maps' BitmapDescriptor (play-services-maps), because the maps need the Play
// services host, which cannot run here: it names the drawable resource of a marker icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Stand-in only (for tests): the resource id the descriptor was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
