/*
 * Wires SettingDialog to its layout: bind finds six views by id in the source and assigns each to
 * its field, and unbind nulls all six. viewTwo is a plain View, so it is assigned directly without
 * castView. The others are cast to the field's TextView or Button type, and a missing id or a
 * wrong type raises an error naming the layout field.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class SettingDialog$$ViewBinder<T extends SettingDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sup_title, "field 'tvSupTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sup_title, "field 'tvSupTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.viewTwo = view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvContent = null;
    target.viewTwo = null;
    target.btnSure = null;
    target.btnCancel = null;
  }
}
