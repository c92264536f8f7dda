package com.fensatec.database_room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One conveyance position kept on the device until ApiCalls.setFacilatation* uploads it; the field
 * names are the column names of AppDatabase_Impl (lognitude is spelled as the column is).
 */
@Entity
public class ShareLocationTrack {
    @PrimaryKey(autoGenerate = true)
    int id;
    public double latitude;
    public double lognitude;
    public String address;
    /**
     * Boxed Boolean, so the column can hold NULL; getServer returns it unchanged, null included,
     * and unboxing a null at a call site throws NullPointerException.
     */
    public Boolean isServer;
    public String dateTime;

    /**
     * The id stays 0, so the insert lets SQLite assign one.
     */
    public ShareLocationTrack(double latitude, double lognitude, String address, Boolean isServer, String dateTime) {
        this.latitude = latitude;
        this.lognitude = lognitude;
        this.address = address;
        this.isServer = isServer;
        this.dateTime = dateTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Lets a row read back carry its key, which delete and the id-based dateTime update match on.
     */
    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLognitude() {
        return lognitude;
    }

    public String getAddress() {
        return address;
    }

    public Boolean getServer() {
        return isServer;
    }

    public String getDateTime() {
        return dateTime;
    }
}
