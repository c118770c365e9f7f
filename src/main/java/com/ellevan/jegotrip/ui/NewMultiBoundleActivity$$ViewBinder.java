/*
 * Connects each view of the bundle-detail layout to its matching field on the target activity, and
 * clears those fields again. bind looks up each id as a required view and casts it to the field's
 * declared type. The help-guide view also gets a debounced click listener that calls the target's
 * activate method. unbind nulls the same 17 fields that bind set, so bind has to run before the
 * activity reads any of them.
 */
package com.ellevan.jegotrip.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

/**
 * The bound on T lets the binder assign the package-private fields of NewMultiBoundleActivity
 * directly, with no reflection.
 */
public class NewMultiBoundleActivity$$ViewBinder<T extends NewMultiBoundleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView throws if an id is missing from
        // the layout, and the quoted description names the field in that error message.
        View view;
        view = finder.findRequiredView(source, R.id.tv_product_attribute2, "field 'tvProductAttribute2'");
        target.attribute2Text = finder.castView(view, R.id.tv_product_attribute2, "field 'tvProductAttribute2'");
        view = finder.findRequiredView(source, R.id.tv_product_attribute3, "field 'tvProductAttribute3'");
        target.attribute3Text = finder.castView(view, R.id.tv_product_attribute3, "field 'tvProductAttribute3'");
        view = finder.findRequiredView(source, R.id.tv_product_attribute4, "field 'tvProductAttribute4'");
        target.attribute4Text = finder.castView(view, R.id.tv_product_attribute4, "field 'tvProductAttribute4'");
        view = finder.findRequiredView(source, R.id.ll_product_attribute, "field 'llProductAttribute'");
        target.attributeLayout = finder.castView(view, R.id.ll_product_attribute, "field 'llProductAttribute'");
        view = finder.findRequiredView(source, R.id.tv_product_attribute5, "field 'tvProductAttribute5'");
        target.attribute5Text = finder.castView(view, R.id.tv_product_attribute5, "field 'tvProductAttribute5'");
        view = finder.findRequiredView(source, R.id.package_detail_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.package_detail_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.package_name_area, "field 'mPackageName'");
        target.mPackageName = finder.castView(view, R.id.package_name_area, "field 'mPackageName'");
        view = finder.findRequiredView(source, R.id.package_type_area, "field 'getmPackageType'");
        target.getmPackageType = finder.castView(view, R.id.package_type_area, "field 'getmPackageType'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
        target.mProductName = finder.castView(view, R.id.product_name, "field 'mProductName'");
        view = finder.findRequiredView(source, R.id.product_type, "field 'mProductType'");
        target.mProductType = finder.castView(view, R.id.product_type, "field 'mProductType'");
        view = finder.findRequiredView(source, R.id.package_money, "field 'getmProductMoney'");
        target.getmProductMoney = finder.castView(view, R.id.package_money, "field 'getmProductMoney'");
        view = finder.findRequiredView(source, R.id.product_listview, "field 'mProductListView'");
        target.mProductListView = finder.castView(view, R.id.product_listview, "field 'mProductListView'");
        view = finder.findRequiredView(source, R.id.buy_msg, "field 'mBuyMsg'");
        target.mBuyMsg = finder.castView(view, R.id.buy_msg, "field 'mBuyMsg'");
        view = finder.findRequiredView(source, R.id.kefu, "field 'mKeFu'");
        target.mKeFu = finder.castView(view, R.id.kefu, "field 'mKeFu'");
        view = finder.findRequiredView(source, R.id.place_order_1, "field 'mBuying'");
        target.mBuying = finder.castView(view, R.id.place_order_1, "field 'mBuying'");
        // This description names both the field and the method, because this one view feeds the
        // mPicGuide field and also the activate click handler.
        view = finder.findRequiredView(source, R.id.pic_help_guide, "field 'mPicGuide' and method 'activate'");
        target.mPicGuide = finder.castView(view, R.id.pic_help_guide, "field 'mPicGuide'");
        // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap starts
        // only one ActivateImageActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.activate();
            }
        });
        view = finder.findRequiredView(source, R.id.buy_need_knows, "field 'mTvOpenNote'");
        target.mTvOpenNote = finder.castView(view, R.id.buy_need_knows, "field 'mTvOpenNote'");
    }

    /**
     * The ViewBinder contract calls this when the target is torn down.
     */
    @Override
    public void unbind(T target) {
        // Clearing every reference stops the activity from holding on to views of a layout that is
        // gone; any use of these fields after this point finds null.
        target.attribute2Text = null;
        target.attribute3Text = null;
        target.attribute4Text = null;
        target.attributeLayout = null;
        target.attribute5Text = null;
        target.mToolbar = null;
        target.mPackageName = null;
        target.getmPackageType = null;
        target.mProductName = null;
        target.mProductType = null;
        target.getmProductMoney = null;
        target.mProductListView = null;
        target.mBuyMsg = null;
        target.mKeFu = null;
        target.mBuying = null;
        target.mPicGuide = null;
        target.mTvOpenNote = null;
    }
}
