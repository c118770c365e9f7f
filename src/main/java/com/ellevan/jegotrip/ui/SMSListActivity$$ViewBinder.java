/*
 * ButterKnife binder for SMSListActivity: bind looks up the toolbar and tv_msg_edit views in
 * source through the finder, failing if either is absent, and casts them into the activity's
 * fields; unbind sets both fields back to null.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class SMSListActivity$$ViewBinder<T extends SMSListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg_edit, "field 'tvMsgEdit'"), R.id.tv_msg_edit, "field 'tvMsgEdit'");
    target.tvMsgEdit = (TextView) view;
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvMsgEdit = null;
  }
}
