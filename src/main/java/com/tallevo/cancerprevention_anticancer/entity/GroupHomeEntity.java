/*
 * Holds a picname and four String fields that one constructor sets together.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class GroupHomeEntity {
	public String picname;
    public String BJvip ;
    public String SHvip ;
    public String GZvip ;
    public String SZvip ;
	/**
	 * Parameters differ from the fields only in the case of their first letter, so the unqualified
	 * assignments reach the fields; picname comes last here.
	 */
	public GroupHomeEntity(String bJvip, String sHvip, String gZvip, String sZvip, String picname) {
		BJvip = bJvip;
		SHvip = sHvip;
		GZvip = gZvip;
		SZvip = sZvip;
		this.picname = picname;
	}
	public String getPicname() {
		return picname;
	}
	public void setPicname(String picname) {
		this.picname = picname;
	}
    

}
