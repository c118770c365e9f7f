/*
 * Request body for translating recognised text, bundling the query, the language pair, a source
 * marker, a token, and the device and channel ids; it has setters only.
 */
package com.ellevan.jegotrip.entity;

/**
 * 拍照翻译请求参数: the recognised text and the language pair.
 */
public class PhotoTranslateReq {

    private String query;
    /**
     * from and to are free Strings; nothing here checks that they form a supported pair.
     */
    private String from;
    private String to;
    /**
     * A String, so the value is set as text such as "3", not as a number.
     */
    private String inputSource; // 3: 拍照
    private String token;
    private String deviceId;
    private String channelId;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setInputSource(String inputSource) {
        this.inputSource = inputSource;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
