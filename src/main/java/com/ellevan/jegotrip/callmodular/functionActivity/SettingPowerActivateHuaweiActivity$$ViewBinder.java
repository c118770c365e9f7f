/*
 * Puts each view of the power-settings layout into its field on the activity and routes its
 * clicks. bind looks up every view by id with findRequiredView, which fails with an error naming
 * the field if the layout lacks that id, and then casts the view to the field's type. The four
 * goto_set buttons all forward to onViewClicked, and setting_sure forwards to onClick. unbind is
 * meant to run after bind and only clears the fields again.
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

/**
 * The bound type is T rather than the activity itself, so this binder also serves subclasses of
 * the activity.
 */
public class SettingPowerActivateHuaweiActivity$$ViewBinder<T extends SettingPowerActivateHuaweiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast result is stored in the target before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.call_end_toolbar_title, "field 'callEndToolbarTitle'");
    target.callEndToolbarTitle = finder.castView(view, R.id.call_end_toolbar_title, "field 'callEndToolbarTitle'");
    view = finder.findRequiredView(source, R.id.call_end_main_toolbar, "field 'callEndMainToolbar'");
    target.callEndMainToolbar = finder.castView(view, R.id.call_end_main_toolbar, "field 'callEndMainToolbar'");
    view = finder.findRequiredView(source, R.id.how_to_setting_img11, "field 'howToSettingImg11'");
    target.howToSettingImg11 = finder.castView(view, R.id.how_to_setting_img11, "field 'howToSettingImg11'");
    view = finder.findRequiredView(source, R.id.goto_set1, "field 'gotoSet1' and method 'onViewClicked'");
    target.gotoSet1 = finder.castView(view, R.id.goto_set1, "field 'gotoSet1'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not open two settings screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the four buttons apart by their ids.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.goto_set2, "field 'gotoSet2' and method 'onViewClicked'");
    target.gotoSet2 = finder.castView(view, R.id.goto_set2, "field 'gotoSet2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.how_to_setting_img3, "field 'howToSettingImg3'");
    target.howToSettingImg3 = finder.castView(view, R.id.how_to_setting_img3, "field 'howToSettingImg3'");
    view = finder.findRequiredView(source, R.id.goto_set3, "field 'gotoSet3' and method 'onViewClicked'");
    target.gotoSet3 = finder.castView(view, R.id.goto_set3, "field 'gotoSet3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.how_to_setting_img4, "field 'howToSettingImg4'");
    target.howToSettingImg4 = finder.castView(view, R.id.how_to_setting_img4, "field 'howToSettingImg4'");
    view = finder.findRequiredView(source, R.id.goto_set4, "field 'gotoSet4' and method 'onViewClicked'");
    target.gotoSet4 = finder.castView(view, R.id.goto_set4, "field 'gotoSet4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_sure, "field 'settingSure' and method 'onClick'");
    target.settingSure = finder.castView(view, R.id.setting_sure, "field 'settingSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no arguments, so the clicked view is not passed on here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here, and the click listeners set in bind stay attached to their
    // views and still reference target.
    target.callEndToolbarTitle = null;
    target.callEndMainToolbar = null;
    target.howToSettingImg11 = null;
    target.gotoSet1 = null;
    target.gotoSet2 = null;
    target.howToSettingImg3 = null;
    target.gotoSet3 = null;
    target.howToSettingImg4 = null;
    target.gotoSet4 = null;
    target.settingSure = null;
  }
}
