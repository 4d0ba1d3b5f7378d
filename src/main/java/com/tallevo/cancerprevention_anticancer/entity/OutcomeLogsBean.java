/*
 * One log entry with action, amount, comment, creation time, image URL, content and id, all
 * Strings under matching FieldAlias keys with only getters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class OutcomeLogsBean {


    @FieldAlias(name = "action")
    private String action;
    /**
     * Kept as a String, so summing entries needs parsing; a non-numeric value fails at that parse
     * step, not when it is stored here.
     */
    @FieldAlias(name = "amount")
    private String amount;
    @FieldAlias(name = "comment")
    private String comment;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public String getAction() {
        return action;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public String getImage_url() {
        return image_url;
    }
}
