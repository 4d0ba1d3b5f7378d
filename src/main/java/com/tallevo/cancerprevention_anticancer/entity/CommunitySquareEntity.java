/*
 * Keywords, read count, image URL and title, all set in the constructor and fixed afterwards since
 * there are no setters. The read count is a String, so sorting or arithmetic on it needs a parse
 * first.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * An entry of the old community square list.
 */
public class CommunitySquareEntity {

    private String keywords;
    private String readNUM;
    private String imageurl;
    private String title;

    public CommunitySquareEntity(String keywords, String readNUM, String imageurl, String title) {
        this.keywords = keywords;
        this.readNUM = readNUM;
        this.imageurl = imageurl;
        this.title = title;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getReadNUM() {
        return readNUM;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }
}
