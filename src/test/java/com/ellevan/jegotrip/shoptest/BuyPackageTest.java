/*
 * Walks destination 81's data-package page through pricing, ordering and a lost session. openJapan
 * and payMoney are shared with other shop tests. Every test here first waits for the default price
 * of 25元, then changes the days or the package tab and reads the price text again. Orders are
 * checked on the server through orders(), so a pass means a request really reached the order
 * store.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.traffic.activity.TrafficDayNumber;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.ui.login2.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying roaming data: the destination's packages, priced by the days chosen (4G: the daily price
 * times the days) or by the package (3G); buying creates an unpaid order and opens the pay page.
 */
public class BuyPackageTest extends ShopTestSupport {

    /**
     * setup() runs create, start and resume, but the price still arrives later, hence the callers'
     * waits for the 25元 text.
     */
    static TrafficDetailActivity openJapan() {
        Intent intent = new Intent(app(), TrafficDetailActivity.class)
                .putExtra("country_code", "81").putExtra("country_name", "日本");
        return Robolectric.buildActivity(TrafficDetailActivity.class, intent).setup().get();
    }

    static String payMoney(Activity detail) {
        return ((TextView) detail.findViewById(R.id.traffice_buy_last_pay_money)).getText().toString();
    }

    @Test
    public void pickDaysThenBuy_createsUnpaidOrderAtThatPrice_andOpensPayPage() {
        login();
        TrafficDetailActivity detail = openJapan();
        assertTrue(waitFor(5000, () -> "25元".equals(payMoney(detail))));

        tap(detail.findViewById(R.id.traffic_multi_package_detail_number));
        // The day picker is started for a result, so the test answers it itself instead of
        // building the picker.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(TrafficDayNumber.class.getName(), picker.getComponent().getClassName());
        Intent days = new Intent().putExtra(TrafficDayNumber.EXTRA_DEFAULT_INDEX, 1)
                .putExtra(TrafficDayNumber.EXTRA_SELECTED_ITEM, "3");
        // Feeding back RESULT_OK with 3 days reprices the 4G package: 3 × 25 = 75.
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, days);
        assertEquals("75元", payMoney(detail));
        // 30 a day before the discount: the page tells what the 3 days save
        assertTrue(shows(detail.findViewById(R.id.traffice_save_money), "已为您省15.00"));

        tap(detail.findViewById(R.id.traffice_buy_btn));
        Intent confirm = nextStartedOf(TransUnloginActivity.class, 1000);
        assertNotNull(confirm);
        PackageDetailInfo product = (PackageDetailInfo) confirm.getSerializableExtra("product");
        assertEquals("IR-81-4G-0-1-3", product.getProductId());
        assertEquals("0", confirm.getStringExtra("pay_type"));

        // The confirm page is built from the exact intent the detail page started, carrying the
        // product and the pay type.
        TransUnloginActivity order = Robolectric.buildActivity(TransUnloginActivity.class, confirm).setup().get();
        tap(order.findViewById(R.id.trans_submit));
        Intent pay = nextStartedOf(PayActivity.class, 5000);
        assertNotNull(pay);
        CreatOrderInfo info = (CreatOrderInfo) pay.getSerializableExtra("CreatOrderInfo");
        assertEquals(1, orders().size());
        JsonObject row = orders().get(0);
        assertEquals(row.get("order_num").getAsString(), info.getOrder_num());
        // pay_amount is a double, compared with a 0.001 tolerance; status 0 is the unpaid state
        // the pay page starts from.
        assertEquals(75.0, row.get("pay_amount").getAsDouble(), 0.001);
        assertEquals(0, row.get("order_status").getAsInt());
    }

    @Test
    public void sessionEndedBeforeTheOrderIsSent_afterLoggingInAgainTheOrderIsSent() {
        User user = login();
        TrafficDetailActivity detail = openJapan();
        assertTrue(waitFor(5000, () -> "25元".equals(payMoney(detail))));
        tap(detail.findViewById(R.id.traffice_buy_btn));
        Intent confirm = nextStartedOf(TransUnloginActivity.class, 1000);
        assertNotNull(confirm);
        ActivityController<TransUnloginActivity> page = Robolectric.buildActivity(TransUnloginActivity.class, confirm).setup();
        Button submit = (Button) page.get().findViewById(R.id.trans_submit);

        // the server no longer knows the session: the order is answered "429" and log-in opens
        server().store().logout(user.getToken());
        tap(submit);
        assertNotNull(nextStartedOf(LoginActivity.class, 5000));
        assertTrue(orders().isEmpty());
        // Pausing and stopping stand for leaving the order page for the log-in screen; restart and
        // resume bring the user back to it.
        page.pause().stop();

        login();
        page.restart().resume();
        // The rejected attempt must not leave the submit button disabled, or the user could not
        // send the order again.
        assertTrue("submit enabled", submit.isEnabled());
        tap(submit);
        assertNotNull(nextStartedOf(PayActivity.class, 5000));
        assertEquals(1, orders().size());
    }

    @Test
    public void localDataPackagesArePricedPerPackage() {
        TrafficDetailActivity detail = openJapan();
        assertTrue(waitFor(5000, () -> "25元".equals(payMoney(detail))));

        // The 3G tab prices per package, so the text moves to 45元 with no day count involved.
        tap(detail.findViewById(R.id.traffic_detail_3g));
        assertTrue(waitFor(5000, () -> "45元".equals(payMoney(detail))));
    }
}
