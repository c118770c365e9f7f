/*
 * Finds a live voice-platform call by the id the server gave it.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.text.TextUtils;

import com.zenrimex.cloud.JCCallItem;

/**
 * 语音平台通话的查找
 */
public class JCCallUtils {

    private JCCallUtils() {
    }

    /**
     * 进行中的通话里服务端通话 id 为 serverCallId 的一个, 没有时为 null
     */
    public static JCCallItem getActiveCallByServerid(String serverCallId) {
        // getInstance creates and starts the manager if needed, and a null jcCall still returns
        // null instead of throwing.
        if (TextUtils.isEmpty(serverCallId) || CyvabexManager.getInstance().jcCall == null) {
            return null;
        }
        // Linear scan that returns the first match.
        for (JCCallItem item : CyvabexManager.getInstance().jcCall.getCallItems()) {
            if (serverCallId.equals(item.getServerCallId())) {
                return item;
            }
        }
        return null;
    }
}
