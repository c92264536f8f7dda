/*
 * Holds a list of GeofenceDataList entries. Each entry stores one location's mapping and fence
 * ids, name, address, coordinates, radius, deletion flag and creator id, all as Strings. Nothing
 * is parsed or checked here, so callers convert coordinates and radius to numbers themselves.
 */
package com.fensatec.models;

import java.util.ArrayList;

public class GeoFenceData {
    /**
     * Starts empty. The getter returns this same list, and the setter replaces it with the
     * caller's reference.
     */
    public ArrayList<GeofenceDataList>geofenceDataLists=new ArrayList<>();

    public ArrayList<GeofenceDataList> getGeofenceDataLists() {
        return geofenceDataLists;
    }

    public void setGeofenceDataLists(ArrayList<GeofenceDataList> geofenceDataLists) {
        this.geofenceDataLists = geofenceDataLists;
    }

    public static class GeofenceDataList {
        public String GeofenceMappingId;
        public String GeofenceId;
        public String LocationName;
        public String Address;
        /**
         * Latitude, Longitude and radius are text. Double.parseDouble("12.5") gives 12.5, but
         * non-numeric text throws NumberFormatException and null throws NullPointerException.
         */
        public String Latitude;
        public String Longitude;
        /**
         * IsDeleted is a String, not a boolean. Boolean.parseBoolean returns true only for "true"
         * in any letter case, and any other text, including null, reads as false.
         */
        public String IsDeleted;
        public String CreatedById;
        public String radius;

        /**
         * All nine parameters are Strings, so passing latitude and longitude in swapped order
         * still compiles and stores them in the wrong fields.
         */
        public GeofenceDataList(String geofenceMappingId, String geofenceId, String locationName, String address, String latitude, String longitude, String isDeleted, String createdById, String radius) {
            GeofenceMappingId = geofenceMappingId;
            GeofenceId = geofenceId;
            LocationName = locationName;
            Address = address;
            Latitude = latitude;
            Longitude = longitude;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            // The parameter has the same name as the field, radius, so this. is required. A bare
            // radius = radius would assign the parameter to itself and leave the field null.
            this.radius = radius;
        }

        public String getGeofenceMappingId() {
            return GeofenceMappingId;
        }

        public void setGeofenceMappingId(String geofenceMappingId) {
            GeofenceMappingId = geofenceMappingId;
        }

        public String getGeofenceId() {
            return GeofenceId;
        }

        public void setGeofenceId(String geofenceId) {
            GeofenceId = geofenceId;
        }

        public String getLocationName() {
            return LocationName;
        }

        public void setLocationName(String locationName) {
            LocationName = locationName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            IsDeleted = isDeleted;
        }

        public String getCreatedById() {
            return CreatedById;
        }

        public void setCreatedById(String createdById) {
            CreatedById = createdById;
        }

        public String getRadius() {
            return radius;
        }

        public void setRadius(String radius) {
            this.radius = radius;
        }
    }
}
