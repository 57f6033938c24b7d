/*
 * Formats and parses dates with a caller's pattern and compares two dates by calendar month or day
 * in the device's default time zone. A new SimpleDateFormat is made on each call, since one
 * instance must not be shared across threads.
 */
package com.renrelor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String dateToDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The date the text gives in the pattern, or null when it doesn't parse.
     */
    public static Date getDate(String text, String pattern) {
        try {
            // Parsing is lenient and stops at the end of the match: trailing text after a full
            // match is ignored, and month 13 rolls into January of the next year rather than
            // failing.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameMonth(Date first, Date second) {
        Calendar a = calendar(first);
        Calendar b = calendar(second);
        // Both year and month must match, so the same month in different years gives false.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    public static boolean isSameDay(Date first, Date second) {
        // The day-of-month comparison only runs after the year and month already match.
        return isSameMonth(first, second) && calendar(first).get(Calendar.DAY_OF_MONTH) == calendar(second).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(Date date) {
        // Uses the default time zone, so two instants near midnight can fall on the same day in
        // one zone but on different days in another.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
