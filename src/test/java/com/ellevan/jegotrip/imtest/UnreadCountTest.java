package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellevan.jegotrip.im.NIMInitManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

/**
 * The rule the message badges rest on: a message counts unread until its conversation is open or
 * read; in a joined chat room it counts unread while that room is not on screen.
 */
public class UnreadCountTest extends ImTestSupport {

    @Test
    public void messagesCountUnreadUntilTheirConversationIsOpen() {
        loginWithIm();
        MsgService messages = NIMClient.getService(MsgService.class);
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "明天几点集合?");
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "在酒店门口");
        Cloud.sendAs("20001", SessionTypeEnum.P2P, ME, "你好");
        idle();
        assertEquals(3, messages.getTotalUnreadCount());

        // opening a conversation reads it, and what comes while it is open arrives read
        messages.setChattingAccount("20002", SessionTypeEnum.P2P);
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "到了吗?");
        idle();
        assertEquals(1, messages.getTotalUnreadCount());

        messages.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "我先走了");
        idle();
        assertEquals(2, messages.getTotalUnreadCount());
        messages.clearUnreadCount("20001", SessionTypeEnum.P2P);
        assertEquals(1, messages.getTotalUnreadCount());
    }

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
        idle();
        assertEquals(2, NIMInitManager.getChatRoomSessionById("30002").unReadMsgCount);
        NIMInitManager.clearUnReadMsgCountByRoomId("30002");
        assertEquals(0, NIMInitManager.getChatRoomSessionById("30002").unReadMsgCount);
        NIMInitManager.currentChatRoomSessionId = null;
    }
}
