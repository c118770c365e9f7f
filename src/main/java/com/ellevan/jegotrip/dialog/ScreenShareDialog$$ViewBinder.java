/*
 * Wires ScreenShareDialog to its layout and routes clicks into its onViewClicked. bind stores four
 * views in fields. ig_close and btn_feed_back get both a field and a click listener, while the
 * four share rows get only a listener and no field. Every listener forwards the clicked view, and
 * onViewClicked tells them apart by id.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class ScreenShareDialog$$ViewBinder<T extends ScreenShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ig_share, "field 'igShare'");
    target.ivShare = finder.castView(view, R.id.ig_share, "field 'igShare'");
    view = finder.findRequiredView(source, R.id.ig_close, "field 'igClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.ig_close, "field 'igClose'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedBack'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedBack'");
    view = finder.findRequiredView(source, R.id.btn_feed_back, "field 'btnFeedBack' and method 'onViewClicked'");
    target.btnFeedBack = finder.castView(view, R.id.btn_feed_back, "field 'btnFeedBack'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share rows are looked up only for their click, so nothing for them is stored here or
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.rl_share_to_friend, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_to_jegotrip, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_to_sina, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_to_wchat, "method 'onViewClicked'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the four fields are cleared; the listeners set in bind stay attached to their views and
   * still reference target.
   */
  @Override
  public void unbind(T target) {
    target.ivShare = null;
    target.ivClose = null;
    target.rlFeedback = null;
    target.btnFeedBack = null;
  }
}
