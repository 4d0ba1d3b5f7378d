/*
 * Holds seven String fields set together by its only constructor. activeStatus, userStatus and
 * readNUM arrive as text and are neither checked nor parsed here.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MyActiveListEntity {

    public String activityid;
    public String piclist;
    public String activeStatus;
    public String userStatus;
    public String title;
    public String readNUM;
    public String createtime;

    /**
     * The two status arguments sit side by side and are both Strings, so swapping them compiles
     * without error.
     */
    public MyActiveListEntity(String activityid, String piclist, String activeStatus, String userStatus,
                              String title, String readNUM, String createtime) {
        super();
        this.activityid = activityid;
        this.piclist = piclist;
        this.activeStatus = activeStatus;
        this.userStatus = userStatus;
        this.title = title;
        this.readNUM = readNUM;
        this.createtime = createtime;
    }

}
