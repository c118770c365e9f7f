/*
 * Collects list items for each item type given at construction, in that order. The message type
 * runs a text search over all sessions through the SDK, capped at MSG_SEARCH_LIMIT records, and is
 * skipped for a null or empty query. Every other type is handed to TeamDataProvider, which returns
 * data only for the team type.
 */
package com.netease.nim.uikit.business.contact.core.provider;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ItemTypes;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表的数据: 按构造时给的类型(群, 消息记录)查
 */
public class ContactDataProvider {

    /**
     * No more than 100 message records are requested per query.
     */
    private static final int MSG_SEARCH_LIMIT = 100;

    private final int[] itemTypes;

    public ContactDataProvider(int... itemTypes) {
        this.itemTypes = itemTypes;
    }

    public List<AbsContactItem> provide(TextQuery query) {
        List<AbsContactItem> items = new ArrayList<AbsContactItem>();
        // A type repeated in the constructor arguments runs twice and yields its items twice.
        for (int type : itemTypes) {
            if (type == ItemTypes.MSG) {
                // A missing query gives no message results, whereas team lookup with null text
                // returns every team.
                if (query == null || query.text == null || query.text.length() == 0) {
                    continue;
                }
                for (MsgIndexRecord record : NIMClient.getService(MsgService.class)
                        .searchAllSessionBlock(query.text, MSG_SEARCH_LIMIT)) {
                    // Each record becomes one MsgItem, kept in the order the SDK returned them.
                    items.add(new MsgItem(record));
                }
            } else {
                items.addAll(TeamDataProvider.provide(query, type));
            }
        }
        return items;
    }
}
