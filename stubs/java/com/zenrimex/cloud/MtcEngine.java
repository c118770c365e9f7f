// Stand-in for the VoIP SDK's native engine (MtcEngine). Nothing is loaded natively: the engine
// keeps its state in memory and plays the telephony network itself. There is no account server to
// check a password against: a log-in with a user id succeeds. An outgoing call rings at the other
// side after RING_DELAY_MS and is answered after ANSWER_DELAY_MS; incomingCall, incomingMessage
// and remoteTerm are what the network would deliver (an incoming call, a forwarded SMS, the other
// side hanging up). Every result reaches the listeners as a JCNotify on the client thread.
package com.zenrimex.cloud;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MtcEngine {

    public interface MtcNotifyListener {
        void onNotify(JCNotify notify);
    }

    /** The other side's phone rings this long after a call is placed. */
    public static long RING_DELAY_MS = 500;
    /** The other side answers this long after a call is placed; a negative value: never. */
    public static long ANSWER_DELAY_MS = 2000;

    private static MtcEngine sInstance;

    private final List<MtcNotifyListener> mListeners = new ArrayList<>();
    private int mCookie = 0;
    private int mCallId = 0;
    private String mLoginUser;
    private boolean mPushOpen;
    private final List<Integer> mLiveCalls = new ArrayList<>();

    /** Whether the ringback tone (alert) is sent to the caller. */
    public boolean sendAlert = true;

    public static synchronized MtcEngine getInstance() {
        if (sInstance == null) {
            sInstance = new MtcEngine();
        }
        return sInstance;
    }

    public synchronized void addMtcNotifyListener(MtcNotifyListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeMtcNotifyListener(MtcNotifyListener listener) {
        mListeners.remove(listener);
    }

    private synchronized int nextCookie() {
        return ++mCookie;
    }

    private void notifyLater(final JCNotify notify, long delayMillis) {
        JCClientThreadImpl.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<MtcNotifyListener> listeners;
                synchronized (MtcEngine.this) {
                    listeners = new ArrayList<>(mListeners);
                }
                for (MtcNotifyListener listener : listeners) {
                    listener.onNotify(notify);
                }
            }
        }, delayMillis);
    }

    // ---------------------------------------------------------------- log-in

    public synchronized String getLoginUser() {
        return mLoginUser;
    }

    public JCResult login(String userId, String password) {
        int cookie = nextCookie();
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.CLIENT;
        notify.cookie = cookie;
        notify.clientNotify = new JCNotify.Client();
        if (TextUtils.isEmpty(userId) || password == null) {
            notify.clientNotify.type = 1;
            notify.clientNotify.reason = JCClient.REASON_AUTH;
        } else {
            synchronized (this) {
                mLoginUser = userId;
            }
            notify.clientNotify.type = 0;
        }
        notifyLater(notify, 0);
        return new JCResult(true, cookie);
    }

    public JCResult logout(int reason) {
        synchronized (this) {
            mLoginUser = null;
        }
        int cookie = nextCookie();
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.CLIENT;
        notify.cookie = cookie;
        notify.clientNotify = new JCNotify.Client();
        notify.clientNotify.type = 2;
        notify.clientNotify.reason = reason;
        notifyLater(notify, 0);
        return new JCResult(true, cookie);
    }

    // ---------------------------------------------------------------- account (reachability)

    public JCResult updateAccountStatus(JCParam.AccountStatus status) {
        int cookie = nextCookie();
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.ACCOUNT;
        notify.cookie = cookie;
        notify.accountNotify = new JCNotify.Account();
        notify.accountNotify.type = getLoginUser() != null ? 1 : 2;
        notify.accountNotify.updateStatusResult = new JCNotify.Account.UpdateStatusResult();
        notify.accountNotify.updateStatusResult.flag = status.status;
        notifyLater(notify, 0);
        return new JCResult(true, cookie);
    }

    public JCResult updateAccountStatus2(JCParam.AccountStatus status) {
        return updateAccountStatus(status);
    }

    // ---------------------------------------------------------------- push

    public JCResult openNewPush(JCParam.Push push) {
        mPushOpen = push != null && push.enable;
        return new JCResult(mPushOpen, nextCookie());
    }

    public JCResult updatePushInfo(String template, String templateId, String stub, int cookie) {
        if (!mPushOpen || TextUtils.isEmpty(template)) {
            return new JCResult(false, cookie);
        }
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.PUSH;
        notify.cookie = cookie;
        notify.pushNotify = new JCNotify.Push();
        notify.pushNotify.type = 2;
        notify.pushNotify.update = new JCNotify.Push.Update();
        notify.pushNotify.update.stub = TextUtils.isEmpty(stub) ? "stub-" + cookie : stub;
        notifyLater(notify, 0);
        return new JCResult(true, cookie);
    }

    public JCResult checkout(String stub) {
        return new JCResult(!TextUtils.isEmpty(stub), nextCookie());
    }

    public void uninitialize() {
        mPushOpen = false;
    }

    // ---------------------------------------------------------------- calls

    /**
     * Places a call; returns the call id, or -1 when not logged in.
     */
    public int call(String userId) {
        if (getLoginUser() == null || TextUtils.isEmpty(userId)) {
            return -1;
        }
        final int callId;
        synchronized (this) {
            callId = ++mCallId;
            mLiveCalls.add(callId);
        }
        notifyLater(callNotify(1, callId, userId, "out-" + callId), RING_DELAY_MS);
        if (ANSWER_DELAY_MS >= 0) {
            notifyLater(callNotify(2, callId, userId, "out-" + callId), ANSWER_DELAY_MS);
        }
        return callId;
    }

    /**
     * The network delivers a call from userId; returns its server call id.
     */
    public String incomingCall(String userId) {
        int callId;
        synchronized (this) {
            callId = ++mCallId;
            mLiveCalls.add(callId);
        }
        String serverCallId = "in-" + callId;
        notifyLater(callNotify(0, callId, userId, serverCallId), 0);
        return serverCallId;
    }

    public void answer(int callId) {
        if (isLive(callId)) {
            notifyLater(callNotify(2, callId, null, null), 0);
        }
    }

    /**
     * The local side ends the call; the network sends nothing back.
     */
    public synchronized void term(int callId) {
        mLiveCalls.remove(Integer.valueOf(callId));
    }

    /**
     * The other side hangs up.
     */
    public void remoteTerm(int callId) {
        if (isLive(callId)) {
            term(callId);
            notifyLater(callNotify(3, callId, null, null), 0);
        }
    }

    public synchronized boolean isLive(int callId) {
        return mLiveCalls.contains(callId);
    }

    private JCNotify callNotify(int type, int callId, String userId, String serverCallId) {
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.CALL;
        notify.callNotify = new JCNotify.Call();
        notify.callNotify.type = type;
        notify.callNotify.callId = callId;
        notify.callNotify.userId = userId;
        notify.callNotify.serverCallId = serverCallId;
        return notify;
    }

    // ---------------------------------------------------------------- messages

    /**
     * The network delivers a (forwarded) text message from userId.
     */
    public void incomingMessage(String userId, String text) {
        JCNotify notify = new JCNotify();
        notify.type = JCNotify.MESSAGE;
        notify.messageNotify = new JCNotify.Message();
        notify.messageNotify.type = 4;
        notify.messageNotify.recvMessage = new JCNotify.Message.Recv();
        notify.messageNotify.recvMessage.userId = userId;
        notify.messageNotify.recvMessage.messageContent = text;
        notifyLater(notify, 0);
    }
}
