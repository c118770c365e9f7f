/*
 * Fills ExchangePhoneDialog's title, content and two button fields from the inflated source. Each
 * lookup is required and cast to the field's type, and unbind clears all four so the dialog stops
 * holding the views.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class ExchangePhoneDialog$$ViewBinder<T extends com.ellevan.jegotrip.dialog.ExchangePhoneDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts to the field's TextView or Button type, so a view of the wrong class fails
    // here at bind time.
    target.titleView = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.sureButton = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.cancelButton = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContont'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'tvContont'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.sureButton = null;
    target.cancelButton = null;
    target.contentView = null;
  }
}
