package com.ellevan.jegotrip.entity;

import com.google.gson.Gson;

/**
 * 业务配置请求参数. The request body is toString(), the JSON of the fields.
 */
public class BusinessConfigReq {

    private String type; // 配置类型, 如 "search"

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
