package com.ellevan.jegotrip.rn;

import java.io.Serializable;

/**
 * Server addresses handed to H5 pages and React Native (getAppConfigInfo), as JSON.
 */
public class AppConfigInfo implements Serializable {
    private String server_url;    //H5
    private String 服务地址;
    private String sign_url;      //接口服务地址

    public String getServer_url() {
        return server_url;
    }

    public void setServer_url(String server_url) {
        this.server_url = server_url;
    }

    public String get服务地址() {
        return 服务地址;
    }

    public void set服务地址(String 服务地址) {
        this.服务地址 = 服务地址;
    }

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }
}
