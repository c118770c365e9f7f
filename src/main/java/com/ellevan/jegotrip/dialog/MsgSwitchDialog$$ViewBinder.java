/*
 * Stores the cancel and sure buttons of a MsgSwitchDialog in its fields through ButterKnife and
 * clears them on unbind. No click handlers are set here; the dialog registers itself as their
 * listener in onCreate.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;
import android.widget.Button;

import com.ellevan.jegotrip.R;

public class MsgSwitchDialog$$ViewBinder<T extends MsgSwitchDialog> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
  }

  @Override
  public void unbind(T target) {
    target.btnCancel = null;
    target.btnSure = null;
  }
}
