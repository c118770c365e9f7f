/*
 * Holds the path and url of a snap-chat picture, parsed from the JSON passed to the constructor
 * and packed back under the same keys.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 阅后即焚消息: 图片的地址; 构造时就读出数据
 */
public class SnapChatAttachment extends CustomAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "url";

    private String path;
    private String url;

    public SnapChatAttachment(JSONObject data) {
        super(CustomAttachmentType.SnapChat);
        fromJson(data);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString gives null for a missing key, so either field can be null.
        path = data.getString(KEY_PATH);
        url = data.getString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_PATH, path);
        data.put(KEY_URL, url);
        return data;
    }
}
