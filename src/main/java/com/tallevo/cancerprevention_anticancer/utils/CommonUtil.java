/*
 * Collects stateless static helpers for formatting timestamps, file sizes and yuan prices, parsing
 * date strings, and filling or hiding TextViews. It also checks for this app among running tasks
 * and asks before a page with unsaved changes is closed.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
    public static String getStrTime(long filetime)
    {
        String strTime = "";

        // Zero stands for no time and gives the fixed string "未知" instead of the epoch.
        if( filetime == 0)
        {
            strTime = "未知";
        }
        else
        {
            // hh is the 12-hour field with no AM/PM marker, so 15:04:05 prints as 03:04:05. The
            // default locale and time zone apply.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            strTime = formatter.format(new Date(filetime));
        }

        return strTime;
    }

    public static String getStrTime()
    {
        // Uses the same 12-hour pattern as above, applied to the current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String ftime = formatter.format(new Date(System.currentTimeMillis()));

        return ftime;
    }

    public static boolean equals(Object a, Object b) {
        // Both null gives true through a == b. A null a with a non-null b gives false without
        // calling equals.
        return (a == b) || (a == null ? false : a.equals(b));
    }

    public static String getFileSize(long bigFileSize) {
        // "#.00" always prints two decimals, rounding half-even: 1536 gives "1.50 K", while 1023
        // takes the first branch and gives "1023 B".
        DecimalFormat df = new DecimalFormat("#.00");
        StringBuffer mstrbuf = new StringBuffer();
        if (bigFileSize < 1024) {
            mstrbuf.append(bigFileSize);
            mstrbuf.append(" B");
        } else if (bigFileSize < 1024 * 1024) {
            mstrbuf.append(df.format(bigFileSize / (1024.0)));
            mstrbuf.append(" K");
        } else if (bigFileSize < 1024 * 1024 * 1024) {
            mstrbuf.append(df.format(bigFileSize / (1024.0 * 1024)));
            mstrbuf.append(" M");
        } else {
            mstrbuf.append(df.format(bigFileSize / (1024.0 * 1024 * 1024)));
            mstrbuf.append(" G");
        }

        return mstrbuf.toString();
    }


    /**
     * Cuts the string to two decimals instead of rounding. 1536 becomes 1.5, the padded "1.5000"
     * is cut at the dot index 1 plus 3 to "1.50", and the result is "1.50KB".
     */
    public static String formatFileSize(long fileSize) {
        String result = null;
        int sub_string = 0;
        if (fileSize >= 1073741824) {
            // The dot index is taken from the string without "000". The padded string shares that
            // prefix, so the index still fits it.
            sub_string = String.valueOf((float)fileSize / 1073741824).indexOf(".");
            result = ((float)fileSize / (float)1073741824 + "000").substring(0, sub_string + 3) + "GB";
        } else if (fileSize >= 1048576) {
            sub_string = String.valueOf((float)fileSize / 1048576).indexOf(".");
            result = ((float)fileSize / (float)1048576 + "000").substring(0, sub_string + 3) + "MB";
        } else if (fileSize >= 1024) {
            sub_string = String.valueOf((float)fileSize / 1024).indexOf(".");
            result = ((float)fileSize / (float)1024 + "000").substring(0, sub_string + 3) + "KB";
        } else if (fileSize < 1024) {
            result = Long.toString(fileSize) + "B";
        }
        return result;
    }

    /**
     * 将字符串转为时间
     */
    public static Date stringToDate(String user_time) {

        // The ParsePosition form returns null instead of throwing when the text does not match
        // "yyyy-MM-dd HH:mm", and it ignores any text after the match. HH is the 24-hour field.
        Date d;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        d = sdf.parse(user_time, pos);

        return d;
    }

    public static Date stringToComDate(String user_time) {

        // Works like stringToDate but with the date only. The result is midnight in the default
        // time zone, and a mismatch gives null.
        Date d;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        d = sdf.parse(user_time, pos);

        return d;
    }

    /** Shows text, or nothing when it is null. */
    public static void setTextOrEmpty(String text, android.widget.TextView view) {
        view.setText(text == null ? "" : text);
    }

    /**
     * Whether a task of this app is running, so a start from a push can go on top of it.
     */
    public static boolean getAppFlag(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and returns true at the first one whose base activity
        // belongs to this package.
        for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
            if (info.baseActivity != null && context.getPackageName().equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Yuan with two decimals and the sign: 12.5 gives "¥12.50".
     */
    public static String formatCurrency(double price) {
        return "¥" + stripCurrencySymbol(price);
    }

    /**
     * formatPrice, formatYuanPrice and formatMoney all delegate to formatCurrency. formatMoney
     * unboxes its Double, so a null throws NullPointerException.
     */
    public static String formatPrice(double price) {
        return formatCurrency(price);
    }

    public static String formatYuanPrice(double price) {
        return formatCurrency(price);
    }

    public static String formatMoney(Double price) {
        return formatCurrency(price);
    }

    /**
     * Yuan with two decimals and no sign: 5 gives "5.00".
     */
    public static String stripCurrencySymbol(double price) {
        // "%.2f" rounds half-up, and Locale.CHINA keeps '.' as the decimal separator whatever the
        // device locale is.
        return String.format(Locale.CHINA, "%.2f", price);
    }

    public static String formatAmount(double price) {
        return stripCurrencySymbol(price);
    }

    /**
     * The sign and no trailing zeros: 12.00 gives "¥12", 12.50 gives "¥12.5".
     */
    public static String formatPriceTrimmed(double price) {
        // DecimalFormat here uses the default locale, so its separator may differ from
        // formatCurrency's fixed '.'. Up to two decimals are kept, rounded half-even.
        return "¥" + new DecimalFormat("0.##").format(price);
    }

    /**
     * A coupon's condition line: shown with its text, hidden when there is none.
     */
    public static void setLimitText(String limit, android.widget.TextView view) {
        if (limit == null || limit.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE explicitly restores a view that an earlier call with empty text hid.
            view.setVisibility(View.VISIBLE);
            view.setText(limit);
        }
    }

    public static int getScreenWidth(Context context) {
        // Gives the width in pixels from the current display metrics, so it follows the present
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Asks before leaving a page whose changes are not saved; confirming closes the page.
     */
    public static void showReturnConfirmDialog(final Activity activity) {
        final AskDialog dialog = new AskDialog(activity);
        // The texts are set after show(), and only the leave button gets a listener here.
        dialog.show();
        dialog.getContent().setText("内容尚未保存，确定要离开吗？");
        dialog.getCancelButton().setText("取消");
        dialog.getSubButton().setText("离开");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish closes the dialog window before its activity goes away.
                dialog.dismiss();
                activity.finish();
            }
        });
    }
}
