/*
 * Holds userkey, imageurl, msgcontent, username and createtime as Strings plus a private isComMeg
 * flag. All are read and written through getters and setters that add no checks.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class PrivateletterEntity {
    public String userkey;
    public String imageurl;
    public String msgcontent;
    public String username;

    public String createtime;

    /**
     * Both constructors leave this true, so any other state must be set through setMsgType(false).
     */
    private boolean isComMeg = true;// 是否为收到的消息

    /**
     * Leaves all five Strings null for the setters to fill.
     */
    public PrivateletterEntity() {
    }

    /**
     * Sets the five Strings in field order, ending with createtime; isComMeg keeps its initial
     * true.
     */
    public PrivateletterEntity(String userkey, String imageurl, String msgcontent, String username, String createtime) {
        super();
        this.userkey = userkey;
        this.imageurl = imageurl;
        this.msgcontent = msgcontent;
        this.username = username;
        this.createtime = createtime;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the isComMeg flag under a different name, true unless setMsgType changed it.
     */
    public boolean getMsgType() {
        return isComMeg;
    }

    public void setMsgType(boolean isComMsg) {
        isComMeg = isComMsg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
