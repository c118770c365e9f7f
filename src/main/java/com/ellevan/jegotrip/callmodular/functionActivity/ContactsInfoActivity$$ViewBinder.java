/*
 * Wires ContactsInfoActivity's views to its fields and click handling through ButterKnife. bind
 * finds each view by id in the source and stores it in the matching field of the target. For
 * twelve ids it also attaches a listener that forwards to the target's single onViewClicked(View),
 * which then branches on the view id. unbind clears the seventeen view fields; menu_more has a
 * listener but no field, so there is nothing to clear for it.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContactsInfoActivity$$ViewBinder<T extends ContactsInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind fail
   * with an error quoting the description string, instead of leaving a field null for later code
   * to trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mark_strange, "field 'tvMarkStrange'");
    // castView converts the found View to the field's declared type; a view of another class in
    // the layout makes this step fail rather than store it.
    target.tvMarkStrange = finder.castView(view, R.id.tv_mark_strange, "field 'tvMarkStrange'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onViewClicked'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // Each listener forwards to the same onViewClicked, so a new clickable id needs both a
    // listener here and a case in the activity's switch. DebouncingOnClickListener drops a click
    // that arrives while an earlier one is still being handled, which guards the actions against
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contacts_toolbar, "field 'mContactsToolbar' and method 'onViewClicked'");
    target.mContactsToolbar = finder.castView(view, R.id.contacts_toolbar, "field 'mContactsToolbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contactsSrc, "field 'mContactsSrc' and method 'onViewClicked'");
    target.mContactsSrc = finder.castView(view, R.id.contactsSrc, "field 'mContactsSrc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_last_name, "field 'mContactLastName' and method 'onViewClicked'");
    target.mContactLastName = finder.castView(view, R.id.contact_last_name, "field 'mContactLastName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text gets no listener; it is bound only so the activity can show or hide it and set
    // the contact name.
    view = finder.findRequiredView(source, R.id.contactsName, "field 'mContactsName'");
    target.mContactsName = finder.castView(view, R.id.contactsName, "field 'mContactsName'");
    view = finder.findRequiredView(source, R.id.tell_phone, "field 'mTellPhone' and method 'onViewClicked'");
    target.mTellPhone = finder.castView(view, R.id.tell_phone, "field 'mTellPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stranger-type label is display only, and the activity toggles it according to the saved
    // mark.
    view = finder.findRequiredView(source, R.id.strange_type, "field 'mStrangeType'");
    target.mStrangeType = finder.castView(view, R.id.strange_type, "field 'mStrangeType'");
    view = finder.findRequiredView(source, R.id.call_log_message, "field 'mWriteMessage' and method 'onViewClicked'");
    target.mWriteMessage = finder.castView(view, R.id.call_log_message, "field 'mWriteMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.call_log_tel, "field 'mCallLogTel' and method 'onViewClicked'");
    target.mCallLogTel = finder.castView(view, R.id.call_log_tel, "field 'mCallLogTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The call list gets no listener; taps on its rows are left to the adapter the activity
    // installs on it.
    view = finder.findRequiredView(source, R.id.call_log_detail_recycleview, "field 'mCallLogDetailRecycleview'");
    target.mCallLogDetailRecycleview = finder.castView(view, R.id.call_log_detail_recycleview, "field 'mCallLogDetailRecycleview'");
    view = finder.findRequiredView(source, R.id.join_existing_contacts, "field 'mJoinExistingContacts' and method 'onViewClicked'");
    target.mJoinExistingContacts = finder.castView(view, R.id.join_existing_contacts, "field 'mJoinExistingContacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stranger section layout and the recommendation text are bound for visibility and text
    // changes only.
    view = finder.findRequiredView(source, R.id.ll_strange, "field 'mLlStrange'");
    target.mLlStrange = finder.castView(view, R.id.ll_strange, "field 'mLlStrange'");
    view = finder.findRequiredView(source, R.id.new_build_contact, "field 'mNewBuildContact' and method 'onViewClicked'");
    target.mNewBuildContact = finder.castView(view, R.id.new_build_contact, "field 'mNewBuildContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.marking_stranger, "field 'mMarkingStranger' and method 'onViewClicked'");
    target.mMarkingStranger = finder.castView(view, R.id.marking_stranger, "field 'mMarkingStranger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommendation_to_friends, "field 'mTvRecommendationToFriends'");
    target.mTvRecommendationToFriends = finder.castView(view, R.id.tv_recommendation_to_friends, "field 'mTvRecommendationToFriends'");
    view = finder.findRequiredView(source, R.id.ll_recommendation_to_friends, "field 'mLlRecommendationToFriends' and method 'onViewClicked'");
    target.mLlRecommendationToFriends = finder.castView(view, R.id.ll_recommendation_to_friends, "field 'mLlRecommendationToFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // menu_more is looked up only to attach its listener. No field holds it, so unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.menu_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views and keep a reference
   * to the target.
   */
  @Override public void unbind(T target) {
    target.tvMarkStrange = null;
    target.mToolbarTitle = null;
    target.mContactsToolbar = null;
    target.mContactsSrc = null;
    target.mContactLastName = null;
    target.mContactsName = null;
    target.mTellPhone = null;
    target.mStrangeType = null;
    target.mWriteMessage = null;
    target.mCallLogTel = null;
    target.mCallLogDetailRecycleview = null;
    target.mJoinExistingContacts = null;
    target.mLlStrange = null;
    target.mNewBuildContact = null;
    target.mMarkingStranger = null;
    target.mTvRecommendationToFriends = null;
    target.mLlRecommendationToFriends = null;
  }
}
