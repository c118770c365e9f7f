/*
 * Looks up scroll_view and no_data in the source and casts them into the target's scrollView and
 * noData fields, failing when either view is missing; the quoted names go into that error text,
 * and unbind sets both fields back to null.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import com.ellevan.jegotrip.R;

public class MyWuYouCornActivity$$ViewBinder<T extends MyWuYouCornActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
        target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    }

    @Override public void unbind(T target) {
        target.scrollView = null;
        target.noData = null;
    }
}
