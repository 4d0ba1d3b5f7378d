/*
 * Holds a user's profile as named by @ParamNames keys: identity, level, avatar, counts, personal
 * details, a list of TumorTypesBean entries, relationship and type. Every tagged field has only a
 * getter; sortLetters alone has no key and has a setter, so it is set locally. Primitive fields
 * read 0 or false when never filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

import java.util.List;

/**
 * 个人中心Bean
 */
public class UserBean {
	@ParamNames("userkey")
	private String userkey;
	@ParamNames("username")
	private String username;
	/**
	 * level, the three counts and age are ints, so an absent value cannot be told apart from a
	 * real 0.
	 */
	@ParamNames("level")
	private int level;
	@ParamNames("avatar_url")
	private String avatar_url;// 头像
	@ParamNames("has_completed_medical_record")
	private boolean has_completed_medical_record;// 是否完善病例资料
	@ParamNames("fans_count")
	private int fans_count;// 粉丝总数
	@ParamNames("attentions_count")
	private int attentions_count;// 我关注的人总数
	@ParamNames("collection_count")
	private int collection_count;// 收藏总数
	@ParamNames("age")
	private int age;// 年龄
	@ParamNames("sex")
	private String sex;// 性别
	@ParamNames("area")
	private String area;// 地区
	@ParamNames("birth_date")
	private String birth_date;// 出生年月日
	@ParamNames("sick_date")
	private String sick_date; // 患病时间

	// 已患的肿瘤种类
	@ParamNames("diseased_states")
	private  List<TumorTypesBean> diseased_states;
	
	@ParamNames("relationship")
	private String relationship;// 关系
	@ParamNames("type")
	private String type;

	private String sortLetters;// 显示数据拼音的首字母

	public String getUserkey() {
		return userkey;
	}

	public String getUsername() {
		return username;
	}

	public int getLevel() {
		return level;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * Returns the stored list itself; it is null, not empty, if never filled.
	 */
	public List<TumorTypesBean> getDiseased_states() {
		return diseased_states;
	}

	public int getAge() {
		return age;
	}

	public String getSick_date() {
		return sick_date;
	}

	public String getSex() {
		return sex;
	}

	public String getArea() {
		return area;
	}

	public boolean isHas_completed_medical_record() {
		return has_completed_medical_record;
	}

	public int getFans_count() {
		return fans_count;
	}

	public int getAttentions_count() {
		return attentions_count;
	}

	public int getCollection_count() {
		return collection_count;
	}

	public String getType() {
		return type;
	}

	public String getBirth_date() {
		return birth_date;
	}

	public String getRelationship() {
		return relationship;
	}

}
