package com.ellevan.jegotrip.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin spelling, for sorting and searching names by letter.
 * "中国" gives "zhongguo": lowercase, without tone marks or spaces. Letters, digits and other
 * characters are kept as they are.
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator transliterator;

    private CharacterParser() {
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of the whole text; null gives "".
     */
    public String getSpelling(String chs) {
        if (chs == null) {
            return "";
        }
        return transliterator.transliterate(chs).replace(" ", "").toLowerCase();
    }

    public String getPinyin(String chs) {
        return getSpelling(chs);
    }
}
