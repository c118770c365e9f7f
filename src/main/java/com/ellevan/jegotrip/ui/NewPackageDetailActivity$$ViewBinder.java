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
 * Copies views from an inflated layout into fields of the activity by id, and clears them again.
 * Each field's declared type must accept the cast used for it here.
 */
public class NewPackageDetailActivity$$ViewBinder<T extends NewPackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the layout is set. Every lookup is required. If an id is absent from the layout, or
   * its view is of another class, the lookup throws with the quoted description. Binding then
   * stops at that entry, and the entries after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup and carries nothing from one entry to the
    // next. Entries can be reordered freely, except the area_used block below.
    View view;
    // The quoted text is used only in error messages. It names the field as that text spells it,
    // not the field assigned on the next line.
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_name_area, "field 'mPackageNameArea'"), R.id.package_name_area, "field 'mPackageNameArea'");
    target.c = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_money, "field 'mPackagePrice'"), R.id.package_money, "field 'mPackagePrice'");
    target.e = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.net_type_3g, "field 'tv3g'"), R.id.net_type_3g, "field 'tv3g'");
    target.f = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.net_type_4g, "field 'tv4g'"), R.id.net_type_4g, "field 'tv4g'");
    target.g = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_lasttime, "field 'mPackageDesc_1'"), R.id.package_lasttime, "field 'mPackageDesc_1'");
    target.h = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flow_package_fl, "field 'mFlowPackage'"), R.id.flow_package_fl, "field 'mFlowPackage'");
    // The layout must declare this id with the project's FlowRadioGroup class, or the cast fails.
    target.j = (FlowRadioGroup) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.place_order_1, "field 'mPlaceOrder_1'"), R.id.place_order_1, "field 'mPlaceOrder_1'");
    target.l = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_detail_toolbar_title, "field 'packageDetailToolbarTitle'"), R.id.package_detail_toolbar_title, "field 'packageDetailToolbarTitle'");
    target.m = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_detail_toolbar, "field 'packageDetailToolbar'"), R.id.package_detail_toolbar, "field 'packageDetailToolbar'");
    // The layout must use the support-library Toolbar here. A platform android.widget.Toolbar
    // under this id fails the cast.
    target.n = (Toolbar) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_name_traffic, "field 'packageNameTraffic'"), R.id.package_name_traffic, "field 'packageNameTraffic'");
    target.o = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_operator_title, "field 'packageOperatorTitle'"), R.id.package_operator_title, "field 'packageOperatorTitle'");
    target.p = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_operator_name, "field 'packageOperatorName'"), R.id.package_operator_name, "field 'packageOperatorName'");
    target.q = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.net_type, "field 'netType'"), R.id.net_type, "field 'netType'");
    target.r = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.flow_package, "field 'flowPackage'"), R.id.flow_package, "field 'flowPackage'");
    target.s = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.expandableLayout, "field 'expandableLayout'"), R.id.expandableLayout, "field 'expandableLayout'");
    target.t = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.top_linear, "field 'topLinear'"), R.id.top_linear, "field 'topLinear'");
    target.u = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.kefu, "field 'kefu'"), R.id.kefu, "field 'kefu'");
    target.v = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.delate_time, "field 'delateTime'"), R.id.delate_time, "field 'delateTime'");
    target.w = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.package_price_1, "field 'mPackagePrice_1'"), R.id.package_price_1, "field 'mPackagePrice_1'");
    target.x = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.buy_relative_1, "field 'buyRelative1'"), R.id.buy_relative_1, "field 'buyRelative1'");
    target.y = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content1, "field 'content1'"), R.id.content1, "field 'content1'");
    target.z = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content2, "field 'content2'"), R.id.content2, "field 'content2'");
    // content2 is an image, unlike the text view for content1, so the layout must declare an
    // ImageView here.
    target.A = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3_iv, "field 'content3Iv'"), R.id.content3_iv, "field 'content3Iv'");
    target.B = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3_tv_title, "field 'content3TvTitle'"), R.id.content3_tv_title, "field 'content3TvTitle'");
    target.C = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3_tv_info, "field 'content3TvInfo'"), R.id.content3_tv_info, "field 'content3TvInfo'");
    target.D = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content3, "field 'content3'"), R.id.content3, "field 'content3'");
    target.E = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4_iv, "field 'content4Iv'"), R.id.content4_iv, "field 'content4Iv'");
    target.F = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4_tv_title, "field 'content4TvTitle'"), R.id.content4_tv_title, "field 'content4TvTitle'");
    target.G = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4_tv_info, "field 'content4TvInfo'"), R.id.content4_tv_info, "field 'content4TvInfo'");
    target.H = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content4, "field 'content4'"), R.id.content4, "field 'content4'");
    target.I = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5_iv, "field 'content5Iv'"), R.id.content5_iv, "field 'content5Iv'");
    target.J = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5_tv_title, "field 'content5TvTitle'"), R.id.content5_tv_title, "field 'content5TvTitle'");
    target.K = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5_tv_info, "field 'content5TvInfo'"), R.id.content5_tv_info, "field 'content5TvInfo'");
    target.L = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content5, "field 'content5'"), R.id.content5, "field 'content5'");
    target.M = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content6, "field 'content6'"), R.id.content6, "field 'content6'");
    // content6 is a RelativeLayout, while the other numbered content rows are LinearLayouts.
    // Changing its layout type means changing this cast.
    target.N = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7_iv, "field 'content7Iv'"), R.id.content7_iv, "field 'content7Iv'");
    target.O = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7_tv_title, "field 'content7TvTitle'"), R.id.content7_tv_title, "field 'content7TvTitle'");
    target.P = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7_tv_info, "field 'content7TvInfo'"), R.id.content7_tv_info, "field 'content7TvInfo'");
    target.Q = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content7, "field 'content7'"), R.id.content7, "field 'content7'");
    target.R = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8_iv, "field 'content8Iv'"), R.id.content8_iv, "field 'content8Iv'");
    target.S = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8_tv_title, "field 'content8TvTitle'"), R.id.content8_tv_title, "field 'content8TvTitle'");
    target.T = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8_tv_info, "field 'content8TvInfo'"), R.id.content8_tv_info, "field 'content8TvInfo'");
    target.U = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.content8, "field 'content8'"), R.id.content8, "field 'content8'");
    target.V = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.rl_content2, "field 'rlContent2'"), R.id.rl_content2, "field 'rlContent2'");
    target.W = (RelativeLayout) view;
    // The pull-to-refresh wrapper itself is bound here, not the scroll view inside it.
    view = (PullToRefreshScrollView) finder.castView((View) finder.findRequiredView(source, R.id.my_scroll_view, "field 'myScrollView'"), R.id.my_scroll_view, "field 'myScrollView'");
    target.X = (PullToRefreshScrollView) view;
    // This id is looked up once and used twice, as a field and as a click source, so the
    // description names both. The uncast view stays in view for the listener below.
    view = finder.findRequiredView(source, R.id.area_used, "field 'areaUsed' and method 'onClick'");
    // Only the field assignment is cast. The listener is attached to the same object through the
    // uncast reference.
    target.Y = (TextView) finder.castView(view, R.id.area_used, "field 'areaUsed'");
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners. A tap
    // on any debounced view is dropped until the re-enable posted by the previous tap runs on the
    // main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener keeps a reference to target. The handler takes no arguments, so the tapped
        // view is not passed on.
        target.onClick();
      }
    });
    // The product summary texts follow: name, description, current price, original price and
    // discount remark.
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_productname, "field 'tvProductname'"), R.id.tv_productname, "field 'tvProductname'");
    target.aa = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_indexdesc, "field 'tvIndexdesc'"), R.id.tv_indexdesc, "field 'tvIndexdesc'");
    target.ab = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.ac = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_orginprice, "field 'tvOrginprice'"), R.id.tv_orginprice, "field 'tvOrginprice'");
    target.ad = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_discountremark, "field 'tvDiscountremark'"), R.id.tv_discountremark, "field 'tvDiscountremark'");
    target.ae = (TextView) view;

    // Four option groups follow, check1 to check4. Each group has two choices, _1 and _2, and each
    // choice is an image, a text and its row. Each group's outer row comes last.
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check1_1, "field 'imgCheck11'"), R.id.img_check1_1, "field 'imgCheck11'");
    target.af = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check1_1, "field 'tvCheck11'"), R.id.tv_check1_1, "field 'tvCheck11'");
    target.ag = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check1_1, "field 'llCheck11'"), R.id.ll_check1_1, "field 'llCheck11'");
    target.ah = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check1_2, "field 'imgCheck12'"), R.id.img_check1_2, "field 'imgCheck12'");
    target.ai = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check1_2, "field 'tvCheck12'"), R.id.tv_check1_2, "field 'tvCheck12'");
    target.aj = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check1_2, "field 'llCheck12'"), R.id.ll_check1_2, "field 'llCheck12'");
    target.ak = (LinearLayout) view;
    // Outer row of group 1, bound after both of its choices. The same order repeats for groups 2
    // to 4.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check1, "field 'llCheck1'"), R.id.ll_check1, "field 'llCheck1'");
    target.al = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check2_1, "field 'imgCheck21'"), R.id.img_check2_1, "field 'imgCheck21'");
    target.am = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check2_1, "field 'tvCheck21'"), R.id.tv_check2_1, "field 'tvCheck21'");
    target.an = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check2_1, "field 'llCheck21'"), R.id.ll_check2_1, "field 'llCheck21'");
    target.ao = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check2_2, "field 'imgCheck22'"), R.id.img_check2_2, "field 'imgCheck22'");
    target.ap = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check2_2, "field 'tvCheck22'"), R.id.tv_check2_2, "field 'tvCheck22'");
    target.aq = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check2_2, "field 'llCheck22'"), R.id.ll_check2_2, "field 'llCheck22'");
    target.ar = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check2, "field 'llCheck2'"), R.id.ll_check2, "field 'llCheck2'");
    target.as = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check3_1, "field 'imgCheck31'"), R.id.img_check3_1, "field 'imgCheck31'");
    target.at = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check3_1, "field 'tvCheck31'"), R.id.tv_check3_1, "field 'tvCheck31'");
    target.au = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check3_1, "field 'llCheck31'"), R.id.ll_check3_1, "field 'llCheck31'");
    target.av = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check3_2, "field 'imgCheck32'"), R.id.img_check3_2, "field 'imgCheck32'");
    target.aw = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check3_2, "field 'tvCheck32'"), R.id.tv_check3_2, "field 'tvCheck32'");
    target.ax = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check3_2, "field 'llCheck32'"), R.id.ll_check3_2, "field 'llCheck32'");
    target.ay = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check3, "field 'llCheck3'"), R.id.ll_check3, "field 'llCheck3'");
    target.az = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check4_1, "field 'imgCheck41'"), R.id.img_check4_1, "field 'imgCheck41'");
    target.aA = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check4_1, "field 'tvCheck41'"), R.id.tv_check4_1, "field 'tvCheck41'");
    target.aB = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check4_1, "field 'llCheck41'"), R.id.ll_check4_1, "field 'llCheck41'");
    target.aC = (LinearLayout) view;

    view = finder.castView((View) finder.findRequiredView(source, R.id.img_check4_2, "field 'imgCheck42'"), R.id.img_check4_2, "field 'imgCheck42'");
    target.aD = (ImageView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_check4_2, "field 'tvCheck42'"), R.id.tv_check4_2, "field 'tvCheck42'");
    target.aE = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check4_2, "field 'llCheck42'"), R.id.ll_check4_2, "field 'llCheck42'");
    target.aF = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_check4, "field 'llCheck4'"), R.id.ll_check4, "field 'llCheck4'");
    target.aG = (LinearLayout) view;

    // Coupon text and its row, then the content6 row and a standalone image.
    view = finder.castView((View) finder.findRequiredView(source, R.id.CashCouponsTv, "field 'CashCouponsTv'"), R.id.CashCouponsTv, "field 'CashCouponsTv'");
    target.aH = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon'"), R.id.ll_coupon, "field 'llCoupon'");
    target.aI = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_content6, "field 'llContent6'"), R.id.ll_content6, "field 'llContent6'");
    target.aJ = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.img_testimg, "field 'imgTestimg'"), R.id.img_testimg, "field 'imgTestimg'");
    target.aK = (ImageView) view;
  }

  /**
   * Only sets fields to null and leaves the views themselves untouched. Any field added to bind
   * needs a matching line here, or it keeps its view after unbind.
   */
  @Override
  public void unbind(T target) {
    // After this runs, reading any of these fields gives null. Code that can run after unbind must
    // check for it.
    target.c = null;
    target.e = null;
    target.f = null;
    target.g = null;
    target.h = null;
    target.j = null;
    target.l = null;
    target.m = null;
    target.n = null;
    target.o = null;
    target.p = null;
    target.q = null;
    target.r = null;
    target.s = null;
    target.t = null;
    target.u = null;
    target.v = null;
    target.w = null;
    target.x = null;
    target.y = null;
    target.z = null;
    target.A = null;
    target.B = null;
    target.C = null;
    target.D = null;
    target.E = null;
    target.F = null;
    target.G = null;
    target.H = null;
    target.I = null;
    target.J = null;
    target.K = null;
    target.L = null;
    target.M = null;
    target.N = null;
    target.O = null;
    target.P = null;
    target.Q = null;
    target.R = null;
    target.S = null;
    target.T = null;
    target.U = null;
    target.V = null;
    target.W = null;
    target.X = null;
    target.Y = null;
    // Same order and grouping as in bind, so each bind entry can be matched to its clearing line
    // by field.
    target.aa=null;
    target.ab=null;
    target.ac=null;
    target.ad=null;
    target.ae=null;

    target.af=null;
    target.ag=null;
    target.ah=null;
    target.ai=null;
    target.aj=null;
    target.ak=null;
    target.al=null;

    target.am=null;
    target.an=null;
    target.ao=null;
    target.ap=null;
    target.aq=null;
    target.ar=null;
    target.as=null;

    target.at=null;
    target.au=null;
    target.av=null;
    target.aw=null;
    target.ax=null;
    target.ay=null;
    target.az=null;

    target.aA=null;
    target.aB=null;
    target.aC=null;
    target.aD=null;
    target.aE=null;
    target.aF=null;
    target.aG=null;
    target.aH=null;
    target.aI=null;
    target.aJ=null;
    target.aK=null;
  }
}
