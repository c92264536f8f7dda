/*
 * Holiday record like PublicHoliday but naming its third field HolidayName instead of Name, so
 * code written against one type's accessors does not fit the other.
 */
package com.fensatec.models;

public class PublicHolidayModel {
    public String HolidayDate;
    public String Holidayday;
    public String HolidayName;

    public PublicHolidayModel(String holidayDate, String holidayday, String holidayName) {
        HolidayDate = holidayDate;
        Holidayday = holidayday;
        HolidayName = holidayName;
    }

    /**
     * No-argument constructor leaves all three fields null, for code that fills the record through
     * setters afterwards.
     */
    public PublicHolidayModel() {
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

    public String getHolidayName() {
        return HolidayName;
    }

    public void setHolidayName(String holidayName) {
        HolidayName = holidayName;
    }
}
