/*
 * Wires GuideViewActivity's eight annotated views by id and casts each one to its field type. It
 * also attaches click handlers to the close, previous and next views, and each handler calls
 * onViewClicked. unbind nulls the fields but leaves the click listeners attached to the views.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

public class GuideViewActivity$$ViewBinder<T extends GuideViewActivity> implements ButterKnife.ViewBinder<T> {


	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names both the field and the method, so a missing view reports
		// which binding failed.
		view = (View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
		target.ivClose = (ImageView) finder.castView(view, R.id.iv_close, "field 'ivClose'");
		// DebouncingOnClickListener ignores clicks on any debounced view until it re-enables
		// itself after the current click, so a quick double tap counts as one click and moves the
		// pager one step.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.previous_page, "field 'previousPage' and method 'onViewClicked'");
		target.previousPage = (TextView) finder.castView(view, R.id.previous_page, "field 'previousPage'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The three dot indicators are bound without listeners, because the activity only changes
		// their images and visibility.
		view = (View) finder.findRequiredView(source, R.id.selectview_1, "field 'selectview1'");
		target.selectview1 = (ImageView) finder.castView(view, R.id.selectview_1, "field 'selectview1'");
		view = (View) finder.findRequiredView(source, R.id.selectview_2, "field 'selectview2'");
		target.selectview2 = (ImageView) finder.castView(view, R.id.selectview_2, "field 'selectview2'");
		view = (View) finder.findRequiredView(source, R.id.selectview_3, "field 'selectview3'");
		target.selectview3 = (ImageView) finder.castView(view, R.id.selectview_3, "field 'selectview3'");
		view = (View) finder.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onViewClicked'");
		target.nextPage = (TextView) finder.castView(view, R.id.next_page, "field 'nextPage'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// phoneGuideView and rlBottom are required even for guide types that hide the bottom bar,
		// because every binding here uses findRequiredView.
		view = (View) finder.findRequiredView(source, R.id.phone_guide_view, "field 'phoneGuideView'");
		target.phoneGuideView = (ViewPager) finder.castView(view, R.id.phone_guide_view, "field 'phoneGuideView'");
		view = (View) finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
		target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
	}

	@Override
	public void unbind(T target) {
		target.ivClose = null;
		target.previousPage = null;
		target.selectview1 = null;
		target.selectview2 = null;
		target.selectview3 = null;
		target.nextPage = null;
		target.phoneGuideView = null;
		target.rlBottom = null;
	}
}
