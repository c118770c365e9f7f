/*
 * Wires the delete-call-log dialog's cancel and delete views to its onButtonClick handler, giving
 * each a debouncing listener that forwards the tapped view.
 */
package com.ellevan.jegotrip.dialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class DeleteCallLogDialog$$ViewBinder<T extends com.ellevan.jegotrip.dialog.DeleteCallLogDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the source layout must contain both views.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonClick (v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onButtonClick (v);
        }
      });
  }

  /**
   * Nothing to release, because bind assigns no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
