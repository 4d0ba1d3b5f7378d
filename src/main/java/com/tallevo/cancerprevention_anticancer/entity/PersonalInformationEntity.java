/*
 * Carries a user's profile and counters as public String fields. They are filled either by
 * position through one of the two argument constructors or, when Gson handles the class, through
 * the no-argument constructor. Because of its SerializedName tag, convalue maps to the JSON key
 * contributioinvalue; every other field keeps its own name as its key. Counts such as fanscount
 * and unreadmsgcount are plain text, so nothing here checks that they are numbers.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.google.gson.annotations.SerializedName;

public class PersonalInformationEntity  {

	/**
	 * Leaves every field null until it is assigned directly or filled by a deserializer.
	 */
	public PersonalInformationEntity() {
		super();
	}

    /**
     * Arguments are positional and begin with sex, articlecount, convalue, which is not the order
     * of the fields below. A caller must follow this parameter list exactly, since swapping two
     * adjacent String arguments still compiles; sickdegree stays null.
     */
    public PersonalInformationEntity(String sex, String articlecount, String convalue, String collectioncount, String type, String unreadmsgcount, String sickkinds, String username, String area, String fanscount, String birthdate, String attentiontype, String attentioncount, String sharecount, String imageurl) {
        super();
        this.unreadmsgcount = unreadmsgcount;
        this.username = username;
        this.sex = sex;
        this.type = type;
        this.area = area;
        this.imageurl = imageurl;
        this.convalue = convalue;
        this.birthdate = birthdate;
        this.sickkinds = sickkinds;
        this.fanscount = fanscount;
        this.attentioncount = attentioncount;
        this.articlecount = articlecount;
        this.collectioncount = collectioncount;
        this.sharecount = sharecount;
        this.attentiontype = attentiontype;
    }
    
    /**
     * Same as the 15-argument form, with sickdegree added as the last argument.
     */
    public PersonalInformationEntity(String sex, String articlecount, String convalue, String collectioncount, String type, String unreadmsgcount, String sickkinds, String username, String area, String fanscount, String birthdate, String attentiontype, String attentioncount, String sharecount, String imageurl, String sickdegree) {
		super();
		this.unreadmsgcount = unreadmsgcount;
		this.username = username;
		this.sex = sex;
		this.type = type;
		this.area = area;
		this.imageurl = imageurl;
		this.convalue = convalue;
		this.birthdate = birthdate;
		this.sickkinds = sickkinds;
		this.fanscount = fanscount;
		this.attentioncount = attentioncount;
		this.articlecount = articlecount;
		this.collectioncount = collectioncount;
		this.sharecount = sharecount;
		this.attentiontype = attentiontype;
		this.sickdegree = sickdegree;
	}

	public String type;
	public String imageurl;
	public String username;
	@SerializedName("contributioinvalue")
	public String convalue;
	public String sex;
	public String birthdate;
	public String sickkinds;
	public String area;
	public String fanscount;
	/**
	 * Neither argument constructor sets mark, so it stays null unless it is assigned directly or
	 * filled by Gson.
	 */
	public String mark;
	public String attentioncount;
	public String articlecount;
	public String collectioncount;
	public String sharecount;
	public String attentiontype;
	public String sickdegree;
	public String unreadmsgcount;
}
