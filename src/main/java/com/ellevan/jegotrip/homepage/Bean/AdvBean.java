package com.ellevan.jegotrip.homepage.Bean;

import java.io.Serializable;

/**
 * One image of a home page ad slot (api/banner/v1/sync, body.images[]); is_login "1" means the
 * link needs a logged-in user.
 */
public class AdvBean implements Serializable {

    private int order;
    private String imageaction;
    private String imageurl;
    private String is_login;

    public void setOrder(int order) {
        this.order = order;
    }

    public String getImageaction() {
        return imageaction;
    }

    public void setImageaction(String imageaction) {
        this.imageaction = imageaction;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }
}
