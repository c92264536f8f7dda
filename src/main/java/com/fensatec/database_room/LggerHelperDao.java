/*
 * Declares the Room queries for queued log rows: a batch insert, a delete of one row by its key, a
 * delete of every row and a read of all rows.
 */
package com.fensatec.database_room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Data access for the queued log entries (LoggerDB).
 */
@Dao
public interface LggerHelperDao {

    @Insert
    void insertAll(LoggerDB... loggerDBS);

    @Delete
    void delete(LoggerDB loggerDB);

    @Query("DELETE FROM LoggerDB")
    void deleteAll();

    @Query("SELECT * FROM loggerdb")
    List<LoggerDB> getAllRecords();
}
