/*
 * Orders group members by their sort letter. "@" comes before every other letter and "#" after
 * every other letter.
 */
package com.ellevan.jegotrip.util;

import com.ellevan.jegotrip.entity.GroupMemberBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#" 排在最后
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

    @Override
    public int compare(GroupMemberBean o1, GroupMemberBean o2) {
        // Equality is checked first, so two "@" or two "#" entries give 0 instead of -1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // All other letters are compared as plain strings.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
