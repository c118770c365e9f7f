/*
 * Connects the activity's annotated view fields to the views of an inflated layout, and clears
 * them again. bind looks up each view by resource id in the given source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. For the four tappable views it
 * also attaches a listener object built from this binder and the target. unbind sets the same
 * nineteen fields back to null, so it pairs with an earlier bind on the same target.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class CardMinutesLeftActivity$$ViewBinder<T extends CardMinutesLeftActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids makes binding fail at
   * that point instead of leaving a field null. The quoted description is what the finder reports
   * in that failure, and castView fails the same way when a view is not of the field's type. All
   * ids must therefore exist in the layout the activity sets before binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup, and each listener is attached right after its cast,
    // while view still refers to that same view.
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_carddata, "field 'mRlNoCarddata'");
    target.noCardDataLayout = finder.castView(view, R.id.rl_no_carddata, "field 'mRlNoCarddata'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.titleText = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // For the four clickable ids the description also names the onClick method, matching the ids
    // listed in the activity's OnClick annotation.
    view = finder.findRequiredView(source, R.id.btn_invalid, "field 'mBtnInvalid' and method 'onClick'");
    target.invalidButton = finder.castView(view, R.id.btn_invalid, "field 'mBtnInvalid'");
    // The listener receives both the binder and the target, so a click is handled against this
    // bound target.
    view.setOnClickListener(
      new InvalidClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.alertusername_toolbar, "field 'mAlertusernameToolbar'");
    target.toolbar = finder.castView(view, R.id.alertusername_toolbar, "field 'mAlertusernameToolbar'");
    view = finder.findRequiredView(source, R.id.ll_get_more, "field 'mLlGetMore' and method 'onClick'");
    target.getMoreLayout = finder.castView(view, R.id.ll_get_more, "field 'mLlGetMore'");
    view.setOnClickListener(
      new GetMoreClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.list_view_convertibility, "field 'mListViewConvertibility'");
    target.listView = finder.castView(view, R.id.list_view_convertibility, "field 'mListViewConvertibility'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.rootLayout = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.pull_refresh_scroll, "field 'mPullRefreshScroll'");
    target.pullRefreshScrollView = finder.castView(view, R.id.pull_refresh_scroll, "field 'mPullRefreshScroll'");
    view = finder.findRequiredView(source, R.id.im_no_net, "field 'mImNoNet'");
    target.noNetImage = finder.castView(view, R.id.im_no_net, "field 'mImNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net, "field 'mTvNoNet'");
    target.noNetText = finder.castView(view, R.id.tv_no_net, "field 'mTvNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net2, "field 'mTvNoNet2'");
    target.noNetText2 = finder.castView(view, R.id.tv_no_net2, "field 'mTvNoNet2'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest' and method 'onClick'");
    target.requestButton = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
    view.setOnClickListener(
      new RequestClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
    target.noNetLayout = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    view = finder.findRequiredView(source, R.id.im_no_net1, "field 'mImNoNet1'");
    target.noNetImage1 = finder.castView(view, R.id.im_no_net1, "field 'mImNoNet1'");
    view = finder.findRequiredView(source, R.id.tv_no_net1, "field 'mTvNoNet1'");
    target.noNetText1 = finder.castView(view, R.id.tv_no_net1, "field 'mTvNoNet1'");
    view = finder.findRequiredView(source, R.id.tv_no_net3, "field 'mTvNoNet3'");
    target.noNetText3 = finder.castView(view, R.id.tv_no_net3, "field 'mTvNoNet3'");
    view = finder.findRequiredView(source, R.id.tv_request1, "field 'mTvRequest1' and method 'onClick'");
    target.requestButton1 = finder.castView(view, R.id.tv_request1, "field 'mTvRequest1'");
    view.setOnClickListener(
      new Request1ClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");
    target.noFlowDataLayout = finder.castView(view, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");
    view = finder.findRequiredView(source, R.id.tv_worn, "field 'mTvWorn'");
    target.wornText = finder.castView(view, R.id.tv_worn, "field 'mTvWorn'");
  }

  /**
   * Nulls the fields in the same order bind assigned them. Afterwards the target holds no
   * references to the layout's views, and code reading these fields before the next bind gets
   * null.
   */
  @Override
  public void unbind(T target) {

    target.noCardDataLayout = null;
    target.titleText = null;
    target.invalidButton = null;
    target.toolbar = null;
    target.getMoreLayout = null;
    target.listView = null;
    target.rootLayout = null;
    target.pullRefreshScrollView = null;
    target.noNetImage = null;
    target.noNetText = null;
    target.noNetText2 = null;
    target.requestButton = null;
    target.noNetLayout = null;
    target.noNetImage1 = null;
    target.noNetText1 = null;
    target.noNetText3 = null;
    target.requestButton1 = null;
    target.noFlowDataLayout = null;
    target.wornText = null;
  }

}
