/*
 * Fetches one page of call-time exchange history and reports it through CallTimeHistroyCallBack. A
 * single request object holds the page number, set before each send, and a single response object
 * parses every reply. An empty body or a transport error is a failure, code "0" is success with
 * the parsed info, and any other code is a failure after the message is logged. Code "429" also
 * opens a dialog whose buttons lead to login or logout through this class.
 */
package com.ellevan.jegotrip.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ellevan.jegotrip.R;
import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.dialog.UmengPushDialog;
import com.ellevan.jegotrip.entity.CallTimeHistroyReq;
import com.ellevan.jegotrip.entity.CallTimeHistroyResp;
import com.ellevan.jegotrip2.call.logic.CallLogic;
import com.ellevan.jegotrip.util.Log;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 通话时长兑换记录的逻辑处理
 */
public class CallTimeHistroyControl implements UmengPushDialog.UpdateCheckListener {
    private String TAG = "CallTimeHistroyControl";
    private Context mContext;
    private CallTimeHistroyResp mCallTimeHistroyResp;
    private CallTimeHistroyReq mCallTimeHistroyReq;
    private CallTimeHistroyCallBack mCallTimeHistroyCallBack;

    public CallTimeHistroyControl(Context mContext, CallTimeHistroyCallBack mCallTimeHistroyCallBack) {
        this.mCallTimeHistroyCallBack = mCallTimeHistroyCallBack;
        this.mContext = mContext;
        mCallTimeHistroyResp = new CallTimeHistroyResp();
        // Starts at page 1; sendRequestCallTimeHistroy overwrites it on each call.
        mCallTimeHistroyReq = new CallTimeHistroyReq(1);

    }

    /**
     * 发送查询通话时长兑换记录请求
     */
    public void sendRequestCallTimeHistroy(int start) {

        // The shared request is updated before sending, so the page sent is the start argument of
        // this call.
        mCallTimeHistroyReq.setStart(start);
        CallLogic.queryCallTimeHistroy(mCallTimeHistroyReq, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "e : " + e);
                mCallTimeHistroyCallBack.getCallTimeHistroyFail();

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    // 解析返回的数据
                    mCallTimeHistroyResp.parseCallTimeHistroyResponse(response);
                    if ("0".equals(mCallTimeHistroyResp.getCode())) {
                        mCallTimeHistroyCallBack.getCallTimeHistroySuccess(mCallTimeHistroyResp.getmCallTimeHistroyInfo());
                    }else if("429".equals( mCallTimeHistroyResp.getCode())){
                        // Failure is reported first, so the screen stops its refresh spinner
                        // before the dialog opens.
                        mCallTimeHistroyCallBack.getCallTimeHistroyFail();
                        new UmengPushDialog(mContext, CallTimeHistroyControl.this, mContext.getString(R.string.outline_worn), mContext.getString(R.string.force_off), mContext.getString(R.string.relogin), mContext.getString(R.string.i_see)).show();
                    } else {
                        Log.e(TAG, "msg : " + mCallTimeHistroyResp.getMsg());
                        mCallTimeHistroyCallBack.getCallTimeHistroyFail();
                    }
                } else {
                    mCallTimeHistroyCallBack.getCallTimeHistroyFail();
                }
            }

        });
    }

    @Override
    public void sureOrder(Dialog dialog) {
        // Dismisses the dialog, then opens the login screen.
        dialog.dismiss();
        UIHelper.login(mContext);
    }

    @Override
    public void cancelOrder(Dialog dialog) {
        // Dismisses the dialog, then logs out through the application singleton.
        dialog.dismiss();
        SysApplication.getInstance().logOut(mContext);
    }

}
