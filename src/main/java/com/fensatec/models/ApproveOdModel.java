/*
 * Holds one screen's worth of request records sorted into three outcome lists: accepted, rejected
 * and pending. Each list holds its own nested record type. The three record types declare the same
 * 30 public fields, and each fills them from a 30-argument constructor. The lists start empty, and
 * the getters hand back the live list objects, so callers fill or read the model in place. Every
 * field is public and also has a getter and setter, so direct field access and bean-style access
 * read and write the same storage. Dates and times are kept as plain strings with no parsing or
 * checks.
 */
package com.fensatec.models;

import java.util.ArrayList;

/**
 * The container does not move records between lists and does not check them. A record sits in a
 * list only because its type matches that list. The Status value inside a record is never compared
 * against the list that holds it.
 */
public class ApproveOdModel {
    /**
     * The field is public, so code can reassign it directly and skip the setter. Whatever is
     * assigned, including null, is what getAcceptedReqOd later returns.
     */
    public ArrayList<AcceptedRqOD> acceptedReqOd;
    /**
     * This list is only typed to RejectedRqOD. Nothing checks that its records have a rejected
     * Status.
     */
    public ArrayList<RejectedRqOD> rejectedReqOd;
    /**
     * Pending records use the nested type PendinRqOD, spelled as declared. The list accepts only
     * that type, not the other two record classes.
     */
    public ArrayList<PendinRqOD> pendingReqOd;

    /**
     * All three lists are created here, so a new model never returns null from its getters. That
     * holds until a setter or direct assignment replaces a list with null.
     */
    public ApproveOdModel(){
        acceptedReqOd = new ArrayList<>();
        rejectedReqOd = new ArrayList<>();
        pendingReqOd = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, not a copy. For example, getAcceptedReqOd().add(r) on a new
     * model makes the next getAcceptedReqOd().size() return 1.
     */
    public ArrayList<AcceptedRqOD> getAcceptedReqOd() {
        return acceptedReqOd;
    }

    /**
     * Stores the caller's list reference as is. If the caller later calls list.clear(),
     * getAcceptedReqOd().size() drops to 0 because both sides share one list. Passing null
     * replaces the empty list made by the constructor.
     */
    public void setAcceptedReqOd(ArrayList<AcceptedRqOD> acceptedReqOd) {
        this.acceptedReqOd = acceptedReqOd;
    }

    /**
     * Like the accepted getter, this hands out the live list, so removals through it change the
     * model.
     */
    public ArrayList<RejectedRqOD> getRejectedReqOd() {
        return rejectedReqOd;
    }

    /**
     * Replaces the whole rejected list and discards the previous one. Records added to the old
     * list before this call are not carried over.
     */
    public void setRejectedReqOd(ArrayList<RejectedRqOD> rejectedReqOd) {
        this.rejectedReqOd = rejectedReqOd;
    }

    /**
     * Returns the same pending list object on every call until a setter swaps it.
     */
    public ArrayList<PendinRqOD> getPendingReqOd() {
        return pendingReqOd;
    }

    /**
     * Stores the given reference without copying or null checks. After setPendingReqOd(null),
     * getPendingReqOd() returns null and any caller that iterates it would throw.
     */
    public void setPendingReqOd(ArrayList<PendinRqOD> pendingReqOd) {
        this.pendingReqOd = pendingReqOd;
    }

    /**
     * One pending request record. Its only constructor takes all 30 values, so there is no way to
     * create an empty instance and fill it through setters.
     */
    public static class PendinRqOD{
        /**
         * Numeric key of the request. It is set only through the constructor or its setter, and
         * this code does not check it for uniqueness across the lists.
         */
        public int EssOutdoorAttendanceReqId;
        public int EmployeeId;
        /**
         * The employee code is an int, held separately from EmployeeId. Nothing here ties the two
         * together.
         */
        public int EmployeeCode;
        public String EmployeeName;
        /**
         * The device id and DeviceName on the next line are stored independently. Changing one
         * does not update the other.
         */
        public int DeviceAutoId;
        public String DeviceName;
        /**
         * FromDate and UptoDate are free-form strings. This class does not check their format or
         * that UptoDate is not before FromDate.
         */
        public String FromDate;
        public String UptoDate;
        /**
         * InTime and OutTime are also plain strings with no ordering check. Any time arithmetic
         * has to parse them elsewhere.
         */
        public String InTime;
        public String OutTime;
        /**
         * The approver's id and name are separate fields. setApprovedById(5) leaves ApprovedByName
         * as it was, so the two can disagree.
         */
        public int ApprovedById;
        public String ApprovedByName;
        public String Remarks;
        /**
         * The numeric Status and the text StatusName are not linked. For example, setStatus(2)
         * leaves getStatusName() returning whatever text was stored before.
         */
        public int Status;
        public String StatusName;
        /**
         * SaveStatusMsg and SaveStatus are both strings set only from outside. This class never
         * writes them itself.
         */
        public String  SaveStatusMsg;
        public String SaveStatus;
        /**
         * Soft-delete flag. It is a primitive boolean, so it is never null; it takes whatever the
         * constructor was given.
         */
        public boolean IsDeleted;
        public int CreatedById;
        public String CreatedByName;
        /**
         * Creation and update timestamps are stored as unparsed strings, as with the date fields.
         */
        public String  CreatedDatetime;
        public int UpdatedById;
        public String UpdatedByName;
        public String UpdatedDatetime;
        public String BranchName;
        public String DepartmentName;
        public String OfficialEmail;
        public String AuthorizePersonRemark;
        /**
         * Primitive flag taken from the constructor. This class does not change InTime or OutTime
         * based on it.
         */
        public boolean IsFullDay;
        public String ReportingManagerEmail;

        /**
         * Arguments are assigned strictly by position, and many neighbours share a type. In slots
         * 7 to 10, fromDate, uptoDate, inTime and outTime are all String. Passing outTime before
         * inTime therefore compiles but stores each value in the other field. The same risk
         * applies to the int ids in slots 1, 2, 3 and 5.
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

        /**
         * Plain accessor for the public field. Reading EssOutdoorAttendanceReqId directly gives
         * the same value.
         */
        public int getEssOutdoorAttendanceReqId() {
            return EssOutdoorAttendanceReqId;
        }

        /**
         * Overwrites the key without any check. A record already placed in a list keeps its
         * position while its key changes.
         */
        public void setEssOutdoorAttendanceReqId(int essOutdoorAttendanceReqId) {
            EssOutdoorAttendanceReqId = essOutdoorAttendanceReqId;
        }

        public int getEmployeeId() {
            return EmployeeId;
        }

        public void setEmployeeId(int employeeId) {
            EmployeeId = employeeId;
        }

        /**
         * Returns the stored int. The field is a primitive, so it is never null.
         */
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

        /**
         * Returns the raw date text exactly as supplied. Callers must parse it themselves.
         */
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

        /**
         * Returns the stored in-time string unchanged, possibly null.
         */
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
         * Returns the numeric status only. The text form is read separately through getStatusName.
         */
        public int getStatus() {
            return Status;
        }

        /**
         * Changes only the number. Callers who also show StatusName must update it themselves to
         * keep the two consistent.
         */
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
         * Under JavaBeans naming, this getter and setDeleted expose a property called "deleted",
         * while the public field is named IsDeleted.
         */
        public boolean isDeleted() {
            return IsDeleted;
        }

        /**
         * Writes the public IsDeleted field that the getter above reads.
         */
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

        /**
         * Returns the approver-side remark. It is separate from the Remarks field read by
         * getRemarks.
         */
        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        /**
         * The bean property for this pair is "fullDay" while the field is IsFullDay. Field-based
         * and getter-based access therefore see different names for one value.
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
         * Stores the address text as given. This class does not validate its format.
         */
        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }
    }

    /**
     * Rejected request record with the same 30 fields and constructor as the pending type. There
     * is no shared supertype, so moving a record into this type means passing all 30 values from
     * the other object to this constructor.
     */
    public static class RejectedRqOD{
        public int EssOutdoorAttendanceReqId;
        public int EmployeeId;
        public int EmployeeCode;
        public String EmployeeName;
        public int DeviceAutoId;
        public String DeviceName;
        /**
         * Same string date pair as in the pending type, with no ordering or format check.
         */
        public String FromDate;
        public String UptoDate;
        public String InTime;
        public String OutTime;
        public int ApprovedById;
        public String ApprovedByName;
        public String Remarks;
        /**
         * Status here is just an int. Holding this type does not force it to any particular value.
         */
        public int Status;
        public String StatusName;
        public String  SaveStatusMsg;
        public String SaveStatus;
        public boolean IsDeleted;
        public int CreatedById;
        public String CreatedByName;
        public String  CreatedDatetime;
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
         * Same positional 30-argument order as the pending constructor. A conversion that copies
         * fields across must keep the two String-heavy runs, slots 7 to 10 and 24 to 28, in the
         * same order.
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

        /**
         * Accessor equivalent to reading the public key field directly.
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

        /**
         * Returns the start date text without interpreting it.
         */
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
         * The rejected list's type does not limit this number. Any int set earlier is returned.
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
         * Bean property name "deleted" again differs from the IsDeleted field name.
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

        /**
         * Returns the approver's remark as stored, with no null replacement.
         */
        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        /**
         * Returns the primitive full-day flag, false if the constructor was given false.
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
         * Last mutator of the rejected record. Like the rest, it writes straight to the public
         * field.
         */
        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }
    }

    /**
     * Accepted request record, identical in fields and accessors to the other two. Instances are
     * separate objects, so setting a field on one never affects a record of another type built
     * from the same values.
     */
    public static class AcceptedRqOD{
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
        /**
         * ApprovedById and ApprovedByName are held independently here as well. Neither is required
         * to be set for a record in the accepted list.
         */
        public int ApprovedById;
        public String ApprovedByName;
        public String Remarks;
        public int Status;
        public String StatusName;
        public String  SaveStatusMsg;
        public String SaveStatus;
        public boolean IsDeleted;
        public int CreatedById;
        public String CreatedByName;
        public String  CreatedDatetime;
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
         * Positional constructor matching the other two. Only the order of arguments decides which
         * field receives each value, since the assignments do no checking.
         */
        public AcceptedRqOD(int essOutdoorAttendanceReqId, int employeeId, int employeeCode, String employeeName, int deviceAutoId, String deviceName, String fromDate, String uptoDate, String inTime, String outTime, int approvedById, String approvedByName, String remarks, int status, String statusName, String saveStatusMsg, String saveStatus, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int updatedById, String updatedByName, String updatedDatetime, String branchName, String departmentName, String officialEmail, String authorizePersonRemark, boolean isFullDay, String reportingManagerEmail) {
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
         * Returns the request key stored at construction or by the setter below.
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

        /**
         * Numeric status of an accepted record. Its meaning is not checked against the list it
         * sits in.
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
         * Reads IsDeleted. A record flagged deleted still stays in whichever list holds it,
         * because the container never filters.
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
         * Full-day flag accessor. The bean property name is "fullDay".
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
         * Final setter of the accepted record. It stores the reference as given, and null is
         * allowed.
         */
        public void setReportingManagerEmail(String reportingManagerEmail) {
            ReportingManagerEmail = reportingManagerEmail;
        }
    }
}
