/*
 * Wires OtherOrderDetailActivity's view fields to its inflated layout. bind looks up each view by
 * resource id in source through the ButterKnife Finder, casts it to the field's type and stores it
 * on the target. It also attaches click listeners to the rule, hot-line and documents rows. unbind
 * clears the same fields. ButterKnife.bind in the activity's onCreate drives bind after
 * setContentView, so every id must already exist in the layout, and the activity then reads these
 * fields while filling in the order.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.view.FoldTextView;

import butterknife.ButterKnife;

/**
 * Typed on T extending the activity so the same binder serves subclasses, which inherit the
 * package-visible fields it writes.
 */
public class OtherOrderDetailActivity$$ViewBinder<T extends OtherOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused for every lookup: each found view is cast and stored
        // before the next lookup overwrites it, and the three clickable rows get their listener
        // from it in between.
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these ids stops binding there instead of leaving a null field. castView
        // likewise fails, naming the field, if the found view is not a TextView.
        view = (View) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.orderStatus = (TextView) finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
        target.orderTitle = (TextView) finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
        target.orderName = (TextView) finder.castView(view, R.id.tv_order_name, "field 'tvOrderName'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_model, "field 'tvOrderModel'");
        target.orderModel = (TextView) finder.castView(view, R.id.tv_order_model, "field 'tvOrderModel'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
        target.orderPrice = (TextView) finder.castView(view, R.id.tv_order_price, "field 'tvOrderPrice'");
        view = (View) finder.findRequiredView(source, R.id.ll_infor_add_order, "field 'llInforAddOrder'");
        target.addOrderLayout = (LinearLayout) finder.castView(view, R.id.ll_infor_add_order, "field 'llInforAddOrder'");
        view = (View) finder.findRequiredView(source, R.id.ll_infor_add_preson, "field 'llInforAddPerson'");
        target.addPersonLayout = (LinearLayout) finder.castView(view, R.id.ll_infor_add_preson, "field 'llInforAddPerson'");
        view = (View) finder.findRequiredView(source, R.id.ll_infor_add_ex, "field 'llInforAddEx'");
        target.addExLayout = (LinearLayout) finder.castView(view, R.id.ll_infor_add_ex, "field 'llInforAddEx'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_value, "field 'tvTimeValue'");
        target.timeValue = (TextView) finder.castView(view, R.id.tv_time_value, "field 'tvTimeValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
        target.timeTitle = (TextView) finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_number_title, "field 'tvOrderNumberTitle'");
        target.orderNumberTitle = (TextView) finder.castView(view, R.id.tv_order_number_title, "field 'tvOrderNumberTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_number_value, "field 'tvOrderNumberValue'");
        target.orderNumberValue = (TextView) finder.castView(view, R.id.tv_order_number_value, "field 'tvOrderNumberValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_type_title, "field 'tvPayTypeTitle'");
        target.payTypeTitle = (TextView) finder.castView(view, R.id.tv_pay_type_title, "field 'tvPayTypeTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_type_value, "field 'tvPayTypeValue'");
        target.payTypeValue = (TextView) finder.castView(view, R.id.tv_pay_type_value, "field 'tvPayTypeValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_service_title, "field 'tvOrderServiceTitle'");
        target.serviceTitle = (TextView) finder.castView(view, R.id.tv_order_service_title, "field 'tvOrderServiceTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_service_value, "field 'tvOrderServiceValue'");
        target.serviceValue = (TextView) finder.castView(view, R.id.tv_order_service_value, "field 'tvOrderServiceValue'");
        view = (View) finder.findRequiredView(source, R.id.tv_hot_line_value, "field 'tvHotLineValue'");
        target.hotLineValue = (TextView) finder.castView(view, R.id.tv_hot_line_value, "field 'tvHotLineValue'");
        // The description names both the field and the toRule method because this view gets a
        // field and a click listener; the listener goes on the same view object that castView
        // stored in ruleLayout.
        view = (View) finder.findRequiredView(source, R.id.rl_rule, "field 'rlRule' and method 'toRule'");
        target.ruleLayout = (RelativeLayout) finder.castView(view, R.id.rl_rule, "field 'rlRule'");
        // The listener is built with this binder and the target activity, so it holds the activity
        // for as long as the view keeps it.
        view.setOnClickListener(
                new OtherOrderRuleClickListener(
                        this, target));
        view = (View) finder.findRequiredView(source, R.id.rl_hot_line, "field 'rlHotLine' and method 'toHotLine'");
        target.hotLineLayout = (RelativeLayout) finder.castView(view, R.id.rl_hot_line, "field 'rlHotLine'");
        view.setOnClickListener(
                new OtherOrderHotLineClickListener(
                        this, target));
        view = (View) finder.findRequiredView(source, R.id.view_three, "field 'viewThree'");
        // viewThree is a plain View field, so no cast is needed and the found view is stored as
        // is.
        target.viewThree = view;
        // Same pattern as the rule row: a field plus a listener built from this binder and the
        // target. The activity shows this row only when a voucher URL is present.
        view = (View) finder.findRequiredView(source, R.id.rl_order_documents, "field 'rlOrderDocuments' and method 'toDocuments'");
        target.documentsLayout = (RelativeLayout) finder.castView(view, R.id.rl_order_documents, "field 'rlOrderDocuments'");
        view.setOnClickListener(
                new com.ellevan.jegotrip.myaccount.activity.OtherOrderDocumentsClickListener(
                        this, target));
        view = (View) finder.findRequiredView(source, R.id.view_order_documents, "field 'viewOrderDocuments'");
        target.viewOrderDocuments = view;
        view = (View) finder.findRequiredView(source, R.id.ll_revise_unsubscribe, "field 'llReviseUnsubscribe'");
        target.reviseUnsubscribeLayout = (LinearLayout) finder.castView(view, R.id.ll_revise_unsubscribe, "field 'llReviseUnsubscribe'");
        view = (View) finder.findRequiredView(source, R.id.view_bottom_margin, "field 'viewBottomMargin'");
        target.bottomMarginView = view;
        view = (View) finder.findRequiredView(source, R.id.btn_unsubscribe, "field 'btnUnsubscribe'");
        target.unsubscribeButton = (TextView) finder.castView(view, R.id.btn_unsubscribe, "field 'btnUnsubscribe'");
        view = (View) finder.findRequiredView(source, R.id.ll_detail_instructions, "field 'llDetailInstructions'");
        target.detailInstructionsLayout = (LinearLayout) finder.castView(view, R.id.ll_detail_instructions, "field 'llDetailInstructions'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail_instructions, "field 'tvDetailLnstructions'");
        // The cast targets the custom FoldTextView, so tv_detail_instructions in the layout must
        // be that view class or a subclass, otherwise castView fails.
        target.detailInstructionsText = (FoldTextView) finder.castView(view, R.id.tv_detail_instructions, "field 'tvDetailLnstructions'");
        view = (View) finder.findRequiredView(source, R.id.btn_revise_other, "field 'btnReviseOther'");
        target.reviseOtherButton = (TextView) finder.castView(view, R.id.btn_revise_other, "field 'btnReviseOther'");
        view = (View) finder.findRequiredView(source, R.id.btn_check_detail, "field 'btnCheckDetail'");
        target.checkDetailButton = (TextView) finder.castView(view, R.id.btn_check_detail, "field 'btnCheckDetail'");
        view = (View) finder.findRequiredView(source, R.id.rl_status, "field 'rlStatus'");
        // statusLayout is later given a success or error background by the activity according to
        // the receipt status.
        target.statusLayout = (RelativeLayout) finder.castView(view, R.id.rl_status, "field 'rlStatus'");

    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops referencing
     * the view tree; the click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.orderStatus = null;
        target.orderTitle = null;
        target.orderName = null;
        target.orderModel = null;
        target.orderPrice = null;
        target.addOrderLayout = null;
        target.addPersonLayout = null;
        target.addExLayout = null;
        target.timeValue = null;
        target.timeTitle = null;
        target.orderNumberTitle = null;
        target.orderNumberValue = null;
        target.payTypeTitle = null;
        target.payTypeValue = null;
        target.serviceTitle = null;
        target.serviceValue = null;
        target.hotLineValue = null;
        target.ruleLayout = null;
        target.hotLineLayout = null;
        target.viewThree = null;
        target.documentsLayout = null;
        target.viewOrderDocuments = null;
        target.reviseUnsubscribeLayout = null;
        target.bottomMarginView = null;
        target.unsubscribeButton = null;
        target.detailInstructionsLayout = null;
        target.detailInstructionsText = null;
        target.reviseOtherButton = null;
        target.checkDetailButton = null;
        target.statusLayout = null;
    }
}
