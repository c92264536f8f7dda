/*
 * Holds one CompOff entry as a mutable set of 32 values: the leave type, the shift, the attendance
 * date and clock times, the employee's profile and contact details, and the request's amount,
 * mode, remark, status and ids. An instance can only be built through the all-values constructor.
 * After that, any field can be changed through its setter. Nothing is computed or checked, so the
 * object keeps whatever the caller supplies, and toString writes every field out in declaration
 * order.
 */
package com.fensatec.models;

/**
 * Fields have no access modifier, so other classes in com.fensatec.models can read and write them
 * directly and bypass the setters. Code in other packages can reach them only through the getters
 * and setters.
 */
public class CompOffModel {

    String LeaveType;
    int LeaveTypeId ;
    int UserId ;
    int ShiftId ;
    String ShiftName ;
    /**
     * Shift times, employee clock times and the attendance date are kept as raw strings with no
     * enforced format. Any comparison or time arithmetic needs the caller to parse them first.
     */
    String ShiftInTime;
    String ShiftOutTime;
    String AttendanceDate ;
    String EmployeeInTime ;
    String EmployeeOutTime ;
    /**
     * LateComingInMinutes is a String here but an int in CompOffModels. Copying it across needs
     * Integer.parseInt, which throws NumberFormatException for text such as "15 min".
     */
    String LateComingInMinutes;
    String UserName ;
    String Designation ;
    String Department;
    String Grade;
    String Branch;
    String OfficialEmail ;
    String MobileNo;
    String Mode ;
    /**
     * Amount is an int here, while CompOffModels holds it as Object, so copying from that class
     * needs a check and a cast.
     */
    int Amount ;
    String Remark;
    int CreatedById ;
    String Status ;
    String AttendanceVia;
    /**
     * ShiftHr is an int but WorkingHr is a double, so a shift of 8 can sit beside 7.5 worked. The
     * ShiftHrTime and WorkingHrTime strings are stored separately and are not derived from these
     * numbers, so setting WorkingHr leaves WorkingHrTime unchanged.
     */
    int ShiftHr ;
    double WorkingHr ;
    boolean IscompoffWorkingHr ;
    /**
     * StatusCode and the Status string are independent fields. Nothing here keeps one consistent
     * with the other.
     */
    int StatusCode ;
    String ShiftHrTime ;
    String WorkingHrTime ;
    /**
     * EmployeeUniqueId is an int here but Object in CompOffModels.
     */
    int EmployeeUniqueId ;
    int CompOffRequestId ;

    @Override
    public String toString() {
        return "CompOffModel{" +
                "LeaveType='" + LeaveType + '\'' +
                ", LeaveTypeId=" + LeaveTypeId +
                ", UserId=" + UserId +
                ", ShiftId=" + ShiftId +
                ", ShiftName='" + ShiftName + '\'' +
                ", ShiftInTime='" + ShiftInTime + '\'' +
                ", ShiftOutTime='" + ShiftOutTime + '\'' +
                ", AttendanceDate='" + AttendanceDate + '\'' +
                ", EmployeeInTime='" + EmployeeInTime + '\'' +
                ", EmployeeOutTime='" + EmployeeOutTime + '\'' +
                ", LateComingInMinutes='" + LateComingInMinutes + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Designation='" + Designation + '\'' +
                ", Department='" + Department + '\'' +
                ", Grade='" + Grade + '\'' +
                ", Branch='" + Branch + '\'' +
                ", OfficialEmail='" + OfficialEmail + '\'' +
                ", MobileNo='" + MobileNo + '\'' +
                ", Mode='" + Mode + '\'' +
                ", Amount=" + Amount +
                ", Remark='" + Remark + '\'' +
                ", CreatedById=" + CreatedById +
                ", Status='" + Status + '\'' +
                ", AttendanceVia='" + AttendanceVia + '\'' +
                ", ShiftHr=" + ShiftHr +
                ", WorkingHr=" + WorkingHr +
                ", IscompoffWorkingHr=" + IscompoffWorkingHr +
                ", StatusCode=" + StatusCode +
                ", ShiftHrTime='" + ShiftHrTime + '\'' +
                ", WorkingHrTime='" + WorkingHrTime + '\'' +
                ", EmployeeUniqueId=" + EmployeeUniqueId +
                ", CompOffRequestId=" + CompOffRequestId +
                '}';
    }

    /**
     * Parameters come in the same order as the field declarations. Many neighbours share a type,
     * such as shiftInTime and shiftOutTime, or userName and designation. Passing two of them in
     * swapped order still compiles and silently stores each value in the other field. The
     * lowercase parameter names differ from the capitalised fields, so the assignments below need
     * no this.
     */
    public CompOffModel(String leaveType, int leaveTypeId, int userId, int shiftId, String shiftName,
                        String shiftInTime, String shiftOutTime, String attendanceDate, String employeeInTime,
                        String employeeOutTime, String lateComingInMinutes, String userName, String designation,
                        String department, String grade, String branch, String officialEmail, String mobileNo,
                        String mode, int amount, String remark, int createdById, String status, String attendanceVia,
                        int shiftHr, double workingHr, boolean iscompoffWorkingHr, int statusCode,
                        String shiftHrTime, String workingHrTime, int employeeUniqueId,int compOffRequestId) {
        LeaveType = leaveType;
        LeaveTypeId = leaveTypeId;
        UserId = userId;
        ShiftId = shiftId;
        ShiftName = shiftName;
        ShiftInTime = shiftInTime;
        ShiftOutTime = shiftOutTime;
        AttendanceDate = attendanceDate;
        EmployeeInTime = employeeInTime;
        EmployeeOutTime = employeeOutTime;
        LateComingInMinutes = lateComingInMinutes;
        UserName = userName;
        Designation = designation;
        Department = department;
        Grade = grade;
        Branch = branch;
        OfficialEmail = officialEmail;
        MobileNo = mobileNo;
        Mode = mode;
        Amount = amount;
        Remark = remark;
        CreatedById = createdById;
        Status = status;
        AttendanceVia = attendanceVia;
        ShiftHr = shiftHr;
        WorkingHr = workingHr;
        IscompoffWorkingHr = iscompoffWorkingHr;
        StatusCode = statusCode;
        ShiftHrTime = shiftHrTime;
        WorkingHrTime = workingHrTime;
        EmployeeUniqueId = employeeUniqueId;
        CompOffRequestId = compOffRequestId;
    }

    /**
     * Each getter returns the stored value as it stands, including null for a String that was
     * passed as null.
     */
    public String getLeaveType() {
        return LeaveType;
    }

    /**
     * Setters store the argument without checks, so empty or null text is accepted.
     */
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

    public String getLateComingInMinutes() {
        return LateComingInMinutes;
    }

    public void setLateComingInMinutes(String lateComingInMinutes) {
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

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(int createdById) {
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

    public int getShiftHr() {
        return ShiftHr;
    }

    public void setShiftHr(int shiftHr) {
        ShiftHr = shiftHr;
    }

    /**
     * Returns the worked hours as a double. The hours in ShiftHr are whole numbers, so a
     * comparison between the two widens ShiftHr to double.
     */
    public double getWorkingHr() {
        return WorkingHr;
    }

    public void setWorkingHr(double workingHr) {
        WorkingHr = workingHr;
    }

    /**
     * The boolean getter is "is" plus the full field name, which gives isIscompoffWorkingHr.
     * Callers must use that exact spelling.
     */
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

    public int getEmployeeUniqueId() {
        return EmployeeUniqueId;
    }

    public void setEmployeeUniqueId(int employeeUniqueId) {
        EmployeeUniqueId = employeeUniqueId;
    }

    /**
     * CompOffRequestId is only ever set through the constructor or this setter. It has no default
     * beyond what the caller passes.
     */
    public int getCompOffRequestId() {
        return CompOffRequestId;
    }

    public void setCompOffRequestId(int compOffRequestId) {
        CompOffRequestId = compOffRequestId;
    }
}
