/*
 * Carries the user's notification switches as seven booleans, each tied by FieldAlias to a key of
 * the same name and exposed through a read-only getter. There are no setters and no constructor
 * taking values, so every switch reads false until the fields are filled from outside the class's
 * own methods.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class PushSettingsBean {
    /**
     toast_on    在线消息，顶部提醒
     has_mood_note_notice    心情提醒
     has_followed_notice 我的粉丝
     has_message_notice  总开关
     has_apply_doctor_notice 申请填写提醒
     has_doctor_comment_notice   待评价提醒
     has_community_notice    社区通知
     */

    @FieldAlias(name = "toast_on")
    private boolean toast_on;
    @FieldAlias(name = "has_mood_note_notice")
    private boolean has_mood_note_notice;
    @FieldAlias(name = "has_followed_notice")
    private boolean has_followed_notice;
    @FieldAlias(name = "has_message_notice")
    private boolean has_message_notice;
    @FieldAlias(name = "has_apply_doctor_notice")
    private boolean has_apply_doctor_notice;
    @FieldAlias(name = "has_doctor_comment_notice")
    private boolean has_doctor_comment_notice;
    @FieldAlias(name = "has_community_notice")
    private boolean has_community_notice;

    /**
     * The getters only return the stored flags. Nothing here combines has_message_notice with the
     * individual switches, so any rule that the master switch overrides the others must live in
     * the caller.
     */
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

    public boolean isToast_on() {
        return toast_on;
    }
}
