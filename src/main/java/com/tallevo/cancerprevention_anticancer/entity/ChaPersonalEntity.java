/*
 * Collects a person's profile as public mutable strings: name, avatar path, sex, role, dates of
 * birth and onset, location, department, hospital, doctor title and registration reason, among
 * others. It has no annotations and no getters, so callers read and write the fields directly. Its
 * three constructors fill none, fourteen or all fifteen of the constructor-settable fields.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class ChaPersonalEntity {
    public String username;//姓名
    public String imageurl;//头像路径
    public String sex;//性别
    public String type;//身份
    public String sickkindsid;
    public String birthdate;//出生年月
    public String sickdate;//发病时间
    public String area;//地区
    /**
     * departments and departmentsname are separate fields. No constructor sets departmentsname, so
     * it stays null until it is written directly.
     */
    public String departments;
    public String departmentsname;//科室
    public String hospital;//医院
    public String sickdegree;
    public String keywords;
    public String doctordegree;//医生职称
    public String registwhy;//注册理由
    public String relationship;

    /**
     * Leaves every field null, for callers that assign the fields one by one.
     */
    public ChaPersonalEntity() {
    }

    /**
     * The fourteen-argument form: relationship is not a parameter here and stays null.
     */
    public ChaPersonalEntity(String username, String imageurl, String sex, String type, String sickkindsid, String birthdate, String sickdate, String area, String departments, String hospital, String sickdegree, String keywords, String doctordegree, String registwhy) {
        this.username = username;
        this.imageurl = imageurl;
        this.sex = sex;
        this.type = type;
        this.sickkindsid = sickkindsid;
        this.birthdate = birthdate;
        this.sickdate = sickdate;
        this.area = area;
        this.departments = departments;
        this.hospital = hospital;
        this.sickdegree = sickdegree;
        this.keywords = keywords;
        this.doctordegree = doctordegree;
        this.registwhy = registwhy;
    }

    /**
     * Same as the fourteen-argument form with relationship added last. All fifteen parameters are
     * Strings, so two swapped arguments still compile and land in the wrong fields.
     */
    public ChaPersonalEntity(String username, String imageurl, String sex, String type, String sickkindsid, String birthdate, String sickdate, String area, String departments, String hospital, String sickdegree, String keywords, String doctordegree, String registwhy, String relationship) {
        this.username = username;
        this.imageurl = imageurl;
        this.sex = sex;
        this.type = type;
        this.sickkindsid = sickkindsid;
        this.birthdate = birthdate;
        this.sickdate = sickdate;
        this.area = area;
        this.departments = departments;
        this.hospital = hospital;
        this.sickdegree = sickdegree;
        this.keywords = keywords;
        this.doctordegree = doctordegree;
        this.registwhy = registwhy;
        this.relationship = relationship;
    }
}
