/*
 * Implements the empty ConveyanceTrack data access by keeping the RoomDatabase passed to its
 * constructor; it runs no statements.
 */
package com.fensatec.database_room;

import androidx.room.RoomDatabase;

/**
 * Room data access for the ConveyanceTrack table; the interface declares no query, so this only
 * keeps the database it was built on.
 */
public final class ConveyanceTrackHelperDao_Impl implements ConveyanceTrackHelperDao {
    private final RoomDatabase __db;

    public ConveyanceTrackHelperDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
