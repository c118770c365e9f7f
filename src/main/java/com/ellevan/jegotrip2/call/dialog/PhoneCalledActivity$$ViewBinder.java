/*
 * Wires PhoneCalledActivity's four view fields to the views in its layout, and undoes that wiring.
 * bind looks up each required id in source, casts it to the field's type and stores it on the
 * target. The cancel button also gets a debounced click listener that forwards to onViewClicked.
 * unbind sets all four fields back to null, so the views must not be used after it runs.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PhoneCalledActivity$$ViewBinder<T extends PhoneCalledActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = finder.castView(view, R.id.cancelButton, "field 'cancelButton'");
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClicked runs once per burst and
    // finish is not requested twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.popupLine1 = finder.findRequiredView(source, R.id.popup_line_1, "field 'popupLine1'");
    target.phoneRecyclerview = finder.castView(finder.findRequiredView(source, R.id.phone_recyclerview, "field 'phoneRecyclerview'"), R.id.phone_recyclerview, "field 'phoneRecyclerview'");
    target.popLayout = finder.castView(finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'"), R.id.pop_layout, "field 'popLayout'");
  }

  @Override
  public void unbind(T target) {
    target.cancelButton = null;
    target.popupLine1 = null;
    target.phoneRecyclerview = null;
    target.popLayout = null;
  }
}
