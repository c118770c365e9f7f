/*
 * Holds the parameters of one text-translation request: the text, the source and target language,
 * and device, input source, channel and mobile fields, all strings set through setters.
 */
package com.ellevan.jegotrip.translation;

/**
 * 文本翻译请求参数.
 */
public class BaiduTranslateSendData {

    /**
     * Each field stays null until its setter is called; the class has no getters.
     */
    private String query;
    private String from;
    private String to;
    private String deviceId;
    private String inputSource;
    private String channelId;
    private String mobile;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInputSource(String inputSource) {
        this.inputSource = inputSource;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
