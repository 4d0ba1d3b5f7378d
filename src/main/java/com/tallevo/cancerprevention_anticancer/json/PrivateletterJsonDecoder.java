/*
 * Turns a JSON reply string into a list of PrivateletterEntity objects, one per element of its
 * "list" array. A null input, a missing "status" key, an empty array or any JSONException
 * (including a missing "list" or field) gives null, while a present status other than "1" gives an
 * empty list.
 */
package com.tallevo.cancerprevention_anticancer.json;

import android.content.Context;

import com.tallevo.cancerprevention_anticancer.entity.PrivateletterEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateletterJsonDecoder {

	public static ArrayList<PrivateletterEntity> decodemap_private_letter(Context context, String string) {
		ArrayList<PrivateletterEntity> privateletter_List = new ArrayList<PrivateletterEntity>();

		try {
			if (string != null) {
				JSONObject jsonObject = new JSONObject(string);
				// 1.获取状态信息
				if (jsonObject.has("status") == true) {
					// String.valueOf makes the check textual, so both the number 1 and the string
					// "1" pass.
					if (String.valueOf(jsonObject.get("status")).equals("1")) {
						// 2.获取列表数据
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() != 0) {

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject apkObject = jsonArray.getJSONObject(i);
								// getString throws when any of these five keys is absent, which
								// discards the whole list rather than skipping one element.
								String createtime = apkObject.getString("createtime");// 时间
								String msgcontent = apkObject.getString("msgcontent");// 内容
								String imgurl = apkObject.getString("imageurl");// 头像
								String username = apkObject.getString("username");// 用户名
								String publisher = apkObject.getString("userkey");// 发布者
								// Arguments go in the order userkey, imageurl, msgcontent,
								// username, createtime, and must match the PrivateletterEntity
								// constructor.
								PrivateletterEntity privateletterEntity = new PrivateletterEntity(publisher, imgurl, msgcontent, username, createtime);
								privateletter_List.add(privateletterEntity);
							}
						} else {
							privateletter_List = null;
						}
					}
				} else {
					privateletter_List = null;
				}

			} else {
				privateletter_List = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			privateletter_List = null;
		}

		return privateletter_List;

	}

}
