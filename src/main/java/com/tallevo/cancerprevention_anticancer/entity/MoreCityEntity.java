/*
 * Holds cityid, cityname and peoplecount as Strings, plus a private sortLetters that the
 * constructor leaves null until setSortLetters assigns it.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MoreCityEntity {

	public String cityid;
	public String cityname;
	public String peoplecount;

	private String sortLetters;

	public MoreCityEntity(String cityid, String cityname, String peoplecount) {
		super();
		this.cityid = cityid;
		this.cityname = cityname;
		this.peoplecount = peoplecount;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
