// Stand-in for Easemob 2.x's TextMessageBody (the Easemob 2.x chat SDK is not served). Its text
// form is txt:"<text>", which the chat list strips back to the text.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
