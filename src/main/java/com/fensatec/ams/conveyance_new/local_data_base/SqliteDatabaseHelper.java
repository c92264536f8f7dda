/*
 * Persists the running conveyance on the device in two SQLite tables, which the helper creates on
 * first open. The status table marks a run: inserting a row sets it, and clearing the table unsets
 * it. Way points are appended one at a time and read back as a whole list in insertion order.
 * Every public method takes the static LOCK before touching the database, so calls from helpers on
 * different threads never interleave inside one method.
 */
package com.fensatec.ams.conveyance_new.local_data_base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device store of the running conveyance: a status table (a row means a conveyance is
 * running) and its way points. The screen, TraceWayPointsService and WayPointsBackgroundWorker
 * each build their own helper on the same file and use it from different threads, so every method
 * holds one lock shared by all instances.
 */
public class SqliteDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Both tables live in this one file, which is why every helper instance built on it sees the
     * same rows.
     */
    private static final String DATABASE_NAME = "conveyance_way_points.db";
    /**
     * Raising this number makes onUpgrade drop and rebuild both tables, losing any stored run.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_STATUS = "conveyance_status";
    private static final String TABLE_WAY_POINTS = "way_points";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_LATITUDE = "latitude";
    private static final String COLUMN_LONGITUDE = "longitude";
    private static final String COLUMN_ADDRESS = "address";
    private static final String COLUMN_CONVEYANCE_DATE = "conveyance_date";

    /**
     * Static so that helper instances built separately still exclude each other; an instance lock
     * would only serialise calls on one object.
     */
    private static final Object LOCK = new Object();

    public SqliteDatabaseHelper(Context context) {
        // The application context keeps the helper from holding on to whichever Activity or
        // Service built it.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by id gives insertion order even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + TABLE_STATUS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_STATUS + " TEXT)");
        // Coordinates are REAL and the timestamp is TEXT, so any grouping by day is done on the
        // stored string.
        db.execSQL("CREATE TABLE " + TABLE_WAY_POINTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_LATITUDE + " REAL, " + COLUMN_LONGITUDE + " REAL, " + COLUMN_ADDRESS + " TEXT, "
                + COLUMN_CONVEYANCE_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: both tables are dropped and recreated, so a version change
        // discards the current run and its points.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATUS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WAY_POINTS);
        onCreate(db);
    }

    /**
     * Stores one way point and returns its row id (-1 if the insert failed).
     */
    public long insertCoOrdinate(double latitude, double longitude, String address, String conveyanceDate) {
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_LATITUDE, latitude);
            values.put(COLUMN_LONGITUDE, longitude);
            values.put(COLUMN_ADDRESS, address);
            values.put(COLUMN_CONVEYANCE_DATE, conveyanceDate);
            // Opening the writable database inside the lock keeps a first-time onCreate in one
            // helper from overlapping a call made through another helper.
            return getWritableDatabase().insert(TABLE_WAY_POINTS, null, values);
        }
    }

    /**
     * All way points in the order they were stored, so the last one is the newest; empty when
     * there are none.
     */
    public List<WayPointsModel> getAllWayPointsFromDB() {
        synchronized (LOCK) {
            List<WayPointsModel> wayPoints = new ArrayList<>();
            // The projection order fixes the cursor indexes used below: 0 latitude, 1 longitude, 2
            // address, 3 date.
            Cursor cursor = getReadableDatabase().query(TABLE_WAY_POINTS,
                    new String[]{COLUMN_LATITUDE, COLUMN_LONGITUDE, COLUMN_ADDRESS, COLUMN_CONVEYANCE_DATE},
                    null, null, null, null, COLUMN_ID + " ASC");
            try {
                while (cursor.moveToNext()) {
                    wayPoints.add(new WayPointsModel(cursor.getDouble(0), cursor.getDouble(1),
                            cursor.getString(2), cursor.getString(3)));
                }
            } finally {
                // Closing in finally releases the cursor even if a getter throws, so no cursor is
                // left open on the shared file.
                cursor.close();
            }
            return wayPoints;
        }
    }

    public void clearAllWayPoints() {
        synchronized (LOCK) {
            // A null where-clause deletes every row; the id sequence keeps counting, so new points
            // still sort after any earlier ids.
            getWritableDatabase().delete(TABLE_WAY_POINTS, null, null);
        }
    }

    /**
     * The stored status values; a non-empty list means a conveyance is running.
     */
    public List<String> getConveyanceStatus() {
        synchronized (LOCK) {
            List<String> status = new ArrayList<>();
            Cursor cursor = getReadableDatabase().query(TABLE_STATUS, new String[]{COLUMN_STATUS},
                    null, null, null, null, COLUMN_ID + " ASC");
            try {
                while (cursor.moveToNext()) {
                    status.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            return status;
        }
    }

    /**
     * Appends a row rather than replacing one, so calling twice leaves two rows;
     * getConveyanceStatus then returns both, and the list is still non-empty.
     */
    public void insertConveyanceStatus(String status) {
        synchronized (LOCK) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_STATUS, status);
            getWritableDatabase().insert(TABLE_STATUS, null, values);
        }
    }

    public void clearConveyanceStatus() {
        synchronized (LOCK) {
            // Emptying the table is what makes getConveyanceStatus return an empty list again.
            getWritableDatabase().delete(TABLE_STATUS, null, null);
        }
    }
}
