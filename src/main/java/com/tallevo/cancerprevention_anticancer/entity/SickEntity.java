/*
 * Pairs a sick-kind id with its name; both are public fields set by the constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class SickEntity {
	
	public String sickkindsid;
	
	public String sickkinds;
	
	public SickEntity(String sickkindsid,String sickkinds){
		this.sickkindsid = sickkindsid;
		this.sickkinds = sickkinds;
	}
	
}
