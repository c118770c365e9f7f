/*
 * Serializable data for one banner image: URL, action, order and a login flag whose values are
 * UNLOGIN and LOGIN.
 */
package com.ellevan.jegotrip.traffic.entity;

import java.io.Serializable;

public class BannerImageEntity implements Serializable{
    /** 未登陆 */
    public static final int UNLOGIN = 0;
    /** 登陆 */
    public static final int LOGIN  = 1;

    public String imageurl;
    public String imageaction;
    public int order;
    public int is_login;

}
