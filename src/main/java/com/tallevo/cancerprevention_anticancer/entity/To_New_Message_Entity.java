/*
 * Message record with public mutable String fields, all set by the eleven-argument constructor in
 * parameter order. The exception is unReadNum, which starts at 0 and changes only through
 * setUnReadNum or direct assignment.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class To_New_Message_Entity {
    public String imageurl;
    public String userkey;
    public String createtime;
    public String msgcontent;
    public String readstatus;
    public String MsgType;
    public String id;
    /**
     * userKey is a different field from userkey above. It is filled from the constructor's eighth
     * argument, while userkey takes the second.
     */
    public String userKey;
    public String nickName;
    public String isPatient;
    public String isDoctor;
    public int unReadNum = 0;

    public To_New_Message_Entity(String imageurl0, String userkey0, String createtime0, String msgcontent0, String readstatus0, String MsgType0, String id0, String userKey0, String nickName0, String isPatient0, String isDoctor0) {
        imageurl = imageurl0;
        userkey = userkey0;
        createtime = createtime0;
        msgcontent = msgcontent0;
        readstatus = readstatus0;
        MsgType = MsgType0;
        id = id0;
        userKey = userKey0;
        nickName = nickName0;
        isPatient = isPatient0;
        isDoctor = isDoctor0;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
