/*
 * Read-only holder for six boolean notification switches. Each field is annotated with
 * JsonFieldName, whose value gives the JSON key for that field, and there are getters but no
 * setters.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.net.JsonFieldName;

public class PushSetttingsBean {
    /**
     * With no setters and no constructor, every switch stays false unless it is written
     * reflectively through these annotated fields.
     */
    @JsonFieldName(value = "has_mood_note_notice")
    private  boolean has_mood_note_notice;

    @JsonFieldName(value = "has_community_notice")
    private boolean has_community_notice;

    @JsonFieldName(value = "has_doctor_comment_notice")
    private boolean has_doctor_comment_notice;

    @JsonFieldName(value = "has_apply_doctor_notice")
    private boolean has_apply_doctor_notice;

    @JsonFieldName(value = "has_message_notice")
    private boolean has_message_notice;

    @JsonFieldName(value = "has_followed_notice")
    private boolean has_followed_notice;

    public boolean isHas_mood_note_notice() {
        return has_mood_note_notice;
    }



    public boolean isHas_community_notice() {
        return has_community_notice;
    }



    public boolean isHas_doctor_comment_notice() {
        return has_doctor_comment_notice;
    }



    public boolean isHas_apply_doctor_notice() {
        return has_apply_doctor_notice;
    }

    public boolean isHas_message_notice() {
        return has_message_notice;
    }


    public boolean isHas_followed_notice() {
        return has_followed_notice;
    }

}
