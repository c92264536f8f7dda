/*
 * Holiday record with a date, weekday and name as strings, set together by a three-argument
 * constructor, the only way to create one.
 */
package com.fensatec.models;

public class PublicHoliday {
    /**
     * Public, so the setters are optional; any code can assign these fields directly.
     */
    public String HolidayDate;
    public String Holidayday;
    public String Name;

    public PublicHoliday(String holidayDate, String holidayday, String name) {
        HolidayDate = holidayDate;
        Holidayday = holidayday;
        Name = name;
    }

    public String getHolidayDate() {
        return HolidayDate;
    }

    public void setHolidayDate(String holidayDate) {
        HolidayDate = holidayDate;
    }

    public String getHolidayday() {
        return Holidayday;
    }

    public void setHolidayday(String holidayday) {
        Holidayday = holidayday;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
