/*
 * Wraps two server calls for call time, a detail query and an exchange of an amount, and reports
 * each outcome through CallTimeDetailCallBack. Each reply is handled the same way: an empty body
 * or a transport error counts as a failure, code "0" counts as success, and any other code is a
 * failure after the message is logged. Code "429" also reports failure and opens a dialog; this
 * class is the dialog's listener, so its buttons lead to login or logout through sureOrder and
 * cancelOrder. Both requests parse into the same response object, which is created once.
 */
package com.ellevan.jegotrip.ui;

import com.ellevan.jegotrip.callmodular.entity.CallTimeVoiceBaseInfo;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CallTimeDetailResp;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip.util.Log;
import com.ellevan.jegotrip.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 语音兑换的逻辑处理
 */
public class CallTimeDetailControl implements UmengPushDialog.UpdateCheckListener {
    private String TAG = "CallTimeDetailControl";
    private Context mContext;
    /**
     * One parser instance is made in the constructor and reused for every reply of both requests,
     * not created per request.
     */
    private CallTimeDetailResp mCallTimeDetailResp;
    private CallTimeDetailCallBack mCallTimeDetailCallBack;

    public CallTimeDetailControl(Context mContext, CallTimeDetailCallBack mCallTimeDetailCallBack) {
        this.mContext = mContext;
        this.mCallTimeDetailCallBack = mCallTimeDetailCallBack;
        mCallTimeDetailResp = new CallTimeDetailResp();
    }

    /**
     * 发送查询通话时长详情请求
     */
    public void sendRequestCallTimeDetail() {

        CallLogic.queryCallTimeDetail(mContext, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, " e : " + e);
                // Transport errors go to the same fail callback as bad server codes, so the caller
                // cannot tell them apart.
                mCallTimeDetailCallBack.getCallTimeDetailFail();

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // 解析返回的数据
                    mCallTimeDetailResp.parseCallTimeDetailResponse(response);
                    // Codes are compared as strings with the literal first, so a null code from
                    // parsing falls through to the generic failure branch.
                    if ("0".equals(mCallTimeDetailResp.getCode())) {
                        mCallTimeDetailCallBack.getCallTimeDetailSuccess(mCallTimeDetailResp.getCallTimeDetailInfo());
                    }else if("429".equals(mCallTimeDetailResp.getCode())){
                        mCallTimeDetailCallBack.getCallTimeDetailFail();
                        // The fail callback fires before the dialog is shown; passing
                        // CallTimeDetailControl.this routes the dialog's button presses to
                        // sureOrder or cancelOrder below.
                        new UmengPushDialog(mContext, CallTimeDetailControl.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                    } else {
                        Log.e(TAG, "msg : " + mCallTimeDetailResp.getMsg());
                        mCallTimeDetailCallBack.getCallTimeDetailFail();
                    }
                } else {
                    mCallTimeDetailCallBack.getCallTimeDetailFail();
                }
            }

        });
    }

    /**
     * Passes amount on unchanged; unlike the detail query, the generic failure branch here also
     * shows the server's message to the user as a toast.
     */
    public void sendRequestExchange(String amount) {

        CallLogic.exchangeCallTime(amount, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mCallTimeDetailCallBack.getExchangeFail();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e(TAG, "response : " + response);
                if (!TextUtils.isEmpty(response)) {
                    // 解析返回的数据
                    mCallTimeDetailResp.parseExchangeResponse(response);
                    // Exchange replies are checked through getExchangeCode and getExchangeMsg, not
                    // the getCode and getMsg used by the detail query.
                    if ("0".equals(mCallTimeDetailResp.getExchangeCode())) {
                        mCallTimeDetailCallBack.getExchangeSuccess(mCallTimeDetailResp.getCallTimeVoiceBaseInfo());
                    }else if("429".equals(mCallTimeDetailResp.getExchangeCode())){
                        mCallTimeDetailCallBack.getExchangeFail();
                        new UmengPushDialog(mContext, CallTimeDetailControl.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                    } else {

                        Log.e(TAG, "msg1 : " + mCallTimeDetailResp.getExchangeMsg());
                        ToastUtil.show(mContext,mCallTimeDetailResp.getExchangeMsg());
                        mCallTimeDetailCallBack.getExchangeFail();

                    }
                } else {
                    mCallTimeDetailCallBack.getExchangeFail();
                }
            }

        });
    }

    @Override
    public void sureOrder(Dialog dialog) {
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }
}
