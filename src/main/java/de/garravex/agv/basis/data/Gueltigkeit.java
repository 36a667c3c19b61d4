package de.garravex.agv.basis.data;

import de.garravex.agv.basis.helper.DateHelper;
import de.garravex.agv.basis.helper.StringHelper;

import java.util.Date;

public final class Gueltigkeit {
  private final String ab;
  private final String bis;

  public Gueltigkeit(Date ab, Date bis) {
    this.ab = DateHelper.getStringFromDate(ab, DateHelper.DateFormat.yyyyMMdd.name());
    this.bis = DateHelper.getStringFromDate(bis, DateHelper.DateFormat.yyyyMMdd.name());
  }

  public Gueltigkeit(String ab, String bis) {
    // Empty or null bounds become null and mean that side is open.
    this.ab = StringHelper.isEmptyOrNull(ab) ? null : ab;
    this.bis = StringHelper.isEmptyOrNull(bis) ? null : bis;
  }

  /**
   * Prueft ob die uebergebene Datum (Year,Month,Day) zwischen gltgAb und gltgBis liegt
   *
   * @param date
   * @return
   */
  public final boolean isGueltig(Date date) {
    // Both bounds are inclusive and the time of day of date is ignored. Any exception, such as an
    // unparseable bound, is printed and the date then counts as not valid.
    try {
      // If both dates are empty return true
      if (ab == null && bis == null) {
        // With neither bound set, every date is valid.
        return true;
      }

      // remove the time of day to compare only year, month and day
      final Date dateWithoutTime = DateHelper.removeTimeFromDate(date);

      Date gltgAbDate;
      if (ab != null) {
        gltgAbDate = DateHelper.getDateFromString(this.ab, DateHelper.DateFormat.yyyyMMdd.name());
        // return false if dateWithoutTime is before gltgAb
        if (dateWithoutTime.before(gltgAbDate)) {
          return false;
        }
      }

      Date gltgBisDate;
      if (bis != null) {
        gltgBisDate = DateHelper.getDateFromString(this.bis, DateHelper.DateFormat.yyyyMMdd.name());
        // return false if dateWithoutTime is after gltgBis
        return !dateWithoutTime.after(gltgBisDate);
        // if bis-Date is empty but period is normally valid after gltgAb return true
      } else {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public final String getBegin() {
    return ab;
  }

  public final String getEnd() {
    return bis;
  }
}
