/*
 * Answer of getWhiteBlackList: one ListBean per country, each carrying a flag and the numbers it
 * covers. is_whitelist is compared with the two constants to decide whether the numbers are
 * allowed or barred.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

import java.util.List;

/**
 * getWhiteBlackList 结果: 各国家的黑白名单.
 */
public class GetWhiteBlackListResEntity {

    /**
     * A ListBean whose is_whitelist was never set keeps the int default 0, which reads as
     * IS_WHITELIST_NO.
     */
    public static final int IS_WHITELIST_NO = 0;
    public static final int IS_WHITELIST_YES = 1;

    /**
     * 一个国家的号码名单: is_whitelist 为 IS_WHITELIST_YES 时 list 中的号码可拨, 否则不可拨.
     */
    public static class ListBean {
        private String country_code;
        private int is_whitelist;
        /**
         * May be null if the answer has no list for that country.
         */
        private List<String> list;

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public int getIs_whitelist() {
            return is_whitelist;
        }

        public void setIs_whitelist(int is_whitelist) {
            this.is_whitelist = is_whitelist;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }

    /**
     * Null until set, so callers must handle a missing list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }
}
