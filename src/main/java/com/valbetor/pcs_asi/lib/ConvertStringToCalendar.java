/*
 * Parses a date-time string into a Calendar with a pattern the caller gives, using the device's
 * default locale and time zone.
 */
package com.valbetor.pcs_asi.lib;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ConvertStringToCalendar {
    /** Parses date_time with the SimpleDateFormat pattern format. */
    public static Calendar convert(String date_time, String format) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(format).parse(date_time));
        } catch (ParseException e) {
            // A parse failure becomes an unchecked IllegalArgumentException that keeps the
            // ParseException as its cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return calendar;
    }
}
