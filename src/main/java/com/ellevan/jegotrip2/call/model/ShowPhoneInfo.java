/*
 * Holds the dial pad's virtual number, its status flag, and the user's region name and code, all
 * as strings; toString renders them as JSON with Gson.
 */
package com.ellevan.jegotrip2.call.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 拨号盘虚拟号
 */
public class ShowPhoneInfo implements Serializable {

    // 用户所在城市和号码是否相同：0相同 1不相同
    public String jegom_status;
    // 虚拟号
    public String jegom_phone;
    // 用户所在区域显示
    public String attribution;
    // 用户所在区域 区域代码
    public String region_code;

    @Override
    public String toString() {
        return new Gson()
                .toJson(this, ShowPhoneInfo.class);
    }
}
