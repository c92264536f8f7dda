// Stand-in for Google Play services' Geofence (play-services-location), because no Play services
// host can run here: a circle GeofencingClient watches against the fixes of LocationManager.
package com.google.android.gms.location;

public interface Geofence {

    long NEVER_EXPIRE = -1L;
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;

    String getRequestId();

    final class Builder {

        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            expirationDuration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            // Builds with no checks, unlike Play services, which throws IllegalStateException when
            // the request id, region, expiration or transition types were never set.
            return new GeofenceCircle(requestId, latitude, longitude, radius, expirationDuration, transitionTypes);
        }
    }
}
