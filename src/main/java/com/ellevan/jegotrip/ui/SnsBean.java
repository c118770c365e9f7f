package com.ellevan.jegotrip.ui;

/**
 * A social account (WeChat, QQ, Weibo) bound to the user: its open id, nickname there and the
 * token of the binding (empty when not bound). Read by Gson.
 */
public class SnsBean {

    private String type;
    private String openId;
    private String nick_name;
    private String token;

    public String getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getToken() {
        return token;
    }
}
