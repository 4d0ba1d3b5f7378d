package com.tallevo.cancerprevention_anticancer.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // Each whitespace character is replaced on its own, so "a  b" becomes "a%20%20b". A
            // null input returns "".
            Pattern p = Pattern.compile("\\s|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("%20");
        }
        return dest;
    }

    public static int StringToInt(String value, int def) {
        int intRet = def;
        try {
            String strVal = value;
            // Null or blank input falls back to def. Unparsable text also leaves def as the
            // result.
            if (strVal == null || strVal.trim().equals("")) {
                strVal = def + "";
            }
            intRet = Integer.parseInt(strVal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intRet;
    }

    /**
     * Drops what a nickname may not hold: white space, '@' and '#'. The nickname box refuses them
     * as they are typed; this also catches pasted text.
     */
    public static String filterInput(String str) {
        return str == null ? "" : str.replaceAll("[\\s@#]", "");
    }

    /** The text without leading and trailing white space; "" for null. */
    public static String normalize(String str) {
        return str == null ? "" : str.trim();
    }
}
