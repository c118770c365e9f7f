/*
 * Fills the three view fields of a TrafficDialog from a source view hierarchy and sets them to
 * null on unbind, following ButterKnife's ViewBinder contract. findRequiredView fails when an id
 * is absent and castView fails when the view has another type, so a layout that drops or changes
 * the type of one of these ids makes bind throw.
 */
package com.ellevan.jegotrip.view;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

/**
 * Binder for {@link com.ellevan.jegotrip.view.TrafficDialog}.
 */
public class TrafficDialog$$ViewBinder<T extends com.ellevan.jegotrip.view.TrafficDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The iv_cancel view is cast to LinearLayout, so in the layout it must be a LinearLayout.
    view = (View) finder.findRequiredView(source, R.id.iv_cancel, "field 'rlCancel'");
    target.rlCancel = (LinearLayout) finder.castView(view, R.id.iv_cancel, "field 'rlCancel'");
    view = (View) finder.findRequiredView(source, R.id.enter_buy, "field 'enterBuy'");
    target.enterBuy = (TextView) finder.castView(view, R.id.enter_buy, "field 'enterBuy'");
    view = (View) finder.findRequiredView(source, R.id.traffic_gridview, "field 'trafficGridview'");
    target.trafficGridview = (GridView) finder.castView(view, R.id.traffic_gridview, "field 'trafficGridview'");
  }

  @Override
  public void unbind(T target) {
    target.rlCancel = null;
    target.enterBuy = null;
    target.trafficGridview = null;
  }
}
