package com.ixraLio.uikit.business.contact.core.query;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names, through pinyin4j, for sorting and searching contacts.
 */
public class PinYin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Loads pinyin4j's table now, so the first contact list does not wait for it.
     */
    public static void init(Context context) {
        PinyinHelper.toHanyuPinyinStringArray('中');
    }

    /**
     * Whether pinyin4j gives the expected spelling of a known character.
     */
    public static boolean validate() {
        return "zhong".equals(getPinyin("中"));
    }

    /**
     * The pinyin of each Chinese character, joined; other characters are kept as they are.
     */
    public static String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            builder.append(spellings == null || spellings.length == 0 ? String.valueOf(c) : spellings[0]);
        }
        return builder.toString();
    }
}
