/*
 * Holds a step target with its icon URL, an id and a prize of type TagBean. It exposes getters
 * only. Serializing it succeeds only if the TagBean it holds is Serializable or null.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * Description: 本周目标
 */
public class LoveSportsConfigBean implements Serializable {
    @FieldAlias(name = "target_steps_count")
    private int target_steps_count;
    @FieldAlias(name = "prize")
    private TagBean prize;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "target_icon_url")
    private String target_icon_url;

    public String getTarget_icon_url() {
        return target_icon_url;
    }

    public String getId() {
        return id;
    }

    public int getTarget_steps_count() {
        return target_steps_count;
    }

    public TagBean getPrize() {
        return prize;
    }
}
