package com.ellevan.jegotrip.translation.phototranslate;

import android.view.View;
import android.widget.ListView;

import com.ellevan.jegotrip.R;

import e.i_2;

/**
 * Binds lvLangugue as a required view from R.id.lv_langugue. unbind clears the field.
 */
public class ChooseLanguageActivity$$ViewBinder<T extends ChooseLanguageActivity>
    implements i_2.d_2<T> {
  @Override public void bind(final i_2.b_2 finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_langugue, "field 'lvLangugue'");
    target.lvLangugue = (ListView) finder.castView(view, R.id.lv_langugue, "field 'lvLangugue'");
  }

  @Override public void unbind(T target) {
    target.lvLangugue = null;
  }
}
