/*
 * One day's attendance record: the date, id and in and out times as text, plus boolean flags for
 * lateness, presence, public holiday, weekly off, leave, processing and half leave. Values arrive
 * through one twelve-argument constructor. They can be changed afterwards through the setters or
 * directly through the public fields.
 */
package com.fensatec.models;

public class MonthlyStats {

  public String AttendanceDate, Id, InTime, OutTime, PublicHolidayName;
  public boolean IsLate, IsPresent, Ispubholiday, IsweekOff, Onleave, IsProcessed, Halfleave;

  /**
   * Parameter order differs from field order: publicHolidayName comes tenth, after the four
   * leading strings and five flags, not with the other strings, so positional calls must follow
   * this list and not the declarations.
   */
  public MonthlyStats(String attendanceDate, String id, String inTime, String outTime, boolean isLate, boolean isPresent, boolean ispubholiday, boolean isweekOff, boolean onleave, String publicHolidayName, boolean isProcessed, boolean halfleave) {
    // Nothing is checked, so flags that contradict each other, such as IsPresent and Onleave both
    // true, are stored as given.
    AttendanceDate = attendanceDate;
    Id = id;
    InTime = inTime;
    OutTime = outTime;
    IsLate = isLate;
    IsPresent = isPresent;
    Ispubholiday = ispubholiday;
    IsweekOff = isweekOff;
    Onleave = onleave;
    PublicHolidayName = publicHolidayName;
    IsProcessed = isProcessed;
    Halfleave = halfleave;
  }

  public String getAttendanceDate() {
    return AttendanceDate;
  }

  public void setAttendanceDate(String attendanceDate) {
    AttendanceDate = attendanceDate;
  }

  public String getId() {
    return Id;
  }

  public void setId(String id) {
    Id = id;
  }

  public String getInTime() {
    return InTime;
  }

  public void setInTime(String inTime) {
    InTime = inTime;
  }

  public String getOutTime() {
    return OutTime;
  }

  public void setOutTime(String outTime) {
    OutTime = outTime;
  }

  /**
   * Accessors for IsLate, IsPresent and IsProcessed drop the Is prefix (isLate, isPresent,
   * isProcessed), while Ispubholiday and IsweekOff keep it, giving isIspubholiday and isIsweekOff.
   */
  public boolean isLate() {
    return IsLate;
  }

  public void setLate(boolean late) {
    IsLate = late;
  }

  public boolean isPresent() {
    return IsPresent;
  }

  public void setPresent(boolean present) {
    IsPresent = present;
  }

  public boolean isIspubholiday() {
    return Ispubholiday;
  }

  public void setIspubholiday(boolean ispubholiday) {
    Ispubholiday = ispubholiday;
  }

  public boolean isIsweekOff() {
    return IsweekOff;
  }

  public void setIsweekOff(boolean isweekOff) {
    IsweekOff = isweekOff;
  }

  public boolean isOnleave() {
    return Onleave;
  }

  public void setOnleave(boolean onleave) {
    Onleave = onleave;
  }

  public String getPublicHolidayName() {
    return PublicHolidayName;
  }

  public void setPublicHolidayName(String publicHolidayName) {
    PublicHolidayName = publicHolidayName;
  }

  public boolean isProcessed() {
    return IsProcessed;
  }

  public void setProcessed(boolean processed) {
    IsProcessed = processed;
  }

  public boolean isHalfleave() {
    return Halfleave;
  }

  public void setHalfleave(boolean halfleave) {
    Halfleave = halfleave;
  }
}
