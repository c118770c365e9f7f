/*
 * Fills each widget field of MessageDetailsActivity by looking up its view id in source and
 * casting it to the field's type. Five of those views, the delete button, select-all, back, cancel
 * and the edit icon, also get a click listener that forwards to onViewClicked, where the activity
 * switches on the view id. bind must run before the activity touches any of these fields. unbind
 * sets every field back to null.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T>  {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from the layout, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_msg_detail_number, "field 'tvMsgDetailNumber'");
    target.tvMsgDetailNumber = finder.castView(view, R.id.tv_msg_detail_number, "field 'tvMsgDetailNumber'");
    view = finder.findRequiredView(source, R.id.lv_msg_detail_list, "field 'mMsgDetailList'");
    target.mMsgDetailList = finder.castView(view, R.id.lv_msg_detail_list, "field 'mMsgDetailList'");
    view = finder.findRequiredView(source, R.id.message_detail_list_toolbar, "field 'messageDetailListToolbar'");
    target.messageDetailListToolbar = finder.castView(view, R.id.message_detail_list_toolbar, "field 'messageDetailListToolbar'");
    view = finder.findRequiredView(source, R.id.sms_black, "field 'smsBlack'");
    target.smsBlack = finder.castView(view, R.id.sms_black, "field 'smsBlack'");
    view = finder.findRequiredView(source, R.id.tv_unread_count, "field 'tvUnreadCount'");
    target.tvUnreadCount = finder.castView(view, R.id.tv_unread_count, "field 'tvUnreadCount'");
    view = finder.findRequiredView(source, R.id.btn_all_sms_delete, "field 'btnAllSmsDelete' and method 'onViewClicked'");
    target.btnAllSmsDelete = finder.castView(view, R.id.btn_all_sms_delete, "field 'btnAllSmsDelete'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been posted
    // back to the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_msg_selected, "field 'tvAllMsgSelected' and method 'onViewClicked'");
    target.tvAllMsgSelected = finder.castView(view, R.id.tv_all_msg_selected, "field 'tvAllMsgSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ig_back, "field 'igBack' and method 'onViewClicked'");
    target.igBack = finder.castView(view, R.id.ig_back, "field 'igBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dial icon is bound without a listener here; the activity sets its own in uiShowDailIcon
    // once the contact is known.
    view = finder.findRequiredView(source, R.id.iv_dial, "field 'mIvDail'");
    target.mIvDail = finder.castView(view, R.id.iv_dial, "field 'mIvDail'");
    view = finder.findRequiredView(source, R.id.ig_sms_eidt, "field 'igSmsEdit' and method 'onViewClicked'");
    target.igSmsEdit = finder.castView(view, R.id.ig_sms_eidt, "field 'igSmsEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views
    // themselves.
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
