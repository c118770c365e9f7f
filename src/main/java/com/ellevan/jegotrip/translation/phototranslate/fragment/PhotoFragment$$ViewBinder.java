/*
 * Fills the PhotoFragment's view fields from a layout and clears them again. bind looks up each
 * required id in the source view, casts it to the field's type and assigns it; the quoted field
 * name goes into the error ButterKnife raises when a view is missing. unbind sets the same seven
 * fields back to null, so the fragment must not touch them after unbinding.
 */
package com.ellevan.jegotrip.translation.phototranslate.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.translation.phototranslate.camera.CameraView;

import butterknife.ButterKnife;

public class PhotoFragment$$ViewBinder<T extends PhotoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so the layout must contain all seven ids, or binding fails at the
    // first one that is missing.
    target.IcLight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_light, "field 'IcLight'"), R.id.ic_light, "field 'IcLight'");
    target.icShoot = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_shoot, "field 'icShoot'"), R.id.ic_shoot, "field 'icShoot'");
    target.icPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_photo, "field 'icPhoto'"), R.id.ic_photo, "field 'icPhoto'");
    target.rlInput = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
    target.LLBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'LLBottom'"), R.id.ll_bottom, "field 'LLBottom'");
    target.cameraView = (CameraView) finder.castView((View) finder.findRequiredView(source, R.id.new_camera_view, "field 'cameraView'"), R.id.new_camera_view, "field 'cameraView'");
    target.flNewMain = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_new_main, "field 'flNewMain'"), R.id.fl_new_main, "field 'flNewMain'");
  }

  @Override public void unbind(T target) {
    target.IcLight = null;
    target.icShoot = null;
    target.icPhoto = null;
    target.rlInput = null;
    target.LLBottom = null;
    target.cameraView = null;
    target.flNewMain = null;
  }
}
