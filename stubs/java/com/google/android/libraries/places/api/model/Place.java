// Stand-in for the Places SDK's Place (com.google.android.libraries.places), because the served
// versions of the SDK lack this API: a place AutocompleteSupportFragment found, holding only the
// fields it was asked for (the others are null).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class Place {

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    /** Stand-in only: keeps of the values given those whose field is in fields. */
    public Place(List<Field> fields, String id, String name, String address, LatLng latLng) {
        this.id = fields.contains(Field.ID) ? id : null;
        this.name = fields.contains(Field.NAME) ? name : null;
        this.address = fields.contains(Field.ADDRESS) ? address : null;
        this.latLng = fields.contains(Field.LAT_LNG) ? latLng : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
