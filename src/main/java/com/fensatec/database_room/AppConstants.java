/*
 * Holds the Room schema version as one shared constant for the database setup.
 */
package com.fensatec.database_room;

/**
 * Constants of the Room database. DATABASE_VERSION must equal the version that AppDatabase_Impl
 * gives its RoomOpenHelper, since the checked-in Impl, not room-compiler, builds the schema.
 */
public class AppConstants {
    public static final int DATABASE_VERSION = 4;
}
