/*
 * Holds three unread flags, for the doctor, question and phone consulting entries. Each is a
 * primitive boolean that reads false unless it is filled, and each is read through its own
 * is-getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * Description: "我的服务 是否显示红点"
 */
public class MyServiceUnread {
    @FieldAlias(name = "doctor_unread")
    private boolean doctor_unread;
    @FieldAlias(name = "question_unread")
    private boolean question_unread;
    @FieldAlias(name = "phone_consulting_unread")
    private boolean phone_consulting_unread;

    public boolean isDoctor_unread() {
        return doctor_unread;
    }

    public boolean isPhone_consulting_unread() {
        return phone_consulting_unread;
    }

    public boolean isQuestion_unread() {
        return question_unread;
    }
}
