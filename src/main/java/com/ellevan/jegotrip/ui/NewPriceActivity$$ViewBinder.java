/*
 * Looks up the required lv_dest_flow view, casts it to PullToRefreshListView and stores it in the
 * activity's destFlowList; findRequiredView fails when the layout lacks that view, and unbind sets
 * the field back to null.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewPriceActivity$$ViewBinder<T extends NewPriceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.destFlowList = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_dest_flow, "field 'lvDestFlow'"), R.id.lv_dest_flow, "field 'lvDestFlow'");
    }

    @Override
    public void unbind(T target) {
        target.destFlowList = null;
    }
}
