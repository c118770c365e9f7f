/*
 * Connects the view fields of PackageDetailActivity to the views of its inflated layout and routes
 * taps on four of those views back to the activity. In bind, each id is looked up in the source,
 * cast to the field's type and stored on the target. The two online-service views both call
 * onlineService(), and the two order views both call placeOrder(). unbind later sets every one of
 * those fields to null. bind must run before the activity touches any of these fields, which is
 * why onCreate calls ButterKnife.bind right after setContentView.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.MyScrollView;

public class PackageDetailActivity$$ViewBinder<T extends PackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error that quotes the description string when the id
   * is absent from the layout. So a layout missing any of these ids stops binding at that point,
   * and the later fields stay null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message, so its name can differ from the field
    // it fills. Here it does differ: it says mPackageDetailToolbarTitle, while the field is
    // toolbarTitleTextView.
    view = finder.findRequiredView(source, R.id.package_detail_toolbar_title, "field 'mPackageDetailToolbarTitle'");
    target.toolbarTitleTextView = finder.castView(view, R.id.package_detail_toolbar_title, "field 'mPackageDetailToolbarTitle'");
    view = finder.findRequiredView(source, R.id.package_detail_toolbar, "field 'mPackageDetailToolbar'");
    target.toolbar = finder.castView(view, R.id.package_detail_toolbar, "field 'mPackageDetailToolbar'");
    view = finder.findRequiredView(source, R.id.package_bg, "field 'mPackageBg'");
    target.mPackageBg = finder.castView(view, R.id.package_bg, "field 'mPackageBg'");
    view = finder.findRequiredView(source, R.id.package_name_area, "field 'mPackageNameArea'");
    target.mPackageNameArea = finder.castView(view, R.id.package_name_area, "field 'mPackageNameArea'");
    view = finder.findRequiredView(source, R.id.package_name_days, "field 'mPackageNameDays'");
    target.mPackageNameDays = finder.castView(view, R.id.package_name_days, "field 'mPackageNameDays'");
    view = finder.findRequiredView(source, R.id.package_name_traffic, "field 'mPackageNameTraffic'");
    target.mPackageNameTraffic = finder.castView(view, R.id.package_name_traffic, "field 'mPackageNameTraffic'");
    view = finder.findRequiredView(source, R.id.package_operator_title, "field 'mPackageOperatorTitle'");
    target.mPackageOperatorTitle = finder.castView(view, R.id.package_operator_title, "field 'mPackageOperatorTitle'");
    view = finder.findRequiredView(source, R.id.package_operator_name, "field 'mPackageOperatorName'");
    target.mPackageOperatorName = finder.castView(view, R.id.package_operator_name, "field 'mPackageOperatorName'");
    view = finder.findRequiredView(source, R.id.package_unit, "field 'mPackageUnit'");
    target.mPackageUnit = finder.castView(view, R.id.package_unit, "field 'mPackageUnit'");
    view = finder.findRequiredView(source, R.id.package_unit_1, "field 'mPackageUnit_1'");
    target.mPackageUnit_1 = finder.castView(view, R.id.package_unit_1, "field 'mPackageUnit_1'");
    view = finder.findRequiredView(source, R.id.package_price, "field 'mPackagePrice'");
    target.mPackagePrice = finder.castView(view, R.id.package_price, "field 'mPackagePrice'");
    view = finder.findRequiredView(source, R.id.package_price_1, "field 'mPackagePrice_1'");
    target.mPackagePrice_1 = finder.castView(view, R.id.package_price_1, "field 'mPackagePrice_1'");
    view = finder.findRequiredView(source, R.id.expandableLayout, "field 'mExpandableLayout'");
    target.mExpandableLayout = finder.castView(view, R.id.expandableLayout, "field 'mExpandableLayout'");
    view = finder.findRequiredView(source, R.id.popular_package_linear, "field 'mPopularPackageLinear'");
    target.mPopularPackageLinear = finder.castView(view, R.id.popular_package_linear, "field 'mPopularPackageLinear'");
    view = finder.findRequiredView(source, R.id.popular_package_scroll, "field 'mPopularPackageScroll'");
    target.mPopularPackageScroll = finder.castView(view, R.id.popular_package_scroll, "field 'mPopularPackageScroll'");
    view = finder.findRequiredView(source, R.id.package_desc, "field 'mPackageDesc'");
    target.mPackageDesc = finder.castView(view, R.id.package_desc, "field 'mPackageDesc'");
    view = finder.findRequiredView(source, R.id.package_desc_1, "field 'mPackageDesc_1'");
    target.mPackageDesc_1 = finder.castView(view, R.id.package_desc_1, "field 'mPackageDesc_1'");
    // castView converts to the field's declared type, here the custom MyScrollView. If the layout
    // declares a different class under this id, the cast fails with the same kind of descriptive
    // error.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.progressBar_detail, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar_detail, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.online_service, "field 'mOnlineService' and method 'onlineService'");
    target.mOnlineService = finder.castView(view, R.id.online_service, "field 'mOnlineService'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled. A fast double tap therefore opens the online-service screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onlineService();
      }
    });
    // This second view is wired to the same handler as online_service, so either copy of the
    // button behaves identically.
    view = finder.findRequiredView(source, R.id.online_service_1, "field 'mOnlineService_1' and method 'onlineService'");
    target.mOnlineService_1 = finder.castView(view, R.id.online_service_1, "field 'mOnlineService_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onlineService();
      }
    });
    // The listener is attached whatever the view's enabled state is. Sold-out handling relies on
    // the activity calling setEnabled(false), which stops the view from delivering clicks.
    view = finder.findRequiredView(source, R.id.place_order, "field 'mPlaceOrder' and method 'placeOrder'");
    target.mPlaceOrder = finder.castView(view, R.id.place_order, "field 'mPlaceOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.placeOrder();
      }
    });
    // This is the duplicate order button, bound to the same placeOrder handler as place_order.
    view = finder.findRequiredView(source, R.id.place_order_1, "field 'mPlaceOrder_1' and method 'placeOrder'");
    target.mPlaceOrder_1 = finder.castView(view, R.id.place_order_1, "field 'mPlaceOrder_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.placeOrder();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views,
   * and each one keeps its own captured reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.toolbarTitleTextView = null;
    target.toolbar = null;
    target.mPackageBg = null;
    target.mPackageNameArea = null;
    target.mPackageNameDays = null;
    target.mPackageNameTraffic = null;
    target.mPackageOperatorTitle = null;
    target.mPackageOperatorName = null;
    target.mPackageUnit = null;
    target.mPackageUnit_1 = null;
    target.mPackagePrice = null;
    target.mPackagePrice_1 = null;
    target.mExpandableLayout = null;
    target.mPopularPackageLinear = null;
    target.mPopularPackageScroll = null;
    target.mPackageDesc = null;
    target.mPackageDesc_1 = null;
    target.mScrollView = null;
    target.mProgressBar = null;
    target.mOnlineService = null;
    target.mOnlineService_1 = null;
    target.mPlaceOrder = null;
    target.mPlaceOrder_1 = null;
  }
}
