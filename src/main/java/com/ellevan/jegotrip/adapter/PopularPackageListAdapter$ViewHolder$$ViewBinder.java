/*
 * Connects the five view fields of PopularPackageListAdapter.ViewHolder to the views in a package
 * row, and releases them again. ButterKnife.bind in the holder's constructor finds this class by
 * its name and calls bind. For each field, bind requires the view with the listed id, failing with
 * the quoted field description when it is missing. It then casts the view to the field's type, so
 * the layout must hold an ImageView at popular_item_bg and text views at the other four ids.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class PopularPackageListAdapter$ViewHolder$$ViewBinder<T extends PopularPackageListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.popular_item_bg, "field 'mPopularItemBg'");
    target.mPopularItemBg = (ImageView) finder.castView(view, R.id.popular_item_bg, "field 'mPopularItemBg'");

    view = (View) finder.findRequiredView(source, R.id.popular_item_area, "field 'mPopularItemArea'");
    target.mPopularItemArea = (TextView) finder.castView(view, R.id.popular_item_area, "field 'mPopularItemArea'");

    view = (View) finder.findRequiredView(source, R.id.popular_item_days, "field 'mPopularItemDays'");
    target.mPopularItemDays = (TextView) finder.castView(view, R.id.popular_item_days, "field 'mPopularItemDays'");

    view = (View) finder.findRequiredView(source, R.id.popular_item_traffic, "field 'mPopularItemTraffic'");
    target.mPopularItemTraffic = (TextView) finder.castView(view, R.id.popular_item_traffic, "field 'mPopularItemTraffic'");

    // The cost field binds the costTextView id, whose name differs from the field's.
    view = (View) finder.findRequiredView(source, R.id.costTextView, "field 'mCost'");
    target.mCost = (TextView) finder.castView(view, R.id.costTextView, "field 'mCost'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind, so the holder keeps no reference to the row.
    target.mPopularItemBg = null;
    target.mPopularItemArea = null;
    target.mPopularItemDays = null;
    target.mPopularItemTraffic = null;
    target.mCost = null;
  }
}
