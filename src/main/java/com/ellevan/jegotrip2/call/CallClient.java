package com.ellevan.jegotrip2.call;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.ellevan.jegotrip.callmodular.cyvabex.receiver.CallInvitationReceiver;
import com.ellevan.jegotrip.callmodular.cyvabex.receiver.LoginStatusChangedReceiver;

/**
 * 呼叫总管理类
 *
 */
public class CallClient {

    /**
     * 单例
     */
    private static CallClient instance;

    /**
     * 登录状态的广播接收者
     */
    LoginStatusChangedReceiver loginStatusChangedReceiver = null;

    /**
     * 呼叫事件的广播接收者
     */
    CallInvitationReceiver callInvitationReceiver = null;

    public static CallClient getInstance(){
        if (instance == null){
            instance = new CallClient();
        }

        return instance;
    }

    /**
     * 注册呼叫通知的广播接收器
     * @param context
     * @param listener 回调借口
     */
    public void registCallInvitationReceiver(Context context, @Nullable CallInvitationReceiver.OnReceiveListener listener){
        callInvitationReceiver = new CallInvitationReceiver(listener);
        LocalBroadcastManager.getInstance(context).
                registerReceiver(callInvitationReceiver, new IntentFilter("call.INVITATION"));
    }

    /**
     * 注册登录状态改变通知的广播接收器
     * @param listener
     */
    public void registLoginStatusChangedReceiver(Context context, @Nullable LoginStatusChangedReceiver.OnReceiveListener
            listener){
        loginStatusChangedReceiver = new LoginStatusChangedReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(loginStatusChangedReceiver,
                new IntentFilter("login.STATUS_CHANGED"));
    }

    /**
     * 取消注册接收呼叫
     * @param context context
     */
    public void unRegistCallInvitationReceiver(Context context){
        if (callInvitationReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callInvitationReceiver);
            callInvitationReceiver = null;
        }
    }

    /**
     * 取消注册登录状态改变接收器
     * @param context context
     */
    public void unRegistLoginStatusChangedReceiver(Context context){
        if (loginStatusChangedReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginStatusChangedReceiver);
            loginStatusChangedReceiver = null;
        }
    }

}
