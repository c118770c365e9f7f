/*
 * Screen where a user asks to unsubscribe from an order. onCreate reads the OrderDetailResp passed
 * under EXTRA_DETAIL, creates the presenter, fills in the order name, amount and model text, and
 * watches the description box. Tapping rl_top opens ChooseUnsubscribeDialog, whose onReasonChosen
 * callback stores the chosen reason index. Submitting logs an analytics event, then either refuses
 * while the index is 0 or calls the presenter's unsubscribe with the order number, index and
 * description. The presenter answers through showUnsubscribed, which posts two EventBus events and
 * closes the page, or through showError, which hides the progress and shows the message.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.myaccount.dialog.ChooseUnsubscribeDialog;
import com.ellevan.jegotrip.myaccount.model.OrderDetailResp;
import com.ellevan.jegotrip.myaccount.model.UnsubSrcSuccess;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯商品申请退订页
 */
public class ApplyUnsubscribeActivity extends BaseActionBarActivity
        implements ChooseUnsubscribeDialog.OnChooseReasonListener, OrderUnsubsrcContract.OrderUnsubsrcView {
    /**
     * Intent extra key; its value must be a Serializable OrderDetailResp and is read in onCreate.
     */
    public static final String EXTRA_DETAIL = "detail";
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.tv_order_model)
    TextView tvOrderModel;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_cause)
    TextView tvCause;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.edit_infor)
    EditText editInfor;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    /**
     * Null until setPresenter runs; toUnsubscribe calls it without a null check.
     */
    private OrderUnsubsrcContract.OrderUnsubsrcController presenter;
    private OrderDetailResp orderDetail;
    private User user;
    /**
     * Rebuilt from the current user's token on each submit, so a token that changes after onCreate
     * is still used.
     */
    private String unsubscribeUrl;

    private DecimalFormat priceFormat;
    /**
     * 0 means no reason has been chosen, and toUnsubscribe blocks submission while it stays 0;
     * only onReasonChosen changes it, and only for a non-empty reason.
     */
    private int reasonIndex = 0;
    private String reasonText = "";

    //描述文本框文字监听
    private void addDescriptionWatcher() {
        editInfor.addTextChangedListener(new DescriptionTextWatcher(ApplyUnsubscribeActivity.this));
    }

    private void initView() {
        tvOrderName.setText(orderDetail.getProduct_name() == null ? "" : orderDetail.getProduct_name());
        // The price field only decides whether any amount is shown; the text itself is pay_amount
        // followed by the currency code, or the localized yuan string when no code is set. For
        // example, an amount of 30 with code HKD shows "30HKD".
        if (!TextUtils.isEmpty(orderDetail.getPrice())) {
            if (!TextUtils.isEmpty(orderDetail.getCurrency_code())) {
                tvOrderPrice.setText(orderDetail.getPay_amount() + orderDetail.getCurrency_code());
            } else {
                tvOrderPrice.setText(orderDetail.getPay_amount() + getString(R.string.yuan));
            }
        }
        tvOrderModel.setText(orderDetail.getNet_flow() != null ? orderDetail.getNet_flow() : "");
    }

    @OnClick(R.id.rl_top)
    void toChooseReason() {
        // The dialog receives this activity both as its context and as the listener that gets
        // onReasonChosen, along with the order type.
        int orderType = orderDetail.getType();
        new ChooseUnsubscribeDialog(ApplyUnsubscribeActivity.this, ApplyUnsubscribeActivity.this, orderType).show();
    }

    @OnClick(R.id.btn_sumbit)
    void toUnsubscribe() {
        // Analytics payload: the request fields are nested as a string under vData.param next to
        // the api path. It is built and sent before the reason check, so a blocked submit is still
        // logged.
        JSONObject params = new JSONObject();
        JSONObject vdata = new JSONObject();
        JSONObject json_in = new JSONObject();
        try {

            json_in.put("order_num", orderDetail.getOrder_num());
            json_in.put("reason", reasonIndex);
            json_in.put("describ", editInfor.getText().toString());
            vdata.put("api", "api/service/pay/v1/unsubscribe");
            vdata.put("param", json_in.toString());
            params.put("column", "其他");
            params.put("vData", vdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //统计点击事件
        AliDatasTatisticsUtil.sendClickEvent("通讯商品申请退订页", AliDatasTatisticsUtil.doType, "通讯商品申请退订页其他提交申请点击", params.toString());

        // A blocked submit shows a toast and never shows progress.
        if (reasonIndex == 0) {
            ToastUtil.showToast(ApplyUnsubscribeActivity.this, getString(R.string.please_unsrc_unsrc));
        } else {
            String desc = editInfor.getText().toString();
            // Progress is shown before the login check; showUnsubscribed, showError or onStop hide
            // it again.
            showProgress();
            if (SysApplication.getInstance().getCurrentUser() != null) {
                user = SysApplication.getInstance().getCurrentUser();
                unsubscribeUrl = GlobalVariable.HTTP.baseUrl + "api/service/pay/v1/unsubscribe" + "?" + "token=" + user.getToken() + "&lang=zh_cn";
                presenter.unsubscribe(ApplyUnsubscribeActivity.this, unsubscribeUrl, orderDetail.getOrder_num(), reasonIndex, desc);
            }
        }
    }

    @Override
    public void onReasonChosen(Dialog dialog, String reason, int index) {
        // The dialog closes and the tap is logged even for an empty reason; only a non-empty
        // reason replaces the shown text and the index.
        dialog.dismiss();
        //统计点击事件
        AliDatasTatisticsUtil.sendClickEvent("通讯商品申请退订页", AliDatasTatisticsUtil.doType, "通讯商品申请退订页其他选择退订原因点击", AliDatasTatisticsUtil.buildEventParams("其他"));

        if (!TextUtils.isEmpty(reason)) {
            tvCause.setText(reason);
            reasonIndex = index;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_unsubscribe);
        ButterKnife.bind(this);
        SysApplication.getInstance().addActivity(this);
        if (SysApplication.getInstance().getCurrentUser() != null) {
            user = SysApplication.getInstance().getCurrentUser();
            unsubscribeUrl = GlobalVariable.HTTP.baseUrl + "api/service/pay/v1/unsubscribe" + "?" + "token=" + user.getToken() + "&lang=zh_cn";
        }
        priceFormat = new DecimalFormat("######0.00");

        // Must be present, because initView and both click handlers dereference orderDetail
        // without a null check.
        orderDetail = (OrderDetailResp) getIntent().getSerializableExtra(EXTRA_DETAIL);
        setSupportActionBar((Toolbar) findViewById(R.id.about_main_toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);
        // The instance is not kept here; the presenter field is set only through setPresenter.
        new OrderUnsubsrcPresenter(this, this);
        // Runs after the extra is read, since it reads orderDetail.
        initView();
        addDescriptionWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this page.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setPresenter(OrderUnsubsrcContract.OrderUnsubsrcController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUnsubscribed() {
        dismissProgress();
        // Both events are posted on the default EventBus before the page finishes, so subscribers
        // receive them first.
        EventBus.getDefault().post(new RefreshFlag());
        EventBus.getDefault().post(new UnsubSrcSuccess());
        finish();
    }

    /**
     * Left empty: this screen uses showProgress and dismissProgress in toUnsubscribe and in the
     * result callbacks instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {
        dismissProgress();
        // A null or empty message only hides the progress.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same key and label are used in onResume, so each page start is paired with an end.
        UMPagesUtil.onPageEndWithPause(this, "E_REFUND", getString(R.string.E_REFUND));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMPagesUtil.onPageStartWithResume(this, "E_REFUND", getString(R.string.E_REFUND));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears any progress still open, for example when a request is pending as the page stops.
        dismissProgress();
    }
}
