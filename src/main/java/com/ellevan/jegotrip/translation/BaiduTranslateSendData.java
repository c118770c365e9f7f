package com.ellevan.jegotrip.translation;

/**
 * 翻译请求体（api/ls/v1/translate/getTranslateResult），由 Gson 转成 JSON
 * inputSource：1 语音，2 文字，3 拍照
 */
public class BaiduTranslateSendData {

    private String query;
    private String from;
    private String to;
    private String deviceId;
    private String inputSource;
    private String channelId;
    private String mobile;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getInputSource() {
        return inputSource;
    }

    public void setInputSource(String inputSource) {
        this.inputSource = inputSource;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
