/*
 * Opens the result page on an order created through the server and marked paid in its store. It
 * then waits for each section the page fills from separate answers: the share button, the maps
 * state and the two recommendation lists.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.ui.PaySuccessActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The pay result page of a paid roaming order: the share offer, Google Maps opened with the
 * roaming data, the goods and articles buyers of the product also liked.
 */
public class PayResultTest extends ShopTestSupport {

    @Test
    public void paidOrderShowsShareGoogleMapsAndRecommendations() throws Exception {
        login();
        CreatOrderInfo info = PayOrderTest.order("IR-852-3G-0");
        JsonObject row = server().store().find("orders", "order_num", info.getOrder_num());
        // Status 1 is the paid state, set before the page is built.
        row.addProperty("order_status", 1);

        Intent intent = new Intent(app(), PaySuccessActivity.class).putExtra(PaySuccessActivity.EXTRA_ORDER_INFO, info);
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();

        assertTrue(waitFor(5000, () -> page.findViewById(R.id.share_btn).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(5000, () -> page.findViewById(R.id.googlemap_state).getVisibility() == View.VISIBLE));
        // Both recommendation layouts must be visible in the same poll.
        assertTrue(waitFor(5000, () -> page.findViewById(R.id.people_bought_them_layout).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.people_saw_them_layout).getVisibility() == View.VISIBLE));
        // The texts are checked only after the layouts are visible.
        assertTrue(shows(page.findViewById(R.id.people_saw_them_items), "日本上网攻略"));
        assertTrue(shows(page.findViewById(R.id.googlemap_state), "谷歌地图已开通"));
    }
}
