/*
 * Parses server responses for login, verification codes, registration, password reset, code checks
 * and article or image publishing into string-keyed maps. Every method parses into the shared
 * static object, stores the status as text with String.valueOf and treats "0" as the error branch,
 * copying errormessage, while other statuses copy whatever extra fields that call returns. The
 * methods differ on failure: some return null and others return the map as far as it was filled,
 * so callers must check each method's own rule.
 */
package com.tallevo.cancerprevention_anticancer.json;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDecoder {

	/**
	 * Both statics are overwritten by every decode call, so after a call they hold that call's
	 * parsed response and status; each method reads them only within its own call.
	 */
	static JSONObject object;
	private static String status;

	/**
	 * 解析登录返回的json数据
	 */
	public static HashMap<String, Object> decodemap(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				if (!object.has("status")) {
					datamap = null;
				} else {
					// String.valueOf makes numeric and text statuses compare alike: 0 and "0" both
					// become "0", while 200 goes to the success branch.
					status = String.valueOf(object.get("status"));
					if (status.equals("0")) {
						datamap.put("status",
								String.valueOf(object.get("status")));
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("status",
								String.valueOf(object.get("status")));
						// The response's username is stored under "nickname"; every key read here
						// must exist, since get throws and the catch then returns null for the
						// whole login.
						datamap.put("nickname", object.get("username"));
						datamap.put("sign", object.get("sign"));
						datamap.put("userkey",
								object.get("userkey"));
						datamap.put("type", object.get("type"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				datamap = null;
			}
		}
		return datamap;
	}

	/**
	 * 解析发送验证码返回的json数据
	 */
	public static HashMap<String, Object> decodeSentVerify(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				if (!object.has("status")) {
					datamap = null;
				} else {
					status = String.valueOf(object.get("status"));
					if (status.equals("0")) {
						datamap.put("status",
								String.valueOf(object.get("status")));
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("status",
								String.valueOf(object.get("status")));
					}
				}
			} catch (JSONException e) {
				// Unlike decodemap, the map is not reset here: with status 0 and no errormessage,
				// the caller gets a map holding only status "0".
				e.printStackTrace();
			}
		}
		return datamap;
	}

	/**
	 * 解析注册返回的json数据
	 */
	public static HashMap<String, Object> decodeRegiste(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				// A response without status yields an empty map rather than null, as in
				// decodeResetPwd and decodeVerifytorf.
				if (object.has("status")) {
					status = String.valueOf(object.get("status"));
					if (status.equals("0")) {
						datamap.put("status",
								String.valueOf(object.get("status")));
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("status",
								String.valueOf(object.get("status")));
						datamap.put("sign",
								object.get("sign"));
						datamap.put("userkey",
								object.get("userkey"));
						datamap.put("nickname",
								object.get("nickname"));
					}
				}
			} catch (JSONException e) {
				// On a missing sign, userkey or nickname the map keeps only the status put before
				// the failing get.
				e.printStackTrace();
			}
		}
		return datamap;
	}

	/**
	 * 解析重置密码返回的json数据
	 */
	public static HashMap<String, Object> decodeResetPwd(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				if (object.has("status")) {
					status = String.valueOf(object.get("status"));
					if (status.equals("0")) {
						datamap.put("status",
								String.valueOf(object.get("status")));
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("status",
								String.valueOf(object.get("status")));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return datamap;
	}

	/**
	 * 解析验证码校验返回的json数据
	 */
	public static HashMap<String, Object> decodeVerifytorf(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				if (object.has("status")) {
					status = String.valueOf(object.get("status"));
					if (status.equals("0")) {
						datamap.put("status",
								String.valueOf(object.get("status")));
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("status",
								String.valueOf(object.get("status")));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return datamap;
	}

	/**
	 * 解析发表文章返回的json数据
	 */
	public static HashMap<String, Object> decodeReleaseArticle(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				// Missing status returns null like decodemap, but a later JSONException returns
				// the partly filled map.
				if (!object.has("status")) {
					datamap = null;
				} else {
					status = String.valueOf(object.get("status"));
					// status is stored before branching, so even a failing branch leaves it in the
					// map.
					datamap.put("status",
							String.valueOf(object.get("status")));
					if (status.equals("0")) {
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("userkey",
								object.get("userkey"));
						datamap.put("articleid",
								object.get("articleid"));
						datamap.put("typeid",
								object.get("typeid"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return datamap;
	}

	/**
	 * 解析发表图片返回的json数据
	 */
	public static HashMap<String, Object> decodeReleaseImage(String jsonstr) {
		HashMap<String, Object> datamap = new HashMap<String, Object>();
		if (jsonstr != null) {
			try {
				object = new JSONObject(jsonstr);
				// Missing status gives an empty map here, unlike decodeReleaseArticle.
				if (object.has("status")) {
					status = String.valueOf(object.get("status"));
					datamap.put("status",
							String.valueOf(object.get("status")));
					if (status.equals("0")) {
						datamap.put("errormessage",
								object.get("errormessage"));
					} else {
						datamap.put("userkey",
								object.get("userkey"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return datamap;
	}
}
