/*
 * Binds the six views of a NewUpdateCheckDialog to its fields without any click listeners. The
 * dialog registers itself on its two buttons in onCreate. unbind clears all six fields.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class NewUpdateCheckDialog$$ViewBinder<T extends NewUpdateCheckDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sup_title, "field 'tvSupTitle'");
    target.tvSupTitle = finder.castView(view, R.id.tv_sup_title, "field 'tvSupTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // viewTwo is stored as a plain View, so no cast is needed. The dialog only changes its
    // visibility.
    view = finder.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.viewTwo = view;
    // Both buttons are required even though the dialog may later hide cancel. Hiding keeps the
    // view in the layout, so the lookup still succeeds.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvSupTitle = null;
    target.tvContent = null;
    target.viewTwo = null;
    target.btnSure = null;
    target.btnCancel = null;
  }
}
