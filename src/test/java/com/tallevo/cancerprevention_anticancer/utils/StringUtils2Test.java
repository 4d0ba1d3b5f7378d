/*
 * Checks the StringUtils2 predicates used by the account and order forms: mobile and landline
 * numbers, nickname and personal-name character rules, and blank or numeric text. Each test is a
 * list of inputs with the answer expected for each.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules of the account and order forms. */
public class StringUtils2Test {

    @Test
    public void phoneNumbers() {
        assertTrue(StringUtils2.isMobileNumber("13800000001"));
        // Surrounding spaces are accepted by isPhoneNumber, and a 19 prefix counts as mobile.
        assertTrue(StringUtils2.isPhoneNumber(" 19912345678 "));
        // Each rejected case changes one thing from a valid number: the second digit, the length
        // (10 or 12 digits), a letter in place of a digit, or null.
        assertFalse(StringUtils2.isMobileNumber("12800000001"));
        assertFalse(StringUtils2.isMobileNumber("1380000000"));
        assertFalse(StringUtils2.isMobileNumber("138000000011"));
        assertFalse(StringUtils2.isMobileNumber("1380000000a"));
        assertFalse(StringUtils2.isMobileNumber(null));
        assertTrue(StringUtils2.isLandlineNumber("010-12345678"));
        // A landline is accepted with or without the dash after the area code, while an 11-digit
        // mobile is not taken as one.
        assertTrue(StringUtils2.isLandlineNumber("05711234567"));
        assertFalse(StringUtils2.isLandlineNumber("13800000001"));
    }

    @Test
    public void aNicknameNeedsALetter() {
        assertTrue(StringUtils2.isOnlySymbolsAndDigits("123"));
        assertTrue(StringUtils2.isSymbolsOrDigits("@_@1"));
        assertFalse(StringUtils2.isInvalidNickname("小王1"));
        assertFalse(StringUtils2.isInvalidNickname("tom"));
    }

    @Test
    public void aPersonsNameHasLettersOnly() {
        assertTrue(StringUtils2.containsSymbolOrDigit("王2"));
        assertTrue(StringUtils2.hasSymbolOrDigit("王-明"));
        // A space alone does not count as a symbol, so a name spaced between its characters passes
        // this check.
        assertFalse(StringUtils2.containsSymbolOrDigit("王 明"));
        assertTrue(StringUtils2.isValidName("王明"));
        assertFalse(StringUtils2.isValidName("   "));
    }

    @Test
    public void blankTextIncludesFullWidthSpaces() {
        assertTrue(StringUtils2.isBlank(null));
        // The full-width space U+3000 and a newline count as blank, like an ASCII space.
        assertTrue(StringUtils2.isEmpty(" \u3000\n"));
        assertFalse(StringUtils2.isBlank(" a "));
        // Whitespace only counts as numeric, while the empty string does not.
        assertTrue(StringUtils2.isNumeric("  "));
        assertTrue(StringUtils2.isNumeric("123"));
        assertFalse(StringUtils2.isNumeric("公司1"));
        assertFalse(StringUtils2.isNumeric(""));
    }
}
