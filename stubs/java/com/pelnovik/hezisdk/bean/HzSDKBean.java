// Stand-in for the activity-box (Hezi) marketing SDK: HzSDKBean, the user and event data sent
// with an event.
package com.pelnovik.hezisdk.bean;

import java.util.HashMap;

/**
 * Event and user data for an HzSDK event; only event, user name and mobile have setters, so the
 * other getters return null.
 */
public class HzSDKBean {

    private String event;
    private String userName;
    private String mobile;
    private String positionKey;
    private String province;
    private String city;
    private String sex;
    private String price;
    private HashMap<String, String> reserveParams;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getPrice() {
        return price;
    }

    public HashMap<String, String> getReserveParams() {
        return reserveParams;
    }
}
