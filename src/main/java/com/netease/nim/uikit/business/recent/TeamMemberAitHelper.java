/*
 * Detects @-mentions in text messages by reading the "ait" list from the message's remote
 * extension and matching it against "all" or the current account. It also builds the alert text
 * shown for such a message.
 */
package com.netease.nim.uikit.business.recent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;

/**
 * 群消息里的 @: 消息扩展字段 "ait" 列出被 @ 的帐号("all" 为所有人)
 */
public class TeamMemberAitHelper {

    private static final String KEY_AIT = "ait";

    /**
     * 提示 "[有人@你]" 加上原文
     */
    public static String getAitAlertString(String content) {
        // Null content yields the prefix and a trailing space only.
        return "[有人@你] " + (content != null ? content : "");
    }

    /**
     * 收到的文字消息是否 @ 了自己
     */
    public static boolean isAitMessage(IMMessage message) {
        // Only text messages can count as a mention.
        if (message == null || message.getMsgType() != MsgTypeEnum.text) {
            return false;
        }
        Map<String, Object> ext = message.getRemoteExtension();
        // A missing "ait" key or a value that is not a List means no mention.
        if (ext == null || !(ext.get(KEY_AIT) instanceof List)) {
            return false;
        }
        List<?> aits = (List<?>) ext.get(KEY_AIT);
        String me = NimUIKit.getAccount();
        // Entries are compared with equals. ["u1", "all"] matches every user; ["u1"] matches only
        // the account "u1"; with no current account, only "all" matches.
        return aits.contains("all") || (me != null && aits.contains(me));
    }
}
