/*
 * Shows the received red-packet list on top of the current activity. onReceive checks the action,
 * reads the list and share extras and takes the foreground activity from ScreenActivityManager.
 * show builds a RedPackageListDialog and wires its buttons: share dismisses it and opens the
 * WeChat share dialog, redeem dismisses it and opens NewCouponActivity, and confirm only dismisses
 * it.
 */
package com.ellevan.jegotrip.luckmoney;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellevan.jegotrip.myaccount.activity.NewCouponActivity;
import com.ellevan.jegotrip.util.ScreenActivityManager;

import java.io.Serializable;
import java.util.List;

/**
 * 领到红包的广播("com.ellevan.jegotrip.LUCKMONEY", 登录, 注册和查询红包后发出): 在当前页面上弹出红包列表.
 * 列表在 "luckmoney"(ArrayList&lt;LuckMoney&gt;), 分享信息在 "luckmoney_share"(RedLuckmoneyShare).
 */
public class LuckMoneyReceiver extends BroadcastReceiver {

    public static final String ACTION_LUCKMONEY = "com.ellevan.jegotrip.LUCKMONEY";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_LUCKMONEY.equals(intent.getAction())) {
            return;
        }
        Serializable list = intent.getSerializableExtra("luckmoney");
        Serializable share = intent.getSerializableExtra("luckmoney_share");
        Activity activity = ScreenActivityManager.getInstance().getCurrentActivity();
        // The broadcast is dropped for a missing or empty list, or when no live activity can host
        // the dialog, since the dialog needs a window that is still open.
        if (!(list instanceof List) || ((List<?>) list).isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        // A share extra of another type is passed as null, which hides the share button.
        show(activity, (List<LuckMoney>) list, share instanceof RedLuckmoneyShare ? (RedLuckmoneyShare) share : null);
    }

    /**
     * 弹出红包列表; 有分享地址时带分享按钮, 分享走微信
     */
    public static RedPackageListDialog show(final Activity activity, List<LuckMoney> list, final RedLuckmoneyShare share) {
        // The share button appears only with a non-empty share url, so onShare never runs with a
        // null share.
        boolean hasShare = share != null && !TextUtils.isEmpty(share.getShareUrl());
        final RedPackageListDialog dialog = new RedPackageListDialog(activity, list, hasShare, null);
        dialog.setEventCallback(new RedPackageListDialog.EventCallback() {
            @Override
            public void onShare(String shareText) {
                dialog.dismiss();
                new ShareDialogWechat(activity, activity, "1", share).show();
            }

            @Override
            public void onRedeem() {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, NewCouponActivity.class));
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void close() {
            }
        });
        dialog.show();
        return dialog;
    }
}
