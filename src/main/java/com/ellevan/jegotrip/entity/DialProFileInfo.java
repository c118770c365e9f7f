/*
 * Holds four int settings and three lists of DialProFileCountryInfo, with a getter and setter per
 * field and a toString that prints all seven. The int fields start at 0 and the lists at null
 * until set, and getters hand back the stored list itself, so changes made through a returned list
 * alter this object.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;
import java.util.List;

public class DialProFileInfo implements Serializable {
    /**
     * Being primitive ints, these read 0 when never set, so an unset value cannot be told from an
     * explicit 0.
     */
    private int allow_mo_voice;
    private int mo_voice_limit;
    private int allow_mt_voice;
    private int mt_voice_limit;

    /**
     * All three lists share one element type and each may be null; nothing prevents one country
     * appearing in several of them.
     */
    private List<DialProFileCountryInfo> country;
    private List<DialProFileCountryInfo> forbidden_country;
    private List<DialProFileCountryInfo> answer_forbidden_country;

    public int getAllow_mo_voice() {
        return allow_mo_voice;
    }

    public int getAllow_mt_voice() {
        return allow_mt_voice;
    }

    public List<DialProFileCountryInfo> getAnswer_forbidden_country() {
        return answer_forbidden_country;
    }

    public List<DialProFileCountryInfo> getCountry() {
        return country;
    }

    public List<DialProFileCountryInfo> getForbidden_country() {
        return forbidden_country;
    }

    public int getMo_voice_limit() {
        return mo_voice_limit;
    }

    public int getMt_voice_limit() {
        return mt_voice_limit;
    }

    public void setAllow_mo_voice(int allow_mo_voice) {
        this.allow_mo_voice = allow_mo_voice;
    }

    public void setAllow_mt_voice(int allow_mt_voice) {
        this.allow_mt_voice = allow_mt_voice;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setAnswer_forbidden_country(List<DialProFileCountryInfo> answer_forbidden_country) {
        this.answer_forbidden_country = answer_forbidden_country;
    }

    public void setCountry(List<DialProFileCountryInfo> country) {
        this.country = country;
    }

    public void setForbidden_country(List<DialProFileCountryInfo> forbidden_country) {
        this.forbidden_country = forbidden_country;
    }

    public void setMo_voice_limit(int mo_voice_limit) {
        this.mo_voice_limit = mo_voice_limit;
    }

    public void setMt_voice_limit(int mt_voice_limit) {
        this.mt_voice_limit = mt_voice_limit;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, as [a, b] for the standard implementations, and
        // a null list prints as null.
        return "DialProFileInfo{" +
                "allow_mo_voice=" + allow_mo_voice +
                ", mo_voice_limit=" + mo_voice_limit +
                ", allow_mt_voice=" + allow_mt_voice +
                ", mt_voice_limit=" + mt_voice_limit +
                ", country=" + country +
                ", forbidden_country=" + forbidden_country +
                ", answer_forbidden_country=" + answer_forbidden_country +
                '}';
    }
}
