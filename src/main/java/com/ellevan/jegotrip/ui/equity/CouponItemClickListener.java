/*
 * Opens a member coupon's detail page in NewWebViewActivity. It passes the configured coupon page
 * address plus the coupon's id and store as extras.
 */
package com.ellevan.jegotrip.ui.equity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip2.base.GlobalVariable;

/** A member coupon tapped opens its detail page (the coupon page with its id and store). */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    private final MyEquityActivity activity;

    CouponItemClickListener(MyEquityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside activity.coupons are ignored, which covers header or footer rows the
        // list may report.
        if (position < 0 || position >= activity.coupons.size()) {
            return;
        }
        CouponTripVip coupon = activity.coupons.get(position);
        Intent intent = new Intent(activity, NewWebViewActivity.class);
        intent.putExtra("URL_FLAG", GlobalVariable.WEBLIFE.myCouponUrl);
        intent.putExtra("TITLE_FLAG", activity.getString(R.string.title_coupon_detail));
        // Missing ids are sent as an empty string and a missing store as "0", so the page always
        // gets both extras.
        intent.putExtra("couponId", coupon.couponId == null ? "" : coupon.couponId);
        intent.putExtra("storeid", coupon.storeId == null ? "0" : coupon.storeId);
        activity.startActivity(intent);
    }
}
