/*
 * Fetches two kinds of order lists over HTTP, turns the JSON replies into OrderInfor and
 * OtherOrderInfor objects and passes them to an OrderListContract.View. Own orders come from
 * AccoutLogic.getOrderList and are paged by orderPage; other orders come from CmiLogic and are
 * paged by otherOrderPage. In each family a reset method (loadFirstPage, loadOtherOrdersDown,
 * loadAllOtherOrders) sets its counter back to 1, and the follow-up methods request whatever page
 * the counter then holds. Every method except loadOtherOrdersDown and loadOtherOrdersUp reads a
 * "code" string and treats "0" as success. The presenter is also the listener of the dialog built
 * on code 429, so sureOrder and cancelOrder run when that dialog is answered.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.ellevan.jegotrip.myaccount.model.Goods;
import com.ellevan.jegotrip.myaccount.model.OrderInfor;
import com.ellevan.jegotrip.myaccount.model.OtherOrderInfor;
import com.ellevan.jegotrip.ui.MaintenanceActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.Log;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request callback writes into fields of this one instance: the two lists, the two page
 * counters and the last-built maps and goods list. Replies to overlapping requests of the same
 * kind are applied in whatever order they arrive, and the later one decides what the lists hold.
 */
public class OrderListPresenter implements UmengPushDialog.UpdateCheckListener, OrderListContract.Presenter {
    /**
     * Set once in the constructor. Every callback below reports back through it, including errors
     * and empty results.
     */
    private OrderListContract.View view;
    /**
     * Holds only the most recent page of own orders, because loadFirstPage and loadNextPage both
     * clear it when a reply arrives. The view is handed this same list object rather than a copy,
     * so its contents change on the next reply.
     */
    private List<OrderInfor> orderList = new ArrayList<OrderInfor>();
    /**
     * Shared by all other-order loads. loadOtherOrdersDown, loadOtherOrdersUp and
     * loadAllOtherOrders clear it first; loadMoreOtherOrders appends to it.
     */
    private List<OtherOrderInfor> otherOrderList = new ArrayList<OtherOrderInfor>();

    /**
     * Context given at construction. It is used for the 429 dialog and its string resources, for
     * starting MaintenanceActivity, and for the login and logout calls. The Context parameter of
     * loadFirstPage and loadNextPage is a separate object passed on to AccoutLogic.
     */
    private Context context;

    /**
     * Next page number for AccoutLogic.getOrderList. loadFirstPage sets it to 1, and both
     * own-order loads add 1 on each "0" reply, even when that page's list is empty. Example:
     * loadFirstPage sends 1 and leaves 2, then loadNextPage sends 2 and leaves 3.
     */
    private int orderPage = 1;  // 第一页
    /**
     * Page number shared by loadOtherOrdersDown/Up, loadAllOtherOrders and loadMoreOtherOrders.
     * loadAllOtherOrders and loadMoreOtherOrders raise it once per page that holds items.
     */
    private int otherOrderPage = 1;  //第一页
    /**
     * Gets a new LinkedHashMap for each parsed item that has an order-level "extension" object,
     * and that map is handed to the item. This field therefore only points at the last map built,
     * and no two items share one.
     */
    private LinkedHashMap<String, String> orderExtensionMap;
    /**
     * Same pattern as orderExtensionMap, but for the "extension" object of an item's first
     * product. A fresh map is made per product, so items never share one.
     */
    private LinkedHashMap<String, String> productExtensionMap;
    /**
     * A fresh list is built for each item whose first product has goods, and it is handed to that
     * item. The field keeps only a reference to the last list built.
     */
    private ArrayList<Goods> goodsList;

    /**
     * The presenter registers itself with the view here, so the view can call the load methods as
     * soon as construction ends.
     */
    public OrderListPresenter(OrderListContract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    /**
     * No setup or teardown happens here or in stop. Nothing starts until a load method is called,
     * and stop does not cancel requests that are already running.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }


    @Override
    public void loadFirstPage(Context context, String theCmiToken) {
        // Reset before the request so this load asks for page 1 whatever earlier loads left in the
        // counter.
        orderPage = 1;
        AccoutLogic.getOrderList(context, orderPage, theCmiToken, new StringCallback() {

            // On a network error the view only hears that the pull-down ended. The list and the
            // page counter stay as they were, so a retry sends page 1 again.
            @Override
            public void onError(Call call, Exception e, int id) {
                view.pullDownFinish();
            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                // The pull-down indicator is closed before any parsing, so it ends even when the
                // JSON below fails.
                view.pullDownFinish();
                try {

                    // Emptied for every reply, before the code is even read. This includes error
                    // codes and replies that later fail to parse, so after such a reply the list
                    // is empty even though the view was not told.
                    if (orderList.size() > 0) {
                        orderList.clear();
                    }
                    Log.e("queryDownOrderList", response);

                    // optString yields an empty string when "code" is missing. That falls through
                    // to the final else, which calls getEmptyList.
                    String code = new JSONObject(response).optString("code");
                    if ("0".equals(code)) {
                        // The counter moves forward on any "0" reply, before the list is checked,
                        // so an empty page still advances it.
                        orderPage++;
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            JSONObject bodyObject = jsonObject.optJSONObject("body");
                            // A missing body, or a missing or empty "list" array, leads to
                            // getEmptyList instead of the success callback.
                            if (bodyObject != null) {
                                JSONArray orderJsonArray = bodyObject.optJSONArray("list");
                                if (orderJsonArray != null && orderJsonArray.length() > 0) {

                                    // Each element becomes one new OrderInfor. Missing fields take
                                    // the opt defaults: 0 for optInt and optLong, NaN for
                                    // optDouble, and an empty string for optString.
                                    for (int i = 0; i < orderJsonArray.length(); i++) {
                                        OrderInfor orderInfor = new OrderInfor();
                                        JSONObject orderObject = orderJsonArray.optJSONObject(i);
                                        orderInfor.setAmount(orderObject.optDouble("amount"));
                                        orderInfor.setOrder_num(orderObject.optString("order_num"));
                                        orderInfor.setBuyer_user_id(orderObject.optInt("buyer_user_id"));
                                        orderInfor.setBuyer_user(orderObject.optString("buyer_user"));
                                        orderInfor.setPay_amount(orderObject.optDouble("pay_amount"));
                                        orderInfor.setOrder_time(orderObject.optString("order_time"));
                                        orderInfor.setPay_expire_time(orderObject.optLong("pay_expire_time"));
                                        orderInfor.setStore_id(orderObject.optString("store_id"));
                                        orderInfor.setStore_name(orderObject.optString("store_name"));
                                        orderInfor.setPay_type(orderObject.optInt("pay_type"));
                                        orderInfor.setOrder_status(orderObject.optInt("order_status"));
                                        orderInfor.setOrder_status_value(orderObject.optString("order_status_value"));
                                        orderInfor.setOrder_addtion(orderObject.optString("order_addtion"));
                                        orderInfor.setOrder_addtion_value(orderObject.optString("order_addtion_value"));
                                        orderInfor.setCancelable(orderObject.optInt("cancelable"));
                                        orderInfor.setCancel_reject_reason(orderObject.optString("cancel_reject_reason"));
                                        orderInfor.setPay_type_cn(orderObject.optString("pay_type_cn"));

                                        // Only the first product of an order is read, and its
                                        // fields are stored on the order itself. Further products
                                        // are ignored, and an order with no products keeps those
                                        // fields unset.
                                        JSONArray productsArray = orderObject.optJSONArray("products");
                                        if (productsArray != null && productsArray.length() > 0) {
                                            JSONObject productsObject = productsArray.optJSONObject(0);
                                            orderInfor.setDescribe(productsObject.optString("describe"));
                                            orderInfor.setType(productsObject.optInt("type"));
                                            orderInfor.setTotalmb(productsObject.optInt("totalmb"));
                                            orderInfor.setPrice(productsObject.optString("price"));
                                            orderInfor.setPhoto(productsObject.optString("photo"));
                                            orderInfor.setProduct_id(productsObject.optString("product_id"));
                                            orderInfor.setProduct_name(productsObject.optString("product_name"));
                                            orderInfor.setOperatorname(productsObject.optString("operatorname"));
                                            orderInfor.setNet_type(productsObject.optInt("net_type"));
                                            orderInfor.setSub_type(productsObject.optString("sub_type"));
                                            orderInfor.setNoofday(productsObject.optInt("noofday"));
                                            orderInfor.setFlow_type(productsObject.optInt("flow_type"));
                                            orderInfor.setNet_flow(productsObject.optString("net_flow"));
                                            orderInfor.setCurrency_code(productsObject.optString("currency_code"));
                                            orderInfor.setSold_out_time(productsObject.optString("sold_out_time"));
                                            orderInfor.setConsumer_user_id(productsObject.optInt("consumer_user_id"));
                                            orderInfor.setConsumer_use_phone(productsObject.optString("consumer_use_phone"));
                                            orderInfor.setSupport_pay(productsObject.optString("support_pay"));

                                            // Scans every content_list entry and keeps the
                                            // "content" of entries whose "order" string is "6".
                                            // When several match, the last one wins; when none
                                            // match, the picture URL stays unset. Non-object
                                            // entries are skipped by the null check.
                                            JSONArray infoListArray = productsObject.optJSONArray("content_list");
                                            if (infoListArray != null && infoListArray.length() > 0) {
                                                for (int j = 0; j < infoListArray.length(); j++) {
                                                    JSONObject infoListObject = infoListArray.optJSONObject(j);
                                                    if (infoListObject != null && "6".equals(infoListObject.optString("order"))) {
                                                        orderInfor.setOrderinfo_pic_url(infoListObject.optString("content"));
                                                    }
                                                }

                                            }
                                        }

                                        // Only the first coupon is used. Unlike the opt calls
                                        // around it, getJSONObject throws when that element is not
                                        // an object. The JSONException then abandons the whole
                                        // reply after the list was already cleared, so the view
                                        // gets no list callback.
                                        JSONArray couponsArray = orderObject.optJSONArray("coupons");
                                        if (couponsArray != null && couponsArray.length() > 0 ) {
                                            JSONObject couponsObject = couponsArray.getJSONObject(0);
                                            orderInfor.setName(couponsObject.optString("name"));
                                            orderInfor.setCoupon_id(couponsObject.optString("coupon_id"));
                                            orderInfor.setDiscount_amount(couponsObject.optDouble("discount_amount"));
                                        }

                                        orderList.add(orderInfor);
                                    }
                                    // The view receives the presenter's own list, now holding only
                                    // this page, through the pull-down success callback.
                                    view.pullDownLoadStatusSuccessful(orderList);

                                } else {
                                    view.getEmptyList();
                                }
                            } else {
                                view.getEmptyList();
                            }
                        }
                    } else if ("429".equals(code)) {
                        // Code 429 closes the pull-down again and builds a dialog from the
                        // outline_worn, force_off, relogin and i_see strings. This presenter is
                        // passed as the dialog's listener, so the user's answer arrives in
                        // sureOrder or cancelOrder.
                        view.pullDownFinish();
                        UmengPushDialog umengPushDialog = new UmengPushDialog(OrderListPresenter.this.context, OrderListPresenter.this, OrderListPresenter.this.context.getString(R.string.outline_worn), OrderListPresenter.this.context.getString(R.string.force_off), OrderListPresenter.this.context.getString(R.string.relogin), OrderListPresenter.this.context.getString(R.string.i_see));
                        umengPushDialog.show();
                    } else if ("9999".equals(code)) {
                        view.pullDownFinish();
                        // Code 9999 starts MaintenanceActivity from the stored context. No list
                        // callback follows, and the list stays cleared.
                        Intent loadIntent = new Intent(OrderListPresenter.this.context, MaintenanceActivity.class);
                        OrderListPresenter.this.context.startActivity(loadIntent);
                    } else {
                        // Any other non-empty or missing code is reported as an empty list.
                        view.getEmptyList();
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed. Apart from the earlier pullDownFinish, the
                    // view hears nothing.
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });
    }

    /**
     * One of the two listener callbacks of the dialog built in the 429 branches. It dismisses the
     * dialog and starts the login flow with the stored context.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(context);
    }

    /**
     * The other listener callback of that dialog. It dismisses the dialog and logs the user out
     * through SysApplication with the stored context.
     */
    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(context);
    }

    @Override
    public void loadNextPage(Context context, String theCmiToken) {
        // Sends the current orderPage without resetting it, so the page depends on how far
        // loadFirstPage and earlier calls moved the counter. A second call made before the first
        // reply arrives sends the same page number again.
        AccoutLogic.getOrderList(context, orderPage, theCmiToken, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only the pull-up indicator is closed. The counter is not advanced, so the next
                // call retries the same page.
                view.pullUpFinish();

            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                // Closed before parsing, as in loadFirstPage, so the indicator ends whatever the
                // reply holds.
                view.pullUpFinish();
                try {
                    // Cleared here too, so pullUpLoadStatusSuccessful receives just this page, not
                    // the pages loaded before it.
                    if (orderList.size() > 0) {
                        orderList.clear();
                    }
                    String code = new JSONObject(response).optString("code");
                    // Codes other than "0", "429" and "9999" match no branch, so for them the view
                    // gets only pullUpFinish.
                    if ("0".equals(code)) {
                        // Advanced on every "0" reply before the list is checked. For example, an
                        // empty page 3 still leaves the counter at 4.
                        orderPage++;
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject != null) {
                            JSONObject bodyObject = jsonObject.optJSONObject("body");
                            if (bodyObject != null) {
                                JSONArray orderJsonArray = bodyObject.optJSONArray("list");
                                // A missing body, or a missing or empty list, produces no view
                                // call beyond pullUpFinish. loadFirstPage calls getEmptyList in
                                // this case instead.
                                if (orderJsonArray != null && orderJsonArray.length() > 0) {
                                    // Each order is built the same way as in loadFirstPage.
                                    // Missing fields take the opt defaults.
                                    for (int i = 0; i < orderJsonArray.length(); i++) {
                                        OrderInfor orderInfor = new OrderInfor();
                                        JSONObject orderObject = orderJsonArray.optJSONObject(i);
                                        orderInfor.setAmount(orderObject.optDouble("amount"));
                                        orderInfor.setOrder_num(orderObject.optString("order_num"));
                                        orderInfor.setBuyer_user_id(orderObject.optInt("buyer_user_id"));
                                        orderInfor.setBuyer_user(orderObject.optString("buyer_user"));
                                        orderInfor.setPay_amount(orderObject.optDouble("pay_amount"));
                                        orderInfor.setOrder_time(orderObject.optString("order_time"));
                                        orderInfor.setPay_expire_time(orderObject.optLong("pay_expire_time"));
                                        orderInfor.setStore_id(orderObject.optString("store_id"));
                                        orderInfor.setStore_name(orderObject.optString("store_name"));
                                        orderInfor.setPay_type(orderObject.optInt("pay_type"));
                                        orderInfor.setOrder_status(orderObject.optInt("order_status"));
                                        orderInfor.setOrder_status_value(orderObject.optString("order_status_value"));
                                        orderInfor.setOrder_addtion(orderObject.optString("order_addtion"));
                                        orderInfor.setOrder_addtion_value(orderObject.optString("order_addtion_value"));
                                        orderInfor.setCancelable(orderObject.optInt("cancelable"));
                                        orderInfor.setCancel_reject_reason(orderObject.optString("cancel_reject_reason"));
                                        orderInfor.setPay_type_cn(orderObject.optString("pay_type_cn"));

                                        // Same first-product parse as loadFirstPage, except that
                                        // sub_type is not copied on this path.
                                        JSONArray productsArray = orderObject.optJSONArray("products");
                                        if (productsArray != null && productsArray.length() > 0) {
                                            JSONObject productsObject = productsArray.optJSONObject(0);
                                            orderInfor.setDescribe(productsObject.optString("describe"));
                                            orderInfor.setType(productsObject.optInt("type"));
                                            orderInfor.setTotalmb(productsObject.optInt("totalmb"));
                                            orderInfor.setPrice(productsObject.optString("price"));
                                            orderInfor.setPhoto(productsObject.optString("photo"));
                                            orderInfor.setProduct_id(productsObject.optString("product_id"));
                                            orderInfor.setProduct_name(productsObject.optString("product_name"));
                                            orderInfor.setOperatorname(productsObject.optString("operatorname"));
                                            orderInfor.setNet_type(productsObject.optInt("net_type"));
                                            orderInfor.setNoofday(productsObject.optInt("noofday"));
                                            orderInfor.setFlow_type(productsObject.optInt("flow_type"));
                                            orderInfor.setNet_flow(productsObject.optString("net_flow"));
                                            orderInfor.setCurrency_code(productsObject.optString("currency_code"));
                                            orderInfor.setSold_out_time(productsObject.optString("sold_out_time"));
                                            orderInfor.setConsumer_user_id(productsObject.optInt("consumer_user_id"));
                                            orderInfor.setConsumer_use_phone(productsObject.optString("consumer_use_phone"));
                                            orderInfor.setSupport_pay(productsObject.optString("support_pay"));

                                            // Same content_list scan as loadFirstPage: the last
                                            // entry whose "order" is "6" supplies the picture URL.
                                            JSONArray infoListArray = productsObject.optJSONArray("content_list");
                                            if (infoListArray != null && infoListArray.length() > 0) {
                                                for (int j = 0; j < infoListArray.length(); j++) {
                                                    JSONObject infoListObject = infoListArray.optJSONObject(j);
                                                    if (infoListObject != null && "6".equals(infoListObject.optString("order"))) {
                                                        orderInfor.setOrderinfo_pic_url(infoListObject.optString("content"));
                                                    }
                                                }

                                            }
                                        }

                                        JSONArray couponsArray = orderObject.optJSONArray("coupons");
                                        if (couponsArray != null && couponsArray.length() > 0 ) {
                                            // As in loadFirstPage, a first coupon that is not an
                                            // object throws here and abandons the reply.
                                            JSONObject couponsObject = couponsArray.getJSONObject(0);
                                            orderInfor.setName(couponsObject.optString("name"));
                                            orderInfor.setCoupon_id(couponsObject.optString("coupon_id"));
                                            orderInfor.setDiscount_amount(couponsObject.optDouble("discount_amount"));
                                        }
                                        orderList.add(orderInfor);
                                    }


                                    // The view receives the presenter's own list, holding only the
                                    // page just parsed.
                                    view.pullUpLoadStatusSuccessful(orderList);
                                }
                            }
                        }
                    } else if ("429".equals(code)) {
                        // Same 429 handling as loadFirstPage, except that the pull-up indicator is
                        // the one closed.
                        view.pullUpFinish();
                        UmengPushDialog umengPushDialog = new UmengPushDialog(OrderListPresenter.this.context, OrderListPresenter.this, OrderListPresenter.this.context.getString(R.string.outline_worn), OrderListPresenter.this.context.getString(R.string.force_off), OrderListPresenter.this.context.getString(R.string.relogin), OrderListPresenter.this.context.getString(R.string.i_see));
                        umengPushDialog.show();
                    } else if ("9999".equals(code)) {
                        view.pullUpFinish();
                        // Code 9999 starts MaintenanceActivity from the stored context, as in
                        // loadFirstPage.
                        Intent loadIntent = new Intent(OrderListPresenter.this.context, MaintenanceActivity.class);
                        OrderListPresenter.this.context.startActivity(loadIntent);
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed. The list may already have been cleared at
                    // that point.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void loadOtherOrdersDown(Context context, String cmi_Token, String url) {
        // Starts other-order paging over from page 1.
        otherOrderPage = 1;
        // The page number goes out as a string built from otherOrderPage, followed by "10", with
        // the callback last.
        CmiLogic.fetchOtherOrder(url, otherOrderPage + "", "10", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only closes the pull-down indicator. The list and the counter
                // are unchanged.
                view.pullDownFinish();
            }

            @Override
            public void onResponse(Object result, int id) {
               String response = (String) result;
                // Closed before parsing, so the indicator ends even for replies that cannot be
                // read.
                view.pullDownFinish();
                Log.debug("----", "response : " + response);
                try {

                    // Emptied on each reply, so a pull-down always starts a fresh list, even when
                    // the reply then turns out empty or unreadable.
                    if (otherOrderList.size() > 0) {
                        otherOrderList.clear();
                    }
                    // No "code" field is checked on this path. Only the presence of body and items
                    // decides between the list and getEmptyList. A reply that is not JSON throws
                    // here, after the list was cleared.
                    JSONObject bodyObject = new JSONObject(response).optJSONObject("body");
                    if (bodyObject == null) {
                        view.getEmptyList();
                    } else {
                        JSONArray itemsArray = bodyObject.optJSONArray("items");
                        // A missing or empty items array calls getEmptyList and leaves the counter
                        // at 1.
                        if (itemsArray == null || (itemsArray != null && itemsArray.length() <= 0)) {
                            view.getEmptyList();

                        } else {
                            // The counter moves only when items arrived. For example, page 1 with
                            // items leaves it at 2 for the next loadOtherOrdersUp.
                            otherOrderPage++;

                            JSONObject itemObject;
                            OtherOrderInfor otherOrderInfor;
                            for (int i = 0; i < itemsArray.length(); i++) {
                                // Each element becomes one new OtherOrderInfor whose flat fields
                                // are copied as strings, so numbers in the JSON arrive in their
                                // string form.
                                itemObject = itemsArray.optJSONObject(i);
                                otherOrderInfor = new OtherOrderInfor();
                                otherOrderInfor.setProvider_cancel_order_url(itemObject.optString("provider_cancel_order_url"));
                                otherOrderInfor.setProvider_change_order_url(itemObject.optString("provider_change_order_url"));
                                otherOrderInfor.setProvider_contact(itemObject.optString("provider_contact"));
                                otherOrderInfor.setProvider_detail_order_url(itemObject.optString("provider_detail_order_url"));
                                otherOrderInfor.setProvider_order_no(itemObject.optString("provider_order_no"));
                                otherOrderInfor.setProvider_pay_type(itemObject.optString("provider_pay_type"));
                                otherOrderInfor.setProvider_sub_title(itemObject.optString("provider_sub_title"));
                                otherOrderInfor.setReceipt_no(itemObject.optString("receipt_no"));
                                otherOrderInfor.setReceipt_status(itemObject.optString("receipt_status"));
                                otherOrderInfor.setReceipt_sub_title(itemObject.optString("receipt_sub_title"));
                                otherOrderInfor.setReceipt_title(itemObject.optString("receipt_title"));
                                otherOrderInfor.setRemark(itemObject.optString("remark"));
                                otherOrderInfor.setTransaction_amount(itemObject.optString("transaction_amount"));
                                otherOrderInfor.setTransaction_time(itemObject.optString("transaction_time"));
                                otherOrderInfor.setUser_id(itemObject.optString("user_id"));
                                otherOrderInfor.setUser_open_id(itemObject.optString("user_open_id"));
                                otherOrderInfor.setApi_version(itemObject.optString("channel_id"));
                                otherOrderInfor.setChannel_name(itemObject.optString("channel_name"));
                                otherOrderInfor.setCurrency(itemObject.optString("currency"));
                                otherOrderInfor.setEmail(itemObject.optString("email"));
                                otherOrderInfor.setMobile(itemObject.optString("mobile"));
                                otherOrderInfor.setProduct_instructions(itemObject.optString("product_instructions"));
                                otherOrderInfor.setProvider_voucher_order_url(itemObject.optString("provider_voucher_order_url"));

                                // Every key of the item's extension object is copied as a string
                                // into a new LinkedHashMap. Nested objects or arrays are stored as
                                // their JSON text. An absent extension leaves the item's map
                                // unset.
                                JSONObject orderExtensionObject = itemObject.optJSONObject("extension");
                                if (orderExtensionObject != null) {
                                    orderExtensionMap = new LinkedHashMap<>();
                                    Iterator keys = orderExtensionObject.keys();
                                    while (keys.hasNext()) {
                                        String key = (String) keys.next();
                                        String value = orderExtensionObject.optString(key);
                                        orderExtensionMap.put(key, value);
                                    }
                                    otherOrderInfor.setExtensionHashMap(orderExtensionMap);
                                }

                                // Only the first product is read, and only when it is an object.
                                // Its name, serial number, sub name and terms URL become fields of
                                // the order itself.
                                JSONArray productsArray = itemObject.optJSONArray("products");
                                if (productsArray != null && productsArray.length() > 0) {
                                    JSONObject productsObject = productsArray.optJSONObject(0);
                                    if (productsObject != null) {
                                        otherOrderInfor.setName(productsObject.optString("name"));
                                        otherOrderInfor.setSerial_no(productsObject.optString("serial_no"));
                                        otherOrderInfor.setSub_name(productsObject.optString("sub_name"));
                                        otherOrderInfor.setTerm_and_condition_url(productsObject.optString("term_and_condition_url"));
                                        // The product's own extension object is flattened into its
                                        // own map in the same way as the order-level one.
                                        JSONObject productExtensionObject = productsObject.optJSONObject("extension");
                                        if (productExtensionObject != null) {
                                            productExtensionMap = new LinkedHashMap<>();
                                            Iterator keys = productExtensionObject.keys();

                                            while (keys.hasNext()) {
                                                String key = (String) keys.next();
                                                String value = productExtensionObject.optString(key);
                                                productExtensionMap.put(key, value);
                                            }
                                            otherOrderInfor.setProductExtensionHashMap(productExtensionMap);
                                        }
                                        // Every goods entry of that product becomes a Goods with
                                        // price, serial_no, name and count, all kept as strings,
                                        // in array order.
                                        JSONArray goodsArray = productsObject.optJSONArray("goods");
                                        if (goodsArray != null && goodsArray.length() > 0) {
                                            JSONObject goodsObject;
                                            goodsList = new ArrayList<>();
                                            Goods goods;
                                            for (int j = 0; j < goodsArray.length(); j++) {
                                                goodsObject = goodsArray.optJSONObject(j);
                                                goods =new Goods();
                                                goods.setPrice(goodsObject.optString("price"));
                                                goods.setSerial_no(goodsObject.optString("serial_no"));
                                                goods.setName(goodsObject.optString("name"));
                                                goods.setCount(goodsObject.optString("count"));
                                                goodsList.add(goods);
                                            }

                                            otherOrderInfor.setGoodList(goodsList);
                                        }
                                    }
                                }
                                // Added in reply order, so the view's list follows the order of
                                // the items array.
                                otherOrderList.add(otherOrderInfor);
                            }
                            // The view receives the shared list, which at this point holds only
                            // this first page.
                            view.pullDownOtherOrderListSuccessful(otherOrderList);
                        }
                    }

                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void loadOtherOrdersUp(Context context, String cmi_Token, String url) {
        // Requests whatever page otherOrderPage holds, as left by loadOtherOrdersDown or an
        // earlier pull-up. The counter is not reset here.
        CmiLogic.fetchOtherOrder(url, otherOrderPage + "", "10", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error closes only the pull-up indicator. The counter is unchanged, so
                // the next pull-up asks for the same page.
                view.pullUpFinish();
            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                view.pullUpFinish();
                Log.debug("----", "response : " + response);
                try {

                    // Cleared on each reply, so pullUpOtherOrderListSuccessful gets only this
                    // page, not those before it.
                    if (otherOrderList.size() > 0) {
                        otherOrderList.clear();
                    }
                    JSONObject bodyObject = new JSONObject(response).optJSONObject("body");
                    // Without a body or without items, nothing reaches the view beyond
                    // pullUpFinish. The counter stays put, so the next pull-up asks for the same
                    // page.
                    if (bodyObject != null) {
                        JSONArray itemsArray = bodyObject.optJSONArray("items");
                        if (itemsArray != null && itemsArray.length() > 0) {
                            // Advanced only for a page that holds items. For example, after page 2
                            // arrives with items the next pull-up sends 3.
                            otherOrderPage++;

                            JSONObject itemObject;
                            OtherOrderInfor otherOrderInfor;
                            // Same item parse as loadOtherOrdersDown, except that
                            // product_instructions and provider_voucher_order_url are not read on
                            // this path.
                            for (int i = 0; i < itemsArray.length(); i++) {
                                itemObject = itemsArray.optJSONObject(i);
                                otherOrderInfor = new OtherOrderInfor();
                                otherOrderInfor.setProvider_cancel_order_url(itemObject.optString("provider_cancel_order_url"));
                                otherOrderInfor.setProvider_change_order_url(itemObject.optString("provider_change_order_url"));
                                otherOrderInfor.setProvider_contact(itemObject.optString("provider_contact"));
                                otherOrderInfor.setProvider_detail_order_url(itemObject.optString("provider_detail_order_url"));
                                otherOrderInfor.setProvider_order_no(itemObject.optString("provider_order_no"));
                                otherOrderInfor.setProvider_pay_type(itemObject.optString("provider_pay_type"));
                                otherOrderInfor.setProvider_sub_title(itemObject.optString("provider_sub_title"));
                                otherOrderInfor.setReceipt_no(itemObject.optString("receipt_no"));
                                otherOrderInfor.setReceipt_status(itemObject.optString("receipt_status"));
                                otherOrderInfor.setReceipt_sub_title(itemObject.optString("receipt_sub_title"));
                                otherOrderInfor.setReceipt_title(itemObject.optString("receipt_title"));
                                otherOrderInfor.setRemark(itemObject.optString("remark"));
                                otherOrderInfor.setTransaction_amount(itemObject.optString("transaction_amount"));
                                otherOrderInfor.setTransaction_time(itemObject.optString("transaction_time"));
                                otherOrderInfor.setUser_id(itemObject.optString("user_id"));
                                otherOrderInfor.setUser_open_id(itemObject.optString("user_open_id"));
                                otherOrderInfor.setApi_version(itemObject.optString("channel_id"));
                                otherOrderInfor.setChannel_name(itemObject.optString("channel_name"));
                                otherOrderInfor.setCurrency(itemObject.optString("currency"));
                                otherOrderInfor.setEmail(itemObject.optString("email"));
                                otherOrderInfor.setMobile(itemObject.optString("mobile"));

                                JSONObject orderExtensionObject = itemObject.optJSONObject("extension");
                                if (orderExtensionObject != null) {
                                    orderExtensionMap = new LinkedHashMap<>();
                                    Iterator keys = orderExtensionObject.keys();
                                    while (keys.hasNext()) {
                                        String key = (String) keys.next();
                                        String value = orderExtensionObject.getString(key);
                                        orderExtensionMap.put(key, value);
                                    }
                                    otherOrderInfor.setExtensionHashMap(orderExtensionMap);
                                }

                                // Same first-product and goods handling as loadOtherOrdersDown.
                                // Each item gets its own maps and goods list.
                                JSONArray productsArray = itemObject.optJSONArray("products");
                                if (productsArray != null && productsArray.length() > 0) {
                                    JSONObject productsObject = productsArray.optJSONObject(0);
                                    if (productsObject != null) {
                                        otherOrderInfor.setName(productsObject.optString("name"));
                                        otherOrderInfor.setSerial_no(productsObject.optString("serial_no"));
                                        otherOrderInfor.setSub_name(productsObject.optString("sub_name"));
                                        otherOrderInfor.setTerm_and_condition_url(productsObject.optString("term_and_condition_url"));
                                        JSONObject productExtensionObject = productsObject.optJSONObject("extension");
                                        if (productExtensionObject != null) {
                                            productExtensionMap = new LinkedHashMap<>();
                                            Iterator keys = productExtensionObject.keys();

                                            while (keys.hasNext()) {
                                                String key = (String) keys.next();
                                                String value = productExtensionObject.optString(key);
                                                productExtensionMap.put(key, value);
                                            }
                                            otherOrderInfor.setProductExtensionHashMap(productExtensionMap);
                                        }
                                        JSONArray goodsArray = productsObject.optJSONArray("goods");
                                        if (goodsArray != null && goodsArray.length() > 0) {
                                            JSONObject goodsObject;
                                            goodsList = new ArrayList<>();
                                            Goods goods;
                                            for (int j = 0; j < goodsArray.length(); j++) {
                                                goodsObject = goodsArray.optJSONObject(j);
                                                goods =new Goods();
                                                goods.setPrice(goodsObject.optString("price"));
                                                goods.setSerial_no(goodsObject.optString("serial_no"));
                                                goods.setName(goodsObject.optString("name"));
                                                goods.setCount(goodsObject.optString("count"));
                                                goodsList.add(goods);
                                            }

                                            otherOrderInfor.setGoodList(goodsList);
                                        }
                                    }
                                }
                                otherOrderList.add(otherOrderInfor);
                            }
                            // The view receives the shared list, holding only this page.
                            view.pullUpOtherOrderListSuccessful(otherOrderList);
                        }
                    }

                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void loadAllOtherOrders(Context context, String token, String url) {
        // Resets the counter that loadMoreOtherOrders later reads.
        otherOrderPage = 1;  // 第一页
        // Sends page "1" with "5000" in the position where loadMoreOtherOrders passes "10", and
        // the same trailing "1" as loadMoreOtherOrders.
        CmiLogic.fetchOtherOrders(context, token, url, otherOrderPage + "", "5000", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only closes the pull-down indicator. The previous list and the
                // counter remain as they were.
                view.pullDownFinish();
            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                // Closed before parsing, so the indicator ends even for unreadable replies.
                view.pullDownFinish();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // This reply carries a code, unlike the one read by loadOtherOrdersDown. The
                    // list is only cleared once the code is "0", so a failing code keeps the
                    // previous items in memory.
                    if ("0".equals(code)) {
                        if (otherOrderList.size() > 0) {
                            otherOrderList.clear();
                        }
                        JSONObject bodyObject = jsonObject.optJSONObject("body");
                        // A missing body calls getEmptyList after the list was already cleared.
                        // The counter stays at 1.
                        if (bodyObject == null) {
                            view.getEmptyList();
                        } else {
                            JSONArray itemsArray = bodyObject.optJSONArray("items");
                            // A missing or empty items array calls getEmptyList and leaves the
                            // counter at 1.
                            if (itemsArray == null || (itemsArray != null && itemsArray.length() <= 0)) {
                                view.getEmptyList();

                            } else {

                                JSONObject otherOrdersObject;
                                JSONObject itemObject;
                                OtherOrderInfor otherOrderInfor;
                                String type;
                                // The counter is bumped once per page that holds items, and
                                // loadMoreOtherOrders then sends that value as its page number.
                                otherOrderPage++;
                                // Each element is a wrapper whose "type" string selects the parse
                                // and whose "item" object holds the fields.
                                for (int i = 0; i < itemsArray.length(); i++) {

                                    otherOrdersObject = itemsArray.optJSONObject(i);
                                    itemObject = otherOrdersObject.optJSONObject("item");

                                    type = otherOrdersObject.optString("type");

                                    otherOrderInfor = new OtherOrderInfor();
                                    otherOrderInfor.setType(type);

                                    // Type "0" reads the provider-order fields, the extension map,
                                    // the first product and its goods, as loadOtherOrdersDown
                                    // does, plus view_detail_on_app.
                                    if ("0".equals(type)) {

                                        otherOrderInfor.setProvider_cancel_order_url(itemObject.optString("provider_cancel_order_url"));
                                        otherOrderInfor.setProvider_change_order_url(itemObject.optString("provider_change_order_url"));
                                        otherOrderInfor.setProvider_contact(itemObject.optString("provider_contact"));
                                        otherOrderInfor.setProvider_detail_order_url(itemObject.optString("provider_detail_order_url"));
                                        otherOrderInfor.setProvider_order_no(itemObject.optString("provider_order_no"));
                                        otherOrderInfor.setProvider_pay_type(itemObject.optString("provider_pay_type"));
                                        otherOrderInfor.setProvider_sub_title(itemObject.optString("provider_sub_title"));
                                        otherOrderInfor.setReceipt_no(itemObject.optString("receipt_no"));
                                        otherOrderInfor.setReceipt_status(itemObject.optString("receipt_status"));
                                        otherOrderInfor.setReceipt_sub_title(itemObject.optString("receipt_sub_title"));
                                        otherOrderInfor.setReceipt_title(itemObject.optString("receipt_title"));
                                        otherOrderInfor.setRemark(itemObject.optString("remark"));
                                        otherOrderInfor.setTransaction_amount(itemObject.optString("transaction_amount"));
                                        otherOrderInfor.setTransaction_time(itemObject.optString("transaction_time"));
                                        otherOrderInfor.setUser_id(itemObject.optString("user_id"));
                                        otherOrderInfor.setUser_open_id(itemObject.optString("user_open_id"));
                                        otherOrderInfor.setApi_version(itemObject.optString("channel_id"));
                                        otherOrderInfor.setChannel_name(itemObject.optString("channel_name"));
                                        otherOrderInfor.setCurrency(itemObject.optString("currency"));
                                        otherOrderInfor.setEmail(itemObject.optString("email"));
                                        otherOrderInfor.setMobile(itemObject.optString("mobile"));
                                        otherOrderInfor.setProduct_instructions(itemObject.optString("product_instructions"));
                                        otherOrderInfor.setProvider_voucher_order_url(itemObject.optString("provider_voucher_order_url"));
                                        otherOrderInfor.setView_detail_on_app(itemObject.optString("view_detail_on_app"));

                                        JSONObject orderExtensionObject = itemObject.optJSONObject("extension");
                                        if (orderExtensionObject != null) {
                                            orderExtensionMap = new LinkedHashMap<>();
                                            Iterator keys = orderExtensionObject.keys();
                                            while (keys.hasNext()) {
                                                String key = (String) keys.next();
                                                String value = orderExtensionObject.optString(key);
                                                orderExtensionMap.put(key, value);
                                            }
                                            otherOrderInfor.setExtensionHashMap(orderExtensionMap);
                                        }

                                        JSONArray productsArray = itemObject.optJSONArray("products");
                                        if (productsArray != null && productsArray.length() > 0) {
                                            JSONObject productsObject = productsArray.optJSONObject(0);
                                            if (productsObject != null) {
                                                otherOrderInfor.setName(productsObject.optString("name"));
                                                otherOrderInfor.setSerial_no(productsObject.optString("serial_no"));
                                                otherOrderInfor.setSub_name(productsObject.optString("sub_name"));
                                                otherOrderInfor.setTerm_and_condition_url(productsObject.optString("term_and_condition_url"));
                                                JSONObject productExtensionObject = productsObject.optJSONObject("extension");
                                                if (productExtensionObject != null) {
                                                    productExtensionMap = new LinkedHashMap<>();
                                                    Iterator keys = productExtensionObject.keys();

                                                    while (keys.hasNext()) {
                                                        String key = (String) keys.next();
                                                        String value = productExtensionObject.optString(key);
                                                        productExtensionMap.put(key, value);
                                                    }
                                                    otherOrderInfor.setProductExtensionHashMap(productExtensionMap);
                                                }
                                                JSONArray goodsArray = productsObject.optJSONArray("goods");
                                                if (goodsArray != null && goodsArray.length() > 0) {
                                                    JSONObject goodsObject;
                                                    goodsList = new ArrayList<>();
                                                    Goods goods;
                                                    for (int j = 0; j < goodsArray.length(); j++) {
                                                        goodsObject = goodsArray.optJSONObject(j);
                                                        goods =new Goods();
                                                        goods.setPrice(goodsObject.optString("price"));
                                                        goods.setSerial_no(goodsObject.optString("serial_no"));
                                                        goods.setName(goodsObject.optString("name"));
                                                        goods.setCount(goodsObject.optString("count"));
                                                        goodsList.add(goods);
                                                    }

                                                    otherOrderInfor.setGoodList(goodsList);
                                                }
                                            }
                                        }
                                    } else if ("1".equals(type)) {
                                        // Type "1" reads flat fields straight from the item,
                                        // including currency and item_no. No extension, products
                                        // or goods are read for this type.
                                        otherOrderInfor.setCount(itemObject.optString("count"));
                                        otherOrderInfor.setOrder_no(itemObject.optString("order_no"));
                                        otherOrderInfor.setPrice(itemObject.optString("price"));
                                        otherOrderInfor.setStatus(itemObject.optString("status"));
                                        otherOrderInfor.setSub_title(itemObject.optString("sub_title"));
                                        otherOrderInfor.setSummary_price(itemObject.optString("summary_price"));
                                        otherOrderInfor.setTitle(itemObject.optString("title"));
                                        otherOrderInfor.setTravel_date(itemObject.optString("travel_date"));
                                        otherOrderInfor.setCurrency(itemObject.optString("currency"));
                                        otherOrderInfor.setItem_no(itemObject.optString("item_no"));
                                    }

                                    // Elements of any other type are still added, carrying only
                                    // their type and no other fields.
                                    otherOrderList.add(otherOrderInfor);
                                }
                                // Delivered through the pull-down callback with the freshly
                                // cleared and refilled list.
                                view.pullDownOtherOrderListSuccessful(otherOrderList);
                            }
                        }
                    } else if ("429".equals(code)) {
                        // Code 429 and every other code except "0" show the same busy message. The
                        // list and the counter are not touched.
                        view.showError("服务器繁忙，请稍后再试!");

                    } else {
                        view.showError("服务器繁忙，请稍后再试!");

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is only printed. The pull-down was closed, but no
                    // other view call follows.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public void loadMoreOtherOrders(Context context, String token, String url) {
        // Sends the current otherOrderPage with "10" where loadAllOtherOrders passed "5000".
        // Example: after loadAllOtherOrders returns items the counter is 2, so this call requests
        // page 2; if that page has items, the next call requests page 3.
        CmiLogic.fetchOtherOrders(context, token, url, otherOrderPage + "", "10", "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors close the pull-down indicator, the same callback the reset load uses. The
                // counter is not advanced.
                view.pullDownFinish();
            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                view.pullDownFinish();
                Log.debug("----", "response : " + response);
                view.pullDownFinish();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // The list is not cleared on this path. New items are appended after those
                    // from loadAllOtherOrders and any earlier loadMoreOtherOrders calls.
                    if ("0".equals(code)) {
                        JSONObject bodyObject = jsonObject.optJSONObject("body");
                        // A missing body or an empty items array calls getEmptyList even though
                        // earlier items are still in the list, and the counter is not advanced.
                        if (bodyObject == null) {
                            view.getEmptyList();
                        } else {
                            JSONArray itemsArray = bodyObject.optJSONArray("items");
                            if (itemsArray == null || (itemsArray != null && itemsArray.length() <= 0)) {
                                view.getEmptyList();

                            } else {

                                JSONObject otherOrdersObject;
                                JSONObject itemObject;
                                OtherOrderInfor otherOrderInfor;
                                String type;
                                // As in loadAllOtherOrders, the counter grows by one per page that
                                // holds items.
                                otherOrderPage++;
                                for (int i = 0; i < itemsArray.length(); i++) {

                                    otherOrdersObject = itemsArray.optJSONObject(i);
                                    itemObject = otherOrdersObject.optJSONObject("item");

                                    // As in loadAllOtherOrders, the type is read from the wrapper
                                    // object around "item".
                                    type = otherOrdersObject.optString("type");

                                    otherOrderInfor = new OtherOrderInfor();
                                    otherOrderInfor.setType(type);

                                    // Same split as loadAllOtherOrders: type "0" is a full provider
                                    // order, type "1" has flat fields, and anything else carries
                                    // only its type.
                                    if ("0".equals(type)) {
                                        // Type "0" parse, field for field as in
                                        // loadAllOtherOrders, including view_detail_on_app.
                                        otherOrderInfor.setProvider_cancel_order_url(itemObject.optString("provider_cancel_order_url"));
                                        otherOrderInfor.setProvider_change_order_url(itemObject.optString("provider_change_order_url"));
                                        otherOrderInfor.setProvider_contact(itemObject.optString("provider_contact"));
                                        otherOrderInfor.setProvider_detail_order_url(itemObject.optString("provider_detail_order_url"));
                                        otherOrderInfor.setProvider_order_no(itemObject.optString("provider_order_no"));
                                        otherOrderInfor.setProvider_pay_type(itemObject.optString("provider_pay_type"));
                                        otherOrderInfor.setProvider_sub_title(itemObject.optString("provider_sub_title"));
                                        otherOrderInfor.setReceipt_no(itemObject.optString("receipt_no"));
                                        otherOrderInfor.setReceipt_status(itemObject.optString("receipt_status"));
                                        otherOrderInfor.setReceipt_sub_title(itemObject.optString("receipt_sub_title"));
                                        otherOrderInfor.setReceipt_title(itemObject.optString("receipt_title"));
                                        otherOrderInfor.setRemark(itemObject.optString("remark"));
                                        otherOrderInfor.setTransaction_amount(itemObject.optString("transaction_amount"));
                                        otherOrderInfor.setTransaction_time(itemObject.optString("transaction_time"));
                                        otherOrderInfor.setUser_id(itemObject.optString("user_id"));
                                        otherOrderInfor.setUser_open_id(itemObject.optString("user_open_id"));
                                        otherOrderInfor.setApi_version(itemObject.optString("channel_id"));
                                        otherOrderInfor.setChannel_name(itemObject.optString("channel_name"));
                                        otherOrderInfor.setCurrency(itemObject.optString("currency"));
                                        otherOrderInfor.setEmail(itemObject.optString("email"));
                                        otherOrderInfor.setMobile(itemObject.optString("mobile"));
                                        otherOrderInfor.setProduct_instructions(itemObject.optString("product_instructions"));
                                        otherOrderInfor.setProvider_voucher_order_url(itemObject.optString("provider_voucher_order_url"));
                                        otherOrderInfor.setView_detail_on_app(itemObject.optString("view_detail_on_app"));

                                        JSONObject orderExtensionObject = itemObject.optJSONObject("extension");
                                        if (orderExtensionObject != null) {
                                            orderExtensionMap = new LinkedHashMap<>();
                                            Iterator keys = orderExtensionObject.keys();
                                            while (keys.hasNext()) {
                                                String key = (String) keys.next();
                                                String value = orderExtensionObject.optString(key);
                                                orderExtensionMap.put(key, value);
                                            }
                                            otherOrderInfor.setExtensionHashMap(orderExtensionMap);
                                        }

                                        // Only the first product is read. Its extension and goods
                                        // get fresh containers for each item, as in the other
                                        // loads.
                                        JSONArray productsArray = itemObject.optJSONArray("products");
                                        if (productsArray != null && productsArray.length() > 0) {
                                            JSONObject productsObject = productsArray.optJSONObject(0);
                                            if (productsObject != null) {
                                                otherOrderInfor.setName(productsObject.optString("name"));
                                                otherOrderInfor.setSerial_no(productsObject.optString("serial_no"));
                                                otherOrderInfor.setSub_name(productsObject.optString("sub_name"));
                                                otherOrderInfor.setTerm_and_condition_url(productsObject.optString("term_and_condition_url"));
                                                JSONObject productExtensionObject = productsObject.optJSONObject("extension");
                                                if (productExtensionObject != null) {
                                                    productExtensionMap = new LinkedHashMap<>();
                                                    Iterator keys = productExtensionObject.keys();

                                                    while (keys.hasNext()) {
                                                        String key = (String) keys.next();
                                                        String value = productExtensionObject.optString(key);
                                                        productExtensionMap.put(key, value);
                                                    }
                                                    otherOrderInfor.setProductExtensionHashMap(productExtensionMap);
                                                }
                                                JSONArray goodsArray = productsObject.optJSONArray("goods");
                                                if (goodsArray != null && goodsArray.length() > 0) {
                                                    JSONObject goodsObject;
                                                    goodsList = new ArrayList<>();
                                                    Goods goods;
                                                    for (int j = 0; j < goodsArray.length(); j++) {
                                                        goodsObject = goodsArray.optJSONObject(j);
                                                        goods =new Goods();
                                                        goods.setPrice(goodsObject.optString("price"));
                                                        goods.setSerial_no(goodsObject.optString("serial_no"));
                                                        goods.setName(goodsObject.optString("name"));
                                                        goods.setCount(goodsObject.optString("count"));
                                                        goodsList.add(goods);
                                                    }

                                                    otherOrderInfor.setGoodList(goodsList);
                                                }
                                            }
                                        }
                                    } else if ("1".equals(type)) {
                                        // Type "1" here reads the same flat fields as
                                        // loadAllOtherOrders, except currency and item_no.
                                        otherOrderInfor.setCount(itemObject.optString("count"));
                                        otherOrderInfor.setOrder_no(itemObject.optString("order_no"));
                                        otherOrderInfor.setPrice(itemObject.optString("price"));
                                        otherOrderInfor.setStatus(itemObject.optString("status"));
                                        otherOrderInfor.setSub_title(itemObject.optString("sub_title"));
                                        otherOrderInfor.setSummary_price(itemObject.optString("summary_price"));
                                        otherOrderInfor.setTitle(itemObject.optString("title"));
                                        otherOrderInfor.setTravel_date(itemObject.optString("travel_date"));
                                    }

                                    // Appended, so the shared list grows by this page's items.
                                    otherOrderList.add(otherOrderInfor);
                                }
                                // The view gets the whole accumulated list through the pull-down
                                // callback, not only the new page.
                                view.pullDownOtherOrderListSuccessful(otherOrderList);
                            }
                        }
                    } else if ("429".equals(code)) {
                        // Code 429 and every other code except "0" show the busy message. The list
                        // and the counter stay as they were.
                        view.showError("服务器繁忙，请稍后再试!");

                    } else {
                        view.showError("服务器繁忙，请稍后再试!");

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, and the accumulated list is left
                    // unchanged.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Calls CmiLogic.removeOtherOrder with the order number and the URL. Only a "0" code reaches
     * the view. Network errors and other codes give no feedback.
     */
    @Override
    public void removeOtherOrder(Context context, String url, String orderNum) {
        // CmiLogic.removeOtherOrder takes the order number before the URL, the reverse of this
        // method's parameter order.
        CmiLogic.removeOtherOrder(orderNum, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string for a missing code, so the equals call has
                    // a value to work on and such a reply is simply ignored.
                    if (jsonObject != null && jsonObject.optString("code").equals("0")) {
                        // Nothing is removed from otherOrderList here. The view is only told that
                        // the server accepted the removal.
                        view.removeOrderSuccessful();
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

    }

    /**
     * Calls CmiLogic.cancelOrder. A network error and any non-zero code both show the busy message.
     */
    @Override
    public void cancelOtherOrder(Context context, String url, String orderNum) {
        // The context is passed on here, unlike in removeOtherOrder, and the URL comes before the
        // order number.
        CmiLogic.cancelOrder(context, url, orderNum, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError("服务器繁忙，请稍后再试!");

            }

            @Override
            public void onResponse(Object result, int id) {
                String response = (String) result;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {

                        // The code handed to the view is always "0" on this branch.
                        view.cancelOrderSuccessful(code);
                    } else if ("429".equals(code)) {
                        view.showError("服务器繁忙，请稍后再试!");

                    } else {
                        view.showError("服务器繁忙，请稍后再试!");

                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed. The view gets neither the success
                    // callback nor the busy message.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

}
