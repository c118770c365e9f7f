/*
 * Wires three clickable views of the ShareDialogWechat layout to the dialog's cancel, moments and
 * chat handlers, each through a debouncing click listener. Every view is looked up as required, so
 * a layout lacking any of the three ids fails during bind rather than on click.
 */
package com.ellevan.jegotrip.luckmoney;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareDialogWechat$$ViewBinder<T extends ShareDialogWechat> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'toCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pengyou, "method 'toPengyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toPengyou();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "method 'toWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toWechat();
      }
    });
  }

  /**
   * Nothing to release here: bind only attaches listeners and never assigns a field on the target.
   */
  @Override public void unbind(T target) {
  }
}
