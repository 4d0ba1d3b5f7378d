// Stand-in for Hyphenate's HanziToPinyin (the Hyphenate 3.x chat SDK is not served): splits text
// into one token a character, a Chinese character's target being its pinyin (from pinyin4j) and
// any other character's itself.
package com.hyphenate.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            String target = readings != null && readings.length > 0
                    ? readings[0].replaceAll("[0-9]", "") : String.valueOf(c);
            tokens.add(new Token(String.valueOf(c), target));
        }
        return tokens;
    }

    public static class Token {
        public final String source;
        public final String target;

        public Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }
}
