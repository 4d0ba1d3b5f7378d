/*
 * Converts text character by character with pinyin4j, using one shared instance and one shared
 * output format set once in the private constructor.
 */
package com.tallevo.cancerprevention_anticancer.widget.sortListView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin (lower case, no tones, e.g. "北京" gives "beijing"), for the
 * alphabetical lists; other characters are kept as they are.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spellings = null;
            try {
                // Characters with no pinyin reading give null here and are kept as they are below.
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (spellings != null && spellings.length > 0) {
                // A character with several readings always takes the first one.
                builder.append(spellings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Same result as toPinyin; both names lead to one conversion.
     */
    public String getSelling(String text) {
        return toPinyin(text);
    }
}
