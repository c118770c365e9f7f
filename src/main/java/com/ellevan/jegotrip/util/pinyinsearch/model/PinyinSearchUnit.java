package com.ellevan.jegotrip.util.pinyinsearch.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A searchable name (baseData) split into pinyin pieces. After a successful search
 * matchKeyword holds the characters of the name that matched.
 */
public class PinyinSearchUnit {

    private String baseData;
    private List<PinyinUnit> pinyinUnits = new ArrayList<>();
    private StringBuffer matchKeyword = new StringBuffer();

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }

    public String getBaseData() {
        return baseData;
    }

    public List<PinyinUnit> getPinyinUnits() {
        return pinyinUnits;
    }

    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }
}
