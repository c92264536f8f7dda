// Stand-in for Google Maps' Circle (play-services-maps), because the maps need the Play services
// host, which cannot run here: a circle GoogleMap keeps (it is not drawn).
package com.google.android.gms.maps.model;

public final class Circle {

    private final double radius;

    public Circle(CircleOptions options) {
        radius = options.radius;
    }

    public double getRadius() {
        return radius;
    }
}
