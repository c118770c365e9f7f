/*
 * Works as a routing screen that shows nothing itself. It reads the start type and order number
 * from its intent. Then it starts either the order detail screen or NewWebViewActivity with an
 * address chosen by pageUrl, and closes itself at once.
 */
package com.ellevan.jegotrip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ellevan.jegotrip.myaccount.activity.NewOrderDetailActivity;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip.util.ExtraName;
import com.ellevan.jegotrip2.base.GlobalVariable;

/**
 * 按 webview_starttype 打开对应的页面后关闭自己: 带了地址(url / data / online_service_url)的打开
 * 该地址; 1008/1009 带订单号的打开订单详情(付款); 其余按类型打开配置的 H5 页面.
 * 隐式 action: action.com.cmi.jegotrip.INSTRUCTION_TRANS_WEBVIEW
 */
public class TransWebViewActivity extends AppCompatActivity {
    public static final int TYPE_ORDER_PAY = 1008;
    public static final int TYPE_TOP_UP_ORDER = 1009;
    public static final int TYPE_ONLINE_SERVICE = 1010;
    public static final int TYPE_EXCHANGE_FLUX = 1011;
    public static final int TYPE_ABROAD_HELP = 1016;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int startType = intent.getIntExtra(ExtraName.WEBVIEW_START_TYPE, 0);
        String orderNumber = intent.getStringExtra(ExtraName.ORDER_NUMBER);
        // An order type without an order number does not open the detail screen; it drops to the
        // web branch, where pageUrl's type checks match neither 1008 nor 1009.
        if ((startType == TYPE_ORDER_PAY || startType == TYPE_TOP_UP_ORDER) && !TextUtils.isEmpty(orderNumber)) {
            Intent detail = new Intent(this, NewOrderDetailActivity.class);
            detail.putExtra("number_code", orderNumber);
            startActivity(detail);
        } else {
            String url = pageUrl(intent, startType);
            // An empty address starts nothing, but the screen still closes below.
            if (!TextUtils.isEmpty(url)) {
                Intent web = new Intent(this, NewWebViewActivity.class);
                web.putExtra(NewWebViewActivity.urlFlag, url);
                web.putExtra(NewWebViewActivity.titleFlag, "");
                startActivity(web);
            }
        }
        // Called on every path, so this screen never stays in the back stack, even when nothing
        // was started.
        finish();
    }

    /**
     * 页面地址: 调用方给出的优先, 否则按类型取配置中的页面(H5 首页之后的路径), 没有时为 H5 首页
     */
    static String pageUrl(Intent intent, int startType) {
        // Keys are tried in this order and the first non-empty one wins, so "url" beats "data",
        // which beats the online service address.
        for (String key : new String[]{"url", "data", ExtraName.ONLINE_SERVICE_URL}) {
            String url = intent.getStringExtra(key);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        String url = "";
        if (startType == TYPE_ONLINE_SERVICE) {
            url = GlobalVariable.CONFIGURL.csUrl;
        } else if (startType == TYPE_EXCHANGE_FLUX) {
            url = GlobalVariable.CONFIGURL.exchange_url;
        } else if (startType == TYPE_ABROAD_HELP) {
            url = GlobalVariable.CONFIGURL.ctsUrl;
        }
        // Example: type 1010 with no address extras and an empty csUrl falls back to h5BaseUrl; an
        // unknown type such as 0 also falls back to h5BaseUrl.
        return TextUtils.isEmpty(url) ? GlobalVariable.WEBLIFE.h5BaseUrl : DeepLinkUtil.getH5Url(url);
    }
}
