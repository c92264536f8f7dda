/*
 * Defines a Room entity for one geofence transition, with string fields for user, geofence, type
 * and time. GeoFenceHelperDao_Impl reads these fields through the getters when binding rows.
 */
package com.fensatec.database_room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One geofence transition of the user; isSendServer (NOT NULL) marks a row already posted.
 */
@Entity
public class GeofenceDB {
    /**
     * The constructor does not set the id, so a new object holds 0 until setId is called.
     * insertAll returns nothing, so the key that SQLite assigns never comes back into the object.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    public String userId;
    public String geofenceId;
    public String type;
    public String datetime;
    public boolean isSendServer;

    /**
     * Serves both new rows and rows read back, so its parameters and their order must match what
     * getAllRecords passes.
     */
    public GeofenceDB(String userId, String geofenceId, String type, String datetime, boolean isSendServer) {
        this.userId = userId;
        this.geofenceId = geofenceId;
        this.type = type;
        this.datetime = datetime;
        this.isSendServer = isSendServer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public String getType() {
        return type;
    }

    public String getDatetime() {
        return datetime;
    }

    public boolean isSendServer() {
        return isSendServer;
    }
}
