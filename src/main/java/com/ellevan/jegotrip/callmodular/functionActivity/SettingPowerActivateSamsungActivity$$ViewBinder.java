/*
 * Wires the views of SettingPowerActivateSamsungActivity into its fields through ButterKnife and
 * attaches their click listeners. bind looks up each view by resource id in the given source,
 * casts it to the field's type and stores it on the target. The three goto buttons forward clicks
 * to onViewClicked with the clicked view, and setting_sure forwards to the no-argument onClick.
 * unbind clears the same nine fields, so the activity may read them only between bind and unbind.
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

public class SettingPowerActivateSamsungActivity$$ViewBinder<T extends SettingPowerActivateSamsungActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from the source, and castView fails when the
     * view has a different type; the quoted field text is used only in those failure messages.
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
        // Holder reused for each view that needs both a field and a click listener, because the
        // listener is set on the same view that was just cast.
        View view;
        view = (View) finder.findRequiredView(source, R.id.goto_set1, "field 'gotoSet1' and method 'onViewClicked'");
        target.gotoSet1 = (Button) finder.castView(view, R.id.goto_set1, "field 'gotoSet1'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is
        // still being handled, so rapid repeat taps do not launch two settings screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view along; the activity switches on its id to pick the
                // screen to open, which lets all three buttons share one method.
                target.onViewClicked(v);
            }
        });
        target.howToSettingImg21 = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.how_to_setting_img21, "field 'howToSettingImg21'"),
                R.id.how_to_setting_img21,
                "field 'howToSettingImg21'");
        view = (View) finder.findRequiredView(source, R.id.goto_set2, "field 'gotoSet2' and method 'onViewClicked'");
        target.gotoSet2 = (Button) finder.castView(view, R.id.goto_set2, "field 'gotoSet2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.howToSettingImg2 = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.how_to_setting_img2, "field 'howToSettingImg2'"),
                R.id.how_to_setting_img2,
                "field 'howToSettingImg2'");
        view = (View) finder.findRequiredView(source, R.id.goto_set3, "field 'gotoSet3' and method 'onViewClicked'");
        target.gotoSet3 = (Button) finder.castView(view, R.id.goto_set3, "field 'gotoSet3'");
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
     * Sets each field bound above back to null; the click listeners stay attached to the views,
     * which this method does not touch.
     */
    @Override
    public void unbind(T target) {
        target.callEndToolbarTitle = null;
        target.callEndMainToolbar = null;
        target.howToSettingImg11 = null;
        target.gotoSet1 = null;
        target.howToSettingImg21 = null;
        target.gotoSet2 = null;
        target.howToSettingImg2 = null;
        target.gotoSet3 = null;
        target.settingSure = null;
    }
}
