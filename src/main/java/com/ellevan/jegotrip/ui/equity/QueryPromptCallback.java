/*
 * Handles the pre-purchase prompt for VIPUpgradeActivity: an empty prompt calls submitOrder at
 * once, a non-empty one waits for OK in an AlertDialog, and Cancel drops the purchase. The
 * activity is also the re-login listener, so a "429" code asks before logging in again.
 */
package com.ellevan.jegotrip.ui.equity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * What to say before buying a VIP package (body {prompt}): with a prompt the user confirms first,
 * without one the order is created at once.
 */
class QueryPromptCallback extends EquityAnswer {
    private final VIPUpgradeActivity activity;

    QueryPromptCallback(VIPUpgradeActivity activity) {
        super(activity, activity);
        this.activity = activity;
    }

    @Override
    void onOk(JSONObject json) {
        // Dismissed before either branch, so the wait ends whether a dialog or submitOrder
        // follows.
        activity.dismissProgress();
        JSONObject body = json.optJSONObject("body");
        String prompt = body == null ? "" : body.optString("prompt");
        // When the activity is finishing, the order goes ahead without the confirm dialog.
        if (TextUtils.isEmpty(prompt) || activity.isFinishing()) {
            activity.submitOrder();
            return;
        }
        // Cancel has a null listener, so it only closes the dialog and no order is made.
        new AlertDialog.Builder(activity)
                .setMessage(prompt)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.submitOrder();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    void onFailed(String msg) {
        activity.dismissProgress();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
