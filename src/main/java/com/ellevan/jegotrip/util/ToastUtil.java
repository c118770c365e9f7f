package com.ellevan.jegotrip.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts for messages. The other names (showToast, showMessage) show the same short
 * toast; showLong shows a long one and showCenteredToast puts it in the middle of the screen. An
 * empty message shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        makeToast(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showLong(Context context, String msg) {
        makeToast(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenteredToast(Context context, String msg) {
        makeToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    private static void makeToast(Context context, String msg, int duration, boolean centered) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
