/*
 * Groups leave requests into three separate lists, one each for pending, accepted and rejected
 * entries, and defines the record type stored in each list. The outer object owns the three lists,
 * which start empty and can be read or replaced either through the public fields or through the
 * matching getter and setter pairs. The three nested record types carry the same twenty-two String
 * fields, filled at once by a positional constructor and then readable and writable one at a time.
 * Nothing here moves a record between lists or checks its contents, so callers decide which list
 * an entry belongs in.
 */
package com.fensatec.models;

import java.util.ArrayList;

/**
 * Has no explicit constructor, so Java supplies a no-argument one; a fresh instance holds three
 * empty, non-null lists until a setter or a direct field write replaces them.
 */
public class ApproveLeaveMain {
    /**
     * Typed to ApprovePendingData only, so the compiler rejects adding an accepted or rejected
     * record here even though all three record types have identical fields.
     */
    public ArrayList<ApprovePendingData> approvePendingDataArrayList = new ArrayList<>();

    /**
     * Initialized at declaration so a caller can add to it straight after construction without a
     * null check, as long as nothing has since stored null in it.
     */
    public ArrayList<ApproveAcceptedData> approveAcceptedData = new ArrayList<>();
    /**
     * Public like the other two lists, so outside code can reassign or clear it directly and
     * bypass the setter entirely.
     */
    public ArrayList<ApproveRejectedData> approveRejectedData = new ArrayList<>();

    /**
     * Returns the live list reference, not a copy; adding to or clearing the returned list changes
     * what this object holds and what every other holder of that reference sees.
     */
    public ArrayList<ApprovePendingData> getApprovePendingDataArrayList() {
        return approvePendingDataArrayList;
    }

    /**
     * Stores the argument as given, with no copy and no null check; after
     * setApprovePendingDataArrayList(null) the getter returns null and a later add on the result
     * throws NullPointerException.
     */
    public void setApprovePendingDataArrayList(ArrayList<ApprovePendingData> approvePendingDataArrayList) {
        this.approvePendingDataArrayList = approvePendingDataArrayList;
    }

    /**
     * Hands out the same ArrayList instance on every call, so two callers reading it share one
     * list and see each other's changes.
     */
    public ArrayList<ApproveAcceptedData> getApproveAcceptedData() {
        return approveAcceptedData;
    }

    /**
     * Keeps the caller's list object itself, so later edits the caller makes to that list show up
     * here too.
     */
    public void setApproveAcceptedData(ArrayList<ApproveAcceptedData> approveAcceptedData) {
        this.approveAcceptedData = approveAcceptedData;
    }

    /**
     * Returns the field directly; an empty list comes back unless a setter or direct write has
     * stored null.
     */
    public ArrayList<ApproveRejectedData> getApproveRejectedData() {
        return approveRejectedData;
    }

    /**
     * Replaces the old list wholesale; its entries stay reachable only if the caller kept its own
     * reference to it.
     */
    public void setApproveRejectedData(ArrayList<ApproveRejectedData> approveRejectedData) {
        this.approveRejectedData = approveRejectedData;
    }




/**
 * Declared static, so it is built as new ApproveLeaveMain.ApprovePendingData(...) without an outer
 * instance and holds no link to any ApproveLeaveMain object or its lists.
 */
public static class ApprovePendingData
{
    /**
     * Every field is a public String, so flags, dates and times are kept exactly as text with no
     * parsing, range or format check, and null is accepted for any of them.
     */
    public String ApprovedById;
    public String AuthorizePersonRemark;
    public String CreatedDateTime;
    public String EmployeeId;
    public String EmployeeImage;
    public String FromDate;
    public String HalfDayTypeName;
    /**
     * Whatever String the caller passed is kept; nothing here compares it with HalfDayTypeName or
     * requires the two to agree.
     */
    public String IsHalfDay;
    public String IsshortLeave;
    public String LeaveRequestId;
    public String LeaveType;
    public String Name;
    public String OfficialEmail;
    public String Remarks;
    public String ReportingManagerEmail;
    public String Response;
    public String ShortLeaveStartTime;
    public String ShortName;
    /**
     * No code in this class reads Status, so its text has no bearing on which list a record sits
     * in; a pending record keeps whatever Status it was built with.
     */
    public String Status;
    public String UpdatedDateTime;
    public String UptoDate;
    /**
     * Declared last, matching its last position in the constructor, although its getter and setter
     * come first below.
     */
    public String ApprovedByName;

    /**
     * Takes all twenty-two values by position, and since every parameter is a String the compiler
     * cannot catch two swapped arguments; passing the upto date where fromDate belongs compiles
     * and stores the dates reversed. Declaring this constructor removes Java's default no-argument
     * one, so every instance needs all twenty-two values.
     */
    public ApprovePendingData(String approvedById, String authorizePersonRemark, String createdDateTime,
                              String employeeId, String employeeImage, String fromDate, String halfDayTypeName,
                              String isHalfDay, String isshortLeave, String leaveRequestId, String leaveType,
                              String name, String officialEmail, String remarks, String reportingManagerEmail,
                              String response, String shortLeaveStartTime, String shortName, String status,
                              String updatedDateTime, String uptoDate, String approvedByName) {
        // Field names start with a capital letter and parameters with a lower-case one, and Java
        // is case-sensitive, so these assignments reach the fields without needing this.
        ApprovedById = approvedById;
        AuthorizePersonRemark = authorizePersonRemark;
        CreatedDateTime = createdDateTime;
        EmployeeId = employeeId;
        EmployeeImage = employeeImage;
        FromDate = fromDate;
        HalfDayTypeName = halfDayTypeName;
        IsHalfDay = isHalfDay;
        IsshortLeave = isshortLeave;
        LeaveRequestId = leaveRequestId;
        LeaveType = leaveType;
        Name = name;
        OfficialEmail = officialEmail;
        Remarks = remarks;
        ReportingManagerEmail = reportingManagerEmail;
        Response = response;
        ShortLeaveStartTime = shortLeaveStartTime;
        ShortName = shortName;
        Status = status;
        UpdatedDateTime = updatedDateTime;
        UptoDate = uptoDate;
        ApprovedByName = approvedByName;
    }

    /**
     * Getters and setters act on the same public fields, so a value set through setApprovedByName
     * is visible as the field ApprovedByName, and a direct field write is visible through the
     * getter.
     */
    public String getApprovedByName() {
        return ApprovedByName;
    }

    /**
     * Overwrites the stored value without any check; null or empty text is kept as given.
     */
    public void setApprovedByName(String approvedByName) {
        ApprovedByName = approvedByName;
    }

    public String getApprovedById() {
        return ApprovedById;
    }

    public void setApprovedById(String approvedById) {
        ApprovedById = approvedById;
    }

    public String getAuthorizePersonRemark() {
        return AuthorizePersonRemark;
    }

    public void setAuthorizePersonRemark(String authorizePersonRemark) {
        AuthorizePersonRemark = authorizePersonRemark;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getEmployeeImage() {
        return EmployeeImage;
    }

    public void setEmployeeImage(String employeeImage) {
        EmployeeImage = employeeImage;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getHalfDayTypeName() {
        return HalfDayTypeName;
    }

    public void setHalfDayTypeName(String halfDayTypeName) {
        HalfDayTypeName = halfDayTypeName;
    }

    public String getIsHalfDay() {
        return IsHalfDay;
    }

    public void setIsHalfDay(String isHalfDay) {
        IsHalfDay = isHalfDay;
    }

    /**
     * The accessor keeps the field's casing exactly, so callers must use getIsshortLeave and
     * setIsshortLeave as spelled here.
     */
    public String getIsshortLeave() {
        return IsshortLeave;
    }

    public void setIsshortLeave(String isshortLeave) {
        IsshortLeave = isshortLeave;
    }

    /**
     * Nothing enforces uniqueness of LeaveRequestId; the lists are plain ArrayLists, so the same
     * value can appear twice in one list or in more than one list.
     */
    public String getLeaveRequestId() {
        return LeaveRequestId;
    }

    public void setLeaveRequestId(String leaveRequestId) {
        LeaveRequestId = leaveRequestId;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOfficialEmail() {
        return OfficialEmail;
    }

    public void setOfficialEmail(String officialEmail) {
        OfficialEmail = officialEmail;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getReportingManagerEmail() {
        return ReportingManagerEmail;
    }

    public void setReportingManagerEmail(String reportingManagerEmail) {
        ReportingManagerEmail = reportingManagerEmail;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getShortLeaveStartTime() {
        return ShortLeaveStartTime;
    }

    public void setShortLeaveStartTime(String shortLeaveStartTime) {
        ShortLeaveStartTime = shortLeaveStartTime;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUpdatedDateTime() {
        return UpdatedDateTime;
    }

    public void setUpdatedDateTime(String updatedDateTime) {
        UpdatedDateTime = updatedDateTime;
    }

    /**
     * Returns the stored text unchanged; no check ensures it is not earlier than FromDate, so any
     * comparison needs the caller to parse both strings.
     */
    public String getUptoDate() {
        return UptoDate;
    }

    public void setUptoDate(String uptoDate) {
        UptoDate = uptoDate;
    }
}
    /**
     * Same twenty-two fields and constructor order as ApprovePendingData but a separate type with
     * no shared parent, so moving a record from the pending list to the accepted list means
     * building a new object and copying every field across.
     */
    public static class ApproveAcceptedData
    {
        public String ApprovedById;
        public String AuthorizePersonRemark;
        public String CreatedDateTime;
        public String EmployeeId;
        public String EmployeeImage;
        public String FromDate;
        public String HalfDayTypeName;
        public String IsHalfDay;
        public String IsshortLeave;
        public String LeaveRequestId;
        public String LeaveType;
        public String Name;
        public String OfficialEmail;
        public String Remarks;
        public String ReportingManagerEmail;
        public String Response;
        public String ShortLeaveStartTime;
        public String ShortName;
        public String Status;
        public String UpdatedDateTime;
        public String UptoDate;
        public String ApprovedByName;
        /**
         * Parameter order matches the pending constructor exactly, so a copy can pass a pending
         * record's fields in the same sequence, from ApprovedById first to ApprovedByName last.
         */
        public ApproveAcceptedData(String approvedById, String authorizePersonRemark,
                                   String createdDateTime, String employeeId, String employeeImage,
                                   String fromDate, String halfDayTypeName, String isHalfDay,
                                   String isshortLeave, String leaveRequestId, String leaveType,
                                   String name, String officialEmail, String remarks,
                                   String reportingManagerEmail, String response,
                                   String shortLeaveStartTime, String shortName, String status,
                                   String updatedDateTime, String uptoDate, String approvedByName) {
            // Plain positional assignment; a null argument leaves the matching field null rather
            // than failing here.
            ApprovedById = approvedById;
            AuthorizePersonRemark = authorizePersonRemark;
            CreatedDateTime = createdDateTime;
            EmployeeId = employeeId;
            EmployeeImage = employeeImage;
            FromDate = fromDate;
            HalfDayTypeName = halfDayTypeName;
            IsHalfDay = isHalfDay;
            IsshortLeave = isshortLeave;
            LeaveRequestId = leaveRequestId;
            LeaveType = leaveType;
            Name = name;
            OfficialEmail = officialEmail;
            Remarks = remarks;
            ReportingManagerEmail = reportingManagerEmail;
            Response = response;
            ShortLeaveStartTime = shortLeaveStartTime;
            ShortName = shortName;
            Status = status;
            UpdatedDateTime = updatedDateTime;
            UptoDate = uptoDate;
            ApprovedByName = approvedByName;
        }

        public String getApprovedByName() {
            return ApprovedByName;
        }

        public void setApprovedByName(String approvedByName) {
            ApprovedByName = approvedByName;
        }

        public String getApprovedById() {
            return ApprovedById;
        }

        public void setApprovedById(String approvedById) {
            ApprovedById = approvedById;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public String getCreatedDateTime() {
            return CreatedDateTime;
        }

        public void setCreatedDateTime(String createdDateTime) {
            CreatedDateTime = createdDateTime;
        }

        public String getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(String employeeId) {
            EmployeeId = employeeId;
        }

        public String getEmployeeImage() {
            return EmployeeImage;
        }

        public void setEmployeeImage(String employeeImage) {
            EmployeeImage = employeeImage;
        }

        public String getFromDate() {
            return FromDate;
        }

        public void setFromDate(String fromDate) {
            FromDate = fromDate;
        }

        public String getHalfDayTypeName() {
            return HalfDayTypeName;
        }

        public void setHalfDayTypeName(String halfDayTypeName) {
            HalfDayTypeName = halfDayTypeName;
        }

        public String getIsHalfDay() {
            return IsHalfDay;
        }

        public void setIsHalfDay(String isHalfDay) {
            IsHalfDay = isHalfDay;
        }

        public String getIsshortLeave() {
            return IsshortLeave;
        }

        public void setIsshortLeave(String isshortLeave) {
            IsshortLeave = isshortLeave;
        }

        /**
         * As in the pending type, this value is not checked against other records, so an accepted
         * entry may share its LeaveRequestId with a pending one.
         */
        public String getLeaveRequestId() {
            return LeaveRequestId;
        }

        public void setLeaveRequestId(String leaveRequestId) {
            LeaveRequestId = leaveRequestId;
        }

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String leaveType) {
            LeaveType = leaveType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getOfficialEmail() {
            return OfficialEmail;
        }

        public void setOfficialEmail(String officialEmail) {
            OfficialEmail = officialEmail;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getReportingManagerEmail() {
            return ReportingManagerEmail;
        }

        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }

        /**
         * Stored and returned as given; accepting a record does not fill or change Response unless
         * a caller calls this setter.
         */
        public String getResponse() {
            return Response;
        }

        public void setResponse(String response) {
            Response = response;
        }

        public String getShortLeaveStartTime() {
            return ShortLeaveStartTime;
        }

        public void setShortLeaveStartTime(String shortLeaveStartTime) {
            ShortLeaveStartTime = shortLeaveStartTime;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        /**
         * Status here is plain text like in the other two types; placing a record in the accepted
         * list does not change it.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getUpdatedDateTime() {
            return UpdatedDateTime;
        }

        public void setUpdatedDateTime(String updatedDateTime) {
            UpdatedDateTime = updatedDateTime;
        }

        public String getUptoDate() {
            return UptoDate;
        }

        public void setUptoDate(String uptoDate) {
            UptoDate = uptoDate;
        }
    }

    /**
     * Third copy of the same record layout, kept as its own static type so the rejected list
     * accepts only objects built from this class.
     */
    public static  class ApproveRejectedData
    {
        public String ApprovedById;
        public String AuthorizePersonRemark;
        public String CreatedDateTime;
        public String EmployeeId;
        public String EmployeeImage;
        public String FromDate;
        public String HalfDayTypeName;
        public String IsHalfDay;
        public String IsshortLeave;
        public String LeaveRequestId;
        public String LeaveType;
        public String Name;
        public String OfficialEmail;
        public String Remarks;
        public String ReportingManagerEmail;
        /**
         * Response and AuthorizePersonRemark sit side by side without any link; the class neither
         * derives one from the other nor requires either.
         */
        public String Response;
        public String ShortLeaveStartTime;
        public String ShortName;
        public String Status;
        public String UpdatedDateTime;
        public String UptoDate;
        public String ApprovedByName;

        /**
         * Same twenty-two String positions as the other two constructors; a record copied from
         * ApprovePendingData keeps its values only if every argument follows this order.
         */
        public ApproveRejectedData(String approvedById, String authorizePersonRemark,
                                   String createdDateTime, String employeeId, String employeeImage,
                                   String fromDate, String halfDayTypeName, String isHalfDay,
                                   String isshortLeave, String leaveRequestId, String leaveType,
                                   String name, String officialEmail, String remarks,
                                   String reportingManagerEmail, String response,
                                   String shortLeaveStartTime, String shortName, String status,
                                   String updatedDateTime, String uptoDate, String approvedByName) {
            ApprovedById = approvedById;
            AuthorizePersonRemark = authorizePersonRemark;
            CreatedDateTime = createdDateTime;
            EmployeeId = employeeId;
            EmployeeImage = employeeImage;
            FromDate = fromDate;
            HalfDayTypeName = halfDayTypeName;
            IsHalfDay = isHalfDay;
            IsshortLeave = isshortLeave;
            LeaveRequestId = leaveRequestId;
            LeaveType = leaveType;
            Name = name;
            OfficialEmail = officialEmail;
            Remarks = remarks;
            ReportingManagerEmail = reportingManagerEmail;
            Response = response;
            ShortLeaveStartTime = shortLeaveStartTime;
            ShortName = shortName;
            Status = status;
            UpdatedDateTime = updatedDateTime;
            UptoDate = uptoDate;
            ApprovedByName = approvedByName;
        }

        public String getApprovedByName() {
            return ApprovedByName;
        }

        public void setApprovedByName(String approvedByName) {
            ApprovedByName = approvedByName;
        }

        public String getApprovedById() {
            return ApprovedById;
        }

        public void setApprovedById(String approvedById) {
            ApprovedById = approvedById;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public String getCreatedDateTime() {
            return CreatedDateTime;
        }

        public void setCreatedDateTime(String createdDateTime) {
            CreatedDateTime = createdDateTime;
        }

        public String getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(String employeeId) {
            EmployeeId = employeeId;
        }

        public String getEmployeeImage() {
            return EmployeeImage;
        }

        public void setEmployeeImage(String employeeImage) {
            EmployeeImage = employeeImage;
        }

        public String getFromDate() {
            return FromDate;
        }

        public void setFromDate(String fromDate) {
            FromDate = fromDate;
        }

        public String getHalfDayTypeName() {
            return HalfDayTypeName;
        }

        public void setHalfDayTypeName(String halfDayTypeName) {
            HalfDayTypeName = halfDayTypeName;
        }

        public String getIsHalfDay() {
            return IsHalfDay;
        }

        public void setIsHalfDay(String isHalfDay) {
            IsHalfDay = isHalfDay;
        }

        public String getIsshortLeave() {
            return IsshortLeave;
        }

        public void setIsshortLeave(String isshortLeave) {
            IsshortLeave = isshortLeave;
        }

        /**
         * Returns the key exactly as stored; a rejected record's LeaveRequestId can still match
         * one in another list, since nothing here compares them.
         */
        public String getLeaveRequestId() {
            return LeaveRequestId;
        }

        public void setLeaveRequestId(String leaveRequestId) {
            LeaveRequestId = leaveRequestId;
        }

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String leaveType) {
            LeaveType = leaveType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getOfficialEmail() {
            return OfficialEmail;
        }

        public void setOfficialEmail(String officialEmail) {
            OfficialEmail = officialEmail;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getReportingManagerEmail() {
            return ReportingManagerEmail;
        }

        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }

        public String getResponse() {
            return Response;
        }

        public void setResponse(String response) {
            Response = response;
        }

        public String getShortLeaveStartTime() {
            return ShortLeaveStartTime;
        }

        public void setShortLeaveStartTime(String shortLeaveStartTime) {
            ShortLeaveStartTime = shortLeaveStartTime;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        /**
         * Returns the text set at construction or by setStatus; being held in the rejected list
         * does not alter it.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getUpdatedDateTime() {
            return UpdatedDateTime;
        }

        public void setUpdatedDateTime(String updatedDateTime) {
            UpdatedDateTime = updatedDateTime;
        }

        /**
         * Like FromDate, the value is free text with no format check, so an empty string or null
         * can come back.
         */
        public String getUptoDate() {
            return UptoDate;
        }

        /**
         * Last setter of the record; like the others it overwrites the field in place, and a
         * record already added to a list changes there too, since the list holds the same object.
         */
        public void setUptoDate(String uptoDate) {
            UptoDate = uptoDate;
        }
    }
}
