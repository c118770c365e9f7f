/*
 * Confirms the purchase of one package and creates its order. onCreate reads the package and
 * extras, fills the summary and pre-fills the phone field. Tapping submit checks login for bill
 * payment and validates the phone, then builds the order JSON in buildOrder and posts it with
 * CmiLogic.createOrder. onOrderAnswer handles code "429" by logging in again and any other failure
 * through onOrderFailed. On success it opens the pay-success page for bill payment or PayActivity
 * for online payment, then finishes. The submit button stays disabled while a request is in
 * flight.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.entity.PackageDetailInfo;
import com.ellevan.jegotrip.entity.User;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.PaySuccessActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 下单确认: 为登录用户或未登录的游客按所选套餐 (extra "product") 建订单, 再去支付.
 * 用套餐的手机号: 重新购买时是原订单的 (extra "order_phone"), 否则是登录用户的, 游客自己填写.
 * extra "pay_type": "0" 在线支付, 建单后打开支付页; "1" 话费支付 (需登录), 订单记入话费,
 * 建单后直接显示支付结果. extra "activityId" 是套餐参加的活动, "activityUrl" 是它的图文指南.
 */
public class TransUnloginActivity extends BaseActionBarActivity implements View.OnClickListener {

    public static final String PAY_TYPE_ONLINE = "0";
    public static final String PAY_TYPE_PHONE_BILL = "1";

    private PackageDetailInfo product;
    private String payType;
    private String activityId;
    private String activityUrl;
    private EditText phoneEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_unlogin);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.trans_order_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        product = (PackageDetailInfo) intent.getSerializableExtra("product");
        if (product == null) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Anything but exactly "1", including a missing extra, falls back to online payment.
        payType = PAY_TYPE_PHONE_BILL.equals(intent.getStringExtra("pay_type")) ? PAY_TYPE_PHONE_BILL : PAY_TYPE_ONLINE;
        activityId = intent.getStringExtra("activityId");
        // An empty extra falls back to the package's own activity id. That id may also be null, in
        // which case buildOrder sends "".
        if (TextUtils.isEmpty(activityId)) {
            activityId = product.getActivityId();
        }
        activityUrl = intent.getStringExtra("activityUrl");

        ((TextView) findViewById(R.id.trans_product_name)).setText(product.getProductName());
        ((TextView) findViewById(R.id.trans_product_desc)).setText(
                TextUtils.isEmpty(product.getNetFlowDes()) ? product.getDescribe() : product.getNetFlowDes());
        TextView daysView = (TextView) findViewById(R.id.trans_product_days);
        // With no day count, the days line is hidden instead of showing an empty label.
        if (TextUtils.isEmpty(product.getNoofday())) {
            daysView.setVisibility(View.GONE);
        } else {
            daysView.setText(getString(R.string.trans_order_days, product.getNoofday()));
        }
        ((TextView) findViewById(R.id.trans_product_price)).setText(getString(R.string.trans_order_price,
                product.getPrice(), product.getPriceUnit() == null ? "" : product.getPriceUnit()));
        ((TextView) findViewById(R.id.trans_pay_type)).setText(PAY_TYPE_PHONE_BILL.equals(payType)
                ? R.string.trans_order_pay_bill : R.string.trans_order_pay_online);

        phoneEdit = (EditText) findViewById(R.id.trans_phone);
        String phone = intent.getStringExtra("order_phone");
        User user = SysApplication.getInstance().getCurrentUser();
        if (TextUtils.isEmpty(phone) && SysApplication.getInstance().isLogin() && user != null) {
            phone = user.getMobile();
        }
        // Only a seed: the field stays editable, and whatever it holds at submit time becomes the
        // consumer number.
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        TextView howTo = (TextView) findViewById(R.id.trans_how_to_activate);
        // The guide link is made visible and clickable only when a URL was given.
        if (!TextUtils.isEmpty(activityUrl)) {
            howTo.setVisibility(View.VISIBLE);
            howTo.setOnClickListener(this);
        }
        submitButton = (Button) findViewById(R.id.trans_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trans_how_to_activate) {
            Intent intent = new Intent(this, HowToActivateActivity.class);
            intent.putExtra(HowToActivateActivity.EXTRA_URL, activityUrl);
            intent.putExtra(HowToActivateActivity.EXTRA_TYPE, "" + product.getType());
            startActivity(intent);
        } else if (v.getId() == R.id.trans_submit) {
            submitOrder();
        }
    }

    private void submitOrder() {
        // 话费支付记在登录用户的号码上
        if (PAY_TYPE_PHONE_BILL.equals(payType) && !SysApplication.getInstance().isLogin()) {
            // A guest choosing bill payment is sent to log in. Nothing is submitted and the button
            // stays enabled.
            UIHelper.login(this);
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        // Validation uses the number with the plus word removed. The original trimmed text, plus
        // included, is what goes into the order.
        if (!UIHelper.isValidate(UIHelper.removePlusWord(phone))) {
            Toast.makeText(this, R.string.trans_order_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        String content;
        try {
            // A JSONException stops here, before the button is disabled, so the user can try
            // again.
            content = buildOrder(phone).toString();
        } catch (JSONException e) {
            Toast.makeText(this, R.string.trans_order_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until onOrderFailed or a 429 re-enables it, or until success finishes the
        // screen. This keeps repeat taps from posting while a request runs.
        submitButton.setEnabled(false);
        showProgressDialog();
        CmiLogic.createOrder(content, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Passing null makes onOrderFailed show the generic failure text.
                onOrderFailed(null);
            }

            @Override
            public void onResponse(String response, int id) {
                onOrderAnswer(response);
            }
        });
    }

    /**
     * {products:[{product_id, product_price (in cents), numbe, activity_id, strategy_id}], buyer,
     * consumer, coupons, pay_type, version}
     */
    private JSONObject buildOrder(String phone) throws JSONException {
        JSONObject productJO = new JSONObject();
        productJO.put("product_id", product.getProductId());
        double price = 0;
        // A null or unparsable price throws into the catch and becomes 0.
        try {
            price = Double.parseDouble(product.getPrice());
        } catch (Exception e) {
            price = 0;
        }
        // Rounded, not truncated. For example, "0.29" times 100 is 28.999999999999996 in double,
        // which Math.round turns into "29".
        productJO.put("product_price", Math.round(price * 100.0d) + "");
        productJO.put("numbe", "1");
        productJO.put("activity_id", activityId == null ? "" : activityId);
        productJO.put("strategy_id", product.getCommodityStrategyId() == null ? "" : product.getCommodityStrategyId());
        JSONArray products = new JSONArray();
        products.put(productJO);

        JSONObject order = new JSONObject();
        order.put("products", products);
        User user = SysApplication.getInstance().getCurrentUser();
        // A logged-in user is the buyer and the entered phone is the consumer; a guest's entered
        // phone is both.
        String buyer = SysApplication.getInstance().isLogin() && user != null ? user.getMobile() : phone;
        order.put("buyer", buyer);
        order.put("consumer", phone);
        order.put("coupons", new JSONArray());
        order.put("pay_type", payType);
        order.put("version", UIHelper.getAppVersionName(this));
        return order;
    }

    private void onOrderAnswer(String response) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            onOrderFailed(null);
            return;
        }
        // Checked before the body so an expired session leads to logging in again instead of a
        // failure toast. The button is re-enabled for the next attempt.
        if ("429".equals(json.optString("code"))) {
            hideProgressDialog();
            submitButton.setEnabled(true);
            SysApplication.getInstance().reLogin(this);
            return;
        }
        JSONObject body = json.optJSONObject("body");
        CreatOrderInfo info = body == null ? null : CreatOrderInfo.parseJson(body);
        // Success needs code "0" and a non-empty order number. A "0" answer without an order
        // number still fails, and an empty msg then falls back to the generic text.
        if (!"0".equals(json.optString("code")) || info == null || TextUtils.isEmpty(info.getOrder_num())) {
            onOrderFailed(json.optString("msg"));
            return;
        }
        hideProgressDialog();
        // No pay page is needed in this case; the created order info goes straight to the result
        // page.
        if (PAY_TYPE_PHONE_BILL.equals(payType)) {
            PaySuccessActivity.start(this, info);
        } else {
            Intent intent = new Intent(this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CreatOrderInfo", info);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Finishing after either branch removes this form from the back stack, so going back from
        // the next screen does not return here.
        finish();
    }

    private void onOrderFailed(String msg) {
        hideProgressDialog();
        submitButton.setEnabled(true);
        // A null or empty message falls back to the generic failure string.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.trans_order_failed) : msg,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
