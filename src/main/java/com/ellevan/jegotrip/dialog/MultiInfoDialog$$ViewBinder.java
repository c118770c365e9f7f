/*
 * Binds the content text, sure button and title of a MultiInfoDialog to its fields. The content
 * text and the sure button get listeners that call the dialog's onClick with the tapped view. The
 * title has no listener, and unbind clears all three fields.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class MultiInfoDialog$$ViewBinder<T extends MultiInfoDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClick'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    // The dialog sets itself as this button's listener in onCreate, which replaces this one. Both
    // listeners lead to the same onClick.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvContent = null;
    target.btnSure = null;
    target.tvTitle = null;
  }
}
