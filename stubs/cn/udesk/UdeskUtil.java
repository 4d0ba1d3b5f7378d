// Stand-in for Udesk's UdeskUtil (the Udesk SDK is not served): a message time as text, the
// clock time for today and the date otherwise.
package cn.udesk;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UdeskUtil {

    public static String formatLongTypeTimeToString(Context context, long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date(time);
        if (day.format(date).equals(day.format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return day.format(date);
    }
}
