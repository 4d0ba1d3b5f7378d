/*
 * Holds one record of fifteen public String fields, filled either all at once through the long
 * constructor or one by one after the empty constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class DoingDetailEntity {
    public String userkey ;
    public String title ;
    public String place ;
    public String activetime ;
    public String peoplecount ;
    public String scount ;
    public String content ;
    public String username ;
    public String imageurl ;
    public String convalue ;
    public String activestatus ;
    public String activetakestatus ;
    public String isself ;
    public String activeid ;
    public String type;

    /**
     * Leaves every field null, so callers assign the public fields directly.
     */
    public DoingDetailEntity() {
    }



    /**
     * Every parameter is a String, so two swapped arguments still compile. This order (userkey,
     * title, place, activetime, ...) differs from DoingEntity's, which starts userkey, activeid,
     * title.
     */
    public DoingDetailEntity(String userkey, String title, String place, String activetime, String peoplecount,
                             String scount, String content, String username, String imageurl, String convalue,
                             String activestatus, String activetakestatus, String isself, String activeid, String type) {
        super();
        this.userkey = userkey;
        this.title = title;
        this.place = place;
        this.activetime = activetime;
        this.peoplecount = peoplecount;
        this.scount = scount;
        this.content = content;
        this.username = username;
        this.imageurl = imageurl;
        this.convalue = convalue;
        this.activestatus = activestatus;
        this.activetakestatus = activetakestatus;
        this.isself = isself;
        this.activeid = activeid;
        this.type = type;
    }
}
