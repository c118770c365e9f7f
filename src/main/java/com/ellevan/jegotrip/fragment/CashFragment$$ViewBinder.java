/*
 * Binds the CashFragment's views to its annotated fields and wires the coupon button's click to
 * toInvalid. bind looks each view up by resource id through the Finder, which fails with the
 * quoted field description if the view is missing, then casts it to the field's type. unbind is
 * the reverse step.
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

public class CashFragment$$ViewBinder<T extends CashFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvNotice = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'"), R.id.tv_notice, "field 'tvNotice'");
        target.igNotice = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ig_notcie, "field 'igNotice'"), R.id.ig_notcie, "field 'igNotice'");
        View view;
        // The button view is kept in a local so that one lookup both fills btnCheckCoupon and
        // receives the click listener.
        view = (View)finder.findRequiredView(source, R.id.btn_check_coupon, "field 'btnCheckCoupon' and method 'toInvalid'");
        target.btnCheckCoupon = (Button)finder.castView(view, R.id.btn_check_coupon, "field 'btnCheckCoupon'");
        // ButterKnife's debouncing listener drops a repeat click that comes before the previous
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.toInvalid();
            }
        });
        target.prwCoupon = (PullToRefreshListView)finder.castView((View)finder.findRequiredView(source, R.id.prw_coupon, "field 'prwCoupon'"), R.id.prw_coupon, "field 'prwCoupon'");
    }

    /**
     * Only the four view fields are cleared; the click listener stays on the button view.
     */
    @Override public void unbind(T target) {
        target.tvNotice = null;
        target.igNotice = null;
        target.btnCheckCoupon = null;
        target.prwCoupon = null;
    }
}
