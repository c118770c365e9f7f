/*
 * Handles the reply to CallEndActivity's request to tag the other party's number with markName.
 * The progress dialog is hidden first on every path. Only a code "0" JSON reply saves the tag
 * through JegotripDao and shows markName in place of the user name; every other outcome shows the
 * mark-failed toast.
 */
package com.ellevan.jegotrip.ui;

import android.text.TextUtils;
import android.view.View;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.database.JegotripDao;
import com.ellevan.jegotrip.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * 通话结束页把对方号码标记为自己填写的名称的结果: 成功后记入本地并显示为该名称.
 */
class SubmitTypeCallback extends StringCallback {

    private final CallEndActivity activity;
    private final String markName;

    SubmitTypeCallback(CallEndActivity activity, String markName) {
        this.activity = activity;
        this.markName = markName;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        activity.hideProgressDialog();
        ToastUtil.showMessage(activity, activity.getString(R.string.mark_failed));
    }

    @Override
    public void onResponse(String response, int id) {
        activity.hideProgressDialog();
        try {
            // An empty body, a non-"0" code and JSON that fails to parse all end with the same
            // failure toast and no local change.
            if (TextUtils.isEmpty(response) || !"0".equals(new JSONObject(response).optString("code"))) {
                ToastUtil.showMessage(activity, activity.getString(R.string.mark_failed));
                return;
            }
        } catch (JSONException e) {
            ToastUtil.showMessage(activity, activity.getString(R.string.mark_failed));
            return;
        }
        ToastUtil.showMessage(activity, activity.getString(R.string.mark_success));
        // The number is read back from the screen's tvNumber text at reply time.
        String number = activity.tvNumber.getText().toString();
        // The tag is stored under the current user's mobile number, with an empty last argument.
        new JegotripDao(activity).saveStrange(SysApplication.getInstance().getCurrentUser().getMobile(), number, markName, "");
        activity.tvUsername.setText(markName);
        // The stranger-mark prompt is hidden once the number has a name.
        activity.tvMarkStranger.setVisibility(View.GONE);
    }
}
