/*
 * Binds the activity's ivPicture field to the required iv_picture view on bind, and sets it back
 * to null on unbind so the activity no longer references that view.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class WatchPictureActivity$$ViewBinder<T extends com.ellevan.jegotrip.ui.WatchPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
  }

  @Override public void unbind(T target) {
    target.ivPicture = null;
  }
}
