/*
 * Wires a MapListDialog to its layout through ButterKnife's Finder. bind stores the container and
 * the cancel text in the dialog's fields and makes a tap on cancel call dismissDialog. unbind
 * clears both fields.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

public class MapListDialog$$ViewBinder<T extends MapListDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dissDialog'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The listener captures the final target, so the tap reaches the dialog that was bound.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.dismissDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llAdd = null;
    target.tvCancel = null;
  }
}
