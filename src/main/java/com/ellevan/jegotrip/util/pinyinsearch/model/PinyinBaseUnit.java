package com.ellevan.jegotrip.util.pinyinsearch.model;

/**
 * One reading of a character: its pinyin, or the original text for a non-Chinese run.
 */
public class PinyinBaseUnit {

    private String value;

    public PinyinBaseUnit(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
