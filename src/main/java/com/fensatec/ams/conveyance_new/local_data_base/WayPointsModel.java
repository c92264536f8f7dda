/*
 * Holds one way point as SqliteDatabaseHelper reads it back, filling all four values through the
 * full constructor; there are getters only, so a built point never changes.
 */
package com.fensatec.ams.conveyance_new.local_data_base;

/**
 * One stored way point of the running conveyance. conveyanceDate is "yyyy-MM-dd HH:mm:ss.SSS", the
 * text the callers split on " " to group the points by day.
 */
public class WayPointsModel {
    private double latitude;
    private double longitude;
    private String address;
    private String conveyanceDate;

    /**
     * The no-argument form leaves both coordinates at 0.0 and the address and date null.
     */
    public WayPointsModel() {
    }

    public WayPointsModel(double latitude, double longitude, String address, String conveyanceDate) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.conveyanceDate = conveyanceDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getConveyanceDate() {
        return conveyanceDate;
    }
}
