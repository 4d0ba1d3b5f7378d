/*
 * Locale.CHINA keeps the dot as decimal separator; 7 becomes "¥7.00", and longer values are
 * rounded to two places.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import java.util.Locale;

/**
 * Prices as shown in the mall: a yuan sign and two decimals, e.g. "¥12.50".
 */
public class PriceUtils {

    public static String formatPrice(double price) {
        return String.format(Locale.CHINA, "¥%.2f", price);
    }
}
