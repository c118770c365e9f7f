package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.activity.PayTripOrderActivity;
import com.ellevan.jegotrip.rn.JegoTripRN;
import com.ellevan.jegotrip.rn.OpenRnActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A trip order (TS…) paid from the app's trip-order pay screen, opened by the order page's pay
 * call: the server hands Alipay the order's parameters, Alipay answers unpaid and the page stays.
 */
public class TripOrderPayTest extends ShopTestSupport {

    static final String ORDER = "TS20261101001";

    @Test
    public void tripOrderPaidByAlipay_alipayAnswersUnpaid_pageStays() {
        login();
        OpenRnActivity.OpenRn(app(), "myorderpage", "");
        OpenRnActivity orders = Robolectric.buildActivity(OpenRnActivity.class,
                nextStartedOf(OpenRnActivity.class, 2000)).setup().get();
        orders.getCurrentReactContext().getNativeModule(JegoTripRN.class).pay("{\"orderId\":\"" + ORDER + "\"}");
        Intent toPay = nextStartedOf(PayTripOrderActivity.class, 2000);
        PayTripOrderActivity pay = Robolectric.buildActivity(PayTripOrderActivity.class, toPay).setup().get();
        TextView name = (TextView) pay.findViewById(R.id.tv_name);
        assertTrue(waitFor(5000, () -> "东京迪士尼门票".equals(name.getText().toString())));
        // the page also asks for the user's saved cards: their answer makes the list of ways to pay
        // anew, which drops a way already chosen, so the way is chosen once no request is out
        // (and the list's wait below has run that answer)
        okhttp3.Dispatcher requests = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        assertTrue(waitFor(3000, () -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0));
        ListView ways = (ListView) pay.findViewById(R.id.pay_way);
        assertTrue(waitFor(3000, () -> ways.getAdapter() != null && ways.getAdapter().getCount() >= 3));
        ways.setItemChecked(ways.getAdapter().getCount() - 3, true);

        tap(pay.findViewById(R.id.submit_order));
        boolean unpaid = waitFor(5000, () -> app().getString(R.string.shop_pay_cancel).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), unpaid);
        assertFalse(pay.isFinishing());
    }
}
