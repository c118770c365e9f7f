/*
 * Flattens the getOne answer into a single JSON object and lets Gson read it as OrderDetailResp
 * for the presenter's view. The first product's keys are copied first, then the order's own, so on
 * a name clash the order's value wins. The products array itself is removed. A missing order or a
 * copy failure shows an empty error; onFailed shows the server message.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.model.OrderDetailResp;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The order's detail (api/order/v1/getOne: body {type, order:{..., products:[{...}]}}): the order's
 * fields and its (first) product's read as one OrderDetailResp and shown.
 */
class ShopOrderDetailCallback extends OrderAnswer {

    private final OrderDetailPresenter presenter;

    ShopOrderDetailCallback(OrderDetailPresenter presenter, Context context) {
        super(context, presenter);
        this.presenter = presenter;
    }

    @Override
    void onOk(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        JSONObject order = body == null ? null : body.optJSONObject("order");
        if (order == null) {
            presenter.view.showError("");
            return;
        }
        JSONObject flat = new JSONObject();
        try {
            JSONArray products = order.optJSONArray("products");
            // Only index 0 is read. An empty or absent array leaves just the order's own fields.
            JSONObject product = products == null ? null : products.optJSONObject(0);
            if (product != null) {
                copy(product, flat);
            }
            // Copied after the product. For example, a key present in both ends up with the
            // order's value.
            copy(order, flat);
            flat.remove("products");
        } catch (Exception e) {
            presenter.view.showError("");
            return;
        }
        presenter.view.showDetail(new Gson().fromJson(flat.toString(), OrderDetailResp.class));
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    @Override
    void onFailed(String msg) {
        presenter.view.showError(msg);
    }
}
