/*
 * Carries seven String fields, all set by its only constructor; with no empty constructor, every
 * instance needs all seven values.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class DoingsDetaiEntity {
    public String articleid;
    public String title;
    public String piclist;
    public String content;
    public String video;
    public String registerStatus;
    public String collection;

    /**
     * The argument order (content, title, articleid, ...) does not follow the field order, so
     * check it when calling.
     */
    public DoingsDetaiEntity(String  content, String title, String articleid , String registerStatus, String piclist, String collection, String video) {
        this.content = content;
        this.title = title;
        this.articleid = articleid;
        this.registerStatus=registerStatus;
        this.piclist=piclist;
        this.collection=collection;
        this.video=video;
    }

}
