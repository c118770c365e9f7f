/*
 * Base class for custom attachments: it holds the envelope type code and routes JSON through the
 * subclass hooks parseData and packData.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类，可继承实现不同类型的消息
 * 自定义消息格式如下：{type:, data:}
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    /**
     * Null data is filtered out here, so parseData implementations can assume a non-null object.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is not used; the output is the same envelope that CustomAttachParser.parse
        // reads back.
        return CustomAttachParser.packData(type, packData());
    }
}
