/*
 * Holds one leave record as plain data: the request and employee ids, the leave type and name, a
 * date range kept as unparsed strings, half-day and short-leave flags, balance figures, remarks
 * and lists of related records. Each value enters through the full constructor or a setter and
 * leaves through a getter; nothing is computed, checked or converted. The four list fields start
 * empty, so a model built with the no-argument constructor returns empty lists rather than null
 * until something replaces them. Lists are kept by reference, so caller and model share the same
 * list object.
 */
package com.fensatec.models;

import java.util.ArrayList;

public class ApplyLeaveModel {
    /**
     * Fields without a modifier are package-private, so other classes in com.fensatec.models can
     * read and write them directly and bypass the setters.
     */
    String AuthorizePersonRemark;
    /**
     * Availed, LeaveBalance, PendingApproval and TotalLeave are stored independently; no code here
     * enforces any relation between them, such as a balance equal to the total minus what was
     * availed.
     */
    double Availed;
    boolean CanCancelbyUser;
    int CreatedById;
    int EmployeeId;
    String FromDate;
    /**
     * Stored as a raw int with no range check, and nothing ties it to IsHalfDay, so it can hold a
     * value while IsHalfDay is false.
     */
    int HalfDayType;
    boolean IsHalfDay;
    boolean IsshortLeave;
    double LeaveBalance;
    /**
     * Starts as an empty list so getLeaveData never returns null for a default-built model; the
     * full constructor and setLeaveData can still store null here.
     */
    ArrayList<ApplyleaveXmlData.Data> LeaveData=new ArrayList<>();
    String LeaveName;
    int LeaveRequestId;
    int LeaveTypeId;
    double PendingApproval;
    String Remarks;
    String Result;
    int RowNum;
    String ShortLeaveStartTime;
    String ShortName;
    boolean Status;
    double TotalLeave;
    String UptoDate;
    boolean IsCompOff;
    /**
     * Unlike the other fields, these three lists are public, so code in any package can replace or
     * edit them without going through the setters.
     */
    public ArrayList<ApplyleaveXmlData.PendingApplyLeave> pendingApplyLeaves=new ArrayList<>();
    public ArrayList<ApplyleaveXmlData.AcceptedApplyLeave>acceptedApplyLeaves=new ArrayList<>();
    public ArrayList<ApplyleaveXmlData.RejectedApplyLeave>rejectedApplyLeaves=new ArrayList<>();
    ArrayList<CompoffData>compoffData=new ArrayList<>();

    /**
     * Static nested class, so an instance needs no enclosing ApplyLeaveModel; it carries three
     * date strings for one comp-off entry, kept as given with no parsing or ordering check between
     * them.
     */
    public static class CompoffData{
        /**
         * This is the only constructor, so there is no no-argument way to build an instance; the
         * public fields and setters still let every value change after construction.
         */
        public CompoffData(String compOffDate, String givenDate, String expiredOn) {
            CompOffDate = compOffDate;
            GivenDate = givenDate;
            ExpiredOn = expiredOn;
        }

        public String CompOffDate;
        public String GivenDate;
        public String ExpiredOn;

        public String getCompOffDate() {
            return CompOffDate;
        }

        public void setCompOffDate(String compOffDate) {
            CompOffDate = compOffDate;
        }

        public String getGivenDate() {
            return GivenDate;
        }

        public void setGivenDate(String givenDate) {
            GivenDate = givenDate;
        }

        public String getExpiredOn() {
            return ExpiredOn;
        }

        public void setExpiredOn(String expiredOn) {
            ExpiredOn = expiredOn;
        }
    }

    /**
     * Leaves each scalar field at its Java default (null, 0, 0.0 or false) and the four lists
     * empty, so callers fill the model through setters.
     */
    public ApplyLeaveModel(){

    }


    /**
     * Assigns each argument straight to its field in parameter order without validation; the list
     * arguments are stored by reference, not copied, so later changes by the caller appear in this
     * model, and passing null for a list replaces its empty default with null.
     */
    public ApplyLeaveModel(String authorizePersonRemark, double availed, boolean canCancelbyUser, int createdById, int employeeId, String fromDate, int halfDayType, boolean isHalfDay, boolean isshortLeave, double leaveBalance, ArrayList<ApplyleaveXmlData.Data> leaveData, String leaveName, int leaveRequestId, int leaveTypeId, double pendingApproval, String remarks, String result, int rowNum, String shortLeaveStartTime, String shortName, boolean status, double totalLeave, String uptoDate, boolean isCompOff, ArrayList<ApplyleaveXmlData.PendingApplyLeave> pendingApplyLeaves, ArrayList<ApplyleaveXmlData.AcceptedApplyLeave> acceptedApplyLeaves, ArrayList<ApplyleaveXmlData.RejectedApplyLeave> rejectedApplyLeaves, ArrayList<CompoffData> compoffData) {
        AuthorizePersonRemark = authorizePersonRemark;
        Availed = availed;
        CanCancelbyUser = canCancelbyUser;
        CreatedById = createdById;
        EmployeeId = employeeId;
        FromDate = fromDate;
        HalfDayType = halfDayType;
        IsHalfDay = isHalfDay;
        IsshortLeave = isshortLeave;
        LeaveBalance = leaveBalance;
        LeaveData = leaveData;
        LeaveName = leaveName;
        LeaveRequestId = leaveRequestId;
        LeaveTypeId = leaveTypeId;
        PendingApproval = pendingApproval;
        Remarks = remarks;
        Result = result;
        RowNum = rowNum;
        ShortLeaveStartTime = shortLeaveStartTime;
        ShortName = shortName;
        Status = status;
        TotalLeave = totalLeave;
        UptoDate = uptoDate;
        IsCompOff = isCompOff;
        this.pendingApplyLeaves = pendingApplyLeaves;
        this.acceptedApplyLeaves = acceptedApplyLeaves;
        this.rejectedApplyLeaves = rejectedApplyLeaves;
        this.compoffData = compoffData;
    }

    public String getAuthorizePersonRemark() {
        return AuthorizePersonRemark;
    }

    public void setAuthorizePersonRemark(String authorizePersonRemark) {
        AuthorizePersonRemark = authorizePersonRemark;
    }

    public double getAvailed() {
        return Availed;
    }

    public void setAvailed(double availed) {
        Availed = availed;
    }

    public boolean isCanCancelbyUser() {
        return CanCancelbyUser;
    }

    public void setCanCancelbyUser(boolean canCancelbyUser) {
        CanCancelbyUser = canCancelbyUser;
    }

    public int getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(int createdById) {
        CreatedById = createdById;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(int employeeId) {
        EmployeeId = employeeId;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public int getHalfDayType() {
        return HalfDayType;
    }

    public void setHalfDayType(int halfDayType) {
        HalfDayType = halfDayType;
    }

    /**
     * The accessor names drop the Is prefix, so bean-style tools see this property as halfDay;
     * likewise isCompOff and setCompOff below expose compOff, and isIsshortLeave exposes
     * isshortLeave.
     */
    public boolean isHalfDay() {
        return IsHalfDay;
    }

    public void setHalfDay(boolean halfDay) {
        IsHalfDay = halfDay;
    }

    public boolean isIsshortLeave() {
        return IsshortLeave;
    }

    public void setIsshortLeave(boolean isshortLeave) {
        IsshortLeave = isshortLeave;
    }

    public double getLeaveBalance() {
        return LeaveBalance;
    }

    public void setLeaveBalance(double leaveBalance) {
        LeaveBalance = leaveBalance;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * model.
     */
    public ArrayList<ApplyleaveXmlData.Data> getLeaveData() {
        return LeaveData;
    }

    public void setLeaveData(ArrayList<ApplyleaveXmlData.Data> leaveData) {
        LeaveData = leaveData;
    }

    public String getLeaveName() {
        return LeaveName;
    }

    public void setLeaveName(String leaveName) {
        LeaveName = leaveName;
    }

    public int getLeaveRequestId() {
        return LeaveRequestId;
    }

    public void setLeaveRequestId(int leaveRequestId) {
        LeaveRequestId = leaveRequestId;
    }

    public int getLeaveTypeId() {
        return LeaveTypeId;
    }

    public void setLeaveTypeId(int leaveTypeId) {
        LeaveTypeId = leaveTypeId;
    }

    public double getPendingApproval() {
        return PendingApproval;
    }

    public void setPendingApproval(double pendingApproval) {
        PendingApproval = pendingApproval;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getRowNum() {
        return RowNum;
    }

    public void setRowNum(int rowNum) {
        RowNum = rowNum;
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

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public double getTotalLeave() {
        return TotalLeave;
    }

    public void setTotalLeave(double totalLeave) {
        TotalLeave = totalLeave;
    }

    public String getUptoDate() {
        return UptoDate;
    }

    public void setUptoDate(String uptoDate) {
        UptoDate = uptoDate;
    }

    public boolean isCompOff() {
        return IsCompOff;
    }

    public void setCompOff(boolean compOff) {
        IsCompOff = compOff;
    }

    /**
     * Like getLeaveData, these list getters hand out the stored list, so edits through them are
     * shared.
     */
    public ArrayList<ApplyleaveXmlData.PendingApplyLeave> getPendingApplyLeaves() {
        return pendingApplyLeaves;
    }

    public void setPendingApplyLeaves(ArrayList<ApplyleaveXmlData.PendingApplyLeave> pendingApplyLeaves) {
        this.pendingApplyLeaves = pendingApplyLeaves;
    }

    public ArrayList<ApplyleaveXmlData.AcceptedApplyLeave> getAcceptedApplyLeaves() {
        return acceptedApplyLeaves;
    }

    public void setAcceptedApplyLeaves(ArrayList<ApplyleaveXmlData.AcceptedApplyLeave> acceptedApplyLeaves) {
        this.acceptedApplyLeaves = acceptedApplyLeaves;
    }

    public ArrayList<ApplyleaveXmlData.RejectedApplyLeave> getRejectedApplyLeaves() {
        return rejectedApplyLeaves;
    }

    public void setRejectedApplyLeaves(ArrayList<ApplyleaveXmlData.RejectedApplyLeave> rejectedApplyLeaves) {
        this.rejectedApplyLeaves = rejectedApplyLeaves;
    }

    public ArrayList<CompoffData> getCompoffData() {
        return compoffData;
    }

    /**
     * Replaces the reference outright; the previous list is neither merged nor cleared, and null
     * is accepted.
     */
    public void setCompoffData(ArrayList<CompoffData> compoffData) {
        this.compoffData = compoffData;
    }
}
