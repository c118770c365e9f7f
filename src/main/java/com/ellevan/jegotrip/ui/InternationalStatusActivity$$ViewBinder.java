package com.ellevan.jegotrip.ui;

import android.view.View;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

/**
 * findRequiredView fails on any missing id, so the layout must contain all five views.
 */
public class InternationalStatusActivity$$ViewBinder<T extends  InternationalStatusActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder paramFinder, final T paramT, Object paramObject) {
        paramT.tvTitleSeven = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tv_title_seven, "field 'tvTitleSeven'"), R.id.tv_title_seven, "field 'tvTitleSeven'"));
        // btnToDo gets both its field and the click listener that calls toHandleInternational.
        View localView = (View) paramFinder.findRequiredView(paramObject, R.id.btn_to_do, "field 'btnToDo' and method 'toHandleInternational'");
        paramT.btnToDo = ((TextView) paramFinder.castView(localView, R.id.btn_to_do, "field 'btnToDo'"));
        ((View) localView).setOnClickListener(new ToHandleInternationalClickListener(this, paramT));
        paramT.tvTitleSeven1 = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tv_title_seven1, "field 'mTvTitleSeven1'"), R.id.tv_title_seven1, "field 'mTvTitleSeven1'"));
        paramT.tvTitleEight = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tv_title_eight, "field 'mTvTitleEight'"), R.id.tv_title_eight, "field 'mTvTitleEight'"));
        paramT.tvContent = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'"));
    }

    /**
     * Clearing the fields stops view references from being kept after unbinding.
     */
    @Override
    public void unbind(T paramT)
    {
        paramT.tvTitleSeven = null;
        paramT.btnToDo = null;
        paramT.tvTitleSeven1 = null;
        paramT.tvTitleEight = null;
        paramT.tvContent = null;
    }
}
