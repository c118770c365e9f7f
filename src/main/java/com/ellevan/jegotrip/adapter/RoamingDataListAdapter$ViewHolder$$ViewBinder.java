/*
 * Binds and releases the five views of a roaming-data row holder: bind looks up each id in the
 * source view through the finder, casts it to the field's type and stores it on the target, and
 * unbind sets the same five fields back to null. Each lookup passes a field description to
 * findRequiredView for its error message, so a layout missing any of these ids fails during bind
 * rather than when the row is later filled.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.ButterKnife;

public class RoamingDataListAdapter$ViewHolder$$ViewBinder<T extends com.ellevan.jegotrip.adapter.RoamingDataListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.unit_used, "field 'mUnitUsed'");
    target.mUnitUsed = finder.castView(view, R.id.unit_used, "field 'mUnitUsed'");
    view = finder.findRequiredView(source, R.id.used_list, "field 'mUsedList'");
    target.mUsedList = finder.castView(view, R.id.used_list, "field 'mUsedList'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.location_list, "field 'mLocationList'");
    target.mLocationList = finder.castView(view, R.id.location_list, "field 'mLocationList'");
  }

  /**
   * Clears the references so the holder no longer keeps the row's views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.mDate = null;
    target.mUnitUsed = null;
    target.mUsedList = null;
    target.mLocation = null;
    target.mLocationList = null;
  }
}
