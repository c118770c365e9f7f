/*
 * Order tests that check results in the server's orders table through serverOrder(), not only on
 * screen. Detail screens are opened through detail(), which starts the activity with just an order
 * number and waits until the product name is filled in. From there each test taps a button, fills
 * in any dialog, and polls the stored order until its fields change. The last test drives a
 * presenter directly with a capturing view instead of a screen.
 */
package com.ellevan.jegotrip.accounttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.myaccount.activity.AllOrderActivity;
import com.ellevan.jegotrip.myaccount.activity.ApplyUnsubscribeActivity;
import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.myaccount.activity.OtherOrderDetailContract;
import com.ellevan.jegotrip.myaccount.activity.OtherOrderDetailPresenter;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherShopOrderDetail;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Orders: the list (the server's order history), an order's detail, cancelling an unpaid order,
 * mailing the bill of a paid one, and applying to unsubscribe it.
 */
public class OrdersTest extends AccountTestSupport {
    /**
     * Order numbers of one paid and one unpaid order in the server's orders table.
     */
    static final String PAID = "JT20261102100001";
    static final String UNPAID = "JT20261103100003";

    /**
     * Scans the whole orders table without stopping, so if two rows share a number the last one is
     * returned; returns null when none matches.
     */
    static JsonObject serverOrder(String number) {
        JsonObject found = null;
        for (com.google.gson.JsonElement e : server().store().table("orders")) {
            if (number.equals(e.getAsJsonObject().get("order_num").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    static NewOrderDetailActivity detail(String number) {
        // Only the order number is set; the rest of the detail comes from the server.
        OrderInfor info = new OrderInfor();
        info.setOrder_num(number);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NewOrderDetailActivity.start(host, info, number);
        NewOrderDetailActivity detail = launch(nextStartedOf(NewOrderDetailActivity.class, 2000));
        TextView name = (TextView) detail.findViewById(R.id.tv_order_name);
        // A non-empty product name is taken as the sign that the detail has loaded.
        assertTrue(waitRunning(5000, () -> name.getText().length() > 0));
        return detail;
    }

    @Test
    public void listShowsTheOrderHistory() {
        login();
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(app(), AllOrderActivity.class)).setup().get();
        // The first name is polled; the failure message adds the list and the server's requests.
        boolean shown = waitRunning(8000, () -> listed(orders).contains("日本 4G每日1GB 5天"));
        assertTrue(listed(orders) + " " + server().requests(), shown);
        assertTrue(listed(orders).contains("韩国 4G每日1GB 3天"));
    }

    /** The product names of the flow-order list's rows. */
    static String listed(AllOrderActivity orders) {
        android.view.View list = orders.getWindow().getDecorView().findViewById(R.id.prw_order);
        if (list == null) {
            return "";
        }
        android.widget.ListAdapter adapter = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list)
                .getRefreshableView().getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OrderInfor) {
                names.append(((OrderInfor) item).getProduct_name()).append(';');
            }
        }
        return names.toString();
    }

    @Test
    public void detailShowsTheOrderAndAnUnpaidOneIsCancelled() {
        login();
        NewOrderDetailActivity unpaid = detail(UNPAID);
        assertEquals("韩国 4G每日1GB 3天", ((TextView) unpaid.findViewById(R.id.tv_order_name)).getText().toString());
        tap(unpaid.findViewById(R.id.btn_cancel_order));
        Dialog confirm = latestDialogOf(com.ellevan.jegotrip.myaccount.dialog.CancelOrderDialog.class);
        tap(confirm.findViewById(R.id.btn_sure));
        // Cancelling is checked on the server: order_status of the unpaid order must become 2.
        assertTrue(waitRunning(5000, () -> serverOrder(UNPAID).get("order_status").getAsInt() == 2));
    }

    /** A paid order offers the unsubscribe bar, not the unpaid one's Cancel and Pay. */
    @Test
    public void paidOrderOffersNeitherCancelNorPay() {
        login();
        NewOrderDetailActivity paid = detail(PAID);
        // isShown is false when a view or any ancestor is hidden, so each button counts as absent
        // either way.
        assertTrue(!paid.findViewById(R.id.btn_cancel_order).isShown() && !paid.findViewById(R.id.btn_to_pay).isShown());
        assertTrue(paid.findViewById(R.id.btn_apply_unsrcible).isShown());
    }

    @Test
    public void billIsMailed() {
        login();
        NewOrderDetailActivity paid = detail(PAID);
        tap(paid.findViewById(R.id.ig_email));
        Dialog mail = latestDialogOf(com.ellevan.jegotrip.myaccount.dialog.EmailDialog.class);
        ((EditText) mail.findViewById(R.id.et_email)).setText("bills@example.com");
        tap(mail.findViewById(R.id.btn_sure));
        // The server outbox is polled for the last mail to the entered address, whose text must
        // contain the paid order's number.
        assertTrue(waitRunning(5000, () -> server().outbox().last("bills@example.com") != null));
        assertTrue(server().outbox().last("bills@example.com").text.contains(PAID));
    }

    @Test
    public void unsubscribeIsApplied() {
        login();
        NewOrderDetailActivity paid = detail(PAID);
        tap(paid.findViewById(R.id.btn_apply_unsrcible));
        ApplyUnsubscribeActivity apply = launch(nextStartedOf(ApplyUnsubscribeActivity.class, 2000));
        tap(apply.findViewById(R.id.rl_top));
        Dialog reasons = latestDialogOf(com.ellevan.jegotrip.myaccount.dialog.ChooseUnsubscribeDialog.class);
        tap(reasons.findViewById(R.id.tv_no_want));
        // Picking a reason copies that option's own text into the cause field of the apply screen.
        assertEquals(((TextView) reasons.findViewById(R.id.tv_no_want)).getText().toString(), text(apply, R.id.tv_cause));
        ((EditText) apply.findViewById(R.id.edit_infor)).setText("plans changed");
        tap(apply.findViewById(R.id.btn_sumbit));
        assertTrue(waitRunning(5000, () -> "1".equals(serverOrder(PAID).get("unsubscribe_status").getAsString())));
        // The server stores the chosen reason as "4" together with the typed description.
        assertEquals("4", serverOrder(PAID).get("unsubscribe_reason").getAsString());
        assertEquals("plans changed", serverOrder(PAID).get("unsubscribe_describe").getAsString());
    }

    /** The older unsubscribe screen: reasons from the server, then the request. */
    @Test
    public void olderUnsubscribeScreenUnsubscribes() {
        login();
        // The older screen reads its order from an extra, so an entity with the number and cost is
        // passed in the intent.
        com.ellevan.jegotrip.entity.GetOrderResponse.ProductinfoEntity order = new com.ellevan.jegotrip.entity.GetOrderResponse.ProductinfoEntity();
        order.setOrder_no(PAID);
        order.setCost("150.00");
        Intent intent = new Intent(app(), com.ellevan.jegotrip.ui.UnregActivity.class);
        intent.putExtra("order", order);
        com.ellevan.jegotrip.ui.UnregActivity unreg = Robolectric.buildActivity(com.ellevan.jegotrip.ui.UnregActivity.class, intent).setup().get();
        TextView reason = (TextView) unreg.findViewById(R.id.unreg_reason_unerg);
        // The reason text appears only after the reasons list comes back from the server, so it is
        // polled before submitting.
        assertTrue(waitRunning(5000, () -> "行程取消".equals(reason.getText().toString())));
        tap(unreg.findViewById(R.id.sub_refound_unreg));
        assertTrue(waitRunning(5000, () -> "1".equals(serverOrder(PAID).get("unsubscribe_status").getAsString())));
    }

    /** A third-party order's detail is asked for and shown; the order is not cancelled. */
    @Test
    public void otherOrderDetailIsLoaded() {
        com.ellevan.jegotrip.entity.User user = login();
        Object[] shown = new Object[1];
        // Only showDetail records anything; the other view callbacks are no-ops, so tips or
        // results are ignored.
        OtherOrderDetailContract.View view = new OtherOrderDetailContract.View() {
            public void setPresenter(OtherOrderDetailContract.Presenter presenter) {
            }

            public void showTip(String msg) {
            }

            public void showDetail(OtherShopOrderDetail detail) {
                shown[0] = detail;
            }

            public void showResult(String msg, String url) {
            }
        };
        // The presenter is given the token of the logged-in user and a third-party order number;
        // the failure message lists the server's requests.
        new OtherOrderDetailPresenter(view, app()).loadDetail(app(), user.getToken(), "TS20261101001");
        assertTrue(server().requests().toString(), waitRunning(5000, () -> shown[0] != null));
    }
}
