/*
 * Parses a JSON string directly in its constructor into goods fields: id, name, contribution
 * value, picture name, limit bounds, description, detail and a list of picture strings. All values
 * stay Strings, and the class offers getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailsEntity {
    private String goodsid, goodsname, contributionval, picname, limitStart, limitEnd;
    private String description, detail;
    private List<String> picList;

    public GoodsDetailsEntity(String json) {
        jsonToInfo(json);
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getContributionval() {
        return contributionval;
    }

    public String getPicname() {
        return picname;
    }

    public String getLimitStart() {
        return limitStart;
    }

    public String getLimitEnd() {
        return limitEnd;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public List<String> getPicList() {
        return picList;
    }

    //json转具体的信息内容
    public Map<String, String> jsonToInfo(String json) {
        // Returned empty: the parsed values go into the fields, and nothing is ever put into this
        // map.
        Map<String, String> map = new HashMap<>();
        try {
            // Text that is not a valid JSON object throws here, before any field is set, so every
            // field stays null.
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string instead of null when a key is missing, so each text
            // field is non-null once its line runs.
            goodsid = jsonObject.optString("goodsid");
            goodsname = jsonObject.optString("goodsname");
            contributionval = jsonObject.optString("contributionval");
            picname = jsonObject.optString("picname");
            limitStart = jsonObject.optString("limitStart");
            limitEnd = jsonObject.optString("limitEnd");
            description = jsonObject.optString("description");
            detail = jsonObject.optString("detail");
            // getJSONArray throws when piclist is missing or is not an array. The text fields
            // above are already set, but picList stays null because the list is created only after
            // this call.
            JSONArray jsonArray = jsonObject.getJSONArray("piclist");
            picList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                picList.add(jsonArray.getString(i));
            }

        } catch (JSONException e) {
            // The error is only printed, so the constructor never throws and the caller may get
            // partly filled data.
            e.printStackTrace();
        }
        return map;

    }
}
