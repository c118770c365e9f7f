/*
 * Wires AllFragment's bound fields to views found in the given source. bind looks up each required
 * id, casts the view to the field's widget type and stores it, and gives the check-coupon button a
 * click listener that calls toInvalid. unbind clears the same four fields, so bind must run before
 * the fragment uses them.
 */
package com.ellevan.jegotrip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AllFragment$$ViewBinder<T extends AllFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvNotice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice,
                "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
        target.igNotice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ig_notcie,
                "field 'igNotice'"), R.id.ig_notcie, "field 'igNotice'");
        View childView;
        {
            // One lookup serves both the field and the click handler, so the description names
            // both in case the view is missing.
            childView = (View) finder.findRequiredView(source, R.id.btn_check_coupon, "field 'btnCheckCoupon' and method 'toInvalid'");
            target.btnCheckCoupon = (Button) finder.castView(childView, R.id.btn_check_coupon, "field 'btnCheckCoupon'");
            // DebouncingOnClickListener drops repeated taps that arrive before the main thread
            // runs its queue again, so rapid taps call toInvalid only once.
            childView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.toInvalid();
                }
            });
        }
        target.prwCoupon = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.prw_coupon,
                "field 'prwCoupon'"), R.id.prw_coupon, "field 'prwCoupon'");
    }

    @Override
    public void unbind(T target) {
        target.tvNotice = null;
        target.igNotice = null;
        target.btnCheckCoupon = null;
        target.prwCoupon = null;
    }
}
