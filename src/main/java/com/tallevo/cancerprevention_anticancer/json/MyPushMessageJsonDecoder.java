/*
 * Decodes push-message JSON into single-item lists: one reads a flat object with a type, the other
 * a nested "from" object. Both return an empty list for null input and null on a JSONException.
 */
package com.tallevo.cancerprevention_anticancer.json;

import android.content.Context;

import com.tallevo.cancerprevention_anticancer.entity.JPushMessageBean;
import com.tallevo.cancerprevention_anticancer.entity.MyPushMessageEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送信息列表的数据解析
 */
public class MyPushMessageJsonDecoder {
	
	
	public static ArrayList<MyPushMessageEntity> MyPushMessagedecodemapAll(Context context,String jsonstr) {
		ArrayList<MyPushMessageEntity> alllist = new ArrayList<MyPushMessageEntity>();
		if (jsonstr != null) {
			try {

				JSONObject obj = new JSONObject(jsonstr);
				 // Without "type" the result is null; with it, every other key read below must
				 // exist or the catch returns null.
				 if (!obj.has("type")) {
					 alllist = null;
					} else {
						// valueOf accepts a numeric type, article id or city id. The other fields
						// are cast to String directly.
						String type = String.valueOf(obj.get("type"));
						String articleid=String.valueOf(obj.get("articleid"));
						String commentIndex=(String) obj.get("commentIndex");
						String content = (String) obj.get("content");
						String fromuserkey =(String) obj.get("fromuserkey");
						String typecity = String.valueOf(obj.get("cityid"));
						String strname=obj.getString("username");
					    MyPushMessageEntity all=new MyPushMessageEntity(type,articleid,commentIndex,content,fromuserkey,typecity,strname);	
					    alllist.add(all);
					}
			} catch (JSONException e) {
				e.printStackTrace();
				alllist = null;
			}
		}
		return alllist;
	}
	
	public static ArrayList<JPushMessageBean> decodeJPush(Context context,String jsonstr) {
		ArrayList<JPushMessageBean> alllist = new ArrayList<JPushMessageBean>();
		if (jsonstr != null) {
			try {

				JSONObject obj = new JSONObject(jsonstr);
				// The "from" object is required; without it the catch returns null.
				JSONObject jsonObject = obj.getJSONObject("from");
				String type = jsonObject.getString("type");
				// opt returns null for a missing item_pk, which String.valueOf turns into the text
				// "null" rather than throwing; type, by contrast, is required.
				String itemPk =String.valueOf( jsonObject.opt("item_pk"));
				JPushMessageBean jPushMessageBean = new JPushMessageBean(type,itemPk);
				alllist.add(jPushMessageBean);
			} catch (JSONException e) {
				e.printStackTrace();
				alllist = null;
			}
		}
		return alllist;
	}

}
