/*
 * parse turns every accepted input into a Date, and all the formatters go through it, so
 * unreadable text comes back unchanged and null becomes an empty string. The many formatting
 * methods share two absolute formats and one relative one. Day arithmetic uses the device's
 * default time zone through Calendar, and output uses the China locale.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formats the server's times for display. The server sends ISO times with an offset
 * ("2016-05-12T10:20:30+08:00"), older endpoints send "yyyy-MM-dd HH:mm:ss" or a bare date, and
 * messages carry epoch seconds or milliseconds. Text that is none of these is shown as it is.
 */
public class DateUtils2 {

    /**
     * Tried in order, longest first: parse(String) needs only a leading match, so a short pattern
     * ahead of a longer one would accept the date of a full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The time the text stands for, or null when it cannot be read. */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // Nine to thirteen digits count as an epoch value; up to ten digits are seconds, so
        // "1463019630" is multiplied by 1000, while a thirteen-digit value is taken as
        // milliseconds.
        if (text.matches("\\d{9,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() <= 10 ? value * 1000L : value);
        }
        // A trailing Z becomes "+00:00" so the XXX offset patterns read UTC times as well.
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+00:00";
        }
        for (String pattern : PATTERNS) {
            // A new formatter per attempt, since SimpleDateFormat keeps mutable state; non-lenient
            // mode rejects values such as month 13 instead of rolling them over.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException | IllegalArgumentException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatCreatedTime(String time) {
        return formatDateTime(time);
    }

    public static String formatTimestamp(String time) {
        return formatDateTime(time);
    }

    public static String formatExpiredDate(String time) {
        return formatDate(time);
    }

    public static String formatExpiryDate(String time) {
        return formatDate(time);
    }

    /**
     * Time relative to now: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a
     * day, "昨天" for the day before, "N天前" within a week, else the date "yyyy-MM-dd". A time
     * in the future is shown as its date.
     */
    public static String formatTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time after now is shown as its date rather than as a negative count.
        if (diff < 0) {
            return formatDate(time);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Counts calendar days between midnights rather than elapsed hours, and the extra hour
        // keeps a 23-hour day at a daylight-saving change from rounding down. Example: yesterday
        // 08:00 seen today at 10:00 is 26 hours ago, so this gives (24 + 1) / 24 = 1 and shows
        // "昨天".
        long days = (getTodayDate().getTime() - startOfDay(date).getTime() + HOUR) / DAY;
        if (days <= 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String format(String time) {
        return formatTime(time);
    }

    public static String formatRelativeTime(String time) {
        return formatTime(time);
    }

    public static String formatFriendlyTime(String time) {
        return formatTime(time);
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Today at midnight, local time. */
    public static Date getTodayDate() {
        return startOfDay(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The time in epoch milliseconds, 0 when it cannot be read. */
    public static long toMillis(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /** The seven days ending with the given day, oldest first, each at midnight. */
    public static List<Date> getWeekDates(Date day) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startOfDay(day));
        // Stepping back six days and then forward lets Calendar roll over month and year ends, so
        // the third of a month yields dates from the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** True when the day of {@code time} comes after the day of {@code other}. */
    public static boolean isAfter(String time, String other) {
        Date date = parse(time);
        Date otherDate = parse(other);
        // Both times are cut to midnight, so two times on the same day give false, as does
        // unreadable text on either side.
        return date != null && otherDate != null && startOfDay(date).after(startOfDay(otherDate));
    }

    /** True when the day of {@code time} is later than today; the pickers' callers catch ParseException. */
    public static boolean isAfterToday(String time) throws ParseException {
        Date date = parse(time);
        // Only the day counts, so a later time today is not after today.
        return date != null && startOfDay(date).after(getTodayDate());
    }
}
