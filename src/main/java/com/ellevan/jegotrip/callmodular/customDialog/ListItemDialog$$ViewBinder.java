/*
 * Connects a ListItemDialog to its layout through ButterKnife: bind finds the title, list and
 * cancel views by id, casts each into the dialog's matching field and routes taps on the cancel
 * view to onViewClicked, while unbind clears the three fields so the dialog no longer holds the
 * views. findRequiredView fails when an id is absent from the layout, and the debouncing listener
 * drops taps that follow one another too quickly.
 */
package com.ellevan.jegotrip.callmodular.customDialog;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ListItemDialog$$ViewBinder<T extends ListItemDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.list_item, "field 'mListItem'");
    target.mListItem = finder.castView(view, R.id.list_item, "field 'mListItem'");
    view = finder.findRequiredView(source, R.id.cancle_view, "field 'mCancleView' and method 'onViewClicked'");
    target.mCancleView = finder.castView(view, R.id.cancle_view, "field 'mCancleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListItem = null;
    target.mCancleView = null;
  }
}
