/*
 * Connects the activity's layout to its fields and click handlers. bind looks up four required
 * views, casts each into a field of the target, and attaches debounced click listeners to two of
 * them. unbind clears the same four fields, so the fields only hold views between a bind and the
 * following unbind.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.shizhefei.view.largeimage.LargeImageView;

public class SettingPowerActivateActivity$$ViewBinder<T extends SettingPowerActivateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the source,
        // so the layout must contain all four ids for binding to succeed.
        view = finder.findRequiredView(source, R.id.call_end_main_toolbar, "field 'mCallEndMainToolbar'");
        target.toolbar = finder.castView(view, R.id.call_end_main_toolbar, "field 'mCallEndMainToolbar'");
        view = finder.findRequiredView(source, R.id.how_to_setting_img, "field 'mHowToSettingImg'");
        target.howToSettingImg = finder.castView(view, R.id.how_to_setting_img, "field 'mHowToSettingImg'");
        view = finder.findRequiredView(source, R.id.setting_sure, "field 'mSettingSure' and method 'onClick'");
        target.settingSure = finder.castView(view, R.id.setting_sure, "field 'mSettingSure'");
        // The debouncing listener drops rapid repeated taps, so one quick burst of taps triggers
        // onClick once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.goto_set, "field 'gotoSet' and method 'onViewClicked'");
        target.gotoSet = finder.castView(view, R.id.goto_set, "field 'gotoSet'");
        // The goto_set view forwards to openAutoStartSettings, so the settings screen opened there
        // depends on the brand code that the activity set when it was created.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openAutoStartSettings();
            }
        });
    }

    /**
     * Clears only the fields that bindViews assigned.
     */
    public void unbindViews(T target) {
        target.toolbar = null;
        target.howToSettingImg = null;
        target.settingSure = null;
        target.gotoSet = null;
    }
}
