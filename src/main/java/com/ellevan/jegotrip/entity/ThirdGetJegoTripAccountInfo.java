package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * The account data a third-party page may read (getAccountInfo), as JSON.
 */
public class ThirdGetJegoTripAccountInfo implements Serializable {
    private String id;      //openId
    private String icon;    //头像
    private String name;    //昵称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
