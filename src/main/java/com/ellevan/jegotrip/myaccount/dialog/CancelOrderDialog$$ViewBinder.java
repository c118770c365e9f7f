/*
 * Looks up the title text view and the two buttons of a CancelOrderDialog by id and stores them in
 * its package-visible fields, and unbind sets the same three fields back to null. findRequiredView
 * uses the quoted field description in the error it raises when an id is missing, and castView
 * converts the found view to the field's type.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSure = null;
    target.btnCancel = null;
  }
}
