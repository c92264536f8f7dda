/*
 * Adds a single tint colour to the inherited holiday data, which UpcomingHoliDayAdapter passes
 * straight to ColorStateList.valueOf.
 */
package com.fensatec.ams.upcoming_holiday;

import com.fensatec.models.HolidayModel;

/**
 * A holiday on the home screen's upcoming list. Unlike the holiday list screen, which keeps an
 * index into its colour array, the card is tinted with an ARGB colour of its own.
 */
public class UpcomingHoliDay extends HolidayModel {
    /**
     * A full ARGB int, not a resource id; 0 is fully transparent.
     */
    int colorCode;

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }
}
