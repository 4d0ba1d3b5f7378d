/*
 * Holds seven public String fields, created empty for direct assignment or filled through the full
 * constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MyPushMessageEntity {

    public String type ;
    public String articleid ;
    public String commentIndex ;
    public String content ;
    public String fromuserkey ;
    public String cityid;
    public String username;

    public MyPushMessageEntity() {
        super();
    }

    /**
     * Parameters follow the field order exactly. commentIndex and cityid are Strings here, so any
     * numeric use needs parsing.
     */
    public MyPushMessageEntity(String type, String articleid, String commentIndex, String content,
                               String fromuserkey, String cityid, String username) {
        super();
        this.type = type;
        this.articleid = articleid;
        this.commentIndex = commentIndex;
        this.content = content;
        this.fromuserkey = fromuserkey;
        this.cityid = cityid;
        this.username = username;
    }

}
