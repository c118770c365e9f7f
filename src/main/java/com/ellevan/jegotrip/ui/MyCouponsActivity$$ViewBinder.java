/*
 * Connects MyCouponsActivity's annotated fields to views in the inflated layout and routes taps on
 * the invalid-coupon view to openInvalidCoupon. bind looks each view up by id in the source and
 * casts it to the field's type. unbind clears the same five fields, so the activity no longer
 * holds those views.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.ViewBinder;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCouponsActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.MyCouponsActivity> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is missing from the
		// layout, so a field is never silently left null after bind.
		target.toolbarTitle = finder.castView((View) finder.findRequiredView(source, R.id.coupon_list_toolbar_title, "field 'mCouponListToolbarTitle'"), R.id.coupon_list_toolbar_title, "field 'mCouponListToolbarTitle'");
		// This view is looked up once and used twice: it is stored in invalidCoupon and given a
		// debouncing listener, so taps in quick succession trigger openInvalidCoupon only once.
		view = (View) finder.findRequiredView(source, R.id.invalid_coupon, "field 'mInvalidCoupon' and method 'enterInvalidCoupon'");
		target.invalidCoupon = finder.castView(view, R.id.invalid_coupon, "field 'mInvalidCoupon'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.openInvalidCoupon();
			}
		});
		target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.coupon_list_toolbar, "field 'mCouponListToolbar'"), R.id.coupon_list_toolbar, "field 'mCouponListToolbar'");
		target.couponList = finder.castView((View) finder.findRequiredView(source, R.id.coupon_list, "field 'mCouponList'"), R.id.coupon_list, "field 'mCouponList'");
		target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'"), R.id.loading_view, "field 'mLoadingView'");
	}



	@Override
	public void unbind(T target) {
		target.toolbarTitle = null;
		target.invalidCoupon = null;
		target.toolbar = null;
		target.couponList = null;
		target.loadingView = null;
		
	}
	
}
