// Stand-in for the NetEase IM SDK (local IM): MsgIndexRecord, one conversation's hits of a full
// text message search: how many messages match and the newest one.
package com.netease.nimlib.sdk.search.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class MsgIndexRecord implements Serializable {
    private final IMMessage message;
    private final int count;

    public MsgIndexRecord(IMMessage message, int count) {
        this.message = message;
        this.count = count;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getSessionId() {
        return message.getSessionId();
    }

    public SessionTypeEnum getSessionType() {
        return message.getSessionType();
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return message.getContent();
    }

    public long getTime() {
        return message.getTime();
    }
}
