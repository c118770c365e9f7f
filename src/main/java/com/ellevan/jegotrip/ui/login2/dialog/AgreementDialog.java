/*
 * Shows a bottom-anchored dialog that loads a privacy or protocol page in a WebView and reports
 * the user's agree or disagree choice to an OnItemClickListener. setupViews runs from onCreate
 * when the dialog is first shown, and it picks the page from autoCountdown. The privacy page comes
 * with a three-second timer that keeps the agree button disabled; the protocol page has no timer.
 * TitleChromeClient copies the page title into the header. Page script can call openWeb through
 * the object registered as "Jegotrip" to open a link in NewWebViewActivity.
 */
package com.ellevan.jegotrip.ui.login2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.ui.NewWebViewActivity;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DeepLinkUtil;
import com.ellevan.jegotrip2.base.GlobalVariable;

import java.net.URLDecoder;

import org.json.JSONObject;

public class AgreementDialog extends Dialog {

    public static final int MODE_PRIVACY = 0;
    public static final int MODE_AGREEMENT = 1;


    /**
     * Both URLs are static finals, so they are computed once when the class loads. A later change
     * to GlobalVariable.CONFIGURL.protocolUrl is not seen by dialogs built afterwards.
     */
    public static final String PROTOCOL_URL = GlobalVariable.CONFIGURL.protocolUrl;
    public static final String PRIVACY_URL = DeepLinkUtil.getH5Url("wyx/wap/protocol/tempProcotolPrivacy.html");


    /**
     * Only the themed constructor stores it, and the other two constructors delegate to that one.
     * The title fallback, the countdown labels and openWeb all read it.
     */
    private Context context;


    private TextView titleView;
    private TextView agreeButton;

    public OnItemClickListener itemClickListener;

    private AgreeCountdownTimer countdownTimer;

    /**
     * setupViews reads this during onCreate, which runs after the constructors. So the value
     * assigned after this(...) in the two-argument constructor takes effect.
     */
    boolean autoCountdown = true;


    public AgreementDialog(@NonNull Context context) {
        this(context, R.style.Theme_CDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews(getContext());
        // Requests a full-width window that is as tall as its content and pinned to the bottom of
        // the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;

        // Neither back nor a tap outside closes the dialog. It closes only through the two
        // buttons, and each of those dismisses only when a listener is set.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public AgreementDialog(@NonNull Context context, boolean autoCountdown) {
        this(context, R.style.Theme_CDialog);
        this.autoCountdown = autoCountdown;
    }

    private void setupViews(Context context) {

        setContentView(R.layout.view_agreement_dialog);

        UIHelper.info("AgreementDialog url = " + PROTOCOL_URL);

        WebView webView = findViewById(R.id.view_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Exposes AndroidtoJs to page script under the name Jegotrip. JavaScript is enabled above
        // so the page can call it.
        webView.addJavascriptInterface(new AndroidtoJs(), "Jegotrip");

        if (autoCountdown) {
            webView.loadUrl(PRIVACY_URL);
            // setupViews runs once per onCreate, so the timer is created once. It runs 3000 ms in
            // total with a tick every 1000 ms.
            if (countdownTimer == null) {
                countdownTimer = new AgreeCountdownTimer(3 * 1000, 1000);
            }
            countdownTimer.start();
        } else {
            webView.loadUrl(PROTOCOL_URL);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        titleView = findViewById(R.id.agreement_title);
        // titleView is assigned just above this line, before any title callback can run on the UI
        // thread.
        webView.setWebChromeClient(new TitleChromeClient());

        TextView disagree = findViewById(R.id.view_disagree);
        // Reports type 1 for disagree, while the agree button below reports 0.
        disagree.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(1);
                dismiss();
            }

        });

        agreeButton = findViewById(R.id.view_agree);
        agreeButton.setOnClickListener(v -> {

            if (itemClickListener != null) {
                itemClickListener.onClick(0);
                dismiss();
            }

        });


    }


    public AgreementDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    private class TitleChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null or empty page title falls back to the default title string.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText(context.getString(R.string.defalte_agreetitle));
            }

        }
    }


    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int type);
    }

    /**
     * Disables and dims the agree button while it counts and restores the button when it finishes.
     * It is used only in auto-countdown mode, so otherwise the button keeps its layout state.
     */
    private class AgreeCountdownTimer extends CountDownTimer {


        public AgreeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the disabled state and appends the whole seconds left. Integer
            // division truncates, so 2400 ms left shows as the agree label plus (2).
            agreeButton.setEnabled(false);
            agreeButton.setAlpha(0.5f);
            agreeButton.setText(context.getString(R.string.agreement_agree) + "(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            agreeButton.setEnabled(true);
            agreeButton.setText(context.getString(R.string.agreement_agree));
            agreeButton.setAlpha(1f);
        }
    }


    /**
     * Page script calls these methods. WebView runs them on its own background thread, not the UI
     * thread.
     */
    public class AndroidtoJs {


        @JavascriptInterface
        public void openWeb(String data) {
            try {
                // Expects JSON with addr, hasTitle and title. An empty or missing hasTitle returns
                // here. "0" and "1" both open addr in NewWebViewActivity with an empty title, and
                // any other value does nothing. Parse or decode errors are caught and printed.
                JSONObject json = new JSONObject(data);
                UIHelper.info("json=" + json.toString());
                String url = json.optString("addr");
                String hasTitle = json.optString("hasTitle");
                URLDecoder.decode(json.optString("title"), "UTF-8");
                if (TextUtils.isEmpty(hasTitle)) {
                    return;
                }
                if ("0".equals(hasTitle)) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewWebViewActivity.class);
                    intent.putExtra("URL_FLAG", url);
                    intent.putExtra("TITLE_FLAG", "");
                    context.startActivity(intent);

                }
                if ("1".equals(hasTitle)) {
                    Intent intent = new Intent();
                    intent.setClass(context, NewWebViewActivity.class);
                    intent.putExtra("URL_FLAG", url);
                    intent.putExtra("TITLE_FLAG", "");
                    context.startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
