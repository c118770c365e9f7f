/*
 * Robolectric tests that log in, build each account screen directly with setup(), and poll until
 * its views show the server's data before asserting. Two static helpers read state from both
 * sides: coupons() flattens the coupon list's adapter into one name string, and status() reads a
 * coupon's status from the server store's record of account 10001. The redemption test uses both:
 * it finds the right row through the list, confirms the dialog, then waits for the stored status
 * to change.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.CouponEntity;
import com.ellevan.jegotrip.myaccount.activity.FlowDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.MyWuYouCornActivity;
import com.ellevan.jegotrip.myaccount.activity.NewCouponActivity;
import com.ellevan.jegotrip.myaccount.activity.NewInvalidCouponActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coupons (usable ones, redeeming an exchange coupon, expired/used ones), trip coins (balance and
 * records) and the roaming-flow records, all as the server keeps them for the user.
 */
public class CouponsCoinsFlowTest extends AccountTestSupport {

    /**
     * Joins the names of the CouponEntity rows in list order, each followed by ';' (two coupons A
     * and B give "A;B;"), so callers test membership with contains().
     */
    static String coupons(android.app.Activity screen) {
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.prw_coupon);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        StringBuilder names = new StringBuilder();
        // The adapter null test sits in the loop condition, so a poll made before the list has an
        // adapter returns "" rather than throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof CouponEntity) {
                names.append(((CouponEntity) adapter.getItem(i)).getCouponName()).append(';');
            }
        }
        return names.toString();
    }

    /**
     * Scans the coupons array of the stored user whose accountid is "10001" and returns the status
     * of the first entry with this couponId, or null when none matches.
     */
    static String status(String couponId) {
        for (JsonElement e : server().store().find("account_users", "accountid", "10001").getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (couponId.equals(c.get("couponId").getAsString())) {
                return c.get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void usableCouponsListedAndExchangeCouponRedeemed() {
        login();
        NewCouponActivity screen = Robolectric.buildActivity(NewCouponActivity.class,
                new Intent(app(), NewCouponActivity.class)).setup().get();
        // Only the first name is waited for; once it shows, the second is assumed to have arrived
        // in the same reply and is checked at once.
        assertTrue(waitRunning(8000, () -> coupons(screen).contains("免费日包兑换券")));
        assertTrue(coupons(screen).contains("日本流量优惠券"));

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.prw_coupon)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Clicks only the first CouponEntity row whose scene is "1"; the break makes sure just
            // one confirm dialog is opened.
            if (item instanceof CouponEntity && "1".equals(((CouponEntity) item).getScene())) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        Dialog confirm = latestDialogOf(com.ellevan.jegotrip.myaccount.dialog.ExchangeDialog.class);
        tap(confirm.findViewById(R.id.btn_sure));
        // Success is read from the server store, not the screen: after the confirm tap, the status
        // of C1002 must become "2".
        assertTrue(waitRunning(5000, () -> "2".equals(status("C1002"))));
    }

    @Test
    public void expiredCouponsListed() {
        login();
        NewCouponActivity usable = Robolectric.buildActivity(NewCouponActivity.class,
                new Intent(app(), NewCouponActivity.class)).setup().get();
        tap(usable.findViewById(R.id.btn_check_coupon));
        // The invalid-coupon screen is reached through the button on the usable list, so the
        // started intent is launched rather than built directly.
        NewInvalidCouponActivity screen = launch(nextStartedOf(NewInvalidCouponActivity.class, 2000));
        assertTrue(waitRunning(8000, () -> coupons(screen).contains("韩国流量券")));
        // The usable coupon must not appear among the expired ones.
        assertTrue(!coupons(screen).contains("日本流量优惠券"));
    }

    @Test
    public void tripCoinsShowBalanceAndRecords() {
        login();
        MyWuYouCornActivity coins = Robolectric.buildActivity(MyWuYouCornActivity.class,
                new Intent(app(), MyWuYouCornActivity.class)).setup().get();
        TextView balance = (TextView) coins.findViewById(R.id.tv_corn_num);
        // The balance is polled because it is filled in after setup returns; the record count is
        // read only after the balance shows.
        assertTrue(waitRunning(8000, () -> "320".equals(balance.getText().toString())));
        ListView records = (ListView) coins.findViewById(R.id.used_corn_list);
        assertEquals(2, records.getAdapter().getCount());
    }

    @Test
    public void roamingFlowRecordsOfTheMonth() {
        login();
        FlowDetailActivity flow = Robolectric.buildActivity(FlowDetailActivity.class,
                new Intent(app(), FlowDetailActivity.class)).setup().get();
        ListView days = (ListView) flow.findViewById(R.id.flow_detail_list);
        // The adapter may still be null when polling starts, so it is checked before its count of
        // 2 days.
        assertTrue(waitRunning(8000, () -> days.getAdapter() != null && days.getAdapter().getCount() == 2));
    }
}
