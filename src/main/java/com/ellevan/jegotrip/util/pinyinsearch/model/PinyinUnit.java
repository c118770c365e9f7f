package com.ellevan.jegotrip.util.pinyinsearch.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of a name: a Chinese character with all its readings (pinyin true), or a run of other
 * characters (pinyin false). startPosition is where the piece begins in the name.
 */
public class PinyinUnit {

    private boolean pinyin;
    private int startPosition;
    private List<PinyinBaseUnit> pinyinBaseUnits = new ArrayList<>();

    public PinyinUnit(boolean pinyin, int startPosition) {
        this.pinyin = pinyin;
        this.startPosition = startPosition;
    }

    public boolean isPinyin() {
        return pinyin;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public List<PinyinBaseUnit> getPinyinBaseUnits() {
        return pinyinBaseUnits;
    }
}
