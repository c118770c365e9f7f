/*
 * Fills the activity's markStrange field with the tv_mark_strange TextView found in the source,
 * where ButterKnife's findRequiredView fails if that view is absent, and sets the field back to
 * null on unbind.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class ContactsInfoActivity$$ViewBinder<T extends ContactsInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.markStrange = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_mark_strange, "field 'tvMarkStrange'"), R.id.tv_mark_strange, "field 'tvMarkStrange'");
    }

    @Override
    public void unbind(T target) {
        target.markStrange = null;
    }
}
