/*
 * Carries one doctor-consultation record as nine strings behind getters and setters: the people on
 * both sides and the consultation state.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class AskDoctorEntity {

    /**
     * These fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String userkey;
    String logid;   //咨询记录主键
    String touserkey; //服务消息提醒的用户
    String agree; //咨询医生状态
    String tousername; //服务消息提醒的用户
    String usertype; //服务消息提醒的用户类型
    String tousertype;
    String username;  //被咨询人姓名
    String applyuserkey;  //咨询人userkey

    /**
     * Each accessor stores or returns its value unchanged, with no check; null is kept as null.
     */
    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getTouserkey() {
        return touserkey;
    }

    public void setTouserkey(String touserkey) {
        this.touserkey = touserkey;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getTousername() {
        return tousername;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getTousertype() {
        return tousertype;
    }

    public void setTousertype(String tousertype) {
        this.tousertype = tousertype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getApplyuserkey() {
        return applyuserkey;
    }

    public void setApplyuserkey(String applyuserkey) {
        this.applyuserkey = applyuserkey;
    }

    /**
     * Leaves all nine fields null so they can be filled through the setters.
     */
    public AskDoctorEntity() {
    }

    /**
     * Assigns all nine fields in declaration order. Every parameter is a String, so if a caller
     * swaps two, such as touserkey and tousername, the compiler does not catch it.
     */
    public AskDoctorEntity(String userkey, String logid, String touserkey, String agree, String tousername, String usertype, String tousertype, String username, String applyuserkey) {
        this.userkey = userkey;
        this.logid = logid;
        this.touserkey = touserkey;
        this.agree = agree;
        this.tousername = tousername;
        this.usertype = usertype;
        this.tousertype = tousertype;
        this.username = username;
        this.applyuserkey = applyuserkey;
    }
}
