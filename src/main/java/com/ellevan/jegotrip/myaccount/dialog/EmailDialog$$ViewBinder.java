/*
 * Looks up the email input and the two buttons of an EmailDialog by id and stores them in its
 * fields, and unbind clears the same three fields. A missing id makes findRequiredView fail with
 * the quoted field description.
 */
package com.ellevan.jegotrip.myaccount.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ellevan.jegotrip.R;

public class EmailDialog$$ViewBinder<T extends EmailDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override public void unbind(T target) {
    target.etEmail = null;
    target.btnSure = null;
    target.btnCancel = null;
  }
}
