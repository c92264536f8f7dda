/*
 * Holds three lists of outdoor attendance request records: accepted, rejected and pending. Each
 * list has its own static nested record type. The outer class only stores the lists and does no
 * filtering, sorting or status checks, so a record sits in whichever list the caller adds it to or
 * hands over through a setter. The three nested types declare the same thirty fields, the same
 * positional constructor and the same accessors. A record is built in one constructor call and
 * then read or changed through its public fields or the matching getters and setters.
 */
package com.fensatec.models;

import java.util.ArrayList;

/**
 * Each list is created empty along with the instance, so a fresh model returns an empty list, not
 * null, from every getter until a setter replaces it.
 */
public class RequestOdModel {

    /**
     * The field is public and also has a getter and setter, so callers can reach the same list
     * either way; code that assigns the field directly bypasses setAcceptedReqOd.
     */
    public ArrayList<AcceptedRqOD> acceptedReqOd = new ArrayList<>();
    /**
     * Declared with the concrete ArrayList type rather than List, so only an ArrayList or a
     * subclass of it can be stored here.
     */
    public ArrayList<RejectedRqOD> rejectedReqOd = new ArrayList<>();
    /**
     * The element type is spelled PendinRqOD, as the nested class is declared below, so renaming
     * that class means changing this field, its getter and its setter together.
     */
    public ArrayList<PendinRqOD> pendingReqOd = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so items added or removed through the result
     * change this model directly.
     */
    public ArrayList<AcceptedRqOD> getAcceptedReqOd() {
        return acceptedReqOd;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up here.
     * Passing null makes getAcceptedReqOd return null from then on.
     */
    public void setAcceptedReqOd(ArrayList<AcceptedRqOD> acceptedReqOd) {
        this.acceptedReqOd = acceptedReqOd;
    }

    /**
     * Same live-reference behaviour as getAcceptedReqOd: the caller and the model share one list.
     */
    public ArrayList<RejectedRqOD> getRejectedReqOd() {
        return rejectedReqOd;
    }

    /**
     * No null check or copy; the argument replaces the current list outright, and any items in the
     * previous list are no longer reachable through this model.
     */
    public void setRejectedReqOd(ArrayList<RejectedRqOD> rejectedReqOd) {
        this.rejectedReqOd = rejectedReqOd;
    }

    /**
     * Returns the pending list without copying it. Iterating it while another path adds to it
     * would raise ConcurrentModificationException, as with any ArrayList.
     */
    public ArrayList<PendinRqOD> getPendingReqOd() {
        return pendingReqOd;
    }

    /**
     * Replaces the pending list by reference; passing null here is not rejected.
     */
    public void setPendingReqOd(ArrayList<PendinRqOD> pendingReqOd) {
        this.pendingReqOd = pendingReqOd;
    }




    /**
     * Record for an entry in the accepted list. Nothing in the type ties it to acceptance: its
     * fields match RejectedRqOD and PendinRqOD one for one, and Status holds whatever int the
     * caller supplies. Because the class is static, it holds no reference to a RequestOdModel and
     * can be created on its own.
     */
    public static class AcceptedRqOD{
        /**
         * A plain int with no range check, so 0 or negative values are stored exactly as given.
         */
        public int EssOutdoorAttendanceReqId;
        public int EmployeeId;
        /**
         * Stored as an int, unlike EmployeeName, so any code made of non-digits cannot be held
         * here.
         */
        public int EmployeeCode;
        public String EmployeeName;
        public int DeviceAutoId;
        public String DeviceName;
        /**
         * Dates and times are kept as raw strings and never parsed. Their format, and whether
         * FromDate comes before UptoDate, depend entirely on whoever fills them in.
         */
        public String FromDate;
        public String UptoDate;
        public String InTime;
        public String OutTime;
        /**
         * Holds an id and its display name in two separate fields, and nothing keeps ApprovedById
         * and ApprovedByName consistent with each other.
         */
        public int ApprovedById;
        public String ApprovedByName;
        public String Remarks;
        /**
         * Numeric status code with a matching text in StatusName; each is set on its own, so a
         * change to one leaves the other as it was.
         */
        public int Status;
        public String StatusName;
        /**
         * Two more strings stored as given, with no link enforced between the message and the
         * status value.
         */
        public String SaveStatusMsg;
        public String SaveStatus;
        /**
         * Boolean fields would default to false if left unassigned, but the constructor always
         * sets both IsDeleted and IsFullDay.
         */
        public boolean IsDeleted;
        public int CreatedById;
        public String CreatedByName;
        /**
         * Audit timestamps are strings like the request dates and get no parsing or ordering check
         * against UpdatedDatetime.
         */
        public String CreatedDatetime;
        public int UpdatedById;
        public String UpdatedByName;
        public String UpdatedDatetime;
        public String BranchName;
        public String DepartmentName;
        /**
         * Email fields are stored without any format check; null and empty strings are accepted.
         */
        public String OfficialEmail;
        public String AuthorizePersonRemark;
        public boolean IsFullDay;
        public String ReportingManagerEmail;

        /**
         * Takes all thirty values by position, in the same order as the field declarations. Many
         * neighbouring parameters share a type; for example fromDate, uptoDate, inTime and outTime
         * are four Strings in a row. Swapping two of them compiles without error and silently
         * fills the wrong fields. Reference arguments, null included, are stored as given.
         */
        public AcceptedRqOD(int essOutdoorAttendanceReqId, int employeeId, int employeeCode, String employeeName, int deviceAutoId, String deviceName, String fromDate, String uptoDate, String inTime, String outTime, int approvedById, String approvedByName, String remarks, int status, String statusName, String saveStatusMsg, String saveStatus, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int updatedById, String updatedByName, String updatedDatetime, String branchName, String departmentName, String officialEmail, String authorizePersonRemark, boolean isFullDay, String reportingManagerEmail) {
            // Parameters start lower-case and fields upper-case, which is why no this. prefix is
            // needed here. A parameter renamed to match its field would shadow it and turn the
            // assignment into a self-assignment that leaves the field at its default.
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
            EmployeeId = employeeId;
            EmployeeCode = employeeCode;
            EmployeeName = employeeName;
            DeviceAutoId = deviceAutoId;
            DeviceName = deviceName;
            FromDate = fromDate;
            UptoDate = uptoDate;
            InTime = inTime;
            OutTime = outTime;
            ApprovedById = approvedById;
            ApprovedByName = approvedByName;
            Remarks = remarks;
            Status = status;
            StatusName = statusName;
            SaveStatusMsg = saveStatusMsg;
            SaveStatus = saveStatus;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            CreatedByName = createdByName;
            CreatedDatetime = createdDatetime;
            UpdatedById = updatedById;
            UpdatedByName = updatedByName;
            UpdatedDatetime = updatedDatetime;
            BranchName = branchName;
            DepartmentName = departmentName;
            OfficialEmail = officialEmail;
            AuthorizePersonRemark = authorizePersonRemark;
            IsFullDay = isFullDay;
            ReportingManagerEmail = reportingManagerEmail;
        }

        /**
         * Each getter and setter only reads or writes its public field, with no validation, so
         * accessing the field directly gives the same result.
         */
        public int getEssOutdoorAttendanceReqId() {
            return EssOutdoorAttendanceReqId;
        }

        public void setEssOutdoorAttendanceReqId(int essOutdoorAttendanceReqId) {
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
        }

        public int getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(int employeeId) {
            EmployeeId = employeeId;
        }

        public int getEmployeeCode() {
            return EmployeeCode;
        }

        public void setEmployeeCode(int employeeCode) {
            EmployeeCode = employeeCode;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String employeeName) {
            EmployeeName = employeeName;
        }

        public int getDeviceAutoId() {
            return DeviceAutoId;
        }

        public void setDeviceAutoId(int deviceAutoId) {
            DeviceAutoId = deviceAutoId;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getFromDate() {
            return FromDate;
        }

        public void setFromDate(String fromDate) {
            FromDate = fromDate;
        }

        public String getUptoDate() {
            return UptoDate;
        }

        public void setUptoDate(String uptoDate) {
            UptoDate = uptoDate;
        }

        public String getInTime() {
            return InTime;
        }

        public void setInTime(String inTime) {
            InTime = inTime;
        }

        public String getOutTime() {
            return OutTime;
        }

        public void setOutTime(String outTime) {
            OutTime = outTime;
        }

        public int getApprovedById() {
            return ApprovedById;
        }

        public void setApprovedById(int approvedById) {
            ApprovedById = approvedById;
        }

        public String getApprovedByName() {
            return ApprovedByName;
        }

        public void setApprovedByName(String approvedByName) {
            ApprovedByName = approvedByName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getSaveStatusMsg() {
            return SaveStatusMsg;
        }

        public void setSaveStatusMsg(String saveStatusMsg) {
            SaveStatusMsg = saveStatusMsg;
        }

        public String getSaveStatus() {
            return SaveStatus;
        }

        public void setSaveStatus(String saveStatus) {
            SaveStatus = saveStatus;
        }

        /**
         * Bean-style boolean accessor pair: IsDeleted is read through isDeleted and written
         * through setDeleted, so the property name drops the Is prefix.
         */
        public boolean isDeleted() {
            return IsDeleted;
        }

        public void setDeleted(boolean deleted) {
            IsDeleted = deleted;
        }

        public int getCreatedById() {
            return CreatedById;
        }

        public void setCreatedById(int createdById) {
            CreatedById = createdById;
        }

        public String getCreatedByName() {
            return CreatedByName;
        }

        public void setCreatedByName(String createdByName) {
            CreatedByName = createdByName;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        public int getUpdatedById() {
            return UpdatedById;
        }

        public void setUpdatedById(int updatedById) {
            UpdatedById = updatedById;
        }

        public String getUpdatedByName() {
            return UpdatedByName;
        }

        public void setUpdatedByName(String updatedByName) {
            UpdatedByName = updatedByName;
        }

        public String getUpdatedDatetime() {
            return UpdatedDatetime;
        }

        public void setUpdatedDatetime(String updatedDatetime) {
            UpdatedDatetime = updatedDatetime;
        }

        public String getBranchName() {
            return BranchName;
        }

        public void setBranchName(String branchName) {
            BranchName = branchName;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String departmentName) {
            DepartmentName = departmentName;
        }

        public String getOfficialEmail() {
            return OfficialEmail;
        }

        public void setOfficialEmail(String officialEmail) {
            OfficialEmail = officialEmail;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        /**
         * Same naming pattern as isDeleted: IsFullDay is read through isFullDay and written
         * through setFullDay.
         */
        public boolean isFullDay() {
            return IsFullDay;
        }

        public void setFullDay(boolean fullDay) {
            IsFullDay = fullDay;
        }

        public String getReportingManagerEmail() {
            return ReportingManagerEmail;
        }

        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }
    }
    /**
     * Has the same fields, constructor and accessors as AcceptedRqOD but is a separate type, so a
     * RejectedRqOD cannot be placed in acceptedReqOd or pendingReqOd. Moving a record between
     * lists means building a new object with every field copied through the constructor.
     */
    public static class RejectedRqOD{
        public int EssOutdoorAttendanceReqId;
        public int EmployeeId;
        public int EmployeeCode;
        public String EmployeeName;
        public int DeviceAutoId;
        public String DeviceName;
        public String FromDate;
        public String UptoDate;
        public String InTime;
        public String OutTime;
        public int ApprovedById;
        public String ApprovedByName;
        /**
         * Remarks and AuthorizePersonRemark are two independent strings; either may be null, and
         * neither is checked here.
         */
        public String Remarks;
        public int Status;
        public String StatusName;
        public String SaveStatusMsg;
        public String SaveStatus;
        public boolean IsDeleted;
        public int CreatedById;
        public String CreatedByName;
        public String CreatedDatetime;
        public int UpdatedById;
        public String UpdatedByName;
        public String UpdatedDatetime;
        public String BranchName;
        public String DepartmentName;
        public String OfficialEmail;
        public String AuthorizePersonRemark;
        public boolean IsFullDay;
        public String ReportingManagerEmail;

        /**
         * Parameter order matches AcceptedRqOD's constructor exactly, so the same thirty-argument
         * list builds either type; a positional mix-up here has the same silent effect.
         */
        public RejectedRqOD(int essOutdoorAttendanceReqId, int employeeId, int employeeCode, String employeeName, int deviceAutoId, String deviceName, String fromDate, String uptoDate, String inTime, String outTime, int approvedById, String approvedByName, String remarks, int status, String statusName, String saveStatusMsg, String saveStatus, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int updatedById, String updatedByName, String updatedDatetime, String branchName, String departmentName, String officialEmail, String authorizePersonRemark, boolean isFullDay, String reportingManagerEmail) {
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
            EmployeeId = employeeId;
            EmployeeCode = employeeCode;
            EmployeeName = employeeName;
            DeviceAutoId = deviceAutoId;
            DeviceName = deviceName;
            FromDate = fromDate;
            UptoDate = uptoDate;
            InTime = inTime;
            OutTime = outTime;
            ApprovedById = approvedById;
            ApprovedByName = approvedByName;
            Remarks = remarks;
            Status = status;
            StatusName = statusName;
            SaveStatusMsg = saveStatusMsg;
            SaveStatus = saveStatus;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            CreatedByName = createdByName;
            CreatedDatetime = createdDatetime;
            UpdatedById = updatedById;
            UpdatedByName = updatedByName;
            UpdatedDatetime = updatedDatetime;
            BranchName = branchName;
            DepartmentName = departmentName;
            OfficialEmail = officialEmail;
            AuthorizePersonRemark = authorizePersonRemark;
            IsFullDay = isFullDay;
            ReportingManagerEmail = reportingManagerEmail;
        }

        public int getEssOutdoorAttendanceReqId() {
            return EssOutdoorAttendanceReqId;
        }

        public void setEssOutdoorAttendanceReqId(int essOutdoorAttendanceReqId) {
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
        }

        public int getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(int employeeId) {
            EmployeeId = employeeId;
        }

        public int getEmployeeCode() {
            return EmployeeCode;
        }

        public void setEmployeeCode(int employeeCode) {
            EmployeeCode = employeeCode;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String employeeName) {
            EmployeeName = employeeName;
        }

        public int getDeviceAutoId() {
            return DeviceAutoId;
        }

        public void setDeviceAutoId(int deviceAutoId) {
            DeviceAutoId = deviceAutoId;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getFromDate() {
            return FromDate;
        }

        public void setFromDate(String fromDate) {
            FromDate = fromDate;
        }

        public String getUptoDate() {
            return UptoDate;
        }

        public void setUptoDate(String uptoDate) {
            UptoDate = uptoDate;
        }

        public String getInTime() {
            return InTime;
        }

        public void setInTime(String inTime) {
            InTime = inTime;
        }

        public String getOutTime() {
            return OutTime;
        }

        public void setOutTime(String outTime) {
            OutTime = outTime;
        }

        public int getApprovedById() {
            return ApprovedById;
        }

        public void setApprovedById(int approvedById) {
            ApprovedById = approvedById;
        }

        public String getApprovedByName() {
            return ApprovedByName;
        }

        public void setApprovedByName(String approvedByName) {
            ApprovedByName = approvedByName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        /**
         * Status is copied in unchanged, so a record in the rejected list may carry any code the
         * caller chose.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getSaveStatusMsg() {
            return SaveStatusMsg;
        }

        public void setSaveStatusMsg(String saveStatusMsg) {
            SaveStatusMsg = saveStatusMsg;
        }

        public String getSaveStatus() {
            return SaveStatus;
        }

        public void setSaveStatus(String saveStatus) {
            SaveStatus = saveStatus;
        }

        /**
         * Reads IsDeleted as it stands; the model keeps such records in its lists and does not
         * filter them out.
         */
        public boolean isDeleted() {
            return IsDeleted;
        }

        public void setDeleted(boolean deleted) {
            IsDeleted = deleted;
        }

        public int getCreatedById() {
            return CreatedById;
        }

        public void setCreatedById(int createdById) {
            CreatedById = createdById;
        }

        public String getCreatedByName() {
            return CreatedByName;
        }

        public void setCreatedByName(String createdByName) {
            CreatedByName = createdByName;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        public int getUpdatedById() {
            return UpdatedById;
        }

        public void setUpdatedById(int updatedById) {
            UpdatedById = updatedById;
        }

        public String getUpdatedByName() {
            return UpdatedByName;
        }

        public void setUpdatedByName(String updatedByName) {
            UpdatedByName = updatedByName;
        }

        public String getUpdatedDatetime() {
            return UpdatedDatetime;
        }

        public void setUpdatedDatetime(String updatedDatetime) {
            UpdatedDatetime = updatedDatetime;
        }

        public String getBranchName() {
            return BranchName;
        }

        public void setBranchName(String branchName) {
            BranchName = branchName;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String departmentName) {
            DepartmentName = departmentName;
        }

        public String getOfficialEmail() {
            return OfficialEmail;
        }

        public void setOfficialEmail(String officialEmail) {
            OfficialEmail = officialEmail;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public boolean isFullDay() {
            return IsFullDay;
        }

        public void setFullDay(boolean fullDay) {
            IsFullDay = fullDay;
        }

        public String getReportingManagerEmail() {
            return ReportingManagerEmail;
        }

        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }
    }
    /**
     * Record type for the pending list, with field names, order and accessors identical to the
     * other two record types. Like them it is static, so it can be constructed without an
     * enclosing RequestOdModel.
     */
    public static class PendinRqOD{
        public int EssOutdoorAttendanceReqId;
        public int EmployeeId;
        public int EmployeeCode;
        public String EmployeeName;
        public int DeviceAutoId;
        public String DeviceName;
        public String FromDate;
        public String UptoDate;
        public String InTime;
        public String OutTime;
        public int ApprovedById;
        public String ApprovedByName;
        public String Remarks;
        public int Status;
        public String StatusName;
        public String SaveStatusMsg;
        public String SaveStatus;
        public boolean IsDeleted;
        public int CreatedById;
        public String CreatedByName;
        public String CreatedDatetime;
        public int UpdatedById;
        public String UpdatedByName;
        public String UpdatedDatetime;
        public String BranchName;
        public String DepartmentName;
        public String OfficialEmail;
        public String AuthorizePersonRemark;
        public boolean IsFullDay;
        public String ReportingManagerEmail;

        /**
         * Same positional, unchecked constructor as the other two record types; a wrong argument
         * order goes unnoticed at compile time wherever neighbouring types match.
         */
        public PendinRqOD(int essOutdoorAttendanceReqId, int employeeId, int employeeCode, String employeeName, int deviceAutoId, String deviceName, String fromDate, String uptoDate, String inTime, String outTime, int approvedById, String approvedByName, String remarks, int status, String statusName, String saveStatusMsg, String saveStatus, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int updatedById, String updatedByName, String updatedDatetime, String branchName, String departmentName, String officialEmail, String authorizePersonRemark, boolean isFullDay, String reportingManagerEmail) {
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
            EmployeeId = employeeId;
            EmployeeCode = employeeCode;
            EmployeeName = employeeName;
            DeviceAutoId = deviceAutoId;
            DeviceName = deviceName;
            FromDate = fromDate;
            UptoDate = uptoDate;
            InTime = inTime;
            OutTime = outTime;
            ApprovedById = approvedById;
            ApprovedByName = approvedByName;
            Remarks = remarks;
            Status = status;
            StatusName = statusName;
            SaveStatusMsg = saveStatusMsg;
            SaveStatus = saveStatus;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            CreatedByName = createdByName;
            CreatedDatetime = createdDatetime;
            UpdatedById = updatedById;
            UpdatedByName = updatedByName;
            UpdatedDatetime = updatedDatetime;
            BranchName = branchName;
            DepartmentName = departmentName;
            OfficialEmail = officialEmail;
            AuthorizePersonRemark = authorizePersonRemark;
            IsFullDay = isFullDay;
            ReportingManagerEmail = reportingManagerEmail;
        }

        public int getEssOutdoorAttendanceReqId() {
            return EssOutdoorAttendanceReqId;
        }

        public void setEssOutdoorAttendanceReqId(int essOutdoorAttendanceReqId) {
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
        }

        public int getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(int employeeId) {
            EmployeeId = employeeId;
        }

        public int getEmployeeCode() {
            return EmployeeCode;
        }

        public void setEmployeeCode(int employeeCode) {
            EmployeeCode = employeeCode;
        }

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String employeeName) {
            EmployeeName = employeeName;
        }

        public int getDeviceAutoId() {
            return DeviceAutoId;
        }

        public void setDeviceAutoId(int deviceAutoId) {
            DeviceAutoId = deviceAutoId;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getFromDate() {
            return FromDate;
        }

        public void setFromDate(String fromDate) {
            FromDate = fromDate;
        }

        public String getUptoDate() {
            return UptoDate;
        }

        public void setUptoDate(String uptoDate) {
            UptoDate = uptoDate;
        }

        public String getInTime() {
            return InTime;
        }

        public void setInTime(String inTime) {
            InTime = inTime;
        }

        public String getOutTime() {
            return OutTime;
        }

        public void setOutTime(String outTime) {
            OutTime = outTime;
        }

        public int getApprovedById() {
            return ApprovedById;
        }

        public void setApprovedById(int approvedById) {
            ApprovedById = approvedById;
        }

        public String getApprovedByName() {
            return ApprovedByName;
        }

        public void setApprovedByName(String approvedByName) {
            ApprovedByName = approvedByName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getSaveStatusMsg() {
            return SaveStatusMsg;
        }

        public void setSaveStatusMsg(String saveStatusMsg) {
            SaveStatusMsg = saveStatusMsg;
        }

        public String getSaveStatus() {
            return SaveStatus;
        }

        public void setSaveStatus(String saveStatus) {
            SaveStatus = saveStatus;
        }

        /**
         * As in the other record types, the flag is only stored; nothing here acts on a true
         * value.
         */
        public boolean isDeleted() {
            return IsDeleted;
        }

        public void setDeleted(boolean deleted) {
            IsDeleted = deleted;
        }

        public int getCreatedById() {
            return CreatedById;
        }

        public void setCreatedById(int createdById) {
            CreatedById = createdById;
        }

        public String getCreatedByName() {
            return CreatedByName;
        }

        public void setCreatedByName(String createdByName) {
            CreatedByName = createdByName;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        public int getUpdatedById() {
            return UpdatedById;
        }

        public void setUpdatedById(int updatedById) {
            UpdatedById = updatedById;
        }

        public String getUpdatedByName() {
            return UpdatedByName;
        }

        public void setUpdatedByName(String updatedByName) {
            UpdatedByName = updatedByName;
        }

        public String getUpdatedDatetime() {
            return UpdatedDatetime;
        }

        public void setUpdatedDatetime(String updatedDatetime) {
            UpdatedDatetime = updatedDatetime;
        }

        public String getBranchName() {
            return BranchName;
        }

        public void setBranchName(String branchName) {
            BranchName = branchName;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String departmentName) {
            DepartmentName = departmentName;
        }

        public String getOfficialEmail() {
            return OfficialEmail;
        }

        public void setOfficialEmail(String officialEmail) {
            OfficialEmail = officialEmail;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        /**
         * Reads IsFullDay unchanged; nothing in this class relates it to InTime or OutTime.
         */
        public boolean isFullDay() {
            return IsFullDay;
        }

        public void setFullDay(boolean fullDay) {
            IsFullDay = fullDay;
        }

        public String getReportingManagerEmail() {
            return ReportingManagerEmail;
        }

        /**
         * Last accessor of the pending record, a direct field write with no check, the same as
         * every other setter in the three nested types.
         */
        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }
    }
}
