/*
 * Its constructor sets six of the String fields, while piclist stays null and isRead starts false
 * until they are changed directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class HomeListEntity {
	public String title;
	public String createtime;
	public String readNUM;
	public String imageurl;

	public String articleid;

	public String piclist;
	public String content;

	public boolean isRead = false;

	public HomeListEntity(String title, String createtime, String readNUM, String imageurl,

			String articleid, String content) {
		super();
		this.title = title;
		this.createtime = createtime;
		this.readNUM = readNUM;
		this.imageurl = imageurl;
		
		this.articleid = articleid;
		this.content = content;
	}

}
