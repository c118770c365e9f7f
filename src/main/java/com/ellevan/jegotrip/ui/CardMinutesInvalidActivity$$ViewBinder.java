/*
 * Binds the activity's view fields to views in its layout by id and wires the two retry text views
 * to the activity's click handler. bind looks up each required view in the given source, casts it
 * to the field's declared type and stores it on the target. unbind clears the same sixteen fields,
 * so the activity stops holding its views once bind's work is undone.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

/**
 * The type bound lets this binder write straight to the activity's package-private fields, which
 * is why those fields can't be private.
 */
public class CardMinutesInvalidActivity$$ViewBinder<T extends CardMinutesInvalidActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that ButterKnife uses only in its error message; a
   * view missing from the layout makes findRequiredView throw, and the whole bind fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_carddata, "field 'mRlNoCarddata'");
    target.noCardDataLayout = finder.castView(view, R.id.rl_no_carddata, "field 'mRlNoCarddata'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.alertusername_toolbar, "field 'mAlertusernameToolbar'");
    target.toolbar = finder.castView(view, R.id.alertusername_toolbar, "field 'mAlertusernameToolbar'");
    view = finder.findRequiredView(source, R.id.list_view_convertibility, "field 'mListViewConvertibility'");
    target.listViewConvertibility = finder.castView(view, R.id.list_view_convertibility, "field 'mListViewConvertibility'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.rootLayout = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.pull_refresh_scroll, "field 'mPullRefreshScroll'");
    target.pullRefreshScroll = finder.castView(view, R.id.pull_refresh_scroll, "field 'mPullRefreshScroll'");
    view = finder.findRequiredView(source, R.id.im_no_net, "field 'mImNoNet'");
    target.noNetImage = finder.castView(view, R.id.im_no_net, "field 'mImNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net, "field 'mTvNoNet'");
    target.noNetText = finder.castView(view, R.id.tv_no_net, "field 'mTvNoNet'");
    view = finder.findRequiredView(source, R.id.tv_no_net2, "field 'mTvNoNet2'");
    target.noNetText2 = finder.castView(view, R.id.tv_no_net2, "field 'mTvNoNet2'");
    // This view backs a field and also gets a listener, so the same View is cast for the field and
    // then reused to attach the click handler.
    view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest' and method 'onClick'");
    target.requestText = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
    // The listener forwards the tapped View unchanged; target.onClick tells the two buttons apart
    // by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
    target.noNetLayout = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");
    view = finder.findRequiredView(source, R.id.im_no_net1, "field 'mImNoNet1'");
    target.noNetImage1 = finder.castView(view, R.id.im_no_net1, "field 'mImNoNet1'");
    view = finder.findRequiredView(source, R.id.tv_no_net1, "field 'mTvNoNet1'");
    target.noNetText1 = finder.castView(view, R.id.tv_no_net1, "field 'mTvNoNet1'");
    view = finder.findRequiredView(source, R.id.tv_no_net3, "field 'mTvNoNet3'");
    target.noNetText3 = finder.castView(view, R.id.tv_no_net3, "field 'mTvNoNet3'");
    // Second retry button, wired the same way as the first and sent to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_request1, "field 'mTvRequest1' and method 'onClick'");
    target.requestText1 = finder.castView(view, R.id.tv_request1, "field 'mTvRequest1'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");
    target.noFlowDataLayout = finder.castView(view, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");
  }

  /**
   * Must clear every field that bind sets; a field added to bind but not nulled here would keep
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.noCardDataLayout = null;
    target.titleView = null;
    target.toolbar = null;
    target.listViewConvertibility = null;
    target.rootLayout = null;
    target.pullRefreshScroll = null;
    target.noNetImage = null;
    target.noNetText = null;
    target.noNetText2 = null;
    target.requestText = null;
    target.noNetLayout = null;
    target.noNetImage1 = null;
    target.noNetText1 = null;
    target.noNetText3 = null;
    target.requestText1 = null;
    target.noFlowDataLayout = null;
  }
}
