/*
 * Holds leave-request records as plain string fields, kept in separate lists for pending, accepted
 * and rejected requests, plus a fourth general list of Data entries. The outer object owns four
 * ArrayLists that start empty when it is created. Its getters hand back those same list objects,
 * and its setters swap in whatever list reference is passed, so reads and writes go straight
 * through with no copying or checking. Each of the four nested record classes carries the same
 * nineteen string fields and is filled through its constructor or its setters. Nothing here parses
 * values, validates them or moves records between lists; that is left to the code that builds and
 * reads these objects.
 */
package com.fensatec.models;

import java.util.ArrayList;

/**
 * Declares no constructor, so Java supplies the implicit no-argument one. Creating an instance
 * runs the four list initializers, so every list is empty but non-null until a setter replaces it.
 */
public class ApplyleaveXmlData {

    /**
     * Package-private, so code in com.fensatec.models can read and change this list directly as
     * well as through its accessor pair. It starts as an empty list, not null.
     */
    ArrayList<PendingApplyLeave> pendingApplyLeaves=new ArrayList<>();
    /**
     * Accepts only AcceptedApplyLeave entries. The generic type keeps the other nested classes out
     * at compile time, even though all four share the same field set and none extends another.
     */
    ArrayList<AcceptedApplyLeave> acceptedApplyLeaves=new ArrayList<>();
    /**
     * Third status list, independent of the other two. Nothing in this class checks for
     * duplicates, so the same LeaveRequestId can appear twice here or in more than one list.
     */
    ArrayList<RejectedApplyLeave> rejectedApplyLeaves=new ArrayList<>();

    /**
     * Returns the stored list itself, so adding or removing entries on the result changes this
     * object's contents. After setPendingApplyLeaves(null), it returns null.
     */
    public ArrayList<PendingApplyLeave> getPendingApplyLeaves() {
        return pendingApplyLeaves;
    }

    /**
     * Stores the reference as given, so the caller and this object then share one list and each
     * sees the other's later changes. Null is accepted and makes the matching getter return null.
     */
    public void setPendingApplyLeaves(ArrayList<PendingApplyLeave> pendingApplyLeaves) {
        this.pendingApplyLeaves = pendingApplyLeaves;
    }

    /**
     * Same live-reference behaviour as the pending getter. Changing the returned list while
     * another caller iterates it is subject to the usual ArrayList iterator rules.
     */
    public ArrayList<AcceptedApplyLeave> getAcceptedApplyLeaves() {
        return acceptedApplyLeaves;
    }

    /**
     * Replaces the accepted list reference without copying. Entries in the previous list are not
     * carried over.
     */
    public void setAcceptedApplyLeaves(ArrayList<AcceptedApplyLeave> acceptedApplyLeaves) {
        this.acceptedApplyLeaves = acceptedApplyLeaves;
    }

    /**
     * Returns the live rejected list, or null if null was last set.
     */
    public ArrayList<RejectedApplyLeave> getRejectedApplyLeaves() {
        return rejectedApplyLeaves;
    }

    /**
     * Swaps in the given list as-is; no entries are checked or converted.
     */
    public void setRejectedApplyLeaves(ArrayList<RejectedApplyLeave> rejectedApplyLeaves) {
        this.rejectedApplyLeaves = rejectedApplyLeaves;
    }


 /**
  * Fourth list, holding the general Data record. The field shares its name with the nested class;
  * Java allows this because type names and field names are looked up separately, so
  * ArrayList<Data> still means the class. It is package-private like the status lists and starts
  * empty.
  */
 ArrayList<Data> Data = new ArrayList<>();

    /**
     * General leave record with the same nineteen fields as the status classes, but it has two
     * constructors and a toString. Every value is a raw string, including the dates, ids and
     * flag-named fields such as IsHalfDay, so any parsing or comparison happens in the caller.
     */
    public static class Data {
        /**
         * The fields are public and also have accessors, so code may bypass the setters. Neither
         * path checks anything, so both leave the object in the same state.
         */
        public String LeaveRequestId;
        public String RespondedBy;
        public String FromDate;
        public String UptoDate;
        public String LeaveType;
        public String LeaveTypeId;
        public String ShortName;
        public String Remarks;
        public String AuthorizePersonRemark;
        public String CreatedDatetime;
        public String RespondedOn;
        public String Status;
        public String StatusName;
        /**
         * This flag is stored as text, so a test on it must match the exact string the producer
         * supplied. Null means the field was never set.
         */
        public String IsHalfDay;
        public String HalfDayType;
        public String HalfDayTypeId;
        public String CanCancelbyUser;
        /**
         * These two fields are declared last and are also the last two constructor parameters,
         * after canCancelbyUser.
         */
        public String ShortLeaveStartTime;
        public String IsshortLeave;

        public String getShortLeaveStartTime() {
            return ShortLeaveStartTime;
        }

        public void setShortLeaveStartTime(String shortLeaveStartTime) {
            ShortLeaveStartTime = shortLeaveStartTime;
        }

        public String getIsshortLeave() {
            return IsshortLeave;
        }

        public void setIsshortLeave(String isshortLeave) {
            IsshortLeave = isshortLeave;
        }

        /**
         * Copies all nineteen arguments straight into the fields in declaration order. Every
         * parameter is a String, so swapping two arguments at a call site still compiles. The
         * positional order must therefore be followed exactly: for example, the third argument
         * becomes FromDate and the fourth becomes UptoDate.
         */
        public Data(String leaveRequestId, String respondedBy, String fromDate, String uptoDate, String leaveType, String leaveTypeId, String shortName, String remarks, String authorizePersonRemark, String createdDatetime, String respondedOn, String status, String statusName, String isHalfDay, String halfDayType, String halfDayTypeId, String canCancelbyUser, String shortLeaveStartTime, String isshortLeave) {
            LeaveRequestId = leaveRequestId;
            RespondedBy = respondedBy;
            FromDate = fromDate;
            UptoDate = uptoDate;
            LeaveType = leaveType;
            LeaveTypeId = leaveTypeId;
            ShortName = shortName;
            Remarks = remarks;
            AuthorizePersonRemark = authorizePersonRemark;
            CreatedDatetime = createdDatetime;
            RespondedOn = respondedOn;
            Status = status;
            StatusName = statusName;
            IsHalfDay = isHalfDay;
            HalfDayType = halfDayType;
            HalfDayTypeId = halfDayTypeId;
            CanCancelbyUser = canCancelbyUser;
            ShortLeaveStartTime = shortLeaveStartTime;
            IsshortLeave = isshortLeave;
        }

        /**
         * Sets only FromDate; the other eighteen fields stay null, so reading them from such an
         * instance gives null. Because these two constructors are declared, Data has no
         * no-argument constructor.
         */
        public Data(String fromDate) {
            FromDate = fromDate;
        }

        public String getLeaveRequestId() {
            return LeaveRequestId;
        }

        public void setLeaveRequestId(String leaveRequestId) {
            LeaveRequestId = leaveRequestId;
        }

        public String getRespondedBy() {
            return RespondedBy;
        }

        public void setRespondedBy(String respondedBy) {
            RespondedBy = respondedBy;
        }

        /**
         * FromDate is the only field that both constructors assign, though it is still null if
         * null was passed.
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

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String leaveType) {
            LeaveType = leaveType;
        }

        public String getLeaveTypeId() {
            return LeaveTypeId;
        }

        public void setLeaveTypeId(String leaveTypeId) {
            LeaveTypeId = leaveTypeId;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        public String getRespondedOn() {
            return RespondedOn;
        }

        public void setRespondedOn(String respondedOn) {
            RespondedOn = respondedOn;
        }

        /**
         * Status and StatusName are separate strings with no link enforced between them, so
         * setting one leaves the other unchanged.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getIsHalfDay() {
            return IsHalfDay;
        }

        public void setIsHalfDay(String isHalfDay) {
            IsHalfDay = isHalfDay;
        }

        public String getHalfDayType() {
            return HalfDayType;
        }

        public void setHalfDayType(String halfDayType) {
            HalfDayType = halfDayType;
        }

        /**
         * HalfDayType and HalfDayTypeId are likewise independent strings, and neither is tied to
         * IsHalfDay by any check here.
         */
        public String getHalfDayTypeId() {
            return HalfDayTypeId;
        }

        public void setHalfDayTypeId(String halfDayTypeId) {
            HalfDayTypeId = halfDayTypeId;
        }

        public String getCanCancelbyUser() {
            return CanCancelbyUser;
        }

        public void setCanCancelbyUser(String canCancelbyUser) {
            CanCancelbyUser = canCancelbyUser;
        }

        /**
         * Builds a one-line text of the form Data{LeaveRequestId='...', RespondedBy='...', ...} by
         * string concatenation, wrapping each value in single quotes. A null field appears as
         * 'null', because Java concatenation renders null that way. Fields appear in the order
         * written here, so reordering them changes the text seen by anything that logs or compares
         * it.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "LeaveRequestId='" + LeaveRequestId + '\'' +
                    ", RespondedBy='" + RespondedBy + '\'' +
                    ", FromDate='" + FromDate + '\'' +
                    ", UptoDate='" + UptoDate + '\'' +
                    ", LeaveType='" + LeaveType + '\'' +
                    ", LeaveTypeId='" + LeaveTypeId + '\'' +
                    ", ShortName='" + ShortName + '\'' +
                    ", Remarks='" + Remarks + '\'' +
                    ", AuthorizePersonRemark='" + AuthorizePersonRemark + '\'' +
                    ", CreatedDatetime='" + CreatedDatetime + '\'' +
                    ", RespondedOn='" + RespondedOn + '\'' +
                    ", Status='" + Status + '\'' +
                    ", StatusName='" + StatusName + '\'' +
                    ", IsHalfDay='" + IsHalfDay + '\'' +
                    ", HalfDayType='" + HalfDayType + '\'' +
                    ", HalfDayTypeId='" + HalfDayTypeId + '\'' +
                    ", CanCancelbyUser='" + CanCancelbyUser + '\'' +
                    '}';
        }
    }
    /**
     * Record for the pending list. It matches Data field for field but has only the full
     * constructor and no toString, so printing one gives the default Object form of class name and
     * hash code.
     */
    public static class PendingApplyLeave {
        public String LeaveRequestId;
        public String RespondedBy;
        public String FromDate;
        public String UptoDate;
        public String LeaveType;
        public String LeaveTypeId;
        public String ShortName;
        public String Remarks;
        public String AuthorizePersonRemark;
        public String CreatedDatetime;
        public String RespondedOn;
        public String Status;
        public String StatusName;
        public String IsHalfDay;
        public String HalfDayType;
        public String HalfDayTypeId;
        public String CanCancelbyUser;
        public String ShortLeaveStartTime;
        public String IsshortLeave;

        /**
         * Uses the same nineteen-argument positional copy as Data's full constructor, so a Data
         * value can be turned into a PendingApplyLeave by passing its getters in the same order.
         * This is the only constructor, so every instance needs all nineteen arguments, though
         * each may be null.
         */
        public PendingApplyLeave(String leaveRequestId, String respondedBy, String fromDate, String uptoDate, String leaveType, String leaveTypeId, String shortName, String remarks, String authorizePersonRemark, String createdDatetime, String respondedOn, String status, String statusName, String isHalfDay, String halfDayType, String halfDayTypeId, String canCancelbyUser, String shortLeaveStartTime, String isshortLeave) {
            LeaveRequestId = leaveRequestId;
            RespondedBy = respondedBy;
            FromDate = fromDate;
            UptoDate = uptoDate;
            LeaveType = leaveType;
            LeaveTypeId = leaveTypeId;
            ShortName = shortName;
            Remarks = remarks;
            AuthorizePersonRemark = authorizePersonRemark;
            CreatedDatetime = createdDatetime;
            RespondedOn = respondedOn;
            Status = status;
            StatusName = statusName;
            IsHalfDay = isHalfDay;
            HalfDayType = halfDayType;
            HalfDayTypeId = halfDayTypeId;
            CanCancelbyUser = canCancelbyUser;
            ShortLeaveStartTime = shortLeaveStartTime;
            IsshortLeave = isshortLeave;
        }

        public String getShortLeaveStartTime() {
            return ShortLeaveStartTime;
        }

        public void setShortLeaveStartTime(String shortLeaveStartTime) {
            ShortLeaveStartTime = shortLeaveStartTime;
        }

        public String getIsshortLeave() {
            return IsshortLeave;
        }

        public void setIsshortLeave(String isshortLeave) {
            IsshortLeave = isshortLeave;
        }

        public String getLeaveRequestId() {
            return LeaveRequestId;
        }

        public void setLeaveRequestId(String leaveRequestId) {
            LeaveRequestId = leaveRequestId;
        }

        public String getRespondedBy() {
            return RespondedBy;
        }

        public void setRespondedBy(String respondedBy) {
            RespondedBy = respondedBy;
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

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String leaveType) {
            LeaveType = leaveType;
        }

        public String getLeaveTypeId() {
            return LeaveTypeId;
        }

        public void setLeaveTypeId(String leaveTypeId) {
            LeaveTypeId = leaveTypeId;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        public String getRespondedOn() {
            return RespondedOn;
        }

        public void setRespondedOn(String respondedOn) {
            RespondedOn = respondedOn;
        }

        /**
         * Holds whatever status text was passed in. A record is placed in the pending list by
         * being added to it, not by this field, and nothing compares the two.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getIsHalfDay() {
            return IsHalfDay;
        }

        public void setIsHalfDay(String isHalfDay) {
            IsHalfDay = isHalfDay;
        }

        public String getHalfDayType() {
            return HalfDayType;
        }

        public void setHalfDayType(String halfDayType) {
            HalfDayType = halfDayType;
        }

        public String getHalfDayTypeId() {
            return HalfDayTypeId;
        }

        public void setHalfDayTypeId(String halfDayTypeId) {
            HalfDayTypeId = halfDayTypeId;
        }

        public String getCanCancelbyUser() {
            return CanCancelbyUser;
        }

        public void setCanCancelbyUser(String canCancelbyUser) {
            CanCancelbyUser = canCancelbyUser;
        }
    }

    /**
     * Record for the accepted list, with the same fields and the same single nineteen-argument
     * constructor as the pending class. The classes are unrelated types, so moving a request
     * between lists means building a new object from the old one's values.
     */
    public static class AcceptedApplyLeave {
        public String LeaveRequestId;
        public String RespondedBy;
        public String FromDate;
        public String UptoDate;
        public String LeaveType;
        public String LeaveTypeId;
        public String ShortName;
        public String Remarks;
        public String AuthorizePersonRemark;
        public String CreatedDatetime;
        public String RespondedOn;
        public String Status;
        public String StatusName;
        public String IsHalfDay;
        public String HalfDayType;
        public String HalfDayTypeId;
        public String CanCancelbyUser;
        public String ShortLeaveStartTime;
        public String IsshortLeave;

        public String getShortLeaveStartTime() {
            return ShortLeaveStartTime;
        }

        public void setShortLeaveStartTime(String shortLeaveStartTime) {
            ShortLeaveStartTime = shortLeaveStartTime;
        }

        public String getIsshortLeave() {
            return IsshortLeave;
        }

        public void setIsshortLeave(String isshortLeave) {
            IsshortLeave = isshortLeave;
        }

        /**
         * Positional copy in the same order as the other record constructors. Keeping the four
         * parameter lists aligned lets one call pattern build any of them.
         */
        public AcceptedApplyLeave(String leaveRequestId, String respondedBy, String fromDate, String uptoDate, String leaveType, String leaveTypeId, String shortName, String remarks, String authorizePersonRemark, String createdDatetime, String respondedOn, String status, String statusName, String isHalfDay, String halfDayType, String halfDayTypeId, String canCancelbyUser, String shortLeaveStartTime, String isshortLeave) {
            LeaveRequestId = leaveRequestId;
            RespondedBy = respondedBy;
            FromDate = fromDate;
            UptoDate = uptoDate;
            LeaveType = leaveType;
            LeaveTypeId = leaveTypeId;
            ShortName = shortName;
            Remarks = remarks;
            AuthorizePersonRemark = authorizePersonRemark;
            CreatedDatetime = createdDatetime;
            RespondedOn = respondedOn;
            Status = status;
            StatusName = statusName;
            IsHalfDay = isHalfDay;
            HalfDayType = halfDayType;
            HalfDayTypeId = halfDayTypeId;
            CanCancelbyUser = canCancelbyUser;
            ShortLeaveStartTime = shortLeaveStartTime;
            IsshortLeave = isshortLeave;
        }

        public String getLeaveRequestId() {
            return LeaveRequestId;
        }

        public void setLeaveRequestId(String leaveRequestId) {
            LeaveRequestId = leaveRequestId;
        }

        public String getRespondedBy() {
            return RespondedBy;
        }

        public void setRespondedBy(String respondedBy) {
            RespondedBy = respondedBy;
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

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String leaveType) {
            LeaveType = leaveType;
        }

        public String getLeaveTypeId() {
            return LeaveTypeId;
        }

        public void setLeaveTypeId(String leaveTypeId) {
            LeaveTypeId = leaveTypeId;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        /**
         * AuthorizePersonRemark sits beside Remarks as a separate string. Nothing in this class
         * fills it in when a record is placed in the accepted list.
         */
        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        /**
         * RespondedOn and CreatedDatetime are both stored as unparsed text, so ordering records by
         * either one needs the caller to parse or compare the strings.
         */
        public String getRespondedOn() {
            return RespondedOn;
        }

        public void setRespondedOn(String respondedOn) {
            RespondedOn = respondedOn;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getIsHalfDay() {
            return IsHalfDay;
        }

        public void setIsHalfDay(String isHalfDay) {
            IsHalfDay = isHalfDay;
        }

        public String getHalfDayType() {
            return HalfDayType;
        }

        public void setHalfDayType(String halfDayType) {
            HalfDayType = halfDayType;
        }

        public String getHalfDayTypeId() {
            return HalfDayTypeId;
        }

        public void setHalfDayTypeId(String halfDayTypeId) {
            HalfDayTypeId = halfDayTypeId;
        }

        public String getCanCancelbyUser() {
            return CanCancelbyUser;
        }

        public void setCanCancelbyUser(String canCancelbyUser) {
            CanCancelbyUser = canCancelbyUser;
        }
    }

    /**
     * Record for the rejected list, again with the same nineteen fields, one full constructor and
     * no toString.
     */
    public static class RejectedApplyLeave {
        public String LeaveRequestId;
        public String RespondedBy;
        public String FromDate;
        public String UptoDate;
        public String LeaveType;
        public String LeaveTypeId;
        public String ShortName;
        public String Remarks;
        public String AuthorizePersonRemark;
        public String CreatedDatetime;
        public String RespondedOn;
        public String Status;
        public String StatusName;
        public String IsHalfDay;
        public String HalfDayType;
        public String HalfDayTypeId;
        public String CanCancelbyUser;
        public String ShortLeaveStartTime;
        public String IsshortLeave;

        public String getShortLeaveStartTime() {
            return ShortLeaveStartTime;
        }

        public void setShortLeaveStartTime(String shortLeaveStartTime) {
            ShortLeaveStartTime = shortLeaveStartTime;
        }

        public String getIsshortLeave() {
            return IsshortLeave;
        }

        public void setIsshortLeave(String isshortLeave) {
            IsshortLeave = isshortLeave;
        }

        /**
         * Assigns the nineteen arguments in the same positional order as the other three record
         * classes, so the same argument list builds any of them.
         */
        public RejectedApplyLeave(String leaveRequestId, String respondedBy, String fromDate, String uptoDate, String leaveType, String leaveTypeId, String shortName, String remarks, String authorizePersonRemark, String createdDatetime, String respondedOn, String status, String statusName, String isHalfDay, String halfDayType, String halfDayTypeId, String canCancelbyUser, String shortLeaveStartTime, String isshortLeave) {
            LeaveRequestId = leaveRequestId;
            RespondedBy = respondedBy;
            FromDate = fromDate;
            UptoDate = uptoDate;
            LeaveType = leaveType;
            LeaveTypeId = leaveTypeId;
            ShortName = shortName;
            Remarks = remarks;
            AuthorizePersonRemark = authorizePersonRemark;
            CreatedDatetime = createdDatetime;
            RespondedOn = respondedOn;
            Status = status;
            StatusName = statusName;
            IsHalfDay = isHalfDay;
            HalfDayType = halfDayType;
            HalfDayTypeId = halfDayTypeId;
            CanCancelbyUser = canCancelbyUser;
            ShortLeaveStartTime = shortLeaveStartTime;
            IsshortLeave = isshortLeave;
        }

        public String getLeaveRequestId() {
            return LeaveRequestId;
        }

        public void setLeaveRequestId(String leaveRequestId) {
            LeaveRequestId = leaveRequestId;
        }

        public String getRespondedBy() {
            return RespondedBy;
        }

        public void setRespondedBy(String respondedBy) {
            RespondedBy = respondedBy;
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

        public String getLeaveType() {
            return LeaveType;
        }

        public void setLeaveType(String leaveType) {
            LeaveType = leaveType;
        }

        public String getLeaveTypeId() {
            return LeaveTypeId;
        }

        public void setLeaveTypeId(String leaveTypeId) {
            LeaveTypeId = leaveTypeId;
        }

        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String shortName) {
            ShortName = shortName;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        public String getAuthorizePersonRemark() {
            return AuthorizePersonRemark;
        }

        public void setAuthorizePersonRemark(String authorizePersonRemark) {
            AuthorizePersonRemark = authorizePersonRemark;
        }

        public String getCreatedDatetime() {
            return CreatedDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            CreatedDatetime = createdDatetime;
        }

        public String getRespondedOn() {
            return RespondedOn;
        }

        public void setRespondedOn(String respondedOn) {
            RespondedOn = respondedOn;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getIsHalfDay() {
            return IsHalfDay;
        }

        public void setIsHalfDay(String isHalfDay) {
            IsHalfDay = isHalfDay;
        }

        public String getHalfDayType() {
            return HalfDayType;
        }

        public void setHalfDayType(String halfDayType) {
            HalfDayType = halfDayType;
        }

        public String getHalfDayTypeId() {
            return HalfDayTypeId;
        }

        public void setHalfDayTypeId(String halfDayTypeId) {
            HalfDayTypeId = halfDayTypeId;
        }

        /**
         * CanCancelbyUser is kept as text like the other flags. Any decision based on it is made
         * by the caller.
         */
        public String getCanCancelbyUser() {
            return CanCancelbyUser;
        }

        public void setCanCancelbyUser(String canCancelbyUser) {
            CanCancelbyUser = canCancelbyUser;
        }
    }

    /**
     * Returns the live Data list rather than a copy, so entries added to the result go into this
     * object. The method name follows the field name Data.
     */
    public ArrayList<Data> getData() {
        return Data;
    }

    /**
     * Replaces the list reference. The parameter is also named Data, so this.Data is needed to
     * reach the field, while the bare name inside the method means the parameter.
     */
    public void setData(ArrayList<Data> Data) {
        this.Data = Data;
    }
}
