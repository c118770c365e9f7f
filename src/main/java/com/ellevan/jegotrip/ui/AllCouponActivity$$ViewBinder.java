/*
 * Wires the coupon screen's views into an AllCouponActivity target: bind looks up six views by id,
 * casts each into the matching target field, and gives the four tab labels click listeners that
 * call the target's click methods. unbind clears the same six fields, so the fields are only
 * usable between bind and unbind.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AllCouponActivity$$ViewBinder<T extends AllCouponActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required: ButterKnife reports an error naming the quoted field and method
		// when the id is missing from source, and the same view object is then cast and given the
		// listener.
		view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.tv_all, "field 'tvAll' and method 'clickAll'");
		target.tvAll = (android.widget.TextView) finder.castView(view, com.ellevan.jegotrip.R.id.tv_all,
				"field 'tvAll'");
		// The debouncing listener drops further clicks until the current one has been handled, so
		// a quick double tap does not run clickAll twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickAll();
			}
		});
		view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.tv_cash, "field 'tvCash' and method 'clickCash'");
		target.tvCash = (android.widget.TextView) finder.castView(view, com.ellevan.jegotrip.R.id.tv_cash,
				"field 'tvCash'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickCash();
			}
		});
		view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.tv_seller, "field 'tvSeller' and method 'clickSeller'");
		target.tvSeller = (android.widget.TextView) finder.castView(view, com.ellevan.jegotrip.R.id.tv_seller,
				"field 'tvSeller'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickSeller();
			}
		});
		view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.tv_exchange, "field 'tvExchange' and method 'clickExchange'");
		target.tvExchange = (android.widget.TextView) finder.castView(view, com.ellevan.jegotrip.R.id.tv_exchange,
				"field 'tvExchange'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickExchange();
			}
		});
		// The bar and the pager get no listener here; the activity moves the bar and listens to
		// the pager itself.
		view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.tv_bar, "field 'tvBar'");
		target.tvBar = (android.widget.TextView) finder.castView(view, com.ellevan.jegotrip.R.id.tv_bar,
				"field 'tvBar'");
		view = (View) finder.findRequiredView(source, com.ellevan.jegotrip.R.id.vp, "field 'viewPager'");
		target.viewPager = (android.support.v4.view.ViewPager) finder.castView(view, com.ellevan.jegotrip.R.id.vp,
				"field 'viewPager'");
	}

	@Override
	public void unbind(T target) {
		target.tvAll = null;
		target.tvCash = null;
		target.tvSeller = null;
		target.tvExchange = null;
		target.tvBar = null;
		target.viewPager = null;
	}
}
