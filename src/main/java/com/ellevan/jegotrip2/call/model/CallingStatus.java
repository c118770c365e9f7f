/*
 * Holds a calling result as two strings, the status code and the number shown once connected;
 * toString renders both as one JSON line through Gson.
 */
package com.ellevan.jegotrip2.call.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 主叫状态
 */
public class CallingStatus implements Serializable {

    //0接通，301禁拨时间段，302禁拨名单，408msy无反馈，-1membername不存在，-2sip密码错误，其它信令返回码
    public String status;
    //接通时显示的号码
    public String num;


    @Override
    public String toString() {
        return new Gson()
                .toJson(this, CallingStatus.class);
    }
}
