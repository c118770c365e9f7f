/*
 * Connects the three views of TranslationLanguageActivity for ButterKnife. bind looks up each id
 * in source, casts the view to the field's type and assigns it to the activity's field, and unbind
 * clears those fields. findRequiredView fails with the quoted field description when a view is
 * missing from the layout. The ids here must therefore stay in step with the @Bind annotations and
 * the layout.
 */
package com.ellevan.jegotrip.translation;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class TranslationLanguageActivity$$ViewBinder<T extends TranslationLanguageActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.mTrahslateToolbar = finder.<Toolbar> castView(finder
                .<View> findRequiredView(source, R.id.trahslate_toolbar,
                        "field 'mTrahslateToolbar'"), R.id.trahslate_toolbar,
                "field 'mTrahslateToolbar'");
        target.mLanguageList = finder.<ListView> castView(finder
                .<View> findRequiredView(source, R.id.language_list,
                        "field 'mLanguageList'"), R.id.language_list,
                "field 'mLanguageList'");

        target.tvLanuageTitle = finder.<TextView> castView(finder
                .<View> findRequiredView(source, R.id.tv_lanuage_title,
                        "field 'tvLanuageTitle'"), R.id.tv_lanuage_title,
                "field 'tvLanuageTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mTrahslateToolbar = null;
        target.mLanguageList = null;
        target.tvLanuageTitle = null;
    }
}
