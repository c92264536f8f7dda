/*
 * Declares the Room operations on LocalAttendanceDB rows: batch insert returning new ids, delete
 * by key, clearing the table, reading all rows and filling in out fields by log date.
 */
package com.fensatec.database_room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LocalAttendanceDao {


    @Insert
    long[] insertAll(LocalAttendanceDB... localAttendanceDBS);

    @Delete
    void  delete(LocalAttendanceDB localAttendanceDB);

    @Query("DELETE FROM LocalAttendanceDB")
    void deleteAll();

    /**
     * Matches on logDateLocal rather than id, so it may change several rows; it returns how many
     * it changed.
     */
    @Query("UPDATE LocalAttendanceDB SET outTime = :outTime,serOutDateTime=:serOutDatetime,outLatLocal=:outLatLocal,outLogniLocal=:outLonLocal,geofenceIdOut=:geofenceIdOut WHERE logDateLocal = :logDateLocal")
    int updateAddress(String logDateLocal,String outTime,String serOutDatetime,String outLatLocal,String outLonLocal,String geofenceIdOut);


    @Query("SELECT * FROM localattendancedb")
    List<LocalAttendanceDB> getAllRecords();



}
