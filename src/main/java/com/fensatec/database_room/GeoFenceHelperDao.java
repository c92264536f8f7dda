/*
 * Declares the Room queries on GeofenceDB rows: batch insert, delete all and read all.
 */
package com.fensatec.database_room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Data access for the geofence transitions (GeofenceDB).
 */
@Dao
public interface GeoFenceHelperDao {

    @Insert
    void insertAll(GeofenceDB... geofenceDBS);

    @Query("DELETE FROM GeofenceDB")
    void deleteAll();

    /**
     * SQLite table names ignore case, so geofencedb names the same table as GeofenceDB.
     */
    @Query("SELECT * FROM geofencedb")
    List<GeofenceDB> getAllRecords();
}
