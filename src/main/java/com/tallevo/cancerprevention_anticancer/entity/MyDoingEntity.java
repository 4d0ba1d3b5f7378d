/*
 * Plain holder of nine public String fields, created empty for direct assignment or filled in one
 * call through the full constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MyDoingEntity {
    public String userkey ;

    public String username ;
    public String activeid ;
    public String title ;
    public String content ;
    public String place ;
    public String imageurl ;
    public String convalue ;
    public String activetime ;

    public MyDoingEntity() {
        super();
    }

    /**
     * This order (userkey, username, activeid, title, content, place, imageurl, convalue,
     * activetime) differs from DoingEntity's. Values copied between the two must be matched by
     * name, not position.
     */
    public MyDoingEntity(String userkey, String username, String activeid, String title, String content, String place,
                         String imageurl, String convalue, String activetime) {
        super();
        this.userkey = userkey;
        this.username = username;
        this.activeid = activeid;
        this.title = title;
        this.content = content;
        this.place = place;
        this.imageurl = imageurl;
        this.convalue = convalue;
        this.activetime = activetime;
    }
}
