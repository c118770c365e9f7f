package com.ellevan.jegotrip.myaccount.activity;

import android.widget.ListView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the expired/used coupons (all types, state "2"), pull-up loads the next page.
 * Offline or logged out, the refresh is ended at once (logged out also opens log-in).
 */
class InvalidCouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /** Coupon type "0": every type. */
    static final String ALL_TYPES = "0";
    /** Coupon state "2": expired or used. */
    static final String STATE_INVALID = "2";

    private final NewInvalidCouponActivity activity;

    InvalidCouponRefreshListener(NewInvalidCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.init();
        if (ready()) {
            activity.presenter.reloadCoupons(activity, ALL_TYPES, STATE_INVALID);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.setPullUpLabels();
        if (ready()) {
            activity.presenter.loadMoreCoupons(activity, ALL_TYPES, STATE_INVALID);
        }
    }

    private boolean ready() {
        if (!activity.netUtil.isNetworkAvailable()) {
            activity.completeRefresh();
            ToastUtil.show(activity, activity.getString(R.string.cannot_connect_network));
            return false;
        }
        if (SysApplication.getInstance().getCurrentUser() == null) {
            activity.completeRefresh();
            UIHelper.login(activity);
            return false;
        }
        return true;
    }
}
