/*
 * Claims a member coupon when its "get" button is tapped. A guest is sent to log in. Otherwise the
 * coupon at the tapped position is taken from the adapter and sent to CmiLogic.getCoupon, and the
 * server's message or a failure message is shown as a toast.
 */
package com.ellevan.jegotrip.ui.equity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.ui.UIHelper;

import org.json.JSONObject;

/**
 * "Get" on a member coupon: the coupon is claimed (getCoupon) for the logged-in user and the
 * server's answer is shown; a guest goes to log-in.
 */
class CouponBtnClickBinder implements CouponTripVipAdpter.OnGetCouponBtnClickListener {
    private final MyEquityActivity activity;
    private final CouponTripVipAdpter adapter;

    CouponBtnClickBinder(MyEquityActivity activity, CouponTripVipAdpter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view, int position) {
        // The login check comes before the coupon lookup, so a guest never sends a request.
        if (SysApplication.getInstance().getCurrentUser() == null) {
            UIHelper.login(activity);
            return;
        }
        CouponTripVip coupon = adapter.getItem(position);
        // A position the adapter cannot resolve ends the click silently.
        if (coupon == null) {
            return;
        }
        CmiLogic.getCoupon(coupon.couponId, coupon.storeId, new EquityAnswer(activity, null) {
            @Override
            void onOk(JSONObject json) {
                // An empty server message falls back to the app's own "exchange success" text.
                String msg = json.optString("msg");
                Toast.makeText(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.exchange_success) : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            void onFailed(String msg) {
                // A failure with no message shows nothing.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
