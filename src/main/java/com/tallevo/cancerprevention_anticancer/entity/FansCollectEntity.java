/*
 * Holds userkey, username and imageurl plus a private sortLetters that neither constructor sets,
 * so it stays null until setSortLetters is called.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class FansCollectEntity {
	public String userkey;
	public String username;
	public String imageurl;

	private String sortLetters;

	public FansCollectEntity() {
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public FansCollectEntity(String userkey, String username, String imageurl) {
		this.userkey = userkey;
		this.username = username;
		this.imageurl = imageurl;
	}

}
