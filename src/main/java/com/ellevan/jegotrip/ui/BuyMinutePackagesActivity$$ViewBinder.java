/*
 * ButterKnife view binder for BuyMinutePackagesActivity. bind looks up the title, toolbar and
 * package list views by id and assigns them to the target's fields, and unbind clears them again.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import butterknife.ButterKnife;

public class BuyMinutePackagesActivity$$ViewBinder<T extends BuyMinutePackagesActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.buy_package_toolbar_title, "field 'buyPackageToolbarTitle'");
        target.titleView = finder.castView(view, R.id.buy_package_toolbar_title, "field 'buyPackageToolbarTitle'");
        view = finder.findRequiredView(source, R.id.buy_package_toolbar, "field 'buyPackageToolbar'");
        target.toolbarView = finder.castView(view, R.id.buy_package_toolbar, "field 'buyPackageToolbar'");
        view = finder.findRequiredView(source, R.id.lv_package_list, "field 'pullToRefreshListView'");
        target.packageListView = finder.castView(view, R.id.lv_package_list, "field 'pullToRefreshListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references once the target is unbound.
        target.titleView = null;
        target.toolbarView = null;
        target.packageListView = null;
    }
}
