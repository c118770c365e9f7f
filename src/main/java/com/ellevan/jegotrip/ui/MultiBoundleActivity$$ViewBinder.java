/*
 * Connects each view field of a MultiBoundleActivity to the view with the matching resource id in
 * a given source, and clears those fields again. bind looks up and casts the twelve views one
 * after another. unbind sets the same twelve fields to null, so both lists must change together
 * whenever a field is added or removed.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ellevan.jegotrip.R;

/**
 * The type parameter lets one binder serve the activity or any subclass, since it only touches
 * fields declared on MultiBoundleActivity.
 */
public class MultiBoundleActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.MultiBoundleActivity>
		implements ViewBinder<T> {
	/**
	 * findRequiredView fails when a view id is missing from the source, and its message carries
	 * the quoted field name. castView then casts to the field's declared type, so a layout that
	 * uses the id on a different view class fails here rather than later.
	 */
	@Override
	public void bind(final Finder finder,
			final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tolbar_mul, "field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.tolbar_mul, "field 'mToolbar'");

		view = finder.findRequiredView(source, R.id.container_mull, "field 'mBoundlInfoLayout'");
		target.mBoundlInfoLayout = finder.castView(view, R.id.container_mull, "field 'mBoundlInfoLayout'");

		view = finder.findRequiredView(source, R.id.container_area_mull, "field 'mAreaLayout'");
		target.mAreaLayout = finder.castView(view, R.id.container_area_mull, "field 'mAreaLayout'");

		view = finder.findRequiredView(source, R.id.container_introduction_mull, "field 'mIntroductLayout'");
		target.mIntroductLayout = finder.castView(view, R.id.container_introduction_mull, "field 'mIntroductLayout'");

		view = finder.findRequiredView(source, R.id.container_introduction_area_mull, "field 'mAreaLayoutIntroduction'");
		target.mAreaLayoutIntroduction = finder.castView(view, R.id.container_introduction_area_mull, "field 'mAreaLayoutIntroduction'");

		view = finder.findRequiredView(source, R.id.openWay_msg, "field 'mOpenWayMsg'");
		target.mOpenWayMsg = finder.castView(view, R.id.openWay_msg, "field 'mOpenWayMsg'");

		view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
		target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");

		view = finder.findRequiredView(source, R.id.apply, "field 'mApply'");
		target.mApply = finder.castView(view, R.id.apply, "field 'mApply'");

		view = finder.findRequiredView(source, R.id.price_product_introduction, "field 'mTvIntroduction'");
		target.mTvIntroduction = finder.castView(view, R.id.price_product_introduction, "field 'mTvIntroduction'");

		view = finder.findRequiredView(source, R.id.price_product_open_note, "field 'mTvOpenNote'");
		target.mTvOpenNote = finder.castView(view, R.id.price_product_open_note, "field 'mTvOpenNote'");

		view = finder.findRequiredView(source, R.id.price_product_note, "field 'mTvIntroductionNote'");
		target.mTvIntroductionNote = finder.castView(view, R.id.price_product_note, "field 'mTvIntroductionNote'");

		view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
		target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
	}

	/**
	 * Drops every view reference that bind set, so the activity no longer holds the views after
	 * unbinding. The views themselves are not touched.
	 */
	@Override
	public void unbind(T target) {
		target.mToolbar = null;
		target.mBoundlInfoLayout = null;
		target.mAreaLayout = null;
		target.mIntroductLayout = null;
		target.mAreaLayoutIntroduction = null;
		target.mOpenWayMsg = null;
		target.mTitle = null;
		target.mApply = null;
		target.mTvIntroduction = null;
		target.mTvOpenNote = null;
		target.mTvIntroductionNote = null;
		target.mScrollView = null;
	}
}
