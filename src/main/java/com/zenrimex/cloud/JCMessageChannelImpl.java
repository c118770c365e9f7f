/*
 * Turns engine message notifications into JCMessageChannelItem objects and hands them to the
 * registered callbacks. The constructor subscribes to both the client and the MtcEngine notify
 * listeners. onNotify filters notifications and builds items, and notifyRecv posts their delivery
 * to the client thread. destroyObj undoes the subscriptions and drops the client.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class JCMessageChannelImpl extends JCMessageChannel implements MtcEngine.MtcNotifyListener, JCClientCallback {

    static final String TAG = JCMessageChannelImpl.class.getSimpleName();
    private JCClient mClient;
    private List<JCMessageChannelCallback> mCallbacks = new ArrayList<>();
    private SparseArray<JCMessageChannelItem> mMessages = new SparseArray<>();

    public JCMessageChannelImpl(JCClient client, JCMessageChannelCallback messageCallback) {
        // A null first callback is rejected with a RuntimeException before anything is registered.
        if (messageCallback == null) {
            throw new RuntimeException("JCMessageChannel callback cannot be null!");
        }
        mCallbacks.add(messageCallback);
        mClient = client;
        mClient.addCallback(this);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    private void notifyRecv(final JCMessageChannelItem item) {
        // Delivery runs as a posted task, so callbacks fire on the client thread over the callback
        // list as it stands when the task runs, not when the message arrived.
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                JCLog.info(TAG, "收到消息");
                for (JCMessageChannelCallback callback : mCallbacks) {
                    callback.onMessageRecv(item);
                }
            }
        });
    }

    @Override
    protected void addCallback(JCMessageChannelCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    protected void destroyObj() {
        mCallbacks.clear();
        mClient.removeCallback(this);
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mClient = null;
    }

    @Override
    public void onClientStateChange(int state, int oldState) {

    }

    @Override
    public void onNotify(JCNotify notify) {
        // Only a message notify with subtype 4 counts as a received message.
        if (notify.type == JCNotify.MESSAGE) {
            JCNotify.Message messageNotify = notify.messageNotify;
            if (messageNotify.type == 4) {
                JCNotify.Message.Recv recvMessage = messageNotify.recvMessage;
                // ignore messages sent by the current user
                if (TextUtils.equals(mClient.getUserId(), recvMessage.userId)) {
                    return;
                }
                JCMessageChannelItem messageChannelItem = new JCMessageChannelItem();
                // The id is a fresh random UUID and the time is the local clock at receipt, so
                // neither comes from the sender; a repeated notify yields a second item with a
                // different id.
                messageChannelItem.messageId = UUID.randomUUID().toString();
                messageChannelItem.userId = recvMessage.userId;
                messageChannelItem.text = recvMessage.messageContent;
                messageChannelItem.time = System.currentTimeMillis();

                notifyRecv(messageChannelItem);
            }
        }
    }

    @Override
    protected void removeCallback(JCMessageChannelCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onLogin(boolean success, int reason) {

    }

    @Override
    public void onLogout(int reason) {

    }
}
