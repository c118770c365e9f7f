/*
 * Holds one header skin as five text fields that are set and read directly, with no checks. Lists
 * of these are stored serialized in SharedPreferences, and no serialVersionUID is declared.
 * Changing the fields therefore changes the computed stream id, and lists saved in the older shape
 * stop deserializing.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One skin of the home header (api/destination/v1/init/cityBanner, body.bannerList[]).
 * Kept serialized in SharedPreferences by LocalSharedPrefsUtil.setCityBannerList.
 */
public class CityBanner implements Serializable {

    private String title;
    private String introduction;
    private String bannerImage;
    private String priority;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
