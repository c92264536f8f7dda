/*
 * Mutable holiday entry holding a date, a weekday and a name as text, plus an int colorIndex that
 * stays 0 until set.
 */
package com.fensatec.models;

public class HolidayModel {
    /**
     * Fields are package-private and there is no constructor, so instances start with null strings
     * and are filled through the setters.
     */
    String HolidayDate;
    String HolidayDay;
    String Name;
    int colorIndex;

    public String getHolidayDate() {
        return HolidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        HolidayDate = holidayDate;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHolidayDay() {
        return HolidayDay;
    }

    public void setHolidayDay(String holidayDay) {
        HolidayDay = holidayDay;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }
}
