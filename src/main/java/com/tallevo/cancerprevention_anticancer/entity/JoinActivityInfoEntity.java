/*
 * Holds six String fields, mobile through sickkindsid, all required by the only constructor in
 * that order. sex and sickkindsid are plain text, so no range or type check happens here.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class JoinActivityInfoEntity {
    public String mobile;
    public String username;
    public String imageurl;
    public String sex;
    public String hospital;
    public String sickkindsid;

    public JoinActivityInfoEntity(String mobile, String username, String imageurl, String sex, String hospital, String sickkindsid) {
        this.mobile = mobile;
        this.username = username;
        this.imageurl = imageurl;
        this.sex = sex;
        this.hospital = hospital;
        this.sickkindsid = sickkindsid;
    }
}
