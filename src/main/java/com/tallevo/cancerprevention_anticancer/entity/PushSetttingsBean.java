/*
 * Read-only holder for six boolean settings, each private field tagged with a ParamNames key equal
 * to its name and read through an isHas_ getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class PushSetttingsBean {
	/**
	 * With no constructor or setter in the class, each flag starts false. A fresh instance returns
	 * false from every getter until its fields are assigned from outside the class.
	 */
	@ParamNames("has_mood_note_notice")
	private boolean has_mood_note_notice;
	@ParamNames("has_community_notice")
	private boolean has_community_notice;
	@ParamNames("has_doctor_comment_notice")
	private boolean has_doctor_comment_notice;
	@ParamNames("has_apply_doctor_notice")
	private boolean has_apply_doctor_notice;
	@ParamNames("has_message_notice")
	private boolean has_message_notice;
	@ParamNames("has_followed_notice")
	private boolean has_followed_notice;

	public boolean isHas_mood_note_notice() {
		return has_mood_note_notice;
	}

	public boolean isHas_community_notice() {
		return has_community_notice;
	}

	public boolean isHas_doctor_comment_notice() {
		return has_doctor_comment_notice;
	}

	public boolean isHas_apply_doctor_notice() {
		return has_apply_doctor_notice;
	}

	public boolean isHas_message_notice() {
		return has_message_notice;
	}

	public boolean isHas_followed_notice() {
		return has_followed_notice;
	}

}
