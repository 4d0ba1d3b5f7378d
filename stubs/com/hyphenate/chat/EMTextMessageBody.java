// Stand-in for Hyphenate's EMTextMessageBody (the Hyphenate 3.x chat SDK is not served).
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
