/*
 * Holds the same 32 named values as CompOffModel, but with private fields, no declared constructor
 * and no toString. Instances start empty through the implicit no-argument constructor and are
 * filled in through setters. Several fields have looser or different types than their CompOffModel
 * counterparts, so moving data between the two classes needs explicit conversion in both
 * directions.
 */
package com.fensatec.models;

/**
 * With no constructor declared, Java supplies a public no-argument one. Until a setter runs,
 * String and Object fields are null, numeric fields are 0 or 0.0, and IscompoffWorkingHr is false.
 * Without a toString, printing an instance shows the class name and hash code rather than its
 * values.
 */
public class CompOffModels {
    /**
     * Amount, CreatedById, EmployeeUniqueId and Mode are typed Object, so they accept a value of
     * any type. A reader has to check with instanceof before casting, because a cast to the wrong
     * type throws ClassCastException. CompOffModel holds the first three as int and Mode as
     * String.
     */
    private Object Amount;
    private String AttendanceDate;
    private String AttendanceVia;
    private String Branch;
    /**
     * CompOffRequestId defaults to 0 until set. An instance whose id was never set looks the same
     * as one whose id really is 0.
     */
    private int CompOffRequestId;
    private Object CreatedById;
    private String Department;
    private String Designation;
    private String EmployeeInTime;
    private String EmployeeOutTime;
    private Object EmployeeUniqueId;
    private String Grade;
    private boolean IscompoffWorkingHr;
    /**
     * LateComingInMinutes is an int here but a String in CompOffModel. Copying from that class
     * needs Integer.parseInt, and copying back needs String.valueOf, which turns 15 into "15".
     */
    private int LateComingInMinutes;
    private String LeaveType;
    private int LeaveTypeId;
    private String MobileNo;
    private Object Mode;
    private String OfficialEmail;
    private String Remark;
    /**
     * ShiftHr is a double here but an int in CompOffModel. An (int) cast drops the fraction, so
     * 8.5 becomes 8 and 8.99 also becomes 8.
     */
    private double ShiftHr;
    private String ShiftHrTime;
    private int ShiftId;
    private String ShiftInTime;
    private String ShiftName;
    private String ShiftOutTime;
    private String Status;
    private int StatusCode;
    private int UserId;
    private String UserName;
    private double WorkingHr;
    private String WorkingHrTime;

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public int getLeaveTypeId() {
        return LeaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        LeaveTypeId = leaveTypeId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getShiftId() {
        return ShiftId;
    }

    public void setShiftId(int shiftId) {
        ShiftId = shiftId;
    }

    public String getShiftName() {
        return ShiftName;
    }

    public void setShiftName(String shiftName) {
        ShiftName = shiftName;
    }

    public String getShiftInTime() {
        return ShiftInTime;
    }

    public void setShiftInTime(String shiftInTime) {
        ShiftInTime = shiftInTime;
    }

    public String getShiftOutTime() {
        return ShiftOutTime;
    }

    public void setShiftOutTime(String shiftOutTime) {
        ShiftOutTime = shiftOutTime;
    }

    public String getAttendanceDate() {
        return AttendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        AttendanceDate = attendanceDate;
    }

    public String getEmployeeInTime() {
        return EmployeeInTime;
    }

    public void setEmployeeInTime(String employeeInTime) {
        EmployeeInTime = employeeInTime;
    }

    public String getEmployeeOutTime() {
        return EmployeeOutTime;
    }

    public void setEmployeeOutTime(String employeeOutTime) {
        EmployeeOutTime = employeeOutTime;
    }

    public int getLateComingInMinutes() {
        return LateComingInMinutes;
    }

    public void setLateComingInMinutes(int lateComingInMinutes) {
        LateComingInMinutes = lateComingInMinutes;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getBranch() {
        return Branch;
    }

    public void setBranch(String branch) {
        Branch = branch;
    }

    public String getOfficialEmail() {
        return OfficialEmail;
    }

    public void setOfficialEmail(String officialEmail) {
        OfficialEmail = officialEmail;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    /**
     * Returns whatever object was last set, or null. The caller decides how to read it.
     */
    public Object getMode() {
        return Mode;
    }

    public void setMode(Object mode) {
        Mode = mode;
    }

    public Object getAmount() {
        return Amount;
    }

    /**
     * Accepts any object, such as an Integer or a String. Later readers get back that same runtime
     * type.
     */
    public void setAmount(Object amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public Object getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(Object createdById) {
        CreatedById = createdById;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAttendanceVia() {
        return AttendanceVia;
    }

    public void setAttendanceVia(String attendanceVia) {
        AttendanceVia = attendanceVia;
    }

    public double getShiftHr() {
        return ShiftHr;
    }

    public void setShiftHr(double shiftHr) {
        ShiftHr = shiftHr;
    }

    public double getWorkingHr() {
        return WorkingHr;
    }

    public void setWorkingHr(double workingHr) {
        WorkingHr = workingHr;
    }

    public boolean isIscompoffWorkingHr() {
        return IscompoffWorkingHr;
    }

    public void setIscompoffWorkingHr(boolean iscompoffWorkingHr) {
        IscompoffWorkingHr = iscompoffWorkingHr;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public String getShiftHrTime() {
        return ShiftHrTime;
    }

    public void setShiftHrTime(String shiftHrTime) {
        ShiftHrTime = shiftHrTime;
    }

    public String getWorkingHrTime() {
        return WorkingHrTime;
    }

    public void setWorkingHrTime(String workingHrTime) {
        WorkingHrTime = workingHrTime;
    }

    /**
     * Can return an Integer, a String or any other type that was set, so equality checks against
     * an int id have to account for the actual type.
     */
    public Object getEmployeeUniqueId() {
        return EmployeeUniqueId;
    }

    public void setEmployeeUniqueId(Object employeeUniqueId) {
        EmployeeUniqueId = employeeUniqueId;
    }

    public int getCompOffRequestId() {
        return CompOffRequestId;
    }

    public void setCompOffRequestId(int compOffRequestId) {
        CompOffRequestId = compOffRequestId;
    }
}
