/*
 * Implements LocalAttendanceDao on a RoomDatabase. The constructor builds an insert adapter for
 * all thirteen columns, a delete-by-id adapter and two shared statements, one that clears the
 * table and one that writes the out fields; each is reused on every call. Every write runs inside
 * a transaction that is marked successful only after the statement completes, so a statement that
 * throws commits nothing, and shared statements are released in finally. getAllRecords maps each
 * cursor row back to a LocalAttendanceDB and sets id after construction.
 */
package com.fensatec.database_room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LocalAttendanceDao_Impl implements LocalAttendanceDao {
    private final RoomDatabase __db;

    /**
     * insertAll uses this adapter to bind one entity per row and to collect the row id SQLite
     * assigns to each.
     */
    private final EntityInsertionAdapter<LocalAttendanceDB> __insertionAdapterOfLocalAttendanceDB;

    private final EntityDeletionOrUpdateAdapter<LocalAttendanceDB> __deletionAdapterOfLocalAttendanceDB;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfUpdateAddress;

    public LocalAttendanceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalAttendanceDB = new EntityInsertionAdapter<LocalAttendanceDB>(__db) {
            @Override
            public String createQuery() {
                // nullif makes an id of 0, which every object built by the constructor holds, go
                // in as NULL, so SQLite assigns a fresh key. An object that carries a key already
                // in the table fails under OR ABORT instead of overwriting that row.
                return "INSERT OR ABORT INTO `LocalAttendanceDB`(`id`,`employeeDeviceId`,`inLatLocal`,`outLatLocal`,`inLogniLocal`,`outLogniLocal`,`logDateLocal`,`serInDateTime`,`serOutDateTime`,`inTime`,`outTime`,`geofenceId`,`geofenceIdOut`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalAttendanceDB value) {
                // Each nullable String column binds NULL when its field is null and the text
                // otherwise; positions 2 to 13 follow the column list in the query.
                stmt.bindLong(1, value.id);
                if (value.employeeDeviceId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.employeeDeviceId);
                }
                if (value.inLatLocal == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.inLatLocal);
                }
                if (value.outLatLocal == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.outLatLocal);
                }
                if (value.inLogniLocal == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.inLogniLocal);
                }
                if (value.outLogniLocal == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.outLogniLocal);
                }
                if (value.logDateLocal == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.logDateLocal);
                }
                if (value.serInDateTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.serInDateTime);
                }
                if (value.serOutDateTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.serOutDateTime);
                }
                if (value.inTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.inTime);
                }
                if (value.outTime == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.outTime);
                }
                if (value.geofenceId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.geofenceId);
                }
                if (value.geofenceIdOut == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.geofenceIdOut);
                }
            }
        };
        this.__deletionAdapterOfLocalAttendanceDB = new EntityDeletionOrUpdateAdapter<LocalAttendanceDB>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on id alone, so an object read through getAllRecords, which
                // carries its stored id, deletes exactly its own row. A fresh object still holding
                // 0 matches no row added through insertAll, because that path never stores 0.
                return "DELETE FROM `LocalAttendanceDB` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalAttendanceDB value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LocalAttendanceDB";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAddress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder order is outTime, serOutDateTime, outLatLocal, outLogniLocal,
                // geofenceIdOut and then logDateLocal, which differs from the method's parameter
                // order; updateAddress binds by this order.
                final String _query = "UPDATE LocalAttendanceDB SET outTime = ?,serOutDateTime=?,outLatLocal=?,outLogniLocal=?,geofenceIdOut=? WHERE logDateLocal = ?";
                return _query;
            }
        };
    }

    @Override
    public long[] insertAll(LocalAttendanceDB... localAttendanceDBS) {
        __db.beginTransaction();
        try {
            // Returns one row id per argument, in argument order; for example, two records
            // inserted into a table whose largest key is 7 usually yield {8, 9}. A conflict throws
            // and rolls back the whole batch.
            final long[] _result = __insertionAdapterOfLocalAttendanceDB.insertAndReturnIdsArray(localAttendanceDBS);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final LocalAttendanceDB localAttendanceDB) {
        __db.beginTransaction();
        try {
            // Binds the id and runs the delete-by-id statement inside the transaction opened
            // above.
            __deletionAdapterOfLocalAttendanceDB.handle(localAttendanceDB);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before beginTransaction and released after endTransaction, so
        // it stays tied to this call for its whole use and is freed for the next caller even on
        // failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Returns how many rows matched logDateLocal. Several records on the same log date all receive
     * the same out values, and when none match the result is 0.
     */
    @Override
    public int updateAddress(final String logDateLocal, final String outTime,
                             final String serOutDatetime, final String outLatLocal,
                             final String outLonLocal, final String geofenceIdOut) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddress.acquire();
        __db.beginTransaction();
        try {
            // Each argument is bound at the index of its placeholder, not at its place in the
            // parameter list, so logDateLocal, the first parameter, lands at index 6.
            int _argIndex = 1;
            if (outTime == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, outTime);
            }
            _argIndex = 2;
            if (serOutDatetime == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, serOutDatetime);
            }
            _argIndex = 3;
            if (outLatLocal == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, outLatLocal);
            }
            _argIndex = 4;
            if (outLonLocal == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, outLonLocal);
            }
            _argIndex = 5;
            if (geofenceIdOut == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, geofenceIdOut);
            }
            _argIndex = 6;
            // A null logDateLocal binds NULL, and because NULL = NULL is never true in SQL, the
            // update then changes no row and returns 0.
            if (logDateLocal == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, logDateLocal);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAddress.release(_stmt);
        }
    }

    @Override
    public List<LocalAttendanceDB> getAllRecords() {
        final String _sql = "SELECT * FROM localattendancedb";
        // The query has no placeholders, so zero bind arguments are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are resolved once per query, and getColumnIndexOrThrow throws if the table
            // lacks any expected column, before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfEmployeeDeviceId = _cursor.getColumnIndexOrThrow("employeeDeviceId");
            final int _cursorIndexOfInLatLocal = _cursor.getColumnIndexOrThrow("inLatLocal");
            final int _cursorIndexOfOutLatLocal = _cursor.getColumnIndexOrThrow("outLatLocal");
            final int _cursorIndexOfInLogniLocal = _cursor.getColumnIndexOrThrow("inLogniLocal");
            final int _cursorIndexOfOutLogniLocal = _cursor.getColumnIndexOrThrow("outLogniLocal");
            final int _cursorIndexOfLogDateLocal = _cursor.getColumnIndexOrThrow("logDateLocal");
            final int _cursorIndexOfSerInDateTime = _cursor.getColumnIndexOrThrow("serInDateTime");
            final int _cursorIndexOfSerOutDateTime = _cursor.getColumnIndexOrThrow("serOutDateTime");
            final int _cursorIndexOfInTime = _cursor.getColumnIndexOrThrow("inTime");
            final int _cursorIndexOfOutTime = _cursor.getColumnIndexOrThrow("outTime");
            final int _cursorIndexOfGeofenceId = _cursor.getColumnIndexOrThrow("geofenceId");
            final int _cursorIndexOfGeofenceIdOut = _cursor.getColumnIndexOrThrow("geofenceIdOut");
            // Capacity equals the row count; with no rows the loop is skipped and an empty list is
            // returned.
            final List<LocalAttendanceDB> _result = new ArrayList<LocalAttendanceDB>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalAttendanceDB _item;
                final String _tmpEmployeeDeviceId;
                // getString returns null for a NULL column, so fields stored as NULL come back as
                // null.
                _tmpEmployeeDeviceId = _cursor.getString(_cursorIndexOfEmployeeDeviceId);
                final String _tmpInLatLocal;
                _tmpInLatLocal = _cursor.getString(_cursorIndexOfInLatLocal);
                final String _tmpOutLatLocal;
                _tmpOutLatLocal = _cursor.getString(_cursorIndexOfOutLatLocal);
                final String _tmpInLogniLocal;
                _tmpInLogniLocal = _cursor.getString(_cursorIndexOfInLogniLocal);
                final String _tmpOutLogniLocal;
                _tmpOutLogniLocal = _cursor.getString(_cursorIndexOfOutLogniLocal);
                final String _tmpLogDateLocal;
                _tmpLogDateLocal = _cursor.getString(_cursorIndexOfLogDateLocal);
                final String _tmpSerInDateTime;
                _tmpSerInDateTime = _cursor.getString(_cursorIndexOfSerInDateTime);
                final String _tmpSerOutDateTime;
                _tmpSerOutDateTime = _cursor.getString(_cursorIndexOfSerOutDateTime);
                final String _tmpInTime;
                _tmpInTime = _cursor.getString(_cursorIndexOfInTime);
                final String _tmpOutTime;
                _tmpOutTime = _cursor.getString(_cursorIndexOfOutTime);
                final String _tmpGeofenceId;
                _tmpGeofenceId = _cursor.getString(_cursorIndexOfGeofenceId);
                final String _tmpGeofenceIdOut;
                _tmpGeofenceIdOut = _cursor.getString(_cursorIndexOfGeofenceIdOut);
                // The arguments follow the constructor order, which matches the column order used
                // by the insert.
                _item = new LocalAttendanceDB(_tmpEmployeeDeviceId,_tmpInLatLocal,_tmpOutLatLocal,_tmpInLogniLocal,_tmpOutLogniLocal,_tmpLogDateLocal,_tmpSerInDateTime,_tmpSerOutDateTime,_tmpInTime,_tmpOutTime,_tmpGeofenceId,_tmpGeofenceIdOut);
                // The constructor has no id parameter, so the key is copied into the
                // package-private field afterwards; without this step every returned record would
                // hold 0 and delete would match no row.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a read throws, so the cursor is always closed and the pooled query is
            // returned.
            _cursor.close();
            _statement.release();
        }
    }
}
