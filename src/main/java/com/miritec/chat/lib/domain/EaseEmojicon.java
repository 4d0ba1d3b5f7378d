/*
 * Holds one emoji-panel entry: an int icon, a text value, a name, ids, icon paths and a Type that
 * tells a plain emoji tag from a big expression. A static helper turns a Unicode code point into a
 * Java string.
 */
package com.miritec.chat.lib.domain;

public class EaseEmojicon {
    public enum Type {
        NORMAL,//emoji tag
        BIG_EXPRESSION//Dynamic Expression
    }
    private int icon;
    private int emojiconId;
    private String value;
    private String name;
    private Type type;
    private String bigIconPath;
    private String iconPath;
    private String identityCode;
    
    /**
     * Leaves type null and every other field at its default until the setters run.
     */
    public EaseEmojicon() {
    	
    }
    
    /**
     * The two-argument form marks the entry NORMAL; use the three-argument form for
     * BIG_EXPRESSION.
     */
    public EaseEmojicon(int icon, String value) {
        this.icon = icon;
        this.value = value;
        this.type = Type.NORMAL;
    }
    
    public EaseEmojicon(int icon, String value, Type type) {
        this.icon = icon;
        this.value = value;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
    
    public int getEmojiconId() {
        return emojiconId;
    }
    
    public void setEmojiconId(int emojiconId) {
        this.emojiconId = emojiconId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public void setBigIconPath(String bigIconPath) {
        this.bigIconPath = bigIconPath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public static final String codePointToString(final int codePoint) {
        // Code points in the Basic Multilingual Plane need one char, so 0x41 becomes "A". Larger
        // ones such as 0x1F600 need two chars, and Character.toChars returns that surrogate pair.
        if (Character.charCount(codePoint) == 1) {
            return Character.toString((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }
}
