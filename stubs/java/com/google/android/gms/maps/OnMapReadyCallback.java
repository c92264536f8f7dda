// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps), because the maps need the
// Play services host, which cannot run here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
