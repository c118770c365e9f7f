/*
 * Attaches the fragment's three view fields to views looked up by resource id in the given source,
 * and clears them again in unbind. findRequiredView fails when an id is absent, so bind needs a
 * layout holding all three ids.
 */
package com.ellevan.jegotrip.personalpage;

import android.view.View;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class PersonalPagePhotosFragment$$ViewBinder<T extends com.ellevan.jegotrip.personalpage.PersonalPagePhotosFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photos_recycle, "field 'photosRecycle'");
    target.photosRecycle = finder.castView(view, R.id.photos_recycle, "field 'photosRecycle'");
    view = finder.findRequiredView(source, R.id.rl_no_photos, "field 'rlNoPhotos'");
    target.rlNoPhotos = finder.castView(view, R.id.rl_no_photos, "field 'rlNoPhotos'");
    view = finder.findRequiredView(source, R.id.rl_photos_list, "field 'rlPhotosList'");
    target.rlPhotosList = finder.castView(view, R.id.rl_photos_list, "field 'rlPhotosList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views once it is unbound.
    target.photosRecycle = null;
    target.rlNoPhotos = null;
    target.rlPhotosList = null;
  }
}
