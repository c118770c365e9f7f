package com.ellevan.jegotrip.ui.equity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coupons of the member's level (getByMemberLevel, body {coupons:[...]}): shown in a one-row
 * grid; none leaves the block hidden.
 */
class CouponsFetchCallback extends EquityAnswer {
    private final MyEquityActivity activity;

    CouponsFetchCallback(MyEquityActivity activity) {
        super(activity, null);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        JSONArray array = body == null ? json.optJSONArray("body") : body.optJSONArray("coupons");
        activity.coupons.clear();
        activity.coupons.addAll(CouponTripVip.parseList(array));
        if (!activity.coupons.isEmpty() && !activity.isFinishing()) {
            activity.setupCouponGrid();
        }
    }

    @Override
    void onFailed(String msg) {
    }
}
