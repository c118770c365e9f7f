/*
 * Orders DialProFileCountryInfo entries by their first letter: "@" entries sort before all others,
 * "#" entries sort after all others, and the rest follow String order.
 */
package com.ellevan.jegotrip.util.pinyinsearch.util;

import com.ellevan.jegotrip.entity.DialProFileCountryInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#" 排在最后
 */
public class PinyinComparator implements Comparator<DialProFileCountryInfo> {

    @Override
    public int compare(DialProFileCountryInfo o1, DialProFileCountryInfo o2) {
        if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
            return 0;
        }
        // The "@" and "#" checks come before the string compare. For example, "B" against "#"
        // returns -1 here, so "#" stays last even though it sorts before letters as a string.
        if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
            return -1;
        } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }
}
