/*
 * A process-wide holder of the broadcast receivers for calling: VoIP invitation and login events,
 * their RCS counterparts, missed RCS calls, and system connectivity changes. Each regist method
 * first unregisters the receiver it is about to replace, so each slot holds at most one live
 * registration. Each unregist method nulls its field, so a repeated call is a no-op. The call
 * receivers go through LocalBroadcastManager and hear only broadcasts sent inside the app. The
 * network receiver sits on the application context, because connectivity changes come from the
 * system.
 */
package com.ellevan.jegotrip2.call;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.ellevan.jegotrip.callmodular.cyvabex.receiver.CallInvitationReceiver;
import com.ellevan.jegotrip.callmodular.cyvabex.receiver.LoginStatusChangedReceiver;
import com.ellevan.jegotrip.callmodular.cyvabex.CyvabexManager;
import com.ellevan.jegotrip2.call.receiver.NetStatusChangedReceiver;
import com.ellevan.jegotrip2.call.receiver.RcsMissCallReceiver;
import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.login.LoginApi;

import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;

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

    /**
     * Receivers of the older RCS path (util.VoiceCallActivateCtrl), kept apart from the VoIP ones
     */
    BroadcastReceiver rcsCallInvitationReceiver = null;
    BroadcastReceiver rcsLoginStatusChangedReceiver = null;
    NetStatusChangedReceiver netStatusChangedReceiver = null;
    RcsMissCallReceiver rcsMissCallReceiver = null;

    /**
     * Creates the single instance lazily on the first call; every caller then shares the receiver
     * fields held in that one object.
     */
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
        // Drops the previous VoIP invitation receiver, if any, so that a repeated call never
        // leaves two listeners firing for one broadcast.
        unRegistRcsReceiver(context, callInvitationReceiver);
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
        unRegistRcsReceiver(context, loginStatusChangedReceiver);
        loginStatusChangedReceiver = new LoginStatusChangedReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(loginStatusChangedReceiver,
                new IntentFilter("login.STATUS_CHANGED"));
    }

    /**
     * 取消注册接收呼叫
     * @param context context
     */
    public void unRegistCallInvitationReceiver(Context context){
        // One call covers both invitation paths, the VoIP receiver and the RCS one, so all
        // incoming-call notifications stop.
        if (callInvitationReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(callInvitationReceiver);
            callInvitationReceiver = null;
        }
        unRegistRcsReceiver(context, rcsCallInvitationReceiver);
        rcsCallInvitationReceiver = null;
    }

    /**
     * 取消注册登录状态改变接收器
     * @param context context
     */
    public void unRegistLoginStatusChangedReceiver(Context context){
        // As with invitations, this removes both the VoIP and the RCS login receivers.
        if (loginStatusChangedReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginStatusChangedReceiver);
            loginStatusChangedReceiver = null;
        }
        unRegistRcsReceiver(context, rcsLoginStatusChangedReceiver);
        rcsLoginStatusChangedReceiver = null;
    }

    /**
     * 初始化 RCS 呼叫
     */
    public void init(Context context){
        CallApi.init(context);
    }

    /**
     * 注册呼叫通知的广播接收器（RCS 会话）
     */
    public void registCallInvitationReceiver(Context context,
            @Nullable com.ellevan.jegotrip2.call.receiver.CallInvitationReceiver.OnReceiveListener listener){
        // The compiler picks this overload by listener type. It listens for
        // CallApi.EVENT_CALL_INVITATION instead of the "call.INVITATION" action used by the VoIP
        // overload.
        unRegistRcsReceiver(context, rcsCallInvitationReceiver);
        rcsCallInvitationReceiver = new com.ellevan.jegotrip2.call.receiver.CallInvitationReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(rcsCallInvitationReceiver,
                new IntentFilter(CallApi.EVENT_CALL_INVITATION));
    }

    /**
     * 注册 RCS 登录状态改变通知的广播接收器
     */
    public void registLoginStatusChangedReceiver(Context context,
            @Nullable com.ellevan.jegotrip2.call.receiver.LoginStatusChangedReceiver.OnReceiveListener listener){
        unRegistRcsReceiver(context, rcsLoginStatusChangedReceiver);
        rcsLoginStatusChangedReceiver = new com.ellevan.jegotrip2.call.receiver.LoginStatusChangedReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(rcsLoginStatusChangedReceiver,
                new IntentFilter(LoginApi.EVENT_LOGIN_STATUS_CHANGED));
    }

    /**
     * 注册网络状态改变的广播接收器（系统广播）
     */
    public void registNetStatusChangedReceiver(Context context, @Nullable NetStatusChangedReceiver.OnReceiveListener listener){
        // Unregistering first keeps a second call from adding a second system receiver on the
        // application context.
        unRegistNetStatusChangedReceiver(context);
        netStatusChangedReceiver = new NetStatusChangedReceiver(listener);
        // The application context is used here and in the unregister method, because a receiver
        // has to be unregistered on the same context it was registered on.
        context.getApplicationContext().registerReceiver(netStatusChangedReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unRegistNetStatusChangedReceiver(Context context){
        if (netStatusChangedReceiver != null){
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered. That case is ignored, and the field is still cleared.
            try {
                context.getApplicationContext().unregisterReceiver(netStatusChangedReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            netStatusChangedReceiver = null;
        }
    }

    /**
     * 注册未接来电的广播接收器
     */
    public void registRcsMissCallReceiver(Context context, @Nullable RcsMissCallReceiver.OnReceiveListener listener){
        unRegistRcsMissCallReceiver(context);
        rcsMissCallReceiver = new RcsMissCallReceiver(listener);
        LocalBroadcastManager.getInstance(context).registerReceiver(rcsMissCallReceiver,
                new IntentFilter(CallApi.EVENT_CALL_MISSED));
    }

    public void unRegistRcsMissCallReceiver(Context context){
        if (rcsMissCallReceiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(rcsMissCallReceiver);
            rcsMissCallReceiver = null;
        }
    }

    /**
     * Unregisters without touching any field. Callers that need the slot cleared set their own
     * field afterwards, or replace it right away as the regist methods do.
     */
    private void unRegistRcsReceiver(Context context, BroadcastReceiver receiver){
        if (receiver != null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    /**
     * RCS 登录状态（LoginApi：1 已连接，2 已断开，3 连接中）
     */
    public int getLoginStatus(){
        return LoginApi.getStatus();
    }

    /**
     * 是否已登录语音平台（VoIP 引擎或 RCS）
     */
    public boolean isLogin(){
        // Returns true when either the VoIP engine reports a login or the RCS status equals
        // LoginApi.STATUS_CONNECTED; either one alone is enough.
        return CyvabexManager.getInstance().isLogin() || LoginApi.getStatus() == LoginApi.STATUS_CONNECTED;
    }

    /**
     * 退出 RCS 登录
     */
    public void logOut(){
        LoginApi.logout();
    }

}
