/*
 * Groups a list of EaseEmojicon entries under one icon, name and Type, so a set of plain tags or a
 * set of big expressions can be handled together. The list is stored as passed, not copied, so
 * later edits by the caller show through.
 */
package com.miritec.chat.lib.domain;

import java.util.List;

public class EaseEmojiconGroup {
    private int icon;
    private List<EaseEmojicon> emojicons;
    private String name;
    private EaseEmojicon.Type type;

    public EaseEmojiconGroup() {

    }

    /**
     * Without an explicit type the group counts as NORMAL; the no-arg constructor leaves both type
     * and list null.
     */
    public EaseEmojiconGroup(int icon, List<EaseEmojicon> emojicons) {
        this.icon = icon;
        this.emojicons = emojicons;
        this.type = EaseEmojicon.Type.NORMAL;
    }
    
    public EaseEmojiconGroup(int icon, List<EaseEmojicon> emojicons, EaseEmojicon.Type type) {
        this.icon = icon;
        this.emojicons = emojicons;
        this.type = type;
    }

    public List<EaseEmojicon> getEmojicons() {
        return emojicons;
    }

    public void setEmojicons(List<EaseEmojicon> emojicons) {
        this.emojicons = emojicons;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public EaseEmojicon.Type getType() {
        return type;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }
}
