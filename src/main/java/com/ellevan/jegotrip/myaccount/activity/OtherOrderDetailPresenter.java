/*
 * Acts as the presenter for an order-detail screen: on construction it registers itself with its
 * view, then passes detail requests to CmiLogic with an OrderDetailCallback that holds this
 * presenter, while start and stop do nothing.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Context;

import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.util.Log;

public class OtherOrderDetailPresenter implements OtherOrderDetailContract.Presenter {
    private static final String TAG = "OtherOrderDetailPresenter";

    OtherOrderDetailContract.View view;
    Context context;

    public OtherOrderDetailPresenter(OtherOrderDetailContract.View detailView, Context context) {
        this.view = detailView;
        this.context = context;
        // The view gets this presenter during construction, so detailView must not be null.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Uses the context argument, not the stored field.
     */
    @Override
    public void loadDetailByOrder(Context context, String token, String orderNo, String url) {
        Log.debug(TAG, "== queryOtherOrderDetail receipt_no = " + orderNo + ", url = " + url);
        // CmiLogic takes url before orderNo, the reverse of this method's parameter order.
        CmiLogic.otherOrderDetail(context, token, url, orderNo, new OrderDetailCallback(OtherOrderDetailPresenter.this));
    }

    @Override
    public void loadDetail(Context context, String token, String orderNo) {
        // Shortcut that always queries the trip order detail URL.
        loadDetailByOrder(context, token, orderNo, JegoTripApi.tripOrderDetailUrl);
    }

}
