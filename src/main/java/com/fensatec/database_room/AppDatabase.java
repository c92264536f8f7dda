/*
 * Room database holding six entity tables. getDatabase builds it once per process from the
 * application context, and callers reach the Room-generated DAOs through that instance. The schema
 * version comes from AppConstants. An upgrade from 1 to 2 uses the empty migration, and any other
 * version change falls back to recreating the tables.
 */
package com.fensatec.database_room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {UserDB.class, ShareLocationTrack.class, LoggerDB.class, LocalAttendanceDB.class, GeofenceDB.class,
        ConveyanceTrack.class}, version = AppConstants.DATABASE_VERSION,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // SQLite file name; changing it opens a new, empty database rather than the existing one.
    private static final String DB_NAME = "ams-db-test";

    public abstract UserHelperDao getUserhelperDao();
    public abstract LoactionHelperDao getLocationHelperDao();
    public abstract ConveyanceTrackHelperDao conveyanceTrackHelperDao();
    public abstract GeoFenceHelperDao geoFenceHelperDao();
    public abstract LocalAttendanceDao getLocalAttDao();
    public abstract LggerHelperDao getLoggerHelperDao();

    private static AppDatabase INSTANCE;

    // Empty migration: version 1 to 2 needs no schema change; it is added to the builder.
    static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    public static AppDatabase getDatabase(Context context){

        // The outer check skips locking once the database is built. The inner check stops two
        // threads that both saw null from building two databases.
        if (INSTANCE==null){
            synchronized (AppDatabase.class){
                if (INSTANCE==null){
                    // A version change with no registered migration drops and recreates all
                    // tables, losing stored rows.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),AppDatabase.class,DB_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
