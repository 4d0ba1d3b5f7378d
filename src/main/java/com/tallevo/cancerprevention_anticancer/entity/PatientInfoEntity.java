/*
 * Holds nine String fields, set together by the constructor or left null by the empty one for
 * direct assignment.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class PatientInfoEntity {
	public String sex;
	public String type;
	public String sickkinds;
	public String username;
	public String area;
	public String birthdate;
	public String imageurl;
	public String sickdegree;
	public String status;

	/**
	 * sex, birthdate and sickdegree are taken as plain text with no parsing or range check, so bad
	 * values pass through unchanged.
	 */
	public PatientInfoEntity(String sex, String type, String sickkinds, String username, String area, String birthdate,
							 String imageurl, String sickdegree, String status) {
		super();
		this.sex = sex;
		this.type = type;
		this.sickkinds = sickkinds;
		this.username = username;
		this.area = area;
		this.birthdate = birthdate;
		this.imageurl = imageurl;
		this.sickdegree = sickdegree;
		this.status = status;
	}

	public PatientInfoEntity() {
		super();
	}

}
