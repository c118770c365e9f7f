/*
 * Connects the views of PaySuccessActivity's layout to the activity's fields and wires their click
 * listeners through ButterKnife's ViewBinder interface. bind and unbind cast the untyped target to
 * T and hand off to bindViews and unbindViews. bindViews looks up each view through the Finder
 * against the source, so it can only run once the layout is in place. unbindViews clears the same
 * thirteen fields that bindViews fills.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;

import com.ellevan.jegotrip.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder {

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindViews(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with the quoted description in its message, when the id is
        // missing from source, so every id listed here must exist in the layout. castView then
        // casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.pay_succeed_unlogin_title, "field 'mPaySucceedUnloginTitle'");
        target.unloginTitle = finder.castView(view, R.id.pay_succeed_unlogin_title, "field 'mPaySucceedUnloginTitle'");
        view = finder.findRequiredView(source, R.id.pay_succeed_unlogin_complete, "field 'mPaySucceedUnloginComplete' and method 'onClick'");
        target.unloginCompleteButton = finder.castView(view, R.id.pay_succeed_unlogin_complete, "field 'mPaySucceedUnloginComplete'");
        // The Done button calls the no-argument onClick(), so it never goes through the id switch
        // in onClick(View). DebouncingOnClickListener ignores taps that arrive in quick
        // succession, so one burst of taps runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.pay_succeed_unloging_toolbar, "field 'mPaySucceedUnlogingToolbar'");
        target.toolbar = finder.castView(view, R.id.pay_succeed_unloging_toolbar, "field 'mPaySucceedUnlogingToolbar'");
        view = finder.findRequiredView(source, R.id.place_combo, "field 'mPlaceCombo'");
        target.placeCombo = finder.castView(view, R.id.place_combo, "field 'mPlaceCombo'");
        view = finder.findRequiredView(source, R.id.traffic_stype_and_count, "field 'mTrafficStypeAndCount'");
        target.trafficStyleAndCount = finder.castView(view, R.id.traffic_stype_and_count, "field 'mTrafficStypeAndCount'");
        view = finder.findRequiredView(source, R.id.traffic_price, "field 'mTrafficPrice'");
        target.trafficPrice = finder.castView(view, R.id.traffic_price, "field 'mTrafficPrice'");
        view = finder.findRequiredView(source, R.id.buy_detail_info, "field 'buy_detail_info'");
        target.buyDetailInfo = finder.castView(view, R.id.buy_detail_info, "field 'buy_detail_info'");
        view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
        target.orderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
        view = finder.findRequiredView(source, R.id.send_order_email, "field 'mSendOrderEmail' and method 'onClick'");
        target.sendEmailView = finder.castView(view, R.id.send_order_email, "field 'mSendOrderEmail'");
        // This id must also appear in the @OnClick list on onClick(View), or the switch there will
        // ignore it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so that onClick(View) can branch on its id. The
                // look_order and how_to_activate listeners below do the same.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.look_order, "field 'mLookOrder' and method 'onClick'");
        target.lookOrderView = finder.castView(view, R.id.look_order, "field 'mLookOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.how_to_activate, "field 'mHowToActivate' and method 'onClick'");
        target.howToActivateView = finder.castView(view, R.id.how_to_activate, "field 'mHowToActivate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // saveToastPicture and shareView get no listener here. The activity sets shareView's
        // listener itself once the share settings arrive.
        view = finder.findRequiredView(source, R.id.save_toast_picture, "field 'mSaveToastPicture'");
        target.saveToastPicture = finder.castView(view, R.id.save_toast_picture, "field 'mSaveToastPicture'");
        view = finder.findRequiredView(source, R.id.view_share, "field 'shareView'");
        target.shareView = finder.castView(view, R.id.view_share, "field 'shareView'");
    }

    /**
     * Nulls every field that bindViews assigned, so the activity stops holding the views.
     * Listeners already set on the views stay attached to them.
     */
    public void unbindViews(T target) {
        target.unloginTitle = null;
        target.unloginCompleteButton = null;
        target.toolbar = null;
        target.placeCombo = null;
        target.trafficStyleAndCount = null;
        target.trafficPrice = null;
        target.buyDetailInfo = null;
        target.orderNumber = null;
        target.sendEmailView = null;
        target.lookOrderView = null;
        target.howToActivateView = null;
        target.saveToastPicture = null;
        target.shareView = null;
    }

}
