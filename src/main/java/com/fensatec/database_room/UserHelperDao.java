/*
 * Declares Room operations on the userdb table: batch insert, delete, two updates by id, reading
 * all rows and clearing the table.
 */
package com.fensatec.database_room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface UserHelperDao {


    @Insert
    void insertAll(UserDB... trackLocation);

    @Delete
    void  delete(UserDB trackLocation);

    @Query("UPDATE userdb SET isServer = :isServer WHERE id = :id")
    int update(Integer id, Boolean isServer);


    /**
     * Besides setting address and dateTime, this overload always resets isServer to 0 for the
     * matching row.
     */
    @Query("UPDATE userdb SET isServer = 0, address = :address, dateTime = :dateTime WHERE id = :id")
    int update(Integer id,String address,String dateTime);

    @Query("SELECT * FROM userdb")
    List<UserDB> getAllRecords();

    @Query("DELETE FROM userdb")
    void deleteAll();


}
