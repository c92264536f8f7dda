/*
 * Holds three lists of geofence request records, grouped as accepted, rejected and pending, each
 * list typed to its own nested class. Each nested class carries the same nineteen public fields
 * and has one all-argument constructor, so a record is built in a single call with every value in
 * a fixed positional order. The outer lists start empty. They can be read and changed in place
 * through the getters, or swapped out whole through the setters. No code here moves records
 * between lists or checks that a record's status fields agree with the list it sits in.
 */
package com.fensatec.models;

import java.util.ArrayList;

/**
 * Declares no constructor, so Java supplies a no-argument one and every new instance begins with
 * three empty, non-null lists.
 */
public class GeofenceModel {

    /**
     * Initialised inline so a fresh model never returns null from its getter; the field is also
     * public, so callers can replace or clear it without going through the setter.
     */
    public ArrayList<AcceptedRqOD> acceptedReqOd = new ArrayList<>();
    /**
     * Typed to RejectedRqOD, a class distinct from AcceptedRqOD despite identical fields, so an
     * accepted record cannot be added here without rebuilding it through the other constructor.
     */
    public ArrayList<RejectedRqOD> rejectedReqOd = new ArrayList<>();
    /**
     * Pending records use the PendinRqOD class; as with the other two lists, the element type
     * alone decides which list a record may join.
     */
    public ArrayList<PendinRqOD> pendingReqOd = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so adding or removing through the result changes
     * this model directly.
     */
    public ArrayList<AcceptedRqOD> getAcceptedReqOd() {
        return acceptedReqOd;
    }

    /**
     * Stores the given reference as is: later changes the caller makes to that list show up here,
     * and passing null makes the getter return null until a list is set again.
     */
    public void setAcceptedReqOd(ArrayList<AcceptedRqOD> acceptedReqOd) {
        this.acceptedReqOd = acceptedReqOd;
    }

    /**
     * Same live-reference behaviour as the accepted getter.
     */
    public ArrayList<RejectedRqOD> getRejectedReqOd() {
        return rejectedReqOd;
    }

    /**
     * Replaces the whole rejected list; the previous list is dropped from the model, but any other
     * holder of it keeps its contents.
     */
    public void setRejectedReqOd(ArrayList<RejectedRqOD> rejectedReqOd) {
        this.rejectedReqOd = rejectedReqOd;
    }

    /**
     * Returns the live pending list, so code that sorts or filters it in place reorders the
     * model's own data.
     */
    public ArrayList<PendinRqOD> getPendingReqOd() {
        return pendingReqOd;
    }

    /**
     * Null is accepted here with no check, so code iterating getPendingReqOd() must allow for it
     * once this setter has been used.
     */
    public void setPendingReqOd(ArrayList<PendinRqOD> pendingReqOd) {
        this.pendingReqOd = pendingReqOd;
    }

    /**
     * Accepted request record. Its fields are public and mirrored by plain getters and setters, so
     * either path reads and writes the same value.
     */
    public static class AcceptedRqOD{
        public int GeofenceId ;
        public int State ;
        public int City ;
        public String StateName ;
        public String CityName ;
        /**
         * LocationName and Address are free text with no length, format or null check anywhere in
         * the class.
         */
        public String LocationName ;
        public String Address ;
        /**
         * Coordinates are kept as text and never parsed here, so any string, including an empty or
         * non-numeric one, is stored unchanged; conversion to a number is left to whoever reads
         * them.
         */
        public String Latitude ;
        public String Longitude ;
        /**
         * Its accessors drop the prefix and are named isDeleted and setDeleted, so searching for
         * getIsDeleted or setIsDeleted finds nothing.
         */
        public boolean IsDeleted ;
        public int CreatedById ;
        public String CreatedByName ;
        /**
         * The creation time is a plain string; no parsing or time zone handling happens in this
         * class.
         */
        public String CreatedDatetime ;
        /**
         * Stored per record and not derived from the list sizes in GeofenceModel, so it can differ
         * from how many records a list actually holds.
         */
        public int TotalCount ;
        /**
         * Both a numeric status and its display name are kept; the class does not keep them
         * consistent with each other or with the list holding the record.
         */
        public int RequestStatus ;
        public String RequestStatusName ;
        public String Remark;
        /**
         * A boolean kept apart from RequestStatus; it is read through isStatus.
         */
        public boolean Status ;
        public String Result ;

        public int getGeofenceId() {
            return GeofenceId;
        }

        public void setGeofenceId(int geofenceId) {
            GeofenceId = geofenceId;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public int getCity() {
            return City;
        }

        public void setCity(int city) {
            City = city;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getLocationName() {
            return LocationName;
        }

        public void setLocationName(String locationName) {
            LocationName = locationName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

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

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public int getRequestStatus() {
            return RequestStatus;
        }

        public void setRequestStatus(int requestStatus) {
            RequestStatus = requestStatus;
        }

        public String getRequestStatusName() {
            return RequestStatusName;
        }

        public void setRequestStatusName(String requestStatusName) {
            RequestStatusName = requestStatusName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        /**
         * Boolean getter uses the is prefix, giving isStatus rather than getStatus.
         */
        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }

        /**
         * The only constructor, so there is no no-argument way to create this record, and every
         * field must be supplied in this exact order. Neighbouring parameters share types, so
         * swapping them compiles silently. For example, new AcceptedRqOD(5, 2, 7, ...) sets
         * GeofenceId 5, State 2 and City 7, while passing 5, 7, 2 would set State to 7.
         */
        public AcceptedRqOD(int geofenceId, int state, int city, String stateName, String cityName, String locationName, String address, String latitude, String longitude, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int totalCount, int requestStatus, String requestStatusName, String remark, boolean status, String result) {
            // Each argument is copied straight into its field with no validation; null strings and
            // negative ids are stored as given.
            GeofenceId = geofenceId;
            State = state;
            City = city;
            StateName = stateName;
            CityName = cityName;
            LocationName = locationName;
            Address = address;
            Latitude = latitude;
            Longitude = longitude;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            CreatedByName = createdByName;
            CreatedDatetime = createdDatetime;
            TotalCount = totalCount;
            RequestStatus = requestStatus;
            RequestStatusName = requestStatusName;
            Remark = remark;
            Status = status;
            Result = result;
        }
    }

    /**
     * Rejected request record with the same fields, accessors and constructor signature as
     * AcceptedRqOD; here the constructor comes before the accessors, which changes nothing in
     * behaviour.
     */
    public static class RejectedRqOD{
        public int GeofenceId ;
        public int State ;
        public int City ;
        public String StateName ;
        public String CityName ;
        public String LocationName ;
        public String Address ;
        public String Latitude ;
        public String Longitude ;
        public boolean IsDeleted ;
        public int CreatedById ;
        public String CreatedByName ;
        public String CreatedDatetime ;
        public int TotalCount ;
        public int RequestStatus ;
        public String RequestStatusName ;
        public String Remark;
        public boolean Status ;
        public String Result ;

        /**
         * Parameter order matches AcceptedRqOD exactly, so code converting one record type into
         * another can pass the getters through in the same sequence.
         */
        public RejectedRqOD(int geofenceId, int state, int city, String stateName, String cityName, String locationName, String address, String latitude, String longitude, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int totalCount, int requestStatus, String requestStatusName, String remark, boolean status, String result) {
            GeofenceId = geofenceId;
            State = state;
            City = city;
            StateName = stateName;
            CityName = cityName;
            LocationName = locationName;
            Address = address;
            Latitude = latitude;
            Longitude = longitude;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            CreatedByName = createdByName;
            CreatedDatetime = createdDatetime;
            TotalCount = totalCount;
            RequestStatus = requestStatus;
            RequestStatusName = requestStatusName;
            Remark = remark;
            Status = status;
            Result = result;
        }

        public int getGeofenceId() {
            return GeofenceId;
        }

        public void setGeofenceId(int geofenceId) {
            GeofenceId = geofenceId;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public int getCity() {
            return City;
        }

        public void setCity(int city) {
            City = city;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getLocationName() {
            return LocationName;
        }

        public void setLocationName(String locationName) {
            LocationName = locationName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        /**
         * Reads the IsDeleted field; as in the other record classes, the accessor names omit the
         * Is prefix.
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

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public int getRequestStatus() {
            return RequestStatus;
        }

        public void setRequestStatus(int requestStatus) {
            RequestStatus = requestStatus;
        }

        public String getRequestStatusName() {
            return RequestStatusName;
        }

        public void setRequestStatusName(String requestStatusName) {
            RequestStatusName = requestStatusName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }
    }

    /**
     * Pending request record, a third copy of the same nineteen-field layout. A change to one
     * record class's fields has to be repeated in the other two to keep the three lists alike in
     * shape.
     */
    public static class PendinRqOD{
        public int GeofenceId ;
        public int State ;
        public int City ;
        public String StateName ;
        public String CityName ;
        public String LocationName ;
        public String Address ;
        public String Latitude ;
        public String Longitude ;
        public boolean IsDeleted ;
        public int CreatedById ;
        public String CreatedByName ;
        public String CreatedDatetime ;
        public int TotalCount ;
        public int RequestStatus ;
        public String RequestStatusName ;
        public String Remark;
        public boolean Status ;
        public String Result ;

        public int getGeofenceId() {
            return GeofenceId;
        }

        public void setGeofenceId(int geofenceId) {
            GeofenceId = geofenceId;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public int getCity() {
            return City;
        }

        public void setCity(int city) {
            City = city;
        }

        public String getStateName() {
            return StateName;
        }

        public void setStateName(String stateName) {
            StateName = stateName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getLocationName() {
            return LocationName;
        }

        public void setLocationName(String locationName) {
            LocationName = locationName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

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

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public int getRequestStatus() {
            return RequestStatus;
        }

        public void setRequestStatus(int requestStatus) {
            RequestStatus = requestStatus;
        }

        public String getRequestStatusName() {
            return RequestStatusName;
        }

        public void setRequestStatusName(String requestStatusName) {
            RequestStatusName = requestStatusName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean status) {
            Status = status;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }

        /**
         * All-argument constructor placed after the accessors. Like the other two, it is the only
         * way to build the record, and it assigns the fields one for one without checks.
         */
        public PendinRqOD(int geofenceId, int state, int city, String stateName, String cityName, String locationName, String address, String latitude, String longitude, boolean isDeleted, int createdById, String createdByName, String createdDatetime, int totalCount, int requestStatus, String requestStatusName, String remark, boolean status, String result) {
            GeofenceId = geofenceId;
            State = state;
            City = city;
            StateName = stateName;
            CityName = cityName;
            LocationName = locationName;
            Address = address;
            Latitude = latitude;
            Longitude = longitude;
            IsDeleted = isDeleted;
            CreatedById = createdById;
            CreatedByName = createdByName;
            CreatedDatetime = createdDatetime;
            TotalCount = totalCount;
            RequestStatus = requestStatus;
            RequestStatusName = requestStatusName;
            Remark = remark;
            Status = status;
            Result = result;
        }
    }
}
