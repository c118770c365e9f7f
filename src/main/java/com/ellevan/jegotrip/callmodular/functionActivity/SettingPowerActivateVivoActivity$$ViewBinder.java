/*
 * Wires the views of SettingPowerActivateVivoActivity into its fields through ButterKnife and
 * attaches their click listeners. bind finds each view by resource id in the source, casts it to
 * the field's type and assigns it on the target. All five goto buttons share one listener path
 * into onViewClicked with the clicked view, while setting_sure calls the no-argument onClick.
 * unbind clears the same ten fields that bind set, so the activity may use them only between the
 * two calls.
 */
package com.ellevan.jegotrip.callmodular.functionActivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingPowerActivateVivoActivity$$ViewBinder<T extends SettingPowerActivateVivoActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id makes findRequiredView fail and a wrong view type makes castView fail; the
     * quoted field text appears only in those failure messages.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.callEndToolbarTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.call_end_toolbar_title, "field 'callEndToolbarTitle'"),
                R.id.call_end_toolbar_title,
                "field 'callEndToolbarTitle'");
        target.callEndMainToolbar = (Toolbar) finder.castView(
                (View) finder.findRequiredView(source, R.id.call_end_main_toolbar, "field 'callEndMainToolbar'"),
                R.id.call_end_main_toolbar,
                "field 'callEndMainToolbar'");
        target.howToSettingImg11 = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.how_to_setting_img11, "field 'howToSettingImg11'"),
                R.id.how_to_setting_img11,
                "field 'howToSettingImg11'");
        // Holder reused for each view that gets both a field and a click listener, so the listener
        // lands on the same view that was cast.
        View view;
        view = (View) finder.findRequiredView(source, R.id.goto_set1, "field 'gotoSet1' and method 'onViewClicked'");
        target.gotoSet1 = (Button) finder.castView(view, R.id.goto_set1, "field 'gotoSet1'");
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the clicked view; onViewClicked switches on its id, so adding a button
                // means adding a case there as well as a binding here.
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.goto_set2, "field 'gotoSet2' and method 'onViewClicked'");
        target.gotoSet2 = (Button) finder.castView(view, R.id.goto_set2, "field 'gotoSet2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.goto_set3, "field 'gotoSet3' and method 'onViewClicked'");
        target.gotoSet3 = (Button) finder.castView(view, R.id.goto_set3, "field 'gotoSet3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This image view gets only a field and no listener.
        target.howToSettingImg3 = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.how_to_setting_img3, "field 'howToSettingImg3'"),
                R.id.how_to_setting_img3,
                "field 'howToSettingImg3'");
        view = (View) finder.findRequiredView(source, R.id.goto_set4, "field 'gotoSet4' and method 'onViewClicked'");
        target.gotoSet4 = (Button) finder.castView(view, R.id.goto_set4, "field 'gotoSet4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.goto_set5, "field 'gotoSet5' and method 'onViewClicked'");
        target.gotoSet5 = (Button) finder.castView(view, R.id.goto_set5, "field 'gotoSet5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm text view calls onClick, which takes no view and opens the customer service
        // page.
        view = (View) finder.findRequiredView(source, R.id.setting_sure, "field 'settingSure' and method 'onClick'");
        target.settingSure = (TextView) finder.castView(view, R.id.setting_sure, "field 'settingSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    /**
     * Clears each field bound above; the click listeners stay on the views, which this method does
     * not touch.
     */
    @Override
    public void unbind(T target) {
        target.callEndToolbarTitle = null;
        target.callEndMainToolbar = null;
        target.howToSettingImg11 = null;
        target.gotoSet1 = null;
        target.gotoSet2 = null;
        target.gotoSet3 = null;
        target.howToSettingImg3 = null;
        target.gotoSet4 = null;
        target.gotoSet5 = null;
        target.settingSure = null;
    }
}
