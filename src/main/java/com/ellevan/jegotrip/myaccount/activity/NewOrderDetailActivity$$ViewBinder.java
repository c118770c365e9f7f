/*
 * Binds each view of the order-detail layout to the matching field of NewOrderDetailActivity and
 * routes ten of those views to the activity's click methods. bind must run after the activity's
 * content view is set, because every lookup here is required. unbind later clears the same fields.
 * The Finder hides where views are searched for; source is the object ButterKnife passes in, which
 * is the activity itself when it calls ButterKnife.bind(this).
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class NewOrderDetailActivity$$ViewBinder<T extends NewOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a view that needs both a field assignment and a click listener, so the same instance
    // found once gets both.
    View view;
    view = finder.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'toHelp'");
    target.tvHelp = finder.castView(view, R.id.tv_help, "field 'tvHelp'");
    // Each handler is a DebouncingOnClickListener, which ignores a click that arrives while an
    // earlier debounced click is still being handled, so a quick double tap calls toHelp once.
    // target is final so the anonymous listener can call back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.ig_email, "field 'igEmail' and method 'sendEmail'");
    // igEmail is declared as a TextView in the activity, so castView checks the layout view
    // against that type, not against an image type.
    target.igEmail = finder.castView(view, R.id.ig_email, "field 'igEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmail();
      }
    });
    // Display-only views are found and cast in one expression, because nothing else needs the raw
    // View reference.
    target.tvOrderStatus = finder.castView(finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'"), R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderName = finder.castView(finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'"), R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderModel = finder.castView(finder.findRequiredView(source, R.id.tv_order_model, "field 'tvOrderModel'"), R.id.tv_order_model, "field 'tvOrderModel'");
    target.tvOrderPrice = finder.castView(finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'"), R.id.tv_order_price, "field 'tvOrderPrice'");
    target.tvOrderPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_phone_number, "field 'tvOrderPhoneNumber'"), R.id.tv_order_phone_number, "field 'tvOrderPhoneNumber'");
    target.igDai = finder.castView(finder.findRequiredView(source, R.id.ig_dai, "field 'igDai'"), R.id.ig_dai, "field 'igDai'");
    target.tvOrderBuyerEmailNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_buyer_email_number, "field 'tvOrderBuyerEmailNumber'"), R.id.tv_order_buyer_email_number, "field 'tvOrderBuyerEmailNumber'");
    target.tvOrderTimeNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_time_number, "field 'tvOrderTimeNumber'"), R.id.tv_order_time_number, "field 'tvOrderTimeNumber'");
    target.tvOrderOperatorName = finder.castView(finder.findRequiredView(source, R.id.tv_order_operator_name, "field 'tvOrderOperatorName'"), R.id.tv_order_operator_name, "field 'tvOrderOperatorName'");
    target.tvOrderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'"), R.id.tv_order_number, "field 'tvOrderNumber'");
    target.listOrderTimeInformation = finder.castView(finder.findRequiredView(source, R.id.list_order_time_information, "field 'listOrderTimeInformation'"), R.id.list_order_time_information, "field 'listOrderTimeInformation'");
    // The resource id and the field are spelled differently here; the id string must match the
    // layout exactly, and the field name must match the activity.
    target.llRootApplyUnsrcible = finder.castView(finder.findRequiredView(source, R.id.ll_root_apply_unscrible, "field 'llRootApplyUnsrcible'"), R.id.ll_root_apply_unscrible, "field 'llRootApplyUnsrcible'");
    view = finder.findRequiredView(source, R.id.btn_apply_unsrcible, "field 'btnApplyUnsrcible' and method 'toUnsrcible'");
    target.btnApplyUnsrcible = finder.castView(view, R.id.btn_apply_unsrcible, "field 'btnApplyUnsrcible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUnsrcible();
      }
    });
    // The id keeps its own spelling (acitivity) while the field and method use Activity, so
    // renaming one side must leave the other consistent.
    view = finder.findRequiredView(source, R.id.btn_to_acitivity, "field 'btnToActivity' and method 'toActivity'");
    target.btnToActivity = finder.castView(view, R.id.btn_to_acitivity, "field 'btnToActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toActivity();
      }
    });
    // The container fields are cast to the layout classes declared in the activity; if a
    // container's class changes in the layout, the field type must change too, or castView throws.
    target.llRootPay = finder.castView(finder.findRequiredView(source, R.id.ll_root_pay, "field 'llRootPay'"), R.id.ll_root_pay, "field 'llRootPay'");
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'toCancelOrder'");
    target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCancelOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_to_pay, "field 'btnToPay' and method 'toPayOrder'");
    target.btnToPay = finder.castView(view, R.id.btn_to_pay, "field 'btnToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPayOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_root_use, "field 'btnRootUse' and method 'toUseActivity'");
    target.btnRootUse = finder.castView(view, R.id.btn_root_use, "field 'btnRootUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUseActivity();
      }
    });
    target.llRootAgainPay = finder.castView(finder.findRequiredView(source, R.id.ll_root_again_pay, "field 'llRootAgainPay'"), R.id.ll_root_again_pay, "field 'llRootAgainPay'");
    target.llRootUse = finder.castView(finder.findRequiredView(source, R.id.ll_root_use, "field 'llRootUse'"), R.id.ll_root_use, "field 'llRootUse'");
    view = finder.findRequiredView(source, R.id.btn_again_pay, "field 'btnAgainPay' and method 'toAgainPay'");
    target.btnAgainPay = finder.castView(view, R.id.btn_again_pay, "field 'btnAgainPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgainPay();
      }
    });
    target.rlStatus = finder.castView(finder.findRequiredView(source, R.id.rl_status, "field 'rlStatus'"), R.id.rl_status, "field 'rlStatus'");
    target.tvOrderBuy = finder.castView(finder.findRequiredView(source, R.id.tv_order_buy, "field 'tvOrderBuy'"), R.id.tv_order_buy, "field 'tvOrderBuy'");
    target.tvOrderPay = finder.castView(finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'"), R.id.tv_order_pay, "field 'tvOrderPay'");
    target.rlOrderTime = finder.castView(finder.findRequiredView(source, R.id.rl_order_time, "field 'rlOrderTime'"), R.id.rl_order_time, "field 'rlOrderTime'");
    target.rlOrderPay = finder.castView(finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay'"), R.id.rl_order_pay, "field 'rlOrderPay'");
    target.tvValueTotalValue = finder.castView(finder.findRequiredView(source, R.id.tv_value_total_value, "field 'tvValueTotalValue'"), R.id.tv_value_total_value, "field 'tvValueTotalValue'");
    target.tvValueAllValue = finder.castView(finder.findRequiredView(source, R.id.tv_value_all_value, "field 'tvValueAllValue'"), R.id.tv_value_all_value, "field 'tvValueAllValue'");
    target.tvValueRemoveValue = finder.castView(finder.findRequiredView(source, R.id.tv_value_remove_value, "field 'tvValueRemoveValue'"), R.id.tv_value_remove_value, "field 'tvValueRemoveValue'");
    target.tvOrderStatusValue = finder.castView(finder.findRequiredView(source, R.id.tv_order_status_value, "field 'tvOrderStatusValue'"), R.id.tv_order_status_value, "field 'tvOrderStatusValue'");
    // viewBorder, enterPrivateGroupView, the view_root views and the coupon lines are plain View
    // fields, so they are assigned without castView.
    target.viewBorder = finder.findRequiredView(source, R.id.view_border, "field 'viewBorder'");
    view = finder.findRequiredView(source, R.id.enter_private_im_group_view, "field 'enterPrivateGroupView' and method 'enterPrivateGroup'");
    target.enterPrivateGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterPrivateGroup();
      }
    });
    target.viewRootApplyUnscrible = finder.findRequiredView(source, R.id.view_root_apply_unscrible, "field 'viewRootApplyUnscrible'");
    target.viewRootPay = finder.findRequiredView(source, R.id.view_root_pay, "field 'viewRootPay'");
    target.viewRootUse = finder.findRequiredView(source, R.id.view_root_use, "field 'viewRootUse'");
    // btn_apply_used calls toUnsubsrc, while btn_apply_unsrcible calls toUnsrcible. The two
    // activity methods differ only slightly, so keep this mapping when editing either one.
    view = finder.findRequiredView(source, R.id.btn_apply_used, "field 'btnApplyUsed' and method 'toUnsubsrc'");
    target.btnApplyUsed = finder.castView(view, R.id.btn_apply_used, "field 'btnApplyUsed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUnsubsrc();
      }
    });
    target.rlRoot = finder.castView(finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    target.viewCouponLineOne = finder.findRequiredView(source, R.id.view_coupon_line_one, "field 'viewCouponLineOne'");
    target.viewCouponLineTwo = finder.findRequiredView(source, R.id.view_coupon_line_two, "field 'viewCouponLineTwo'");
  }

  @Override
  public void unbind(T target) {
    target.tvHelp = null;
    target.igEmail = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvOrderName = null;
    target.tvOrderModel = null;
    target.tvOrderPrice = null;
    target.tvOrderPhoneNumber = null;
    target.igDai = null;
    target.tvOrderBuyerEmailNumber = null;
    target.tvOrderTimeNumber = null;
    target.tvOrderOperatorName = null;
    target.tvOrderNumber = null;
    target.listOrderTimeInformation = null;
    target.llRootApplyUnsrcible = null;
    target.btnApplyUnsrcible = null;
    target.btnToActivity = null;
    target.llRootPay = null;
    target.btnCancelOrder = null;
    target.btnToPay = null;
    target.btnRootUse = null;
    target.llRootAgainPay = null;
    target.llRootUse = null;
    target.btnAgainPay = null;
    target.rlStatus = null;
    target.tvOrderBuy = null;
    target.tvOrderPay = null;
    target.rlOrderTime = null;
    target.rlOrderPay = null;
    target.tvValueTotalValue = null;
    target.tvValueAllValue = null;
    target.tvValueRemoveValue = null;
    target.tvOrderStatusValue = null;
    target.viewBorder = null;
    target.enterPrivateGroupView = null;
    target.viewRootApplyUnscrible = null;
    target.viewRootPay = null;
    target.viewRootUse = null;
    target.btnApplyUsed = null;
    target.rlRoot = null;
    target.viewCouponLineOne = null;
    target.viewCouponLineTwo = null;
  }
}
