/*
 * Binds the three views that ActivateImageActivity uses: bind finds each view by id in the given
 * source and casts it into the matching field, and unbind sets those same fields back to null.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class ActivateImageActivity$$ViewBinder<T extends ActivateImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is only used in the error ButterKnife raises when a required id
        // is not found in the source.
        view = finder.findRequiredView(source, R.id.package_detail_toolbar_title, "field 'packageDetailToolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.package_detail_toolbar_title, "field 'packageDetailToolbarTitle'");
        view = finder.findRequiredView(source, R.id.package_detail_toolbar, "field 'mToolbar'");
        target.toolbar = finder.castView(view, R.id.package_detail_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.imageView8, "field 'imageView8'");
        target.imageView = finder.castView(view, R.id.imageView8, "field 'imageView8'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once they are no longer
        // needed.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.imageView = null;
    }
}
