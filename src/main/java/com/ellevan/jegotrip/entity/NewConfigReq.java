/*
 * Serializable request that pairs a token string with an int version; version stays 0 until set,
 * and toString prints both for logs.
 */
package com.ellevan.jegotrip.entity;

import java.io.Serializable;

/**
 * 描述: 配置文件请求类
 */
public class NewConfigReq implements Serializable{
    private String n_token;
    private int version;

    public String getN_token() {
        return n_token;
    }

    public int getVersion() {
        return version;
    }

    public void setN_token(String n_token) {
        this.n_token = n_token;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "NewConfigReq{" +
                "n_token='" + n_token + '\'' +
                ", version=" + version +
                '}';
    }
}
