/*
 * Holds two strings, a leave number and a leave type, both null until set; the number is stored as
 * text, so no numeric checks apply.
 */
package com.fensatec.models;

public class LeavRequestModel {

    String _leaveNumber;
    String _leaveType;

    public String get_leaveNumber() {
        return _leaveNumber;
    }

    public void set_leaveNumber(String _leaveNumber) {
        this._leaveNumber = _leaveNumber;
    }

    public String get_leaveType() {
        return _leaveType;
    }

    public void set_leaveType(String _leaveType) {
        this._leaveType = _leaveType;
    }
}
