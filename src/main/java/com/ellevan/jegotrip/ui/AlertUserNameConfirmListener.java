/*
 * A dialog button handler that submits a new user name and turns the reply into a Message for the
 * screen's handler. The message's what is the parsed reply code or FAILED, and obj is the reply's
 * msg. The submitted name rides in the message data so the handler can store it.
 */
package com.ellevan.jegotrip.ui;

import android.content.DialogInterface;
import android.os.Message;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.data.JegoTripApi;
import com.ellevan.jegotrip.myaccount.acclogic.AccoutLogic;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * "用户名只能改一次"的确认: 选确定 (1) 后提交新用户名, 应答交给页面的 handler: what 为应答的
 * code ("0" 成功, 429 登录失效, 其他失败), obj 为 msg.
 */
class AlertUserNameConfirmListener implements DialogInterface.OnClickListener {

    private final AlertUserNameActivity activity;
    private final String userName;

    AlertUserNameConfirmListener(AlertUserNameActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only button value 1 submits; any other value returns with nothing sent.
        if (which != 1) {
            return;
        }
        // The handler dismisses the progress, which is why every path below ends in send.
        activity.showProgress();
        String url = JegoTripApi.updateUserUrl + "?lang=zh_cn&token=" + SysApplication.getInstance().getmToken();
        AccoutLogic.setUserName(activity, userName, url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                send(AlertUserNameHandler.FAILED, null);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    int code;
                    try {
                        // A code that is not an integer becomes FAILED; e.g. an empty code shows
                        // the msg toast instead of throwing.
                        code = Integer.parseInt(json.optString("code"));
                    } catch (NumberFormatException e) {
                        code = AlertUserNameHandler.FAILED;
                    }
                    send(code, json.optString("msg"));
                } catch (Exception e) {
                    // A reply that is not JSON gives FAILED with no text, so the handler shows
                    // text_fail.
                    send(AlertUserNameHandler.FAILED, null);
                }
            }
        });
    }

    private void send(int what, String msg) {
        Message message = activity.handler.obtainMessage(what, msg);
        // The name goes in the data bundle because obj already carries msg.
        message.getData().putString(AlertUserNameHandler.KEY_USER_NAME, userName);
        message.sendToTarget();
    }
}
