/*
 * highlight walks the text match by match. It appends each untagged stretch with all tags
 * stripped, then each tagged stretch as a coloured span, and finally the tail. For example
 * "a<em>b</em>c" gives "abc" with only "b" coloured.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns text whose highlighted parts are marked with tags (the search server's
 * "&lt;em&gt;word&lt;/em&gt;", the app's own "&lt;deduction&gt;5.00&lt;/deduction&gt;") into text with
 * those parts coloured and the tags removed.
 */
public class HighlightUtils {

    public static final int HIGHLIGHT_COLOR = Color.parseColor("#FF6633");

    /**
     * The back-reference requires the closing tag to match the opening name, the lazy group stops
     * at the first such closing tag, and DOTALL lets a highlight span line breaks.
     */
    private static final Pattern TAGGED = Pattern.compile("<([a-zA-Z]+)[^>]*>(.*?)</\\1>", Pattern.DOTALL);
    private static final Pattern ANY_TAG = Pattern.compile("</?[a-zA-Z]+[^>]*>");

    public static CharSequence highlight(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = TAGGED.matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(stripTags(text.substring(last, matcher.start())));
            int start = builder.length();
            builder.append(stripTags(matcher.group(2)));
            // Exclusive edges keep text later inserted next to the span from taking its colour.
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        // An unclosed tag never matches TAGGED; it is stripped here and its text shown uncoloured.
        builder.append(stripTags(text.substring(last)));
        return builder;
    }

    private static String stripTags(String text) {
        return ANY_TAG.matcher(text).replaceAll("");
    }

    public static CharSequence format(String text) {
        return highlight(text);
    }

    public static CharSequence highlightTitle(String text) {
        return highlight(text);
    }

    public static CharSequence parse(String text) {
        return highlight(text);
    }
}
