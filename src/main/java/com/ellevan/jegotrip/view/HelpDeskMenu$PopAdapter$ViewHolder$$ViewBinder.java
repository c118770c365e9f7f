/*
 * ButterKnife binder for the help-menu row holder: bind looks up the icon, text and divider views
 * by id in the inflated row and stores them on the holder, and unbind clears those fields.
 */
package com.ellevan.jegotrip.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class HelpDeskMenu$PopAdapter$ViewHolder$$ViewBinder<T extends HelpDeskMenu.PopAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is missing from the
        // row layout, so a layout change shows up at bind time.
        View view = (View)finder.findRequiredView(source, R.id.icon, "field \'mIcon\'");
        target.mIcon = (ImageView)finder.castView(view, R.id.icon, "field \'mIcon\'");
        view = (View)finder.findRequiredView(source, R.id.textView, "field \'mTextView\'");
        target.mTextView = (TextView)finder.castView(view, R.id.textView, "field \'mTextView\'");
        view = (View)finder.findRequiredView(source, R.id.pop_menu_divider, "field \'mPopMenuDivider\'");
        // The divider is used as a plain View, so it needs no castView step.
        target.mPopMenuDivider = (View)view;
    }

    @Override
    public void unbind(T target) {
        target.mIcon = null;
        target.mTextView = null;
        target.mPopMenuDivider = null;
    }
}
