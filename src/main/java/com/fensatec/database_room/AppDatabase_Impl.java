/*
 * Builds the app's local SQLite database on top of Room. createOpenHelper wraps a delegate in a
 * RoomOpenHelper and passes that callback to the configured open-helper factory; the delegate can
 * create, drop and check six tables at schema version 4. When the file is opened, onOpen stores
 * the handle and starts the invalidation tracker, which watches the same six table names given in
 * createInvalidationTracker. Each DAO getter builds one implementation bound to this database on
 * first use and caches it in a volatile field, so every later caller gets the same instance.
 * clearAllTables empties all six tables in one transaction, then checkpoints and vacuums the file.
 */
package com.fensatec.database_room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database whose DAO getters and table lifecycle are all driven by the framework calls
 * below.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO cache stays null until its getter first runs. It is volatile so the unlocked
   * fast-path read in the getter sees a fully built instance.
   */
  private volatile ConveyanceTrackHelperDao _conveyanceTrackHelperDao;

  private volatile GeoFenceHelperDao _geoFenceHelperDao;

  private volatile LggerHelperDao _lggerHelperDao;

  private volatile LoactionHelperDao _loactionHelperDao;

  private volatile LocalAttendanceDao _localAttendanceDao;

  private volatile UserHelperDao _userHelperDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 4. Of the two hash strings after the delegate, the first
    // is the same value createAllTables writes into room_master_table, and RoomOpenHelper compares
    // the stored value against it when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table without failing. In
        // UserDB only id is NOT NULL, and the nullability and types here must stay identical to
        // the UserDB column list in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `password` TEXT, `cookie` TEXT, `cookieToken` TEXT, `token_verification` TEXT, `userId` INTEGER, `firstName` TEXT, `lastName` TEXT, `officialEmail` TEXT, `phoneNo1` TEXT, `residentialAddress` TEXT, `gender` TEXT, `isAdmin` TEXT, `employeeImage` TEXT, `employeeId` TEXT, `employeeDeviceId` INTEGER, `dob` TEXT, `pan` TEXT, `branchId` INTEGER, `branchName` TEXT, `companyId` INTEGER, `companyName` TEXT, `timeZone` TEXT, `departmentId` INTEGER, `departmentName` TEXT, `designationId` INTEGER, `designationName` TEXT, `gradeId` TEXT, `gradeName` TEXT, `roleId` INTEGER, `roleName` TEXT, `wizardStatus` INTEGER, `totalWizardStatus` INTEGER, `isUserConveyance` INTEGER, `isStart` INTEGER, `isAuto` INTEGER, `conveyanceStartTime` TEXT, `conveyanceEndTime` TEXT, `conveyanceInterval` INTEGER, `isAttendanceImage` INTEGER, `conveyanceLocalInterval` INTEGER, `isLeave` INTEGER, `reportingManagerName` TEXT, `reportingManagerEmail` TEXT, `isAutoAttendance` INTEGER, `companyCreationDate` TEXT, `isExistsReportingMngr` INTEGER, `deviveImei` TEXT)");
        // latitude and lognitude are REAL NOT NULL, matching notNull=true for those columns in
        // validateMigration. Changing one side alone makes validation throw on the next migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShareLocationTrack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `lognitude` REAL NOT NULL, `address` TEXT, `isServer` INTEGER, `dateTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoggerDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `userID` TEXT, `message` TEXT, `logDateTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAttendanceDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `employeeDeviceId` TEXT, `inLatLocal` TEXT, `outLatLocal` TEXT, `inLogniLocal` TEXT, `outLogniLocal` TEXT, `logDateLocal` TEXT, `serInDateTime` TEXT, `serOutDateTime` TEXT, `inTime` TEXT, `outTime` TEXT, `geofenceId` TEXT, `geofenceIdOut` TEXT)");
        // isSendServer is the only NOT NULL column in GeofenceDB besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeofenceDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `geofenceId` TEXT, `type` TEXT, `datetime` TEXT, `isSendServer` INTEGER NOT NULL)");
        // Six coordinate columns plus distance and isStart are NOT NULL. All other columns accept
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ConveyanceTrack` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `lognitude` REAL NOT NULL, `startLatitude` REAL NOT NULL, `startLognitude` REAL NOT NULL, `endLatitude` REAL NOT NULL, `endLognitude` REAL NOT NULL, `address` TEXT, `isServer` INTEGER, `dateTime` TEXT, `startAddress` TEXT, `endAddress` TEXT, `distance` REAL NOT NULL, `isStart` INTEGER NOT NULL)");
        // room_master_table is created alongside the data tables and holds the identity hash
        // checked on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 and INSERT OR REPLACE keep exactly one row, so running this again
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"168236f86840672d039c37777affef27\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the six data tables are dropped. room_master_table survives, and the next
        // createAllTables overwrites its single row.
        _db.execSQL("DROP TABLE IF EXISTS `UserDB`");
        _db.execSQL("DROP TABLE IF EXISTS `ShareLocationTrack`");
        _db.execSQL("DROP TABLE IF EXISTS `LoggerDB`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalAttendanceDB`");
        _db.execSQL("DROP TABLE IF EXISTS `GeofenceDB`");
        _db.execSQL("DROP TABLE IF EXISTS `ConveyanceTrack`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder. The loop runs by
        // index in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the tracker initialised before user callbacks run, so a
        // callback can already query through this database object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo for one table, reads the actual table with
        // TableInfo.read and throws IllegalStateException with both descriptions on any mismatch,
        // which aborts the open. Column arguments are name, type, notNull and primary-key
        // position. For example, id is ("INTEGER", true, 1): not null and first key column. Every
        // 0 means the column is not part of the key. The map capacity 49 equals the number of
        // UserDB columns.
        final HashMap<String, TableInfo.Column> _columnsUserDB = new HashMap<String, TableInfo.Column>(49);
        _columnsUserDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserDB.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserDB.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsUserDB.put("cookie", new TableInfo.Column("cookie", "TEXT", false, 0));
        _columnsUserDB.put("cookieToken", new TableInfo.Column("cookieToken", "TEXT", false, 0));
        _columnsUserDB.put("token_verification", new TableInfo.Column("token_verification", "TEXT", false, 0));
        _columnsUserDB.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        _columnsUserDB.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUserDB.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUserDB.put("officialEmail", new TableInfo.Column("officialEmail", "TEXT", false, 0));
        _columnsUserDB.put("phoneNo1", new TableInfo.Column("phoneNo1", "TEXT", false, 0));
        _columnsUserDB.put("residentialAddress", new TableInfo.Column("residentialAddress", "TEXT", false, 0));
        _columnsUserDB.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUserDB.put("isAdmin", new TableInfo.Column("isAdmin", "TEXT", false, 0));
        _columnsUserDB.put("employeeImage", new TableInfo.Column("employeeImage", "TEXT", false, 0));
        _columnsUserDB.put("employeeId", new TableInfo.Column("employeeId", "TEXT", false, 0));
        _columnsUserDB.put("employeeDeviceId", new TableInfo.Column("employeeDeviceId", "INTEGER", false, 0));
        _columnsUserDB.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsUserDB.put("pan", new TableInfo.Column("pan", "TEXT", false, 0));
        _columnsUserDB.put("branchId", new TableInfo.Column("branchId", "INTEGER", false, 0));
        _columnsUserDB.put("branchName", new TableInfo.Column("branchName", "TEXT", false, 0));
        _columnsUserDB.put("companyId", new TableInfo.Column("companyId", "INTEGER", false, 0));
        _columnsUserDB.put("companyName", new TableInfo.Column("companyName", "TEXT", false, 0));
        _columnsUserDB.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0));
        _columnsUserDB.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", false, 0));
        _columnsUserDB.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0));
        _columnsUserDB.put("designationId", new TableInfo.Column("designationId", "INTEGER", false, 0));
        _columnsUserDB.put("designationName", new TableInfo.Column("designationName", "TEXT", false, 0));
        _columnsUserDB.put("gradeId", new TableInfo.Column("gradeId", "TEXT", false, 0));
        _columnsUserDB.put("gradeName", new TableInfo.Column("gradeName", "TEXT", false, 0));
        _columnsUserDB.put("roleId", new TableInfo.Column("roleId", "INTEGER", false, 0));
        _columnsUserDB.put("roleName", new TableInfo.Column("roleName", "TEXT", false, 0));
        _columnsUserDB.put("wizardStatus", new TableInfo.Column("wizardStatus", "INTEGER", false, 0));
        _columnsUserDB.put("totalWizardStatus", new TableInfo.Column("totalWizardStatus", "INTEGER", false, 0));
        _columnsUserDB.put("isUserConveyance", new TableInfo.Column("isUserConveyance", "INTEGER", false, 0));
        _columnsUserDB.put("isStart", new TableInfo.Column("isStart", "INTEGER", false, 0));
        _columnsUserDB.put("isAuto", new TableInfo.Column("isAuto", "INTEGER", false, 0));
        _columnsUserDB.put("conveyanceStartTime", new TableInfo.Column("conveyanceStartTime", "TEXT", false, 0));
        _columnsUserDB.put("conveyanceEndTime", new TableInfo.Column("conveyanceEndTime", "TEXT", false, 0));
        _columnsUserDB.put("conveyanceInterval", new TableInfo.Column("conveyanceInterval", "INTEGER", false, 0));
        _columnsUserDB.put("isAttendanceImage", new TableInfo.Column("isAttendanceImage", "INTEGER", false, 0));
        _columnsUserDB.put("conveyanceLocalInterval", new TableInfo.Column("conveyanceLocalInterval", "INTEGER", false, 0));
        _columnsUserDB.put("isLeave", new TableInfo.Column("isLeave", "INTEGER", false, 0));
        _columnsUserDB.put("reportingManagerName", new TableInfo.Column("reportingManagerName", "TEXT", false, 0));
        _columnsUserDB.put("reportingManagerEmail", new TableInfo.Column("reportingManagerEmail", "TEXT", false, 0));
        _columnsUserDB.put("isAutoAttendance", new TableInfo.Column("isAutoAttendance", "INTEGER", false, 0));
        _columnsUserDB.put("companyCreationDate", new TableInfo.Column("companyCreationDate", "TEXT", false, 0));
        _columnsUserDB.put("isExistsReportingMngr", new TableInfo.Column("isExistsReportingMngr", "INTEGER", false, 0));
        _columnsUserDB.put("deviveImei", new TableInfo.Column("deviveImei", "TEXT", false, 0));
        // UserDB declares no foreign keys or indices, so both sets are empty. An index added to
        // the table would also need an entry here, or equals would fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDB = new TableInfo("UserDB", _columnsUserDB, _foreignKeysUserDB, _indicesUserDB);
        final TableInfo _existingUserDB = TableInfo.read(_db, "UserDB");
        // Equality covers the table name, columns, foreign keys and indices together. One
        // differing column type or nullability is enough to throw.
        if (! _infoUserDB.equals(_existingUserDB)) {
          throw new IllegalStateException("Migration didn't properly handle UserDB(com.fensatec.database_room.UserDB).\n"
                  + " Expected:\n" + _infoUserDB + "\n"
                  + " Found:\n" + _existingUserDB);
        }
        // ShareLocationTrack has six columns. latitude and lognitude are the only non-key columns
        // marked notNull, mirroring the NOT NULL in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsShareLocationTrack = new HashMap<String, TableInfo.Column>(6);
        _columnsShareLocationTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShareLocationTrack.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsShareLocationTrack.put("lognitude", new TableInfo.Column("lognitude", "REAL", true, 0));
        _columnsShareLocationTrack.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsShareLocationTrack.put("isServer", new TableInfo.Column("isServer", "INTEGER", false, 0));
        _columnsShareLocationTrack.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShareLocationTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShareLocationTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShareLocationTrack = new TableInfo("ShareLocationTrack", _columnsShareLocationTrack, _foreignKeysShareLocationTrack, _indicesShareLocationTrack);
        final TableInfo _existingShareLocationTrack = TableInfo.read(_db, "ShareLocationTrack");
        if (! _infoShareLocationTrack.equals(_existingShareLocationTrack)) {
          throw new IllegalStateException("Migration didn't properly handle ShareLocationTrack(com.fensatec.database_room.ShareLocationTrack).\n"
                  + " Expected:\n" + _infoShareLocationTrack + "\n"
                  + " Found:\n" + _existingShareLocationTrack);
        }
        // LoggerDB has five columns, all nullable TEXT except the integer key.
        final HashMap<String, TableInfo.Column> _columnsLoggerDB = new HashMap<String, TableInfo.Column>(5);
        _columnsLoggerDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLoggerDB.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsLoggerDB.put("userID", new TableInfo.Column("userID", "TEXT", false, 0));
        _columnsLoggerDB.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsLoggerDB.put("logDateTime", new TableInfo.Column("logDateTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggerDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggerDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggerDB = new TableInfo("LoggerDB", _columnsLoggerDB, _foreignKeysLoggerDB, _indicesLoggerDB);
        final TableInfo _existingLoggerDB = TableInfo.read(_db, "LoggerDB");
        if (! _infoLoggerDB.equals(_existingLoggerDB)) {
          throw new IllegalStateException("Migration didn't properly handle LoggerDB(com.fensatec.database_room.LoggerDB).\n"
                  + " Expected:\n" + _infoLoggerDB + "\n"
                  + " Found:\n" + _existingLoggerDB);
        }
        // LocalAttendanceDB has thirteen columns. Every non-key column, including
        // employeeDeviceId, is nullable TEXT here, while UserDB stores employeeDeviceId as
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsLocalAttendanceDB = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalAttendanceDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocalAttendanceDB.put("employeeDeviceId", new TableInfo.Column("employeeDeviceId", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("inLatLocal", new TableInfo.Column("inLatLocal", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("outLatLocal", new TableInfo.Column("outLatLocal", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("inLogniLocal", new TableInfo.Column("inLogniLocal", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("outLogniLocal", new TableInfo.Column("outLogniLocal", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("logDateLocal", new TableInfo.Column("logDateLocal", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("serInDateTime", new TableInfo.Column("serInDateTime", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("serOutDateTime", new TableInfo.Column("serOutDateTime", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("inTime", new TableInfo.Column("inTime", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("outTime", new TableInfo.Column("outTime", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("geofenceId", new TableInfo.Column("geofenceId", "TEXT", false, 0));
        _columnsLocalAttendanceDB.put("geofenceIdOut", new TableInfo.Column("geofenceIdOut", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAttendanceDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAttendanceDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAttendanceDB = new TableInfo("LocalAttendanceDB", _columnsLocalAttendanceDB, _foreignKeysLocalAttendanceDB, _indicesLocalAttendanceDB);
        final TableInfo _existingLocalAttendanceDB = TableInfo.read(_db, "LocalAttendanceDB");
        if (! _infoLocalAttendanceDB.equals(_existingLocalAttendanceDB)) {
          throw new IllegalStateException("Migration didn't properly handle LocalAttendanceDB(com.fensatec.database_room.LocalAttendanceDB).\n"
                  + " Expected:\n" + _infoLocalAttendanceDB + "\n"
                  + " Found:\n" + _existingLocalAttendanceDB);
        }
        // In GeofenceDB only isSendServer is notNull besides id, matching its INTEGER NOT NULL
        // declaration.
        final HashMap<String, TableInfo.Column> _columnsGeofenceDB = new HashMap<String, TableInfo.Column>(6);
        _columnsGeofenceDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGeofenceDB.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsGeofenceDB.put("geofenceId", new TableInfo.Column("geofenceId", "TEXT", false, 0));
        _columnsGeofenceDB.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsGeofenceDB.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0));
        _columnsGeofenceDB.put("isSendServer", new TableInfo.Column("isSendServer", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeofenceDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeofenceDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeofenceDB = new TableInfo("GeofenceDB", _columnsGeofenceDB, _foreignKeysGeofenceDB, _indicesGeofenceDB);
        final TableInfo _existingGeofenceDB = TableInfo.read(_db, "GeofenceDB");
        if (! _infoGeofenceDB.equals(_existingGeofenceDB)) {
          throw new IllegalStateException("Migration didn't properly handle GeofenceDB(com.fensatec.database_room.GeofenceDB).\n"
                  + " Expected:\n" + _infoGeofenceDB + "\n"
                  + " Found:\n" + _existingGeofenceDB);
        }
        // ConveyanceTrack expects fourteen columns. The notNull flags on the six coordinates,
        // distance and isStart must match the NOT NULL markers in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsConveyanceTrack = new HashMap<String, TableInfo.Column>(14);
        _columnsConveyanceTrack.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConveyanceTrack.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsConveyanceTrack.put("lognitude", new TableInfo.Column("lognitude", "REAL", true, 0));
        _columnsConveyanceTrack.put("startLatitude", new TableInfo.Column("startLatitude", "REAL", true, 0));
        _columnsConveyanceTrack.put("startLognitude", new TableInfo.Column("startLognitude", "REAL", true, 0));
        _columnsConveyanceTrack.put("endLatitude", new TableInfo.Column("endLatitude", "REAL", true, 0));
        _columnsConveyanceTrack.put("endLognitude", new TableInfo.Column("endLognitude", "REAL", true, 0));
        _columnsConveyanceTrack.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsConveyanceTrack.put("isServer", new TableInfo.Column("isServer", "INTEGER", false, 0));
        _columnsConveyanceTrack.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0));
        _columnsConveyanceTrack.put("startAddress", new TableInfo.Column("startAddress", "TEXT", false, 0));
        _columnsConveyanceTrack.put("endAddress", new TableInfo.Column("endAddress", "TEXT", false, 0));
        _columnsConveyanceTrack.put("distance", new TableInfo.Column("distance", "REAL", true, 0));
        _columnsConveyanceTrack.put("isStart", new TableInfo.Column("isStart", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConveyanceTrack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConveyanceTrack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConveyanceTrack = new TableInfo("ConveyanceTrack", _columnsConveyanceTrack, _foreignKeysConveyanceTrack, _indicesConveyanceTrack);
        final TableInfo _existingConveyanceTrack = TableInfo.read(_db, "ConveyanceTrack");
        if (! _infoConveyanceTrack.equals(_existingConveyanceTrack)) {
          throw new IllegalStateException("Migration didn't properly handle ConveyanceTrack(com.fensatec.database_room.ConveyanceTrack).\n"
                  + " Expected:\n" + _infoConveyanceTrack + "\n"
                  + " Found:\n" + _existingConveyanceTrack);
        }
      }
    }, "168236f86840672d039c37777affef27", "ebf52d734e18b198eb040bbd6a997b42");
    // Context and name come from the builder's DatabaseConfiguration. A null name gives an
    // in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the SQLite implementation. The database is opened
    // lazily on the first getReadableDatabase or getWritableDatabase call, which is when the
    // callback's create, migrate and open hooks run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to the tables named here can be reported to observers, so each new table needs
    // its name added alongside its CREATE statement.
    return new InvalidationTracker(this, "UserDB","ShareLocationTrack","LoggerDB","LocalAttendanceDB","GeofenceDB","ConveyanceTrack");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which runs the open callback above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes commit together or not at all.
      super.beginTransaction();
      // No foreign keys link these tables, so the delete order does not matter.
      _db.execSQL("DELETE FROM `UserDB`");
      _db.execSQL("DELETE FROM `ShareLocationTrack`");
      _db.execSQL("DELETE FROM `LoggerDB`");
      _db.execSQL("DELETE FROM `LocalAttendanceDB`");
      _db.execSQL("DELETE FROM `GeofenceDB`");
      _db.execSQL("DELETE FROM `ConveyanceTrack`");
      // If any delete throws, this is never reached and endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is closed even when a delete fails.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file. The returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // endTransaction only closed the nested level, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LoactionHelperDao getLocationHelperDao() {
    // Double-checked locking: the unlocked read returns quickly once the DAO exists. The recheck
    // inside the lock makes two racing first calls build only one LoactionHelperDao_Impl.
    if (_loactionHelperDao != null) {
      return _loactionHelperDao;
    } else {
      synchronized(this) {
        if(_loactionHelperDao == null) {
          // The DAO receives this database instance, so it runs its work against this object's
          // open helper and transactions.
          _loactionHelperDao = new LoactionHelperDao_Impl(this);
        }
        return _loactionHelperDao;
      }
    }
  }

  @Override
  public LggerHelperDao getLoggerHelperDao() {
    // Same lazy pattern for the logger DAO. The getter name and the cached type differ, but the
    // field is what guarantees a single instance.
    if (_lggerHelperDao != null) {
      return _lggerHelperDao;
    } else {
      // Every getter locks on this database object, so a first call here can briefly wait on
      // another getter's first call.
      synchronized(this) {
        if(_lggerHelperDao == null) {
          _lggerHelperDao = new LggerHelperDao_Impl(this);
        }
        return _lggerHelperDao;
      }
    }
  }

  @Override
  public UserHelperDao getUserhelperDao() {
    // Same cached-instance pattern for the user DAO. After the first call, it returns without
    // taking the lock.
    if (_userHelperDao != null) {
      return _userHelperDao;
    } else {
      // A thread that waited for the lock finds the field already set and returns the instance
      // built by the other thread.
      synchronized(this) {
        if(_userHelperDao == null) {
          _userHelperDao = new UserHelperDao_Impl(this);
        }
        return _userHelperDao;
      }
    }
  }

  @Override
  public LocalAttendanceDao getLocalAttDao() {
    // Same pattern for the local attendance DAO, built from LocalAttendanceDao_Impl on first use.
    if (_localAttendanceDao != null) {
      return _localAttendanceDao;
    } else {
      synchronized(this) {
        if(_localAttendanceDao == null) {
          _localAttendanceDao = new LocalAttendanceDao_Impl(this);
        }
        return _localAttendanceDao;
      }
    }
  }

  @Override
  public GeoFenceHelperDao geoFenceHelperDao() {
    // Same pattern for the geofence DAO. Because the field is volatile, a thread that reads it
    // non-null outside the lock sees a fully constructed object.
    if (_geoFenceHelperDao != null) {
      return _geoFenceHelperDao;
    } else {
      synchronized(this) {
        if(_geoFenceHelperDao == null) {
          _geoFenceHelperDao = new GeoFenceHelperDao_Impl(this);
        }
        return _geoFenceHelperDao;
      }
    }
  }

  @Override
  public ConveyanceTrackHelperDao conveyanceTrackHelperDao() {
    // Same pattern for the conveyance track DAO. Like the other five, it is never reset, so the
    // instance lives as long as this database object.
    if (_conveyanceTrackHelperDao != null) {
      return _conveyanceTrackHelperDao;
    } else {
      synchronized(this) {
        if(_conveyanceTrackHelperDao == null) {
          _conveyanceTrackHelperDao = new ConveyanceTrackHelperDao_Impl(this);
        }
        return _conveyanceTrackHelperDao;
      }
    }
  }
}
