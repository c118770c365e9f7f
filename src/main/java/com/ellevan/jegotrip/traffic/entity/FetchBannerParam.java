package com.ellevan.jegotrip.traffic.entity;

/**
 * A plain request holder. Every field starts null until set.
 */
public class FetchBannerParam {
    public String app_type;//平台
    public String version;	//	App版本
    public String  pagetype; //页面类型
    public String  srceensize;//屏幕宽度
    public String advertiseId;//友盟的 + 推送 的ID
}
