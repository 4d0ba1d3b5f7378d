/*
 * Holds one forum column: its id, name, picture, index type, introduction and read count.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 论坛专栏Entity
 * 
 * 
 */
public class ColumnEntity {
	public String topicname;
	public String topicpic;
	public String indextype;
	public String introduction;
	public String readNUM;
	public String topicid;

	/**
	 * Takes topicid first, though it is declared last; there is no no-argument constructor.
	 */
	public ColumnEntity(String topicid, String topicname, String topicpic, String indextype, String introduction,
			String readNUM) {
		super();
		this.topicid = topicid;
		this.topicname = topicname;
		this.topicpic = topicpic;
		this.indextype = indextype;
		this.introduction = introduction;
		this.readNUM = readNUM;
	}
}
