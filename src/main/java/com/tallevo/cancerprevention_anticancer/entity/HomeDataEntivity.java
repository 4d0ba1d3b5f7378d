/*
 * Both values are set once by the constructor; articleid is public with no getter, while picname
 * is private and read through getPicname.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * A home page focus item of the old list: the article it opens and its picture.
 */
public class HomeDataEntivity {

    public String articleid;
    private String picname;

    public HomeDataEntivity(String articleid, String picname) {
        this.articleid = articleid;
        this.picname = picname;
    }

    public String getPicname() {
        return picname;
    }
}
