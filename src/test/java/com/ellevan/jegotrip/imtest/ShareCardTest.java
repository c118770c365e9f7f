package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.im.NIMInitManager;
import com.ellevan.jegotrip.im.activity.ChatRoomSelectActivity;
import com.ellevan.jegotrip.im.activity.ChatSelectActivity;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5: a goods card an RN page shares into a recent chat (the picker the share dialog opens) shows there
 * as the app's goods card; the picker's chat room entry sends it into a joined room.
 */
public class ShareCardTest extends ImTestSupport {

    @Test
    public void shareAGoodsCardIntoAChatAndAChatRoom() {
        loginWithIm();
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "有什么推荐?");
        NimUIKit.getJegotripServiceProvider().joinChatRoom("30002", null);
        assertTrue(waitFor(5000, () -> NIMInitManager.getChatRoomSessionById("30002") != null));

        // a goods page of the RN part shares its goods; the share dialog's entry for the app's chats
        JegoTripRN rn = rnBridge("goodsdetail");
        sendToAjieAndSee(shareGoods(rn), "抹茶礼盒");

        ChatSelectActivity again = launch(ChatSelectActivity.class, shareGoods(rn)).get();
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        assertTrue(waitFor(3000, () -> rowWith(rows(list2), "聊天室") != null));
        tap(rowWith(rows(list2), "聊天室"));
        ChatRoomSelectActivity rooms = launch(ChatRoomSelectActivity.class,
                nextStartedOf(ChatRoomSelectActivity.class, 2000)).get();
        RecyclerView roomList = rooms.findViewById(R.id.recycler_view);
        tap(rowWith(rows(roomList), "大阪美食"));
        assertTrue(waitFor(3000, rooms::isFinishing));
        assertEquals("CUSTOM", Cloud.lastRoomMessage("30002").type);
        assertTrue(Cloud.lastRoomMessage("30002").body.contains("抹茶礼盒"));
    }

    @Test
    public void aWebPageSharedIntoAChatArrivesAsAnArticleCard() {
        loginWithIm();
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "有什么推荐?");
        NewWebViewActivity page = launch(NewWebViewActivity.class, new Intent(app(), NewWebViewActivity.class)
                .putExtra(NewWebViewActivity.urlFlag, server().baseUrl() + "static/share.html")).get();
        assertTrue(waitFor(5000, () -> page.findViewById(R.id.item_share).getVisibility() == View.VISIBLE));
        tap(page.findViewById(R.id.item_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_jegotrip));
        sendToAjieAndSee(nextStartedOf(ChatSelectActivity.class, 2000), "旅行好伙伴");
    }

    /** In the chat picker the share opened, picks 旅行达人阿杰's chat; that chat then shows the card. */
    private static void sendToAjieAndSee(Intent picker, String card) {
        ChatSelectActivity select = launch(ChatSelectActivity.class, picker).get();
        RecyclerView list = select.findViewById(R.id.recycler_view);
        assertTrue(waitFor(3000, () -> rowWith(rows(list), "旅行达人阿杰") != null));
        tap(rowWith(rows(list), "旅行达人阿杰"));
        assertTrue(waitFor(3000, select::isFinishing));

        DeepLinkUtil.skipToPage(app(), "native://im#chat?sessionid=20002");
        P2PMessageActivity chat = launch(P2PMessageActivity.class, nextStartedOf(P2PMessageActivity.class, 2000)).get();
        assertNotNull(rowWith(rows((RecyclerView) chat.findViewById(R.id.messageListView)), card));
    }

    /** The RN page shares a goods card, and the user picks the app's chats in the share dialog. */
    private static Intent shareGoods(JegoTripRN rn) {
        rn.share("{\"type\":10008,\"title\":\"抹茶礼盒\",\"price\":\"¥98\",\"discountPrice\":\"¥78\","
                + "\"url\":\"native://mall\"}");
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.rl_jegotrip));
        return nextStartedOf(ChatSelectActivity.class, 2000);
    }
}
