/*
 * Connects LifeFragment's views to its fields after inflation. bind looks up each view by id in
 * the source, casts it to the field's type and stores it, and sends the reload button's clicks to
 * toReload. findRequiredView fails with the quoted field description when an id is missing, so
 * every id used here must exist in the inflated layout. unbind clears the same four fields, so
 * they must not be used afterwards.
 */
package com.ellevan.jegotrip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.tencent.smtt.sdk.WebView;

public class LifeFragment$$ViewBinder<T extends LifeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final
    T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.life_web, "field 'lifeWeb'");
        target.lifeWeb = (WebView) finder.castView(view, R.id.life_web, "field 'lifeWeb'");
        view = (View) finder.findRequiredView(source, R.id.rl_network, "field 'rlNetWork'");
        target.rlNetWork = (RelativeLayout) finder.castView(view, R.id.rl_network, "field 'rlNetWork'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mPB'");
        target.mPB = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'mPB'");
        view = (View) finder.findRequiredView(source, R.id.btn_load, "field 'btnLoad' and method 'toReload'");
        target.btnLoad = (Button) finder.castView(view, R.id.btn_load, "field 'btnLoad'");
        // The debouncing wrapper drops repeated clicks that arrive in quick succession, so one
        // burst of taps triggers one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toReload();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.lifeWeb = null;
        target.rlNetWork = null;
        target.mPB = null;
        target.btnLoad = null;

    }
}
