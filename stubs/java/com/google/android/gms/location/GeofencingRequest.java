// Stand-in for Google Play services' GeofencingRequest (play-services-location), because no Play
// services host can run here: the geofences handed to GeofencingClient.addGeofences.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GeofencingRequest {

    final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public static final class Builder {

        private final List<Geofence> geofences = new ArrayList<>();

        public Builder addGeofences(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            // Builds even when no geofence was added, unlike Play services, which throws
            // IllegalArgumentException for an empty request.
            return new GeofencingRequest(Collections.unmodifiableList(new ArrayList<>(geofences)));
        }
    }
}
