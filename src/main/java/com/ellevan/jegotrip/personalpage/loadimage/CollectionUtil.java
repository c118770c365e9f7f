package com.ellevan.jegotrip.personalpage.loadimage;

import java.util.Collection;

/**
 * 集合判空帮助类
 */

public class CollectionUtil {

    /**
     * 判断集合是否不为空
     * @param collection 集合
     * @return boolean
     */
    public static boolean isNotEmpty(Collection collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection != null && !collection.isEmpty();
    }

}
