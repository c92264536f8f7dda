// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps), because the maps need
// the Play services host, which cannot run here: it only records the resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
