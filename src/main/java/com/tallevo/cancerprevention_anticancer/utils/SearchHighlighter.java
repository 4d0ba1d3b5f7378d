/*
 * Finds the keyword in a lower-cased copy of the text and uses those positions to put a
 * ForegroundColorSpan on a SpannableString of the original.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of the search keyword in a result text (case ignored).
 */
public class SearchHighlighter {

    public static CharSequence highlight(String text, String keyword) {
        if (text == null) {
            // Null text gives an empty string; an empty keyword returns the text without spans.
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int index = lower.indexOf(key);
        while (index >= 0) {
            result.setSpan(new ForegroundColorSpan(HighlightUtils.HIGHLIGHT_COLOR), index,
                    index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the current match, so matches never overlap: "aaa" with
            // "aa" gets one span, from 0 to 2.
            index = lower.indexOf(key, index + key.length());
        }
        return result;
    }
}
