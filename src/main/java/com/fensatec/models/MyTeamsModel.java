/*
 * Plain holder for one row of the team list, filled through its setters and read through its
 * getters. userid has a setter but no getter, so it can be read back only through the
 * package-private field.
 */
package com.fensatec.models;

/**
 * A member of the reporting manager's team on the My Teams screen. colorindex (0 to 3) picks the
 * avatar tint.
 */
public class MyTeamsModel {
    int userid;
    String username;
    boolean isattendanceimage;
    int employeeDeviceId;
    /**
     * Nothing here checks the 0 to 3 range, so the caller must keep the value within it; an unset
     * value is 0.
     */
    int colorindex;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isIsattendanceimage() {
        return isattendanceimage;
    }

    public void setIsattendanceimage(boolean isattendanceimage) {
        this.isattendanceimage = isattendanceimage;
    }

    public int getEmployeeDeviceId() {
        return employeeDeviceId;
    }

    public void setEmployeeDeviceId(int employeeDeviceId) {
        this.employeeDeviceId = employeeDeviceId;
    }

    public int getColorindex() {
        return colorindex;
    }

    public void setColorindex(int colorindex) {
        this.colorindex = colorindex;
    }
}
