/*
 * Wraps a list of ApplyLeaveModel records that starts empty and is shared by reference through its
 * getter and setter.
 */
package com.fensatec.models;

import java.util.ArrayList;

public class ApplyLeaveModelMain {

    ArrayList<ApplyLeaveModel> applyLeaveModels=new ArrayList<>();

    public ArrayList<ApplyLeaveModel> getApplyLeaveModels() {
        return applyLeaveModels;
    }

    public void setApplyLeaveModels(ArrayList<ApplyLeaveModel> applyLeaveModels) {
        this.applyLeaveModels = applyLeaveModels;
    }

    @Override
    public String toString() {
        // ApplyLeaveModel defines no toString, so each element prints as its class name and hash
        // code.
        return "ApplyLeaveModelMain{" +
                "applyLeaveModels=" + applyLeaveModels +
                '}';
    }
}
