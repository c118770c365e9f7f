/*
 * Connects TranslateHistoryActivity's annotated fields to eight views in its layout with
 * ButterKnife and wires its back button. bind looks each view up by id, casts it to the field's
 * type where needed and stores it on the target. unbind clears all eight fields, so the fields
 * hold views only between the two calls.
 */
package com.ellevan.jegotrip.translation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class TranslateHistoryActivity$$ViewBinder<T extends TranslateHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Lookup fails with the quoted description if the id is missing, so every one of these ids
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.imgbtn_translatehistoryback, "field 'imgbtnTranslatehistoryback' and method 'onViewClicked'");
    target.imgbtnTranslatehistoryback = finder.castView(view, R.id.imgbtn_translatehistoryback, "field 'imgbtnTranslatehistoryback'");
    // Only the back button gets a listener; the debounced click calls the no-argument
    // onViewClicked, so fast repeat taps finish the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_translatehistorytitle, "field 'tvTranslatehistorytitle'");
    target.tvTranslatehistorytitle = finder.castView(view, R.id.tv_translatehistorytitle, "field 'tvTranslatehistorytitle'");
    view = finder.findRequiredView(source, R.id.lv_translatehistory, "field 'lvTranslatehistory'");
    target.lvTranslatehistory = finder.castView(view, R.id.lv_translatehistory, "field 'lvTranslatehistory'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_tranlationhistoryitem, "field 'llTranlationhistoryitem'");
    target.llTranlationhistoryitem = finder.castView(view, R.id.ll_tranlationhistoryitem, "field 'llTranlationhistoryitem'");
    view = finder.findRequiredView(source, R.id.activity_translatehistory, "field 'activityTranslatehistory'");
    target.activityTranslatehistory = finder.castView(view, R.id.activity_translatehistory, "field 'activityTranslatehistory'");
    view = finder.findRequiredView(source, R.id.view_listviewtop, "field 'viewListviewtop'");
    // These two fields are plain View, so the found view is stored without a cast.
    target.viewListviewtop = view;
    view = finder.findRequiredView(source, R.id.view_listviewbottom, "field 'viewListviewbottom'");
    target.viewListviewbottom = view;
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null and must not be used.
    target.imgbtnTranslatehistoryback = null;
    target.tvTranslatehistorytitle = null;
    target.lvTranslatehistory = null;
    target.title = null;
    target.llTranlationhistoryitem = null;
    target.activityTranslatehistory = null;
    target.viewListviewtop = null;
    target.viewListviewbottom = null;
  }
}
