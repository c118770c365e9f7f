/*
 * Shows the payment-success screen for one order. onCreate reads a partial order from the intent,
 * picks the info texts by its type, and requests the full order from the getOne endpoint. The
 * parsed result goes through a Handler into the shared orderInfo field, and showOrderInfo then
 * fills the summary views. A separate request fetches share settings and reveals the share button.
 * The click handlers for email, order detail and activation help all read orderInfo, which stays
 * null until the fetch succeeds. Done, Back and the toolbar Up arrow all open BottomTabsActivity.
 */
package com.ellevan.jegotrip.myaccount.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.RefreshFlag;
import com.ellevan.jegotrip.entity.UrlShareBean;
import com.ellevan.jegotrip.helpdesk.HWXBusiness.HWXUtil;
import com.ellevan.jegotrip.logic.CmiLogic;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.ellevan.jegotrip.myaccount.dialog.EmailDialog;
import com.ellevan.jegotrip.myaccount.dialog.ShareDialog;
import com.ellevan.jegotrip.ui.BaseActionBarActivity;
import com.ellevan.jegotrip.ui.BottomTabsActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.AliDatasTatisticsUtil;
import com.ellevan.jegotrip.util.HdhzUtil;
import com.ellevan.jegotrip.util.UMPagesUtil;
import com.ellevan.jegotrip.util.UMTimesUtil;
import com.ellevan.jegotrip.util.ValidationUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;
import com.ellevan.jegotrip2.base.util.common.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付成功页面
 */
public class PaySuccessActivity extends BaseActionBarActivity implements UmengPushDialog.UpdateCheckListener,
        EmailDialog.SendEmailListener {

    /**
     * Passed to fetchPaySucceedOrder and used as a case label in parseBillResponse, so it must
     * stay a compile-time constant.
     */
    private static final String SUCCESS_CODE = "0";

    private static final String TAG = "PaySuccessActivity";
    private static final String PICTURE_TYPE = "6";//6为图文教程的图片

    /**
     * Package-private so the generated ViewBinder can assign these fields directly. They are null
     * before bind and after unbind.
     */
    @Bind(R.id.pay_succeed_unlogin_title)
    TextView unloginTitle;
    @Bind(R.id.pay_succeed_unlogin_complete)
    TextView unloginCompleteButton;
    @Bind(R.id.pay_succeed_unloging_toolbar)
    Toolbar toolbar;
    @Bind(R.id.place_combo)
    TextView placeCombo;
    @Bind(R.id.traffic_stype_and_count)
    TextView trafficStyleAndCount;
    @Bind(R.id.traffic_price)
    TextView trafficPrice;
    @Bind(R.id.buy_detail_info)
    TextView buyDetailInfo;
    @Bind(R.id.order_number)
    TextView orderNumber;
    @Bind(R.id.send_order_email)
    TextView sendEmailView;
    @Bind(R.id.look_order)
    TextView lookOrderView;
    @Bind(R.id.how_to_activate)
    TextView howToActivateView;
    @Bind(R.id.save_toast_picture)
    ImageView saveToastPicture;

    @Bind(R.id.view_share)
    TextView shareView;

    /**
     * Written only by the Handler and read by showOrderInfo, onClick, openOrderDetail and
     * sendEmail. It stays null if there is no network, the fetch fails, or the response code is
     * not "0".
     */
    private CreatOrderInfo orderInfo;
    private String pendingOrderNum;
    /**
     * Taken from the launching intent. It decides the info texts in setupViews and the analytics
     * page name in onResume and onPause. It is null when the extra is absent.
     */
    private CreatOrderInfo initialOrder;


    /**
     * Created during construction on the main thread, so handleMessage runs there. That lets the
     * network parser hand the parsed order to the views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is treated as a CreatOrderInfo; the only sender here is the getOne
            // parser, which sets no 'what' field.
            orderInfo = (CreatOrderInfo) msg.obj;
            showOrderInfo();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before setupViews,
        // because setupViews writes to bound fields.
        setContentView(R.layout.activity_pay_succeed_unloging);
        ButterKnife.bind(this);
        // Posts a RefreshFlag on the default EventBus every time the screen is created, including
        // when it is recreated.
        EventBus.getDefault().post(new RefreshFlag());
        setupViews();
        requestShareInfo();
    }

    /**
     * 初始化布局
     */
    private void setupViews() {

        // The action bar has to be set before getSupportActionBar is called, or that call returns
        // null. setDisplayOptions with a single flag replaces the whole option mask, so only the
        // Up arrow is shown and the title is cleared.
        setSupportActionBar((Toolbar) findViewById(R.id.pay_succeed_unloging_toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_2x);

        initialOrder = (CreatOrderInfo) getIntent().getSerializableExtra("OrderInfo_num");

        // With no extra, no text is chosen and nothing is fetched, so the screen keeps its layout
        // defaults and orderInfo stays null.
        if (initialOrder != null) {
            // Type 1 with pay_type 10 gets pay_success_info. Type 1 with any other pay type gets
            // pay_success_text, and type 0 gets pay_success_text with the activation notice. Any
            // other type, such as 2, changes no text but still fetches the order.
            // HdhzUtil.trigger2 is called only for type 1 with pay_type 10 and for type 0, each
            // with its own fixed key.
            if (initialOrder.getType() == 1) {
                if (initialOrder.getPay_type() == 10) {
                    buyDetailInfo.setText(R.string.pay_success_info);
                    howToActivateView.setText(R.string.use_small_notice);
                    HdhzUtil.trigger2(this, "4a324bd46a", this);
                } else {
                    buyDetailInfo.setText(R.string.pay_success_text);
                    howToActivateView.setText(R.string.use_small_notice);
                }

            } else if (initialOrder.getType() == 0) {
                buyDetailInfo.setText(R.string.pay_success_text);
                howToActivateView.setText(R.string.how_to_activate_text);
                HdhzUtil.trigger2(this, "74e91fcb99", this);
            }
            String orderNum = initialOrder.getOrder_num();

            // A null or empty order number shows an error and finishes the screen. finish() does
            // not stop onCreate, so requestShareInfo is still sent afterwards.
            if (orderNum != null && orderNum.length() > 0) {
                loadOrderInfo(orderNum);
            } else {
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    /**
     * Asks CmiLogic for the "sharePaySuccessBtn" settings. On error it only prints the message,
     * and the share view keeps whatever visibility the layout gives it.
     */
    private void requestShareInfo() {
        CmiLogic.requestButtonInfo("sharePaySuccessBtn", new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                parseShareInfo((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                System.out.println("~~~~~ onError=" + e.getLocalizedMessage());
            }

            public void parseShareInfo(String response, int id) {
                System.out.println("~~~~~ response=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response is accepted only when "code" is present and equals 0 and "body"
                    // exists. getInt throws if code is not numeric, and that case lands in the
                    // catch below. Body keys that are missing leave the matching bean field unset.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0 && jsonObject.has("body")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        UrlShareBean shareBean = new UrlShareBean();
                        if (body.has("entranceText")) {
                            shareBean.setEntranceText(body.getString("entranceText"));
                        }
                        if (body.has("shareType")) {
                            shareBean.setShareType(body.getString("shareType"));
                        }
                        if (body.has("shareTitle")) {
                            shareBean.setShareTitle(body.getString("shareTitle"));
                        }
                        if (body.has("shareText")) {
                            shareBean.setShareText(body.getString("shareText"));
                        }
                        if (body.has("shareUrl")) {
                            shareBean.setShareUrl(body.getString("shareUrl"));
                        }
                        if (body.has("shareImg")) {
                            shareBean.setShareImg(body.getString("shareImg"));
                        }
                        // Called even when the body has none of the share keys, so the button can
                        // appear with empty settings.
                        setupShareButton(shareBean);

                    }
                } catch (JSONException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Makes the share view visible and, on click, opens a ShareDialog with "1000". The platform
     * the user picks is shared as a web link when shareType is "0" or as an image when it is "1".
     * Any other type shares nothing, but the dialog is still dismissed.
     */
    private void setupShareButton(final UrlShareBean shareBean) {
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ShareDialog dialog = new ShareDialog(PaySuccessActivity.this, "1000");
                dialog.setItemClickCall(new ShareDialog.ItemClickCall() {
                    @Override
                    public void onClick(SHARE_MEDIA share_media) {
                        if ("0".equals(shareBean.getShareType())) {
                            String url = shareBean.getShareUrl();
                            if (!URLUtil.isValidUrl(url)) {
                                url = "http://" + shareBean.getShareUrl();
                            }
                            ShareUtils.shareWeblink(PaySuccessActivity.this,
                                    share_media,
                                    url,
                                    shareBean.getShareTitle(),
                                    shareBean.getShareText(),
                                    shareBean.getShareImg());
                        } else if ("1".equals(shareBean.getShareType())) {
                            ShareUtils.shareImage(PaySuccessActivity.this, share_media, shareBean.getShareImg());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Uses the "share" preferences file. The first call finds "isFirst" missing, so it defaults to
     * true: the picture is shown and false is written. commit() writes synchronously, so every
     * later call hides the picture.
     */
    private void showFirstPayHint() {
        // 第一次进入的时候，在屏幕上 显示提示
        SharedPreferences pref = getSharedPreferences("share", MODE_PRIVATE);
        boolean isFirstRun = pref.getBoolean("isFirst", true);
        SharedPreferences.Editor editor = pref.edit();
        if (isFirstRun) {
            Log.e("debug", "第一次成功支付");
            editor.putBoolean("isFirst", false);
            editor.commit();
            saveToastPicture.setVisibility(View.VISIBLE);
        } else {
            Log.e("debug", "不是第一次运行");
            saveToastPicture.setVisibility(View.GONE);
        }
    }

    /**
     * 跟据order_num加载多个流量包信息，从后台获取
     */
    private void loadOrderInfo(final String orderNum) {

        // With no network it only shows a toast. orderInfo stays null and nothing retries the
        // fetch, so the email and detail actions work without an order.
        if (!SysApplication.getNetUtil().isNetworkAvailable()) {
            Toast.makeText(this, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
            return;
        }

        String url;
        // A logged-in user authenticates with their token; a guest uses the shared n_token. Both
        // requests go to getOne with lang=zh_cn.
        if (SysApplication.getInstance().getCurrentUser() != null) {
            String loginToken = SysApplication.getInstance().getCurrentUser().getToken();

            url = GlobalVariable.HTTP.baseUrl +
                    "api/order/v1/getOne" + "?token=" + loginToken
                    + "&lang=zh_cn";

        } else {
            //游客模式
            url = GlobalVariable.HTTP.baseUrl +
                    "api/order/v1/getOne" + "?n_token=" + GlobalVariable.HTTP.nToken
                    + "&lang=zh_cn";
        }

        CmiLogic.fetchPaySucceedOrder(PaySuccessActivity.this,
                orderNum,
                SUCCESS_CODE,
                url, new StringCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseOrderInfo((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseOrderInfo(String response, int id) {
                        Log.d("ztf", "getone:onResponse: " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.optString("msg");
                            String code = jsonObject.optString("code");
                            // optString returns "" for a missing key. So a response without "code"
                            // falls to the default branch and shows a toast with whatever msg
                            // holds, possibly empty.
                            switch (code) {
                                case "0":
                                    JSONObject bodyObject = jsonObject.optJSONObject("body");
                                    if (null != bodyObject) {
                                        bodyObject.optJSONObject("order");


                                        CreatOrderInfo orderInfo = new CreatOrderInfo();

                                        JSONArray jsonArray = bodyObject.optJSONArray("products");
                                        if (null != jsonArray && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject productJson = jsonArray.optJSONObject(0);
                                                // The opt* getters never throw on a missing key.
                                                // They return "", 0 or 0L instead, so absent product
                                                // fields become empty values rather than parse
                                                // errors.
                                                orderInfo.setDescribe(productJson.optString("describe"));
                                                orderInfo.setType(productJson.optInt("type"));
                                                orderInfo.setTotalmb(productJson.optLong("totalmb"));
                                                orderInfo.setPrice(productJson.optString("price"));
                                                orderInfo.setPhoto(productJson.optString("photo"));
                                                orderInfo.setUnitused(productJson.optString("unitused"));
                                                orderInfo.setUnitnotused(productJson.optString("unitnotused"));
                                                orderInfo.setProduct_id(productJson.optString("product_id"));
                                                orderInfo.setProduct_name(productJson.optString("product_name"));
                                                orderInfo.setCountry_code(productJson.optString("country_code"));
                                                orderInfo.setOperatorname(productJson.optString("operatorname"));
                                                orderInfo.setNet_type(productJson.optInt("net_type"));
                                                orderInfo.setNoofday(productJson.optInt("noofday"));
                                                orderInfo.setFlow_type(productJson.optInt("flow_type"));
                                                orderInfo.setCurrency_code(productJson.optString("currency_code"));
                                                orderInfo.setSold_out_time(productJson.optString("sold_out_time"));
                                                orderInfo.setConsumer_user_id(productJson.optString("consumer_user_id"));
                                                orderInfo.setConsumer_use_phone(productJson.optString("consumer_use_phone"));
                                                orderInfo.setNet_flow(productJson.optString("net_flow"));
                                                JSONArray jsonArray2 = productJson.optJSONArray("content_list");
                                                if (null != jsonArray2 && jsonArray2.length() > 0) {
                                                    for (int j = 0; j < jsonArray2.length(); j++) {
                                                        JSONObject contentListJson = jsonArray2.optJSONObject(j);
                                                        // Only content entries whose "order" is "6" supply
                                                        // the picture. Each match overwrites the one before,
                                                        // so with orders "1", "6", "6" the third entry's
                                                        // content is kept.
                                                        if (null != contentListJson && PICTURE_TYPE.equals(contentListJson.optString("order"))) {
                                                            String picture_url = contentListJson.optString("content");
                                                            Log.d("ztf_url", " picture_url====> " + picture_url);
                                                            orderInfo.setPicture_url(picture_url);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        JSONArray coupons = bodyObject.optJSONArray("coupons");

                                        if (coupons != null) {
                                            for (int i = 0; i < coupons.length(); i++) {
                                                JSONObject jsonObject1 = coupons.optJSONObject(i);
                                                String flow_name = jsonObject1.optString("name");
                                            }
                                        }

                                        // optDouble returns NaN for a missing key, so a missing
                                        // pay_amount shows as "NaN" in the price line.
                                        orderInfo.setAmount(bodyObject.optDouble("amount"));
                                        orderInfo.setOrder_num(bodyObject.optString("order_num"));
                                        orderInfo.setBuyer_user_id(bodyObject.optInt("buyer_user_id"));
                                        orderInfo.setBuyer_user(bodyObject.optString("buyer_user"));
                                        orderInfo.setPay_amount(bodyObject.optDouble("pay_amount"));
                                        orderInfo.setOrder_time(bodyObject.optString("order_time"));
                                        orderInfo.setPay_expire_time(bodyObject.optLong("pay_expire_time"));
                                        orderInfo.setStore_id(bodyObject.optString("store_id"));
                                        orderInfo.setStore_name(bodyObject.optString("store_name"));
                                        orderInfo.setPay_type(bodyObject.optInt("pay_type"));
                                        orderInfo.setOrder_status(bodyObject.optInt("order_status"));
                                        orderInfo.setOrder_status_value(bodyObject.optString("order_status_value"));
                                        orderInfo.setOrder_addtion_value(bodyObject.optString("order_addtion_value"));
                                        orderInfo.setOrder_addtion(bodyObject.optString("order_addtion"));
                                        orderInfo.setCancelable(bodyObject.optInt("cancelable"));
                                        orderInfo.setCancel_reject_reason(bodyObject.optString("cancel_reject_reason"));
                                        Message message = new Message();
                                        message.obj = orderInfo;
                                        // Hands the finished order to the main thread, where
                                        // handleMessage stores it in orderInfo and refreshes the
                                        // views.
                                        handler.sendMessage(message);
                                    }
                                    break;
                                case "429":
                                    // Code 429 opens UmengPushDialog with this activity as its
                                    // listener. The dialog's two callbacks are sureOrder and
                                    // cancelOrder below.
                                    new UmengPushDialog(PaySuccessActivity.this, PaySuccessActivity.this, PaySuccessActivity.this.getApplicationContext().getString(R.string.outline_worn),
                                            PaySuccessActivity.this.getApplicationContext().getString(R.string.force_off), PaySuccessActivity.this.getApplicationContext().getString(R.string.relogin),
                                            PaySuccessActivity.this.getApplicationContext().getString(R.string.i_see)).show();
                                    break;
                                default:
                                    Toast.makeText(PaySuccessActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    break;

                            }
                        } catch (JSONException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
    }

    /**
     * Dismisses the dialog first, then opens the login screen over this one.
     */
    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(PaySuccessActivity.this);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        // Dismisses the dialog, then logs the user out through the application object.
        dialog.dismiss();
        SysApplication.getInstance().logOut(PaySuccessActivity.this);
    }

    /**
     * 更新页面控件显示
     */
    private void showOrderInfo() {
        // Requires a non-null orderInfo. Its only caller is the Handler, right after it assigns
        // the field.
        placeCombo.setText(orderInfo.getProduct_name());//套餐
        trafficStyleAndCount.setText(orderInfo.getNet_flow());//数量//类型
        // A double joined to a string: pay_amount 30.0 with currency "CNY" shows as "30.0CNY",
        // with no space or rounding.
        trafficPrice.setText(orderInfo.getPay_amount() + orderInfo.getCurrency_code());//价格
        orderNumber.setText(orderInfo.getOrder_num());//编号
    }

    /**
     * Each branch records the same click with AliDatasTatisticsUtil, UMTimesUtil and HWXUtil
     * before it acts.
     */
    @OnClick({R.id.send_order_email, R.id.look_order, R.id.how_to_activate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_order_email:
                AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.PAY_SUCCESS, AliDatasTatisticsUtil.SEND_ORDER_EMAIL);
                UMTimesUtil.onPaySuccessClick(PaySuccessActivity.this, "点击发送订单至邮箱");
                HWXUtil.reportHwxEvent(this, "MyOrder", "E_PAYMENT_RESULT", "PV-Payment-Result-Email");
                showEmailDialog();
                break;
            case R.id.look_order:
                //查看我的订单
                AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.PAY_SUCCESS, AliDatasTatisticsUtil.LOOK_ORDER);
                UMTimesUtil.onPaySuccessClick(PaySuccessActivity.this, "点击查看订单");
                HWXUtil.reportHwxEvent(this, "MyOrder", "E_PAYMENT_RESULT", "PV-Payment-Result-Order");
                openOrderDetail();
                break;
            case R.id.how_to_activate:
                AliDatasTatisticsUtil.onEvent(AliDatasTatisticsUtil.PAY_SUCCESS, AliDatasTatisticsUtil.HOW_TO_ACTIVATE);
                UMTimesUtil.onPaySuccessClick(PaySuccessActivity.this, "点击查看如何激活");
                HWXUtil.reportHwxEvent(this, "MyOrder", "E_PAYMENT_RESULT", "PV-Payment-Result-Activation");
                //如何激活
                Intent intent = new Intent(PaySuccessActivity.this, HowToActivateActivity.class);
                // If the order has not arrived yet, HowToActivateActivity starts with no extras.
                // "is_lbo" carries the type as text, for example "1".
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getPicture_url()) )
                        intent.putExtra("url_key", orderInfo.getPicture_url());
                    intent.putExtra("is_lbo",""+orderInfo.getType());
                }
                startActivity(intent);
                break;
        }
    }

    private void showEmailDialog() {
        EmailDialog dialog = new EmailDialog(this, this);
        dialog.show();
    }

    //查看我的订单
    private void openOrderDetail() {

        // Both the login flag and a current user are required. The order number is attached only
        // when it is already known; otherwise the detail screen opens without one.
        if (SysApplication.getInstance().isLogin() && SysApplication.getInstance().getCurrentUser() != null) {
            Intent intent = new Intent(PaySuccessActivity.this,NewOrderDetailActivity.class);
            if (orderInfo!=null&&!TextUtils.isEmpty(orderInfo.getOrder_num()))
            intent.putExtra("number_code",orderInfo.getOrder_num());
            startActivity(intent);

        } else {
            //未登录
            UIHelper.login(this);
        }
    }

    /**
     * 监听了机器的返回键，回到主页
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; BottomTabsActivity is then started on
        // top of the task.
        super.onBackPressed();
        Intent intentDone = new Intent(PaySuccessActivity.this, BottomTabsActivity.class);
        startActivity(intentDone);
    }

    /**
     * Reports the Done click and opens BottomTabsActivity. This activity is not finished here, so
     * it stays in the back stack.
     */
    @OnClick(R.id.pay_succeed_unlogin_complete)
    public void onClick() {

        //完成
        UMTimesUtil.onPaySuccessClick(PaySuccessActivity.this, "点击完成");
        HWXUtil.reportHwxEvent(this, "MyOrder", "E_PAYMENT_RESULT", "PV-Payment-Result-Done");
        Intent intentDone = new Intent(PaySuccessActivity.this, BottomTabsActivity.class);
        startActivity(intentDone);
    }

    @Override
    public void sendEmail(final Dialog dialog, String email) {

        // The email is checked before orderInfo, and both failure branches leave the dialog open
        // so the user can correct the address and try again.
        if (!ValidationUtil.isValidEmail(email)) {
            Toast.makeText(this, getString(R.string.hint_put_effective_email), Toast.LENGTH_SHORT).show();

        } else if (orderInfo == null) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();

        } else {

            String url;
            // Same token or n_token choice as in loadOrderInfo, but sent to the bill endpoint.
            if (SysApplication.getInstance().getCurrentUser() != null) {
                String loginToken = SysApplication.getInstance().getCurrentUser().getToken();

                url = GlobalVariable.HTTP.baseUrl +
                        "api/order/v1/bill" + "?token=" + loginToken
                        + "&lang=zh_cn";

            } else {
                url = GlobalVariable.HTTP.baseUrl +
                        "api/order/v1/bill" + "?n_token=" + GlobalVariable.HTTP.nToken
                        + "&lang=zh_cn";
            }

            CmiLogic.sendOrderEmail(this,//上下文
                    orderInfo.getOrder_num(),
                    email, url,
                    new StringCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            parseBillResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(TAG, "onError:" + "发送订单失败");
                            // A network failure only logs and closes the dialog; the user sees no
                            // message.
                            dialog.dismiss();
                        }

                        public void parseBillResponse(String response, int id) {
                            Log.d(TAG, "response: =" + response.toString());
                            try {
                                JSONObject object = new JSONObject(response);
                                String code = object.optString("code");
                                String msg = object.optString("msg");

                                // Only SUCCESS_CODE closes the dialog. Any other code shows the
                                // server's msg and keeps the dialog open.
                                switch (code) {

                                    case SUCCESS_CODE:
                                        Toast.makeText(PaySuccessActivity.this, "订单已成功发送至邮箱", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        break;
                                    default:
                                        Toast.makeText(PaySuccessActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            } catch (JSONException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }

                        }
                    });
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Up arrow opens BottomTabsActivity and returns true so the base class does not
            // also handle it. This activity is not finished here.
            case android.R.id.home:
                Intent intent = new Intent(this, BottomTabsActivity.class);
                startActivity(intent);


                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 1 or a missing order counts as E_ROAM_PAY_RESULT and every other type as
        // E_PAYMENT_RESULT. initialOrder is set only in onCreate, so this choice always matches
        // the one in onPause and each page start is paired with its end.
        if (initialOrder != null) {
            if (initialOrder.getType() == 1) {
                UMPagesUtil.onPageStart(this, "E_ROAM_PAY_RESULT", getString(R.string.E_ROAM_PAY_RESULT));

            } else {
                UMPagesUtil.onPageStart(this, "E_PAYMENT_RESULT", getString(R.string.E_PAYMENT_RESULT));
            }
        } else {
            UMPagesUtil.onPageStart(this, "E_ROAM_PAY_RESULT", getString(R.string.E_ROAM_PAY_RESULT));

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same rule as onResume so the page-end call names the page that was started.
        if (initialOrder != null) {
            if (initialOrder.getType() == 1) {
                UMPagesUtil.onPageEnd(this, "E_ROAM_PAY_RESULT", getString(R.string.E_ROAM_PAY_RESULT));

            } else {
                UMPagesUtil.onPageEnd(this, "E_PAYMENT_RESULT", getString(R.string.E_PAYMENT_RESULT));
            }
        } else {
            UMPagesUtil.onPageEnd(this, "E_ROAM_PAY_RESULT", getString(R.string.E_ROAM_PAY_RESULT));

        }
    }


}
