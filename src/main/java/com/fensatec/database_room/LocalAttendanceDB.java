/*
 * Holds one attendance record as a Room entity that pairs an in event with an out event: device
 * id, in and out coordinates, in and out times with their server timestamps, and a geofence id for
 * each side. Every data field is a String, coordinates included, and each has a plain getter and
 * setter; LocalAttendanceDao_Impl reads and writes the fields directly.
 */
package com.fensatec.database_room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class LocalAttendanceDB {
    @PrimaryKey(autoGenerate = true)
    int id;
    public String employeeDeviceId;
    public String inLatLocal;
    public String outLatLocal;
    public String inLogniLocal;
    public String outLogniLocal;
    /**
     * LocalAttendanceDao.updateAddress matches rows on this value, so every row that shares it
     * receives the same out fields.
     */
    public String logDateLocal;
    public String serInDateTime;
    public String serOutDateTime;
    public String inTime;
    public String outTime;
    public String geofenceId;
    public String geofenceIdOut;

    /**
     * Takes every column except id, in the order the insert binds them from the second placeholder
     * onward; any argument may be null and is then stored as NULL.
     */
    public LocalAttendanceDB(String employeeDeviceId, String inLatLocal, String outLatLocal, String inLogniLocal, String outLogniLocal, String logDateLocal, String serInDateTime, String serOutDateTime,
                             String inTime, String outTime, String geofenceId, String geofenceIdOut) {
        this.employeeDeviceId = employeeDeviceId;
        this.inLatLocal = inLatLocal;
        this.outLatLocal = outLatLocal;
        this.inLogniLocal = inLogniLocal;
        this.outLogniLocal = outLogniLocal;
        this.logDateLocal = logDateLocal;
        this.serInDateTime = serInDateTime;
        this.serOutDateTime = serOutDateTime;
        this.inTime = inTime;
        this.outTime = outTime;
        this.geofenceId = geofenceId;
        this.geofenceIdOut = geofenceIdOut;
    }

    public String getGeofenceIdOut() {
        return geofenceIdOut;
    }

    public void setGeofenceIdOut(String geofenceIdOut) {
        this.geofenceIdOut = geofenceIdOut;
    }

    public String getEmployeeDeviceId() {
        return employeeDeviceId;
    }

    public void setEmployeeDeviceId(String employeeDeviceId) {
        this.employeeDeviceId = employeeDeviceId;
    }

    public String getInLatLocal() {
        return inLatLocal;
    }

    public void setInLatLocal(String inLatLocal) {
        this.inLatLocal = inLatLocal;
    }

    public String getOutLatLocal() {
        return outLatLocal;
    }

    public void setOutLatLocal(String outLatLocal) {
        this.outLatLocal = outLatLocal;
    }

    public String getInLogniLocal() {
        return inLogniLocal;
    }

    public void setInLogniLocal(String inLogniLocal) {
        this.inLogniLocal = inLogniLocal;
    }

    public String getOutLogniLocal() {
        return outLogniLocal;
    }

    public void setOutLogniLocal(String outLogniLocal) {
        this.outLogniLocal = outLogniLocal;
    }

    public String getLogDateLocal() {
        return logDateLocal;
    }

    public void setLogDateLocal(String logDateLocal) {
        this.logDateLocal = logDateLocal;
    }

    public String getSerInDateTime() {
        return serInDateTime;
    }

    public void setSerInDateTime(String serInDateTime) {
        this.serInDateTime = serInDateTime;
    }

    public String getSerOutDateTime() {
        return serOutDateTime;
    }

    public void setSerOutDateTime(String serOutDateTime) {
        this.serOutDateTime = serOutDateTime;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getGeofenceId() {
        return geofenceId;
    }

    public void setGeofenceId(String geofenceId) {
        this.geofenceId = geofenceId;
    }
}
