/*
 * Owns one process-wide connection to the voice platform SDK and turns its callbacks into local
 * broadcasts and EventBus events for the rest of the app. getInstance creates the singleton and
 * calls start, which builds the client first and then the call, account, message channel and push
 * modules that depend on it. login switches accounts by logging out first and keeping the new
 * credentials in pendingUserId/pendingPassword until onLogout uses them. Each call is stored with
 * RealmManager.addCall when it appears; its row key is kept in callLogIds, so later updates
 * rewrite the same row, and the key is dropped on removal. Incoming messages are also stored
 * before they are announced.
 */
package com.ellevan.jegotrip.callmodular.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.ellevan.jegotrip.application.SysApplication;
import com.ellevan.jegotrip.callmodular.cyvabex.event.JCUpdateStatusResultEvent;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.RealmManager;
import com.ellevan.jegotrip.callmodular.cyvabex.realm.bean.MessageLog;
import com.ellevan.jegotrip.callmodular.entity.CallConnectEntity;
import com.ellevan.jegotrip.callmodular.eventEntity.RefreshCallLog;
import com.ellevan.jegotrip.callmodular.eventEntity.RefreshSms;
import com.ellevan.jegotrip.ui.UIHelper;
import com.ellevan.jegotrip2.call.VoiceCallActivateCtrl;
import com.ellevan.jegotrip2.call.model.CallUserInfo;
import com.zenrimex.cloud.JCAccount;
import com.zenrimex.cloud.JCAccountCallback;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallCallback;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;
import com.zenrimex.cloud.JCConfig;
import com.zenrimex.cloud.JCMessageChannel;
import com.zenrimex.cloud.JCMessageChannelCallback;
import com.zenrimex.cloud.JCMessageChannelItem;
import com.zenrimex.cloud.JCNewPush;
import com.zenrimex.cloud.JCNewPushCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音平台(VoIP)管理: 创建客户端, 通话, 账号, 消息通道和推送模块, 登录语音平台, 把平台的状态变化转成应用内的
 * 广播和事件: 登录状态 "login.STATUS_CHANGED", 来电 "call.INVITATION", 通话状态 "call.STATUS_CHANGED",
 * 未接来电 "call.MISS_CALL", 收到短信 "EVENT_MESSAGE_INCOMING". 通话和短信记入当前用户的 realm 库.
 */
public class CyvabexManager implements JCClientCallback, JCCallCallback, JCAccountCallback,
        JCMessageChannelCallback, JCNewPushCallback {

    /**
     * Prefix put on every line this class logs through UIHelper.info.
     */
    private static final String TAG = "CyvabexManager ";
    /**
     * App key handed to JCClient.create in start.
     */
    private static final String APP_KEY = "jegotrip";
    /**
     * 推送模板 id
     */
    private static final String PUSH_TEMPLATE_ID = "jegotrip_voip";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static CyvabexManager instance;

    /**
     * These module fields stay null until start has run; other classes such as JCCallUtils read
     * jcCall directly.
     */
    public JCClient client;
    public JCCall jcCall;
    public JCConfig jcConfig;
    public JCAccount account;
    public JCMessageChannel messageChannel;
    public JCNewPush jcPush;
    /**
     * Started after a successful login and stopped on every logout.
     */
    public RegisterTimer registerTimer;

    /**
     * 通话 id 到通话记录主键
     */
    private final SparseArray<Long> callLogIds = new SparseArray<>();
    /**
     * Application context from SysApplication, used for every LocalBroadcastManager send.
     */
    private Context mContext;
    /**
     * Keeps start idempotent: getInstance, login and loginUnLoginApp all call it.
     */
    private boolean started = false;
    /**
     * 等当前会话登出后要登录的账号
     */
    private String pendingUserId;
    /**
     * Used together with pendingUserId; onLogout takes these credentials once the old session has
     * ended.
     */
    private String pendingPassword;

    private CyvabexManager() {
    }

    /**
     * Synchronized on the class, so two threads can't create two managers; the new instance is
     * started before any caller receives it.
     */
    public static synchronized CyvabexManager getInstance() {
        if (instance == null) {
            instance = new CyvabexManager();
            instance.start();
        }
        return instance;
    }

    /**
     * 初始化语音平台的各模块和来电/登录状态的接收器, 只做一次
     */
    public synchronized void start() {
        // A second call returns at once, so the SDK objects are created only once per process.
        if (started) {
            return;
        }
        started = true;
        mContext = SysApplication.getContextObject();
        // The store is set up before the SDK objects whose callbacks write call and message
        // records.
        RealmManager.init(mContext);
        client = JCClient.create(mContext, APP_KEY, this);
        // The call, message channel and push modules all take the client, so the client has to be
        // created first.
        jcCall = JCCall.create(client, this);
        jcConfig = JCConfig.create();
        account = JCAccount.create(this);
        messageChannel = JCMessageChannel.create(client, this);
        jcPush = JCNewPush.create(client, this);
        jcPush.init(JCNewPush.TEMPLATE_TYPE_ID, PUSH_TEMPLATE_ID);
        registerTimer = RegisterTimer.getRegisterTimer();
        registerTimer.initEvent();
        VoiceCallActivateCtrl.getInstance().initRCSReceiver();
    }

    /**
     * 已登录语音平台
     */
    public boolean isLogin() {
        // False before start, while client is still null.
        return client != null && client.getState() == JCClient.STATE_LOGINED;
    }

    public boolean getLoginState() {
        return isLogin();
    }

    /**
     * 以 userId(带国家码的手机号)和 SIP 密码登录语音平台
     */
    public boolean login(String userId, String password) {
        // Calling start here lets login run even when the manager was never started.
        start();
        UIHelper.info(TAG + "login " + userId);
        // Example: logged in as A and asked for B, so B is stored and A is logged out; onLogout
        // then logs in B. Asked for A again while A is logged in, the code falls through to
        // client.login.
        int state = client.getState();
        if (state == JCClient.STATE_LOGOUTING || ((state == JCClient.STATE_LOGINED || state == JCClient.STATE_LOGINING)
                && !TextUtils.equals(userId, client.getUserId()))) {
            // 另一账号(如借用的免费账号)还在线: 先登出, 登出后再以 userId 登录
            pendingUserId = userId;
            pendingPassword = password;
            // While a logout is already running, true is returned without a second logout;
            // otherwise the result of client.logout is returned.
            return state == JCClient.STATE_LOGOUTING || client.logout();
        }
        return client.login(userId, password);
    }

    /**
     * 未登录应用的用户用申请到的免费账号登录语音平台
     */
    public void loginUnLoginApp(CallUserInfo userInfo) {
        // A null user info does nothing, so no login-status broadcast is sent either.
        if (userInfo == null) {
            return;
        }
        start();
        // When the same free account is already logged in, listeners still get a logged-in
        // broadcast instead of a fresh login.
        if (isLogin() && userInfo.getUsername() != null && userInfo.getUsername().equals(client.getUserId())) {
            sendLoginStatus(JCClient.STATE_LOGINED, JCClient.REASON_NONE);
            return;
        }
        login(userInfo.getUsername(), userInfo.getPassword());
    }

    public String[] getAudioSupport() {
        // Reads jcConfig, which start creates.
        return jcConfig.call.getSupportAudioCodec();
    }

    private void sendLoginStatus(int status, int reason) {
        // Receivers read the new state and the SDK reason code from the two extras.
        Intent intent = new Intent(CyvabexBroadcastAction.ACTION_LOGIN_STATUS);
        intent.putExtra(BroacastParam.PARAM_NEW_STATUS, status);
        intent.putExtra(BroacastParam.PARAM_REASON, reason);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- JCClientCallback

    @Override
    public void onLogin(boolean success, int reason) {
        UIHelper.info(TAG + "onLogin " + success + " reason " + reason);
        // The global flag follows each login result.
        SysApplication.isLoginRCS = success;
        if (success) {
            sendLoginStatus(JCClient.STATE_LOGINED, reason);
            registerTimer.startRegisterJC();
        } else {
            // A failed login is sent with the logging-out state, so receivers handle it the same
            // way as a logout.
            sendLoginStatus(JCClient.STATE_LOGOUTING, reason);
        }
    }

    @Override
    public void onLogout(int reason) {
        UIHelper.info(TAG + "onLogout reason " + reason);
        SysApplication.isLoginRCS = false;
        registerTimer.stopTimer();
        // The logout is broadcast before any pending account logs in, so receivers see the old
        // session end first.
        sendLoginStatus(JCClient.STATE_LOGOUTING, reason);
        if (pendingUserId != null) {
            String userId = pendingUserId;
            // Cleared before the new login starts, so a later onLogout doesn't log in the same
            // account again.
            pendingUserId = null;
            // Calls the client directly rather than login(), so the switch check is not run again.
            client.login(userId, pendingPassword);
        }
    }

    @Override
    public void onClientStateChange(int state, int oldState) {
        // Stores the raw SDK state in the global field and posts the same state through EventBus.
        SysApplication.callConnnectState = state;
        EventBus.getDefault().post(new CallConnectEntity(state));
    }

    // ---------------------------------------------------------------- JCCallCallback

    @Override
    public void onCallItemAdd(JCCallItem item) {
        UIHelper.info(TAG + "onCallItemAdd " + item);
        // Maps the SDK's int call id to the row key returned by RealmManager.addCall, so later
        // updates find the same row.
        callLogIds.put(item.getCallId(), RealmManager.addCall(item));
        // Incoming calls only announce the invitation with the server call id; outgoing calls send
        // a first status right away.
        if (item.getDirection() == JCCall.DIRECTION_IN) {
            Intent intent = new Intent(CyvabexBroadcastAction.ACTION_CALL_INVITATION);
            intent.putExtra(BroacastParam.PARAM_SERVER_CALLID, item.getServerCallId());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            // The calling screen learns its call item from this first status.
            sendCallStatus(item);
        }
    }

    @Override
    public void onCallItemUpdate(JCCallItem item) {
        // The record is updated before the broadcast, so a receiver that reads the log sees the
        // new state.
        updateCallLog(item);
        sendCallStatus(item);
    }

    @Override
    public void onCallItemRemove(JCCallItem item, int reason) {
        UIHelper.info(TAG + "onCallItemRemove " + item + " reason " + reason);
        updateCallLog(item);
        // Removed after the last update so the map only holds live calls; later events for this id
        // no longer touch the log.
        callLogIds.remove(item.getCallId());
        sendCallStatus(item);
        // A missed call also gets its own broadcast after the normal status broadcast.
        if (item.getState() == JCCall.STATE_MISSED) {
            Intent intent = new Intent(CyvabexBroadcastAction.ACTION_MISS_CALL);
            intent.putExtra(BroacastParam.PARAM_SERVER_CALLID, item.getServerCallId());
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        // Posted for every ended call so that call-log screens reload.
        EventBus.getDefault().post(new RefreshCallLog());
    }

    private void updateCallLog(JCCallItem item) {
        Long pk = callLogIds.get(item.getCallId());
        // Calls that were never added through onCallItemAdd have no row and are skipped.
        if (pk != null) {
            RealmManager.updateCall(pk, item);
        }
    }

    private void sendCallStatus(JCCallItem item) {
        Intent intent = new Intent(CyvabexBroadcastAction.ACTION_CALL_STATUS_CHANGED);
        // Each status broadcast carries the call state, the reason and the server call id that
        // receivers use to tell calls apart.
        intent.putExtra(BroacastParam.PARAM_CALL_STATUS, item.getState());
        intent.putExtra(BroacastParam.PARAM_CALL_STATUS_REASON, item.getReason());
        intent.putExtra(BroacastParam.PARAM_SERVER_CALLID, item.getServerCallId());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- JCAccountCallback

    @Override
    public void onUpdateStatusResult(int operationId, int status, boolean isSuc) {
        UIHelper.info(TAG + "onUpdateStatusResult " + status + " " + isSuc);
        // Only the operation id and the success flag reach subscribers; the status value is only
        // logged.
        EventBus.getDefault().post(new JCUpdateStatusResultEvent(operationId, isSuc));
    }

    // ---------------------------------------------------------------- JCMessageChannelCallback

    @Override
    public void onMessageRecv(JCMessageChannelItem item) {
        // The message is stored first, and the stored MessageLog is what the broadcast and the
        // EventBus post carry.
        MessageLog messageLog = RealmManager.insertOrUpdateMessage(item);
        Intent intent = new Intent(CyvabexBroadcastAction.ACTION_MESSAGE_IN);
        intent.putExtra(BroacastParam.PARAM_MESSAGE, messageLog);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        EventBus.getDefault().post(messageLog);
        // A separate RefreshSms event is posted so that SMS list screens reload.
        EventBus.getDefault().post(new RefreshSms());
    }

    // ---------------------------------------------------------------- JCNewPushCallback

    @Override
    public void onPushUpdateTokenResult(int cookie, boolean result, int reason) {
        // The token result is only logged; nothing retries or reports it.
        UIHelper.info(TAG + "onPushUpdateTokenResult " + cookie + " " + result + " " + reason);
    }
}
