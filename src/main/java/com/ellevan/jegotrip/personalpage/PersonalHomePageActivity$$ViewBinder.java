/*
 * Binds the view fields of PersonalHomePageActivity to the views with matching ids in the given
 * source, and clears those fields again on unbind. bind looks up each required view and casts it
 * to the field's declared type. The four plain View fields are assigned without a cast. Seven of
 * the views also get a debouncing click listener that forwards the click to the target's single
 * onViewClicked, which then switches on the view id. unbind sets all thirty fields back to null.
 */
package com.ellevan.jegotrip.personalpage;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PersonalHomePageActivity$$ViewBinder<T extends PersonalHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animation_pull_down, "field 'animationPullDown'");
    target.animationPullDown = finder.castView(view, R.id.animation_pull_down, "field 'animationPullDown'");
    // The message names both the field and onViewClicked because this view is stored and also gets
    // a click listener below.
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'");
    // The debouncing listener ignores a click that arrives before the previously accepted one has
    // been posted back. This guard is shared by all such listeners, so a fast double tap on one or
    // several of these views runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final parameter captured by this listener, so the click reaches the same
        // activity instance that was bound, with the clicked view passed through for the id
        // switch.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.rl_user_icon, "field 'rlUserIcon'");
    target.rlUserIcon = finder.castView(view, R.id.rl_user_icon, "field 'rlUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_signature, "field 'tvUserSignature'");
    target.tvUserSignature = finder.castView(view, R.id.tv_user_signature, "field 'tvUserSignature'");
    view = finder.findRequiredView(source, R.id.tv_interesting_num, "field 'tvInterestingNum'");
    target.tvInterestingNum = finder.castView(view, R.id.tv_interesting_num, "field 'tvInterestingNum'");
    // Like the avatar, the interest row is both stored in a field and wired to onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_interest, "field 'llInterest' and method 'onViewClicked'");
    target.llInterest = finder.castView(view, R.id.ll_interest, "field 'llInterest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = finder.castView(view, R.id.ll_fans, "field 'llFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onViewClicked'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head_bg, "field 'rlHeadBg'");
    target.rlHeadBg = finder.castView(view, R.id.rl_head_bg, "field 'rlHeadBg'");
    view = finder.findRequiredView(source, R.id.tv_footprint, "field 'tvFootprint'");
    target.tvFootprint = finder.castView(view, R.id.tv_footprint, "field 'tvFootprint'");
    view = finder.findRequiredView(source, R.id.ll_footprint, "field 'llFootprint'");
    target.llFootprint = finder.castView(view, R.id.ll_footprint, "field 'llFootprint'");
    view = finder.findRequiredView(source, R.id.flow_crcle_layout, "field 'flowCrcleLayout'");
    target.flowCrcleLayout = finder.castView(view, R.id.flow_crcle_layout, "field 'flowCrcleLayout'");
    view = finder.findRequiredView(source, R.id.rl_footprint, "field 'rlFootprint'");
    target.rlFootprint = finder.castView(view, R.id.rl_footprint, "field 'rlFootprint'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.fr_content, "field 'frContent'");
    target.frContent = finder.castView(view, R.id.fr_content, "field 'frContent'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    // titleBar is declared as a plain View, so the found view is stored directly without a cast;
    // statusBarFix, viewSplite and bg below are handled the same way.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.statusBarFix = view;
    view = finder.findRequiredView(source, R.id.view_splite, "field 'viewSplite'");
    target.viewSplite = view;
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = view;
    // The back button gets the same forwarding listener; onViewClicked finishes the activity for
    // this id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh_view, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.im_send_pictures, "field 'imSendPictures' and method 'onViewClicked'");
    target.imSendPictures = finder.castView(view, R.id.im_send_pictures, "field 'imSendPictures'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two bindings, the send-pictures button and the private chat row, also forward
    // clicks, which gives seven forwarding listeners in total.
    view = finder.findRequiredView(source, R.id.ll_private_chat, "field 'llPrivateChat' and method 'onViewClicked'");
    target.llPrivateChat = finder.castView(view, R.id.ll_private_chat, "field 'llPrivateChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.animationPullDown = null;
    target.ivUserIcon = null;
    target.ivBackground = null;
    target.ivSex = null;
    target.rlUserIcon = null;
    target.tvUserName = null;
    target.tvUserSignature = null;
    target.tvInterestingNum = null;
    target.llInterest = null;
    target.tvFansNum = null;
    target.llFans = null;
    target.llEdit = null;
    target.rlHeadBg = null;
    target.tvFootprint = null;
    target.llFootprint = null;
    target.flowCrcleLayout = null;
    target.rlFootprint = null;
    target.tabs = null;
    target.frContent = null;
    target.scrollableLayout = null;
    target.titleBar = null;
    target.statusBarFix = null;
    target.viewSplite = null;
    target.bg = null;
    target.back = null;
    target.more = null;
    target.title = null;
    target.refreshView = null;
    target.imSendPictures = null;
    target.llPrivateChat = null;
  }
}
