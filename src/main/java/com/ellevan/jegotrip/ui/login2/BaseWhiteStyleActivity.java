/*
 * Subclasses post message 0 to this main-looper handler to switch the status bar. Other message
 * codes are ignored. Queued messages are dropped in onDestroy.
 */
package com.ellevan.jegotrip.ui.login2;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.ellevan.jegotrip.ui.BaseActionBarActivity;

/**
 * 白色风格页面 (登录、注册): 页面在 onCreate 里发消息 0 给 handler, 状态栏即变为白底深色图标.
 */
public class BaseWhiteStyleActivity extends BaseActionBarActivity {

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                applyWhiteStatusBar();
            }
        }
    };

    private void applyWhiteStatusBar() {
        // The status bar colour needs API 21 and the light-icon flag needs API 23. On API 21 and
        // 22 the bar turns white, but the icons keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null clears every pending message and callback, so nothing queued still touches this
        // page's window after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
