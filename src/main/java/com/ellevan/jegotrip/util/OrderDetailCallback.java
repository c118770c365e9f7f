/*
 * Turns the order-detail response into a CreatOrderInfo built from the order body and its first
 * product, then starts PayActivity with it; errors and unparseable answers are only logged.
 */
package com.ellevan.jegotrip.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellevan.jegotrip.myaccount.activity.PayActivity;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The order a page asked to pay (mine#orderpay): its details, with the first product, open the
 * payment page. Any other answer leaves the page where it is.
 */
class OrderDetailCallback extends StringCallback {

    /**
     * Starts the payment page and serves as the Intent's context.
     */
    private final Activity activity;

    OrderDetailCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        UIHelper.info("queryOrder onError e=" + e);
    }

    @Override
    public void onResponse(String response, int id) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject body = object.optJSONObject("body");
            JSONArray products = body == null ? null : body.optJSONArray("products");
            // A null body leaves products null, so this one test covers a code other than "0", a
            // missing body, and an empty or missing product list.
            if (!"0".equals(object.optString("code")) || products == null || products.length() == 0) {
                return;
            }
            // Only the first product is used; any later products in the order are not read.
            JSONObject product = products.optJSONObject(0);
            CreatOrderInfo info = new CreatOrderInfo();
            info.setOrder_num(body.optString("order_num"));
            info.setBuyer_user(body.optString("buyer_user"));
            // optLong gives 0 for a missing expiry and optDouble gives NaN for a missing amount;
            // neither value is checked here.
            info.setPay_expire_time(body.optLong("pay_expire_time"));
            info.setPay_amount(body.optDouble("pay_amount"));
            info.setDescribe(product.optString("describe"));
            info.setPrice(product.optString("price"));
            info.setProduct_name(product.optString("product_name"));
            info.setCurrency_code(product.optString("currency_code"));
            info.setConsumer_use_phone(product.optString("consumer_use_phone"));
            info.setNet_flow(product.optString("net_flow"));
            Intent intent = new Intent(activity, PayActivity.class);
            Bundle bundle = new Bundle();
            // The payment page gets the order as a Serializable extra under the key
            // "CreatOrderInfo".
            bundle.putSerializable("CreatOrderInfo", info);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            UIHelper.info("queryOrder bad response " + e);
        }
    }
}
