/*
 * Validates typed text with precompiled regular expressions. The phone checks trim first, while
 * the nickname and name checks test the text as given; the aliases only forward.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types: phone numbers, nicknames, names and blank text.
 */
public class StringUtils2 {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A landline number: area code of 3 or 4 digits from 0, then 7 or 8 digits, e.g. "010-12345678". */
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /** One character that is neither a letter (any script, Chinese included) nor white space. */
    private static final Pattern SYMBOL_OR_DIGIT = Pattern.compile("[^\\p{L}\\s]");

    /** Text made only of characters that are not letters. */
    private static final Pattern ONLY_SYMBOLS_AND_DIGITS = Pattern.compile("^[^\\p{L}]+$");

    public static boolean isMobileNumber(String text) {
        // Trimmed first, so " 13812345678 " passes; "12812345678" fails on its second digit.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text);
    }

    public static boolean isLandlineNumber(String text) {
        // The hyphen is optional: "0755-1234567" and "075512345678" both pass.
        return text != null && LANDLINE.matcher(text.trim()).matches();
    }

    /** Null, empty, or only white space (full-width spaces too). */
    public static boolean isBlank(String text) {
        // trim() removes only characters up to U+0020, so the full-width space is first turned
        // into an ASCII one.
        return text == null || text.replace('\u3000', ' ').trim().length() == 0;
    }

    public static boolean isEmpty(String text) {
        return isBlank(text);
    }

    /**
     * True for a nickname with no letter at all, only digits and symbols such as "123" or
     * "@_@1". Such nicknames are refused.
     */
    public static boolean isOnlySymbolsAndDigits(String text) {
        // The text is not trimmed and white space is not a letter, so "   " also counts; the empty
        // string does not, because + needs at least one character.
        return text != null && ONLY_SYMBOLS_AND_DIGITS.matcher(text).matches();
    }

    public static boolean isSymbolsOrDigits(String text) {
        return isOnlySymbolsAndDigits(text);
    }

    public static boolean isInvalidNickname(String text) {
        return isOnlySymbolsAndDigits(text);
    }

    /** True for a name holding any digit or symbol; a person's name has letters only. */
    public static boolean containsSymbolOrDigit(String text) {
        // find() looks for one such character anywhere: "ab cd" has none, while "ab1" has the
        // digit.
        return text != null && SYMBOL_OR_DIGIT.matcher(text).find();
    }

    public static boolean hasSymbolOrDigit(String text) {
        return containsSymbolOrDigit(text);
    }

    /** A name made of letters only, with at least one. */
    public static boolean isValidName(String text) {
        // Blank text would pass the symbol check, since it holds no symbol, so the blank test runs
        // first and rejects it.
        return !isBlank(text) && !containsSymbolOrDigit(text);
    }

    /** Text holding nothing but digits and white space, e.g. "123" or "   ". */
    public static boolean isNumeric(String text) {
        // \d means ASCII 0-9 only and \s excludes the full-width space, which is why that space
        // has its own entry in the class; the whole text must match.
        return text != null && text.length() > 0 && text.matches("[\\d\\s\u3000]+");
    }
}
