/*
 * Connects TranslateAmplifyActivity's annotated fields to views in its layout and wires its click
 * handling with ButterKnife. bind looks up each of five views by id, casts it to the field's type
 * and stores it on the target. Four of those views also get a click listener that forwards to the
 * target's onViewClicked(View). unbind clears the same five fields, so the fields hold views only
 * between the two calls.
 */
package com.ellevan.jegotrip.translation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class TranslateAmplifyActivity$$ViewBinder<T extends TranslateAmplifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_amplifysize, "field 'tvAmplifysize'");
    target.tvAmplifysize = finder.castView(view, R.id.tv_amplifysize, "field 'tvAmplifysize'");
    view = finder.findRequiredView(source, R.id.img_amplify, "field 'imgAmplify' and method 'onViewClicked'");
    target.imgAmplify = finder.castView(view, R.id.img_amplify, "field 'imgAmplify'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the clicked view is passed on so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amplifycontent, "field 'tvAmplifycontent' and method 'onViewClicked'");
    target.tvAmplifycontent = finder.castView(view, R.id.tv_amplifycontent, "field 'tvAmplifycontent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sclv_amplify, "field 'sclvAmplify' and method 'onViewClicked'");
    target.sclvAmplify = finder.castView(view, R.id.sclv_amplify, "field 'sclvAmplify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_translatedetails, "field 'activityTranslatedetails' and method 'onViewClicked'");
    target.activityTranslatedetails = finder.castView(view, R.id.activity_translatedetails, "field 'activityTranslatedetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so code using them must not run after unbind.
    target.tvAmplifysize = null;
    target.imgAmplify = null;
    target.tvAmplifycontent = null;
    target.sclvAmplify = null;
    target.activityTranslatedetails = null;
  }
}
