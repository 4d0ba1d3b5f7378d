/*
 * Wraps the text in a new SpannableString with no spans added; null text gives an empty Spannable,
 * so callers can set the result directly.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Message text for the conversation lists. The emoji keyboard writes emoji as Unicode
 * characters, which the text views draw themselves, so the text is passed on as a Spannable.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
