/*
 * Fills the three view fields of PieGraphDescListAdapter.ViewHolder from a row layout and clears
 * them again. ButterKnife.bind, called in the holder's constructor, finds this class by its name
 * and calls bind. Each lookup uses findRequiredView, which fails with the quoted field description
 * when the id is absent, and then casts the view to the field's type.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class PieGraphDescListAdapter$ViewHolder$$ViewBinder<T extends PieGraphDescListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.national_name, "field 'mNationalName'");
    target.mNationalName = (TextView) finder.castView(view, R.id.national_name, "field 'mNationalName'");

    view = (View) finder.findRequiredView(source, R.id.national_flow, "field 'mNationalFlow'");
    target.mNationalFlow = (TextView) finder.castView(view, R.id.national_flow, "field 'mNationalFlow'");

    view = (View) finder.findRequiredView(source, R.id.country_traffic_item, "field 'mCountryTrafficItem'");
    target.mCountryTrafficItem = (LinearLayout) finder.castView(view, R.id.country_traffic_item, "field 'mCountryTrafficItem'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind, so the holder no longer points into the row.
    target.mNationalName = null;
    target.mNationalFlow = null;
    target.mCountryTrafficItem = null;
  }
}
