// Stand-in for Hyphenate's EMContact (the Hyphenate 3.x chat SDK is not served): a chat user.
package com.hyphenate.chat;

public class EMContact {
    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
