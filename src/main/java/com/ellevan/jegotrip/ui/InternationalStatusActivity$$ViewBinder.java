/*
 * Connects InternationalStatusActivity's five TextView fields to views found by id in the given
 * source, and attaches a click listener to the btn_to_do view; unbind clears the same fields. Each
 * lookup goes through findRequiredView, so a missing id fails the binding, and castView checks the
 * type; the quoted field text is used only in the error message.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class InternationalStatusActivity$$ViewBinder<T extends  InternationalStatusActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitleSeven = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_seven, "field 'tvTitleSeven'"), R.id.tv_title_seven, "field 'tvTitleSeven'"));
        // The btn_to_do view is looked up once and kept in a local, because it is both stored in
        // btnToDo and given the click listener.
        View view = (View) finder.findRequiredView(source, R.id.btn_to_do, "field 'btnToDo' and method 'toHandleInternational'");
        target.btnToDo = ((TextView) finder.castView(view, R.id.btn_to_do, "field 'btnToDo'"));
        view.setOnClickListener(new ToHandleInternationalClickListener(this, target));
        target.tvTitleSeven1 = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_seven1, "field 'mTvTitleSeven1'"), R.id.tv_title_seven1, "field 'mTvTitleSeven1'"));
        target.tvTitleEight = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_eight, "field 'mTvTitleEight'"), R.id.tv_title_eight, "field 'mTvTitleEight'"));
        target.tvContent = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'"));
    }

    @Override
    public void unbind(T target)
    {
        // Clearing the fields drops the activity's references to the views of a torn-down layout.
        target.tvTitleSeven = null;
        target.btnToDo = null;
        target.tvTitleSeven1 = null;
        target.tvTitleEight = null;
        target.tvContent = null;
    }
}
