/*
 * Static helpers for null-tolerant string checks, a mobile-number test and converting "yyyy-MM-dd
 * HH:mm:ss" text to and from dates; the date helpers share the DATE_TIME pattern.
 */
package com.meltabex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // trim strips whitespace, so a string of only spaces counts as blank here, while isEmpty
        // says it is not.
        return s == null || s.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String s) {
        // matches requires the whole string to fit, so "12345678901" passes, while a number with a
        // "+" prefix or twelve digits fails.
        return s != null && s.matches("1\\d{10}");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to its day, "yyyy-MM-dd".
     */
    public static String formatDayTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        // A 19-character date-time keeps its first ten characters, the date part; text of ten
        // characters or fewer comes back unchanged.
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    public static String formatDayTimeDot(String dateTime) {
        // Works on the already cut text, so the date part's dashes become dots, and null still
        // gives "".
        return formatDayTime(dateTime).replace('-', '.');
    }

    public static String getDateString(Date date) {
        // A new formatter is made per call because SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(date);
    }

    public static String getCurrentTimeStr() {
        return getDateString(new Date());
    }

    /**
     * A calendar at the given "yyyy-MM-dd HH:mm:ss" time, or now when it can't be read.
     */
    public static Calendar parseCalendar(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Only ParseException is caught and falls back to now; a null dateTime throws
            // NullPointerException out of this method.
            calendar.setTime(new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static String[] split(String s, String separator) {
        // The separator is quoted so it is taken literally: split("a.b", ".") gives {"a", "b"}.
        // Trailing empty parts are dropped, so "a,b," with "," also gives {"a", "b"}.
        return s == null ? null : s.split(Pattern.quote(separator));
    }
}
