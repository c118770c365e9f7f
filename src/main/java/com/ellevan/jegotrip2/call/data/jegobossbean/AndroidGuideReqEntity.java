/*
 * Request body for androidGuide, with getters and setters for each field. All four values are
 * free-form strings, so their format is whatever the caller puts in. The snake_case field names
 * are kept because a reflective serializer such as Gson, which CallLogic uses for sibling
 * entities, would use them as the JSON keys.
 */
package com.ellevan.jegotrip2.call.data.jegobossbean;

/**
 * androidGuide 请求: 系统版本, 应用版本, 机型和屏幕尺寸.
 */
public class AndroidGuideReqEntity {

    private String android_version;
    private String app_version;
    private String model;
    private String screen_size;

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getScreen_size() {
        return screen_size;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }
}
