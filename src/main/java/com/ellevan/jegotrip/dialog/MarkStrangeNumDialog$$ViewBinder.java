/*
 * Binds the seven tappable rows of a MarkStrangeNumDialog. For each id it finds the required view,
 * casts it to the field's type, stores it in the matching field, and sets a click listener that
 * forwards the view to onViewClicked. Every row shares that one handler, which branches on the
 * view's id. unbind clears all seven fields.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;

public class MarkStrangeNumDialog$$ViewBinder<T extends MarkStrangeNumDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView throws, and the description text
    // names the field and method in that error. Binding therefore stops at the first missing row.
    view = finder.findRequiredView(source, R.id.harass, "field 'harass' and method 'onViewClicked'");
    target.harass = finder.castView(view, R.id.harass, "field 'harass'");
    // Each listener captures the final target and passes on the tapped view unchanged, so
    // onViewClicked can switch on view.getId().
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.house, "field 'house' and method 'onViewClicked'");
    target.house = finder.castView(view, R.id.house, "field 'house'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.express, "field 'express' and method 'onViewClicked'");
    target.express = finder.castView(view, R.id.express, "field 'express'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.swindle, "field 'swindle' and method 'onViewClicked'");
    target.swindle = finder.castView(view, R.id.swindle, "field 'swindle'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.advertising, "field 'advertising' and method 'onViewClicked'");
    target.advertising = finder.castView(view, R.id.advertising, "field 'advertising'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The other row also goes to onViewClicked. The dialog routes it to otherType instead of
    // sending a fixed label.
    view = finder.findRequiredView(source, R.id.other, "field 'other' and method 'onViewClicked'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel row is bound like the rest. The dialog handles it by dismissing itself.
    view = finder.findRequiredView(source, R.id.cancle_mark, "field 'cancleMark' and method 'onViewClicked'");
    target.cancleMark = finder.castView(view, R.id.cancle_mark, "field 'cancleMark'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the dialog's references to the views. The click listeners set in
    // bind stay on the views themselves.
    target.harass = null;
    target.house = null;
    target.express = null;
    target.swindle = null;
    target.advertising = null;
    target.other = null;
    target.cancleMark = null;
  }
}
