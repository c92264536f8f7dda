package com.fensatec.database_room;

import androidx.room.Dao;

/**
 * Data access for the ConveyanceTrack table. AppDatabase hands it out, but no code queries that
 * table, so it declares no query.
 */
@Dao
public interface ConveyanceTrackHelperDao {
}
