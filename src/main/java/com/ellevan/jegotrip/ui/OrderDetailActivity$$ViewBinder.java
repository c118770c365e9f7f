/*
 * Attaches the order detail screen's views to an OrderDetailActivity and later detaches them,
 * following ButterKnife's ViewBinder contract. bind looks up each view by resource ID under
 * source, casts it to the field's type and stores it on the target, then wires the operate and
 * electronic-bill views to the activity's click handlers. unbind clears the same view fields once
 * the screen is done. The activity reaches bind by calling ButterKnife.bind(this) in onCreate.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The type parameter lets one binder serve OrderDetailActivity and any subclass. The fields and
 * handlers it touches are package-private in the activity, so this class has to stay in the same
 * package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * ButterKnife creates the binder reflectively, so a public no-argument constructor is needed.
     */
    public OrderDetailActivity$$ViewBinder() {
    }

    /**
     * Each field is set by a pair of calls. findRequiredView throws if the ID is absent under
     * source, and castView throws if the view has another class; the quoted description only feeds
     * those exceptions' messages. A missing or mistyped view therefore stops bind at that field,
     * leaving earlier fields set and later ones null.
     */
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {
        View view = (View) finder.findRequiredView(source, R.id.scroll_view, (String) "field 'mScrollView'");
        target.scrollView = (PullToRefreshScrollView) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        view = (View) finder.findRequiredView(source, R.id.package_name_area, (String) "field 'mPackageNameArea'");
        target.packageNameArea = (TextView) finder.castView(view, R.id.package_name_area, "field 'mPackageNameArea'");
        view = (View) finder.findRequiredView(source, R.id.package_name_days, (String) "field 'mPackageNameDays'");
        target.packageNameDays = (TextView) finder.castView(view, R.id.package_name_days, "field 'mPackageNameDays'");
        view = (View) finder.findRequiredView(source, R.id.package_name_traffic, (String) "field 'mPackageNameTraffic'");
        target.packageNameTraffic = (TextView) finder.castView(view, R.id.package_name_traffic, "field 'mPackageNameTraffic'");
        view = (View) finder.findRequiredView(source, R.id.status_timeline, (String) "field 'mStatusTimeline'");
        target.statusTimeline = (LinearLayout) finder.castView(view, R.id.status_timeline, "field 'mStatusTimeline'");
        view = (View) finder.findRequiredView(source, R.id.unpaid_group, (String) "field 'mUnpaidGroup'");
        target.unpaidGroup = (LinearLayout) finder.castView(view, R.id.unpaid_group, "field 'mUnpaidGroup'");
        view = (View) finder.findRequiredView(source, R.id.content, (String) "field 'mContent'");
        target.content = (LinearLayout) finder.castView(view, R.id.content, "field 'mContent'");
        view = (View) finder.findRequiredView(source, R.id.order_detail_toolbar_title, (String) "field 'mOrderDetailToolbarTitle'");
        target.toolbarTitle = (TextView) finder.castView(view, R.id.order_detail_toolbar_title, "field 'mOrderDetailToolbarTitle'");
        view = (View) finder.findRequiredView(source, R.id.order_detail_toolbar, (String) "field 'mOrderDetailToolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.order_detail_toolbar, "field 'mOrderDetailToolbar'");
        view = (View) finder.findRequiredView(source, R.id.effect_phone_orderdetail, (String) "field 'mEffectPhone'");
        target.effectPhone = (TextView) finder.castView(view, R.id.effect_phone_orderdetail, "field 'mEffectPhone'");
        view = (View) finder.findRequiredView(source, R.id.buyer_info_orderdetail, (String) "field 'mBuyerInfo'");
        target.buyerInfo = (TextView) finder.castView(view, R.id.buyer_info_orderdetail, "field 'mBuyerInfo'");
        view = (View) finder.findRequiredView(source, R.id.price_orderdetail, (String) "field 'mPrice'");
        target.price = (TextView) finder.castView(view, R.id.price_orderdetail, "field 'mPrice'");
        view = (View) finder.findRequiredView(source, R.id.order_no_orderdetail, (String) "field 'mOrderNo'");
        target.orderNo = (TextView) finder.castView(view, R.id.order_no_orderdetail, "field 'mOrderNo'");
        view = (View) finder.findRequiredView(source, R.id.endOfday_orderdetail, (String) "field 'mEndActivatiedDate'");
        target.endActivatedDate = (TextView) finder.castView(view, R.id.endOfday_orderdetail, "field 'mEndActivatiedDate'");
        view = (View) finder.findRequiredView(source, R.id.operator_name_ordertail, (String) "field 'mOperatorName'");
        target.operatorName = (TextView) finder.castView(view, R.id.operator_name_ordertail, "field 'mOperatorName'");
        view = (View) finder.findRequiredView(source, R.id.regview_package, (String) "field 'mUnregView'");
        target.unregView = (ImageView) finder.castView(view, R.id.regview_package, "field 'mUnregView'");
        // This view backs both a field and a click handler, so its description names both. The
        // listener is attached only after the cast has succeeded.
        view = (View) finder.findRequiredView(source, R.id.operate_package, (String) "field 'mOperate' and method 'operate'");
        target.operateButton = (TextView) finder.castView(view, R.id.operate_package, "field 'mOperate'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its posted
        // re-enable runs, so a fast double tap calls operate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.operate();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.order_status_desc_orderdetail, (String) "field 'mOrderStatusDesc'");
        target.orderStatusDesc = (TextView) finder.castView(view, R.id.order_status_desc_orderdetail, "field 'mOrderStatusDesc'");
        view = (View) finder.findRequiredView(source, R.id.elect_bill_order, (String) "field 'mElectBills' and method 'lookEfficBills'");
        target.electBills = (TextView) finder.castView(view, R.id.elect_bill_order, "field 'mElectBills'");
        // The bill link gets the same debounced wiring and reaches the activity through
        // lookEfficBills.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p1) {
                target.lookEfficBills();
            }
        });
    }

    /**
     * Nulls each field that bind assigned, so the activity keeps no view references after
     * unbinding; the click listeners remain set on the views themselves.
     */
    public void unbind(T target) {
        target.scrollView = null;
        target.packageNameArea = null;
        target.packageNameDays = null;
        target.packageNameTraffic = null;
        target.statusTimeline = null;
        target.unpaidGroup = null;
        target.content = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.effectPhone = null;
        target.buyerInfo = null;
        target.price = null;
        target.orderNo = null;
        target.endActivatedDate = null;
        target.operatorName = null;
        target.unregView = null;
        target.operateButton = null;
        target.orderStatusDesc = null;
        target.electBills = null;
    }

}
