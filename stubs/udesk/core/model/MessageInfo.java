// Stand-in for Udesk's MessageInfo (the Udesk SDK is not served): one customer-service message.
package udesk.core.model;

public class MessageInfo {
    private final String msgContent;
    private final long time;
    private final String agentUrl;
    boolean read;

    public MessageInfo(String msgContent, long time, String agentUrl) {
        this.msgContent = msgContent;
        this.time = time;
        this.agentUrl = agentUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getTime() {
        return time;
    }

    public String getAgentUrl() {
        return agentUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
