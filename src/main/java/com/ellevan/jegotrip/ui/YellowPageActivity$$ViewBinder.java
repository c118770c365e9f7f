/*
 * Connects YellowPageActivity's view fields to the views of its layout and attaches three click
 * listeners. bind looks up each id in source through the ButterKnife finder, casts the view to the
 * field's type and stores it on the target. unbind sets each of those fields back to null. The
 * activity's fields must be non-private and in this package for these direct assignments to
 * compile, and bind must run after the layout is inflated or the required lookups fail.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class YellowPageActivity$$ViewBinder<T extends YellowPageActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView throws when an id is missing from the inflated layout, and castView throws
	 * when the view has the wrong type. A layout change that drops or retypes any of these ids
	 * therefore fails here at bind time. The quoted descriptions serve only as text for those
	 * errors.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		// Reused for the three views that need both a field and a listener, so the view found by
		// the lookup is still at hand when its listener is attached.
		View view;
		view = finder.findRequiredView(source, R.id.btn_rule, "field 'mBtnRule' and method 'onClick'");
		target.btnRule = finder.castView(view, R.id.btn_rule, "field 'mBtnRule'");
		// The listener receives both this binder and the target activity. bind creates a new
		// listener instance for each of the three clickable views.
		view.setOnClickListener(new BtnRuleClickListener(this,target));

		// Views without a listener are looked up and cast in one expression. The same id goes to
		// both calls, so an error names the right view.
		target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
		target.rlNoData = finder.castView(finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'"), R.id.rl_no_data, "field 'mRlNoData'");
		target.llRoot = finder.castView(finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'"), R.id.ll_root, "field 'mLlRoot'");
		target.yellowNumInfo = finder.castView(finder.findRequiredView(source, R.id.yellow_num_info, "field 'yellowNumInfo'"), R.id.yellow_num_info, "field 'yellowNumInfo'");
		target.merchantTypeGrid = finder.castView(finder.findRequiredView(source, R.id.merchant_type_grid, "field 'mMerchantTypeGrid'"), R.id.merchant_type_grid, "field 'mMerchantTypeGrid'");
		target.yellowPageToolbar = finder.castView(finder.findRequiredView(source, R.id.yellow_page_toolbar, "field 'mYellowPageToolbar'"), R.id.yellow_page_toolbar, "field 'mYellowPageToolbar'");
		target.searchView = finder.castView(finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'"), R.id.search_view, "field 'mSearchView'");
		target.tvOnlineService = finder.castView(finder.findRequiredView(source, R.id.tv_online_service, "field 'mTvOnlineService'"), R.id.tv_online_service, "field 'mTvOnlineService'");
		target.listOnlineService = finder.castView(finder.findRequiredView(source, R.id.list_online_service, "field 'mListOnlineService'"), R.id.list_online_service, "field 'mListOnlineService'");
		target.llOnlineService = finder.castView(finder.findRequiredView(source, R.id.ll_online_service, "field 'mLlOnlineService'"), R.id.ll_online_service, "field 'mLlOnlineService'");
		target.tvTourOperator = finder.castView(finder.findRequiredView(source, R.id.tv_tour_operator, "field 'mTvTourOperator'"), R.id.tv_tour_operator, "field 'mTvTourOperator'");
		target.listTourOperator = finder.castView(finder.findRequiredView(source, R.id.list_tour_operator, "field 'mListTourOperator'"), R.id.list_tour_operator, "field 'mListTourOperator'");
		target.llTourOperator = finder.castView(finder.findRequiredView(source, R.id.ll_tour_operator, "field 'mLlTourOperator'"), R.id.ll_tour_operator, "field 'mLlTourOperator'");
		target.pullRefreshScroll = finder.castView(finder.findRequiredView(source, R.id.pull_refresh_scroll, "field 'mPullRefreshScroll'"), R.id.pull_refresh_scroll, "field 'mPullRefreshScroll'");
		target.imNoNet = finder.castView(finder.findRequiredView(source, R.id.im_no_net, "field 'mImNoNet'"), R.id.im_no_net, "field 'mImNoNet'");
		target.tvNoNet = finder.castView(finder.findRequiredView(source, R.id.tv_no_net, "field 'mTvNoNet'"), R.id.tv_no_net, "field 'mTvNoNet'");
		target.tvNoNet2 = finder.castView(finder.findRequiredView(source, R.id.tv_no_net2, "field 'mTvNoNet2'"), R.id.tv_no_net2, "field 'mTvNoNet2'");

		// Same find, cast and listener sequence as btn_rule, here for tv_request and below for
		// tv_request1.
		view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest' and method 'onClick'");
		target.tvRequest = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
		view.setOnClickListener(new TvRequestClickListener(this,target));

		target.rlNoNet = finder.castView(finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'"), R.id.rl_no_net, "field 'mRlNoNet'");

		target.imNoNet1 = finder.castView(finder.findRequiredView(source, R.id.im_no_net1, "field 'mImNoNet1'"), R.id.im_no_net1, "field 'mImNoNet1'");
        target.tvNoNet1 = finder.castView(finder.findRequiredView(source, R.id.tv_no_net1, "field 'mTvNoNet1'"), R.id.tv_no_net1, "field 'mTvNoNet1'");
        target.tvNoNet3 = finder.castView(finder.findRequiredView(source, R.id.tv_no_net3, "field 'mTvNoNet3'"), R.id.tv_no_net3, "field 'mTvNoNet3'");
        view = finder.findRequiredView(source, R.id.tv_request1, "field 'mTvRequest1' and method 'onClick'");
		target.tvRequest1 = finder.castView(view, R.id.tv_request1, "field 'mTvRequest1'");
        view.setOnClickListener(new TvRequest1ClickListener(this,target));

        target.rlNoFlowdata = finder.castView(finder.findRequiredView(source, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'"), R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");

    }

	/**
	 * Clears the same fields that bind assigned, so the activity no longer holds view references.
	 * The listeners set during bind stay attached to their views.
	 */
	@Override
	public void unbind(T target) {
		target.btnRule = null;
        target.scrollView = null;
        target.rlNoData = null;
        target.llRoot = null;
        target.yellowNumInfo = null;
        target.merchantTypeGrid = null;
        target.yellowPageToolbar = null;
        target.searchView = null;
        target.tvOnlineService = null;
        target.listOnlineService = null;
        target.llOnlineService = null;
        target.tvTourOperator = null;
        target.listTourOperator = null;
        target.llTourOperator = null;
        target.pullRefreshScroll = null;
        target.imNoNet = null;
        target.tvNoNet = null;
        target.tvNoNet2 = null;
        target.tvRequest = null;
        target.rlNoNet = null;
        target.imNoNet1 = null;
        target.tvNoNet1 = null;
        target.tvNoNet3 = null;
        target.tvRequest1 = null;
        target.rlNoFlowdata = null;
    }
}
