/*
 * Holds a profile response made of a list of ListBean entries. Each entry carries incoming and
 * outgoing voice permission flags, their limits and two lists of country code and name pairs.
 * Field names are snake_case with no annotations, so a reflective mapper like Gson uses them
 * directly as the JSON keys.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

import java.util.List;

public class GetProfileResEntity {

    /**
     * Named values for the allow_mt_voice and allow_mo_voice flags, 1 for yes and 0 for no; these
     * constants are static but not final, so they are ordinary assignable fields.
     */
    public static int ALLOW_MT_VOICE_YES = 1;
    public static int ALLOW_MT_VOICE_NO = 0;

    /**
     * Negative sentinel named for an unlimited limit, kept apart from 0 and any positive count.
     */
    public static int UN_LIMIT_CALL_ANSWER_PHONE = -1;

    public static int ALLOW_MO_VOICE_YES = 1;
    public static int ALLOW_MO_VOICE_NO = 0;

    private java.util.List<ListBean> list;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public void setList(java.util.List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int allow_mt_voice;

        private int mt_voice_limit;

        private int allow_mo_voice;

        private int mo_voice_limit;

        /**
         * country and forbidden_country have getters only, so within this class they stay null
         * unless set reflectively during deserialization.
         */
        private java.util.List<CountryCodeAndNameEntity> country;

        private java.util.List<CountryCodeAndNameEntity> forbidden_country;

        public int getAllow_mt_voice() {
            return allow_mt_voice;
        }

        public void setAllow_mt_voice(int allow_mt_voice) {
            this.allow_mt_voice = allow_mt_voice;
        }

        public int getMt_voice_limit() {
            return mt_voice_limit;
        }

        public void setMt_voice_limit(int mt_voice_limit) {
            this.mt_voice_limit = mt_voice_limit;
        }

        public int getAllow_mo_voice() {
            return allow_mo_voice;
        }

        public void setAllow_mo_voice(int allow_mo_voice) {
            this.allow_mo_voice = allow_mo_voice;
        }

        public int getMo_voice_limit() {
            return mo_voice_limit;
        }

        public void setMo_voice_limit(int mo_voice_limit) {
            this.mo_voice_limit = mo_voice_limit;
        }

        public List<CountryCodeAndNameEntity> getCountry() {
            return country;
        }

        public List<CountryCodeAndNameEntity> getForbidden_country() {
            return forbidden_country;
        }
    }
    /**
     * Country entry with read-only accessors; both strings stay null unless filled reflectively.
     */
    public static class CountryCodeAndNameEntity {
        private String country_code;
        private String country_cname;

        public String getCountry_cname() {
            return country_cname;
        }

        public String getCountry_code() {
            return country_code;
        }
    }


}
