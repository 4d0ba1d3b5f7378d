/*
 * Groups a user key, name and image URL that the constructor sets; the fields are public and can
 * be reassigned later.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class Send_Friends_Messages_Entity {
	
	public String userkey;
	
	public String username;
	
	public String imageurl;
	
	public Send_Friends_Messages_Entity(String userkey,String username,String imageurl){
		this.userkey = userkey;
		this.username = username;
		this.imageurl = imageurl;
	}
}
