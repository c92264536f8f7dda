/*
 * Plain holder filled through its setters with no validation; the strings default to null and
 * userId to 0 until set.
 */
package com.fensatec.ams.today_birthday;

/**
 * One of today's birthdays on the home screen: name, designation, photo URL and the user id the
 * wish is sent to.
 */
public class TodayBirthDayModel {
    String name;
    String designation;
    String imageurl;
    /**
     * Stays 0 if setUserId is never called, so a missing id is indistinguishable from an id of 0.
     */
    int userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
