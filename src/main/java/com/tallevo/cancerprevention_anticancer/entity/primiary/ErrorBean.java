/*
 * Maps an error or status response through Gson's @SerializedName: a code, a message, and extra
 * fields such as a redirect url, header image, comment count, tag name and collected flag.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorBean {

    /**
     * Typed as Object so that Gson accepts either a JSON string or an array here; getMessage turns
     * both into one string.
     */
    @SerializedName("message")
    private Object message;
    @SerializedName("code")
    private int code;

    @SerializedName("redirect_url")
    private String redirect_url;

    @SerializedName("header_image_url")
    private String header_image_url;

    @SerializedName("comment_num")
    private String comment_num;

    @SerializedName("tag_name")
    private String tag_name;
    @SerializedName("collected")
    private boolean collected;

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getHeader_image_url() {
        return header_image_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isCollected() {
        return collected;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns a string message as is, null for a missing message or an empty list, and toString of
     * anything else. For example, ["a","b"] becomes "[a, b]". Gson reads a bare number into an
     * Object field as a Double, so 3 becomes "3.0".
     */
    public String getMessage() {
        String msg;
        if (message instanceof String) {
            msg = message.toString();
        }else if (message instanceof List) {
            List list = (List) message;
            if (list == null || list.size() == 0) {
                msg = null;
            } else {
                msg = list.toString();
            }
        } else {
            msg = message == null ? null : message.toString();
        }
        return msg;
    }
}
