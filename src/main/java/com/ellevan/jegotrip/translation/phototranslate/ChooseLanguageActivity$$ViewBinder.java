/*
 * bind looks up lv_langugue in the source, casts it to ListView and stores it in the activity's
 * lvLangugue field; unbind sets that field back to null.
 */
package com.ellevan.jegotrip.translation.phototranslate;

import android.view.View;
import android.widget.ListView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class ChooseLanguageActivity$$ViewBinder<T extends ChooseLanguageActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_langugue, "field 'lvLangugue'");
    target.lvLangugue = (ListView) finder.castView(view, R.id.lv_langugue, "field 'lvLangugue'");
  }

  @Override public void unbind(T target) {
    target.lvLangugue = null;
  }
}
