/*
 * Mutable holder filled through setters and read by the Team Connect list. It enforces no rules,
 * so names, ids and colorindex are stored exactly as set.
 */
package com.fensatec.models;

/**
 * A team member on the Team Connect list. userId opens the chat; colorindex (0 to 3) picks the
 * avatar tint.
 */
public class TeamConnectUserModel {
    String userName;
    String branchName;
    int empDeviceId;
    int userId;
    /**
     * An int left unset is 0, which is still inside the 0 to 3 tint range.
     */
    int colorindex;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getEmpDeviceId() {
        return empDeviceId;
    }

    public void setEmpDeviceId(int empDeviceId) {
        this.empDeviceId = empDeviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getColorindex() {
        return colorindex;
    }

    public void setColorindex(int colorindex) {
        this.colorindex = colorindex;
    }
}
