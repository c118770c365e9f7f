/*
 * Copies nine views from an inflated product row into the matching fields of a
 * GroupedProductListAdapter.ViewHolder, and clears them again. bind is reached through
 * ButterKnife.bind in the holder's constructor. Each lookup goes through the Finder, which
 * searches the given source for the id and casts the result to the field's type, using the quoted
 * field name in its error message. unbind sets the same nine fields back to null so the holder
 * stops referencing the views.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class GroupedProductListAdapter$ViewHolder$$ViewBinder<T extends GroupedProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails instead of returning null when the layout lacks the id, so every
        // id used here must exist in the row layout the adapter inflates.
        target.packageBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.package_bg, "field 'packageBg'"), R.id.package_bg, "field 'packageBg'");
        target.packageJack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.package_jack, "field 'packageJack'"), R.id.package_jack, "field 'packageJack'");
        target.packageNameDays = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_name_days, "field 'packageNameDays'"), R.id.package_name_days, "field 'packageNameDays'");
        target.packageNameTraffic = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_name_traffic, "field 'packageNameTraffic'"), R.id.package_name_traffic, "field 'packageNameTraffic'");
        target.packageOperatorTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_operator_title, "field 'packageOperatorTitle'"), R.id.package_operator_title, "field 'packageOperatorTitle'");
        target.packageOperatorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_operator_name, "field 'packageOperatorName'"), R.id.package_operator_name, "field 'packageOperatorName'");
        target.packageUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_unit, "field 'packageUnit'"), R.id.package_unit, "field 'packageUnit'");
        target.packagePrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_price, "field 'packagePrice'"), R.id.package_price, "field 'packagePrice'");
        target.packageLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.package_layout, "field 'packageLayout'"), R.id.package_layout, "field 'packageLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order bind assigns them; any field added to bind needs a
        // matching line here.
        target.packageBg = null;
        target.packageJack = null;
        target.packageNameDays = null;
        target.packageNameTraffic = null;
        target.packageOperatorTitle = null;
        target.packageOperatorName = null;
        target.packageUnit = null;
        target.packagePrice = null;
        target.packageLayout = null;
    }
}
