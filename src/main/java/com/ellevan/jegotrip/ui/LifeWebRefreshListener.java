/*
 * Reloads LifeWebActivity's page through loadPage when the user pulls the view down.
 */
package com.ellevan.jegotrip.ui;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * LifeWebActivity: pulling the page down loads it again.
 */
final class LifeWebRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    private final LifeWebActivity activity;

    LifeWebRefreshListener(LifeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        activity.loadPage();
        // The refresh indicator is ended as soon as loadPage returns, not when the page has
        // finished loading.
        refreshView.onRefreshComplete();
    }
}
