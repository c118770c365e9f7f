package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import com.ellevan.jegotrip.R;

public class MyWuYouCornActivity$$ViewBinder<T extends MyWuYouCornActivity> implements e.i_2.d_2<T> {
    /**
     * Looks up both views by id and assigns them to scrollView and noData. unbind sets both back
     * to null.
     */
    @Override public void bind(e.i_2.b_2 finder, final T target, Object source) {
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
