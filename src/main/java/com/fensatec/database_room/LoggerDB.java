package com.fensatec.database_room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One log entry queued on the device until ApiCalls sends it to MobileLogger/AddLog.
 */
@Entity
public class LoggerDB {
    /**
     * Package-private and left at 0 by the constructor; the DAO's nullif(?, 0) insert turns that 0
     * into a SQLite-assigned id, and getAllRecords puts the stored id back through setId.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    public String type;
    public String userID;
    public String message;
    public String logDateTime;

    public LoggerDB(String type, String userID, String message, String logDateTime) {
        this.type = type;
        this.userID = userID;
        this.message = message;
        this.logDateTime = logDateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getMessage() {
        return message;
    }

    public String getLogDateTime() {
        return logDateTime;
    }
}
