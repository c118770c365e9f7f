/*
 * Gets and gives back free calling accounts through CallLogic HTTP requests. requestFreeAccount
 * sends the dialled number with an id. When the JSON reply has code "0" and a body object, it
 * passes a CallUserInfo holding sipUserName, sipPassword and that id to the caller's
 * FreeCallAccount. Any other code shows the reply's msg as a toast. recoveryFreeAccount sends a
 * CallUserInfo's user name and id back and only logs the answer.
 */
package com.ellevan.jegotrip.callmodular.functionUtil.freeAcountUtil;

import android.text.TextUtils;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip.util.DeviceUtil;
import com.ellevan.jegotrip.util.ToastUtil;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip2.call.model.CallUserInfo;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Random;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 获取免费拨打信息
 */
public class FreeCallAccountUtil {

    /**
     * Called only once an account has been parsed; errors, empty replies, non-zero codes and parse
     * failures never reach it.
     */
    public interface FreeCallAccount {
        void getFreeCallAccout(CallUserInfo userInfo);
    }

    /**
     * 回收空闲账号
     */
    public static void recoveryFreeAccount(CallUserInfo userInfo) {
        // Errors are ignored and the reply is only logged, so the caller learns nothing of the
        // outcome.
        CallLogic.recoveryFreeAccount(SysApplication.getContextObject(), userInfo.getUsername(), userInfo.getUuId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                UIHelper.info("recoveryFreeAccount() " + response);
            }


        });
    }

    /**
     * 请求获取免费的拨打信息
     */
    public static void requestFreeAccount(String number, FreeCallAccount freeCallAccount) {

        UIHelper.info("requestFreeAccount");
        Random random = new Random();
        // When the device id is empty, falls back to the current time in milliseconds plus a
        // random int, written as a decimal string. With a time of 1000 and an int of -7 the id is
        // "993", and a negative result is possible.
        String uuId = TextUtils.isEmpty(DeviceUtil.getDeviceId(SysApplication.getContextObject())) ? (System.currentTimeMillis() + random.nextInt()) + "" : DeviceUtil.getDeviceId(SysApplication.getContextObject());
        CallLogic.requestFreeAccount(SysApplication.getContextObject(), number, uuId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIHelper.info("requestFreeAccount onError e= " + e);

            }

            @Override
            public void onResponse(String response, int id) {

                UIHelper.info("requestFreeAccount onResponse  = " + response);
                // An empty reply is dropped and a parse failure is only logged, so the callback
                // never runs in those cases.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONObject body = object.optJSONObject("body");
                        if ("0".equals(object.optString("code")) && null != body) {
                            String sipusername = body.optString("sipUserName");
                            String sippassword = body.optString("sipPassword");
                            CallUserInfo userInfo = new CallUserInfo();
                            userInfo.setUsername(sipusername);
                            userInfo.setPassword(sippassword);
                            // The id sent with the request is kept so that recoveryFreeAccount can
                            // send the same id back.
                            userInfo.setUuId(uuId);
                            freeCallAccount.getFreeCallAccout(userInfo);
                        } else {
                            ToastUtil.showToast(SysApplication.getContextObject(), object.optString("msg"));
                        }
                    } catch (Exception e) {
                        UIHelper.info("requestFreeAccount onResponse e= " + e);
                    }
                }
            }
        });
    }


}
