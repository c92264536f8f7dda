/*
 * Persists ShareLocationTrack rows in a Room database through the LoactionHelperDao interface. The
 * constructor prepares four reusable pieces, all tied to the same RoomDatabase: an insert adapter,
 * a delete-by-id adapter, a statement that empties the table and a statement that updates
 * dateTime. Each write method runs its statement inside a transaction that is marked successful
 * only after the statement finishes, so an exception leaves nothing committed. getAllRecords reads
 * every row back and rebuilds the objects, restoring the id separately because the constructor
 * does not take it.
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

public final class LoactionHelperDao_Impl implements LoactionHelperDao {
    private final RoomDatabase __db;

    /**
     * Binds all six columns of one ShareLocationTrack per row and is reused for every element
     * passed to insertAll.
     */
    private final EntityInsertionAdapter<ShareLocationTrack> __insertionAdapterOfShareLocationTrack;

    private final EntityDeletionOrUpdateAdapter<ShareLocationTrack> __deletionAdapterOfShareLocationTrack;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfUpdateAddress;

    public LoactionHelperDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShareLocationTrack = new EntityInsertionAdapter<ShareLocationTrack>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a track whose id is still 0 goes in
                // without an explicit key. OR ABORT makes a constraint clash throw instead of
                // replacing the existing row.
                return "INSERT OR ABORT INTO `ShareLocationTrack`(`id`,`latitude`,`lognitude`,`address`,`isServer`,`dateTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareLocationTrack value) {
                stmt.bindLong(1, value.getId());
                stmt.bindDouble(2, value.getLatitude());
                stmt.bindDouble(3, value.getLognitude());
                if (value.getAddress() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress());
                }
                // isServer is a nullable Boolean stored as an integer: true binds 1, false binds 0
                // and null binds NULL, so all three states survive a round trip through
                // getAllRecords.
                final Integer _tmp;
                if (value.getServer() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getServer() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getDateTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDateTime());
                }
            }
        };
        this.__deletionAdapterOfShareLocationTrack = new EntityDeletionOrUpdateAdapter<ShareLocationTrack>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row; every other field of the passed object is
                // ignored.
                return "DELETE FROM `ShareLocationTrack` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShareLocationTrack value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ShareLocationTrack";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAddress = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes only the dateTime column of the row whose id matches; updateAddress binds
                // dateTime to the first placeholder and id to the second.
                final String _query = "UPDATE sharelocationtrack SET dateTime = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(ShareLocationTrack... shareLocationTracks) {
        // All elements share one transaction, so if the third of five inserts aborts, the
        // exception skips setTransactionSuccessful and the first two are rolled back as well.
        __db.beginTransaction();
        try {
            __insertionAdapterOfShareLocationTrack.insert(shareLocationTracks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ShareLocationTrack shareLocationTrack) {
        __db.beginTransaction();
        try {
            // Binds the object's id and runs the delete; an id with no matching row changes
            // nothing and raises no error.
            __deletionAdapterOfShareLocationTrack.handle(shareLocationTrack);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in the finally
        // block, so later calls can reuse it even after a failure.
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

    @Override
    public int updateAddress(final int id, final String dateTime) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddress.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (dateTime == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, dateTime);
            }
            _argIndex = 2;
            // Index 2 matches the WHERE id placeholder, the second ? in the query.
            _stmt.bindLong(_argIndex, id);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAddress.release(_stmt);
        }
    }

    @Override
    public List<ShareLocationTrack> getAllRecords() {
        final String _sql = "SELECT * FROM sharelocationtrack";
        // The query has no placeholders, hence an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once before the loop, and a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            final int _cursorIndexOfLognitude = _cursor.getColumnIndexOrThrow("lognitude");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfServer = _cursor.getColumnIndexOrThrow("isServer");
            final int _cursorIndexOfDateTime = _cursor.getColumnIndexOrThrow("dateTime");
            // The list is presized to the row count; an empty table gives an empty list, never
            // null.
            final List<ShareLocationTrack> _result = new ArrayList<ShareLocationTrack>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ShareLocationTrack _item;
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                final double _tmpLognitude;
                _tmpLognitude = _cursor.getDouble(_cursorIndexOfLognitude);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Boolean _tmpServer;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfServer)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfServer);
                }
                // Reverses the binding used by the insert: NULL gives null, 0 gives false and any
                // other integer, such as 1, gives true.
                _tmpServer = _tmp == null ? null : _tmp != 0;
                final String _tmpDateTime;
                _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
                _item = new ShareLocationTrack(_tmpLatitude,_tmpLognitude,_tmpAddress,_tmpServer,_tmpDateTime);
                // id is assigned after construction because the constructor takes only the five
                // data fields.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally keeps both from leaking when a
            // column lookup or read throws.
            _cursor.close();
            _statement.release();
        }
    }
}
