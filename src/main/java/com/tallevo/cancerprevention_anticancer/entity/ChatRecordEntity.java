/*
 * Stores one chat message as strings: sender, receiver, content, type, voice length, date, and
 * read and send flags. These are fixed at construction, apart from dif_Date, which is the only
 * field that can be changed later.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class ChatRecordEntity {

    private String user_from;
    private String user_to;
    private String content;
    private String type;
    private String voiceTime;
    private String date;
    private String isRead;
    private String isSend;
    /**
     * Starts as an empty string, so getdif_Date returns an empty string rather than null until
     * setdif_Date is called. Passing null to the setter makes the getter return null.
     */
    private String dif_Date = "";
    /**
     * Assigns the eight arguments in order and neither parses nor checks them, so null or
     * malformed values pass through as given.
     */
    public ChatRecordEntity(String user_from, String user_to, String content, String type, String voiceTime, String date, String isRead, String isSend) {
        this.user_from = user_from;
        this.user_to = user_to;
        this.content = content;
        this.type = type;
        this.voiceTime = voiceTime;
        this.date = date;
        this.isRead = isRead;
        this.isSend = isSend;
    }

    public String getUserFrom() {
        return user_from;
    }

    public String getUserTo() {
        return user_to;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public String getDate() {
        return date;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getdif_Date() {
        return dif_Date;
    }

    public void setdif_Date(String dif_Date) {
        this.dif_Date = dif_Date;
    }
}
