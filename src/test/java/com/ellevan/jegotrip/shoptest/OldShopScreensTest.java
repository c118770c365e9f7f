/*
 * Reaches two Me-tab screens directly and checks what they load once their delayed first refresh
 * has run. The order test first creates an unpaid order through PayOrderTest.order, so the order
 * list has a known order number to find. list() digs the ListView out of the fragment's layout,
 * and the row is scrolled into view before its pay button is tapped.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.fragment.FlowOrderFragment;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.ui.AllCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The old shop screens where the app still reaches them: the Me tab's coupon page (AllCouponActivity
 * with its all/cash/seller/exchange lists) and its order list, whose data tab (FlowOrderFragment)
 * lists the user's data orders and pays an unpaid one again.
 */
public class OldShopScreensTest extends ShopTestSupport {

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none or the view is null.
     */
    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void couponPageListsTheUsersCoupons() {
        login();
        AllCouponActivity coupons = Robolectric.buildActivity(AllCouponActivity.class,
                new Intent(app(), AllCouponActivity.class)).setup().get();
        advance(1500); // the lists start their first load by a refresh posted a second later
        assertTrue(waitFor(5000, () -> shows(coupons.getWindow().getDecorView(), "日本流量优惠券")));
    }

    @Test
    public void orderListHoldsTheUnpaidDataOrder_payNowOpensThePayPage() throws Exception {
        login();
        CreatOrderInfo info = PayOrderTest.order("IR-81-4G-0-1-3");
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(app(), AllOrderActivity.class)).setup().get();
        advance(1500);
        // If several FlowOrderFragment instances are attached, the last one in the manager's list
        // is used.
        FlowOrderFragment flow = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlowOrderFragment) {
                flow = (FlowOrderFragment) f;
            }
        }
        assertNotNull(flow);
        ListView rows = list(flow.getView());
        // A one-element array lets the lambda below hand back the matched position.
        final int[] at = {-1};
        assertTrue(waitFor(5000, () -> {
            ListAdapter a = rows.getAdapter();
            // The adapter may still be null or hold only other orders, so each poll rescans it for
            // the created order number.
            for (int i = 0; a != null && i < a.getCount(); i++) {
                Object row = a.getItem(i);
                if (row instanceof com.ellevan.jegotrip.myaccount.model.OrderInfor
                        && info.getOrder_num().equals(((com.ellevan.jegotrip.myaccount.model.OrderInfor) row).getOrder_num())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        // A ListView has child views only for visible rows, so the row is scrolled to first, and
        // its child index is its position minus the first visible position: row 7 with row 5 first
        // visible is child 2.
        rows.setSelection(at[0]);
        assertTrue(waitFor(2000, () -> rows.getChildAt(at[0] - rows.getFirstVisiblePosition()) != null));
        View row = rows.getChildAt(at[0] - rows.getFirstVisiblePosition());
        assertTrue(shows(row, "待付款"));
        tap(row.findViewById(R.id.btn_to_do));
        Intent pay = nextStartedOf(PayActivity.class, 5000);
        assertNotNull(pay);
        assertEquals(info.getOrder_num(), ((CreatOrderInfo) pay.getSerializableExtra("CreatOrderInfo")).getOrder_num());
    }
}
