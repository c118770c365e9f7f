/*
 * Plain holder for three called-side status strings; toString serializes the instance with Gson,
 * so a log line shows every non-null field as JSON.
 */
package com.ellevan.jegotrip2.call.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 被叫状态
 */
public class CalledStatus implements Serializable {

    //免密码注册链接
    public String authentication_code;
    //来电转发SIP/SIPID  简写//para前字符如果是非数字，则是sip
    public String cs_forward;
    //SIM卡拨打次数
    public String simmax;

    @Override
    public String toString() {
        return new Gson()
                .toJson(this, CalledStatus.class);
    }
}
