// Stand-in for Google Maps' Marker (play-services-maps), because the maps need the Play services
// host, which cannot run here: a marker GoogleMap keeps (it is not drawn).
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Stand-in only (for tests): the icon it was given, or null for the default one. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
