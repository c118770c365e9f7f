/*
 * Serializable holder of a city's numeric id and name; neither can be read back here, since both
 * have setters only.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.io.Serializable;

/**
 * A city a travel article is about.
 */
public class PersonalArticleCitys implements Serializable {
    private int cityId;
    private String cityName;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
