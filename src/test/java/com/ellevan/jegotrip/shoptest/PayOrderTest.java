/*
 * Pays orders created straight through the server's create endpoint, then checks the screen's
 * reaction and the stored order_status. order sends the request with a token or the device's
 * n_token, payPage opens the pay screen on the result, and payWays waits until the pay-way list
 * has settled. Pay-way rows are counted from the list's end. Status 0 stays unpaid; 1 is paid.
 */
package com.ellevan.jegotrip.shoptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.GetDataVersionRequest;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.activity.TransUnloginActivity;
import com.ellevan.jegotrip.myaccount.dialog.OrderDialog;
import com.ellevan.jegotrip.traffic.activity.TrafficDetailActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.ui.BankCardPayActivity;
import com.ellevan.jegotrip.ui.PaySuccessActivity;
import com.ellevan.jegotrip.util.DeviceUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order: the payment services are stand-ins that never take money, so paying by Alipay
 * leaves the order unpaid and the app shows it; an order of 0 yuan is confirmed for real and the
 * pay result page follows.
 */
public class PayOrderTest extends ShopTestSupport {

    /** An order created the way the order page creates it, as the pay page receives it. */
    static CreatOrderInfo order(String productId) throws Exception {
        // Needs a logged-in user, so callers run login() first; the token travels in the query
        // string.
        return order(productId, "token=" + SysApplication.getInstance().getCurrentUser().getToken());
    }

    /** The same order from a device without a login: the request carries the device's n_token. */
    static CreatOrderInfo guestOrder(String productId) throws Exception {
        // deviceReported blocks until the server knows the token, so the request below carries a
        // registered one.
        return order(productId, "n_token=" + deviceReported());
    }

    static CreatOrderInfo order(String productId, String session) throws Exception {
        // The product id is pasted into the JSON text as is, so it must hold no quotes or
        // backslashes; buyer, consumer and pay type "0" are fixed.
        String body = "{\"products\":[{\"product_id\":\"" + productId + "\"}],\"buyer\":\"13800000001\","
                + "\"consumer\":\"13800000001\",\"pay_type\":\"0\"}";
        // The call is synchronous; session is appended after "?" as one query pair, so it must
        // already be URL-safe.
        Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server().baseUrl() + "api/order/v1/create?" + session)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute();
        JSONObject json = new JSONObject(response.body().string());
        // Only the answer's body object is parsed; a reply without one throws, which fails the
        // calling test.
        return CreatOrderInfo.parseJson(json.getJSONObject("body"));
    }

    /**
     * The device's n_token, as the app's start gets it (BottomTabsActivity reports the device);
     * the tests skip the launcher, so the device is reported here the same way.
     */
    static String deviceReported() {
        GetDataVersionRequest request = new GetDataVersionRequest();
        request.setDevice_id(DeviceUtil.getDeviceId(app()));
        // No callback is passed; the token's arrival is observed through the server store instead.
        CmiLogic.reportDeviceInfoAndCheckUpgrade(request, null);
        assertTrue(waitFor(5000, () -> server().store().knowsDeviceToken(GlobalVariable.HTTP.nToken)));
        // GlobalVariable.HTTP.nToken is global state, read only after the server has confirmed it.
        return GlobalVariable.HTTP.nToken;
    }

    static PayActivity payPage(CreatOrderInfo info) {
        Intent intent = new Intent(app(), PayActivity.class).putExtra("CreatOrderInfo", info);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * The pay page's ways to pay once listed for good: the list is built again (and a row checked
     * before loses its check) when the user's saved cards answer.
     */
    static ListView payWays(PayActivity pay) {
        ListView ways = (ListView) pay.findViewById(R.id.pay_way);
        // At least three rows are awaited, since the tests index the last three.
        assertTrue(waitFor(3000, () -> ways.getAdapter() != null && ways.getAdapter().getCount() >= 3));
        android.widget.ListAdapter first = ways.getAdapter();
        // The result is ignored: when no rebuilt adapter appears within 2 s, the list is returned
        // as it is.
        waitFor(2000, () -> ways.getAdapter() != first);
        return ways;
    }

    @Test
    public void alipayAnswersUnpaid_orderStaysUnpaid() throws Exception {
        login();
        CreatOrderInfo info = order("IR-81-4G-0-1-3");
        PayActivity pay = payPage(info);
        ListView ways = payWays(pay);
        // The third row from the end is the one answered as Alipay here.
        ways.setItemChecked(ways.getAdapter().getCount() - 3, true);

        tap(pay.findViewById(R.id.submit_order));
        assertTrue(waitFor(5000, () -> "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject row = server().store().find("orders", "order_num", info.getOrder_num());
        assertEquals(0, row.get("order_status").getAsInt());
    }

    @Test
    public void freeOrderIsConfirmedAndPaid_payResultFollows() throws Exception {
        login();
        CreatOrderInfo info = order("IR-852-3G-0");
        // The product is priced at 0, checked with a tolerance since pay_amount is a double.
        assertEquals(0.0, info.getPay_amount(), 0.001);
        PayActivity pay = payPage(info);

        tap(pay.findViewById(R.id.submit_order));
        Intent result = nextStartedOf(PaySuccessActivity.class, 5000);
        assertNotNull(result);
        JsonObject row = server().store().find("orders", "order_num", info.getOrder_num());
        assertEquals(1, row.get("order_status").getAsInt());
    }

    @Test
    public void freeOrderWithoutLogin_isNotConfirmed_andThePageIsNotLeftBlocked() throws Exception {
        // No login here: the order rests on the reported device's n_token.
        CreatOrderInfo info = guestOrder("IR-852-3G-0");
        assertEquals(0.0, info.getPay_amount(), 0.001);
        PayActivity pay = payPage(info);

        tap(pay.findViewById(R.id.submit_order));
        // A never-true condition lets half a second pass so the failed confirmation can finish.
        waitFor(500, () -> false);
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // A null dialog means none was shown; either way no progress dialog may stay up.
        assertTrue("progress dialog left showing: " + progress, progress == null || !progress.isShowing());
        // The guest's free order is not confirmed, so it stays at status 0.
        assertEquals(0, server().store().find("orders", "order_num", info.getOrder_num()).get("order_status").getAsInt());
    }

    @Test
    public void phoneBillIsNotCharged_theOrderPageSaysSo_noOrder() {
        login();
        TrafficDetailActivity detail = BuyPackageTest.openJapan();
        assertTrue(waitFor(5000, () -> "25元".equals(BuyPackageTest.payMoney(detail))));
        // The phone-bill option is chosen before buying, which makes the detail page ask first in
        // an OrderDialog.
        tap(detail.findViewById(R.id.traffic_detail_pay_mobile));
        tap(detail.findViewById(R.id.traffice_buy_btn));
        assertTrue(waitFor(2000, () -> ShadowDialog.getLatestDialog() instanceof OrderDialog));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Intent confirm = nextStartedOf(TransUnloginActivity.class, 1000);
        assertEquals(TransUnloginActivity.PAY_TYPE_PHONE_BILL, confirm.getStringExtra("pay_type"));

        TransUnloginActivity order = Robolectric.buildActivity(TransUnloginActivity.class, confirm).setup().get();
        tap(order.findViewById(R.id.trans_submit));
        assertTrue(waitFor(5000, () -> "phone bill payment is not available".equals(ShadowToast.getTextOfLatestToast())));
        // A short 200 ms look is enough to confirm that no result page followed.
        assertNull(nextStartedOf(PaySuccessActivity.class, 200));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void bankCardOpensTheUmpayPage_whichTakesNoCard_orderStaysUnpaid() throws Exception {
        login();
        CreatOrderInfo info = order("IR-81-4G-0-1-3");
        PayActivity pay = payPage(info);
        ListView ways = payWays(pay);
        // The last row is the bank-card way.
        ways.setItemChecked(ways.getAdapter().getCount() - 1, true);
        tap(pay.findViewById(R.id.submit_order));
        Intent bankCard = nextStartedOf(BankCardPayActivity.class, 3000);
        assertNotNull(bankCard);
        assertEquals(info.getOrder_num(), bankCard.getStringExtra("orderNo"));

        BankCardPayActivity page = Robolectric.buildActivity(BankCardPayActivity.class, bankCard).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.bank_card_webview);
        // The web view loads the payment URL with the order number; the test fetches it directly
        // to see what that page answers.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("gotoUmPayUI.do?orderNo=" + info.getOrder_num()));
        okhttp3.Response umpay = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        assertTrue(umpay.body().string().contains("订单未支付"));
        JsonObject row = server().store().find("orders", "order_num", info.getOrder_num());
        assertEquals(0, row.get("order_status").getAsInt());
    }

    @Test
    public void wechatIsNotInstalled_theAppSaysSo_orderStaysUnpaid() throws Exception {
        login();
        CreatOrderInfo info = order("IR-81-4G-0-1-3");
        PayActivity pay = payPage(info);
        ListView ways = payWays(pay);
        // The second row from the end is WeChat.
        ways.setItemChecked(ways.getAdapter().getCount() - 2, true);
        tap(pay.findViewById(R.id.submit_order));
        // String.valueOf turns a missing toast into "null", so the poll fails instead of throwing.
        assertTrue(waitFor(3000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未安装微信")));
        assertEquals(0, server().store().find("orders", "order_num", info.getOrder_num()).get("order_status").getAsInt());
    }

    @Test
    public void payTimeLeftShowsTheMinutesLeft_inAHalfHourTimeZone() throws Exception {
        // The default time zone is JVM-wide, so the old one is restored in finally even when the
        // wait fails.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Kolkata's offset is UTC+5:30, a half-hour zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            login();
            PayActivity pay = payPage(order("IR-81-4G-0-1-3"));
            android.widget.TextView left = (android.widget.TextView) pay.findViewById(R.id.pay_remain_time);
            // The remaining time must start at 14 minutes despite the half-hour offset.
            assertTrue(waitFor(3000, () -> left.getText().toString().startsWith("14:")));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
