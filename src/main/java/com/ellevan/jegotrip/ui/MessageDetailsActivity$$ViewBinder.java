/*
 * Copies views from the inflated layout into the activity's fields and sets up click handling,
 * then clears those fields again on unbind. bind looks up each id in source, casts the view to the
 * field's type and stores it. Five of the views also get a listener that forwards to
 * target.onViewClicked, which tells them apart by id. bind must run after the layout has been
 * inflated, because every lookup is required.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * T may be the activity or a subclass, so one binder serves both; target is final so the
   * anonymous listeners below can capture it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source and puts the quoted description in
    // its message, so a layout missing any of these ids fails at bind time rather than leaving a
    // null field.
    target.tvMsgDetailNumber = finder.castView(finder.findRequiredView(source, R.id.tv_msg_detail_number, "field 'tvMsgDetailNumber'"), R.id.tv_msg_detail_number, "field 'tvMsgDetailNumber'");
    target.mMsgDetailList = finder.castView(finder.findRequiredView(source, R.id.lv_msg_detail_list, "field 'mMsgDetailList'"), R.id.lv_msg_detail_list, "field 'mMsgDetailList'");
    target.messageDetailListToolbar = finder.castView(finder.findRequiredView(source, R.id.message_detail_list_toolbar, "field 'messageDetailListToolbar'"), R.id.message_detail_list_toolbar, "field 'messageDetailListToolbar'");
    target.smsBlack = finder.castView(finder.findRequiredView(source, R.id.sms_black, "field 'smsBlack'"), R.id.sms_black, "field 'smsBlack'");
    target.tvUnreadCount = finder.castView(finder.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount'"), R.id.tv_unread_count, "field 'tvUnreadCount'");
    // view is reused for each clickable id, so the same found instance is both stored in the field
    // and given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_all_sms_delete, "field 'btnAllSmsDelete' and method 'onViewClicked'");
    target.btnAllSmsDelete = finder.castView(view, R.id.btn_all_sms_delete, "field 'btnAllSmsDelete'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the last one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_msg_selected, "field 'tvAllMsgSelected' and method 'onViewClicked'");
    target.tvAllMsgSelected = finder.castView(view, R.id.tv_all_msg_selected, "field 'tvAllMsgSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onViewClicked'");
    target.igBack = finder.castView(view, R.id.ig_back, "field 'igBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // mIvDail gets no listener here; the activity attaches its click handler itself in
    // uiShowDailIcon, where the number is known.
    target.mIvDail = finder.castView(finder.findRequiredView(source, R.id.iv_dial, "field 'mIvDail'"), R.id.iv_dial, "field 'mIvDail'");
    view = finder.findRequiredView(source, R.id.ig_sms_eidt, "field 'igSmsEdit' and method 'onViewClicked'");
    target.igSmsEdit = finder.castView(view, R.id.ig_sms_eidt, "field 'igSmsEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvMsgDetailNumber = null;
    target.mMsgDetailList = null;
    target.messageDetailListToolbar = null;
    target.smsBlack = null;
    target.tvUnreadCount = null;
    target.btnAllSmsDelete = null;
    target.tvAllMsgSelected = null;
    target.igBack = null;
    target.tvCancel = null;
    target.mIvDail = null;
    target.igSmsEdit = null;
  }
}
