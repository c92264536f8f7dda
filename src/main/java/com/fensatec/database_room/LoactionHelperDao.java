/*
 * Room DAO interface for queued ShareLocationTrack rows: batch insert, delete by entity, clear the
 * table, rewrite one row's dateTime, and read every row back.
 */
package com.fensatec.database_room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Data access for the queued conveyance positions (ShareLocationTrack).
 */
@Dao
public interface LoactionHelperDao {

    @Insert
    void insertAll(ShareLocationTrack... shareLocationTracks);

    @Delete
    void delete(ShareLocationTrack shareLocationTrack);

    @Query("DELETE FROM ShareLocationTrack")
    void deleteAll();

    /**
     * Sets dateTime, not address, of the row with this id.
     */
    @Query("UPDATE sharelocationtrack SET dateTime = :dateTime WHERE id = :id")
    int updateAddress(int id, String dateTime);

    @Query("SELECT * FROM sharelocationtrack")
    List<ShareLocationTrack> getAllRecords();
}
