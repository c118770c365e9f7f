/*
 * Checks the unread counter NIMInitManager keeps for each joined chat room. Messages sent as
 * another user raise it and set the last message text while no room is marked current. Once
 * currentChatRoomSessionId names the room, they stop raising it.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellevan.jegotrip.im.NIMInitManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

/**
 * The rule the chat room badges rest on: in a joined chat room a message counts unread while that
 * room is not on screen.
 */
public class UnreadCountTest extends ImTestSupport {

    @Test
    public void chatRoomMessagesCountUnreadWhileTheRoomIsNotOnScreen() {
        loginWithIm();
        NimUIKit.getJegotripServiceProvider().joinChatRoom("30002", null);
        assertTrue(waitFor(5000, () -> NIMInitManager.getChatRoomSessionById("30002") != null));

        Cloud.sendAs("20002", SessionTypeEnum.ChatRoom, "30002", "有人去吃章鱼烧吗");
        Cloud.sendAs("20002", SessionTypeEnum.ChatRoom, "30002", "道顿堀见");
        assertTrue(waitFor(3000, () -> NIMInitManager.getChatRoomSessionById("30002").unReadMsgCount == 2));
        assertEquals("道顿堀见", NIMInitManager.getChatRoomSessionById("30002").lastMsgContent);

        NIMInitManager.currentChatRoomSessionId = "30002";
        Cloud.sendAs("20002", SessionTypeEnum.ChatRoom, "30002", "我到了");
        // idle() lets the delivery run before an unchanged count is asserted, since no wait can
        // observe a count that stays the same.
        idle();
        assertEquals(2, NIMInitManager.getChatRoomSessionById("30002").unReadMsgCount);
        NIMInitManager.clearUnReadMsgCountByRoomId("30002");
        assertEquals(0, NIMInitManager.getChatRoomSessionById("30002").unReadMsgCount);
        // The current room id is static, so it is reset here for later tests.
        NIMInitManager.currentChatRoomSessionId = null;
    }
}
