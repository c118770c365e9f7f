/*
 * Opens chats through DeepLinkUtil.skipToPage and checks what their message lists show. A text
 * sent from the screen and one delivered through Cloud.sendAs appear in order. A custom payload of
 * type 10003 from the order contact renders as an order card, and a tap on it opens the order
 * detail. A team link opens the team's profile until the user joins, and the team chat after that.
 */
package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.extension.JegotripContactId;
import com.netease.nim.uikit.business.team.activity.NormalTeamInfoActivity;
import com.netease.nimlib.local.Cloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import java.util.List;

/**
 * Job 2: one-to-one and team chat reached from the app's deep links: text messages both ways,
 * the app's order card shown by its view holder and opening the order; a team the user is not in
 * opens its profile, where he joins and lands in the team chat.
 */
public class ChatTest extends ImTestSupport {

    @Test
    public void p2pChatSendsTextsAndShowsOrderCards() {
        loginWithIm();
        // The sessionid in the link is the peer's account, and the chat's title shows that
        // account's display name.
        DeepLinkUtil.skipToPage(app(), "native://im#chat?sessionid=20002");
        Intent open = nextStartedOf(P2PMessageActivity.class, 2000);
        assertNotNull(open);
        P2PMessageActivity chat = launch(P2PMessageActivity.class, open).get();
        assertEquals("旅行达人阿杰", chat.getToolBar().getTitle().toString());

        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("我到了");
        tap(chat.findViewById(R.id.buttonSendMessage));
        Cloud.sendAs("20002", SessionTypeEnum.P2P, ME, "好的, 马上下来");
        idle();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        List<View> rows = rows(list);
        // There must be exactly two rows: the user's own message first, then the reply, in the
        // order they were sent.
        assertEquals(2, rows.size());
        assertTrue(texts(rows.get(0)).contains("我到了"));
        assertTrue(texts(rows.get(1)).contains("好的, 马上下来"));

        // the order account sends an order card to the user's conversation with it
        String order = JegotripContactId.getJegotripOrderContactId();
        // Type 10003 maps to the order attachment, as AttachmentParsingTest checks; its data gives
        // the card's title, description and order id.
        Cloud.sendCustomAs(order, SessionTypeEnum.P2P, ME,
                "{\"type\":10003,\"data\":{\"orderTitle\":\"日本 5日流量包\",\"orderDesc\":\"已支付\",\"orderId\":\"A1001\"}}");
        DeepLinkUtil.skipToPage(app(), "native://im#chat?sessionid=" + order);
        P2PMessageActivity orderChat = launch(P2PMessageActivity.class, nextStartedOf(P2PMessageActivity.class, 2000)).get();
        RecyclerView orderList = orderChat.findViewById(R.id.messageListView);
        View card = rowWith(rows(orderList), "日本 5日流量包");
        assertNotNull(card);
        // The card puts a label before the order id, so the row's texts hold the joined string.
        assertTrue(texts(card).contains("订单号: A1001"));
        tap(card.findViewById(R.id.message_item_content));
        Intent detail = nextStartedOf(NewOrderDetailActivity.class, 2000);
        assertNotNull(detail);
        // The detail page receives the card's orderId in its number_code extra.
        assertEquals("A1001", detail.getStringExtra("number_code"));
    }

    @Test
    public void teamLinkOpensProfileThenTeamChatAfterJoining() {
        loginWithIm();
        DeepLinkUtil.skipToPage(app(), "native://im#team?teamid=40001");
        // The user is not yet in team 40001, so the link opens the profile and not the chat.
        Intent profile = nextStartedOf(NormalTeamInfoActivity.class, 2000);
        assertNotNull(profile);
        NormalTeamInfoActivity info = launch(NormalTeamInfoActivity.class, profile).get();
        assertTrue(texts(info.getWindow().getDecorView()).contains("日本出行群"));
        // team_action_button joins the team; the wait is longer because the chat opens only once
        // the join is answered.
        tap(info.findViewById(R.id.team_action_button));
        Intent teamChat = nextStartedOf(TeamMessageActivity.class, 5000);
        assertNotNull(teamChat);
        // The team chat carries the team id in its account extra.
        assertEquals("40001", teamChat.getStringExtra("account"));

        TeamMessageActivity chat = launch(TeamMessageActivity.class, teamChat).get();
        Cloud.sendAs("20002", SessionTypeEnum.Team, "40001", "欢迎新朋友");
        idle();
        View row = rowWith(rows((RecyclerView) chat.findViewById(R.id.messageListView)), "欢迎新朋友");
        assertNotNull(row);
        // team messages show who sent them
        assertTrue(texts(row).contains("旅行达人阿杰"));

        // now a member, the same link goes straight to the team chat
        DeepLinkUtil.skipToPage(app(), "native://im#team?teamid=40001");
        // Now that the user is a member, the profile is skipped.
        assertNotNull(nextStartedOf(TeamMessageActivity.class, 2000));
    }
}
