/*
 * Bundles activityid, piclist, content and title, all Strings passed in that order to the only
 * constructor and then read or reassigned directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class JoinActiveSucceedShareEntity {
    public String activityid;
    public String piclist;
    public String content;
    public String title;

    public JoinActiveSucceedShareEntity(String activityid, String piclist, String content, String title) {
        this.activityid = activityid;
        this.piclist = piclist;
        this.content = content;
        this.title = title;
    }
}
