/*
 * Binds the row_national, row_code and pic_national views of an AvaliableCountryAdapter.ViewHolder
 * from a source by id, and clears those three fields again on unbind.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class AvaliableCountryAdapter$ViewHolder$$ViewBinder<T extends AvaliableCountryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup stops binding with an error that names the field if the id is absent,
    // so castView only ever receives a view that was found.
    view = (View) finder.findRequiredView(source, R.id.row_national, "field 'rowNational'");
    target.rowNational = finder.castView(view, R.id.row_national, "field 'rowNational'");
    view = (View) finder.findRequiredView(source, R.id.row_code, "field 'rowCode'");
    target.rowCode = finder.castView(view, R.id.row_code, "field 'rowCode'");
    view = (View) finder.findRequiredView(source, R.id.pic_national, "field 'pic'");
    target.pic = finder.castView(view, R.id.pic_national, "field 'pic'");
  }

  @Override
  public void unbind(T target) {
    target.rowNational = null;
    target.rowCode = null;
    target.pic = null;
  }
}
