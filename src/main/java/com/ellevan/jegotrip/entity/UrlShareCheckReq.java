package com.ellevan.jegotrip.entity;

/**
 * 分享地址查询请求参数: the page to share.
 */
public class UrlShareCheckReq {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
