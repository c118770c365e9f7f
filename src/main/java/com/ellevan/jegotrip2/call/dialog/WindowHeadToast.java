/*
 * Shows one text bar across the top of the screen in a system overlay window. show() first removes
 * any bar already on screen, then adds a new TextView through WindowManager and schedules
 * dismiss() after SHOW_MILLIS on a main-thread Handler. A tap removes the bar, then passes the
 * given code to the listener. dismiss() cancels the pending timer and removes the view, and it is
 * safe to call when nothing is shown.
 */
package com.ellevan.jegotrip2.call.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 屏幕顶部的悬浮提示条(需要悬浮窗权限): 显示几秒后自动消失, 点按时通知 HeadToastClcik.clickEvent(code).
 */
public class WindowHeadToast {

    public interface HeadToastClcik {
        void clickEvent(String code);
    }

    private static final long SHOW_MILLIS = 3000;

    private final Context mContext;
    private final WindowManager mWindowManager;
    /**
     * Bound to the main looper, so the timed dismiss always runs on the main thread. show and
     * dismiss should be called there too, so that mView is touched from one thread only.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mView;

    public WindowHeadToast(Context context) {
        // Uses the application context, so a bar left on screen does not keep an Activity alive.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(String text, final String code, final HeadToastClcik listener) {
        // Keeps at most one bar on screen, and clears the previous bar's timer so it cannot remove
        // the new one early.
        dismiss();
        mView = new TextView(mContext);
        mView.setText(text);
        mView.setBackgroundColor(0xee333333);
        mView.setTextColor(0xffffffff);
        // 12 dp converted to pixels: a density of 2.0 gives 24 px, and 3.0 gives 36 px.
        int padding = (int) (mContext.getResources().getDisplayMetrics().density * 12);
        mView.setPadding(padding, padding, padding, padding);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is removed before the listener runs, so the listener may call show()
                // again without the new bar being removed.
                dismiss();
                if (listener != null) {
                    listener.clickEvent(code);
                }
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay window type that apps may use from Android O on;
        // TYPE_PHONE is used on older versions.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key events and the keyboard stay with the window below while the bar
        // is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            // addView throws, for example, when the overlay permission is not granted. The bar is
            // then dropped and no timer is set.
            mWindowManager.addView(mView, params);
        } catch (RuntimeException e) {
            // Cleared so that a later dismiss() does not try to remove a view that was never
            // added.
            mView = null;
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    public void dismiss() {
        // The null token removes every pending callback on this handler, including the
        // auto-dismiss timer.
        mHandler.removeCallbacksAndMessages(null);
        if (mView != null) {
            try {
                // removeView throws if the view is no longer attached; mView is cleared either
                // way.
                mWindowManager.removeView(mView);
            } catch (RuntimeException e) {
                // already gone
            }
            mView = null;
        }
    }
}
