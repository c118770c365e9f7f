/*
 * Copies the views of ElectronicBillActivity's inflated layout into that activity's
 * package-visible fields and attaches click handlers to its two send controls. bind must run after
 * the content view is set, because each lookup searches the source for a fixed resource id. unbind
 * clears the same thirteen fields that bind assigns.
 */
package com.ellevan.jegotrip.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellevan.jegotrip.R;

public class ElectronicBillActivity$$ViewBinder<T extends ElectronicBillActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * findRequiredView throws when an id is absent from the source, and castView throws when the
     * view is not the expected class. The quoted descriptions only feed those error messages, so a
     * layout mismatch fails here rather than leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_bill, "field 'mToolbar'"), R.id.toolbar_bill, "field 'mToolbar'");
        // The send view is looked up once and used twice: it is stored in the field and given the
        // click handler. The field and the listener therefore always refer to the same widget.
        View view = (View) finder.findRequiredView(source, R.id.send_email_bill, "field 'mToolSend' and method 'sendBills'");
        target.sendEmailButton = (TextView) finder.castView(view, R.id.send_email_bill, "field 'mToolSend'");
        // The debouncing listener filters out a second click that arrives in quick succession, so
        // a double tap opens the email dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendBills();
            }
        });
        target.productName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.productName_bill, "field 'mProductName'"), R.id.productName_bill, "field 'mProductName'");
        target.operateName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.operateName_bill, "field 'mOperateName'"), R.id.operateName_bill, "field 'mOperateName'");
        target.endEffectDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.end_effect_date_bill, "field 'mEndOfDate'"), R.id.end_effect_date_bill, "field 'mEndOfDate'");
        target.orderNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_no_bill, "field 'mOrderNo'"), R.id.order_no_bill, "field 'mOrderNo'");
        target.buyerInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buyer_info_bill, "field 'mBuyerInfo'"), R.id.buyer_info_bill, "field 'mBuyerInfo'");
        target.activatePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activate_phone_bill, "field 'mActivatePhone'"), R.id.activate_phone_bill, "field 'mActivatePhone'");
        target.payChannel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_channel_bill, "field 'mPayChannel'"), R.id.pay_channel_bill, "field 'mPayChannel'");
        // The bottom send link follows the same pattern as the top button: one lookup, one field
        // and one debounced click that calls sendBottomBills.
        View view2 = (View) finder.findRequiredView(source, R.id.send_email_bottom_bill, "field 'mSendBottom' and method 'sendBottomBills'");
        target.sendEmailBottom = (TextView) finder.castView(view2, R.id.send_email_bottom_bill, "field 'mSendBottom'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendBottomBills();
            }
        });
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price_bill, "field 'mPrice'"), R.id.price_bill, "field 'mPrice'");
        target.buyDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buy_date_bill, "field 'mBuyDate'"), R.id.buy_date_bill, "field 'mBuyDate'");
        // The container must be bound here because the activity's initView then attaches the
        // long-press save listener to this field.
        target.container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_bill, "field 'mSaveLocal'"), R.id.container_bill, "field 'mSaveLocal'");
    }


    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.sendEmailButton = null;
        target.productName = null;
        target.operateName = null;
        target.endEffectDate = null;
        target.orderNo = null;
        target.buyerInfo = null;
        target.activatePhone = null;
        target.payChannel = null;
        target.sendEmailBottom = null;
        target.price = null;
        target.buyDate = null;
        target.container = null;
    }

}
