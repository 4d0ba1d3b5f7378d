/*
 * Holds sign, userkey and nickname Strings, built empty or with all three.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class RegisterEntity {
	public String sign;
	public String userkey;
	public String nickname;

	public RegisterEntity() {
	}

	public RegisterEntity(String sign, String userkey, String nickname) {
		super();
		this.sign = sign;
		this.userkey = userkey;
		this.nickname = nickname;
	}

	/**
	 * Prints all three fields; an unset one shows as null, e.g. RegisterEntity [sign=a, userkey=b,
	 * nickname=null].
	 */
	@Override
	public String toString() {
		return "RegisterEntity [sign=" + sign + ", userkey=" + userkey + ", nickname=" + nickname + "]";
	}

}
