/*
 * Keeps an unrecognised custom attachment's data, with type 0, as a JSON string and parses it back
 * when packing, so the data round-trips unchanged.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 不认识的自定义消息: 原样保留它的数据
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return content != null ? JSONObject.parseObject(content) : null;
    }
}
