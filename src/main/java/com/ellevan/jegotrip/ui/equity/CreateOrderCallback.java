/*
 * Handles the answer to creating a VIP order. Code "0" with an order number opens the pay screen.
 * Code "429" shows the forced-offline dialog. A body naming an unpaid order lets the user cancel
 * that order through cancelServiceOrder, and any other answer toasts the server message.
 */
package com.ellevan.jegotrip.ui.equity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.myaccount.bean.CreatOrderInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The VIP order created (api/order/v1/create, body {type, order:{order_num, ...}}): the pay screen
 * opens with it. When the user still has an unpaid VIP order (body.unpaid_order_num), the user may
 * cancel that one and buy again.
 */
class CreateOrderCallback extends StringCallback {
    private final VIPUpgradeActivity activity;

    CreateOrderCallback(VIPUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The progress dialog is closed on every path, network error included.
        activity.dismissProgress();
        Toast.makeText(activity, R.string.cannot_connect_network, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        activity.dismissProgress();
        JSONObject json;
        // A body that is not JSON gets a generic error toast and goes no further.
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            return;
        }
        String code = json.optString("code");
        JSONObject body = json.optJSONObject("body");
        if ("0".equals(code) && body != null) {
            CreatOrderInfo info = CreatOrderInfo.parseJson(body);
            // Code "0" alone is not enough: without a parsed order number the user sees the
            // generic error instead of the pay screen.
            if (info != null && !TextUtils.isEmpty(info.getOrder_num())) {
                activity.openPayActivity(info);
                return;
            }
            Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        } else if ("429".equals(code)) {
            // Code 429 is checked before the unpaid order case, so a 429 answer never offers a
            // cancel.
            new UmengPushDialog(activity, activity, activity.getString(R.string.outline_worn),
                    activity.getString(R.string.force_off), activity.getString(R.string.relogin),
                    activity.getString(R.string.i_see)).show();
        } else if (body != null && !TextUtils.isEmpty(body.optString("unpaid_order_num")) && !activity.isFinishing()) {
            final String unpaid = body.optString("unpaid_order_num");
            new AlertDialog.Builder(activity)
                    .setMessage(json.optString("msg"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancelling starts only when the user confirms; Cancel just closes
                            // the dialog and leaves the unpaid order.
                            activity.cancelServiceOrder(unpaid);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // Any other answer shows the server message, which may be empty.
            Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
