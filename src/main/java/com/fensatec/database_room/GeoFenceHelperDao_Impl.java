/*
 * Runs the GeofenceDB queries against one RoomDatabase. The constructor builds an insertion
 * adapter and a shared DELETE statement once. insertAll and deleteAll run these inside a
 * transaction, and getAllRecords reads each cursor row back into a GeofenceDB. Statements taken
 * from the shared holders are released in finally blocks, so a thrown error does not keep them.
 */
package com.fensatec.database_room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for GeofenceDB rows, built on one RoomDatabase and reusing its prepared
 * statements across calls.
 */
public final class GeoFenceHelperDao_Impl implements GeoFenceHelperDao {
    private final RoomDatabase __db;

    /**
     * Binds each GeofenceDB into the INSERT OR ABORT statement; a constraint clash aborts that
     * statement with an error.
     */
    private final EntityInsertionAdapter<GeofenceDB> __insertionAdapterOfGeofenceDB;

    /**
     * Holds one compiled DELETE statement that deleteAll acquires and releases on each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GeoFenceHelperDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGeofenceDB = new EntityInsertionAdapter<GeofenceDB>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite pick the id of a row built with id 0.
                return "INSERT OR ABORT INTO `GeofenceDB`(`id`,`userId`,`geofenceId`,`type`,`datetime`,`isSendServer`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GeofenceDB value) {
                // Bind positions 1 to 6 follow the column list of the INSERT text.
                stmt.bindLong(1, value.getId());
                // Each nullable string is bound as SQL NULL when it is null, instead of being
                // passed to bindString.
                if (value.getUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserId());
                }
                if (value.getGeofenceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getGeofenceId());
                }
                if (value.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getType());
                }
                if (value.getDatetime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDatetime());
                }
                // isSendServer is a primitive boolean (NOT NULL column): true is 1, false is 0.
                final int _tmp;
                _tmp = value.isSendServer() ? 1 : 0;
                stmt.bindLong(6, _tmp);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM GeofenceDB";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(GeofenceDB... geofenceDBS) {
        // All rows go in one transaction, so a failing insert rolls back the whole batch.
        __db.beginTransaction();
        try {
            __insertionAdapterOfGeofenceDB.insert(geofenceDBS);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The statement is acquired before the transaction and released after it ends, so it goes
        // back to the holder even if the delete throws.
        __db.beginTransaction();
        try {
            // The count of deleted rows is dropped, and an empty table is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<GeofenceDB> getAllRecords() {
        final String _sql = "SELECT * FROM geofencedb";
        // The statement takes zero bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are found by name, not position, so the column order of SELECT * does not
            // matter; a missing column throws.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfGeofenceId = _cursor.getColumnIndexOrThrow("geofenceId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("datetime");
            final int _cursorIndexOfIsSendServer = _cursor.getColumnIndexOrThrow("isSendServer");
            // getCount sizes the list; an empty table gives an empty list, never null.
            final List<GeofenceDB> _result = new ArrayList<GeofenceDB>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GeofenceDB _item;
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpGeofenceId;
                _tmpGeofenceId = _cursor.getString(_cursorIndexOfGeofenceId);
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpDatetime;
                _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                final boolean _tmpIsSendServer;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSendServer);
                // Any non-zero stored value reads as true, so a stored 1 becomes true and 0
                // becomes false.
                _tmpIsSendServer = _tmp != 0;
                _item = new GeofenceDB(_tmpUserId,_tmpGeofenceId,_tmpType,_tmpDatetime,_tmpIsSendServer);
                // The constructor takes no id, so the key is copied in after the object is built.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}
