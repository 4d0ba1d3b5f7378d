/*
 * Turns JSON strings into home-page and group lists, a city name and a status map using org.json.
 * Each method starts from an empty result, fills it while parsing and falls back on failure: the
 * list decoders return an empty list for null input but null for an empty array or any
 * JSONException, so callers must treat null and empty differently.
 */
package com.tallevo.cancerprevention_anticancer.json;

import com.tallevo.cancerprevention_anticancer.entity.GroupHomeEntity;
import com.tallevo.cancerprevention_anticancer.entity.HomeDataEntivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeJsonDecoder {

	/**
	 * 解析首页大图片信息json数据
	 *
	 */

	public static ArrayList<HomeDataEntivity> decodemapHomeData(String jsonstr) {
		ArrayList<HomeDataEntivity> datalist = new ArrayList<HomeDataEntivity>();

		if (jsonstr != null) {
			try {
				JSONObject obj = new JSONObject(jsonstr);
				JSONArray array = obj.getJSONArray("list");

				// getJSONArray throws when "list" is missing, so that case reaches the catch and
				// returns null; an empty array also returns null here.
				if (array!=null&&array.length()!=0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						// Both keys are required per entry; one item missing articleid or picname
						// discards the whole list through the catch.
						String indid = item.getString("articleid");
						String imagname = item.getString("picname");
						HomeDataEntivity homedata = new HomeDataEntivity(indid,
								imagname);
						datalist.add(homedata);

					}
				}else {
					datalist=null;
				}

			} catch (JSONException e) {

				e.printStackTrace();
				datalist=null; 
			}
		}
		return datalist;
	}
	
	/**
	 * 解析首页大图片信息json数据（只取前三条）
	 * 
	 */

	public static ArrayList<HomeDataEntivity> decodemapHomeData1(String jsonstr) {
		// Same rules as decodemapHomeData but capped: a list of 5 entries yields 3 items, a list
		// of 2 yields 2.
		ArrayList<HomeDataEntivity> datalist = new ArrayList<HomeDataEntivity>();

		if (jsonstr != null) {
			try {
				JSONObject obj = new JSONObject(jsonstr);
				JSONArray array = obj.getJSONArray("list");

				if (array!=null&&array.length()!=0) {
					// Reads the first three entries, or all of them when there are fewer.
					for (int i = 0; i < Math.min(3, array.length()); i++) {
						JSONObject item = array.getJSONObject(i);
						String indid = item.getString("articleid");
						String imagname = item.getString("picname");
						HomeDataEntivity homedata = new HomeDataEntivity(indid,
								imagname);
						datalist.add(homedata);

					}
				}else {
					datalist=null;
				}

			} catch (JSONException e) {

				e.printStackTrace();
				datalist=null; 
			}
		}
		return datalist;
	}

	/**
	 * 百度定位解析json数据
	 * 
	 */
	public static String decodeBaiduLocate(String jsonstr) {
		// Starts as "", which stays the result for null input or when result, addressComponent or
		// city is absent.
		String home = "";
		if (jsonstr != null) {
			try {

				JSONObject obj = new JSONObject(jsonstr);
				JSONObject item = obj.getJSONObject("result");
				JSONObject item1 = item.getJSONObject("addressComponent");
				String poi = item1.getString("city");
				home = poi;
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}

		return home;
	}

	/**
	 * 组探支持解析json数据
	 * 
	 */
	public static ArrayList<GroupHomeEntity> decodeGroupHomeData(String jsonstr) {
		ArrayList<GroupHomeEntity> datalist = new ArrayList<GroupHomeEntity>();
		if (jsonstr != null) {
			try {
				JSONObject obj = new JSONObject(jsonstr);
				JSONArray arrays = obj.getJSONArray("image");
				// The values under keys "1" to "4" are read once and copied into every entity, so
				// 3 images give 3 entities differing only in their image; a missing key fails the
				// whole decode.
				String BJvip = obj.getString("1");
				String SHvip = obj.getString("2");
				String GZvip = obj.getString("3");
				String SZvip = obj.getString("4");

				if (arrays!=null&&arrays.length()!=0) {
					for (int i = 0; i < arrays.length(); i++) {
						String array = (String) arrays.get(i);
						GroupHomeEntity entity = new GroupHomeEntity(BJvip,
								SHvip, GZvip, SZvip, array);
						datalist.add(entity);

					}
				}else {
					datalist=null;
				}

			} catch (JSONException e) {
				e.printStackTrace();
				datalist=null;
			}

		}
		return datalist;
	}

	/**
	 * Returns a map with "status" and, when status is "0", also "errormessage"; returns null if
	 * status is missing or parsing fails, and an empty map for null input. A "0" without
	 * errormessage also yields null through the catch.
	 */
	public static HashMap<String, String> judgeNetworking(String jsonstr) {
		HashMap<String, String> resultmap = new HashMap<String, String>();
		if (jsonstr != null) {
			try {
				JSONObject object = new JSONObject(jsonstr);
				if (!object.has("status")) {
					resultmap = null;
				} else {
					String status = object.getString("status");
					if (status.equals("0")) {
						resultmap.put("status",
								status);
						resultmap.put("errormessage", object.getString("errormessage"));

					} else {
						resultmap.put("status",
								status);

					}
				}

			} catch (JSONException e) {

				e.printStackTrace();
				resultmap = null;
			}
		}

		return resultmap;
	}

}
