/*
 * Carries one flash-sale banner image as four plain fields with direct getters and setters and no
 * validation. isLogin is held as text, and order is an int that reads 0 until set.
 */
package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One banner image of a flash-sale activity (ActivitiesBean, banner.list[]).
 */
public class BannerBean implements Serializable {

    private String imageUrl;
    private String imageAction;
    private int order;
    private String isLogin;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageAction() {
        return imageAction;
    }

    public void setImageAction(String imageAction) {
        this.imageAction = imageAction;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }
}
