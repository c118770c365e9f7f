package com.ellevan.jegotrip.imtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.luckmoney.GoldAdapter;
import com.ellevan.jegotrip.luckmoney.LuckMoney;
import com.ellevan.jegotrip.luckmoney.RedPackageListDialog;
import com.ellevan.jegotrip.luckmoney.ShareDialogWechat;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.util.LocalSharedPrefsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job 6: after log-in the main screen asks the server for the user's red packets; the answer goes
 * out as the LUCKMONEY broadcast, whose receiver shows the list on the current screen; sharing
 * goes to WeChat through the share stand-in, and the server hears of the share.
 */
public class RedPacketTest extends ImTestSupport {

    @Test
    public void redPacketsAfterLogInAreShownAndShared() {
        // the red-packet activity's share carries its id, so the share is reported to the server
        server().store().doc("core").getAsJsonObject("red_packet_share").addProperty("shareActivityInfoId", "801");
        login();
        launch(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class));

        assertTrue(waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof RedPackageListDialog));
        RedPackageListDialog list = (RedPackageListDialog) ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        rows(list.findViewById(R.id.items_view));
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("恭喜获得1个奖励"));
        assertTrue(shown.toString(), shown.contains("Welcome gift"));

        tap(list.findViewById(R.id.share_btn));
        idle();
        assertFalse(list.isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(share), share instanceof ShareDialogWechat);
        tap(share.findViewById(R.id.rl_wechat));
        assertTrue(waitFor(5000, () -> wechatShares().size() == 1));
        assertEquals("801", wechatShares().get(0).getAsJsonObject().get("shareActivityInfoId").getAsString());
        assertFalse(share.isShowing());
    }

    @Test
    public void theCoinCardCountsTheTripCoinsTheMeTabLearnt() {
        login();
        launch(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class));
        assertTrue(waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof RedPackageListDialog));
        ShadowDialog.getLatestDialog().dismiss();
        // the Me tab asks for the user's assets (320 trip coins)
        tapTab(BottomTabsActivity.TAB_ACCOUNT);
        advance(2000);
        assertTrue(waitFor(5000, () -> LocalSharedPrefsUtil.getSaveInfo("tripCoinNumber", 0, app()) == 320));

        // the next red packets show the coins
        launch(BottomTabsActivity.class, new Intent(app(), BottomTabsActivity.class));
        assertTrue(waitFor(5000, () -> ShadowDialog.getLatestDialog() instanceof RedPackageListDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        RedPackageListDialog list = (RedPackageListDialog) ShadowDialog.getLatestDialog();
        rows(list.findViewById(R.id.items_view));
        assertTrue(shows(list.getWindow().getDecorView(), "您已积累 320 枚无忧币"));
    }

    /** A holder that showed an opened coupon packet and is bound to an opened coin packet shows no coupon. */
    @Test
    public void aReusedHolderShowsAnOpenedCoinPacketWithoutTheCouponCaption() {
        for (int count = 3; count <= 4; count++) {
            List<LuckMoney> packets = new java.util.ArrayList<LuckMoney>();
            for (int i = 0; i < count; i++) {
                LuckMoney packet = new LuckMoney();
                packet.setAwardType(i == 0 ? "2" : "1");
                packet.setOpen(true);
                packets.add(packet);
            }
            GoldAdapter adapter = new GoldAdapter(app(), packets);
            GoldAdapter.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(app()), 0);
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, 1);
            assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv2_open)).getText().toString());
        }
    }

    private static JsonArray wechatShares() {
        JsonObject im = server().store().doc("im");
        return im.has("wechatShares") ? im.getAsJsonArray("wechatShares") : new JsonArray();
    }
}
