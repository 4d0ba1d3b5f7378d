// Stand-in for Udesk's MsgNotice (the Udesk SDK is not served): the notice of a new message.
package cn.udesk.model;

public class MsgNotice {
    private final String content;

    public MsgNotice(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
