// Stand-in for Easemob 2.x's EMChatOptions (the Easemob 2.x chat SDK is not served): how many
// messages of a conversation are loaded at first.
package com.easemob.chat;

public class EMChatOptions {
    private int numberOfMessagesLoaded = 20;

    public int getNumberOfMessagesLoaded() {
        return numberOfMessagesLoaded;
    }

    public void setNumberOfMessagesLoaded(int number) {
        this.numberOfMessagesLoaded = number;
    }
}
