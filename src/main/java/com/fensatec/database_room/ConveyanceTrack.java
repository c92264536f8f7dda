/*
 * Defines a Room entity whose rows hold a position, start and end positions, addresses, a distance
 * and two flags of a track.
 */
package com.fensatec.database_room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The ConveyanceTrack table that AppDatabase_Impl creates. No code reads or writes it; the class
 * only names the table in AppDatabase's entity list.
 */
@Entity
public class ConveyanceTrack {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    public double latitude;
    public double lognitude;
    public double startLatitude;
    public double startLognitude;
    public double endLatitude;
    public double endLognitude;
    public String address;
    /**
     * This field is a boxed Boolean, so its column can hold null, unlike isStart.
     */
    public Boolean isServer;
    public String dateTime;
    public String startAddress;
    public String endAddress;
    public double distance;
    public boolean isStart;
}
