/*
 * Binds the travels fragment's four view fields by finding each required id in the source view and
 * casting it to the field's type, and routes clicks on the address text through a debouncing
 * listener to onViewClicked. unbind nulls the same four fields; the fragment calls it from
 * onDestroyView.
 */
package com.ellevan.jegotrip.personalpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

public class PersonalPageTravelsFragment$$ViewBinder<T extends PersonalPageTravelsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.travels_recycler, "field 'travelsRecycler'");
  target.travelsRecycler = (RecyclerView) finder.castView(view, R.id.travels_recycler, "field 'travelsRecycler'");
        view = finder.findRequiredView(source, R.id.rl_travels_list, "field 'rlTravelsList'");
        target.rlTravelsList = (RelativeLayout) finder.castView(view, R.id.rl_travels_list, "field 'rlTravelsList'");
        view = finder.findRequiredView(source, R.id.rl_no_travels, "field 'rlNoTravels'");
        target.rlNoTravels = (RelativeLayout) finder.castView(view, R.id.rl_no_travels, "field 'rlNoTravels'");
        // The description names both the field and the click method because this one view serves
        // both, so a missing id is reported against both.
        view = finder.findRequiredView(source, R.id.tv_open_address, "field 'tvAddressInfo' and method 'onViewClicked'");
        target.tvAddressInfo = (TextView) finder.castView(view, R.id.tv_open_address, "field 'tvAddressInfo'");
        // DebouncingOnClickListener only forwards to doClick when enough time has passed since the
        // last click, so quick repeated taps do not each copy and toast.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Once these are null, fragment code that touches the views after onDestroyView will get
        // null rather than views from the destroyed layout.
        target.travelsRecycler = null;
        target.rlTravelsList = null;
        target.rlNoTravels = null;
        target.tvAddressInfo = null;
    }
}
