/*
 * Read-only holder for the latest mood entry's mode string and matching tip text, each tied to the
 * FieldAlias key of the same name.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class RecentEmotion {
/**
 * 当前最新的mood_note
 
    mode   情绪模式
    tips  心情模式对应的提示 string
 */
    @FieldAlias(name = "mode")
    private String mode;
    @FieldAlias(name = "tips")
    private String tips;

    public String getMode() {
        return mode;
    }

    public String getTips() {
        return tips;
    }
}
