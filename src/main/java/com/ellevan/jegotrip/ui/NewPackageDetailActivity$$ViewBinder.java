/*
 * Copies views from the inflated NewPackageDetailActivity layout into the activity's fields, wires
 * one click handler, and later clears those fields again. bind runs one findRequiredView plus
 * castView per id through the supplied ButterKnife Finder and writes each typed result into a
 * field of target. It also attaches a DebouncingOnClickListener to area_used that forwards to
 * target.onClick(). unbind writes null into every field bind assigned. bind must run after the
 * layout is inflated and before the activity reads the fields; after unbind they stay null until
 * bind runs again.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.swipemenulistview.FlowRadioGroup;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * The fields it writes are reached directly from this class in the same package, so none of them
 * can be private without breaking compilation; T lets the same binder serve subclasses of
 * NewPackageDetailActivity.
 */
public class NewPackageDetailActivity$$ViewBinder<T extends NewPackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves each id against source, the object the finder searches, and stores the typed view in
   * target. Lookups run top to bottom and every one is required: if an id is absent or its view
   * has the wrong type, ButterKnife throws at that line. Earlier fields then stay set, every later
   * field stays untouched, and the click listener is attached only if binding gets as far as
   * area_used.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable reused for every lookup; because its declared type is View, each
    // assignment below casts again to the field's concrete type.
    View view;
    // Pattern for each entry: findRequiredView searches by id, castView converts the result, and
    // the quoted text is used only in the failure message, so it need not match the field; here it
    // reads mPackageNameArea while the field is packageNameArea.
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_name_area, "field 'mPackageNameArea'"), R.id.package_name_area, "field 'mPackageNameArea'");
    target.packageNameArea = (TextView) view;
    // The error text names mPackagePrice although the field written is packageMoney, so a failure
    // for package_money quotes that text rather than the field name.
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_money, "field 'mPackagePrice'"), R.id.package_money, "field 'mPackagePrice'");
    target.packageMoney = (TextView) view;
    // net_type_3g and net_type_4g fill two separate TextViews, independent of net_type bound
    // further down.
    view = finder.castView((View) finder.findRequiredView(source, R.id.net_type_3g, "field 'tv3g'"), R.id.net_type_3g, "field 'tv3g'");
    target.netType3g = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.net_type_4g, "field 'tv4g'"), R.id.net_type_4g, "field 'tv4g'");
    target.netType4g = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_lasttime, "field 'mPackageDesc_1'"), R.id.package_lasttime, "field 'mPackageDesc_1'");
    target.packageLastTime = (TextView) view;
    // The field type is the project's FlowRadioGroup, so the view inflated for flow_package_fl
    // must be that class or a subclass, or the cast fails here.
    view = finder.castView((View) finder.findRequiredView(source, R.id.flow_package_fl, "field 'mFlowPackage'"), R.id.flow_package_fl, "field 'mFlowPackage'");
    target.flowPackageGroup = (FlowRadioGroup) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.place_order_1, "field 'mPlaceOrder_1'"), R.id.place_order_1, "field 'mPlaceOrder_1'");
    target.placeOrder = (TextView) view;
    // The toolbar title is looked up by its own id rather than taken from the toolbar bound next.
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_detail_toolbar_title, "field 'packageDetailToolbarTitle'"), R.id.package_detail_toolbar_title, "field 'packageDetailToolbarTitle'");
    target.toolbarTitle = (TextView) view;
    // The cast uses the support-library Toolbar imported above, so the layout must declare that
    // type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_detail_toolbar, "field 'packageDetailToolbar'"), R.id.package_detail_toolbar, "field 'packageDetailToolbar'");
    target.packageDetailToolbar = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_name_traffic, "field 'packageNameTraffic'"), R.id.package_name_traffic, "field 'packageNameTraffic'");
    target.packageNameTraffic = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_operator_title, "field 'packageOperatorTitle'"), R.id.package_operator_title, "field 'packageOperatorTitle'");
    target.packageOperatorTitle = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_operator_name, "field 'packageOperatorName'"), R.id.package_operator_name, "field 'packageOperatorName'");
    target.packageOperatorName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.net_type, "field 'netType'"), R.id.net_type, "field 'netType'");
    target.netTypeTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flow_package, "field 'flowPackage'"), R.id.flow_package, "field 'flowPackage'");
    target.flowPackage = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.expandableLayout, "field 'expandableLayout'"), R.id.expandableLayout, "field 'expandableLayout'");
    target.expandableLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.top_linear, "field 'topLinear'"), R.id.top_linear, "field 'topLinear'");
    target.topLinear = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.kefu, "field 'kefu'"), R.id.kefu, "field 'kefu'");
    target.kefuLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.delate_time, "field 'delateTime'"), R.id.delate_time, "field 'delateTime'");
    target.delateTime = (LinearLayout) view;
    // package_price_1 fills packagePrice, while package_money above fills packageMoney; the two
    // price views are distinct.
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_price_1, "field 'mPackagePrice_1'"), R.id.package_price_1, "field 'mPackagePrice_1'");
    target.packagePrice = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.buy_relative_1, "field 'buyRelative1'"), R.id.buy_relative_1, "field 'buyRelative1'");
    target.buyRelative = (RelativeLayout) view;
    // Content sections follow. Sections 3, 4, 5, 7 and 8 each bind an icon, a title and an info
    // view before their container. Section 1 is a single TextView, section 2 an ImageView whose
    // RelativeLayout wrapper is bound later, and section 6 only its RelativeLayout.
    view = finder.castView((View) finder.findRequiredView(source, R.id.content1, "field 'content1'"), R.id.content1, "field 'content1'");
    target.content1Tv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content2, "field 'content2'"), R.id.content2, "field 'content2'");
    target.content2Image = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3_iv, "field 'content3Iv'"), R.id.content3_iv, "field 'content3Iv'");
    target.content3Icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3_tv_title, "field 'content3TvTitle'"), R.id.content3_tv_title, "field 'content3TvTitle'");
    target.content3Title = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3_tv_info, "field 'content3TvInfo'"), R.id.content3_tv_info, "field 'content3TvInfo'");
    target.content3Info = (TextView) view;
    // The container is bound after its children; this order has no effect on the result, since
    // each id is looked up on its own from source.
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3, "field 'content3'"), R.id.content3, "field 'content3'");
    target.content3Layout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4_iv, "field 'content4Iv'"), R.id.content4_iv, "field 'content4Iv'");
    target.content4Icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4_tv_title, "field 'content4TvTitle'"), R.id.content4_tv_title, "field 'content4TvTitle'");
    target.content4Title = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4_tv_info, "field 'content4TvInfo'"), R.id.content4_tv_info, "field 'content4TvInfo'");
    target.content4Info = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4, "field 'content4'"), R.id.content4, "field 'content4'");
    target.content4Layout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5_iv, "field 'content5Iv'"), R.id.content5_iv, "field 'content5Iv'");
    target.content5Icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5_tv_title, "field 'content5TvTitle'"), R.id.content5_tv_title, "field 'content5TvTitle'");
    target.content5Title = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5_tv_info, "field 'content5TvInfo'"), R.id.content5_tv_info, "field 'content5TvInfo'");
    target.content5Info = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5, "field 'content5'"), R.id.content5, "field 'content5'");
    target.content5Layout = (LinearLayout) view;
    // content6 is the only section with no icon, title or info view bound here; ll_content6 near
    // the end is a different id.
    view = finder.castView((View) finder.findRequiredView(source, R.id.content6, "field 'content6'"), R.id.content6, "field 'content6'");
    target.content6Layout = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7_iv, "field 'content7Iv'"), R.id.content7_iv, "field 'content7Iv'");
    target.content7Icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7_tv_title, "field 'content7TvTitle'"), R.id.content7_tv_title, "field 'content7TvTitle'");
    target.content7Title = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7_tv_info, "field 'content7TvInfo'"), R.id.content7_tv_info, "field 'content7TvInfo'");
    target.content7Info = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7, "field 'content7'"), R.id.content7, "field 'content7'");
    target.content7Layout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8_iv, "field 'content8Iv'"), R.id.content8_iv, "field 'content8Iv'");
    target.content8Icon = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8_tv_title, "field 'content8TvTitle'"), R.id.content8_tv_title, "field 'content8TvTitle'");
    target.content8Title = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8_tv_info, "field 'content8TvInfo'"), R.id.content8_tv_info, "field 'content8TvInfo'");
    target.content8Info = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8, "field 'content8'"), R.id.content8, "field 'content8'");
    target.content8Layout = (LinearLayout) view;
    // content2's wrapper is bound after all the other sections; content2Image above was found by
    // its own id, not through this layout.
    view = finder.castView((View) finder.findRequiredView(source, R.id.rl_content2, "field 'rlContent2'"), R.id.rl_content2, "field 'rlContent2'");
    target.content2Layout = (RelativeLayout) view;
    // The result is cast to PullToRefreshScrollView, stored back into the View-typed variable, and
    // then cast again for the field.
    view = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.my_scroll_view, "field 'myScrollView'"), R.id.my_scroll_view, "field 'myScrollView'");
    target.myScrollView = (PullToRefreshScrollView) view;
    // This is the one view with a handler. It is fetched once as a raw View so the same instance
    // both fills areaUsedTv and receives the listener. Its description mentions method 'onClick',
    // so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.area_used, "field 'areaUsed' and method 'onClick'");
    // castView takes the view already found instead of repeating the lookup; its description drops
    // the method part.
    target.areaUsedTv = (TextView) finder.castView(view, R.id.area_used, "field 'areaUsed'");
    // DebouncingOnClickListener hands a click to doClick and drops further clicks that arrive
    // before its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls the no-argument onClick on the final target captured by this anonymous class; the
        // clicked view is not passed on.
        target.onClick();
      }
    });
    // Product summary views: name, index description, current price, original price and discount
    // remark.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_productname, "field 'tvProductname'"), R.id.tv_productname, "field 'tvProductname'");
    target.tvProductName = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_indexdesc, "field 'tvIndexdesc'"), R.id.tv_indexdesc, "field 'tvIndexdesc'");
    target.tvIndexDesc = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_orginprice, "field 'tvOrginprice'"), R.id.tv_orginprice, "field 'tvOrginprice'");
    target.tvOrginPrice = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_discountremark, "field 'tvDiscountremark'"), R.id.tv_discountremark, "field 'tvDiscountremark'");
    target.tvDiscountRemark = (TextView) view;

    // Four check groups follow, each built the same way: an image, a text and a LinearLayout for
    // item _1, the same three for item _2, then the group's outer LinearLayout, ll_check1 through
    // ll_check4.
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check1_1, "field 'imgCheck11'"), R.id.img_check1_1, "field 'imgCheck11'");
    target.imgCheck1_1 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check1_1, "field 'tvCheck11'"), R.id.tv_check1_1, "field 'tvCheck11'");
    target.tvCheck1_1 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check1_1, "field 'llCheck11'"), R.id.ll_check1_1, "field 'llCheck11'");
    target.llCheck1_1 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check1_2, "field 'imgCheck12'"), R.id.img_check1_2, "field 'imgCheck12'");
    target.imgCheck1_2 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check1_2, "field 'tvCheck12'"), R.id.tv_check1_2, "field 'tvCheck12'");
    target.tvCheck1_2 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check1_2, "field 'llCheck12'"), R.id.ll_check1_2, "field 'llCheck12'");
    target.llCheck1_2 = (LinearLayout) view;
    // Group 1's outer container is bound after both of its items; groups 2 to 4 close the same
    // way.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check1, "field 'llCheck1'"), R.id.ll_check1, "field 'llCheck1'");
    target.llCheck1 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check2_1, "field 'imgCheck21'"), R.id.img_check2_1, "field 'imgCheck21'");
    target.imgCheck2_1 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check2_1, "field 'tvCheck21'"), R.id.tv_check2_1, "field 'tvCheck21'");
    target.tvCheck2_1 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check2_1, "field 'llCheck21'"), R.id.ll_check2_1, "field 'llCheck21'");
    target.llCheck2_1 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check2_2, "field 'imgCheck22'"), R.id.img_check2_2, "field 'imgCheck22'");
    target.imgCheck2_2 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check2_2, "field 'tvCheck22'"), R.id.tv_check2_2, "field 'tvCheck22'");
    target.tvCheck2_2 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check2_2, "field 'llCheck22'"), R.id.ll_check2_2, "field 'llCheck22'");
    target.llCheck2_2 = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check2, "field 'llCheck2'"), R.id.ll_check2, "field 'llCheck2'");
    target.llCheck2 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check3_1, "field 'imgCheck31'"), R.id.img_check3_1, "field 'imgCheck31'");
    target.imgCheck3_1 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check3_1, "field 'tvCheck31'"), R.id.tv_check3_1, "field 'tvCheck31'");
    target.tvCheck3_1 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check3_1, "field 'llCheck31'"), R.id.ll_check3_1, "field 'llCheck31'");
    target.llCheck3_1 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check3_2, "field 'imgCheck32'"), R.id.img_check3_2, "field 'imgCheck32'");
    target.imgCheck3_2 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check3_2, "field 'tvCheck32'"), R.id.tv_check3_2, "field 'tvCheck32'");
    target.tvCheck3_2 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check3_2, "field 'llCheck32'"), R.id.ll_check3_2, "field 'llCheck32'");
    target.llCheck3_2 = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check3, "field 'llCheck3'"), R.id.ll_check3, "field 'llCheck3'");
    target.llCheck3 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check4_1, "field 'imgCheck41'"), R.id.img_check4_1, "field 'imgCheck41'");
    target.imgCheck4_1 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check4_1, "field 'tvCheck41'"), R.id.tv_check4_1, "field 'tvCheck41'");
    target.tvCheck4_1 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check4_1, "field 'llCheck41'"), R.id.ll_check4_1, "field 'llCheck41'");
    target.llCheck4_1 = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check4_2, "field 'imgCheck42'"), R.id.img_check4_2, "field 'imgCheck42'");
    target.imgCheck4_2 = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check4_2, "field 'tvCheck42'"), R.id.tv_check4_2, "field 'tvCheck42'");
    target.tvCheck4_2 = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check4_2, "field 'llCheck42'"), R.id.ll_check4_2, "field 'llCheck42'");
    target.llCheck4_2 = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check4, "field 'llCheck4'"), R.id.ll_check4, "field 'llCheck4'");
    target.llCheck4 = (LinearLayout) view;

    // The id CashCouponsTv keeps its capital letter while the field is cashCouponsTv; llCoupon is
    // bound right after it.
    view = finder.castView((View) finder.findRequiredView(source, R.id.CashCouponsTv, "field 'CashCouponsTv'"), R.id.CashCouponsTv, "field 'CashCouponsTv'");
    target.cashCouponsTv = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'"), R.id.ll_coupon, "field 'llCoupon'");
    target.llCoupon = (LinearLayout) view;
    // ll_content6 is a different id from content6 bound earlier, and it fills llContent6 rather
    // than content6Layout.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_content6, "field 'llContent6'"), R.id.ll_content6, "field 'llContent6'");
    target.llContent6 = (LinearLayout) view;
    // This is the last required lookup; if img_testimg is missing, binding fails only after every
    // field above has been set.
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_testimg, "field 'imgTestimg'"), R.id.img_testimg, "field 'imgTestimg'");
    target.imgTest = (ImageView) view;
  }

  /**
   * Drops the activity's references to the bound views by writing null to each field bind
   * assigned; it performs no lookups. It does not remove the listener set on area_used, so that
   * view keeps its reference to target.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind filled them, so the two lists can be compared line
    // by line; a field added to bind but not here keeps its view after unbind.
    target.packageNameArea = null;
    target.packageMoney = null;
    target.netType3g = null;
    target.netType4g = null;
    target.packageLastTime = null;
    target.flowPackageGroup = null;
    target.placeOrder = null;
    target.toolbarTitle = null;
    target.packageDetailToolbar = null;
    target.packageNameTraffic = null;
    target.packageOperatorTitle = null;
    target.packageOperatorName = null;
    target.netTypeTv = null;
    target.flowPackage = null;
    target.expandableLayout = null;
    target.topLinear = null;
    target.kefuLayout = null;
    target.delateTime = null;
    target.packagePrice = null;
    target.buyRelative = null;
    target.content1Tv = null;
    target.content2Image = null;
    target.content3Icon = null;
    target.content3Title = null;
    target.content3Info = null;
    target.content3Layout = null;
    target.content4Icon = null;
    target.content4Title = null;
    target.content4Info = null;
    target.content4Layout = null;
    target.content5Icon = null;
    target.content5Title = null;
    target.content5Info = null;
    target.content5Layout = null;
    target.content6Layout = null;
    target.content7Icon = null;
    target.content7Title = null;
    target.content7Info = null;
    target.content7Layout = null;
    target.content8Icon = null;
    target.content8Title = null;
    target.content8Info = null;
    target.content8Layout = null;
    target.content2Layout = null;
    target.myScrollView = null;
    // Only the field is cleared; the DebouncingOnClickListener attached in bind still holds
    // target.
    target.areaUsedTv = null;
    target.tvProductName=null;
    target.tvIndexDesc=null;
    target.tvPrice=null;
    target.tvOrginPrice=null;
    target.tvDiscountRemark=null;

    // The check groups are cleared item by item, with each group's outer layout last, mirroring
    // bind.
    target.imgCheck1_1=null;
    target.tvCheck1_1=null;
    target.llCheck1_1=null;
    target.imgCheck1_2=null;
    target.tvCheck1_2=null;
    target.llCheck1_2=null;
    target.llCheck1=null;

    target.imgCheck2_1=null;
    target.tvCheck2_1=null;
    target.llCheck2_1=null;
    target.imgCheck2_2=null;
    target.tvCheck2_2=null;
    target.llCheck2_2=null;
    target.llCheck2=null;

    target.imgCheck3_1=null;
    target.tvCheck3_1=null;
    target.llCheck3_1=null;
    target.imgCheck3_2=null;
    target.tvCheck3_2=null;
    target.llCheck3_2=null;
    target.llCheck3=null;

    target.imgCheck4_1=null;
    target.tvCheck4_1=null;
    target.llCheck4_1=null;
    target.imgCheck4_2=null;
    target.tvCheck4_2=null;
    target.llCheck4_2=null;
    target.llCheck4=null;
    // The coupon, content6 and test-image fields end the list, matching the tail of bind.
    target.cashCouponsTv=null;
    target.llCoupon=null;
    target.llContent6=null;
    target.imgTest=null;
  }
}
