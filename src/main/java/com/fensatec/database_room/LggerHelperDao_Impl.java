/*
 * Runs the log-row queries against one RoomDatabase and maps cursor rows back to LoggerDB objects.
 * The constructor builds three reusable statements: an insertion adapter that binds all of a
 * LoggerDB's fields, a deletion adapter that binds only its id, and a shared DELETE-all statement.
 * Each write runs between beginTransaction and endTransaction and commits only when no exception
 * escaped before setTransactionSuccessful. The read borrows a pooled RoomSQLiteQuery and releases
 * it together with its cursor once the list is built.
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

/**
 * Room data access for LoggerDB rows, built on one RoomDatabase and reusing its prepared
 * statements across calls.
 */
public final class LggerHelperDao_Impl implements LggerHelperDao {
    /**
     * Database that every statement and transaction runs against; the three statements below are
     * created on it as well.
     */
    private final RoomDatabase __db;

    /**
     * Fills the five placeholders of the INSERT created below from one LoggerDB.
     */
    private final EntityInsertionAdapter<LoggerDB> __insertionAdapterOfLoggerDB;

    /**
     * Binds only the id, so a row is matched by its key whatever its other fields hold.
     */
    private final EntityDeletionOrUpdateAdapter<LoggerDB> __deletionAdapterOfLoggerDB;

    /**
     * Pooled DELETE-all statement; deleteAll must hand it back after each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LggerHelperDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLoggerDB = new EntityInsertionAdapter<LoggerDB>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite pick the id of a row built with id 0.
                return "INSERT OR ABORT INTO `LoggerDB`(`id`,`type`,`userID`,`message`,`logDateTime`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoggerDB value) {
                // Bind positions 1 to 5 follow the column list of the INSERT text.
                stmt.bindLong(1, value.getId());
                // A null getter value becomes SQL NULL, because bindString is only called with a
                // non-null string; the same pattern repeats for each text column.
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getType());
                }
                if (value.getUserID() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserID());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMessage());
                }
                // logDateTime is stored as the text the getter returns, with no date conversion
                // here.
                if (value.getLogDateTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getLogDateTime());
                }
            }
        };
        // handle() runs this DELETE once for each entity it is given.
        this.__deletionAdapterOfLoggerDB = new EntityDeletionOrUpdateAdapter<LoggerDB>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `LoggerDB` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LoggerDB value) {
                // A LoggerDB whose id is not in the table matches no row, so the DELETE removes
                // nothing.
                stmt.bindLong(1, value.getId());
            }
        };
        // Compiled once; later calls to acquire can hand back the same compiled statement.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LoggerDB";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(LoggerDB... loggerDBS) {
        // All rows go in one transaction, so a failing insert rolls back the whole batch.
        __db.beginTransaction();
        try {
            // Binds and executes once per element, so an empty array inserts nothing and still
            // commits an empty transaction.
            __insertionAdapterOfLoggerDB.insert(loggerDBS);
            // Commits only when reached; if insert throws, this line is skipped and endTransaction
            // rolls back every row of the batch.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final LoggerDB loggerDB) {
        __db.beginTransaction();
        try {
            // The count of deleted rows that handle() returns is dropped here.
            __deletionAdapterOfLoggerDB.handle(loggerDB);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction begins so the finally block can always release it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, on failure too, so the shared statement goes back to
            // the pool.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<LoggerDB> getAllRecords() {
        final String _sql = "SELECT * FROM loggerdb";
        // Zero bind arguments, since the SQL text has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, so the column order of SELECT * does
            // not matter; a missing column throws before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
            final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            final int _cursorIndexOfLogDateTime = _cursor.getColumnIndexOrThrow("logDateTime");
            // Sized to the cursor's row count; an empty table yields an empty list rather than
            // null.
            final List<LoggerDB> _result = new ArrayList<LoggerDB>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LoggerDB _item;
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpUserID;
                _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final String _tmpLogDateTime;
                _tmpLogDateTime = _cursor.getString(_cursorIndexOfLogDateTime);
                // The four text columns go through the constructor; getString gives null for a SQL
                // NULL.
                _item = new LoggerDB(_tmpType,_tmpUserID,_tmpMessage,_tmpLogDateTime);
                // The id is set after construction because the constructor takes no id, and it is
                // read as an int.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
