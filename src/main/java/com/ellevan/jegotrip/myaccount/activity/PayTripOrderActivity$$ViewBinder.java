/*
 * Binds PayTripOrderActivity's view fields to its inflated layout and releases them again. bind
 * looks up each view by resource id through the finder, casts it to the field's declared type and
 * stores it on the target. The submit button also gets a click listener built from this binder and
 * the target. unbind sets the same thirteen fields back to null, so the activity may read them
 * only between the two calls.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

/**
 * Generic over the activity type so that subclasses of PayTripOrderActivity can reuse the same
 * field wiring.
 */
public class PayTripOrderActivity$$ViewBinder<T extends PayTripOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView and castView pair uses the
        // same id and passes a description, so ButterKnife's error names the field when the id is
        // absent or the type does not match.
        View view;
        view = finder.findRequiredView(source, R.id.pay_remain_time, "field 'payRemainTime'");
        target.payRemainTime = finder.castView(view, R.id.pay_remain_time, "field 'payRemainTime'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tv_priceshow, "field 'tvPriceshow'");
        target.tvPriceshow = finder.castView(view, R.id.tv_priceshow, "field 'tvPriceshow'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_timessign, "field 'tvTimessign'");
        target.tvTimessign = finder.castView(view, R.id.tv_timessign, "field 'tvTimessign'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_trip_time, "field 'tvTripTime'");
        target.tvTripTime = finder.castView(view, R.id.tv_trip_time, "field 'tvTripTime'");
        view = finder.findRequiredView(source, R.id.tv_contactname, "field 'tvContactname'");
        target.tvContactname = finder.castView(view, R.id.tv_contactname, "field 'tvContactname'");
        view = finder.findRequiredView(source, R.id.tv_contactphone, "field 'tvContactphone'");
        target.tvContactphone = finder.castView(view, R.id.tv_contactphone, "field 'tvContactphone'");
        view = finder.findRequiredView(source, R.id.tv_contactemail, "field 'tvContactemail'");
        target.tvContactemail = finder.castView(view, R.id.tv_contactemail, "field 'tvContactemail'");
        view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
        target.payWay = finder.castView(view, R.id.pay_way, "field 'payWay'");
        // The description names both the field and onClick because this one view is stored and
        // also given the listener below.
        view = finder.findRequiredView(source, R.id.submit_order, "field 'submitOrder' and method 'onClick'");
        target.submitOrder = finder.castView(view, R.id.submit_order, "field 'submitOrder'");
        ((View)view).setOnClickListener(new SubmitClickListener3(this, target));
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the activity's hold on the view hierarchy; any later
        // access to these fields sees null.
        target.payRemainTime = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvPriceshow = null;
        target.tvPrice = null;
        target.tvTimessign = null;
        target.tvCount = null;
        target.tvTripTime = null;
        target.tvContactname = null;
        target.tvContactphone = null;
        target.tvContactemail = null;
        target.payWay = null;
        target.submitOrder = null;
    }
}
