/*
 * Holds a city id and a people count as public strings, both set by its only constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 定位
 * 
 */
public class BaiduLocateEntity {
	public String cityid;
	public String peoplecount;

	public BaiduLocateEntity(String cityid, String peoplecount) {
		super();
		this.cityid = cityid;
		this.peoplecount = peoplecount;
	}
}
