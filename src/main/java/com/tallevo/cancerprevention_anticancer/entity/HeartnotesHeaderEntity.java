/*
 * Seven public String fields with no constructor of its own, so each starts null until assigned
 * directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class HeartnotesHeaderEntity {
    public String title;
    public String createtime;
    public String image;
    public String piclist;
    public String username;
    public String convalue;
    public String content;
}
