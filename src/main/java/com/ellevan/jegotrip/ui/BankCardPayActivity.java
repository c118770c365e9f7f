/*
 * Shows a bank-card payment page in a WebView for the orderNo and umPayId passed in the intent.
 * BankCardWebViewClient watches every navigation. A URL containing "app/orderInfo.do" closes the
 * screen. A URL containing "app/umpay.do?" first posts an OrderSuccessEntity with status "2" on
 * the default EventBus and then closes the screen. A loading error replaces the page with a small
 * local HTML document.
 */
package com.ellevan.jegotrip.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.entity.OrderSuccessEntity;
import com.ellevan.jegotrip.util.DeepLinkUtil;

import org.greenrobot.eventbus.EventBus;

public class BankCardPayActivity extends AppCompatActivity {
    private static final String TAG = "BankCardPayActivity";
    private WebView webview;
    private String mOrderNo;   ///< 订单号
    private String mUmPayId;  //  联动优势UmPayId

    private void initData() {
        // The order number and pay id are placed into the query string as received; a missing
        // extra is inserted as the text "null".
        String bankCardUrl = DeepLinkUtil.getH5Url(
            "paycenter/pay/api/payCenter/v1/gotoUmPayUI.do?orderNo=" + mOrderNo + "&umPayId=" + mUmPayId);
        Log.d(TAG, "bankCardUrl: =" + bankCardUrl);
        webview.loadUrl(bankCardUrl);
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.bank_card_webview);
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This call replaces the plain client set above, so BankCardWebViewClient is the one that
        // handles navigation and errors.
        webview.setWebViewClient(new BankCardWebViewClient());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_pay);
        mOrderNo = getIntent().getStringExtra("orderNo");
        mUmPayId = getIntent().getStringExtra("umPayId");
        // initView must run first, because initData loads the URL into the webview it creates.
        initView();
        initData();
    }

    private class BankCardWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            String errorHtml =
                "<html><title>网页无法打开</title><body><h1></h1></body></html>";
            // A null base URL gives the error page no origin of its own, and the local HTML
            // replaces whatever failed to load.
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.d(TAG, "url:222 =" + url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "url:111 " + url);
            // The two checks are independent. A URL that contains both markers posts the success
            // event and calls finish twice.
            if (!TextUtils.isEmpty(url)&&url.contains("app/orderInfo.do")) {
                finish();
            }
            if (!TextUtils.isEmpty(url)&&url.contains("app/umpay.do?")) {
                // Listeners subscribed on the default EventBus receive this entity with its status
                // already set before the screen closes.
                OrderSuccessEntity uploadSuccess = new OrderSuccessEntity("2");
                uploadSuccess.order_status = "银行卡支付成功";
                EventBus.getDefault().post(uploadSuccess);
                finish();
            }
            // Returning the default result lets the WebView keep loading the URL even though
            // finish has already been called.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
