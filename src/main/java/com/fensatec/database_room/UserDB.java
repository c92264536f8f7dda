package com.fensatec.database_room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user, one row written after login and on every dashboard refresh. The field names
 * are the UserDB column names of AppDatabase_Impl; the Boolean flags are read through getters
 * without the "is" prefix (getUserConveyance, getStart, ...), as UserHelperDao_Impl calls them.
 */
@Entity
public class UserDB {
    /**
     * Left at 0 by the constructor, so an insert lets SQLite assign the key; setId puts the stored
     * key back when a row is read.
     */
    @PrimaryKey(autoGenerate = true)
    int id;
    public String email;
    public String password;
    public String cookie;
    public String cookieToken;
    /**
     * The underscore stays in the column name, and the getter keeps it as getToken_verification.
     */
    public String token_verification;
    /**
     * Integer rather than int, so a missing value is stored as NULL instead of 0; the same holds
     * for every Integer and Boolean field below.
     */
    public Integer userId;
    public String firstName;
    public String lastName;
    public String officialEmail;
    public String phoneNo1;
    public String residentialAddress;
    public String gender;
    /**
     * A String, unlike the Boolean flags, so its getter keeps the "is" prefix as getIsAdmin.
     */
    public String isAdmin;
    public String employeeImage;
    public String employeeId;
    /**
     * Integer, while employeeId next to it is a String.
     */
    public Integer employeeDeviceId;
    public String dob;
    public String pan;
    public Integer branchId;
    public String branchName;
    public Integer companyId;
    public String companyName;
    /**
     * Kept as text; nothing here turns it into a time-zone object or checks it.
     */
    public String timeZone;
    public Integer departmentId;
    public String departmentName;
    public Integer designationId;
    public String designationName;
    /**
     * Stored as text, while the other ids are Integer.
     */
    public String gradeId;
    public String gradeName;
    public Integer roleId;
    public String roleName;
    /**
     * Two separate counts stored side by side; no code here relates one to the other.
     */
    public Integer wizardStatus;
    public Integer totalWizardStatus;
    public Boolean isUserConveyance;
    public Boolean isStart;
    public Boolean isAuto;
    /**
     * Start and end times are kept as text; nothing here parses them or checks their format.
     */
    public String conveyanceStartTime;
    public String conveyanceEndTime;
    public Integer conveyanceInterval;
    public Boolean isAttendanceImage;
    /**
     * Has no getter, unlike its neighbours, so code reads it through the public field.
     */
    public Integer conveyanceLocalInterval;
    public Boolean isLeave;
    public String reportingManagerName;
    public String reportingManagerEmail;
    public Boolean isAutoAttendance;
    /**
     * A date kept as plain text, like dob.
     */
    public String companyCreationDate;
    public Boolean isExistsReportingMngr;
    /**
     * Not in the constructor; UserHelperDao_Impl sets it after building the row.
     */
    public String deviveImei;

    /**
     * Takes every column except id and deviveImei, in the order UserHelperDao_Impl passes them.
     */
    public UserDB(String email, String password, String cookie, String cookieToken,
                  String token_verification, Integer userId, String firstName, String lastName,
                  String officialEmail, String phoneNo1, String residentialAddress, String gender,
                  String isAdmin, String employeeImage, String employeeId, Integer employeeDeviceId,
                  String dob, String pan, Integer branchId, String branchName, Integer companyId,
                  String companyName, String timeZone, Integer departmentId, String departmentName,
                  Integer designationId, String designationName, String gradeId, String gradeName,
                  Integer roleId, String roleName, Integer wizardStatus, Integer totalWizardStatus,
                  Boolean isUserConveyance, Boolean isStart, Boolean isAuto, String conveyanceStartTime,
                  String conveyanceEndTime, Integer conveyanceInterval, Boolean isAttendanceImage,
                  Integer conveyanceLocalInterval, Boolean isLeave, String reportingManagerName,
                  String reportingManagerEmail, Boolean isAutoAttendance, String companyCreationDate,
                  Boolean isExistsReportingMngr) {
        // Each argument goes to the field of the same name, so two same-typed arguments swapped at
        // a call site still compile and are stored in each other's columns.
        this.email = email;
        this.password = password;
        this.cookie = cookie;
        this.cookieToken = cookieToken;
        this.token_verification = token_verification;
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.officialEmail = officialEmail;
        this.phoneNo1 = phoneNo1;
        this.residentialAddress = residentialAddress;
        this.gender = gender;
        this.isAdmin = isAdmin;
        this.employeeImage = employeeImage;
        this.employeeId = employeeId;
        this.employeeDeviceId = employeeDeviceId;
        this.dob = dob;
        this.pan = pan;
        this.branchId = branchId;
        this.branchName = branchName;
        this.companyId = companyId;
        this.companyName = companyName;
        this.timeZone = timeZone;
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.designationId = designationId;
        this.designationName = designationName;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.wizardStatus = wizardStatus;
        this.totalWizardStatus = totalWizardStatus;
        // The Boolean parameters are stored as passed, null included; nothing here turns null into
        // false.
        this.isUserConveyance = isUserConveyance;
        this.isStart = isStart;
        this.isAuto = isAuto;
        this.conveyanceStartTime = conveyanceStartTime;
        this.conveyanceEndTime = conveyanceEndTime;
        this.conveyanceInterval = conveyanceInterval;
        this.isAttendanceImage = isAttendanceImage;
        this.conveyanceLocalInterval = conveyanceLocalInterval;
        this.isLeave = isLeave;
        this.reportingManagerName = reportingManagerName;
        this.reportingManagerEmail = reportingManagerEmail;
        this.isAutoAttendance = isAutoAttendance;
        this.companyCreationDate = companyCreationDate;
        // A column added to the constructor needs a matching argument, in the same position, at
        // every caller.
        this.isExistsReportingMngr = isExistsReportingMngr;
    }

    /**
     * Returns 0 until the row has been inserted and read back, or until setId has been called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getCookie() {
        return cookie;
    }

    public String getCookieToken() {
        return cookieToken;
    }

    public String getToken_verification() {
        return token_verification;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOfficialEmail() {
        return officialEmail;
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns text, so callers compare strings instead of testing a boolean.
     */
    public String getIsAdmin() {
        return isAdmin;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public Integer getEmployeeDeviceId() {
        return employeeDeviceId;
    }

    public String getDob() {
        return dob;
    }

    public String getPan() {
        return pan;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public Integer getDesignationId() {
        return designationId;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public Integer getWizardStatus() {
        return wizardStatus;
    }

    public Integer getTotalWizardStatus() {
        return totalWizardStatus;
    }

    /**
     * Returns the boxed value; unboxing a null into a boolean at a call site throws
     * NullPointerException.
     */
    public Boolean getUserConveyance() {
        return isUserConveyance;
    }

    public Boolean getStart() {
        return isStart;
    }

    public Boolean getAuto() {
        return isAuto;
    }

    public String getConveyanceStartTime() {
        return conveyanceStartTime;
    }

    public String getConveyanceEndTime() {
        return conveyanceEndTime;
    }

    /**
     * May return null, so converting it to int needs a null check first.
     */
    public Integer getConveyanceInterval() {
        return conveyanceInterval;
    }

    public Boolean getAttendanceImage() {
        return isAttendanceImage;
    }

    public Boolean getLeave() {
        return isLeave;
    }

    public String getReportingManagerName() {
        return reportingManagerName;
    }

    public String getReportingManagerEmail() {
        return reportingManagerEmail;
    }

    public Boolean getAutoAttendance() {
        return isAutoAttendance;
    }

    public String getCompanyCreationDate() {
        return companyCreationDate;
    }

    public Boolean getExistsReportingMngr() {
        return isExistsReportingMngr;
    }
}
