/*
 * Contact-list row wrapping one message search hit.
 */
package com.netease.nim.uikit.business.contact.core.item;

import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * 消息搜索的一条结果: 一个会话里的命中
 */
public class MsgItem extends AbsContactItem {
    /**
     * The SDK's search record for the session hit, kept as given.
     */
    private final MsgIndexRecord record;

    public MsgItem(MsgIndexRecord record) {
        this.record = record;
    }

    public MsgIndexRecord getRecord() {
        return record;
    }

    @Override
    public int getItemType() {
        return ItemTypes.MSG;
    }

    @Override
    public String belongsGroup() {
        // Every message hit shares the group key "MSG".
        return "MSG";
    }
}
