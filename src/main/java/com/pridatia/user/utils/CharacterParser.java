package com.pridatia.user.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Chinese text to pinyin (without tones), for sorting and indexing the car brands by letter.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * "宝马" -> "baoma"; characters without a pinyin reading are kept as they are.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (char c : chs.toCharArray()) {
            // ASCII skips the lookup; pinyin4j returns null for characters with no reading, and
            // those are kept.
            String[] pinyin = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
            // Polyphonic characters take their first reading; the tone digits pinyin4j appends, as
            // in "bao3", are stripped.
            sb.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0].replaceAll("[0-9]", ""));
        }
        return sb.toString();
    }
}
