/*
 * Fills and clears the view fields of PackageListAdapter.ViewHolder for ButterKnife. bind looks up
 * each view by its id in the source row, casts it to the field's type and stores it. unbind sets
 * the same fields back to null so the holder no longer holds the views.
 */
package com.ellevan.jegotrip.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class PackageListAdapter$ViewHolder$$ViewBinder<T extends PackageListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mPackageBg = (ImageView) finder
                .castView((View) finder.findRequiredView(source, R.id.package_bg, "field 'mPackageBg'"),
                        R.id.package_bg, "field 'mPackageBg'");
        target.mPackageNameArea = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.package_name_area, "field 'mPackageNameArea'"),
                R.id.package_name_area, "field 'mPackageNameArea'");
        target.mPackageNameDays = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.package_name_days, "field 'mPackageNameDays'"),
                R.id.package_name_days, "field 'mPackageNameDays'");
        target.mPackageNameTraffic = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.package_name_traffic, "field 'mPackageNameTraffic'"),
                R.id.package_name_traffic, "field 'mPackageNameTraffic'");
        target.mPackageOperatorTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.package_operator_title, "field 'mPackageOperatorTitle'"),
                R.id.package_operator_title, "field 'mPackageOperatorTitle'");
        target.mPackageOperatorName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.package_operator_name, "field 'mPackageOperatorName'"),
                R.id.package_operator_name, "field 'mPackageOperatorName'");
        target.mPackageUnit = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.package_unit, "field 'mPackageUnit'"),
                        R.id.package_unit, "field 'mPackageUnit'");
        target.mPackagePrice = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.package_price, "field 'mPackagePrice'"),
                        R.id.package_price, "field 'mPackagePrice'");
    }

    @Override
    public void unbind(T target) {
        target.mPackageBg = null;
        target.mPackageNameArea = null;
        target.mPackageNameDays = null;
        target.mPackageNameTraffic = null;
        target.mPackageOperatorTitle = null;
        target.mPackageOperatorName = null;
        target.mPackageUnit = null;
        target.mPackagePrice = null;
    }
}
