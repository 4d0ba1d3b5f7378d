// Stand-in for Easemob 2.x's DateUtils (the Easemob 2.x chat SDK is not served): a message time
// as text, the clock time for today, the date with the time otherwise.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String pattern = day.format(date).equals(day.format(new Date())) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
