/*
 * Pairs a datetime String with a list of MedicalrecordListEntity, both null until their setters
 * run.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import java.util.List;

public class MyElctronicRecordEntity {
	private String datetime;
	private List<MedicalrecordListEntity> list;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public List<MedicalrecordListEntity> getList() {
		return list;
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through getList.
	 */
	public void setList(List<MedicalrecordListEntity> list) {
		this.list = list;
	}


}
