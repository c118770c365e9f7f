/*
 * Write-only request body for the device sync call. It holds the app version name and code, device
 * identifiers, OS and model, channel, push token and user id, each set through its own setter,
 * with no getters.
 */
package com.ellevan.jegotrip.entity;

/**
 * 设备信息上报及版本检查请求参数 (api/device/v1/sync).
 */
public class GetDataVersionRequest {

    private String app_version; // 版本名
    /**
     * The only non-String field: an int that is 0 if setApp_version_code is never called, whereas
     * every other field defaults to null.
     */
    private int app_version_code; // 版本号
    private String device_id;
    private String imei;
    private String device_type; // 机型
    /**
     * os_type is a String, so the Android value is held as the text "0", not as a number.
     */
    private String os_type; // 0: android
    private String os_version;
    private String channel_id; // 渠道
    private String device_token; // 推送设备token
    private String userId;

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_version_code(int app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
