/*
 * Plain value holder for one channel message: its package-private fields are filled by
 * JCMessageChannelImpl and exposed read-only through getters.
 */
package com.zenrimex.cloud;

import java.util.Map;

public class JCMessageChannelItem {
    String userId;
    String text;
    long time;
    String messageId;
    String displayName;
    Map<String, String> extraParams;

    /**
     * onNotify sets neither displayName nor extraParams, so these getters return null for its
     * items.
     */
    public String getDisplayName() {
        return displayName;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }
}
