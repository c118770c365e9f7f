/*
 * Connects the call-time detail screen's layout to its fields and its click handler. bind looks up
 * each view id in the source, casts the view to the field's type and stores it on the target. It
 * also hooks four of those views to the target's single onClick method. unbind clears the same
 * nineteen fields, so bind must run after the layout is set, because every lookup here is
 * required.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

/**
 * The binder is generic over the activity type, so subclasses can share it. It writes the
 * activity's package-private fields directly, which works because it sits in the same package.
 */
public class CallTimeDetailActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.CallTimeDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * bind does one lookup, one cast and one assignment per field, in layout-id order, with a
     * listener added right after each of the four clickable views.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception carrying the quoted description if the id is not in
        // the source. A layout that drops any of these ids therefore fails here at bind time, not
        // later on first use. The descriptions appear only in such error messages.
        view = finder.findRequiredView(source, R.id.rrl_nodata, "field 'mRrlNodata'");
        // castView checks the found view against the field's declared type and throws with the
        // same description if the types do not match.
        target.noDataLayout = finder.castView(view, R.id.rrl_nodata, "field 'mRrlNodata'");

        view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
        target.rootLayout = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");

        view = finder.findRequiredView(source, R.id.tv_total_text, "field 'mTvTotalText'");
        target.totalText = finder.castView(view, R.id.tv_total_text, "field 'mTvTotalText'");

        view = finder.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet'");
        target.noNetLayout = finder.castView(view, R.id.rl_no_net, "field 'mRlNoNet'");

        view = finder.findRequiredView(source, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");
        target.noFlowDataLayout = finder.castView(view, R.id.rl_no_flowdata, "field 'mRlNoFlowdata'");

        view = finder.findRequiredView(source, R.id.im_no_net, "field 'mImNoNet'");
        target.noNetImage = finder.castView(view, R.id.im_no_net, "field 'mImNoNet'");

        view = finder.findRequiredView(source, R.id.tv_no_net, "field 'mTvNoNet'");
        target.noNetText = finder.castView(view, R.id.tv_no_net, "field 'mTvNoNet'");

        view = finder.findRequiredView(source, R.id.tv_no_net2, "field 'mTvNoNet2'");
        target.noNetText2 = finder.castView(view, R.id.tv_no_net2, "field 'mTvNoNet2'");

        // This description also names the method because the same view gets a click listener a few
        // lines below.
        view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest' and method 'onClick'");
        target.requestText = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");

        // ButterKnife's debouncing listener ignores a tap that arrives before the main thread has
        // re-enabled clicks after an earlier one. A fast double tap on this retry link therefore
        // starts a single refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views route to the same onClick, which tells them apart by
                // view id.
                target.onClick(p0);
            }
        });

        // This is the second retry link; it gets the same lookup, cast and listener pattern as
        // tv_request.
        view = finder.findRequiredView(source, R.id.tv_request1, "field 'mTvRequest1' and method 'onClick'");
        target.requestText1 = finder.castView(view, R.id.tv_request1, "field 'mTvRequest1'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.titleText = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.alertusername_toolbar, "field 'alertusernameToolbar'");
        target.toolbar = finder.castView(view, R.id.alertusername_toolbar, "field 'alertusernameToolbar'");

        view = finder.findRequiredView(source, R.id.fcf_flow, "field 'fcfFlow'");
        target.fcfFlow = finder.castView(view, R.id.fcf_flow, "field 'fcfFlow'");

        view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
        target.totalTimeText = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");

        view = finder.findRequiredView(source, R.id.list_view_convertibility, "field 'listViewConvertibility'");
        target.convertibilityListView = finder.castView(view, R.id.list_view_convertibility, "field 'listViewConvertibility'");

        view = finder.findRequiredView(source, R.id.pull_refresh_scroll, "field 'pullToRefreshScrollView'");
        target.pullRefreshScrollView = finder.castView(view, R.id.pull_refresh_scroll, "field 'pullToRefreshScrollView'");

        view = finder.findRequiredView(source, R.id.corns_num, "field 'cornsNum'");
        target.cornsNumText = finder.castView(view, R.id.corns_num, "field 'cornsNum'");

        // The history button gets a field and a listener; onClick opens the history page or the
        // login screen for it.
        view = finder.findRequiredView(source, R.id.btn_histroy, "field 'btnHistroy' and method 'onClick'");
        target.histroyButton = finder.castView(view, R.id.btn_histroy, "field 'btnHistroy'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The whole coin row is clickable, not only its text, and it is handled by the same
        // onClick.
        view = finder.findRequiredView(source, R.id.rl_corn_root, "field 'rlCornRoot' and method 'onClick'");
        target.cornRootLayout = finder.castView(view, R.id.rl_corn_root, "field 'rlCornRoot'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind only nulls the fields; the listeners set in bind stay attached to the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.noDataLayout = null;
        target.rootLayout = null;
        target.totalText = null;
        target.noNetLayout = null;
        target.noFlowDataLayout = null;
        target.noNetImage = null;
        target.noNetText = null;
        target.noNetText2 = null;
        target.requestText = null;
        target.requestText1 = null;
        target.titleText = null;
        target.toolbar = null;
        target.fcfFlow = null;
        target.totalTimeText = null;
        target.convertibilityListView = null;
        target.pullRefreshScrollView = null;
        target.cornsNumText = null;
        target.histroyButton = null;
        target.cornRootLayout = null;
    }
}
