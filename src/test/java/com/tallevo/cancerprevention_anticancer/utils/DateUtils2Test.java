/*
 * Checks how DateUtils2 reads server times and turns them into relative text, plain dates, and day
 * comparisons. setUp fixes the default zone to Asia/Shanghai so the expected clock times hold on
 * any machine, and tearDown restores the saved zone. The helpers ago and daysAgoAtNoon build
 * inputs relative to the current clock, so the relative-time cases work on any run date.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** How the server's times are read and shown. */
public class DateUtils2Test {

    /**
     * Holds the JVM default zone from before the test, because setDefault changes it for the whole
     * process.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static String ago(long millis) {
        // ISO 8601 with a zone offset (XXX), for example 2016-05-12T10:20:30+08:00, the shape that
        // the server sends.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - millis));
    }

    /**
     * A negative days value moves forward, so -1 gives tomorrow at 12:00. Noon keeps the moment
     * well inside its day.
     */
    private static String daysAgoAtNoon(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(calendar.getTime());
    }

    @Test
    public void relativeTimeByAge() {
        assertEquals("刚刚", DateUtils2.formatTime(ago(10 * 1000L)));
        // The extra 5 seconds keeps the age past the five-minute mark, and well short of six
        // minutes.
        assertEquals("5分钟前", DateUtils2.formatRelativeTime(ago(5 * 60 * 1000L + 5000)));
        assertEquals("3小时前", DateUtils2.formatFriendlyTime(ago(3 * 3600 * 1000L + 5000)));
        // The date part of yesterday plus 00:00:01, the first second of that day, can be up to 48
        // hours old yet is still expected as yesterday. The wording follows calendar days, not
        // 24-hour spans.
        assertEquals("昨天", DateUtils2.formatTime(daysAgoAtNoon(1).substring(0, 10) + " 00:00:01"));
        assertEquals("3天前", DateUtils2.formatTime(daysAgoAtNoon(3)));
        String old = daysAgoAtNoon(20);
        // Twenty days back is past the relative range, so only the date part, yyyy-MM-dd, is
        // expected.
        assertEquals(old.substring(0, 10), DateUtils2.format(old));
    }

    @Test
    public void timesInOtherZonesAndUnreadableText() {
        // 02:20 UTC plus eight hours gives 10:20 in the Shanghai default zone.
        assertEquals("2016-05-12 10:20", DateUtils2.formatDateTime("2016-05-12T02:20:30Z"));
        assertEquals("2016-05-12", DateUtils2.formatDate("2016-05-12T10:20:30+08:00"));
        // Seconds since the epoch: 1463011200 is 2016-05-12 00:00 UTC, and 8430 more seconds reach
        // 02:20:30 UTC, the same instant as above.
        assertEquals("2016-05-12 10:20", DateUtils2.formatTimestamp("1463019630"));
        // Text that cannot be parsed is expected back unchanged, and null as an empty string.
        assertEquals("soon", DateUtils2.formatTime("soon"));
        assertEquals("", DateUtils2.formatDate(null));
    }

    @Test
    public void dayComparisons() throws Exception {
        assertTrue(DateUtils2.isAfter("2020-03-05", "2020-03-04"));
        // 23:00 on the 5th is not after the 5th, so the comparison is by day only.
        assertFalse(DateUtils2.isAfter("2020-03-05 23:00:00", "2020-03-05"));
        assertFalse(DateUtils2.isAfterToday(DateUtils2.getTodayString()));
        assertTrue(DateUtils2.isAfterToday(daysAgoAtNoon(-1)));
        List<Date> week = DateUtils2.getWeekDates(new Date());
        assertEquals(7, week.size());
        // The seventh entry equals getTodayDate, so the week ends on today.
        assertEquals(DateUtils2.getTodayDate(), week.get(6));
    }
}
