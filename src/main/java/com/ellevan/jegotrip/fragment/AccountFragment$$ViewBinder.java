/*
 * Wires the account screen's views into an AccountFragment after its layout is inflated. bind
 * looks up each required id in the source, casts the view to the field's declared type and stores
 * it on the target. For clickable rows it also attaches a debounced listener that forwards the
 * click to a no-argument method on the target. unbind clears the same fields, so the fragment
 * holds no views after its view is torn down. The fragment reaches bind through ButterKnife.bind
 * and reaches unbind through ButterKnife.unbind.
 */
package com.ellevan.jegotrip.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

/**
 * T is bounded by AccountFragment so this class, in the same package, can assign the fragment's
 * package-private fields directly.
 */
public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each block overwrites it first, so a listener
        // attached after a lookup always lands on the view just found.
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent, so a layout
        // missing any of these ids stops binding there and leaves every later field unset.
        view = (View) finder.findRequiredView(source, R.id.account_banner, "field 'mAccountBanner'");
        // castView casts to the field's declared type (ImageView here); a layout element of
        // another type fails with an error that quotes this description.
        target.mAccountBanner = finder.castView(view, R.id.account_banner, "field 'mAccountBanner'");
        view = (View) finder.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'enterLogin'");
        target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession across
        // all such listeners, so a fast double tap starts the target screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is final so the anonymous listener can capture it; the listener keeps a
                // reference to the fragment for as long as the view holds the listener.
                target.enterLogin();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_roaming_package, "field 'mIcRoamingPackage'");
        target.mIcRoamingPackage = finder.castView(view, R.id.ic_roaming_package, "field 'mIcRoamingPackage'");
        view = (View) finder.findRequiredView(source, R.id.flow_world_arrow_right, "field 'mFlowWorldArrowRight'");
        target.mFlowWorldArrowRight = finder.castView(view, R.id.flow_world_arrow_right, "field 'mFlowWorldArrowRight'");
        view = (View) finder.findRequiredView(source, R.id.list_item_flow_world, "field 'mListItemFlowWorld' and method 'enterRoamingPackage'");
        target.mListItemFlowWorld = finder.castView(view, R.id.list_item_flow_world, "field 'mListItemFlowWorld'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterRoamingPackage();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_roaming_data, "field 'mIcRoamingData'");
        target.mIcRoamingData = finder.castView(view, R.id.ic_roaming_data, "field 'mIcRoamingData'");
        view = (View) finder.findRequiredView(source, R.id.fmy_roaming_history_arrow_right, "field 'mFmyRoamingHistoryArrowRight'");
        target.mFmyRoamingHistoryArrowRight = finder.castView(view, R.id.fmy_roaming_history_arrow_right, "field 'mFmyRoamingHistoryArrowRight'");
        view = (View) finder.findRequiredView(source, R.id.list_item_history_list, "field 'mListItemHistoryList' and method 'enterRoamingHistory'");
        target.mListItemHistoryList = finder.castView(view, R.id.list_item_history_list, "field 'mListItemHistoryList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterRoamingHistory();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_ticket, "field 'mIcTicket'");
        target.mIcTicket = finder.castView(view, R.id.ic_ticket, "field 'mIcTicket'");
        view = (View) finder.findRequiredView(source, R.id.list_item_tickets, "field 'mListItemTickets' and method 'enterTickets'");
        target.mListItemTickets = finder.castView(view, R.id.list_item_tickets, "field 'mListItemTickets'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterTickets();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_message, "field 'mIcMessage'");
        target.mIcMessage = finder.castView(view, R.id.ic_message, "field 'mIcMessage'");
        view = (View) finder.findRequiredView(source, R.id.message_box_arrow_right, "field 'mMessageBoxArrowRight'");
        target.mMessageBoxArrowRight = finder.castView(view, R.id.message_box_arrow_right, "field 'mMessageBoxArrowRight'");
        view = (View) finder.findRequiredView(source, R.id.list_item_message_box, "field 'mListItemMessageBox' and method 'enterMessageBox'");
        target.mListItemMessageBox = finder.castView(view, R.id.list_item_message_box, "field 'mListItemMessageBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterMessageBox();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_recommend, "field 'mIcRecommend'");
        target.mIcRecommend = finder.castView(view, R.id.ic_recommend, "field 'mIcRecommend'");
        view = (View) finder.findRequiredView(source, R.id.recommend_to_friend, "field 'mRecommendToFriend' and method 'recommendToFriend'");
        target.mRecommendToFriend = finder.castView(view, R.id.recommend_to_friend, "field 'mRecommendToFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recommendToFriend();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_about, "field 'mIcAbout'");
        target.mIcAbout = finder.castView(view, R.id.ic_about, "field 'mIcAbout'");
        view = (View) finder.findRequiredView(source, R.id.about, "field 'mAbout' and method 'enterAbout'");
        target.mAbout = finder.castView(view, R.id.about, "field 'mAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterAbout();
            }
        });
        // mTest is declared as a plain View, so no castView is needed and any view type under this
        // id is accepted.
        view = (View) finder.findRequiredView(source, R.id.test, "field 'mTest' and method 'enterTest'");
        target.mTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterTest();
            }
        });
        // Both the profile photo and the user name are clickable, each leading to its own fragment
        // method that checks login itself.
        view = (View) finder.findRequiredView(source, R.id.profile_photo, "field 'mProfilePhoto' and method 'enterMyProfileSetting'");
        target.mProfilePhoto = finder.castView(view, R.id.profile_photo, "field 'mProfilePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterMyProfileSetting();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ic_helpdesk, "field 'mIcHelpdesk'");
        target.mIcHelpdesk = finder.castView(view, R.id.ic_helpdesk, "field 'mIcHelpdesk'");
        view = (View) finder.findRequiredView(source, R.id.helpdesk, "field 'mHelpdesk' and method 'enterHelpDesk'");
        target.mHelpdesk = finder.castView(view, R.id.helpdesk, "field 'mHelpdesk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterHelpDesk();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.user_location, "field 'mUserLocation'");
        target.mUserLocation = finder.castView(view, R.id.user_location, "field 'mUserLocation'");
        view = (View) finder.findRequiredView(source, R.id.phone_status, "field 'mPhoneStatus'");
        target.mPhoneStatus = finder.castView(view, R.id.phone_status, "field 'mPhoneStatus'");
        // Field and id names differ here (mExchangeFlux versus account_exchange_flux); the
        // descriptions quote the field name, so errors name the field.
        view = (View) finder.findRequiredView(source, R.id.account_exchange_flux, "field 'mExchangeFlux' and method 'enterExchangeFlux'");
        target.mExchangeFlux = finder.castView(view, R.id.account_exchange_flux, "field 'mExchangeFlux'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterExchangeFlux();
            }
        });
    }

    /**
     * Nulls every field that bind assigned, in the same order, but leaves the click listeners on
     * the views; afterwards the fragment no longer references the old view hierarchy.
     */
    @Override
    public void unbind(T target) {
        target.mAccountBanner = null;
        target.mUserName = null;
        target.mIcRoamingPackage = null;
        target.mFlowWorldArrowRight = null;
        target.mListItemFlowWorld = null;
        target.mIcRoamingData = null;
        target.mFmyRoamingHistoryArrowRight = null;
        target.mListItemHistoryList = null;
        target.mIcTicket = null;
        target.mListItemTickets = null;
        target.mIcMessage = null;
        target.mMessageBoxArrowRight = null;
        target.mListItemMessageBox = null;
        target.mIcRecommend = null;
        target.mRecommendToFriend = null;
        target.mIcAbout = null;
        target.mAbout = null;
        target.mTest = null;
        target.mProfilePhoto = null;
        target.mIcHelpdesk = null;
        target.mHelpdesk = null;
        target.mUserLocation = null;
        target.mPhoneStatus = null;
        // A field added to bind must also be cleared here, or the fragment keeps a stale view
        // after onDestroyView.
        target.mExchangeFlux = null;
    }
}
