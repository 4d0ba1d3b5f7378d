// Stand-in for Hyphenate's HyphenateException (the Hyphenate 3.x chat SDK is not served).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
