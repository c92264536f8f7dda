// Stand-in for Google Maps' GoogleMap (play-services-maps), because the maps need the Play
// services host, which cannot run here. Nothing is drawn: the map keeps the markers and polylines
// added to it (until clear()) and the click listener given, so that tests can read them back and
// tap the map (the members marked "stand-in only"); with nothing drawn there is no camera,
// location dot or info window.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMapClickListener onMapClickListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes the markers and polylines. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Nothing is drawn, so there is no camera to move. */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    /**
     * Ignored, with no permission check, unlike Google Maps, which throws SecurityException when
     * the app lacks location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Ignored, unlike Google Maps, which uses the adapter's views for marker info windows.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Stand-in only (for tests): a tap on the map at this point, as the user makes it. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /** Stand-in only (for tests): the markers added since the last clear(), oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in only (for tests): the polylines added since the last clear(), oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }
}
