/*
 * Builds a focus-picture record from five string keys of a JSON object.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionFocusEntity {
	private String focuspicid;
	private String picname;
	private String type;
	private String articleid;
	private String createtime;

	public ContributionFocusEntity(JSONObject jsonObject) {
		getInfo(jsonObject);
	}

	public String getFocuspicid() {
		return focuspicid;
	}

	public String getPicname() {
		return picname;
	}

	public String getType() {
		return type;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * Keys are read in order, and getString throws JSONException on a missing key. The exception
	 * is caught and printed, so fields read before the failure keep their values: with no "type"
	 * key, focuspicid and picname are set while the last three stay null after construction.
	 */
	public void getInfo(JSONObject jsonObject) {
		try {
			this.focuspicid = jsonObject.getString("focuspicid");
			this.picname = jsonObject.getString("picname");
			this.type = jsonObject.getString("type");
			this.articleid = jsonObject.getString("articleid");
			this.createtime = jsonObject.getString("createtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
