/*
 * Read-only holder for eleven String values, each private field tagged with a ParamNames key equal
 * to its own name and read through a matching getter. With no constructor or setters, every getter
 * returns null until the fields are assigned from outside the class.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class MyHomeBean {
	@ParamNames("username")
	private String username;
	@ParamNames("level")
	private String level;
	/**
	 * contribution_grand_total, contribution_value and next_level_value are Strings. Subtracting
	 * next_level_value "100" and contribution_value "40" to get 60 requires parsing each to a
	 * number first.
	 */
	@ParamNames("contribution_grand_total")
	private String contribution_grand_total;
	@ParamNames("avatar_url")
	private String avatar_url;
	@ParamNames("contribution_value")
	private String contribution_value;
	@ParamNames("next_level_value")
	private String next_level_value;
	/**
	 * fans_count, attentions_count and collection_count are likewise text rather than int.
	 */
	@ParamNames("fans_count")
	private String fans_count;
	@ParamNames("attentions_count")
	private String attentions_count;
	@ParamNames("collection_count")
	private String collection_count;
	@ParamNames("invitation_code")
	private String invitation_code;
	@ParamNames("share_link")
	private String share_link;

	public String getContribution_grand_total() {
		return contribution_grand_total;
	}

	public String getShare_link() {
		return share_link;
	}

	public String getInvitation_code() {
		return invitation_code;
	}

	public String getUsername() {
		return username;
	}

	public String getLevel() {
		return level;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getContribution_value() {
		return contribution_value;
	}

	public String getNext_level_value() {
		return next_level_value;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getAttentions_count() {
		return attentions_count;
	}

	public String getCollection_count() {
		return collection_count;
	}
}
