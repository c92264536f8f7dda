/*
 * Stores and loads rows of the UserDB table through the Room database passed to the constructor.
 * The constructor builds one insert adapter, one delete-by-id adapter and three reusable
 * statements. Each write method runs one of these inside a database transaction, which is rolled
 * back if the statement throws. getAllRecords instead builds a one-off query and copies every
 * column of each cursor row into a new UserDB. Nullable Boolean fields travel as 1, 0 or NULL in
 * both directions, and nullable numbers and strings travel as NULL when absent.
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
 * Holds no state beyond the database and the statements built in the constructor, so every call
 * reads or writes the database directly and nothing is cached in this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserHelperDao_Impl implements UserHelperDao {
  // Database every method runs against. A write is committed only when setTransactionSuccessful
  // was reached before endTransaction; otherwise endTransaction discards it.
  private final RoomDatabase __db;

  // Writes whole UserDB objects with the 49-placeholder insert below; only insertAll uses it.
  private final EntityInsertionAdapter<UserDB> __insertionAdapterOfUserDB;

  // Removes one row matched by id; only the id of the passed object is read.
  private final EntityDeletionOrUpdateAdapter<UserDB> __deletionAdapterOfUserDB;

  // Reusable statement that empties the table; it takes no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement that sets isStart for the rows of one userId: parameter 1 is the flag and
  // parameter 2 is the userId.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Reusable statement that sets cookie and cookieToken for the rows of one userId. Its parameters
  // are cookie, cookieToken and userId, in that order.
  private final SharedSQLiteStatement __preparedStmtOfUpdate_1;

  // Only creates the adapter and statement objects. Each supplies its SQL through createQuery,
  // which the library calls when it prepares the statement, so editing a query here changes it for
  // every later call.
  public UserHelperDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDB = new EntityInsertionAdapter<UserDB>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders must stay in the same order as the bind positions
        // below, from 1 for id to 49 for deviveImei. nullif(?, 0) turns an id of 0 into NULL,
        // which lets SQLite assign the key when id is the integer primary key; any other id is
        // stored as given. OR ABORT makes a clash on a unique column, such as a repeated id, throw
        // instead of replacing the existing row.
        return "INSERT OR ABORT INTO `UserDB`(`id`,`email`,`password`,`cookie`,`cookieToken`,`token_verification`,`userId`,`firstName`,`lastName`,`officialEmail`,`phoneNo1`,`residentialAddress`,`gender`,`isAdmin`,`employeeImage`,`employeeId`,`employeeDeviceId`,`dob`,`pan`,`branchId`,`branchName`,`companyId`,`companyName`,`timeZone`,`departmentId`,`departmentName`,`designationId`,`designationName`,`gradeId`,`gradeName`,`roleId`,`roleName`,`wizardStatus`,`totalWizardStatus`,`isUserConveyance`,`isStart`,`isAuto`,`conveyanceStartTime`,`conveyanceEndTime`,`conveyanceInterval`,`isAttendanceImage`,`conveyanceLocalInterval`,`isLeave`,`reportingManagerName`,`reportingManagerEmail`,`isAutoAttendance`,`companyCreationDate`,`isExistsReportingMngr`,`deviveImei`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDB value) {
        // id alone is bound without a null check. Every other column below binds NULL when its
        // value is null and otherwise binds a string or a long to match the column.
        stmt.bindLong(1, value.getId());
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        if (value.getCookie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCookie());
        }
        if (value.getCookieToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCookieToken());
        }
        if (value.getToken_verification() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToken_verification());
        }
        // Numeric values such as userId are bound with bindLong here and read back with getInt in
        // getAllRecords. employeeId and gradeId are strings on both sides.
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserId());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastName());
        }
        if (value.getOfficialEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOfficialEmail());
        }
        if (value.getPhoneNo1() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoneNo1());
        }
        if (value.getResidentialAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getResidentialAddress());
        }
        if (value.getGender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGender());
        }
        // isAdmin is a string column bound with bindString, not the 1/0 Boolean mapping used for
        // the is-prefixed flags further down.
        if (value.getIsAdmin() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIsAdmin());
        }
        if (value.getEmployeeImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEmployeeImage());
        }
        if (value.getEmployeeId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEmployeeId());
        }
        if (value.getEmployeeDeviceId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getEmployeeDeviceId());
        }
        if (value.getDob() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDob());
        }
        if (value.getPan() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPan());
        }
        if (value.getBranchId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getBranchId());
        }
        if (value.getBranchName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBranchName());
        }
        if (value.getCompanyId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCompanyId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCompanyName());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTimeZone());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getDepartmentId());
        }
        if (value.getDepartmentName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDepartmentName());
        }
        if (value.getDesignationId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getDesignationId());
        }
        if (value.getDesignationName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDesignationName());
        }
        if (value.getGradeId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getGradeId());
        }
        if (value.getGradeName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGradeName());
        }
        if (value.getRoleId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getRoleId());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getRoleName());
        }
        if (value.getWizardStatus() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getWizardStatus());
        }
        if (value.getTotalWizardStatus() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getTotalWizardStatus());
        }
        // The nullable Boolean is mapped to an Integer first: true becomes 1, false becomes 0 and
        // null stays null, so column 35 holds 1, 0 or NULL. The same three-way mapping repeats for
        // isStart, isAuto, isAttendanceImage, isLeave, isAutoAttendance and isExistsReportingMngr.
        final Integer _tmp;
        if (value.getUserConveyance() == null) {
          _tmp = null;
        } else {
          _tmp = value.getUserConveyance() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp);
        }
        final Integer _tmp_1;
        if (value.getStart() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getStart() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getAuto() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getAuto() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_2);
        }
        if (value.getConveyanceStartTime() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getConveyanceStartTime());
        }
        if (value.getConveyanceEndTime() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getConveyanceEndTime());
        }
        if (value.getConveyanceInterval() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getConveyanceInterval());
        }
        final Integer _tmp_3;
        if (value.getAttendanceImage() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAttendanceImage() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_3);
        }
        // Read straight from the field rather than through a getter. On load, getAllRecords hands
        // the value back through the UserDB constructor instead.
        if (value.conveyanceLocalInterval == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.conveyanceLocalInterval);
        }
        final Integer _tmp_4;
        if (value.getLeave() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getLeave() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmp_4);
        }
        if (value.getReportingManagerName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getReportingManagerName());
        }
        if (value.getReportingManagerEmail() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getReportingManagerEmail());
        }
        final Integer _tmp_5;
        if (value.getAutoAttendance() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAutoAttendance() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, _tmp_5);
        }
        if (value.getCompanyCreationDate() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getCompanyCreationDate());
        }
        final Integer _tmp_6;
        if (value.getExistsReportingMngr() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getExistsReportingMngr() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, _tmp_6);
        }
        // deviveImei is the last placeholder, 49, and is also read as a direct field.
        // getAllRecords assigns it after construction because the constructor takes no value for
        // it.
        if (value.deviveImei == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.deviveImei);
        }
      }
    };
    // Matches on id only, so the other fields of the passed object, even stale ones, have no
    // effect on which row is removed.
    this.__deletionAdapterOfUserDB = new EntityDeletionOrUpdateAdapter<UserDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserDB` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDB value) {
        // A UserDB whose id matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed whatever its id or userId.
        final String _query = "DELETE FROM UserDB";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by userId, not id, so all rows sharing a userId are changed together.
        final String _query = "UPDATE UserDB SET isStart = ? WHERE userId = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Positions 1 and 2 hold the new values and position 3 holds the userId filter. The
        // three-argument update binds them in that order.
        final String _query = "UPDATE UserDB SET cookie = ? , cookieToken=?  WHERE userId = ? ";
        return _query;
      }
    };
  }

  // Inserts the given objects in one transaction. If any insert throws, for example an OR ABORT
  // conflict on a repeated id, setTransactionSuccessful is skipped and endTransaction rolls back
  // the rows this call already wrote, so the batch is all-or-nothing and the exception still
  // reaches the caller. An empty array commits a transaction that writes nothing. The keys SQLite
  // assigns are not returned.
  @Override
  public void insertAll(final UserDB... users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDB.insert(users);
      // Reached only after every insert succeeded; without it, endTransaction would discard the
      // whole batch.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally, so the transaction is closed on both the success and the exception path.
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals user.getId() inside its own transaction. The count of deleted
  // rows is not passed back to the caller.
  @Override
  public void delete(final UserDB user) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserDB.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table. The statement is acquired before the transaction opens and released in the
  // outer finally, after the transaction has ended, so it is handed back even if the delete or the
  // commit throws.
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The number of removed rows is discarded; an already empty table gives 0 and no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Sets isStart for every row with the given userId and returns how many rows changed. The method
  // takes userId first, but the SQL names isStart first, so the binding follows the SQL. For
  // example, update(7, true) binds 1 and then 7, runs SET isStart = 1 WHERE userId = 7, and
  // returns 0 if no row has userId 7. A null userId binds NULL, and because userId = NULL is never
  // true in SQL, nothing changes and the result is 0.
  @Override
  public int update(Integer userId, Boolean isStart) {
    // Binding happens before the transaction opens. The shared statement must be released
    // afterwards, which the outer finally does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    // A null isStart writes NULL; otherwise the value is written as 1 or 0. This matches the
    // insert mapping, so getAllRecords reads it back as null, true or false.
    if (isStart == null) {
      _tmp = null;
    } else {
      _tmp = isStart ? 1 : 0;
    }
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userId);
    }
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete gives the count of rows the UPDATE changed. The value leaves the
        // method only after setTransactionSuccessful, and the inner finally commits through
        // endTransaction on the way out.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement for reuse by the next call; without the release it would stay marked
      // in use and later calls would have to prepare fresh statements.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Overwrites cookie and cookieToken on every row with the given userId and returns how many rows
  // changed. Either value may be null, which stores NULL and clears that column, while the other
  // column is still written. For example, update(7, "a", null) sets cookie to a and cookieToken to
  // NULL on the rows with userId 7. A null userId matches no row and returns 0.
  @Override
  public int update(Integer userId, String cookie, String cookieToken) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_1.acquire();
    int _argIndex = 1;
    if (cookie == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cookie);
    }
    _argIndex = 2;
    if (cookieToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cookieToken);
    }
    // userId is bound last because the SQL names it last, even though it is the method's first
    // argument.
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userId);
    }
    try {
      __db.beginTransaction();
      try {
        // The row count is returned after the commit runs in the inner finally. A thrown SQL error
        // skips setTransactionSuccessful and the update is rolled back.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released on every path so that the next call can reuse this statement.
      __preparedStmtOfUpdate_1.release(_stmt);
    }
  }

  // Loads every row of the table into a new list, in whatever order SQLite returns them, since the
  // query has no ORDER BY. An empty table yields an empty list rather than null. The read takes no
  // arguments and runs without an explicit transaction.
  @Override
  public List<UserDB> getAllRecords() {
    // The lower-case table name still matches UserDB because SQLite compares table names
    // case-insensitively.
    final String _sql = "SELECT * FROM userdb";
    // The query has zero bound arguments. The query object is pooled and is handed back in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws IllegalArgumentException here, before
      // any row is read, and the finally still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
      final int _cursorIndexOfCookie = _cursor.getColumnIndexOrThrow("cookie");
      final int _cursorIndexOfCookieToken = _cursor.getColumnIndexOrThrow("cookieToken");
      final int _cursorIndexOfTokenVerification = _cursor.getColumnIndexOrThrow("token_verification");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfOfficialEmail = _cursor.getColumnIndexOrThrow("officialEmail");
      final int _cursorIndexOfPhoneNo1 = _cursor.getColumnIndexOrThrow("phoneNo1");
      final int _cursorIndexOfResidentialAddress = _cursor.getColumnIndexOrThrow("residentialAddress");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final int _cursorIndexOfEmployeeImage = _cursor.getColumnIndexOrThrow("employeeImage");
      final int _cursorIndexOfEmployeeId = _cursor.getColumnIndexOrThrow("employeeId");
      final int _cursorIndexOfEmployeeDeviceId = _cursor.getColumnIndexOrThrow("employeeDeviceId");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfPan = _cursor.getColumnIndexOrThrow("pan");
      final int _cursorIndexOfBranchId = _cursor.getColumnIndexOrThrow("branchId");
      final int _cursorIndexOfBranchName = _cursor.getColumnIndexOrThrow("branchName");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
      final int _cursorIndexOfCompanyName = _cursor.getColumnIndexOrThrow("companyName");
      final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("timeZone");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("departmentId");
      final int _cursorIndexOfDepartmentName = _cursor.getColumnIndexOrThrow("departmentName");
      final int _cursorIndexOfDesignationId = _cursor.getColumnIndexOrThrow("designationId");
      final int _cursorIndexOfDesignationName = _cursor.getColumnIndexOrThrow("designationName");
      final int _cursorIndexOfGradeId = _cursor.getColumnIndexOrThrow("gradeId");
      final int _cursorIndexOfGradeName = _cursor.getColumnIndexOrThrow("gradeName");
      final int _cursorIndexOfRoleId = _cursor.getColumnIndexOrThrow("roleId");
      final int _cursorIndexOfRoleName = _cursor.getColumnIndexOrThrow("roleName");
      final int _cursorIndexOfWizardStatus = _cursor.getColumnIndexOrThrow("wizardStatus");
      final int _cursorIndexOfTotalWizardStatus = _cursor.getColumnIndexOrThrow("totalWizardStatus");
      final int _cursorIndexOfUserConveyance = _cursor.getColumnIndexOrThrow("isUserConveyance");
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("isStart");
      final int _cursorIndexOfAuto = _cursor.getColumnIndexOrThrow("isAuto");
      final int _cursorIndexOfConveyanceStartTime = _cursor.getColumnIndexOrThrow("conveyanceStartTime");
      final int _cursorIndexOfConveyanceEndTime = _cursor.getColumnIndexOrThrow("conveyanceEndTime");
      final int _cursorIndexOfConveyanceInterval = _cursor.getColumnIndexOrThrow("conveyanceInterval");
      final int _cursorIndexOfAttendanceImage = _cursor.getColumnIndexOrThrow("isAttendanceImage");
      final int _cursorIndexOfConveyanceLocalInterval = _cursor.getColumnIndexOrThrow("conveyanceLocalInterval");
      final int _cursorIndexOfLeave = _cursor.getColumnIndexOrThrow("isLeave");
      final int _cursorIndexOfReportingManagerName = _cursor.getColumnIndexOrThrow("reportingManagerName");
      final int _cursorIndexOfReportingManagerEmail = _cursor.getColumnIndexOrThrow("reportingManagerEmail");
      final int _cursorIndexOfAutoAttendance = _cursor.getColumnIndexOrThrow("isAutoAttendance");
      final int _cursorIndexOfCompanyCreationDate = _cursor.getColumnIndexOrThrow("companyCreationDate");
      final int _cursorIndexOfExistsReportingMngr = _cursor.getColumnIndexOrThrow("isExistsReportingMngr");
      final int _cursorIndexOfDeviveImei = _cursor.getColumnIndexOrThrow("deviveImei");
      // Capacity is preset to the row count so the list does not have to grow while it fills.
      final List<UserDB> _result = new ArrayList<UserDB>(_cursor.getCount());
      // The cursor starts before the first row and moveToNext returns false past the last one, so
      // each row is visited once.
      while(_cursor.moveToNext()) {
        final String _tmpEmail;
        // getString returns null for a NULL column, so the string fields need no isNull check.
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpCookie;
        _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        final String _tmpCookieToken;
        _tmpCookieToken = _cursor.getString(_cursorIndexOfCookieToken);
        final String _tmpToken_verification;
        _tmpToken_verification = _cursor.getString(_cursorIndexOfTokenVerification);
        final Integer _tmpUserId;
        // Nullable integer columns are checked with isNull first, so a NULL column becomes null
        // rather than a number.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpOfficialEmail;
        _tmpOfficialEmail = _cursor.getString(_cursorIndexOfOfficialEmail);
        final String _tmpPhoneNo1;
        _tmpPhoneNo1 = _cursor.getString(_cursorIndexOfPhoneNo1);
        final String _tmpResidentialAddress;
        _tmpResidentialAddress = _cursor.getString(_cursorIndexOfResidentialAddress);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        final String _tmpIsAdmin;
        _tmpIsAdmin = _cursor.getString(_cursorIndexOfIsAdmin);
        final String _tmpEmployeeImage;
        _tmpEmployeeImage = _cursor.getString(_cursorIndexOfEmployeeImage);
        final String _tmpEmployeeId;
        _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
        final Integer _tmpEmployeeDeviceId;
        if (_cursor.isNull(_cursorIndexOfEmployeeDeviceId)) {
          _tmpEmployeeDeviceId = null;
        } else {
          _tmpEmployeeDeviceId = _cursor.getInt(_cursorIndexOfEmployeeDeviceId);
        }
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        final String _tmpPan;
        _tmpPan = _cursor.getString(_cursorIndexOfPan);
        final Integer _tmpBranchId;
        if (_cursor.isNull(_cursorIndexOfBranchId)) {
          _tmpBranchId = null;
        } else {
          _tmpBranchId = _cursor.getInt(_cursorIndexOfBranchId);
        }
        final String _tmpBranchName;
        _tmpBranchName = _cursor.getString(_cursorIndexOfBranchName);
        final Integer _tmpCompanyId;
        if (_cursor.isNull(_cursorIndexOfCompanyId)) {
          _tmpCompanyId = null;
        } else {
          _tmpCompanyId = _cursor.getInt(_cursorIndexOfCompanyId);
        }
        final String _tmpCompanyName;
        _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        final Integer _tmpDepartmentId;
        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
          _tmpDepartmentId = null;
        } else {
          _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
        }
        final String _tmpDepartmentName;
        _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
        final Integer _tmpDesignationId;
        if (_cursor.isNull(_cursorIndexOfDesignationId)) {
          _tmpDesignationId = null;
        } else {
          _tmpDesignationId = _cursor.getInt(_cursorIndexOfDesignationId);
        }
        final String _tmpDesignationName;
        _tmpDesignationName = _cursor.getString(_cursorIndexOfDesignationName);
        final String _tmpGradeId;
        _tmpGradeId = _cursor.getString(_cursorIndexOfGradeId);
        final String _tmpGradeName;
        _tmpGradeName = _cursor.getString(_cursorIndexOfGradeName);
        final Integer _tmpRoleId;
        if (_cursor.isNull(_cursorIndexOfRoleId)) {
          _tmpRoleId = null;
        } else {
          _tmpRoleId = _cursor.getInt(_cursorIndexOfRoleId);
        }
        final String _tmpRoleName;
        _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
        final Integer _tmpWizardStatus;
        if (_cursor.isNull(_cursorIndexOfWizardStatus)) {
          _tmpWizardStatus = null;
        } else {
          _tmpWizardStatus = _cursor.getInt(_cursorIndexOfWizardStatus);
        }
        final Integer _tmpTotalWizardStatus;
        if (_cursor.isNull(_cursorIndexOfTotalWizardStatus)) {
          _tmpTotalWizardStatus = null;
        } else {
          _tmpTotalWizardStatus = _cursor.getInt(_cursorIndexOfTotalWizardStatus);
        }
        final Boolean _tmpUserConveyance;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfUserConveyance)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfUserConveyance);
        }
        // Any non-zero stored value reads as true, not only 1. A stored 2 gives true, 0 gives
        // false and NULL gives null. The same rule applies to each Boolean column below.
        _tmpUserConveyance = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpStart;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfStart);
        }
        _tmpStart = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpAuto;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAuto)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAuto);
        }
        _tmpAuto = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpConveyanceStartTime;
        _tmpConveyanceStartTime = _cursor.getString(_cursorIndexOfConveyanceStartTime);
        final String _tmpConveyanceEndTime;
        _tmpConveyanceEndTime = _cursor.getString(_cursorIndexOfConveyanceEndTime);
        final Integer _tmpConveyanceInterval;
        if (_cursor.isNull(_cursorIndexOfConveyanceInterval)) {
          _tmpConveyanceInterval = null;
        } else {
          _tmpConveyanceInterval = _cursor.getInt(_cursorIndexOfConveyanceInterval);
        }
        final Boolean _tmpAttendanceImage;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAttendanceImage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfAttendanceImage);
        }
        _tmpAttendanceImage = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmpConveyanceLocalInterval;
        if (_cursor.isNull(_cursorIndexOfConveyanceLocalInterval)) {
          _tmpConveyanceLocalInterval = null;
        } else {
          _tmpConveyanceLocalInterval = _cursor.getInt(_cursorIndexOfConveyanceLocalInterval);
        }
        final Boolean _tmpLeave;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLeave)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfLeave);
        }
        _tmpLeave = _tmp_4 == null ? null : _tmp_4 != 0;
        final String _tmpReportingManagerName;
        _tmpReportingManagerName = _cursor.getString(_cursorIndexOfReportingManagerName);
        final String _tmpReportingManagerEmail;
        _tmpReportingManagerEmail = _cursor.getString(_cursorIndexOfReportingManagerEmail);
        final Boolean _tmpAutoAttendance;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfAutoAttendance)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfAutoAttendance);
        }
        _tmpAutoAttendance = _tmp_5 == null ? null : _tmp_5 != 0;
        final String _tmpCompanyCreationDate;
        _tmpCompanyCreationDate = _cursor.getString(_cursorIndexOfCompanyCreationDate);
        final Boolean _tmpExistsReportingMngr;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfExistsReportingMngr)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfExistsReportingMngr);
        }
        _tmpExistsReportingMngr = _tmp_6 == null ? null : _tmp_6 != 0;
        // The constructor receives 47 values, in table column order minus id and deviveImei. Its
        // parameter order must match this list exactly, because neighbouring values of the same
        // type, such as firstName and lastName, would otherwise swap without any error.
        final UserDB _item = new UserDB(_tmpEmail,_tmpPassword,_tmpCookie,_tmpCookieToken,_tmpToken_verification,_tmpUserId,_tmpFirstName,_tmpLastName,_tmpOfficialEmail,_tmpPhoneNo1,_tmpResidentialAddress,_tmpGender,_tmpIsAdmin,_tmpEmployeeImage,_tmpEmployeeId,_tmpEmployeeDeviceId,_tmpDob,_tmpPan,_tmpBranchId,_tmpBranchName,_tmpCompanyId,_tmpCompanyName,_tmpTimeZone,_tmpDepartmentId,_tmpDepartmentName,_tmpDesignationId,_tmpDesignationName,_tmpGradeId,_tmpGradeName,_tmpRoleId,_tmpRoleName,_tmpWizardStatus,_tmpTotalWizardStatus,_tmpUserConveyance,_tmpStart,_tmpAuto,_tmpConveyanceStartTime,_tmpConveyanceEndTime,_tmpConveyanceInterval,_tmpAttendanceImage,_tmpConveyanceLocalInterval,_tmpLeave,_tmpReportingManagerName,_tmpReportingManagerEmail,_tmpAutoAttendance,_tmpCompanyCreationDate,_tmpExistsReportingMngr);
        // id is not a constructor argument, so it is set afterwards, straight from getInt.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // deviveImei is likewise assigned directly to the field after construction.
        _item.deviveImei = _cursor.getString(_cursorIndexOfDeviveImei);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when a column lookup or a
      // constructor call throws.
      _cursor.close();
      _statement.release();
    }
  }
}
