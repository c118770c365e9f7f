/*
 * Serializable holder for the profile on a personal page: open id, mobile, user name, icon, sex,
 * nickname, autograph and background picture, all as strings. Each has a getter and setter except
 * openId, which can only be set.
 */
package com.ellevan.jegotrip.personalpage.bean;

import java.io.Serializable;

/**
 * The profile shown on a user's personal page (name, avatar, sign, background, counts).
 */
public class PersonalPageUserInfor implements Serializable {
    private String openId;
    private String mobile;
    /**
     * userName and nickName are separate fields; neither falls back to the other when empty.
     */
    private String userName;
    private String icon;
    /**
     * sex is free text; nothing here limits it to particular values.
     */
    private String sex;
    private String nickName;
    private String autograph;
    /**
     * backgroundUrl is stored unchecked, so it may be null or empty.
     */
    private String backgroundUrl;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
