/*
 * Reads each object in body.list into an OrderActivityResp with Gson, keeps the list on the
 * presenter and hands it to the view. OrderAnswer sends only code "0" to onOk; every other outcome
 * goes to onFailed.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.myaccount.model.OrderActivityResp;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The order's activity records (body.list: [{describ, oper_time}]), shown as its time line; a
 * failure shows an empty one.
 */
class OrderActivityCallback extends OrderAnswer {

    private final OrderDetailPresenter presenter;

    OrderActivityCallback(OrderDetailPresenter presenter, Context context) {
        super(context, presenter);
        this.presenter = presenter;
    }

    @Override
    void onOk(JSONObject json) {
        List<OrderActivityResp> activities = new ArrayList<>();
        JSONObject body = json.optJSONObject("body");
        JSONArray list = body == null ? null : body.optJSONArray("list");
        // A missing body or list means zero rounds, so the view still gets an empty list rather
        // than null. Entries that are not JSON objects are skipped.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                activities.add(new Gson().fromJson(item.toString(), OrderActivityResp.class));
            }
        }
        // Stored before showing. onFailed does not touch this field, so a failure keeps the
        // previously stored list.
        presenter.activities = activities;
        presenter.view.showActivities(activities);
    }

    @Override
    void onFailed(String msg) {
        presenter.view.showActivities(new ArrayList<OrderActivityResp>());
    }
}
