/*
 * Holds six String fields: id, medictime, medicname, medicnum, medicrepeat and isclose. It can be
 * built empty and filled through setters, or built all at once with the six-argument constructor.
 * toString prints every field in declaration order.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class medictimerEntity {
	String id;
	String medictime;
	String medicname;
	/**
	 * medicnum and medicrepeat are text, not numbers, so any counting or scheduling logic must
	 * parse them.
	 */
	String medicnum;
	String medicrepeat;
	/**
	 * isclose is a String rather than a boolean, so checks on it must compare text.
	 */
	String isclose;

	public medictimerEntity() {
		super();
	}

	/**
	 * All six parameters are Strings, so passing two of them in swapped order still compiles. Keep
	 * the order id, medictime, medicname, medicnum, medicrepeat, isclose.
	 */
	public medictimerEntity(String id, String medictime, String medicname,
							String medicnum, String medicrepeat, String isclose) {
		super();
		this.id = id;
		this.medictime = medictime;
		this.medicname = medicname;
		this.medicnum = medicnum;
		this.medicrepeat = medicrepeat;
		this.isclose = isclose;
	}

	@Override
	public String toString() {
		// Null fields print as the text null. For example, an empty instance yields id=null for
		// every entry.
		return "medictimerEntity [id=" + id + ", medictime=" + medictime + ", medicname=" + medicname + ", medicnum="
				+ medicnum + ", medicrepeat=" + medicrepeat + ", isclose=" + isclose + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMedictime() {
		return medictime;
	}

	public void setMedictime(String medictime) {
		this.medictime = medictime;
	}

	public String getMedicname() {
		return medicname;
	}

	public void setMedicname(String medicname) {
		this.medicname = medicname;
	}

	public String getMedicnum() {
		return medicnum;
	}

	public void setMedicnum(String medicnum) {
		this.medicnum = medicnum;
	}

	public String getMedicrepeat() {
		return medicrepeat;
	}

	public void setMedicrepeat(String medicrepeat) {
		this.medicrepeat = medicrepeat;
	}

	public String getIsclose() {
		return isclose;
	}

	public void setIsclose(String isclose) {
		this.isclose = isclose;
	}
	
}
