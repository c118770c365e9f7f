/*
 * Binds IdentifyingCodeDialog's code input, code image, retry view and two buttons. Clicks on the
 * retry view and both buttons are routed to onButtonClick through debouncing listeners, which
 * suppress rapid repeated taps. unbind nulls the five view fields but leaves the listeners on the
 * views.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class IdentifyingCodeDialog$$ViewBinder<T extends com.ellevan.jegotrip.dialog.IdentifyingCodeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The code input and image get fields only and have no click handling.
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.codeInput = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.ig_code, "field 'igCode'");
    target.codeImage = finder.castView(view, R.id.ig_code, "field 'igCode'");
    // One lookup serves both purposes: the view is stored in a field and also given a listener.
    view = finder.findRequiredView(source, R.id.tv_try_again, "field 'tvTryAgain' and method 'onViewClicked'");
    target.tryAgainView = finder.castView(view, R.id.tv_try_again, "field 'tvTryAgain'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonClick (v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.cancelButton = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonClick (v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonClick (v);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set during bind still point at the
   * target.
   */
  @Override public void unbind(T target) {
    target.codeInput = null;
    target.codeImage = null;
    target.tryAgainView = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
